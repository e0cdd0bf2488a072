// Stand-in for Amazon Publisher Services bidding (an ad service, not served): no Amazon demand reaches this machine, so every bid request fails.
package com.amazon.aps.ads.model;

public enum ApsAdNetwork {
    MAX
}
