/*
 * Connects a Cocos2d-x game's native code to the Play Billing library. Static entry points called
 * from native code forward to one lazily created instance, which sends the billing requests. That
 * same instance receives every billing, history, sku-details, consume and Adjust verification
 * result through the listener interfaces it implements. Results are kept in a shared Inventory and
 * returned as a callback name plus a string payload, usually the whole inventory as JSON, posted
 * to the GL thread. init must run and its connection must finish first; until then request methods
 * raise their failure callback and getters return false or an empty string.
 */
package org.cocos2dx.iaputil;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.adjust.sdk.purchase.ADJPVerificationInfo;
import com.adjust.sdk.purchase.ADJPVerificationState;
import com.adjust.sdk.purchase.AdjustPurchase;
import com.adjust.sdk.purchase.OnADJPVerificationFinished;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.selnovel.utility.AdjustAnalyticsHelper;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class AthenaIAPHelper implements PurchasesUpdatedListener, PurchaseHistoryResponseListener, BillingClientStateListener, SkuDetailsResponseListener, ConsumeResponseListener, OnADJPVerificationFinished {
    static public final String TAG = "AthenaIAPHelper";

    /**
     * The single shared instance, also passed as the listener for billing calls, so those async
     * results land on this object.
     */
    private static AthenaIAPHelper _instance = null;

    /**
     * Callback names sent as the first argument of onNativeCallback; each failure name pairs with
     * the success name of the same operation.
     */
    private static final String BILLING_SUPPORTED_CALLBACK = "OnBillingSupported";
    private static final String BILLING_NOT_SUPPORTED_CALLBACK = "OnBillingNotSupported";
    private static final String QUERY_INVENTORY_FAILED_CALLBACK = "OnQueryInventoryFailed";
    private static final String QUERY_INVENTORY_SUCCEEDED_CALLBACK = "OnQueryInventorySucceeded";
    private static final String QUERY_SKU_DETAILS_FAILED_CALLBACK = "OnQuerySkuDetailsFailed";
    private static final String QUERY_SKU_DETAILS_SUCCEEDED_CALLBACK = "OnQuerySkuDetailsSucceeded";
    private static final String CONSUME_PURCHASE_SUCCEEDED_CALLBACK = "OnConsumePurchaseSucceeded";
    private static final String CONSUME_PURCHASE_FAILED_CALLBACK = "OnConsumePurchaseFailed";
    private static final String PURCHASE_SUCCEEDED_CALLBACK = "OnPurchaseSucceeded";
    private static final String PURCHASE_FAILED_CALLBACK = "OnPurchaseFailed";
    private static final String RESTORE_FINISHED_CALLBACK = "OnRestoreFinished";
    private static final String RESTORE_FAILED_CALLBACK = "OnRestoreFailed";
    /**
     * When false, debugLog prints nothing; the Log.d call in onPurchasesUpdated ignores this flag.
     */
    private boolean _enableDebug = false;

    /**
     * Implemented in native code and invoked only through raiseCallbackEvent, so it always runs on
     * the GL thread.
     */
    private static native void onNativeCallback(String callbackType, String callbackData);
    /**
     * Native hook fed by onVerificationFinished once Adjust reports a passed verification.
     */
    private static native void onPurchaseValidated(String product_title, String product_id,
            float product_price, String product_currency, float transaction_revenue,
            String transaction_currency, String transaction_id);

    /**
     * Created on the first initIAP run and kept when the client is rebuilt, so loaded products,
     * purchases and history stay across a reconnect.
     */
    private Inventory _inventory = null;
    /**
     * Replaced on each initIAP run that is not already connected; null after unbindService or a
     * failed build, which keeps isInited false.
     */
    private BillingClient _billingClient;
    /**
     * Refreshed from the Cocos2dx context on each init call; used to post work to the UI thread
     * and to host the purchase screen.
     */
    private Activity _currentActivity;
    /**
     * Base64 X.509-encoded RSA public key read by verifyPurchaseSignature; a null or empty key
     * makes every purchase fail verification.
     */
    private String _publicKey;
    /**
     * Not changed anywhere in this class; gates Adjust tracking after each verified purchase.
     */
    private boolean _enableAdjustTracking = true;

    /**
     * Pending flags for the two purchase queries in queryInventoryAsync; the inventory callback is
     * raised only once both are false.
     */
    private boolean _isQueryingInAppPurchases = false;
    private boolean _isQueryingSubsPurchases = false;

    public AthenaIAPHelper() {}

    /**
     * Every static entry point goes through here, which also ensures _instance is set before
     * initIAP hands it to the billing client.
     */
    public static AthenaIAPHelper getInstance() {
        if (_instance == null) {
            _instance = new AthenaIAPHelper();
        }
        return _instance;
    }

    public static void enableDebug(boolean enable) {
        getInstance()._enableDebug = enable;
    }

    /**
     * Must come before any other entry point; completion is reported asynchronously as
     * OnBillingSupported or OnBillingNotSupported.
     */
    public static void init(String key) {
        getInstance().initIAP(key);
    }

    /**
     * Returns false until the billing connection is ready, whatever the device supports.
     */
    public static boolean areSubscriptionsSupported() {
        if (!getInstance().isInited()) {
            return false;
        }

        return getInstance().isSubscriptionSupport();
    }

    public static void restorePurchases() {
        getInstance().restorePurchasesAsync();
    }

    public static void queryInventory() {
        getInstance().queryInventoryAsync();
    }

    public static void querySkuDetails(String[] products, String[] subscriptions) {
        getInstance().querySkuDetailsAsync(products, subscriptions);
    }

    /**
     * Products and subscriptions start the same flow; the result arrives later through
     * onPurchasesUpdated.
     */
    public static void purchaseProduct(String productId, String developerPayload) {
        getInstance().launchPurchaseFlow(productId);
    }

    public static void purchaseSubscription(String productId, String developerPayload) {
        getInstance().launchPurchaseFlow(productId);
    }

    public static void consumeProduct(String product) {
        getInstance().consumeAsync(product);
    }

    /**
     * Answers from the cached inventory, so it reflects the last inventory query or completed
     * purchase rather than a live lookup.
     */
    public static boolean hasPurchase(String productId) {
        if (!getInstance().isInited() || getInstance()._inventory == null) {
            return false;
        }
        Inventory inventory = getInstance()._inventory;
        return inventory.hasPurchase(productId);
    }

    /**
     * Empty string when not connected, when there is no inventory, or when details for the id were
     * never loaded through querySkuDetails.
     */
    public static String getCurrencyCode(String productId) {
        if (!getInstance().isInited() || getInstance()._inventory == null) {
            return "";
        }
        Inventory inventory = getInstance()._inventory;
        SkuDetails skuDetails = inventory.getSkuDetails(productId);
        if (skuDetails == null) {
            return "";
        }
        return skuDetails.getPriceCurrencyCode();
    }

    public static String getLocalizedPrice(String productId) {
        if (!getInstance().isInited() || getInstance()._inventory == null) {
            return "";
        }

        Inventory inventory = getInstance()._inventory;
        SkuDetails skuDetails = inventory.getSkuDetails(productId);

        if (skuDetails == null) {
            return "";
        }

        // Converts micros to units and formats with two decimals and the default locale's
        // grouping, without a currency symbol; 1234560000 micros becomes 1234.56, shown as
        // "1,234.56" in an English locale.
        float price = skuDetails.getPriceAmountMicros() / 1e6f;
        return String.format("%1$,.2f", price);
    }

    private void debugLog(final String str) {
        if (_enableDebug) {
            Log.d(TAG, "JAVA AthenaIAP " + str);
        }
    }

    /**
     * Posting through runOnGLThread means native code receives every result on the GL thread,
     * whichever thread the billing result came in on.
     */
    private void raiseCallbackEvent(final String tmpCallbackType, final String tmpCallbackData) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                onNativeCallback(tmpCallbackType, tmpCallbackData);
            }
        });
    }

    /**
     * Ready means an activity is known, a client exists and its connection has finished setting
     * up; every request and response handler checks this first.
     */
    private boolean isInited() {
        if (_currentActivity != null && _billingClient != null && _billingClient.isReady()) {
            return true;
        }
        return false;
    }

    private void initIAP(String key) {
        // The activity and key are set before the readiness check, so a repeat init call can
        // change the key while keeping an existing connection.
        _currentActivity = (Activity)Cocos2dxActivity.getContext();
        _publicKey = key;

        if (isInited()) {
            return;
        }

        // Client teardown and creation both happen on the UI thread.
        _currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Drops any earlier client before building a new one, so a stale connection is not
                // left next to the new client.
                unbindService();

                try {
                    if (_inventory == null) {
                        _inventory = new Inventory();
                    }
                    debugLog("Starting setup.");
                    // Results go to this instance; enablePendingPurchases lets pending purchases
                    // be delivered, and onPurchasesUpdated then reports them as not completed.
                    _billingClient = BillingClient.newBuilder(_currentActivity)
                            .setListener(_instance)
                            .enablePendingPurchases()
                            .build();
                    // The outcome arrives in onBillingSetupFinished; until then isInited stays
                    // false and requests fail at once.
                    _billingClient.startConnection(_instance);
                }
                catch (Exception e) {
                    // Clearing the client keeps isInited false after a failed build.
                    _billingClient = null;
                    debugLog("initIAP has an exception: " + e.getMessage());
                }
            }
        });
    }


    public boolean isSubscriptionSupport() {
        if (_billingClient == null) {
            return false;
        }

        // Any response other than OK, including a null result, counts as unsupported.
        BillingResult responseCode = _billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        return responseCode != null && responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    public void unbindService() {
        if (_billingClient != null) {
            try {
                // endConnection is called only on a ready client; the field is cleared unless
                // endConnection throws, in which case the old client is kept.
                if (_billingClient.isReady()) {
                    _billingClient.endConnection();
                }
                _billingClient = null;
            }
            catch (Exception exception) {
                debugLog("Error while call _billingClient.endConnection: " + exception.getMessage());
            }
        }
    }


    private void restorePurchasesAsync() {
        if (!isInited()) {
            raiseCallbackEvent(RESTORE_FAILED_CALLBACK, "Billing isn't support. Please init before restorePurchases");
            return;
        }

        _currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // History is cleared first, so the restore reports only records returned by
                    // these two queries.
                    _inventory.getPurchaseHistoryRecordMap().clear();

                    // Each query answers through onPurchaseHistoryResponse, which raises its own
                    // callback, so a restore normally produces two callbacks; when both succeed,
                    // the later one includes records of both types.
                    _billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP,_instance);
                    _billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS,_instance);
                }
                catch (Exception e) {
                    debugLog("restorePurchasesAsync has an exception: " + e.getMessage());
                    raiseCallbackEvent(RESTORE_FAILED_CALLBACK,
                            "restorePurchasesAsync has an exception: " + e.getMessage());
                }
            }
        });
    }

    private void querySkuDetailsAsync(String[] itemSkus, String[] subsSkus) {
        if (!isInited()) {
            raiseCallbackEvent(QUERY_SKU_DETAILS_FAILED_CALLBACK, "Billing isn't support. Please init before querySkuDetails");
            return;
        }

        _currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Null and empty arrays both count as absent; the call fails only when both
                    // are absent.
                    boolean isItemSkuValid = itemSkus != null && itemSkus.length > 0;
                    boolean isSubSkuValid = subsSkus != null && subsSkus.length > 0;

                    if (!isItemSkuValid && !isSubSkuValid) {
                        raiseCallbackEvent(QUERY_SKU_DETAILS_FAILED_CALLBACK, "Both itemSkus & subsSkus are empty. At least one of them mustn't be empty");
                        return;
                    }

                    if (isItemSkuValid) {
                        List<String> skuList = Arrays.asList(itemSkus);

                        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                                .setType(BillingClient.SkuType.INAPP)
                                .setSkusList(skuList)
                                .build();

                        // Each type is a separate request answered through onSkuDetailsResponse,
                        // so querying both types yields two result callbacks.
                        _billingClient.querySkuDetailsAsync(params, _instance);
                    }

                    if (isSubSkuValid) {
                        List<String> skuList = Arrays.asList(subsSkus);

                        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                                .setType(BillingClient.SkuType.SUBS)
                                .setSkusList(skuList)
                                .build();

                        _billingClient.querySkuDetailsAsync(params, _instance);
                    }
                }
                catch (Exception e) {
                    debugLog("Error querySkuDetailsAsync: " + e.getMessage());
                    raiseCallbackEvent(QUERY_SKU_DETAILS_FAILED_CALLBACK,
                            "querySkuDetailsAsync has an exception: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Runs once both purchase queries have answered. Within this class it is the only path that
     * acknowledges purchases, so a purchase completed through launchPurchaseFlow is acknowledged
     * by a later queryInventory call.
     */
    private void onQuerryCompleted() {
        acknowledgeAllCompletedPurchases();

        String str_data = "";

        try {
            str_data = inventoryToJson(_inventory);
        }
        catch (JSONException e) {
            raiseCallbackEvent(QUERY_INVENTORY_FAILED_CALLBACK, "Couldn't serialize the inventory");
            return;
        }

        raiseCallbackEvent(QUERY_INVENTORY_SUCCEEDED_CALLBACK, str_data);
    }

    private void queryInventoryAsync() {
        if (!isInited()) {
            raiseCallbackEvent(QUERY_INVENTORY_FAILED_CALLBACK, "Billing isn't support. Please init before queryInventory");
            return;
        }

        // Each flag is raised just before its query; the callback that answers last finds both
        // flags false and calls onQuerryCompleted, while the earlier one only stores its
        // purchases.
        _isQueryingInAppPurchases = true;
        _billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                // The inventory is not cleared before adding, unlike the history map in
                // restorePurchasesAsync.
                for (Purchase purchase : purchases) {
                    _inventory.addPurchase(purchase);
                }
                _isQueryingInAppPurchases = false;

                if (!_isQueryingInAppPurchases && !_isQueryingSubsPurchases) {
                    onQuerryCompleted();
                }
            }
        });

        _isQueryingSubsPurchases = true;
        _billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                for (Purchase purchase : purchases) {
                    _inventory.addPurchase(purchase);
                }
                _isQueryingSubsPurchases = false;

                if (!_isQueryingInAppPurchases && !_isQueryingSubsPurchases) {
                    onQuerryCompleted();
                }
            }
        });
    }

    private void launchPurchaseFlow(String sku) {
        if (!isInited()) {
            raiseCallbackEvent(PURCHASE_FAILED_CALLBACK, "Billing isn't support. Please init before launchPurchaseFlow");
            return;
        }

        try {
            // Requires sku details loaded earlier through querySkuDetails; without them the
            // purchase screen cannot be opened.
            SkuDetails skuDetails = _inventory.getSkuDetails(sku);

            if (skuDetails != null) {
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();
                // Opens the purchase screen; the outcome arrives later in onPurchasesUpdated, not
                // here.
                _billingClient.launchBillingFlow(_currentActivity, billingFlowParams);
            }
            else {
                debugLog("launchPurchaseFlow failed. Cannot find SkuDetails of sku: " + sku);
                raiseCallbackEvent(PURCHASE_FAILED_CALLBACK, "Cannot find SkuDetails of sku: " + sku);
            }
        }
        catch (Exception e) {
            debugLog("launchPurchaseFlow has exception: " + e.getMessage());
            raiseCallbackEvent(PURCHASE_FAILED_CALLBACK, "launchPurchaseFlow has an exception: " + sku);
        }
    }

    private void consumeAsync(String sku) {
        if (!isInited()) {
            raiseCallbackEvent(CONSUME_PURCHASE_FAILED_CALLBACK, "Billing isn't support. Please init before consume");
            return;
        }

        _currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Consumption goes through the cached purchase for the sku, so that purchase
                    // must already be in the inventory from queryInventory or a completed
                    // purchase.
                    Purchase purchase = _inventory.getPurchase(sku);
                    if (purchase == null) {
                        raiseCallbackEvent(CONSUME_PURCHASE_FAILED_CALLBACK,
                                "Cannot find purchase for sku: " + sku);
                        return;
                    }

                    ConsumeParams consumeParams = ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
                    // Answered in onConsumeResponse, which finds the purchase again by its token.
                    _billingClient.consumeAsync(consumeParams, _instance);
                }
                catch(Exception exception) {
                    exception.printStackTrace();
                    raiseCallbackEvent(CONSUME_PURCHASE_FAILED_CALLBACK,
                            "consumeAsync has an exception: " + exception.getMessage());
                }
            }
        });
    }


    /**
     * The outcome is only logged; no native callback is raised for acknowledgement.
     */
    private void acknowledgePurchase(final String sku, String purchaseToken) {
        if (!isInited()) {
            debugLog("Billing isn't support. Please init before acknowledgePurchase");
            return;
        }

        debugLog("Start acknowledgePurchase " + sku);
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        _billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        debugLog("onAcknowledgePurchaseResponse " + sku + " "
                                + convertBillingResultToString(billingResult));
                    }
                });
    }

    private void acknowledgeAllCompletedPurchases() {
        if (_inventory != null) {
            Map<String, Purchase> purchaseMap = _inventory.getPurchaseMap();
            for (Purchase purchase : purchaseMap.values()) {
                // Pending and already acknowledged purchases are skipped.
                if (!purchase.isAcknowledged() && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    acknowledgePurchase(_inventory.getSkuFromPurchase(purchase), purchase.getPurchaseToken());
                }
            }
        }
    }

    /**
     * Serialises the three inventory maps into one object; each map becomes an array of [key,
     * originalJson] pairs whose second element is the raw JSON text as a string, not a nested
     * object, e.g. {"purchaseMap":[["k","{...}"]],"purchaseHistoryMap":[],"skuMap":[]}.
     */
    private String inventoryToJson(Inventory inventory) throws JSONException {
        JSONStringer jsonStringer = new JSONStringer();
        jsonStringer.object();

        jsonStringer.key("purchaseMap");
        jsonStringer.array();
        for (Map.Entry<String, Purchase> entry : inventory.getPurchaseMap().entrySet()) {
            jsonStringer.array();
            jsonStringer.value(entry.getKey());
            jsonStringer.value(entry.getValue().getOriginalJson());
            jsonStringer.endArray();
        }
        jsonStringer.endArray();

        jsonStringer.key("purchaseHistoryMap");
        jsonStringer.array();
        for (Map.Entry<String, PurchaseHistoryRecord> entry : inventory.getPurchaseHistoryRecordMap().entrySet()) {
            jsonStringer.array();
            jsonStringer.value(entry.getKey());
            jsonStringer.value(entry.getValue().getOriginalJson());
            jsonStringer.endArray();
        }
        jsonStringer.endArray();

        jsonStringer.key("skuMap");
        jsonStringer.array();
        for (Map.Entry<String, SkuDetails> entry : inventory.getSkuMap().entrySet()) {
            jsonStringer.array();
            jsonStringer.value(entry.getKey());
            jsonStringer.value(entry.getValue().getOriginalJson());
            jsonStringer.endArray();
        }
        jsonStringer.endArray();

        jsonStringer.endObject();
        return jsonStringer.toString();
    }

    /**
     * Reports the outcome of startConnection; an OK result alone is not enough, because the client
     * must also report ready.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        try {
            if (!isBillingResultOK(billingResult)) {
                raiseCallbackEvent(BILLING_NOT_SUPPORTED_CALLBACK, convertBillingResultToString(billingResult));
                return;
            }

            debugLog("billingClient.isReady = " + _billingClient.isReady());

            if (!_billingClient.isReady()) {
                raiseCallbackEvent(BILLING_NOT_SUPPORTED_CALLBACK, "BillingResult is not ready");
                return;
            }

            raiseCallbackEvent(BILLING_SUPPORTED_CALLBACK, "");
        } catch (Exception e) {
            raiseCallbackEvent(BILLING_NOT_SUPPORTED_CALLBACK,
                    "onBillingSetupFinished has an exception: " + e.getMessage());
        }
    }

    /**
     * No reconnection is attempted here; the native side only receives OnBillingNotSupported.
     */
    @Override
    public void onBillingServiceDisconnected() {
        debugLog("Billing service disconnected.");

        raiseCallbackEvent(BILLING_NOT_SUPPORTED_CALLBACK,
                "Billing service disconnected.");
    }

    /**
     * Adds the returned details to the inventory and reports the whole inventory, not just this
     * response; an OK response with no details still reports success.
     */
    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (!isInited()) {
            raiseCallbackEvent(QUERY_SKU_DETAILS_FAILED_CALLBACK, "Billing isn't support. Please init before onSkuDetailsResponse");
            return;
        }

        if (!isBillingResultOK(billingResult)) {
            raiseCallbackEvent(QUERY_SKU_DETAILS_FAILED_CALLBACK, convertBillingResultToString(billingResult));
            return;
        }

        String str_data = "";

        if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
            for (SkuDetails skuDetails : skuDetailsList) {
                _inventory.addSkuDetails(skuDetails);
            }
        }

        try {
            str_data = inventoryToJson(_inventory);
        }
        catch (JSONException e) {
            raiseCallbackEvent(QUERY_SKU_DETAILS_FAILED_CALLBACK, "Couldn't serialize the inventory");
            return;
        }

        raiseCallbackEvent(QUERY_SKU_DETAILS_SUCCEEDED_CALLBACK, str_data);
    }

    /**
     * Receives the result of each purchase flow; every purchase in the list is reported
     * separately, so one update can raise several callbacks of either kind.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (!isInited()) {
            raiseCallbackEvent(PURCHASE_FAILED_CALLBACK, "Billing isn't support. Please init before onPurchasesUpdated");
            return;
        }

        if (!isBillingResultOK(billingResult)) {
            raiseCallbackEvent(PURCHASE_FAILED_CALLBACK, convertBillingResultToString(billingResult));
            return;
        }

        if (purchases == null || purchases.isEmpty()) {
            raiseCallbackEvent(PURCHASE_FAILED_CALLBACK, "Have successful callback but Purchase is empty");
            return;
        }

        for (Purchase purchase : purchases) {
            // Pending purchases are reported as failures and are not stored.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                debugLog("Purchase is not completed yet: " + purchase.getOrderId());
                raiseCallbackEvent(PURCHASE_FAILED_CALLBACK, "Purchase is not completed yet");
                continue;
            }

            // A purchase that fails the RSA check is neither stored nor tracked.
            if (!verifyPurchaseSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                debugLog("Purchase signature verification failed: " + purchase.getOrderId());
                raiseCallbackEvent(PURCHASE_FAILED_CALLBACK, "Purchase signature verification failed");
                continue;
            }

            _inventory.addPurchase(purchase);

            // The success payload wraps the parsed purchase JSON and its signature, as
            // {"json":{...},"signature":"..."}; if the JSON cannot be parsed, the raw string is
            // sent under the same success callback.
            JSONObject json = new JSONObject();
            try {
                json.put("json", new JSONObject(purchase.getOriginalJson()));
                json.put("signature", purchase.getSignature());
                Log.d("cocos", "PURCHASE_SUCCEEDED_CALLBACK json:" + json.toString());
                raiseCallbackEvent(PURCHASE_SUCCEEDED_CALLBACK, json.toString());

            } catch (JSONException e) {

                e.printStackTrace();
                raiseCallbackEvent(PURCHASE_SUCCEEDED_CALLBACK, purchase.getOriginalJson());

            }

            // Tracking runs after the success callback is queued, and only for completed, verified
            // purchases.
            if (_enableAdjustTracking) {
                adjustPurchaseTracking(purchase);
            }
        }

    }

    /**
     * Adds each returned record and reports the whole inventory, including records of the other
     * type if that query has already answered.
     */
    @Override
    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
        if (!isInited()) {
            raiseCallbackEvent(RESTORE_FAILED_CALLBACK, "Billing isn't support. Please init before onPurchaseHistoryResponse");
            return;
        }

        if (!isBillingResultOK(billingResult)) {
            raiseCallbackEvent(RESTORE_FAILED_CALLBACK, convertBillingResultToString(billingResult));
            return;
        }

        if (purchaseHistoryRecordList != null && !purchaseHistoryRecordList.isEmpty()) {
            for (PurchaseHistoryRecord record : purchaseHistoryRecordList) {
                _inventory.addPurchaseHistoryRecord(record);
            }
        }

        String str_data = "";

        try {
            str_data = inventoryToJson(_inventory);
        }
        catch (JSONException e) {
            raiseCallbackEvent(RESTORE_FAILED_CALLBACK, "Couldn't serialize the inventory");
            return;
        }

        raiseCallbackEvent(RESTORE_FINISHED_CALLBACK, str_data);
    }

    /**
     * Removes the consumed purchase from the inventory by sku and reports its original JSON; if
     * the token matches no cached purchase, a failure is raised even though the library returned
     * OK.
     */
    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        if (!isInited()) {
            raiseCallbackEvent(CONSUME_PURCHASE_FAILED_CALLBACK, "Billing isn't support. Please init before onConsumeResponse");
            return;
        }

        if (!isBillingResultOK(billingResult)) {
            raiseCallbackEvent(CONSUME_PURCHASE_FAILED_CALLBACK, convertBillingResultToString(billingResult));
            return;
        }

        Purchase purchase = _inventory.getPurchaseByToken(purchaseToken);
        if (purchase == null) {
            raiseCallbackEvent(CONSUME_PURCHASE_FAILED_CALLBACK,
                    "Cannot find purchase for purchaseToken: " + purchaseToken);
            return;
        }

        String sku = _inventory.getSkuFromPurchase(purchase);
        _inventory.erasePurchase(sku);

        raiseCallbackEvent(CONSUME_PURCHASE_SUCCEEDED_CALLBACK, purchase.getOriginalJson());
    }

    /**
     * A response code of 3 with debug message m becomes "3|m"; this string is the payload of most
     * failure callbacks.
     */
    private String convertBillingResultToString(BillingResult billinResult) {
        if (billinResult == null)
            return "BillingResult is null";
        else
            return billinResult.getResponseCode() + "|" + billinResult.getDebugMessage();
    }

    private boolean isBillingResultOK(BillingResult billinResult) {
        return billinResult != null && billinResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Decodes the key into an RSA public key and checks a SHA1withRSA signature over the UTF-8
     * bytes of the purchase JSON against the Base64-decoded signature. Empty inputs and any
     * decoding or crypto exception return false instead of throwing.
     */
    private boolean verifyPurchaseSignature(String signedData, String signature) {
        if (TextUtils.isEmpty(_publicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(_publicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            debugLog("verifyPurchaseSignature has an exception: " + e.getMessage());
            return false;
        }
    }


    /* Adjust Purchase Tracking Process
	 * Subscriptions are tracked directly. Other purchases are verified through Adjust first,
	 * and the revenue is only tracked once the verification has passed.
	 */
    private static String _verifyingOrderId = "";
    /**
     * Written in adjustPurchaseTracking and read back in onVerificationFinished; they hold only
     * the most recent non-subscription purchase sent for verification.
     */
    private static String _verifyingSkuId = "";

    /**
     * Relies on the sku details for the purchased sku being in the inventory, as they are when the
     * purchase was started through launchPurchaseFlow.
     */
    private void adjustPurchaseTracking(Purchase purchase) {
        String sku = _inventory.getSkuFromPurchase(purchase);

        SkuDetails skuDetails = _inventory.getSkuDetails(sku);
        String currency = skuDetails.getPriceCurrencyCode();
        String transactionId = purchase.getOrderId();

        // The type stored in the sku details picks the branch; subscriptions are tracked at once
        // with the price still in micros.
        if (skuDetails.getType().equals(BillingClient.SkuType.SUBS)) {
            /*
                Tracking subscription
             */
            AdjustAnalyticsHelper.trackingSubscription(skuDetails.getPriceAmountMicros(), currency, sku,
                    purchase.getOrderId(), purchase.getSignature(), purchase.getPurchaseToken(),
                    purchase.getPurchaseTime());
        } else {
            // Other purchases: verify first, revenue is tracked in onVerificationFinished

            _verifyingSkuId = sku;
            // Saved because the verification callback receives only the verification info, so this
            // is how it recovers which sku and order it belongs to.
            _verifyingOrderId = transactionId;

            // This object is the listener, so the result comes back in onVerificationFinished.
            AdjustPurchase.verifyPurchase(sku, purchase.getPurchaseToken(), purchase.getDeveloperPayload(), this);

        }
    }


    /**
     * Only a passed verification is acted on; other states, or missing sku details, end without
     * tracking or a native call.
     */
    @Override
    public void onVerificationFinished(ADJPVerificationInfo verificationInfo) {
        /*
            Tracking revenue then passing the validated purchase to native code
         */
        if (verificationInfo.getVerificationState() == ADJPVerificationState.ADJPVerificationStatePassed) {
            SkuDetails skuDetails = _inventory.getSkuDetails(_verifyingSkuId);
            if (skuDetails != null) {
                // Micros to units as a double, e.g. 4990000 micros gives 4.99; this is tracked as
                // revenue, then narrowed to float for native code.
                double price = skuDetails.getPriceAmountMicros() / 1000000.0;
                String currency = skuDetails.getPriceCurrencyCode();

                AdjustAnalyticsHelper.trackingRevenueEvent(price, currency, _verifyingOrderId);

                String product_title = skuDetails.getTitle();
                String product_id = _verifyingSkuId;
                float product_price = (float) price;
                String product_currency = currency;
                float transaction_revenue = (float) price;
                // The transaction currency is passed as an empty string, while the product
                // currency carries the code.
                String transaction_currency = "";
                String transaction_id = _verifyingOrderId;

                // Called directly rather than through raiseCallbackEvent, so it runs on the thread
                // that delivered the verification result.
                onPurchaseValidated(product_title, product_id, product_price,
                        product_currency, transaction_revenue, transaction_currency, transaction_id);
            }

        }
    }
}
