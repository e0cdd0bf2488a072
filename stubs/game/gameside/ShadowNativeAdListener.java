// Stand-in for the game's C++ side of the ad callbacks: each call goes into the native side's log.
package gameside;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import sonar.systems.frameworks.NativeAdListener;

@Implements(NativeAdListener.class)
public class ShadowNativeAdListener {
    @Implementation
    protected static void onBannerLoaded(String szUnitId, String szNetworkName) {
        NativeSide.received("onBannerLoaded", szUnitId, szNetworkName);
    }

    @Implementation
    protected static void onBannerFailedLoaded(String szUnitId, int nErrorCode, String szMessage) {
        NativeSide.received("onBannerFailedLoaded", szUnitId, nErrorCode, szMessage);
    }

    @Implementation
    protected static void onBannerLeavingApplication(String szUnitId, String szNetworkName) {
        NativeSide.received("onBannerLeavingApplication", szUnitId, szNetworkName);
    }

    @Implementation
    protected static void onBannerOpening(String szUnitId, String szNetworkName) {
        NativeSide.received("onBannerOpening", szUnitId, szNetworkName);
    }

    @Implementation
    protected static void onBannerClosed(String szUnitId, String szNetworkName) {
        NativeSide.received("onBannerClosed", szUnitId, szNetworkName);
    }

    @Implementation
    protected static void onBannerValue(float fPrice, int precision, String currencyCode, String adUnit, String network) {
        NativeSide.received("onBannerValue", fPrice, precision, currencyCode, adUnit, network);
    }

    @Implementation
    protected static void onInterstitialLoaded(String szUnitId, String szNetworkName) {
        NativeSide.received("onInterstitialLoaded", szUnitId, szNetworkName);
    }

    @Implementation
    protected static void onInterstitialFailedLoaded(String szUnitId, int nErrorCode, String szMessage) {
        NativeSide.received("onInterstitialFailedLoaded", szUnitId, nErrorCode, szMessage);
    }

    @Implementation
    protected static void onInterstitialLeavingApplication(String szUnitId, String szNetworkName) {
        NativeSide.received("onInterstitialLeavingApplication", szUnitId, szNetworkName);
    }

    @Implementation
    protected static void onInterstitialOpening(String szUnitId, String szNetworkName) {
        NativeSide.received("onInterstitialOpening", szUnitId, szNetworkName);
    }

    @Implementation
    protected static void onInterstitialClosed(String szUnitId, String szNetworkName) {
        NativeSide.received("onInterstitialClosed", szUnitId, szNetworkName);
    }

    @Implementation
    protected static void onInterstitialValue(float fPrice, int nPrecision, String szCurrencyCode, String szAdUnit, String szNetwork) {
        NativeSide.received("onInterstitialValue", fPrice, nPrecision, szCurrencyCode, szAdUnit, szNetwork);
    }

    @Implementation
    protected static void onRewardedLoaded(String szUnitId, String szNetworkName) {
        NativeSide.received("onRewardedLoaded", szUnitId, szNetworkName);
    }

    @Implementation
    protected static void onRewardedFailedLoaded(String szUnitId, int nErrorCode, String szMessage) {
        NativeSide.received("onRewardedFailedLoaded", szUnitId, nErrorCode, szMessage);
    }

    @Implementation
    protected static void onRewardedLeavingApplication(String szUnitId, String szNetworkName) {
        NativeSide.received("onRewardedLeavingApplication", szUnitId, szNetworkName);
    }

    @Implementation
    protected static void onRewardedOpening(String szUnitId, String szNetworkName) {
        NativeSide.received("onRewardedOpening", szUnitId, szNetworkName);
    }

    @Implementation
    protected static void onRewardedClosed(String szUnitId, String szNetworkName) {
        NativeSide.received("onRewardedClosed", szUnitId, szNetworkName);
    }

    @Implementation
    protected static void onRewardedValue(float fPrice, int nPrecision, String szCurrencyCode, String szAdUnit, String szNetwork) {
        NativeSide.received("onRewardedValue", fPrice, nPrecision, szCurrencyCode, szAdUnit, szNetwork);
    }

    @Implementation
    protected static void onRewardedEarnedReward(String szUnitId, String szNetworkName) {
        NativeSide.received("onRewardedEarnedReward", szUnitId, szNetworkName);
    }

    @Implementation
    protected static void onAppOpenAdLoaded(String szUnitId, String szNetworkName) {
        NativeSide.received("onAppOpenAdLoaded", szUnitId, szNetworkName);
    }

    @Implementation
    protected static void onAppOpenAdFailedLoaded(String szUnitId, int nErrorCode, String szMessage) {
        NativeSide.received("onAppOpenAdFailedLoaded", szUnitId, nErrorCode, szMessage);
    }

    @Implementation
    protected static void onAppOpenAdLeavingApplication(String szUnitId, String szNetworkName) {
        NativeSide.received("onAppOpenAdLeavingApplication", szUnitId, szNetworkName);
    }

    @Implementation
    protected static void onAppOpenAdOpening(String szUnitId, String szNetworkName) {
        NativeSide.received("onAppOpenAdOpening", szUnitId, szNetworkName);
    }

    @Implementation
    protected static void onAppOpenAdClosed(String szUnitId, String szNetworkName) {
        NativeSide.received("onAppOpenAdClosed", szUnitId, szNetworkName);
    }

    @Implementation
    protected static void onMaxAdReviewIdGenerated(String szCreativeId, String szNetworkName, int nType, String szAppBundleId) {
        NativeSide.received("onMaxAdReviewIdGenerated", szCreativeId, szNetworkName, nType, szAppBundleId);
    }

    @Implementation
    protected static void onAdClicked(int nType, String szNetworkName, String szAdUnit, String szNetworkPlacement, String szPlacement, int nPlatform) {
        NativeSide.received("onAdClicked", nType, szNetworkName, szAdUnit, szNetworkPlacement, szPlacement, nPlatform);
    }

    @Implementation
    protected static void onAdImpression(int nType, String szNetworkName, String szAdUnit, String szNetworkPlacement, String szPlacement, int nPlatform, float fRevenue) {
        NativeSide.received("onAdImpression", nType, szNetworkName, szAdUnit, szNetworkPlacement, szPlacement, nPlatform, fRevenue);
    }
}
