/*
 * Purchase operations the game asks of the platform, each reporting to a PurchaseListener.
 */
package com.galleto.colorju_mandala.other;

public interface Purchasable {

    void purchase(PurchaseListener purchaseListener);

    void checkOldPurchases(PurchaseListener purchaseListener);
}
