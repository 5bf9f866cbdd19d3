/*
 * Robolectric tests of the splash and main menu, driven through the Phone helper. They check which
 * screen is current after given frame counts, which named actors are shown, and which view intents
 * the social and rate buttons start. They also cover how the thanks popup and the exit dialog open
 * and close, and that disposing the game frees its assets and fonts.
 */
package com.galleto.colorju_mandala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private Phone phone;

    @Before
    public void start() {
        phone = new Phone();
    }

    private String nextStartedUri() {
        // Fails the test unless the next started activity is a view action, then returns its uri.
        Intent intent = shadowOf(phone.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void splashRunsItsLoadersThenShowsTheMainMenu() {
        // After nine frames the splash is still current, and the tenth frame switches to the main
        // screen.
        phone.frames(9);
        assertEquals("SplashScreen", phone.screen());
        phone.frames(1);
        assertEquals("MainScreen", phone.screen());
        // The tests wait 30 frames before looking up or tapping menu actors.
        phone.frames(30);
        // The failure message names the actor that is missing.
        for (String shown : new String[]{"Open", "fb", "twitter", "instagram", "rateus", "Rate", "thanks", "back", "premium"})
            assertTrue(shown, phone.shows(shown));
    }

    @Test
    public void openShowsCategoriesAndBackReturns() {
        phone.frames(30);
        phone.tap("Open");
        assertEquals("CategoriesScreen", phone.screen());
        // The system back and the on-screen back both return to the main screen.
        phone.back();
        phone.frames(1);
        assertEquals("MainScreen", phone.screen());

        phone.frames(30);
        phone.tap("Open");
        phone.tap("back");
        assertEquals("MainScreen", phone.screen());
    }

    @Test
    public void facebookOpensTheAppWhenInstalledElseTheBrowser() {
        phone.frames(30);
        // Without the social app installed the browser address opens; after installPackage, the
        // app's page uri opens instead.
        phone.tap("fb");
        assertEquals("https://www.facebook.com/ExampleStudio", nextStartedUri());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(phone.launcher.getPackageManager()).installPackage(facebook);
        phone.tap("fb");
        assertEquals("fb://page/FACEBOOK_PAGE_ID", nextStartedUri());
    }

    @Test
    public void twitterAndRateOpenTheirPages() {
        phone.frames(30);
        phone.tap("twitter");
        assertEquals("https://twitter.com/ExampleStudio", nextStartedUri());
        // Rating opens the store page for this app's package.
        phone.tap("rateus");
        assertEquals("https://play.google.com/store/apps/details?id=com.galleto.colorju_mandala", nextStartedUri());
    }

    @Test
    public void instagramOpensTheProfile() {
        phone.frames(30);
        phone.tap("instagram");
        assertEquals("https://www.instagram.com/examplestudio", nextStartedUri());
    }

    @Test
    public void thanksPopupClosesOnItsBackdrop() {
        phone.frames(30);
        phone.tap("thanks");
        phone.frames(30);
        assertTrue(phone.shows("Special thanks go to\\nAlex Example"));
        // A tap at this point lands on the dimmed backdrop rather than on the popup's content, so
        // it closes the popup.
        phone.tap(540, 200);
        phone.frames(1);
        assertFalse(phone.shows("Special thanks go to\\nAlex Example"));
        assertEquals("MainScreen", phone.screen());
    }

    @Test
    public void popupReopenedAfterAQuickCloseSettlesInItsPlace() {
        phone.frames(30);
        phone.tap("thanks");
        phone.frames(30);
        // The popup's resting y in stage coordinates, taken after it has finished opening.
        float settledY = phone.find("Special thanks go to\\nAlex Example").localToStageCoordinates(new Vector2()).y;
        phone.back();
        phone.frames(1);
        phone.tap("thanks");
        // Closing two frames into the opening cuts the animation short; the reopened popup must
        // still settle within one pixel of settledY.
        phone.frames(2);
        phone.back();
        phone.frames(1);
        phone.tap("thanks");
        phone.frames(30);
        assertEquals(settledY, phone.find("Special thanks go to\\nAlex Example").localToStageCoordinates(new Vector2()).y, 1);
    }

    @Test
    public void backClosesThePopupElseAsksToExitAndCancelCloses() {
        phone.frames(30);
        phone.tap("thanks");
        phone.frames(30);
        // The first back closes the popup only; the second opens the exit dialog.
        phone.back();
        phone.frames(30);
        assertFalse(phone.shows("Special thanks go to\\nAlex Example"));
        assertFalse(phone.shows("Exit"));

        phone.back();
        phone.frames(30);
        assertTrue(phone.shows("Exit"));
        // Cancel closes the dialog without finishing the activity.
        phone.tap("Cancel");
        assertFalse(phone.shows("Exit"));
        assertFalse(phone.launcher.isFinishing());
    }

    @Test
    public void onScreenBackAsksToExitAndExitEndsTheApp() {
        phone.frames(30);
        phone.tap("back");
        phone.frames(30);
        phone.tap("Exit");
        phone.frames(1);
        assertTrue(phone.launcher.isFinishing());
    }

    @Test
    public void disposeFreesTheAssetsAndFonts() {
        phone.frames(30);
        Texture openFont = ((TextButton) phone.find("Open")).getStyle().font.getRegion().getTexture();
        // Disposing must delete the font's texture, leaving a zero GL handle, and unload all
        // managed assets.
        Gdx.app.getApplicationListener().dispose();
        assertEquals(0, openFont.getTextureObjectHandle());
        assertEquals(0, ColorjuMandala.getMyAssetManager().getLoadedAssets());
    }
}
