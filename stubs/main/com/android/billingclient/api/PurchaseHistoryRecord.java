// Stand-in for Play Billing (not served here): only the calls PurchaseHistoryAtom and PurchaserAtom make.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
}
