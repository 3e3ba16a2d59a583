// Stand-in for Unity Ads' show options (an ad service, not rebuilt here; see UnityAds).
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
