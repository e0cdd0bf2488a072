/*
 * Wraps a single MAX interstitial ad unit used for ad breaks. InitInterstitial builds the
 * MaxInterstitialAd and attaches load, revenue and review listeners. LoadInterstitial requests an
 * ad, the two Is* methods report its state, and ShowInterstitial displays it. SDK callbacks are
 * relayed to the static native methods of NativeAdListener, and paid revenue is sent to Firebase
 * analytics and Adjust. SetActivity must run before InitInterstitial, because the stored activity
 * goes into the ad's constructor. User music is paused while an ad is on screen.
 */
package sonar.systems.frameworks.MAX;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
 * Wraps one MAX interstitial ad unit and forwards its events to NativeAdListener, tagging
 * impressions, clicks and review IDs with the format AD_FORMAT_ADBREAKAD.
 */
public class MAXAdBreakInterstitial extends Framework {
    private static final String TAG = "MAXAdBreakInterstitial";

    private  String interstitialId = null;
    private  MaxInterstitialAd maxInterstitialAd;
    /**
     * Static, so every MAXAdBreakInterstitial instance shares one loading flag. LoadInterstitial
     * sets it; InitInterstitial and both load callbacks clear it.
     */
    private static boolean isMAXInterstitialLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With no ad, LoadInterstitial does nothing and IsInterstitialFailedToLoad returns true
        // until InitInterstitial runs.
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
     * Repeat calls with the same ID keep the existing ad and its listeners; a different ID
     * destroys and replaces the ad and resets the loading flag.
     */
    public void InitInterstitial(final String interstitialId) {
        if(this.maxInterstitialAd != null && TextUtils.equals(this.interstitialId, interstitialId))
            return;

        this.interstitialId = interstitialId;
        // The flag is cleared for the new ad unit. Otherwise a flag left set by the old ad would
        // make LoadInterstitial return early with nothing ever arriving to clear it.
        this.isMAXInterstitialLoading = false;
        // The previous ad is released with the SDK before its field is overwritten.
        if (maxInterstitialAd != null) maxInterstitialAd.destroy();
        maxInterstitialAd = new MaxInterstitialAd(this.interstitialId, activity);
        maxInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Both load outcomes clear the flag, which lets the next LoadInterstitial call
                // request again.
                isMAXInterstitialLoading = false;
                NativeAdListener.onInterstitialLoaded(ad.getAdUnitId(), ad.getNetworkName());
                loadedInterstitialNetwork = ad.getNetworkName();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                isMAXInterstitialLoading = false;
                NativeAdListener.onInterstitialFailedLoaded(adUnitId, error.getCode(), error.getMessage());
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                NativeAdListener.onInterstitialOpening(ad.getAdUnitId(), ad.getNetworkName());
                // The platform and the format are fixed for this class; the network
                // placement falls back to an empty string when the ad has none.
                NativeAdListener.onAdImpression(MAXAds.AD_PLATFORM_MAX, ad.getNetworkName(), ad.getAdUnitId(), ad.getAdValue("network_placement", ""), ad.getPlacement(), MAXAds.AD_FORMAT_ADBREAKAD, (float)ad.getRevenue());
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                NativeAdListener.onInterstitialClosed(ad.getAdUnitId(), ad.getNetworkName());
                // Restores the music that ShowInterstitial paused.
                AppActivity.ResumeUserMusic();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                NativeAdListener.onInterstitialLeavingApplication(ad.getAdUnitId(), ad.getNetworkName());
                NativeAdListener.onAdClicked(MAXAds.AD_PLATFORM_MAX, ad.getNetworkName(), ad.getAdUnitId(), ad.getAdValue("network_placement", ""), ad.getPlacement(), MAXAds.AD_FORMAT_ADBREAKAD);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A failed display reaches native code as a close and also restores music, so
                // callers see the same end event as after a normal dismissal.
                NativeAdListener.onInterstitialClosed(ad.getAdUnitId(), ad.getNetworkName());
                AppActivity.ResumeUserMusic();
            }
        });

        maxInterstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                final String networkName = ad.getNetworkName();
                // This is the SDK's own format label, not the MAXAds constant passed to
                // NativeAdListener.
                final String format = ad.getFormat().getLabel();
                final String adUnitId = ad.getAdUnitId();
                final String placement = ad.getPlacement();
                final double revenue = ad.getRevenue();

                FirebaseAnalyticsHelper.logMAXAdImpression(networkName, format, adUnitId, revenue);
                // Adjust gets the revenue in US dollars, along with the network, ad unit and
                // placement of the same ad.
                AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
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
                // Review IDs carry the same format used for impressions and clicks, with
                // a fixed bundle ID string.
                NativeAdListener.onMaxAdReviewIdGenerated(creativeId, ad.getNetworkName(), MAXAds.AD_FORMAT_ADBREAKAD, "game.puzzle.woodypuzzle");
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

        // True only when idle and not ready. After onAdLoadFailed clears the flag and isReady is
        // false, this returns true; while a load is pending, or once an ad is ready, it returns
        // false. Before the first LoadInterstitial it also returns true.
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
            // With no ready ad, native code still receives a close event, with empty unit and
            // network strings, and music is left untouched.
            NativeAdListener.onInterstitialClosed("", "");
            Log.d(TAG, "ShowAdBreakFullscreenAd null");
        }
    }

    public void LoadInterstitial() {
        if(this.maxInterstitialAd == null)
            return;

        // Avoids a second request while one is pending or an ad is ready. Because the flag is
        // static, a pending load on another instance of this class also blocks this call.
        if(this.isMAXInterstitialLoading || this.maxInterstitialAd.isReady())
            return;

        this.isMAXInterstitialLoading = true;
        this.maxInterstitialAd.loadAd();
    }
}
