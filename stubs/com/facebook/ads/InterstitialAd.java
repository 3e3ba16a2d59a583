// Stand-in for Meta Audience Network's interstitial, an ad service that is not rebuilt here. There
// is no ad server: a load completes on the main looper, as the real callbacks do, and show runs the
// show callbacks in their order. Only a test sets the two static fields: the error code the next
// load fails with (0: none) and a click during the next show.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    public static int nextLoadError;
    public static boolean clickNextShow;

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        int error = nextLoadError;
        nextLoadError = 0;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != 0) {
                listener.onError(this, new AdError(error, "No fill for " + placementId));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        boolean click = clickNextShow;
        clickNextShow = false;
        if (!loaded) return false;
        loaded = false;
        // These callbacks all run before show returns, on the caller's thread, unlike Audience
        // Network's, which arrive later while its ad activity is up.
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        if (click) listener.onAdClicked(this);
        listener.onInterstitialDismissed(this);
        return true;
    }

    public static class InterstitialLoadAdConfig {
        private InterstitialAdListener listener;

        public InterstitialLoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return this;
        }
    }
}
