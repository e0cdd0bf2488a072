/*
 * Handles one MAX interstitial ad unit for launch ads and tags its impression, click and review
 * events as AD_FORMAT_INTERSTITIAL. The flow is the same as in the other MAX wrappers:
 * SetActivity, then InitInterstitial, then LoadInterstitial, with a readiness check before
 * ShowInterstitial. Load, display and close events go to NativeAdListener. Revenue events go to
 * Firebase analytics and Adjust. Music pauses when an ad is shown and resumes on hide or display
 * failure.
 */
package sonar.systems.frameworks.MAX;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.selnovel.utility.FirebaseAnalyticsHelper;

import org.cocos2dx.cpp.AppActivity;

import sonar.systems.frameworks.BaseClass.Framework;
import sonar.systems.frameworks.NativeAdListener;

/**
 * Same flow as the other MAX wrappers, tagged with AD_FORMAT_INTERSTITIAL, but InitInterstitial
 * always rebuilds the ad.
 */
public class MAXLaunchAds extends Framework {
    private static final String TAG = "MAXLaunchAds";

    private  String interstitialId = null;
    private  MaxInterstitialAd maxInterstitialAd;
    /**
     * Static, so all MAXLaunchAds instances share this loading state. It is set before loadAd and
     * cleared on init and on either load result.
     */
    private static boolean isMAXInterstitialLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null ad makes LoadInterstitial return at once and IsInterstitialFailedToLoad report
        // true.
        maxInterstitialAd = null;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    private Activity activity;
    private String loadedInterstitialNetwork;
    @Override
    public void SetActivity(Activity curActivity) {
        activity = curActivity;
    }

    /**
     * No same-ID check: every call destroys the ad it had, creates a new one, resets the loading
     * flag and installs fresh listeners.
     */
    public void InitInterstitial(final String interstitialId) {
        // Calling again with the same ID still discards an ad that was already ready, and the
        // loading flag resets. A new LoadInterstitial is then needed before anything can be shown.
        this.interstitialId = interstitialId;
        this.isMAXInterstitialLoading = false;
        if (maxInterstitialAd != null) maxInterstitialAd.destroy();
        maxInterstitialAd = new MaxInterstitialAd(this.interstitialId, activity);
        maxInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                isMAXInterstitialLoading = false;
                NativeAdListener.onInterstitialLoaded(ad.getAdUnitId(), ad.getNetworkName());
                loadedInterstitialNetwork = ad.getNetworkName();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Clearing the flag on failure allows the next LoadInterstitial to request again.
                isMAXInterstitialLoading = false;
                NativeAdListener.onInterstitialFailedLoaded(adUnitId, error.getCode(), error.getMessage());
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                NativeAdListener.onInterstitialOpening(ad.getAdUnitId(), ad.getNetworkName());
                // AD_FORMAT_INTERSTITIAL tags this class's impressions; the network placement
                // defaults to an empty string.
                NativeAdListener.onAdImpression(MAXAds.AD_PLATFORM_MAX, ad.getNetworkName(), ad.getAdUnitId(), ad.getAdValue("network_placement", ""), ad.getPlacement(), MAXAds.AD_FORMAT_INTERSTITIAL, (float)ad.getRevenue());
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Resumes the music paused when the ad was shown.
                NativeAdListener.onInterstitialClosed(ad.getAdUnitId(), ad.getNetworkName());
                AppActivity.ResumeUserMusic();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                NativeAdListener.onInterstitialLeavingApplication(ad.getAdUnitId(), ad.getNetworkName());
                NativeAdListener.onAdClicked(MAXAds.AD_PLATFORM_MAX, ad.getNetworkName(), ad.getAdUnitId(), ad.getAdValue("network_placement", ""), ad.getPlacement(), MAXAds.AD_FORMAT_INTERSTITIAL);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A display failure is sent to native code as a close, and the music is resumed.
                NativeAdListener.onInterstitialClosed(ad.getAdUnitId(), ad.getNetworkName());
                AppActivity.ResumeUserMusic();
            }
        });

        maxInterstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                final String networkName = ad.getNetworkName();
                // The SDK's format label, which is separate from the AD_FORMAT_INTERSTITIAL tag
                // used elsewhere in this class.
                final String format = ad.getFormat().getLabel();
                final String adUnitId = ad.getAdUnitId();
                final String placement = ad.getPlacement();
                final double revenue = ad.getRevenue();

                FirebaseAnalyticsHelper.logMAXAdImpression(networkName, format, adUnitId, revenue);
                AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
                // Revenue reaches Adjust in US dollars, together with network, unit and placement.
                adRevenue.setRevenue(revenue, "USD");
                adRevenue.setAdRevenueNetwork(networkName);
                adRevenue.setAdRevenueUnit(adUnitId);
                adRevenue.setAdRevenuePlacement(placement);
                Adjust.trackAdRevenue(adRevenue);
            }
        });

        maxInterstitialAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(String creativeId, MaxAd ad) {
                // Uses AD_FORMAT_INTERSTITIAL, matching this class's impression and click events.
                NativeAdListener.onMaxAdReviewIdGenerated(creativeId, ad.getNetworkName(), MAXAds.AD_FORMAT_INTERSTITIAL, "game.puzzle.woodypuzzle");
            }
        });
    }

    public boolean  IsInterstitialLoaded() {
        if(this.maxInterstitialAd != null && this.maxInterstitialAd.isReady())
            return true;
        else
            return false;
    }

    public boolean  IsInterstitialFailedToLoad() {
        if(this.maxInterstitialAd == null)
            return true;

        // Returns true when no load is pending and no ad is ready, for example after
        // onAdLoadFailed or before the first load. It returns false while loading or once ready.
        if(this.isMAXInterstitialLoading || this.maxInterstitialAd.isReady())
            return false;
        else
            return true;

    }

    public void ShowInterstitial(String place) {
        if (this.maxInterstitialAd != null && this.maxInterstitialAd.isReady()) {
            maxInterstitialAd.showAd(place);
            AppActivity.PauseUserMusic();
        } else {
            // Sends a close event with empty unit and network strings when there is no ready ad,
            // without pausing music.
            NativeAdListener.onInterstitialClosed("", "");
            Log.d(TAG, "ShowFullscreenAd null");
        }
    }

    public void LoadInterstitial() {
        if(this.maxInterstitialAd == null)
            return;

        // A request is skipped while one is in flight or an ad is ready. The shared static flag
        // lets a load on any MAXLaunchAds instance block this one.
        if(this.isMAXInterstitialLoading || this.maxInterstitialAd.isReady())
            return;

        this.isMAXInterstitialLoading = true;
        this.maxInterstitialAd.loadAd();
    }
}
