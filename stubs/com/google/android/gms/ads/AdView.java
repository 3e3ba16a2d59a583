// Stand-in for the Google Mobile Ads SDK's banner view (AdMob, not rebuilt here): an empty view whose
// loadAd does nothing, since there is no ad server.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
