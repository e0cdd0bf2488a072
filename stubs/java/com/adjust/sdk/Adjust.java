// Stand-in for Adjust (the served 5.0.1 refuses to start without its native signature library): it keeps and logs what it would send.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing leaves this machine: each package that the real SDK would send is kept in sent, in order.
 * No ad click reaches this machine either, so the install is organic unless a test's own call
 * attributes it first.
 */
public class Adjust {
    private static final String TAG = "Adjust";
    public static final List<String> sent = new ArrayList<>();
    private static AdjustConfig config;
    private static AdjustAttribution installAttribution;
    private static boolean sessionStarted;

    /**
     * A test's call: the install came from this network and campaign.
     */
    public static void attributeInstall(String trackerName, String network, String campaign) {
        installAttribution = new AdjustAttribution();
        installAttribution.trackerName = trackerName;
        installAttribution.network = network;
        installAttribution.campaign = campaign;
    }

    private static void send(String what) {
        if (config == null) {
            Log.w(TAG, "SDK not started, dropped: " + what);
            return;
        }
        Log.i(TAG, what);
        sent.add(what);
    }

    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
        send("config " + adjustConfig.appToken + " " + adjustConfig.environment + " " + adjustConfig.logLevel);
    }

    /**
     * The first session, which starts at the first onResume after initSdk, asks for the attribution.
     */
    private static void startFirstSession() {
        sessionStarted = true;
        AdjustAttribution attribution = installAttribution;
        if (attribution == null) {
            attribution = new AdjustAttribution();
            attribution.trackerName = "Organic";
        }
        // The listener hears only once, at the first session, so a later attributeInstall is never
        // reported, whereas Adjust calls it whenever the attribution changes.
        OnAttributionChangedListener listener = config.onAttributionChangedListener;
        if (listener != null) {
            final AdjustAttribution answer = attribution;
            new Handler(Looper.getMainLooper()).post(() -> listener.onAttributionChanged(answer));
        }
    }

    public static void trackEvent(AdjustEvent event) {
        if (event.eventToken == null || event.eventToken.isEmpty()) {
            Log.e(TAG, "Missing event token, dropped: " + event);
            return;
        }
        send(event.toString());
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        send(adRevenue.toString());
    }

    public static void trackPlayStoreSubscription(AdjustPlayStoreSubscription subscription) {
        send(subscription.toString());
    }

    public static void onResume() {
        send("session resume");
        if (config != null && !sessionStarted) {
            startFirstSession();
        }
    }

    public static void onPause() {
        send("session pause");
    }
}
