/*
 * One-shot helper that checks earlier in-app purchases. The constructor connects a BillingClient;
 * on success it queries purchase history, then reads currently owned purchases. If the "premium"
 * item is in the PURCHASED state, it notifies the listener, shows two toasts and acknowledges the
 * purchase if needed. Each handled outcome ends in dispose, which closes the connection and calls
 * Purchaser.onDisconnect so that Purchaser accepts new requests again. The wentToAcknowledge flag
 * decides whether dispose runs right after the query or inside the acknowledgement's response.
 */
package com.galleto.colorju_mandala;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.badlogic.gdx.utils.Disposable;
import com.galleto.colorju_mandala.other.PurchaseListener;

import java.util.List;

public class PurchaseHistoryAtom implements PurchaseAtomInterface, Disposable, PurchasesUpdatedListener {

    private final BillingClient billingClient;
    private final Activity activity;
    private final PurchaseListener purchaseListener;
    private final Purchaser purchaser;

    /**
     * True once an acknowledgement request is in flight; dispose is then left to that request's
     * response so the connection stays open for it.
     */
    private boolean wentToAcknowledge = false;

    PurchaseHistoryAtom(final Purchaser purchaser, Activity activity, PurchaseListener purchaseListener) {
        this.purchaser = purchaser;
        this.activity = activity;
        this.purchaseListener = purchaseListener;

        // The billing library requires enablePendingPurchases when building the client; this
        // object is its purchases-updated listener, which only logs.
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
        // Connecting is asynchronous; the purchase query runs only from onBillingSetupFinished
        // with an OK response.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // client connected
                    queryPurchases();
                } else {
                    System.err.println("history billingResult.getDebugMessage() 1:" + billingResult.getDebugMessage());
                    // client not connected
                    dispose();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                System.err.println("billing client disconnected 2");
                // client not connected
                dispose();
            }
        });

    }

    private void queryPurchases() {
        System.err.println("queryPurchases.. 2");
        // The history callback's own result and list are not read; the callback only serves as the
        // point at which owned purchases are read with queryPurchases.
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                // Response code 0 is BillingResponseCode.OK.
                if (purchasesResult.getResponseCode() == 0) {
                    List<Purchase> purchases = purchasesResult.getPurchasesList();
                    if (purchases != null) {
                        // iterate the bought items
                        for (Purchase purchase : purchases) {
                            // Only the sku "premium" counts; other items are skipped.
                            if ("premium".equals(purchase.getSku())) {
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    System.err.println("purchased history found...");
                                    // The listener is told before any acknowledgement, so premium
                                    // is granted whatever the acknowledgement's result turns out
                                    // to be.
                                    purchaseListener.onPurchase();

                                    makeToast("You are Premium");
                                    makeToast("Thank you");

                                    wentToAcknowledge = acknowledgePurchase(purchase);
                                    // The loop stops at the first purchased premium item.
                                    break;
                                } else
                                    System.err.println("queryPurchases item not purchased, sku : " + purchase.getSku() + ", status : " + purchase.getPurchaseState());
                            }
                        }
                    } else {// no bought items
                        System.err.println("queryPurchases no items");
                    }
                } else {//error
                    System.err.println("queryPurchases error 1");
                }
                // Runs when no acknowledgement was started, that is on an error, no items, no
                // premium purchase, or an already acknowledged one.
                if(! wentToAcknowledge)
                    dispose();

            }
        });
    }

    /**
     * Returns true only when it sent an acknowledgement request, meaning dispose will happen in
     * that request's response; it returns false for an already acknowledged purchase, leaving
     * dispose to the caller.
     */
    private boolean acknowledgePurchase(Purchase purchase) {
        if (!purchase.isAcknowledged()) {

            System.err.println("wentToAcknowledge...");
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    // The toast and dispose happen whatever response code the acknowledgement
                    // returns.
                    makeToast("acknowledged...");
                    System.err.println("acknowledged...");
                    System.err.println("billingResult.getDebugMessage() 2:" + billingResult.getDebugMessage());
                    dispose();
                }
            });

            return true;
        } else
            System.err.println("alreadyAcknowledged...");

        return false;

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        System.err.println("billingResult.getDebugMessage() 3:" + billingResult.getDebugMessage());
    }

    void makeToast(final String message) {
        // Toasts must be created on the UI thread, and billing callbacks may arrive elsewhere, so
        // each toast is posted through runOnUiThread and shown centred for the long duration.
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
        System.err.println("disposing PurchaseHistoryAtom...");
        // After endConnection, this client is not reused; a new request creates a new helper.
        billingClient.endConnection();
        purchaser.onDisconnect();
    }





}
