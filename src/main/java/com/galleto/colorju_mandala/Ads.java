/*
 * Shows a rewarded video ad through Unity Ads. onCreate builds a load listener and a show
 * listener, commits privacy metadata and starts SDK initialization, which reports back to this
 * object's two initialization callbacks. Each displayRewardedAd call requests a load of the
 * rewarded placement, and a successful load immediately shows the ad on the activity given to
 * onCreate. Every outcome is only logged to standard error. onCreate must run before
 * displayRewardedAd, because the load listener is null until then.
 */
package com.galleto.colorju_mandala;

import android.app.Activity;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.ads.metadata.MetaData;

public class Ads implements IUnityAdsInitializationListener{

    private final String unityGameID = "YOUR_UNITY_GAME_ID";
    /**
     * The same placement id is used for both load and show, so the ad that finishes loading is the
     * one shown.
     */
    private final String adUnitId = "rewardedVideo";
    private final boolean testMode = false;

    private IUnityAdsLoadListener loadListener;
    private IUnityAdsShowListener showListener;


    protected void onCreate(AndroidApplication androidApplication,Activity activity) {

        // The listener captures the activity passed to this onCreate call, and that activity is
        // where the loaded ad is shown.
        loadListener = new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                // showListener is assigned further down in onCreate, but it is read only when a
                // load completes after onCreate has returned, so it is set by then.
                UnityAds.show(activity, adUnitId, new UnityAdsShowOptions(), showListener);
            }
            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                System.err.println("Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
            }
        };

        showListener  = new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                System.err.println("Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
            }
            @Override
            public void onUnityAdsShowStart(String placementId) {
                System.err.println("onUnityAdsShowStart: " + placementId);
            }
            @Override
            public void onUnityAdsShowClick(String placementId) {
                System.err.println("onUnityAdsShowClick: " + placementId);
            }
            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                System.err.println("onUnityAdsShowComplete: "+ placementId);
                // Only the COMPLETED state enters this branch; any other completion state, such as
                // a skip, bypasses it.
                if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {

                }
            }
        };

        // The privacy metadata is committed before initialize is called.
        MetaData metaData = new MetaData(androidApplication);
        metaData.set("privacy.mode", "none");
        metaData.commit();

        // Initialization is asynchronous; its result arrives later in onInitializationComplete or
        // onInitializationFailed on this object.
        UnityAds.initialize(androidApplication.getApplicationContext(), unityGameID, testMode, this);

    }

    @Override
    public void onInitializationComplete() {
        System.err.println("Unity Ads initialization completed");
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        System.err.println("Unity Ads initialization failed with error: [" + error + "] " + message);
    }

    /**
     * Each call starts a fresh load instead of using a preloaded ad, so the video appears only
     * once the load callback fires; a failed load is just logged.
     */
    public void displayRewardedAd() {
        UnityAds.load(adUnitId, this.loadListener);
    }

}
