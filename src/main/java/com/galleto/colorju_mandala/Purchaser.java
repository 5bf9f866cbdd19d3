/*
 * Runs one billing task at a time. purchase and checkOldPurchases each set a busy flag and create
 * a new helper; while the flag is set, both calls only show a toast and return. The flag is
 * cleared in onDisconnect, which PurchaseHistoryAtom.dispose calls.
 */
package com.galleto.colorju_mandala;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.galleto.colorju_mandala.other.Purchasable;
import com.galleto.colorju_mandala.other.PurchaseListener;

public class Purchaser implements Purchasable{

    /**
     * Holds the latest helper; each accepted request replaces it.
     */
    private PurchaseAtomInterface purchaseAtomInterface = null;
    private final Activity activity;
    /**
     * True from an accepted request until onDisconnect; every request in between is turned away.
     */
    private boolean wait = false;

    Purchaser(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void purchase(PurchaseListener purchaseListener) {
        if(wait) {
            System.err.println("wait.. 1");
            // The toast is posted to the UI thread because requests can arrive from the game
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(activity, "Wait", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
            return;
        }

        wait = true;
        purchaseAtomInterface = new PurchaserAtom(this,activity,purchaseListener);
    }

    public void onDisconnect() {
        System.err.println("Purchaser.onDisconnect");
        wait = false;
    }

    @Override
    public void checkOldPurchases(PurchaseListener purchaseListener) {
        if(wait) {
            System.err.println("wait.. 2");

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(activity, "Wait 2", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
            return;
        }

        wait = true;
        // PurchaseHistoryAtom starts connecting in its constructor, so creating it starts the
        // whole check.
        purchaseAtomInterface = new PurchaseHistoryAtom(this,activity,purchaseListener);

    }
}
