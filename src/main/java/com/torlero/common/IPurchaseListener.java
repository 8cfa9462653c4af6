/*
 * Callback an Activity implements to learn the tracked product was bought.
 */
package com.torlero.common;

public interface IPurchaseListener {
    public void onPurchaseSuccess();
}
