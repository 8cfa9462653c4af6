/*
 * Tracks, in one process-wide object, whether a single in-app product is owned. Building it
 * connects the billing client and scans already-owned purchases once setup succeeds. removeAds
 * starts a purchase flow and remembers the Activity, and onPurchasesUpdated rescans the returned
 * purchases and notifies it. init must set the product id before those scans for a match to count.
 */
package com.torlero.common;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public class InAppPurchase implements PurchasesUpdatedListener {

    private static InAppPurchase mInstance = null;

    private BillingClient mBillingClient;
    private Context mContext;
    /**
     * Only ever set to true; once a match is seen it stays true for the singleton's life.
     */
    private boolean mPurchased;
    private String SkuId;
    private IPurchaseListener mCaller;

    public boolean isPurchased() {
        return mPurchased;
    }

    /**
     * Keeps only the application context, so no Activity is held; synchronized so concurrent first
     * calls build one instance.
     */
    public static synchronized InAppPurchase getInstance(Context context) {
        if (mInstance == null)
            mInstance = new InAppPurchase(context.getApplicationContext());
        return mInstance;
    }

    public void init(String SKU) {
        SkuId = SKU;
    }

    private InAppPurchase(Context context) {
        mContext = context;
        mPurchased = false;
        mBillingClient = BillingClient.newBuilder(mContext).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    // Restores ownership at startup from purchases the billing client already
                    // records, with no purchase flow.
                    Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    List<Purchase> purchases = purchasesResult.getPurchasesList();
                    confirmPurchase(purchases);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void removeAds(Activity activity) {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSku(SkuId)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        mBillingClient.launchBillingFlow(activity, flowParams);
        // The activity must implement IPurchaseListener or this cast throws; it is stored so
        // onPurchasesUpdated can notify it.
        mCaller = (IPurchaseListener)activity;
    }

    private void confirmPurchase (List<Purchase> purchases) {
        for (Purchase purchase:
                purchases) {
            // A null SkuId, when init was never called, matches nothing, since equals(null) is
            // false.
            if (purchase.getSku().equals(SkuId)){
                mPurchased = true;
            }
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        Log.d("reached", "here");
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            confirmPurchase(purchases);
            // Fires on any successful update once ownership is true, including an update for a
            // different product.
            if (mPurchased && mCaller != null)
                mCaller.onPurchaseSuccess();
        }
    }
}
