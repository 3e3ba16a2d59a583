// Stand-in for the Google Mobile Ads SDK's interstitial (AdMob), an ad service that is not rebuilt
// here. There is no ad server: a load completes on the main looper, as the real callbacks do, and
// show runs the show callbacks in their order. Only a test sets the two static fields: the error
// code the next load fails with (0: none) and a click during the next show.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    public static int nextLoadError;
    public static boolean clickNextShow;

    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback loadCallback) {
        int error = nextLoadError;
        nextLoadError = 0;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != 0) loadCallback.onAdFailedToLoad(new LoadAdError(error, "No ad for " + adUnitId));
            else loadCallback.onAdLoaded(new InterstitialAd());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        boolean click = clickNextShow;
        clickNextShow = false;
        // With no callback set, nothing is shown, unlike the Google SDK, which shows the ad
        // anyway.
        if (callback == null) return;
        // These callbacks run before show returns, not later as in the Google SDK.
        callback.onAdShowedFullScreenContent();
        if (click) callback.onAdClicked();
        callback.onAdDismissedFullScreenContent();
    }
}
