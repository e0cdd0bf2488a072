/*
 * Drives the game's in-app purchase helper against a faked Play store and checks what it reports
 * back. Before each test the activity starts in its own sandbox and the store lists a one-time
 * "coins" product and a "vip" subscription. The helper's answers are read from the log of calls
 * the native side received. Billing work completes on the main looper, so tests idle the looper
 * after helper calls before reading callbacks. Most tests begin with initBilling, which leaves
 * only the callbacks of the step under test in the log.
 */
package gameside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.iaputil.AthenaIAPHelper;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(NewProcessRunner.class)
public class PurchasesTest {
    /** What the game hands init: its Play licence key, which this project doesn't hold. */
    private static final String LICENCE_KEY = "YOUR_PLAY_LICENCE_KEY";

    @Before
    public void startTheGame() throws Exception {
        Robolectric.buildActivity(AppActivity.class).create().start().resume();
        idle();
        // The log is cleared after start-up so no test sees start-up calls; the listings come
        // next, so the store knows both products before any query.
        NativeSide.calls.clear();
        // A one-time ("inapp") product whose price_amount_micros of 1990000 is 1.99 USD; the price
        // test expects the helper to report "1.99" and "USD" from these fields.
        PlayStore.list(new SkuDetails("{\"productId\":\"coins\",\"type\":\"inapp\",\"price\":\"$1.99\","
                + "\"price_amount_micros\":1990000,\"price_currency_code\":\"USD\",\"title\":\"Coins\"}"));
        // Listed as a subscription, so it is asked for through the second array of
        // querySkuDetails, not the first.
        PlayStore.list(new SkuDetails("{\"productId\":\"vip\",\"type\":\"subs\",\"price\":\"$4.99\","
                + "\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\",\"title\":\"VIP\"}"));
    }

    /**
     * Runs everything queued on the main looper; billing answers are delivered there, so callbacks
     * only appear in the log after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Shared setup: init, then fetch details for coins and vip so later purchases can find their
     * SkuDetails; the log is cleared last so init and query callbacks don't mix with the ones
     * under test.
     */
    private static void initBilling() {
        AthenaIAPHelper.init(LICENCE_KEY);
        idle();
        AthenaIAPHelper.querySkuDetails(new String[]{"coins"}, new String[]{"vip"});
        idle();
        NativeSide.calls.clear();
    }

    /** The data of each callback of that type that the game received, in order. */
    private static List<String> callbacks(String type) {
        List<String> data = new ArrayList<>();
        // Log entries read "onNativeCallback(type, data)"; the prefix and the closing ')' are cut
        // away, so "onNativeCallback(OnPurchaseFailed, 1|User canceled)" yields "1|User canceled",
        // and a callback with empty data yields "".
        String prefix = "onNativeCallback(" + type + ", ";
        for (String call : NativeSide.calls) {
            if (call.startsWith(prefix)) data.add(call.substring(prefix.length(), call.length() - 1));
        }
        return data;
    }

    /** The store makes the next billing flow pay with this purchase; the test signs it itself. */
    private static void storePaysNextFlow(String productId, String token) throws Exception {
        // An unacknowledged purchase in state 0 whose order id reuses the token, so token
        // "token-1" gives order "GPA.token-1".
        JSONObject json = new JSONObject().put("orderId", "GPA." + token).put("productId", productId)
                .put("purchaseToken", token).put("purchaseState", 0).put("purchaseTime", 1700000000000L)
                .put("acknowledged", false).put("developerPayload", "");
        // The signature is a fixed string, so the helper's signature check fails it, as
        // aPaymentMustMeetTheSignatureCheck shows; the store still keeps the purchase, which the
        // inventory and consume tests rely on.
        PlayStore.payNextFlow(new Purchase(json.toString(), "c2lnbmVkIGJ5IHRoZSB0ZXN0"));
    }

    /**
     * The payment is armed before the flow launches; without it the flow ends as user-cancelled,
     * as buyingFromTheUnpaidStoreFails shows.
     */
    private static void buyThroughTheStore(String productId, String token) throws Exception {
        storePaysNextFlow(productId, token);
        AthenaIAPHelper.purchaseProduct(productId, "");
        idle();
    }

    /**
     * Subscriptions read as unsupported until init's connection completes on the looper; init then
     * answers with a single OnBillingSupported carrying empty data.
     */
    @Test
    public void initSetsUpBillingWithSubscriptions() {
        assertFalse(AthenaIAPHelper.areSubscriptionsSupported());
        AthenaIAPHelper.init(LICENCE_KEY);
        idle();
        assertEquals(List.of(""), callbacks("OnBillingSupported"));
        assertTrue(AthenaIAPHelper.areSubscriptionsSupported());
    }

    /**
     * Without init, each job answers with its own failure callback and the lookups give false or
     * an empty price; one idle delivers all five failures.
     */
    @Test
    public void everyJobFailsBeforeInit() {
        AthenaIAPHelper.querySkuDetails(new String[]{"coins"}, null);
        AthenaIAPHelper.purchaseProduct("coins", "");
        AthenaIAPHelper.queryInventory();
        AthenaIAPHelper.consumeProduct("coins");
        AthenaIAPHelper.restorePurchases();
        idle();
        assertEquals(List.of("Billing isn't support. Please init before querySkuDetails"), callbacks("OnQuerySkuDetailsFailed"));
        assertEquals(List.of("Billing isn't support. Please init before launchPurchaseFlow"), callbacks("OnPurchaseFailed"));
        assertEquals(List.of("Billing isn't support. Please init before queryInventory"), callbacks("OnQueryInventoryFailed"));
        assertEquals(List.of("Billing isn't support. Please init before consume"), callbacks("OnConsumePurchaseFailed"));
        assertEquals(List.of("Billing isn't support. Please init before restorePurchases"), callbacks("OnRestoreFailed"));
        assertFalse(AthenaIAPHelper.hasPurchase("coins"));
        assertEquals("", AthenaIAPHelper.getLocalizedPrice("coins"));
    }

    /**
     * Two success callbacks arrive, and the second's skuMap holds two entries; the unlisted id
     * gets no details, so its price and currency read as empty strings.
     */
    @Test
    public void productDetailsGiveTheirPrices() throws Exception {
        AthenaIAPHelper.init(LICENCE_KEY);
        idle();
        AthenaIAPHelper.querySkuDetails(new String[]{"coins", "unlisted"}, new String[]{"vip"});
        idle();

        List<String> answers = callbacks("OnQuerySkuDetailsSucceeded");
        assertEquals(2, answers.size());
        assertEquals(2, new JSONObject(answers.get(1)).getJSONArray("skuMap").length());
        assertEquals("1.99", AthenaIAPHelper.getLocalizedPrice("coins"));
        assertEquals("4.99", AthenaIAPHelper.getLocalizedPrice("vip"));
        assertEquals("USD", AthenaIAPHelper.getCurrencyCode("coins"));
        assertEquals("", AthenaIAPHelper.getLocalizedPrice("unlisted"));
        assertEquals("", AthenaIAPHelper.getCurrencyCode("unlisted"));
    }

    /**
     * An empty product array together with a null subscription array counts as both lists empty.
     */
    @Test
    public void emptyProductListsFail() {
        AthenaIAPHelper.init(LICENCE_KEY);
        idle();
        AthenaIAPHelper.querySkuDetails(new String[]{}, null);
        idle();
        assertEquals(List.of("Both itemSkus & subsSkus are empty. At least one of them mustn't be empty"),
                callbacks("OnQuerySkuDetailsFailed"));
    }

    /**
     * No payment is armed. The unlisted id fails on the missing details, and its failure comes
     * first in the log, ahead of the flow results for coins and vip, which each fail as
     * user-cancelled with code 1.
     */
    @Test
    public void buyingFromTheUnpaidStoreFails() {
        initBilling();
        AthenaIAPHelper.purchaseProduct("coins", "");
        AthenaIAPHelper.purchaseSubscription("vip", "");
        AthenaIAPHelper.purchaseProduct("unlisted", "");
        idle();
        assertEquals(List.of("Cannot find SkuDetails of sku: unlisted", "1|User canceled", "1|User canceled"),
                callbacks("OnPurchaseFailed"));
        assertFalse(AthenaIAPHelper.hasPurchase("coins"));
    }

    /**
     * The store pays, but the purchase fails the signature check, so the helper reports a failure,
     * no success, and does not count coins as owned.
     */
    @Test
    public void aPaymentMustMeetTheSignatureCheck() throws Exception {
        initBilling();
        buyThroughTheStore("coins", "token-1");
        assertEquals(List.of("Purchase signature verification failed"), callbacks("OnPurchaseFailed"));
        assertEquals(List.of(), callbacks("OnPurchaseSucceeded"));
        assertFalse(AthenaIAPHelper.hasPurchase("coins"));
    }

    /**
     * Both purchases stay in the store despite the signature failure, and the first inventory
     * query lists both and marks them owned. The second query shows no unacknowledged purchase, so
     * the first query acknowledged what it found. Purchases sit in purchaseMap as JSON strings,
     * hence the escaped quotes in the search.
     */
    @Test
    public void inventoryHoldsWhatTheStoreOwnsAndAcknowledgesIt() throws Exception {
        initBilling();
        buyThroughTheStore("coins", "token-1");
        storePaysNextFlow("vip", "token-2");
        AthenaIAPHelper.purchaseSubscription("vip", "");
        idle();

        AthenaIAPHelper.queryInventory();
        idle();
        List<String> answers = callbacks("OnQueryInventorySucceeded");
        assertEquals(1, answers.size());
        assertEquals(2, new JSONObject(answers.get(0)).getJSONArray("purchaseMap").length());
        assertTrue(AthenaIAPHelper.hasPurchase("coins"));
        assertTrue(AthenaIAPHelper.hasPurchase("vip"));

        AthenaIAPHelper.queryInventory();
        idle();
        String owned = new JSONObject(callbacks("OnQueryInventorySucceeded").get(1)).getJSONArray("purchaseMap").toString();
        assertTrue(owned, owned.contains("\\\"acknowledged\\\":true"));
        assertFalse(owned, owned.contains("\\\"acknowledged\\\":false"));
    }

    /**
     * Inventory is queried first, loading coins' purchase into the helper. Consuming reports that
     * purchase's token and ends ownership, and a second consume finds nothing and fails.
     */
    @Test
    public void consumingTakesTheProductOutOfTheInventory() throws Exception {
        initBilling();
        buyThroughTheStore("coins", "token-1");
        AthenaIAPHelper.queryInventory();
        idle();

        AthenaIAPHelper.consumeProduct("coins");
        idle();
        List<String> consumed = callbacks("OnConsumePurchaseSucceeded");
        assertEquals(1, consumed.size());
        assertEquals("token-1", new JSONObject(consumed.get(0)).getString("purchaseToken"));
        assertFalse(AthenaIAPHelper.hasPurchase("coins"));

        AthenaIAPHelper.consumeProduct("coins");
        idle();
        assertEquals(List.of("Cannot find purchase for sku: coins"), callbacks("OnConsumePurchaseFailed"));
    }

    /**
     * Restore answers twice here, and the first entry of each answer's purchaseHistoryMap begins
     * with "coins".
     */
    @Test
    public void restoreListsThePurchasesMade() throws Exception {
        initBilling();
        buyThroughTheStore("coins", "token-1");
        AthenaIAPHelper.restorePurchases();
        idle();
        List<String> answers = callbacks("OnRestoreFinished");
        assertEquals(2, answers.size());
        for (String answer : answers) {
            assertEquals("coins", new JSONObject(answer).getJSONArray("purchaseHistoryMap").getJSONArray(0).getString(0));
        }
    }
}
