/*
 * Stores store data in three maps keyed by product id: owned purchases, purchase history records
 * and SKU details. Each add replaces any earlier entry under the same id, so only the last one per
 * product is kept. The getters return the fields themselves, so changes a caller makes to a
 * returned map show up here.
 */
package org.cocos2dx.iaputil;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * What AthenaIAPHelper knows of the store: owned purchases, purchase history records and SKU
 * details, each map keyed by product id.
 */
public class Inventory {
    private final Map<String, Purchase> _purchaseMap = new HashMap<>();
    private final Map<String, PurchaseHistoryRecord> _purchaseHistoryRecordMap = new HashMap<>();
    private final Map<String, SkuDetails> _skuMap = new HashMap<>();

    public Map<String, Purchase> getPurchaseMap() {
        return _purchaseMap;
    }

    public Map<String, PurchaseHistoryRecord> getPurchaseHistoryRecordMap() {
        return _purchaseHistoryRecordMap;
    }

    public Map<String, SkuDetails> getSkuMap() {
        return _skuMap;
    }

    /**
     * A purchase is filed under its first product id.
     */
    public String getSkuFromPurchase(Purchase purchase) {
        // A purchase that covers several products is found only under the first id in its list; an
        // empty list makes List.get throw IndexOutOfBoundsException.
        return purchase.getSkus().get(0);
    }

    public void addPurchase(Purchase purchase) {
        _purchaseMap.put(getSkuFromPurchase(purchase), purchase);
    }

    public Purchase getPurchase(String sku) {
        return _purchaseMap.get(sku);
    }

    /**
     * Scans the owned purchases one by one. If no purchase has the token, including when
     * purchaseToken is null, the method returns null.
     */
    public Purchase getPurchaseByToken(String purchaseToken) {
        for (Purchase purchase : _purchaseMap.values()) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    public boolean hasPurchase(String sku) {
        return _purchaseMap.containsKey(sku);
    }

    public void erasePurchase(String sku) {
        _purchaseMap.remove(sku);
    }

    public void addPurchaseHistoryRecord(PurchaseHistoryRecord record) {
        // History records also use their first product id as the key, so a second record for the
        // same product replaces the first.
        _purchaseHistoryRecordMap.put(record.getSkus().get(0), record);
    }

    public void addSkuDetails(SkuDetails skuDetails) {
        _skuMap.put(skuDetails.getSku(), skuDetails);
    }

    public SkuDetails getSkuDetails(String sku) {
        return _skuMap.get(sku);
    }
}
