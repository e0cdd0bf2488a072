// Stand-in for Amazon Publisher Services bidding (an ad service, not served): no Amazon demand reaches this machine, so every bid request fails.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DTBAdRequest {
    private final DTBAdNetworkInfo networkInfo;
    private DTBAdSize[] sizes;

    public DTBAdRequest(Context context, DTBAdNetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    public void loadAd(DTBAdCallback callback) {
        AdError noFill = new AdError("No Amazon bid for " + sizes[0].slotUUID + " through " + networkInfo.network);
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(noFill));
    }
}
