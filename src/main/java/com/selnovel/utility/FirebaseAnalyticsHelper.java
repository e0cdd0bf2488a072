/*
 * Wraps Firebase Analytics in static methods for logging events, user properties, user IDs, screen
 * views and ad impressions. init must run first: it stores the instance obtained from the
 * application context, and every other method uses that field without checking it, so a call made
 * before init throws a NullPointerException. The JSON-string variant turns an event description
 * into a Bundle and keeps int, double and boolean types, unlike the Adjust and Flurry helpers,
 * which turn every value into a string.
 */
package com.selnovel.utility;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.cocos2dx.cpp.ExtendApplication;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAnalyticsHelper {
    private static FirebaseAnalytics mFirebaseAnalytics;

    public static void init() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(ExtendApplication.getAppContext());
    }

    public static void trackingEvent(String event_name) {
        // An empty Bundle is passed rather than null.
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent(event_name, params);
    }

    public static void trackingEventWithParameters(String event_name, Bundle params) {
        mFirebaseAnalytics.logEvent(event_name, params);
    }

    /**
     * For {"event_name":"open","count":2,"rate":0.5}, the event "open" gets count as int 2 and
     * rate as double 0.5. JSON integers too large for an int parse as Long, so they reach the last
     * branch and are stored as strings. A null string does nothing, and malformed JSON or a
     * missing event_name is printed and nothing is logged.
     */
    public static void trackingEventWithParameters(String paramStr) {
        if (paramStr != null) {
            try {
                JSONObject json = new JSONObject(paramStr);

                String event_name = json.getString("event_name");
                Bundle params = new Bundle();
                Iterator<String> iter = json.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    if (key.compareTo("event_name") == 0) continue;

                    if (json.opt(key) instanceof String) {
                        params.putString(key, json.getString(key));
                    } else if (json.opt(key) instanceof Integer) {
                        params.putInt(key, json.getInt(key));
                    } else if (json.opt(key) instanceof Double) {
                        params.putDouble(key, json.getDouble(key));
                    } else if (json.opt(key) instanceof Boolean) {
                        params.putBoolean(key, json.getBoolean(key));
                    } else {
                        params.putString(key, json.getString(key));
                    }
                }

                mFirebaseAnalytics.logEvent(event_name, params);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    public static void setUserProperty(String name, String value) {
        mFirebaseAnalytics.setUserProperty(name, value);
    }

    public static void setUserId(String id) {
        mFirebaseAnalytics.setUserId(id);
    }

    /**
     * Records the screen by logging a screen_view event with a screen_name parameter.
     */
    public static void setCurrentScreen(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", name);
        mFirebaseAnalytics.logEvent("screen_view", bundle);
    }

    /**
     * Records an AppLovin MAX impression as an ad_impression event. The ad unit ID is stored under
     * ad_unit_name, and the revenue is always labelled USD whatever currency it came in.
     */
    public static void logMAXAdImpression(String ad_source, String ad_format, String ad_unit_id, double revenue) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_platform", "appLovin");
        bundle.putString("ad_source", ad_source);
        bundle.putString("ad_format", ad_format);
        bundle.putString("ad_unit_name", ad_unit_id);
        bundle.putDouble("value", revenue);
        bundle.putString("currency", "USD");
        mFirebaseAnalytics.logEvent("ad_impression", bundle);
    }
}
