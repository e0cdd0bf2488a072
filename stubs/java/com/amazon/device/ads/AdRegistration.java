// Stand-in for Amazon Publisher Services bidding (an ad service, not served): no Amazon demand reaches this machine, so every bid request fails.
package com.amazon.device.ads;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/**
 * Keeps the app's registration and MRAID settings.
 */
public class AdRegistration {
    private static final String TAG = "AdRegistration";
    private static AdRegistration instance;
    private static String[] mraidSupportedVersions;
    private static MRAIDPolicy mraidPolicy;
    private final String appKey;

    private AdRegistration(String appKey) {
        this.appKey = appKey;
    }

    public static AdRegistration getInstance(String appKey, Context context) {
        if (instance == null || !instance.appKey.equals(appKey)) {
            instance = new AdRegistration(appKey);
            Log.i(TAG, "registered " + appKey);
        }
        return instance;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        mraidSupportedVersions = versions;
        Log.i(TAG, "MRAID versions " + Arrays.toString(versions));
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
        Log.i(TAG, "MRAID policy " + policy);
    }
}
