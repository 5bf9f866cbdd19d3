/*
 * Ad operations the game asks of the platform, including a network check.
 */
package com.galleto.colorju_mandala.other;

public interface AdShowable {

    void initAds(Runnable nextRunnable);

    void showVideoAd();

    boolean isNetworkConnected();
}
