/*
 * Mediates interstitial ads among AdMob, Audience Network and Unity Ads, driven by settings kept
 * in one SharedPreferences file that loadSettings fills from an encoded raw resource. start calls
 * initialize, which reads network type names and numeric defaults and seeds per-placement random
 * draws. It then builds or reads a cached JSON config, applies it, and compares its version with a
 * Firebase Realtime Database number, fetching the full config when the remote one is higher. Both
 * preload and tryShow choose the first of three placements still under its daily show and click
 * caps and hand it to loadAd. The load callbacks mark the ad ready, may show it at once through
 * shouldShowAd and showAd, or on no-fill mark the placement spent and call preload again.
 * initialize must run before any other entry point, because the type strings, emptyString and the
 * fallback count are set there.
 */
package com.hd.dolphinwallpaper.nice.dolphinpictures.beautiful.blackgroundwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.util.Arrays;
import java.util.Random;

/**
 * Static ad mediation across AdMob, Audience Network and Unity. All state lives in static fields
 * and in the "avoideddummies" preferences file, so callers share one ad at a time.
 */
public class AdMediator {
    private static long configValue;
    /**
     * The loaded AdMob interstitial. It is null before loading, after a failure and once shown.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd admobAd;
    /**
     * Placement config picked by the last tryShow, or by preload just before it calls loadAd.
     */
    private static PlacementConfig selectedConfig;
    /**
     * Audience Network interstitial created by loadAd. isAdReady asks it whether it is loaded, and
     * the error, click and dismiss callbacks drop it.
     */
    private static com.facebook.ads.InterstitialAd facebookAd;
    /**
     * Set only by the AdMob load callback and reset by every loadAd. isAdReady needs it together
     * with a non-null admobAd, so the ad counts as ready only after a load succeeds.
     */
    private static boolean adLoaded;
    private static boolean unityLoaded;
    private static boolean processed;
    /**
     * Request built fresh on each AdMob load and passed to InterstitialAd.load.
     */
    private static AdRequest adRequest;
    /**
     * Placement config picked by the last preload. It is copied into selectedConfig before
     * loading.
     */
    private static PlacementConfig activeConfig;
    /**
     * Network type of the last loadAd, compared with admobType, facebookType and unityType.
     * preload sets it to null when no placement qualifies.
     */
    private static String adType;
    /**
     * Unit id of the last loadAd. For Unity it still holds the combined "gameId#placementId"
     * string.
     */
    private static String adUnitId;
    /**
     * Activity handed to each network SDK when a load starts.
     */
    private static Activity adActivity;
    /**
     * Built on every Unity load that has a valid unit id. isAdReady treats null as "no Unity load
     * attempted", and showAd passes it to UnityAds.show.
     */
    private static IUnityAdsShowListener unityShowListener;
    /**
     * Version of the cached config stored under "federated". A value of 0 means no cached JSON yet
     * and triggers cacheConfig.
     */
    private static Long cachedValue;
    /**
     * Version read from the database. start resets it to null before each read, so a value left
     * from an earlier start is not reused.
     */
    private static Long remoteValue;
    /**
     * Database instance obtained in start. fetchRemoteValue and pushRemoteValue also use it, so
     * both must run after start has set it.
     */
    private static FirebaseDatabase database;
    /**
     * Default passed to preference reads. It is assigned in initialize, so every read that relies
     * on it must come after initialize.
     */
    private static String emptyString;
    private static String separator;
    /**
     * Master switch for selection; while false, tryShow and preload return false without
     * loading.
     */
    public static boolean adsEnabled;
    private static int initCount;
    /**
     * Network type strings read from preferences in initialize. A config whose type equals none of
     * them reaches the "attempted" error branch in loadAd and showAd.
     */
    private static String admobType;
    /**
     * Preferences handle opened by loadAd. Its else branch reads the "attempted" message from it.
     */
    private static SharedPreferences preferences;
    private static int adsLimit;
    /**
     * Activity given to start. The database callbacks and fetchRemoteValue use it after start has
     * returned.
     */
    private static Activity startActivity;
    /**
     * Placement passed to the last showAd. Every click callback adds to today's click count under
     * this key.
     */
    private static String clickPlacementKey;
    /**
     * Application context taken in loadAd, used for that method's error toasts.
     */
    private static Context appContext;
    /**
     * Guard that lets only one loadAd run. Each callback that ends a load or show clears it, and
     * so do the exception and no-unit paths.
     */
    private static boolean isLoading;
    private static String facebookType;
    /**
     * Suffix read from "losses" and appended to error log messages.
     */
    private static String logSuffix;
    /**
     * Set by applyCachedConfig. While false, failures are only logged and never shown as toasts.
     */
    private static boolean showErrors;
    private static String unityType;
    /**
     * Split from a Unity unit id in loadAd. The placement part is used again by showAd, so it must
     * stay from the matching load.
     */
    private static String unityGameId = "";
    private static String unityPlacementId = "";
    /**
     * Preference "parker", used in initialize as the fallback text for the numeric "salaries" and
     * "tensions" parses.
     */
    private static String defaultCount;
    private static Activity pendingActivity;
    /**
     * Placement of the last loadAd; load callbacks use it for daily show counts and no-fill
     * marking.
     */
    private static String placementKey;
    /**
     * Copied from loadAd's startProgress. Load callbacks show at once when it is true, and they
     * forward it to the fallback preload.
     */
    private static boolean showOnLoad;
    /**
     * start's showWhenLoaded flag. applyCachedConfig passes it to preload, so it also applies to
     * loads started after a remote refresh.
     */
    private static boolean autoShow;
    /**
     * Placement name chosen by the last preload. It is " " when nothing qualifies.
     */
    private static String activePlacement;
    /**
     * Application context set by tryShow just before showAd. The toasts in showAd and isAdReady
     * use it.
     */
    private static Context toastContext;
    /**
     * Most recent activity seen by isAdReady, loadAd or tryShow. Callbacks use it for preferences,
     * shows and the fallback preload.
     */
    private static Activity currentActivity;
    /**
     * Placement name chosen by the last tryShow. It is " " when nothing qualifies.
     */
    private static String selectedPlacement;
    /**
     * Config of the last loadAd. Load callbacks read its type, skipFirst, interval and chance to
     * decide on an immediate show.
     */
    private static PlacementConfig currentConfig;
    /**
     * Version number parsed from "salaries" in initialize. It is stamped on locally built configs,
     * both cached and pushed.
     */
    private static long baseValue;
    /**
     * True from the moment showAd starts until a show, click, dismiss or failure callback clears
     * it. It keeps showAd from showing twice at once.
     */
    private static boolean showInProgress;
    /**
     * Arguments of the last preload, kept so that load-failure callbacks can repeat the same
     * three-placement selection.
     */
    private static String placementOne;
    private static String placementTwo;
    private static String placementThree;
    private static String configOne;
    private static String configTwo;
    private static String configThree;

    /**
     * Startup entry. It initializes the SDKs and defaults, applies the cached config, then
     * compares the cache version with the remote one and refreshes when the remote one is newer.
     */
    public static void start(Activity activity, boolean showWhenLoaded) {
        // Must come first, because it sets emptyString, the type strings and baseValue, which the
        // rest of start reads.
        initialize(activity);

        SharedPreferences sharedPref = activity.getSharedPreferences("avoideddummies",
                Context.MODE_PRIVATE);

        // Stored statically because the database callbacks run after start returns and need an
        // activity.
        startActivity = activity;
        cachedValue = 0L;
        autoShow = showWhenLoaded;
        String cachedJson = sharedPref.getString("unmesh", emptyString);
        // A cached version counts only when the cached config JSON exists. Otherwise the version
        // is treated as 0 and defaults are rebuilt.
        if (!cachedJson.equals(emptyString)) {
            cachedValue = sharedPref.getLong("federated", 0);
        }
        if (cachedValue == 0) {
            cacheConfig(startActivity);
            cachedValue = baseValue;
        }

        // Runs before any network check, so the cached or default config is applied and preloaded
        // even when offline.
        applyCachedConfig(startActivity);

        if (isNetworkAvailable(startActivity)) {

            try {
                remoteValue = null;
                // Firebase must be initialized before getInstance. The call is inside the try, so
                // any failure here is only logged or toasted.
                FirebaseApp.initializeApp(startActivity);
                database = FirebaseDatabase.getInstance();

                // The database path is the "feminine" value followed by the "headings" value.
                // start, fetchRemoteValue and pushRemoteValue all build the same path.
                String host = sharedPref.getString("feminine", emptyString);
                DatabaseReference valueRef = database.getReference(host
                        + sharedPref.getString("headings", emptyString));

                ValueEventListener valueListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The version is read as a Long, so it stays null when the node is absent
                        // and is then handled just below.
                        remoteValue = dataSnapshot.getValue(Long.class);

                        // A missing remote version means nothing has been published. The local
                        // defaults are pushed and the remote version is taken as baseValue, which
                        // is never greater than the cache rebuilt from it.
                        if (remoteValue == null) {
                            pushRemoteValue(startActivity);
                            remoteValue = new Long(baseValue);
                        }

                        // Fetch to update when cache is lower
                        if (remoteValue > cachedValue) {
                            // For example, with cached 5 and remote 7 the full config is fetched.
                            // With remote 5 or 3 nothing happens, so the cache is never
                            // downgraded.
                            fetchRemoteValue(startActivity);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A cancelled read leaves the cached config in force, since it was already
                        // applied above.
                        if (showErrors)
                            Toast.makeText(startActivity, databaseError.getMessage(),
                                    Toast.LENGTH_LONG).show();
                    }
                };
                // Reads the version once only; there is no ongoing subscription. The full config
                // is fetched only if this version is newer.
                valueRef.child("maxwell")
                        .addListenerForSingleValueEvent(valueListener);
            } catch (java.lang.Exception ee) {
                // Covers synchronous failures while setting up the read. Errors in the read itself
                // arrive in onCancelled.
                if (showErrors) Toast.makeText(activity, ee.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * True only if the ad loaded last matches the requested network and unit and that network
     * reports it ready.
     */
    private static boolean isAdReady(Activity activity, String targetType, String targetUnit) {
        // Updated before any check, so callbacks later use this activity even when the method
        // returns false.
        currentActivity = activity;

        // Null before the first loadAd and after a preload that found no eligible placement.
        if (adType == null) return false;

        if (!adType.equals(targetType)) return false;
        // Both type and unit must match. A loaded ad for another unit of the same network is not
        // reused.
        if (!adUnitId.equals(targetUnit)) return false;

        // adActivity is set by loadAd, so null here also means no load has been started yet.
        if (adActivity == null) return false;
        if (activity == null) return false;

        try {

            // Also false until loadAd has run at least once since initialize reset the count.
            if (initCount == 0) return false;

            if (targetType.equals(admobType)) {

                // admobAd is cleared when the ad is shown or fails to load, so a shown ad is not
                // reported ready again.
                if (admobAd == null) return false;

                if (adLoaded) {
                    return true;
                }
            } else if (targetType.equals(facebookType)) {

                if (facebookAd == null) return false;

                // Readiness here comes from the SDK itself, because onAdLoaded for this network
                // sets no flag of its own.
                if (facebookAd.isAdLoaded()) {
                    return true;
                }
            } else if (targetType.equals(unityType)) {

                if (unityShowListener == null) return false;

                // unityLoaded is set by the Unity load callback and cleared when a show starts.
                if (unityLoaded) {
                    return true;
                }
            }
        } catch (java.lang.Exception ex) {
            // Any exception during the checks is logged and the ad is treated as not ready.
            Log.e("integrated", ex.getMessage() + logSuffix);
            if (showErrors) Toast.makeText(toastContext, ex.getMessage(),
                    Toast.LENGTH_LONG).show();
        }

        // Also reached for an unknown type or for a network whose ad exists but has not finished
        // loading.
        return false;
    }

    /**
     * Loads one interstitial for the given config. Callbacks read the static fields set here, so a
     * later loadAd changes which placement those callbacks count against.
     */
    private static void loadAd(PlacementConfig config, Activity activity, final String placement,
                               boolean startProgress) {

        // Only one load runs at a time. Every load or show callback that ends the attempt clears
        // this flag; a second call made meanwhile is dropped and not queued.
        if (isLoading) return;
        // Set before any other work so that a callback which calls preload again cannot start a
        // second load in parallel.
        isLoading = true;
        // Cached statically for the unknown-type branch, which reads its error text from these
        // preferences.
        preferences = activity.getSharedPreferences("avoideddummies",
                Context.MODE_PRIVATE);
        showOnLoad = startProgress;
        currentActivity = activity;
        configValue = config.could;

        // Saved together with the placement so that callbacks can evaluate shouldShowAd for this
        // exact load.
        currentConfig = config;

        // isAdReady later compares against this, so it must match config.type for the ad to count
        // as ready.
        adType = config.type;

        adActivity = activity;

        // isAdReady treats a count of zero as "nothing loaded since initialize reset it".
        initCount += 1;

        // Together with adType, this identifies which ad the shared ready flags refer to.
        adUnitId = config.unitId;

        appContext = activity.getApplicationContext();

        // This overwrites the key used by any callback from an earlier load that is still pending.
        AdMediator.placementKey = placement;

        try {
            // Reset every network's state before branching. A ready ad left over from a previous
            // network or unit must not be reported as ready for this one.
            unityShowListener = null;
            adLoaded = false;
            processed = false;
            unityLoaded = false;
            admobAd = null;
            facebookAd = null;

            // The network is chosen by comparing config.type with the type strings read in
            // initialize, not with fixed names.
            if (adType.equals(admobType)) {

                RequestConfiguration requestConfiguration
                        = new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList(
                                "your device id should go here"
                        ))
                        .build();

                // The request configuration is global to the AdMob SDK, so it is applied before
                // the request is built.
                MobileAds.setRequestConfiguration(requestConfiguration);

                adRequest = new AdRequest.Builder().build();

                // Attached only after a successful load, so these callbacks cover the show of that
                // one ad.
                final FullScreenContentCallback adShowCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Dropping the reference once shown makes isAdReady return false. The same
                        // AdMob ad object is then never shown twice, and the next request loads a
                        // new one.
                        admobAd = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing both flags on dismiss allows the next loadAd and showAd to run.
                        isLoading = false;
                        showInProgress = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        isLoading = false;
                        showInProgress = false;
                    }

                    @Override
                    public void onAdClicked() {
                        // currentActivity is read when the click happens, so it is whichever
                        // activity last passed through this class.
                        SharedPreferences sharedPref = currentActivity.getSharedPreferences("avoideddummies",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        // java.sql.Date.toString gives yyyy-mm-dd, and removing the dashes yields
                        // the yyyymmdd part of each per-day key.
                        String today = new Date(System.currentTimeMillis()).toString();

                        if (today == null)
                            today = new java.text.SimpleDateFormat("yyyy-MM-dd",
                                    java.util.Locale.getDefault()).format(new java.util.Date());

                        today = today.replace("-", "");

                        // Clicks are counted per day under the placement of the last showAd and
                        // under the "climbing" placement. getPlacementClicks reads these counts to
                        // enforce dailyClickLimit.
                        String keyName = "pads" + today + clickPlacementKey;
                        Long value = sharedPref.getLong(keyName, 0);

                        editor.putLong(keyName, value + 1);

                        keyName = "pads" + today + sharedPref.getString("climbing", emptyString);
                        value = sharedPref.getLong(keyName, 0);

                        editor.putLong(keyName, value + 1);

                        editor.apply();

                        // A click also ends the show guard, so a following showAd is not blocked.
                        showInProgress = false;
                    }
                };

                // Load results arrive later on this callback. It reads the static fields, not the
                // arguments of this call.
                final InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {

                        // isLoading must be cleared before the fallback preload call below. While
                        // it is set, loadAd returns at once and the fallback would load nothing.
                        isLoading = false;

                        // Every failure is logged. Only the codes tested below change counts or
                        // trigger a fallback.
                        Log.i("uniform", error.getMessage());

                        // Dropped so that isAdReady cannot report an ad from an earlier load.
                        admobAd = null;

                        if (error.getCode() == AdRequest.ERROR_CODE_NO_FILL
                                || error.getCode() == AdRequest.ERROR_CODE_INVALID_REQUEST) {

                            // Other failure codes skip this block, so the same placement stays
                            // eligible and may be retried on the next call.
                            SharedPreferences sharedPref = currentActivity.getSharedPreferences("avoideddummies",
                                    Context.MODE_PRIVATE);

                            SharedPreferences.Editor editor = sharedPref.edit();
                            String today = new Date(System.currentTimeMillis()).toString();
                            String anyKey;
                            if (today == null)
                                today = new java.text.SimpleDateFormat("yyyy-MM-dd",
                                        java.util.Locale.getDefault()).format(new java.util.Date());

                            today = today.replace("-", "");

                            anyKey = "dulal" + today + placementKey;
                            // Writing 9999 as today's show count makes getPlacementShows() report the
                            // placement as used up for the rest of the day. The preload call
                            // below then falls through to the next placement. This works only
                            // while that placement's dailyShowLimit is 9999 or less.
                            editor.putLong(anyKey, 9999L);

                            editor.apply();

                            // The saved placements and showOnLoad are reused, so the fallback
                            // behaves like the original request apart from skipping the spent
                            // placement.
                            preload(currentActivity, placementOne, configOne, placementTwo,
                                    configTwo, placementThree, configThree, showOnLoad);
                        }
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        isLoading = false;

                        // The ad object is kept for isAdReady and for showAd, which calls show on
                        // it.
                        admobAd = interstitialAd;

                        adLoaded = true;

                        // The callback must be attached before any show, including the immediate
                        // one just below, or the dismiss and click handling would not run.
                        admobAd.setFullScreenContentCallback(adShowCallback);

                        // With showOnLoad false the ad waits for a later tryShow. With it true,
                        // shouldShowAd still decides and counts this request.
                        if (showOnLoad) {
                            if (AdMediator.shouldShowAd(currentActivity, placementKey,
                                    currentConfig.skipFirst, currentConfig.interval, currentConfig.chance)) {

                            } else {

                                // The type comes from currentConfig, so showAd takes the same
                                // network branch that loaded the ad.
                                AdMediator.showAd(currentActivity, currentConfig.type, placementKey);
                            }
                        }
                    }
                };

                // Loading is asynchronous. This method returns with isLoading still set, until one
                // of the callbacks above clears it.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(adActivity, adUnitId,
                        adRequest, loadCallback);

            } else if (adType.equals(facebookType)) {

                // A new ad object is created per load, so an earlier ad object is not reused.
                facebookAd = new InterstitialAd(adActivity, adUnitId);
                InterstitialAdListener listener = new InterstitialAdListener() {
                    @Override
                    public void onAdClicked(Ad ad) {

                        SharedPreferences sharedPref = currentActivity.getSharedPreferences("avoideddummies",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        String today = new Date(System.currentTimeMillis()).toString();

                        if (today == null)
                            today = new java.text.SimpleDateFormat("yyyy-MM-dd",
                                    java.util.Locale.getDefault()).format(new java.util.Date());

                        today = today.replace("-", "");

                        String keyName = "pads" + today + clickPlacementKey;
                        Long value = sharedPref.getLong(keyName, 0);

                        editor.putLong(keyName, value + 1);

                        keyName = "pads" + today + sharedPref.getString("climbing", emptyString);
                        value = sharedPref.getLong(keyName, 0);

                        editor.putLong(keyName, value + 1);

                        editor.apply();

                        // Dropping the object after a click makes isAdReady false, and the next
                        // request loads a new ad.
                        facebookAd = null;
                        showInProgress = false;

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        showInProgress = false;
                        facebookAd = null;
                        // Cleared before the fallback preload call for the same reason as in the
                        // AdMob failure path: loadAd ignores calls while isLoading is set.
                        isLoading = false;
                        // Printed and, when enabled, toasted for every error code, including the
                        // ones that do not lead to a fallback.
                        System.out.println(adError.getErrorMessage());
                        if (showErrors) Toast.makeText(currentActivity, adError.getErrorMessage(),
                                Toast.LENGTH_LONG).show();

                        // Only these error codes mark the placement used up and trigger a fallback
                        // load. Any other error just ends the load.
                        if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE
                                || adError.getErrorCode() == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE
                                || adError.getErrorCode() == 1011
                                || adError.getErrorCode() == 1012
                                || adError.getErrorCode() == 1203) {

                            SharedPreferences sharedPref = currentActivity.getSharedPreferences("avoideddummies",
                                    Context.MODE_PRIVATE);

                            SharedPreferences.Editor editor = sharedPref.edit();
                            String today = new Date(System.currentTimeMillis()).toString();
                            String anyKey;
                            if (today == null)
                                today = new java.text.SimpleDateFormat("yyyy-MM-dd",
                                        java.util.Locale.getDefault()).format(new java.util.Date());

                            today = today.replace("-", "");

                            anyKey = "dulal" + today + placementKey;
                            // Same 9999 marker as the AdMob path, so getPlacementShows reports
                            // this placement as spent for the rest of the day.
                            editor.putLong(anyKey, 9999L);

                            editor.apply();

                            preload(currentActivity, placementOne, configOne, placementTwo,
                                    configTwo, placementThree, configThree, showOnLoad);
                        }
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // The show guard is cleared as soon as the ad is displayed, not only when
                        // it is dismissed.
                        showInProgress = false;
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        showInProgress = false;
                        // Dropping the object after dismissal means the next tryShow starts a new
                        // load for this network.
                        facebookAd = null;
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // No ready flag is set here, because isAdReady asks the ad object directly
                        // with isAdLoaded.
                        isLoading = false;

                        if (showOnLoad) {
                            if (AdMediator.shouldShowAd(currentActivity, placementKey,
                                    currentConfig.skipFirst, currentConfig.interval, currentConfig.chance)) {

                            } else {

                                AdMediator.showAd(currentActivity, currentConfig.type, placementKey);
                            }
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // An impression also releases the show guard.
                        showInProgress = false;

                    }
                };
                // The listener is attached through the load config, so every load and show event
                // of this ad reaches the handlers above.
                facebookAd.loadAd(
                        facebookAd.buildLoadAdConfig()
                                .withAdListener(listener)
                                .build());
            } else if (adType.equals(unityType)) {

                // Unity unit ids are stored as "gameId#placementId"
                String[] parts = adUnitId.split("#");
                // Cleared first, so a malformed id does not leave the ids from an earlier Unity
                // load in place for showAd.
                unityGameId = "";
                unityPlacementId = "";

                // An id without exactly one "#" leaves both parts empty, and no Unity load is
                // started, so the load ends at once.
                if (parts.length == 2) {
                    unityGameId = parts[0];
                    unityPlacementId = parts[1];

                    unityShowListener = new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId,
                                                          UnityAds.UnityAdsShowError error, String message) {
                            showInProgress = false;
                        }

                        @Override
                        public void onUnityAdsShowStart(String placementId) {
                            // Clearing unityLoaded at show start stops isAdReady from offering the
                            // same Unity ad a second time.
                            showInProgress = false;
                            unityLoaded = false;
                        }

                        @Override
                        public void onUnityAdsShowClick(String placementId) {
                            // Clicks are counted under the same two keys as the other networks,
                            // for getPlacementClicks.
                            showInProgress = false;

                            SharedPreferences sharedPref = currentActivity.getSharedPreferences("avoideddummies",
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            String today = new Date(System.currentTimeMillis()).toString();

                            if (today == null)
                                today = new java.text.SimpleDateFormat("yyyy-MM-dd",
                                        java.util.Locale.getDefault()).format(new java.util.Date());

                            today = today.replace("-", "");

                            String keyName = "pads" + today + clickPlacementKey;
                            Long value = sharedPref.getLong(keyName, 0);

                            editor.putLong(keyName, value + 1);

                            keyName = "pads" + today + sharedPref.getString("climbing", emptyString);
                            value = sharedPref.getLong(keyName, 0);

                            editor.putLong(keyName, value + 1);

                            editor.apply();
                        }

                        @Override
                        public void onUnityAdsShowComplete(String placementId,
                                                           UnityAds.UnityAdsShowCompletionState state) {
                            showInProgress = false;
                        }
                    };

                    IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
                        @Override
                        public void onUnityAdsAdLoaded(String placementId) {

                            // unityShowListener is already set, so isAdReady can report this ad
                            // ready from now on.
                            unityLoaded = true;
                            isLoading = false;

                            if (showOnLoad) {
                                if (AdMediator.shouldShowAd(currentActivity, placementKey,
                                        currentConfig.skipFirst, currentConfig.interval, currentConfig.chance)) {

                                } else {

                                    AdMediator.showAd(currentActivity, currentConfig.type, placementKey);
                                }
                            }
                        }

                        @Override
                        public void onUnityAdsFailedToLoad(String placementId,
                                                           UnityAds.UnityAdsLoadError error, String message) {
                            // Unlike the other two networks, a Unity load failure does not mark
                            // the placement spent and does not start a fallback preload.
                            isLoading = false;
                            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId
                                    + " with error: [" + error + "] " + message);
                        }
                    };

                    IUnityAdsInitializationListener unityAdsInit = new IUnityAdsInitializationListener() {
                        @Override
                        public void onInitializationComplete() {

                            // Loading may only start after the SDK reports initialization
                            // complete. That is why the load is issued from this callback and not
                            // right after initialize.
                            UnityAds.load(unityPlacementId, loadListener);
                        }

                        @Override
                        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error,
                                                           String message) {
                            // A failed initialization ends the attempt without loading, and the
                            // next request may try again.
                            isLoading = false;
                        }
                    };

                    // The boolean argument is the SDK's test-mode flag. Loading continues in the
                    // completion callback above.
                    UnityAds.initialize(adActivity, unityGameId, false, unityAdsInit);
                } else {
                    // With a malformed unit id, isLoading is cleared here because no callback will
                    // ever end this attempt.
                    isLoading = false;
                }
            } else {
                // A type matching none of the three networks ends the load at once. Its message is
                // read from the "attempted" preference.
                isLoading = false;
                if (showErrors)
                    Toast.makeText(appContext, preferences.getString("attempted", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (java.lang.Exception ee) {
            // Clearing the flag here keeps a failed setup from blocking every later loadAd call.
            isLoading = false;
            System.out.println(ee.getMessage());
            Log.e("integrated", ee.getMessage() + logSuffix);
            if (showErrors) Toast.makeText(appContext, ee.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Connected means an active network reports connected. No active network counts as offline,
     * and the remote check is skipped.
     */
    private static boolean isNetworkAvailable(Activity activity) {
        // Only the default active network is checked. A missing ConnectivityManager service would
        // throw here.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Reads the full config object from the same path whose "maxwell" child start compared. It is
     * called only when the remote version is higher.
     */
    private static void fetchRemoteValue(Activity activity) {

        SharedPreferences sharedPref = activity.getSharedPreferences("avoideddummies",
                Context.MODE_PRIVATE);

        // The path is built the same way as in start, so version and config come from one node.
        String host = sharedPref.getString("feminine", emptyString);
        DatabaseReference displayRef = database.getReference(host
                + sharedPref.getString("headings", emptyString));

        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A null snapshot leaves the cache untouched. Otherwise the config and its version
                // are stored together and applied at once, so later launches start from them.
                VersionedConfig displayConfig = dataSnapshot.getValue(VersionedConfig.class);
                if (displayConfig != null) {
                    SharedPreferences sharedPref = startActivity.getSharedPreferences("avoideddummies",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    Gson gson = new Gson();
                    // Only the cake part is stored as JSON, and maxwell becomes the cached version
                    // that start compares with next time.
                    String json = gson.toJson(displayConfig.cake);
                    editor.putString("unmesh", json);
                    editor.putLong("federated", displayConfig.maxwell);
                    editor.apply();
                    // Applying at once also preloads with the new placement configs and re-rolls
                    // adsEnabled.
                    applyCachedConfig(startActivity);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(startActivity, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        };
        displayRef.addListenerForSingleValueEvent(listener);
    }

    /**
     * Shows the loaded ad of the given type and counts one daily show. AdMob and Audience Network
     * do nothing when no ad object is held.
     */
    private static void showAd(Activity activity, String type, String placement) {

        SharedPreferences sharedPref
                = activity.getSharedPreferences("avoideddummies",
                Context.MODE_PRIVATE);

        // Clicks from this show are counted under this placement, which may differ from
        // placementKey when tryShow picked another one.
        clickPlacementKey = placement;

        try {
            // The "anil" value is copied to "groom" each time a show is attempted, before the
            // guard and before the count.
            String anilId = sharedPref.getString("anil", emptyString);

            if (type.equals(admobType)) {

                // With no AdMob ad held, nothing is counted and nothing is shown.
                if (admobAd != null) {
                    sharedPref.edit().putString("groom", anilId).apply();

                    // Guards against a second show before the first one's callbacks have cleared
                    // the flag. The "groom" write above still happens on a repeated call.
                    if (showInProgress) return;
                    showInProgress = true;

                    SharedPreferences sp = sharedPref;
                    SharedPreferences.Editor editor = sp.edit();
                    String keyName;
                    String today = new Date(System.currentTimeMillis()).toString();
                    String climbingPlacement;
                    Long keyValue;

                    if (today == null)
                        today = new java.text.SimpleDateFormat("yyyy-MM-dd",
                                java.util.Locale.getDefault()).format(new java.util.Date());

                    today = today.replace("-", "");

                    // Per-day key: "dulal" plus the date with dashes removed plus the placement.
                    // For example, a date yyyy-mm-dd gives "dulal" + "yyyymmdd" + placement. A new
                    // date starts a fresh key at 0; old keys stay in the file.
                    keyName = "dulal" + today + placementKey;

                    keyValue = sp.getLong(keyName, 0);

                    // Today's show count is stored both under placementKey, which the last loadAd
                    // set, and under the "climbing" placement.
                    editor.putLong(keyName, keyValue + 1);

                    climbingPlacement = sp.getString("climbing", emptyString);
                    keyName = "dulal" + today + climbingPlacement;

                    keyValue = sp.getLong(keyName, 0);

                    editor.putLong(keyName, keyValue + 1);

                    editor.apply();

                    // The count is recorded before show is called, so a show that later fails
                    // still counts against the daily limit.
                    admobAd.show(activity);
                }
            } else if (type.equals(facebookType)) {

                if (facebookAd != null) {
                    sharedPref.edit().putString("groom", anilId).apply();

                    if (showInProgress) return;
                    showInProgress = true;

                    SharedPreferences sp = sharedPref;
                    SharedPreferences.Editor editor = sp.edit();
                    String keyName;
                    String today = new Date(System.currentTimeMillis()).toString();
                    String climbingPlacement;
                    Long keyValue;

                    if (today == null)
                        today = new java.text.SimpleDateFormat("yyyy-MM-dd",
                                java.util.Locale.getDefault()).format(new java.util.Date());

                    today = today.replace("-", "");

                    keyName = "dulal" + today + placementKey;

                    keyValue = sp.getLong(keyName, 0);

                    editor.putLong(keyName, keyValue + 1);

                    climbingPlacement = sp.getString("climbing", emptyString);
                    keyName = "dulal" + today + climbingPlacement;

                    keyValue = sp.getLong(keyName, 0);

                    editor.putLong(keyName, keyValue + 1);

                    editor.apply();

                    // Counting happens before show here as well, so show and click counts stay in
                    // step across networks.
                    facebookAd.show();
                }
            } else if (type.equals(unityType)) {
                // The Unity branch holds no ad object to check. Callers reach it after isAdReady
                // or from the Unity load callback.
                sharedPref.edit().putString("groom", anilId).apply();

                if (showInProgress) return;
                showInProgress = true;

                SharedPreferences sp = sharedPref;
                SharedPreferences.Editor editor = sp.edit();
                String keyName;
                String today = new Date(System.currentTimeMillis()).toString();
                String climbingPlacement;
                Long keyValue;

                if (today == null)
                    today = new java.text.SimpleDateFormat("yyyy-MM-dd",
                            java.util.Locale.getDefault()).format(new java.util.Date());

                today = today.replace("-", "");

                keyName = "dulal" + today + placementKey;

                keyValue = sp.getLong(keyName, 0);

                editor.putLong(keyName, keyValue + 1);

                climbingPlacement = sp.getString("climbing", emptyString);
                keyName = "dulal" + today + climbingPlacement;

                keyValue = sp.getLong(keyName, 0);

                editor.putLong(keyName, keyValue + 1);

                editor.apply();

                // The placement id comes from the last Unity load, and the listener built there
                // receives the show events.
                UnityAds.show(activity, unityPlacementId, new UnityAdsShowOptions(),
                        unityShowListener);
            } else {
                // An unknown type only produces an optional toast and counts nothing.
                if (showErrors) Toast.makeText(toastContext,
                        sharedPref.getString("attempted", emptyString),
                        Toast.LENGTH_LONG).show();
            }

        } catch (Exception ee) {

            Log.e("integrated", ee.getMessage());
            if (showErrors) Toast.makeText(toastContext, ee.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Tries to show an ad for the first eligible of three placements. Returns true if it showed
     * one or started a load that shows on completion.
     */
    public static boolean tryShow(Activity activity, String placementIdOne, String configOne,
                                    String placementIdTwo, String configTwo, String placementIdThree, String configThree) {

        SharedPreferences sharedPref = activity.getSharedPreferences("avoideddummies",
                Context.MODE_PRIVATE);

        // Stored before selection so that load callbacks started from here use this activity.
        currentActivity = activity;

        // Null configs are replaced by an empty string before parsing, so all three
        // PlacementConfig objects are always built.
        if (configOne == null) configOne = "";
        PlacementConfig configFirst = new PlacementConfig(configOne);

        if (configTwo == null) configTwo = "";
        PlacementConfig configSecond = new PlacementConfig(configTwo);

        if (configThree == null) configThree = "";
        PlacementConfig configThird = new PlacementConfig(configThree);

        if (adsEnabled) {

            // Counts are read for the first placement before its config is checked, and for later
            // ones only when earlier ones fail.
            long showCount = getPlacementShows(activity, placementIdOne);
            long countClicks = getPlacementClicks(activity, placementIdOne);

            selectedConfig = null;
            // Reset before each selection, so an earlier choice does not survive a call in which
            // nothing qualifies.
            selectedPlacement = " ";

            // Placements are tried in order one, two, three. The first one wins if its unit id
            // is non-empty, today's show count is below dailyShowLimit and today's click count is
            // below dailyClickLimit.
            if (!configFirst.unitId.equals("") && showCount < configFirst.dailyShowLimit
                    && countClicks < configFirst.dailyClickLimit) {
                selectedConfig = configFirst;
                selectedPlacement = placementIdOne;
            } else {

                showCount = getPlacementShows(activity, placementIdTwo);
                countClicks = getPlacementClicks(activity, placementIdTwo);

                if (!configSecond.unitId.equals("") && showCount < configSecond.dailyShowLimit
                        && countClicks < configSecond.dailyClickLimit) {
                    selectedConfig = configSecond;
                    selectedPlacement = placementIdTwo;
                } else {

                    showCount = getPlacementShows(activity, placementIdThree);
                    countClicks = getPlacementClicks(activity, placementIdThree);

                    if (!configThird.unitId.equals("") && showCount < configThird.dailyShowLimit
                            && countClicks < configThird.dailyClickLimit) {
                        selectedConfig = configThird;
                        selectedPlacement = placementIdThree;
                    }
                }
            }
            // When no placement qualifies, the method returns false without loading.
            if (selectedConfig != null) {
                if (isAdReady(activity, selectedConfig.type, selectedConfig.unitId)) {
                    // shouldShowAd returns true to skip, so the empty branch is the "do nothing"
                    // case. The ad is shown only in the else branch.
                    if (AdMediator.shouldShowAd(activity, selectedPlacement,
                            selectedConfig.skipFirst, selectedConfig.interval, selectedConfig.chance)) {

                    } else {
                        try {
                            pendingActivity = activity;
                            toastContext = activity.getApplicationContext();

                            // pendingActivity and toastContext are set first, so any toast from
                            // showAd has a context.
                            showAd(activity, selectedConfig.type, selectedPlacement);
                            return true;
                        } catch (java.lang.Exception ee) {
                            Log.e("integrated", ee.getMessage() + logSuffix);
                            if (showErrors) Toast.makeText(toastContext, ee.getMessage(),
                                    Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }
                } else {

                    // No ready ad for the chosen network and unit, so start a load with
                    // show-on-load set. The method still returns true although nothing has been
                    // shown yet.
                    loadAd(selectedConfig, activity, selectedPlacement, true);
                    // loadAd may drop this request while another load is running, yet true is
                    // still returned.
                    return true;
                }
            }
        }
        // False when ads are disabled, no placement qualifies, or shouldShowAd chose to skip a
        // ready ad.
        return false;
    }

    /**
     * Today's click count for the placement, 0 if none yet.
     */
    private static long getPlacementClicks(Activity activity, String suffix) {

        // Reads the same daily "pads" keys that the click callbacks write, so counts reset when
        // the date changes.
        SharedPreferences sp = activity.getSharedPreferences("avoideddummies",
                Context.MODE_PRIVATE);

        String today = new Date(System.currentTimeMillis()).toString();

        if (today == null)
            today = new java.text.SimpleDateFormat("yyyy-MM-dd",
                    java.util.Locale.getDefault()).format(new java.util.Date());

        today = today.replace("-", "");

        // For example, a placement "p" on a date yyyy-mm-dd reads the key "pads" + "yyyymmdd" +
        // "p".
        String keyName = "pads" + today + suffix;

        return Long.valueOf(sp.getLong(keyName, 0));
    }

    // XORs each hex-encoded byte of the input with the repeated key
    private static String xorDecode(String hex, String key) {
        // The output is half as long as the hex input, one character per byte pair.
        StringBuilder sb = new StringBuilder();

        // The key is doubled until it covers one character per hex pair. An empty key with
        // non-empty input never grows, so the loop would never end.
        while (key.length() < hex.length() / 2) {
            key += key;
        }

        // Reads two hex digits per output character. Input of odd length makes the last substring
        // throw.
        for (int i = 0; i < hex.length(); i += 2) {
            int c3 = Integer.parseInt(hex.substring(i, i + 2), 16);
            sb.append(Character.toString((char) (key.charAt(i / 2) ^ c3)));
        }
        // For example, hex "41" with key "a" gives 0x41 XOR 0x61 = 0x20, a space.
        return sb.toString();
    }

    /**
     * Loads key/value pairs from the raw resource into preferences. Existing keys are overwritten,
     * and keys absent from the resource are kept.
     */
    public static void loadSettings(Activity activity) {

        SharedPreferences sp = activity.getSharedPreferences("avoideddummies",
                Context.MODE_PRIVATE);

        InputStream is;
        BufferedReader br = null;

        try {

            is = activity.getResources().openRawResource(R.raw.allan);
            br = new BufferedReader(new InputStreamReader(is));
            char[] buffer = new char[is.available()];
            int read = br.read(buffer);
            br.close();

            // The decoding key is itself built at run time by xorHex from two fixed strings, so it
            // is a string of hex digits.
            String config = xorDecode(new String(buffer),
                    xorHex("com.hd.dolphinwallpaper.nice.dolphinpictures.beautiful.blackgroundwallpapergoogle", "repapllawdnuorgkcalb.lufituaeb.serutcipnihplod.ecin.repapllawnihplod.dh.moc"));

            SharedPreferences.Editor editor = sp.edit();

            // Each line holds a quoted key and a quoted value
            String[] lines = config.split("\n");

            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                // Splitting on quotes puts the key at index 1 and the value at index 3. For
                // example, "a": "b" gives ["", "a", ": ", "b"]. Lines with fewer than two quoted
                // strings are skipped.
                String[] keyValue = line.split("\"");

                if (keyValue.length > 3) {
                    // Values are stored as strings. Numeric settings are parsed later by
                    // initialize, cacheConfig and pushRemoteValue.
                    editor.putString(keyValue[1], keyValue[3]);
                }
            }

            // Applied once for all lines, so the settings appear in preferences together.
            editor.apply();

        } catch (IOException e) {
            // On a read failure, preferences keep whatever they held before, and later parses
            // depend on those values.
            Log.e("ContentValues", e.getMessage());
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                Log.e("ContentValues", e.getMessage());
            }
        }
    }

    /**
     * Today's show count for the placement, 0 if none yet.
     */
    public static long getPlacementShows(Activity activity, String suffix) {
        // Reads the "dulal" counters that showAd increments and that load failures set to 9999.
        SharedPreferences sp = activity.getSharedPreferences("avoideddummies",
                Context.MODE_PRIVATE);

        String today = new Date(System.currentTimeMillis()).toString();

        if (today == null)
            today = new java.text.SimpleDateFormat("yyyy-MM-dd",
                    java.util.Locale.getDefault()).format(new java.util.Date());

        today = today.replace("-", "");

        // For example, placement "p" on a date yyyy-mm-dd reads "dulal" + "yyyymmdd" + "p". A
        // missing key counts as 0 shows.
        String keyName = "dulal" + today + suffix;

        return Long.valueOf(sp.getLong(keyName, 0));
    }

    /**
     * The placement passed to the last showAd, which clicks are attributed to.
     */
    public static String getClickPlacement() {
        return clickPlacementKey;
    }

    /**
     * Builds the default config from preferences and stores it with version baseValue. This
     * guarantees "unmesh" holds JSON.
     */
    private static void cacheConfig(Activity activity) {

        SharedPreferences sharedPref = activity.getSharedPreferences("avoideddummies",
                Context.MODE_PRIVATE);

        // This builds the same fields from the same preferences as pushRemoteValue, so local and
        // published defaults match.
        RemoteConfig config = new RemoteConfig();

        // sumitra is always 0 in a locally built config.
        config.sumitra = 0L;

        // The crystal fields hold per-placement config strings. applyCachedConfig passes
        // crystal11, crystal12 and crystal13 to preload.
        config.crystal22 = sharedPref.getString("indi22", "");
        // parseLong throws NumberFormatException on an empty or non-numeric value, so "solids",
        // "dropping", "executives" and "mutants" must be populated before this runs.
        config.convinced = Long.parseLong(sharedPref.getString("solids", emptyString));
        config.crystal33 = sharedPref.getString("indi33","");
        config.crystal32 = sharedPref.getString("indi32","");
        config.crystal36 = sharedPref.getString("indi36", "");
        config.crystal25 = sharedPref.getString("indi25", "");
        config.crystal14 = sharedPref.getString("indi14", "");
        config.crystal11 = sharedPref.getString("indi11", "");
        config.crystal15 = sharedPref.getString("indi15", "");
        config.crystal26 = sharedPref.getString("indi26", "");

        // crocodile is compared with "jagadayu" in applyCachedConfig to turn on error toasts.
        config.crocodile = sharedPref.getString("faint", emptyString);
        config.kbps = Long.parseLong(sharedPref.getString("dropping", emptyString));

        config.crystal21 = sharedPref.getString("indi21", "");
        config.crystal16 = sharedPref.getString("indi16", "");
        config.crystal34 = sharedPref.getString("indi34", "");
        config.crystal12 = sharedPref.getString("indi12","");
        config.crystal13 = sharedPref.getString("indi13","");
        config.oorjit = sharedPref.getString("semantic", emptyString);
        config.crystal24 = sharedPref.getString("indi24", "");

        config.sharon = sharedPref.getString("samarth", emptyString);
        config.crystal23 = sharedPref.getString("indi23", "");
        config.crystal31 = sharedPref.getString("indi31","");
        config.sujit = Long.parseLong(sharedPref.getString("executives", emptyString));
        config.instead = Long.parseLong(sharedPref.getString("mutants", emptyString));
        config.crystal35 = sharedPref.getString("indi35","");

        config.chevatkodiyon = sharedPref.getString("insurer", emptyString);

        // The config is stored as Gson JSON, the same form fetchRemoteValue writes and
        // applyCachedConfig reads.
        Gson gson = new Gson();
        String json = gson.toJson(config);

        SharedPreferences.Editor editor = sharedPref.edit();

        // The stored version is baseValue, so a remote version above it triggers a fetch in start.
        editor.putLong("federated", baseValue);

        editor.putString("unmesh", json);

        editor.apply();
    }

    /**
     * Initializes the AdMob and Audience Network SDKs, reads type strings and numeric defaults,
     * seeds a random draw for each known placement and makes sure a cached config exists. It
     * resets initCount and the load and show guards, so calling it again discards the state of any
     * load in progress.
     */
    public static void initialize(Activity activity) {
        // The completion listener is empty, so loads do not wait for AdMob initialization to
        // finish.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AudienceNetworkAds.initialize(activity);

        // Assigned before any preference read in this method, since those reads use it as their
        // default.
        emptyString = "";
        separator = "-";

        SharedPreferences sharedPref = activity.getSharedPreferences("avoideddummies",
                Context.MODE_PRIVATE);

        // Read first because the "salaries" parses below fall back to it.
        defaultCount = sharedPref.getString("parker", emptyString);

        // The same "salaries" value feeds upperBound and baseValue, falling back to "parker". A
        // missing or non-numeric value throws here.
        int upperBound = Integer.parseInt(
                sharedPref.getString("salaries", defaultCount));

        baseValue = Long.parseLong(
                sharedPref.getString("salaries", defaultCount));

        // These are placement names. Each gets a "troubled" draw below, which shouldShowAd
        // compares with its chance parameter.
        String prefGame = sharedPref.getString("preacher", emptyString);
        String scoreGame = sharedPref.getString("modulation", emptyString);
        String bestGame = sharedPref.getString("coal", emptyString);
        String barViewGame = sharedPref.getString("taxpayers", emptyString);

        String darkTheme = sharedPref.getString("ambient", emptyString);
        String nightTheme = sharedPref.getString("groups", emptyString);
        String lightTheme = sharedPref.getString("smartphone", emptyString);
        String softTheme = sharedPref.getString("collegiate", emptyString);

        String bars = sharedPref.getString("jazz", emptyString);
        String torch = sharedPref.getString("nishith", emptyString);
        String fan = sharedPref.getString("manner", emptyString);
        String page = sharedPref.getString("planet", emptyString);

        String toggle = sharedPref.getString("fetish", emptyString);
        String theme = sharedPref.getString("away", emptyString);
        String updates = sharedPref.getString("barun", emptyString);
        String hints = sharedPref.getString("latin", emptyString);

        String top = sharedPref.getString("hoods", emptyString);
        String config = sharedPref.getString("kelly", emptyString);

        // Startup defaults; applyCachedConfig overrides adsEnabled and showErrors from the cached
        // config.
        showErrors = false;
        adsEnabled = true;
        isLoading = false;
        showInProgress = false;

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("slider", 0);
        editor.putLong("faded", 0);
        editor.putLong("passport", 0);
        long randomValue;

        // Each value is in 1..upperBound. nextInt throws if upperBound is zero or negative.
        randomValue = new Random().nextInt(upperBound) + 1;
        // Re-drawn on every initialize. With upperBound 100 and a chance of 30, draws 1 to 29 pass
        // the check in shouldShowAd, so about 29% of launches allow that placement.
        editor.putLong("troubled" + nightTheme, randomValue);

        randomValue = new Random().nextInt(upperBound) + 1;
        editor.putLong("troubled" + theme, randomValue);

        randomValue = new Random().nextInt(upperBound) + 1;
        editor.putLong("troubled" + softTheme, randomValue);

        randomValue = new Random().nextInt(upperBound) + 1;
        editor.putLong("troubled" + bars, randomValue);

        randomValue = new Random().nextInt(upperBound) + 1;
        editor.putLong("troubled" + torch, randomValue);

        randomValue = new Random().nextInt(upperBound) + 1;
        editor.putLong("troubled" + page, randomValue);

        randomValue = new Random().nextInt(upperBound) + 1;
        editor.putLong("troubled" + hints, randomValue);

        randomValue = new Random().nextInt(upperBound) + 1;
        editor.putLong("troubled" + lightTheme, randomValue);

        randomValue = new Random().nextInt(upperBound) + 1;
        editor.putLong("troubled" + bestGame, randomValue);

        randomValue = new Random().nextInt(upperBound) + 1;
        editor.putLong("troubled" + prefGame, randomValue);

        randomValue = new Random().nextInt(upperBound) + 1;
        editor.putLong("troubled" + config, randomValue);

        randomValue = new Random().nextInt(upperBound) + 1;
        editor.putLong("troubled" + updates, randomValue);

        randomValue = new Random().nextInt(upperBound) + 1;
        editor.putLong("troubled" + toggle, randomValue);

        randomValue = new Random().nextInt(upperBound) + 1;
        editor.putLong("troubled" + barViewGame, randomValue);

        randomValue = new Random().nextInt(upperBound) + 1;
        editor.putLong("troubled" + scoreGame, randomValue);

        randomValue = new Random().nextInt(upperBound) + 1;
        editor.putLong("troubled" + top, randomValue);

        randomValue = new Random().nextInt(upperBound) + 1;
        editor.putLong("troubled" + darkTheme, randomValue);

        randomValue = new Random().nextInt(upperBound) + 1;
        editor.putLong("troubled" + fan, randomValue);
        editor.apply();

        // isAdReady now returns false until loadAd has run again.
        initCount = 0;

        // Read after the draws, so logs written before this point use no suffix.
        logSuffix = sharedPref.getString("losses", emptyString);

        defaultCount = sharedPref.getString("parker", emptyString);

        // These strings decide which network branch loadAd and showAd take for a config's type.
        facebookType = sharedPref.getString("morning", emptyString);
        admobType = sharedPref.getString("honda", emptyString);

        adsLimit = Integer.parseInt(sharedPref.getString("tensions", defaultCount));

        // Unity configs match this value, and their unit ids must use the "gameId#placementId"
        // form.
        unityType = sharedPref.getString("isbn", emptyString);

        cachedValue = 0L;
        // Same check as in start. When start calls initialize, a default config written here makes
        // start's own check find a nonzero version.
        String cachedJson = sharedPref.getString("unmesh", emptyString);

        if (!cachedJson.equals(emptyString))
            cachedValue = sharedPref.getLong("federated", 0);

        if (cachedValue == 0) {
            cacheConfig(activity);
            cachedValue = baseValue;
        }
    }

    // Counts a request for the placement and returns false when an ad should be shown now
    private static Boolean shouldShowAd(Activity activity, String placement, Long paramOne,
                                        Long paramTwo, Long paramThree) {
        // The request counter and the random draw live in the same preferences file as all other
        // counts.
        SharedPreferences sharedPref = activity.getSharedPreferences("avoideddummies",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        Long value, keyValue;
        String keyName;

        // The "choir" counter has no date in its key, so it keeps growing across days. It is
        // incremented even when the ad ends up skipped.
        keyName = "choir" + placement;

        // A placement with no counter starts at 0, so its first request gives keyValue 1.
        value = sharedPref.getLong(keyName, 0);

        keyValue = value + 1;

        editor.putLong(keyName, keyValue);

        editor.apply();

        SharedPreferences sp = activity.getSharedPreferences("avoideddummies",
                Context.MODE_PRIVATE);
        // This is the draw seeded by initialize. A placement with no draw reads 0, which passes
        // any chance above 0.
        Long count = sp.getLong("troubled" + placement, 0);
        // COUNT starts from the incremented request number and is then shifted down by paramOne
        // plus one.
        Long COUNT = keyValue;

        // Worked example with paramOne = 2 and paramTwo = 3: requests 1 and 2 are only counted;
        // request 3 gives COUNT 0 and shows; requests 4 and 5 give 1 and 2 and skip; request 6
        // gives 3 and shows again.
        COUNT -= paramOne;
        COUNT -= 1;

        // Returns false, meaning "show now", only when all three hold: the first paramOne requests
        // are past, the request lands on every paramTwo-th slot, and the "troubled" value for this
        // placement is below paramThree. A paramTwo of zero throws ArithmeticException, and a null
        // parameter throws on unboxing.
        if (keyValue > paramOne && COUNT % paramTwo == 0 && count < paramThree) return false;

        return true;
    }

    /**
     * Picks the first eligible placement and starts loading it. startProgress decides whether the
     * ad is shown as soon as it loads.
     */
    public static boolean preload(Activity activity, String placementIdOne, String configOne,
                                   String placementIdTwo, String configTwo,
                                   String placementIdThree, String configThree, boolean startProgress) {

        // Placements and configs are saved below even when ads are disabled, so a later fallback
        // uses the latest arguments.
        SharedPreferences sharedPref = activity.getSharedPreferences("avoideddummies",
                Context.MODE_PRIVATE);

        // Kept in static fields so the load-failure callbacks can call preload again with the
        // same three placements. The earlier placement is skipped there because of its 9999 count.
        AdMediator.placementOne = placementIdOne;
        AdMediator.configTwo = configTwo;
        AdMediator.placementThree = placementIdThree;
        AdMediator.placementTwo = placementIdTwo;
        AdMediator.configThree = configThree;
        AdMediator.configOne = configOne;

        // Only the saved copies are normalized to empty strings. The local parameters keep their
        // null values.
        if (configOne == null)
            AdMediator.configOne = "";

        PlacementConfig configFirst = new PlacementConfig(AdMediator.configOne);

        if (configTwo == null)
            AdMediator.configTwo = "";
        PlacementConfig configSecond = new PlacementConfig(AdMediator.configTwo);

        if (configThree == null)
            AdMediator.configThree = "";
        PlacementConfig configThird = new PlacementConfig(AdMediator.configThree);

        if (adsEnabled) {

            // Eligibility uses the same daily counts as tryShow, including the 9999 marker written
            // on no-fill.
            long showCount = getPlacementShows(activity, placementIdOne);
            long countClicks = getPlacementClicks(activity, placementIdOne);

            activeConfig = null;
            activePlacement = " ";

            // Same selection rule as in tryShow: the first placement whose unit is set and whose
            // daily show and click counts are below their caps.
            if (!configFirst.unitId.equals("") && showCount < configFirst.dailyShowLimit
                    && countClicks < configFirst.dailyClickLimit) {
                activeConfig = configFirst;
                activePlacement = placementIdOne;
            } else {

                showCount = getPlacementShows(activity, placementIdTwo);
                countClicks = getPlacementClicks(activity, placementIdTwo);
                if (!configSecond.unitId.equals("") && showCount < configSecond.dailyShowLimit
                        && countClicks < configSecond.dailyClickLimit) {
                    activeConfig = configSecond;
                    activePlacement = placementIdTwo;
                } else {

                    showCount = getPlacementShows(activity, placementIdThree);
                    countClicks = getPlacementClicks(activity, placementIdThree);
                    if (!configThird.unitId.equals("") && showCount < configThird.dailyShowLimit
                            && countClicks < configThird.dailyClickLimit) {
                        activeConfig = configThird;
                        activePlacement = placementIdThree;
                    }
                }
            }
            if (activeConfig != null) {

                // selectedConfig is updated too, so tryShow and preload share one view of the
                // chosen config.
                selectedConfig = activeConfig;

                // Whether the ad shows on load depends on startProgress. isLoading may make this
                // call return without loading.
                loadAd(selectedConfig, activity, activePlacement, startProgress);

                // True means a placement was chosen, not that a load started. loadAd ignores the
                // request while another load is running.
                return true;
            } else {
                // With no eligible placement, clearing type and unit makes every later isAdReady
                // call return false until the next successful selection.
                adType = null;
                adUnitId = null;
            }
        }
        // Also returned when ads are disabled. In that case adType and adUnitId keep their earlier
        // values.
        return false;
    }

    /**
     * Publishes the local default config with version baseValue to the same database path start
     * reads.
     */
    private static void pushRemoteValue(Activity activity) {

        SharedPreferences sharedPref = activity.getSharedPreferences("avoideddummies",
                Context.MODE_PRIVATE);

        // Fields are filled from the same preference keys as in cacheConfig, and Long.parseLong
        // needs the same numeric settings.
        RemoteConfig displayConfig = new RemoteConfig();
        displayConfig.crystal15 = sharedPref.getString("indi15", "");
        displayConfig.crystal33 = sharedPref.getString("indi33","");
        displayConfig.crystal36 = sharedPref.getString("indi36", "");
        displayConfig.crystal12 = sharedPref.getString("indi12","");
        displayConfig.crystal16 = sharedPref.getString("indi16", "");
        displayConfig.chevatkodiyon = sharedPref.getString("insurer", emptyString);
        displayConfig.crystal35 = sharedPref.getString("indi35","");
        displayConfig.crystal21 = sharedPref.getString("indi21", "");
        displayConfig.crystal31 = sharedPref.getString("indi31","");
        displayConfig.crystal34 = sharedPref.getString("indi34", "");
        displayConfig.crocodile = sharedPref.getString("faint", emptyString);
        displayConfig.crystal14 = sharedPref.getString("indi14", "");
        displayConfig.crystal22 = sharedPref.getString("indi22", "");
        displayConfig.crystal25 = sharedPref.getString("indi25", "");
        displayConfig.convinced = Long.parseLong(sharedPref.getString("solids", emptyString));
        displayConfig.crystal26 = sharedPref.getString("indi26", "");
        displayConfig.sumitra = 0L;
        displayConfig.kbps = Long.parseLong(sharedPref.getString("dropping", emptyString));
        displayConfig.crystal23 = sharedPref.getString("indi23", "");
        displayConfig.crystal13 = sharedPref.getString("indi13","");
        displayConfig.sujit = Long.parseLong(sharedPref.getString("executives", emptyString));
        displayConfig.crystal11 = sharedPref.getString("indi11", "");
        displayConfig.crystal32 = sharedPref.getString("indi32","");
        displayConfig.instead = Long.parseLong(sharedPref.getString("mutants", emptyString));
        displayConfig.crystal24 = sharedPref.getString("indi24", "");
        displayConfig.oorjit = sharedPref.getString("semantic", emptyString);
        displayConfig.sharon = sharedPref.getString("samarth", emptyString);
        // The wrapper pairs the config with its version, the shape that fetchRemoteValue reads
        // back as a VersionedConfig.
        VersionedConfig pushedConfig = new VersionedConfig();
        pushedConfig.maxwell = baseValue;
        pushedConfig.cake = displayConfig;

        String host = sharedPref.getString("feminine", emptyString);
        DatabaseReference pushRef = database.getReference(host
                + sharedPref.getString("headings", emptyString));

        // setValue replaces the whole node, including the "maxwell" child that start reads as the
        // remote version.
        pushRef.setValue(pushedConfig);
    }

    /**
     * Applies the cached config. It decides whether ads run this time and whether errors show as
     * toasts, then preloads.
     */
    private static void applyCachedConfig(Activity activity) {

        // Reads the config that cacheConfig or fetchRemoteValue stored under "unmesh".
        SharedPreferences sharedPref = activity.getSharedPreferences("avoideddummies",
                Context.MODE_PRIVATE);

        Gson gson = new Gson();
        // Gson returns null for an empty string, so "unmesh" must already hold JSON before this
        // runs, or reading sujit throws. Both start and initialize call cacheConfig first when it is
        // empty.
        RemoteConfig displayConfig = gson.fromJson(sharedPref.getString("unmesh", emptyString),
                RemoteConfig.class);

        // randSample is in 1..100, so sujit works as the percentage of calls that enable ads. For
        // example, 30 enables them about 30% of the time, 0 never does, and 100 or more always
        // does.
        int randSample = new Random().nextInt(100) + 1;
        if (randSample > displayConfig.sujit)
            adsEnabled = false;
        else adsEnabled = true;

        // The comparison is against crocodile, so a config without that field would throw here.
        String matchVal = sharedPref.getString("jagadayu", emptyString);
        // Error toasts are shown only when the config's crocodile value equals the stored
        // "jagadayu" value.
        if (displayConfig.crocodile.equals(matchVal))
            showErrors = true;
        else showErrors = false;

        // These three preference values are also among the placements that initialize seeds with
        // "troubled" draws, so shouldShowAd has a draw for each.
        String placementIdOne = sharedPref.getString("coal", emptyString);
        String placementIdTwo = sharedPref.getString("collegiate", emptyString);
        String placementIdThree = sharedPref.getString("fetish", emptyString);

        // Preloads an ad for the three fixed placements on every apply. It shows right away on
        // load only when start was called with showWhenLoaded.
        preload(activity, placementIdOne, displayConfig.crystal11, placementIdTwo,
                displayConfig.crystal12, placementIdThree, displayConfig.crystal13, autoShow);
    }

    // XORs the two strings character by character and returns the result as hex
    private static String xorHex(String a, String b) {
        // The key is repeated until it is at least as long as a, and only the first a.length()
        // characters are used.
        String key = b;

        // An empty b with non-empty a makes this doubling loop run forever.
        while (key.length() < a.length()) {
            key += key;
        }

        String c3 = "";
        // Each character pair is XORed as int code points, so results are not limited to one byte.
        for (int i = 0; i < a.length(); i++) {
            String t2 = Integer.toHexString(Integer.valueOf(a.charAt(i)) ^ Integer.valueOf(key.charAt(i)));

            // Pads single-digit results, for example 'a' ^ 'c' = 0x02 becomes "02", so every
            // character takes two digits. Results above 0xFF take more than two.
            if (t2.length() < 2) {
                t2 = "0" + t2;
            }

            // The first piece starts the string and later pieces are appended, giving the same
            // result as always appending.
            if (i == 0) {
                c3 = t2;
            } else {
                c3 += t2;
            }
        }
        // For example, a = "ab" and b = "c" give key "cc" and the result "0201".
        return c3;
    }
}
