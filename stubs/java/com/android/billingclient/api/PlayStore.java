// Stand-in for Google Play Billing 4 (it needs the Play Store's billing service on a device): a store that answers unpaid.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store's side: the products it lists, the purchases each player owns and the record of every
 * purchase made. The caller (the start or a test) lists the products; nobody pays here, unless a
 * test's own call hands the store the purchase that its next billing flow delivers.
 */
public class PlayStore {
    static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    static final Map<String, Purchase> owned = new LinkedHashMap<>();
    static final List<Purchase> made = new ArrayList<>();
    static Purchase nextPayment;

    public static void list(SkuDetails product) {
        products.put(product.getSku(), product);
    }

    public static void payNextFlow(Purchase purchase) {
        nextPayment = purchase;
    }

    static String typeOf(PurchaseHistoryRecord purchase) {
        SkuDetails product = products.get(purchase.getSkus().get(0));
        return product != null ? product.getType() : BillingClient.SkuType.INAPP;
    }

    static void own(Purchase purchase) {
        owned.put(purchase.getPurchaseToken(), purchase);
        made.add(purchase);
    }

    static void acknowledge(String purchaseToken) {
        Purchase purchase = owned.get(purchaseToken);
        if (purchase == null) return;
        try {
            JSONObject json = new JSONObject(purchase.getOriginalJson()).put("acknowledged", true);
            owned.put(purchaseToken, new Purchase(json.toString(), purchase.getSignature()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
