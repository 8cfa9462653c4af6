package com.android.billingclient.api;

/**
 * Stand-in for the billing client's connection listener (1.x API).
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(int billingResponseCode);

    void onBillingServiceDisconnected();
}
