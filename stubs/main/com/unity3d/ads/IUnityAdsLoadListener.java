// Stand-in for Unity Ads (not served here): a plain stand-in with only the members Ads calls; no ad is fetched or shown.
package com.unity3d.ads;

public interface IUnityAdsLoadListener {

    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
