package com.galleto.colorju_mandala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    private Phone phone;

    /**
     * The one way a purchase gets into the billing stand-in
     */
    private static Purchase ownPremium() {
        Purchase premium = new Purchase("premium", "token-1");
        BillingClient.ownedPurchases.add(premium);
        return premium;
    }

    /**
     * The store is static, so a purchase left in it would make the next test's app start as
     * premium.
     */
    @After
    public void emptyTheStore() {
        BillingClient.ownedPurchases.clear();
    }

    private void startAndOpenThePremiumPopup() {
        phone = new Phone();
        // Thirty frames each idle the main looper, so startup and the billing answers posted there
        // run before the tap.
        phone.frames(30);
        phone.tap("premium");
        phone.frames(30);
    }

    @Test
    public void buyingUnpaidChangesNothingAndCanBeTriedAgain() {
        startAndOpenThePremiumPopup();
        phone.tap("Buy");
        phone.frames(5);
        assertFalse(ColorjuMandala.getDataAccess().isPremium());
        assertTrue(phone.shows("premium"));
        phone.tap("Buy");
        phone.frames(5);
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(ColorjuMandala.getDataAccess().isPremium());
    }

    @Test
    public void buyingOwnedPremiumMakesThePremiumKeptAcrossStarts() {
        startAndOpenThePremiumPopup();
        Purchase premium = ownPremium();
        phone.tap("Buy");
        phone.frames(5);
        assertTrue(ColorjuMandala.getDataAccess().isPremium());
        assertFalse(phone.shows("premium"));
        assertFalse(phone.shows("Buy"));
        assertTrue(ShadowToast.showedToast("You are Premium"));
        assertTrue(premium.isAcknowledged());

        // With the store emptied, the new app's billing finds nothing, so premium after the
        // restart must come from data the app kept.
        emptyTheStore();
        phone = new Phone();
        phone.frames(30);
        assertTrue(ColorjuMandala.getDataAccess().isPremium());
        assertFalse(phone.shows("premium"));
    }

    @Test
    public void aSecondBuyWhileOneRunsShowsWait() {
        startAndOpenThePremiumPopup();
        // Two taps on Buy that the game sees in the same frame
        phone.tap(540, 1102);
        phone.tap(540, 1102);
        // Both taps reach the game in this one frame, after the main looper has idled, so no
        // billing answer to the first Buy can arrive before the second is handled.
        phone.frames(1);
        assertEquals("Wait", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startFindsAnOwnedPremiumAndFreesThePurchaser() {
        Purchase premium = ownPremium();
        phone = new Phone();
        phone.frames(30);
        assertTrue(ColorjuMandala.getDataAccess().isPremium());
        assertFalse(phone.shows("premium"));
        assertTrue(ShadowToast.showedToast("You are Premium"));
        assertTrue(premium.isAcknowledged());

        // The premium button is hidden by now, so purchase is called directly.
        ColorjuMandala.purchase(ColorjuMandala.getPremiumButton());
        phone.frames(5);
        assertFalse(ShadowToast.showedToast("Wait"));
    }

    @Test
    public void backClosesThePremiumPopupBeforeAskingToExit() {
        startAndOpenThePremiumPopup();
        phone.back();
        phone.frames(30);
        assertFalse(phone.shows("Buy"));
        assertFalse(phone.shows("Exit"));
    }
}
