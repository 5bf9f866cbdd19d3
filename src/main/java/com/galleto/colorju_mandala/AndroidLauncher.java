/*
 * Android entry activity that keeps the screen on, computes pixels per centimetre and builds the
 * platform services (file access, sharing, ads, purchases) that it hands to the libGDX game
 * through initialize. Its AdShowable adapter moves ad setup onto the Android UI thread and returns
 * control to the game thread afterwards. On Android 10 and later the whole view is excluded from
 * system edge gestures. Storage permission results are routed back to the FileHandler.
 */
package com.galleto.colorju_mandala;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.galleto.colorju_mandala.other.AdShowable;

import java.util.ArrayList;
import java.util.List;

public class AndroidLauncher extends AndroidApplication{

    private Ads ads;
    private FileHandler fileHandler;
    private Share share;
    private AdShowable adShowable;
    private Purchaser purchaser;

    /**
     * Reused list that holds the single gesture-exclusion rectangle; it is cleared before being
     * filled.
     */
    private List<android.graphics.Rect> exclusionRects = new ArrayList<android.graphics.Rect>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // densityDpi counts dots per inch, and dividing by 2.54 gives dots per centimetre; for
        // example, 420 dpi gives about 165.4 per cm, which the game receives as dpc.
        Float dpc = getResources().getDisplayMetrics().densityDpi / 2.54f;


        fileHandler = new FileHandler(this);

        share = new Share(this);

        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        configuration.useImmersiveMode = true;

        ads = new Ads();
        adShowable = new AdShowable() {

            @Override
            public void initAds(final Runnable nextRunnable) {
                // Ads.onCreate needs the Activity and runs on the UI thread; nextRunnable is then
                // posted back to the libGDX render thread. The game therefore continues once ad
                // setup has started, not once it has finished.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ads.onCreate(AndroidLauncher.this, AndroidLauncher.this);
                        Gdx.app.postRunnable(nextRunnable);
                    }
                });

            }

            @Override
            public void showVideoAd() {
                AndroidLauncher.this.showVideoAd();
            }

            @Override
            public boolean isNetworkConnected() {
                // Reports connected whenever an active network exists; it does not test whether
                // that network actually reaches the internet.
                return ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
            }
        };
        purchaser = new Purchaser(this);
        initialize(new ColorjuMandala(fileHandler,share,adShowable,purchaser,dpc), configuration);

        // setSystemGestureExclusionRects exists only from API 29. The rectangle spans the full
        // drawing surface so that edge swipes reach the game instead of triggering system
        // gestures.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            View view = graphics.getView();
            exclusionRects.clear();
            // The size is read after initialize, when Gdx.graphics is available.
            exclusionRects.add(new android.graphics.Rect(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) );
            view.setSystemGestureExclusionRects(exclusionRects);
        }
    }

    private void showVideoAd() {
        ads.displayRewardedAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // This code matches the one FileHandler passes to requestPermissions. Only the first
            // result, the read permission, is checked, and a denial produces no callback at all.
            case FileHandler.MY_PERMISSIONS_REQUEST_READ_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fileHandler.onPermissionGranted();
                }
                return;
            }
        }
    }
}
