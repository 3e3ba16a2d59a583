// Stand-in for the Google Mobile Ads SDK's banner view (AdMob, not rebuilt here): an empty view
// group whose loadAd does nothing, since there is no ad server; with no ad in it, it takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
