// Stand-in for Adjust (the served 5.0.1 refuses to start without its native signature library): it keeps and logs what it would send.
package com.adjust.sdk;

public class AdjustPlayStoreSubscription {
    private final long price;
    private final String currency;
    private final String sku;
    private final String orderId;
    private final String signature;
    private final String purchaseToken;
    private long purchaseTime;

    public AdjustPlayStoreSubscription(long price, String currency, String sku, String orderId,
                                       String signature, String purchaseToken) {
        this.price = price;
        this.currency = currency;
        this.sku = sku;
        this.orderId = orderId;
        this.signature = signature;
        this.purchaseToken = purchaseToken;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    @Override
    public String toString() {
        return "subscription " + sku + " " + price + " " + currency + " order " + orderId
                + " token " + purchaseToken + " signature " + signature + " time " + purchaseTime;
    }
}
