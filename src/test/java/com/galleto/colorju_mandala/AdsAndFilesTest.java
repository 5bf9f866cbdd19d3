/*
 * Robolectric tests of the ad gate, video ads and file handling, driven through the Phone helper
 * frame by frame. Each test captures System.err after start-up, because a shown ad is detected
 * only from its printed completion message, and puts it back afterwards. The gate tests show the
 * try-again ad screen with callbacks that count their runs, then check which ran and which screen
 * is current. The storage tests use shadows for permissions, the content resolver and the media
 * scanner.
 */
package com.galleto.colorju_mandala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import com.galleto.colorju_mandala.other.FileHandlable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class AdsAndFilesTest {

    /**
     * Both storage permissions, in the order the permission result calls pass them.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Kept so restoreSystemErr can put the real stream back after capture.
     */
    private final PrintStream systemErr = System.err;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Phone phone;
    /**
     * Runs of the gate's next and back callbacks, and of permission callbacks.
     */
    private int nextRuns, backRuns, permissionCallbacks;

    @Before
    public void start() {
        phone = new Phone();
        phone.frames(30);
        // Capture starts only after start-up frames, so start-up output cannot pass for a test's
        // ad message; autoflush keeps printed current.
        System.setErr(new PrintStream(printed, true));
    }

    @After
    public void restoreSystemErr() {
        System.setErr(systemErr);
    }

    private boolean adShown() {
        // An ad counts as shown only once its completion message for the rewarded video has been
        // printed.
        return printed.toString().contains("onUnityAdsShowComplete: rewardedVideo");
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) phone.launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void gate() {
        // Both callbacks only count their runs; one frame lets the gate decide where to go.
        ColorjuMandala.getScreens().tryAgainAdScreen.show(() -> nextRuns++, () -> backRuns++);
        phone.frames(1);
    }

    @Test
    public void premiumPassesTheGateWithoutAnAd() {
        // With premium the gate skips the ad: next runs once, nothing is printed and the main
        // screen returns.
        ColorjuMandala.getDataAccess().setPremium();
        gate();
        assertEquals(1, nextRuns);
        assertFalse(adShown());
        assertEquals("MainScreen", phone.screen());
    }

    @Test
    public void onlineTheGateShowsAnAdAndGoesOn() {
        // The test environment starts with an active network, so the gate shows an ad and then
        // runs next.
        gate();
        assertTrue(adShown());
        assertEquals(1, nextRuns);
        assertEquals("MainScreen", phone.screen());
    }

    @Test
    public void offlineTheGateShowsNoInternetUntilTryAgainFindsTheNetwork() {
        // Kept so the network can be restored later in the same test.
        NetworkInfo online = connectivity().getActiveNetworkInfo();
        // With no active network the gate stays on its own screen and next does not run.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        gate();
        assertEquals("TryAgainAdScreen", phone.screen());
        assertEquals(0, nextRuns);
        assertFalse(phone.shows("No Internet"));
        // The notice is absent just after the gate opens and appears within 40 frames.
        phone.frames(40);
        assertTrue(phone.shows("No Internet"));

        // Try Again while still offline leaves next at zero; after the network is back, one tap
        // and one frame run it once.
        phone.tap("Try Again");
        phone.frames(40);
        assertEquals(0, nextRuns);
        assertEquals("TryAgainAdScreen", phone.screen());
        shadowOf(connectivity()).setActiveNetworkInfo(online);
        phone.tap("Try Again");
        phone.frames(1);
        assertEquals(1, nextRuns);
    }

    @Test
    public void backOnTheGateRunsTheCallersBack() {
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        gate();
        // Back on the offline gate runs the back callback once and never next.
        phone.back();
        phone.frames(2);
        assertEquals(1, backRuns);
        assertEquals(0, nextRuns);
    }

    @Test
    public void videoAdsAreShownOnlyToUsersWithoutPremium() {
        ColorjuMandala.showVideoAd();
        assertTrue(adShown());
        // Clears the first ad's message so the check after premium sees only newer output.
        printed.reset();
        ColorjuMandala.getDataAccess().setPremium();
        ColorjuMandala.showVideoAd();
        assertFalse(adShown());
    }

    @Test
    public void grantedStoragePermissionsCallBackAtOnce() {
        // With both permissions already granted, the callback runs at once and no request is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ColorjuMandala.getScreens().fileHandlable.takeExternalStoragePermissions(() -> permissionCallbacks++);
        assertEquals(1, permissionCallbacks);
        assertNull(shadowOf(phone.launcher).getLastRequestedPermission());
    }

    @Test
    public void storagePermissionsAreAskedAndOnlyAGrantCallsBack() {
        FileHandlable fileHandlable = ColorjuMandala.getScreens().fileHandlable;
        // Without a grant the handler requests with its own request code and calls nothing back
        // yet.
        fileHandlable.takeExternalStoragePermissions(() -> permissionCallbacks++);
        assertEquals(FileHandler.MY_PERMISSIONS_REQUEST_READ_WRITE_EXTERNAL_STORAGE,
            shadowOf(phone.launcher).getLastRequestedPermission().requestCode);
        assertEquals(0, permissionCallbacks);

        // A denied result still calls nothing back; only the granted result that follows calls
        // back once.
        phone.launcher.onRequestPermissionsResult(FileHandler.MY_PERMISSIONS_REQUEST_READ_WRITE_EXTERNAL_STORAGE,
            STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(0, permissionCallbacks);
        phone.launcher.onRequestPermissionsResult(FileHandler.MY_PERMISSIONS_REQUEST_READ_WRITE_EXTERNAL_STORAGE,
            STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, permissionCallbacks);
    }

    @Test
    public void savingPutsThePngIntoTheAlbum() throws Exception {
        // A 2x2 red PNG lets a pixel be checked after it is written to the album.
        Bitmap drawing = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        drawing.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        drawing.compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentResolver resolver = phone.launcher.getContentResolver();
        Uri saved = Uri.parse(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) + "/1");
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // Bytes the handler writes for this image uri are captured in album.
        shadowOf(resolver).registerOutputStream(saved, album);

        ColorjuMandala.getScreens().fileHandlable.saveToAlbum(png, "mandala.png");
        // The inserted row must carry the given file name as its display name.
        assertEquals("mandala.png", shadowOf(resolver).getInsertStatements().get(0).getContentValues()
            .getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        Bitmap stored = BitmapFactory.decodeByteArray(album.toByteArray(), 0, album.size());
        assertEquals(Color.RED, stored.getPixel(1, 1));
        // The saved image's path must be handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        assertTrue(ColorjuMandala.getScreens().fileHandlable.getAlbumStorageDir("Mandalas").isDirectory());
    }
}
