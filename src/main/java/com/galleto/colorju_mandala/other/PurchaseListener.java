/*
 * Receives the call PurchaserAtom makes once "premium" is purchased.
 */
package com.galleto.colorju_mandala.other;

public interface PurchaseListener {

    void onPurchase();
}
