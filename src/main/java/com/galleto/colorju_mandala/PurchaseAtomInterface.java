/*
 * Marker interface with no methods, through which Purchaser holds its current billing helper.
 */
package com.galleto.colorju_mandala;

public interface PurchaseAtomInterface {
}
