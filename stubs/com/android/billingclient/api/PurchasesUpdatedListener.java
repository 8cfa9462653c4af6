package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the billing client's purchase listener (1.x API).
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
