// Stand-in for the Google Mobile Ads SDK's initialization status (AdMob, not rebuilt here).
package com.google.android.gms.ads.initialization;

/**
 * Empty; Google's declares getAdapterStatusMap.
 */
public interface InitializationStatus {
}
