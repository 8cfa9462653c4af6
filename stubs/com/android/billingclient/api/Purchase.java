package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for the billing client's purchase (1.x API): the store's JSON for one purchase.
 */
public class Purchase {

    private JSONObject mPurchase;

    /**
     * The signature is ignored here; the library's Purchase keeps it for getSignature.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        mPurchase = new JSONObject(jsonPurchaseInfo);
    }

    public String getSku() {
        return mPurchase.optString("productId");
    }

    public static class PurchasesResult {
        private List<Purchase> mPurchaseList;

        PurchasesResult(List<Purchase> purchaseList) {
            mPurchaseList = purchaseList;
        }

        public List<Purchase> getPurchasesList() {
            return mPurchaseList;
        }
    }
}
