// Stand-in for the Adjust purchase SDK (not served): there is no verification server here, so no purchase is verified.
package com.adjust.sdk.purchase;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdjustPurchase {
    private static final String TAG = "AdjustPurchase";

    public static void init(ADJPConfig config) {
        Log.i(TAG, "started " + config.appToken + " " + config.environment + " " + config.logLevel);
    }

    public static void verifyPurchase(String sku, String purchaseToken, String developerPayload,
                                      OnADJPVerificationFinished callback) {
        Log.i(TAG, "no verification server: " + sku + " not verified");
        ADJPVerificationInfo info = new ADJPVerificationInfo(ADJPVerificationState.ADJPVerificationStateNotVerified);
        new Handler(Looper.getMainLooper()).post(() -> callback.onVerificationFinished(info));
    }
}
