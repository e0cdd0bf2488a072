// Stand-in for Google Play Billing 4 (it needs the Play Store's billing service on a device): a store that answers unpaid.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
