/*
 * Sets up the Adjust attribution SDK and its purchase module once, then forwards plain events,
 * revenue events and Play Store subscriptions to Adjust. The three-argument init stores the
 * application, token and debug flag in static fields before running the private init, which reads
 * only those fields, so they must be set first. The debug flag selects the sandbox environment and
 * verbose logging. Attribution changes are reduced to an organic flag, a network and a campaign
 * and handed to native code. A lifecycle callback reports activity resume and pause to Adjust.
 */
package com.selnovel.utility;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustPlayStoreSubscription;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.purchase.ADJPConfig;
import com.adjust.sdk.purchase.ADJPLogLevel;
import com.adjust.sdk.purchase.AdjustPurchase;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AdjustAnalyticsHelper {
    private static String TAG = AdjustAnalyticsHelper.class.getSimpleName();
    private static Application _application;
    private static boolean _isDebug;
    /**
     * Set before any SDK work, so a second init call returns early. The three-argument init still
     * overwrites the token and debug fields first, but the SDK keeps its first configuration.
     */
    private static boolean _isInitialized;
    private static String AdjustAppToken;

    public static void init(String appToken, boolean isDebug) {
    }

    public static void init(Application app, String appToken, boolean isDebug) {
        _application = app;
        AdjustAppToken = appToken;
        _isDebug = isDebug;

        init();
    }

    private static void init() {
        if (_isInitialized)
            return;

        _isInitialized = true;

        // Falls back to the main activity's application when no Application was supplied, so
        // Utility.getMainActivity must return a non-null activity at this point.
        if (_application == null){
            _application = Utility.getMainActivity().getApplication();
        }

        Application app = _application;

        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        if (_isDebug) environment = AdjustConfig.ENVIRONMENT_SANDBOX;

        AdjustConfig config = new AdjustConfig(app, AdjustAppToken, environment);
        config.setLogLevel(_isDebug ? LogLevel.VERBOSE : LogLevel.WARN);
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                // Organic installs always report network "Organic" and an empty campaign. For any
                // other install, a missing network falls back to "Organic" and a missing campaign
                // to "". For example, network "X" with no campaign reaches native code as (false,
                // "X", ""), so neither string is ever null.
                boolean isOrganic = attribution.trackerName.equals("Organic");
                String network = "Organic";
                String campaign = "";
                if (!isOrganic) {
                    network = attribution.network != null ? attribution.network : network;
                    campaign = attribution.campaign != null ? attribution.campaign : "";
                }

                // Called directly from the listener, without being posted to the GL thread as the
                // remote config callbacks are.
                onConversionDataSuccess(isOrganic, network, campaign);
            }
        });

        Adjust.initSdk(config);

        // The purchase module takes plain environment strings rather than AdjustConfig constants,
        // so the same variable is reassigned using the same debug rule.
        environment = "production";
        if (_isDebug) environment = "sandbox";

        ADJPConfig purchaseConfig = new ADJPConfig(AdjustAppToken, environment);
        // In non-debug builds this module logs at INFO, while the main SDK above uses WARN.
        purchaseConfig.setLogLevel(_isDebug ? ADJPLogLevel.VERBOSE : ADJPLogLevel.INFO);
        AdjustPurchase.init(purchaseConfig);

        // Only lifecycle events that happen after registration are reported, so an activity
        // already resumed before init gets no Adjust.onResume call.
        app.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    /**
     * Implemented in native code; its three values come from the attribution listener in init.
     */
    private static native void onConversionDataSuccess(boolean isOrganic, String channel, String campaign);
    /**
     * Implemented in native code; it maps an event name to an Adjust event token and is used below
     * for "in_app_purchase".
     */
    public static native String getEventToken(String event_name);

    /**
     * The name is passed to AdjustEvent as the token itself, with no lookup through getEventToken.
     */
    public static void trackingEvent(String event_name) {
        AdjustEvent event = new AdjustEvent(event_name);
        Adjust.trackEvent(event);
    }

    /**
     * paramStr is a JSON object: its "event_name" member becomes the event token and every other
     * member becomes a string callback parameter. For example,
     * {"event_name":"abc","level":3,"vip":true} adds level="3" and vip="true". Longs, nested
     * objects and other types fall through to getString, which yields their JSON text. A null
     * string does nothing, and malformed JSON or a missing event_name is printed and the event is
     * dropped.
     */
    public static void trackingEventWithParameters(String paramStr) {
        if (paramStr != null) {
            try {
                JSONObject json = new JSONObject(paramStr);
                String event_name = json.getString("event_name");
                AdjustEvent event = new AdjustEvent(event_name);

                Iterator<String> iter = json.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    if (key.compareTo("event_name") == 0) continue;

                    if (json.opt(key) instanceof String) {
                        event.addCallbackParameter(key, json.getString(key));
                    } else if (json.opt(key) instanceof Integer) {
                        event.addCallbackParameter(key, String.valueOf(json.getInt(key)));
                    } else if (json.opt(key) instanceof Double) {
                        event.addCallbackParameter(key, String.valueOf(json.getDouble(key)));
                    } else if (json.opt(key) instanceof Boolean) {
                        event.addCallbackParameter(key, String.valueOf(json.getBoolean(key)));
                    } else {
                        event.addCallbackParameter(key, json.getString(key));
                    }
                }

                Adjust.trackEvent(event);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    public static void trackingRevenueEvent(double revenue, String currency, String orderId) {
        String eventToken = getEventToken("in_app_purchase");
        AdjustEvent event = new AdjustEvent(eventToken);
        event.setRevenue(revenue, currency);
        event.setOrderId(orderId);

        Adjust.trackEvent(event);
    }

    /**
     * The purchase time is not a constructor argument, so it is set on the subscription
     * afterwards. The receipt and signature are passed through unchanged.
     */
    public static void trackingSubscription(long price, String currency, String sku, String transactionId, String receipt, String signature, long purchaseTime) {
        AdjustPlayStoreSubscription subscription = new AdjustPlayStoreSubscription(
                price,
                currency,
                sku,
                transactionId,
                receipt,
                signature);

        subscription.setPurchaseTime(purchaseTime);
        Adjust.trackPlayStoreSubscription(subscription);
    }

    /**
     * Only resume and pause are forwarded to Adjust; the other callbacks exist because the
     * interface requires them, and they do nothing.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    }
}
