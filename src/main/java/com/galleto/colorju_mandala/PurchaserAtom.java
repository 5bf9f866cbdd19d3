/*
 * Runs one in-app purchase of the "premium" item from start to finish. The constructor builds a
 * billing client that reports purchase results to this object, then connects. A successful setup
 * leads to a details query, and the details lead to the billing flow on the activity. The answer
 * arrives in onPurchasesUpdated, which notifies the listener, shows two toasts and acknowledges
 * the purchase when it still needs it. Each failure path, and the end of an acknowledgement, calls
 * dispose, which ends the connection and reports to the Purchaser; wentToAcknowledge holds
 * disposal back while an acknowledgement is outstanding.
 */
package com.galleto.colorju_mandala;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.badlogic.gdx.utils.Disposable;
import com.galleto.colorju_mandala.other.PurchaseListener;

import java.util.Collections;
import java.util.List;

/**
 * One purchase of "premium": connect, ask its details, launch the billing flow and take its answer
 */
public class PurchaserAtom implements PurchaseAtomInterface, Disposable, PurchasesUpdatedListener {

    /**
     * Built in the constructor and ended in dispose, so each instance serves a single purchase
     * attempt.
     */
    private final BillingClient billingClient;
    private final Activity activity;
    private final PurchaseListener purchaseListener;
    private final Purchaser purchaser;

    /**
     * Set only when an acknowledge request was actually sent; onPurchasesUpdated then leaves
     * disposal to the acknowledgement callback.
     */
    private boolean wentToAcknowledge = false;

    PurchaserAtom(final Purchaser purchaser, Activity activity, PurchaseListener purchaseListener) {
        this.purchaser = purchaser;
        this.activity = activity;
        this.purchaseListener = purchaseListener;

        // setListener(this) routes every purchase result from the billing flow to
        // onPurchasesUpdated below.
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
        // Connecting is asynchronous, so the details query waits for onBillingSetupFinished and
        // runs only after an OK setup.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // client connected
                    querySkuDetails();
                } else {
                    System.err.println("purchase billingResult.getDebugMessage() 1:" + billingResult.getDebugMessage());
                    // client not connected
                    dispose();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection at any stage ends the whole attempt rather than reconnecting.
                System.err.println("billing client disconnected 1");
                // client not connected
                dispose();
            }
        });
    }

    private void querySkuDetails() {
        // Asks for the single one-time (in-app) item "premium".
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList("premium")).setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                // A null or empty list means the store knows no such item; like a non-OK code, it
                // disposes without launching anything.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty()) {
                    // The first entry is used because only one SKU was asked for.
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build();
                    // The result of the flow does not come back here; it arrives later in
                    // onPurchasesUpdated.
                    billingClient.launchBillingFlow(activity, flowParams);
                } else {
                    System.err.println("querySkuDetails error");
                    dispose();
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        System.err.println("billingResult.getDebugMessage() 4:" + billingResult.getDebugMessage());
        // A user cancel or any other non-OK code, or a null list, skips the loop and falls through
        // to dispose.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                // A purchase still pending does not count; only the first purchased "premium"
                // entry is handled.
                if ("premium".equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    System.err.println("purchased...");
                    // The listener hears of the purchase before, and regardless of, the
                    // acknowledgement's outcome.
                    purchaseListener.onPurchase();

                    makeToast("You are Premium");
                    makeToast("Thank you");

                    // For example, an already acknowledged purchase gives false, so dispose runs
                    // at once below; a new one gives true, and disposal waits for the callback.
                    wentToAcknowledge = acknowledgePurchase(purchase);
                    break;
                }
            }
        }
        // Reached with no matching purchase, a failed result or an already acknowledged purchase.
        if (!wentToAcknowledge)
            dispose();
    }

    private boolean acknowledgePurchase(Purchase purchase) {
        // Returning false tells the caller no callback will come, so it must dispose itself.
        if (purchase.isAcknowledged())
            return false;

        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        // The callback disposes whatever result code it receives; the code is not checked.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                System.err.println("acknowledged...");
                dispose();
            }
        });
        // True means dispose will come from the acknowledgement callback, not from the caller.
        return true;
    }

    void makeToast(final String message) {
        // Toasts must be made on the UI thread, which the billing callbacks are not assumed to be
        // on.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    @Override
    public void dispose() {
        System.err.println("disposing PurchaserAtom...");
        // Ends the connection first, then lets the Purchaser know through onDisconnect.
        billingClient.endConnection();
        purchaser.onDisconnect();
    }
}
