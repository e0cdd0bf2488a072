// Stand-in for Amazon Publisher Services bidding (an ad service, not served): no Amazon demand reaches this machine, so every bid request fails.
package com.amazon.device.ads;

import com.amazon.aps.ads.model.ApsAdNetwork;

public class DTBAdNetworkInfo {
    final ApsAdNetwork network;

    public DTBAdNetworkInfo(ApsAdNetwork network) {
        this.network = network;
    }
}
