// Stand-in for Meta Audience Network's entry point (an ad service, not rebuilt here): nothing to start.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing, unlike Audience Network's initialize, which starts the SDK.
     */
    public static void initialize(Context context) {
    }
}
