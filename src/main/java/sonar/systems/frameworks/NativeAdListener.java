/*
 * Bridges ad events from Java to native code. Every method here is a static native whose body is
 * bound through JNI. Each signature must match its native function, or calling it throws
 * UnsatisfiedLinkError. Callers such as the MAX interstitial wrappers invoke these from SDK
 * listener callbacks to hand load, open, close, click, impression and review events to the native
 * side. The methods are grouped by banner, interstitial, rewarded and app open ads.
 */
package sonar.systems.frameworks;

public class NativeAdListener {
    // Banner callbacks
    public static native  void onBannerLoaded(String szUnitId, String szNetworkName);
    public static native  void onBannerFailedLoaded(String szUnitId, int nErrorCode, String szMessage);
    public static native  void onBannerLeavingApplication(String szUnitId, String szNetworkName);
    public static native  void onBannerOpening(String szUnitId, String szNetworkName);
    public static native  void onBannerClosed(String szUnitId, String szNetworkName);
    public static native  void onBannerValue(float fPrice, int precision, String currencyCode, String adUnit, String network);

    // Interstitial callbacks
    public static native  void onInterstitialLoaded(String szUnitId, String szNetworkName);
    /**
     * In the MAX wrappers, the code and message come from MaxError.getCode and getMessage.
     */
    public static native  void onInterstitialFailedLoaded(String szUnitId, int nErrorCode, String szMessage);
    public static native  void onInterstitialLeavingApplication(String szUnitId, String szNetworkName);
    public static native  void onInterstitialOpening(String szUnitId, String szNetworkName);
    /**
     * The MAX wrappers also call this with two empty strings when ShowInterstitial finds no ready
     * ad, so native handlers receive empty IDs in that case.
     */
    public static native  void onInterstitialClosed(String szUnitId, String szNetworkName);
    public static native void onInterstitialValue(float fPrice, int nPrecision, String szCurrencyCode, String szAdUnit, String szNetwork);

    // Rewarded callbacks
    public static native void onRewardedLoaded(String szUnitId, String szNetworkName);
    public static native void onRewardedFailedLoaded(String szUnitId, int nErrorCode, String szMessage);
    public static native void onRewardedLeavingApplication(String szUnitId, String szNetworkName);
    public static native void onRewardedOpening(String szUnitId, String szNetworkName);
    public static native void onRewardedClosed(String szUnitId, String szNetworkName);
    public static native void onRewardedValue(float fPrice, int nPrecision, String szCurrencyCode, String szAdUnit, String szNetwork);
    public static native void onRewardedEarnedReward(String szUnitId, String szNetworkName);

    // App open callbacks
    public static native void onAppOpenAdLoaded(String szUnitId, String szNetworkName);
    public static native void onAppOpenAdFailedLoaded(String szUnitId, int nErrorCode, String szMessage);
    public static native void onAppOpenAdLeavingApplication(String szUnitId, String szNetworkName);
    public static native void onAppOpenAdOpening(String szUnitId, String szNetworkName);
    public static native void onAppOpenAdClosed(String szUnitId, String szNetworkName);

    // MAX Ad Review tracking
    public static native void onMaxAdReviewIdGenerated(String szCreativeId, String szNetworkName, int nType, String szAppBundleId);

    // Ad click and impression tracking
    public static native void onAdClicked(int nType, String szNetworkName, String szAdUnit, String szNetworkPlacement, String szPlacement, int nPlatform);
    /**
     * The MAX wrappers cast the SDK's double revenue to float before passing it here, so any
     * precision beyond float is lost.
     */
    public static native void onAdImpression(int nType, String szNetworkName, String szAdUnit, String szNetworkPlacement, String szPlacement, int nPlatform, float fRevenue);
}
