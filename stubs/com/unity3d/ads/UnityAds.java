// Stand-in for Unity Ads, an ad service that is not rebuilt here. There is no ad server:
// initialization and loads complete on the main looper, as the real callbacks do, and show runs the
// show callbacks in their order for a loaded placement. Only a test sets the two static fields: the
// error the next load fails with (null: none) and a click during the next show.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public static UnityAdsLoadError nextLoadError;
    public static boolean clickNextShow;

    private static final Set<String> loaded = new HashSet<>();

    public enum UnityAdsInitializationError { INVALID_ARGUMENT }

    /**
     * Only NO_FILL, where Unity's load error also has INITIALIZE_FAILED, INTERNAL_ERROR,
     * INVALID_ARGUMENT and TIMEOUT.
     */
    public enum UnityAdsLoadError { NO_FILL }

    public enum UnityAdsShowError { NOT_READY }

    /**
     * Only COMPLETED; Unity's state also has SKIPPED.
     */
    public enum UnityAdsShowCompletionState { COMPLETED }

    public static void initialize(Context context, String gameId, boolean testMode,
                                  IUnityAdsInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (gameId.isEmpty()) {
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "No game id");
            } else {
                listener.onInitializationComplete();
            }
        });
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        UnityAdsLoadError error = nextLoadError;
        nextLoadError = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onUnityAdsFailedToLoad(placementId, error, "No fill for " + placementId);
            } else {
                loaded.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions options,
                            IUnityAdsShowListener listener) {
        boolean click = clickNextShow;
        clickNextShow = false;
        if (!loaded.remove(placementId)) {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Not loaded");
            return;
        }
        // All show callbacks run before show returns, on the caller's thread, unlike Unity's,
        // which arrive while its ad activity runs.
        listener.onUnityAdsShowStart(placementId);
        if (click) listener.onUnityAdsShowClick(placementId);
        listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
    }
}
