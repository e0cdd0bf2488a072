/*
 * Wraps the AppLovin MAX mediation SDK for a Cocos2d-x activity, serving banner, interstitial,
 * rewarded and app-open ads, with an optional Amazon bid fetched before certain loads. Init
 * configures and starts the SDK; load and mute requests made before it reports readiness are kept
 * in static flags that its callback replays. Each full-screen format keeps its own object, loading
 * or loaded flags and a listener that forwards events to NativeAdListener, logs paid revenue to
 * Firebase and Adjust, and starts the next load after the ad closes or fails. Interstitials also
 * count as stale after a configurable cache duration, and LoadInterstitial rebuilds them. Banner
 * padding and adaptive sizing are read from the Cocos2d-x shared preferences when ShowBanner first
 * builds the view.
 */
package sonar.systems.frameworks.MAX;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.amazon.aps.ads.model.ApsAdNetwork;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.selnovel.utility.FirebaseAnalyticsHelper;
import com.selnovel.utility.Utility;
import com.facebook.ads.AdSettings;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.cpp.AppActivity;

import sonar.systems.frameworks.BaseClass.Framework;
import sonar.systems.frameworks.NativeAdListener;

public class MAXAds extends Framework {
    private static final String MAX_SDK_KEY = "YOUR_MAX_SDK_KEY";
    /**
     * When true, Init sets one extra SDK parameter before the SDK is initialized; the value is
     * passed as given.
     */
    private boolean isMAXSupportGDPR = true;

    /**
     * These flags and the banner are static, so they are shared by every instance and outlive an
     * activity. onCreate resets only the banner reference among them, and the init flag is set
     * only inside the SDK initialization callback.
     */
    private static boolean isMAXInited = false;
    private static MaxAdView maxBanner = null;
    private static boolean isMAXInterstitialLoading = false;
    /**
     * Set by the rewarded listener on load and cleared on display, hide, display failure and
     * ShowRewarded; LoadReward returns early while it is true.
     */
    private static boolean isMAXRewardedLoaded = false;
    /**
     * Set only by onUserRewarded and cleared when a rewarded ad is displayed or InitRewarded runs;
     * IsCompleteVideo reports it.
     */
    private static boolean isMAXRewardedRecievedReward = false;

    private static boolean isMAXAppOpenAdLoading = false;
    /**
     * Records an app-open load that was asked for before the SDK finished initializing, so the
     * init callback can run it then.
     */
    private static boolean isMAXAppOpenAdNeedReload = false;
    /**
     * True from display until hide or display failure; LoadAppOpenAd does nothing while it is set.
     */
    private static boolean isMAXAppOpenAdShowing = false;
    /**
     * Kept so a mute requested before initialization can be applied by the init callback.
     */
    private static boolean isMAXMuted = false;

    /**
     * Set only after initBannerAd finishes without an exception, so a failed setup is attempted
     * again on the next ShowBanner.
     */
    private boolean isBannerInited = false;
    private boolean isBannerHidden = false;

    /**
     * Same role as the app-open reload flag, for an interstitial load requested before
     * initialization.
     */
    private static boolean needReloadInterstitial = false;
    /**
     * Stays -1 until a banner has been set up, then holds the banner height plus bottom padding in
     * dp.
     */
    private static int bannerMaxY = -1;
    private static boolean enableLoadNewVideoAfterShow = true;

    private Activity activity;

    private MaxInterstitialAd maxInterstitialAd;
    private MaxRewardedAd maxRewardedAd;
    private MaxAppOpenAd maxAppOpenAd;

    private static final String TAG = "MAXAd";

    private static final String DEFAULT_INTERSTITIAL_ID = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";
    private static final String DEFAULT_REWARDED_ID = "YOUR_MAX_REWARDED_AD_UNIT_ID";
    private static final String DEFAULT_INTERSTITIAL_APP_LAUNCH_ID = "YOUR_MAX_APP_LAUNCH_AD_UNIT_ID";

    private static final String DEFAULT_AMAZON_APP_ID = "YOUR_AMAZON_APP_ID";
    private static final String DEFAULT_AMAZON_INTERSTITIAL_ID = "YOUR_AMAZON_INTERSTITIAL_SLOT_ID";
    private static final String DEFAULT_AMAZON_REWARDED_ID = "YOUR_AMAZON_REWARDED_SLOT_ID";
    private static final String DEFAULT_AMAZON_BANNER_ID = "YOUR_AMAZON_BANNER_SLOT_ID";
    public static final int DEFAULT_INTERSTITIAL_CACHE_DURATION = 60 * 60 * 24; //86400s == 24h

    /**
     * Count consecutive load failures to size the backoff delay; each is reset to zero by a
     * successful load of its format.
     */
    private int retryAttemptInterstitial;
    private int retryAttemptRewarded;
    private String loadedInterstitialNetwork;
    private String loadedRewardedNetwork;

    /**
     * Preference keys; the three ad unit ids stored under them are read only when caching is
     * disabled, to list them in one SDK extra parameter.
     */
    private static final String MAX_INTERSTITIAL_ID = "max_interstitial_id_ios";
    private static final String MAX_INTERSTITIAL_APP_LAUNCH_ID = "max_interstitial_id_for_app_launch";
    private static final String MAX_REWARDED_ID = "max_rewarded_id_ios";
    private static final String DISABLE_CACHING = "max_disable_caching";

    /**
     * Name of the Cocos2d-x shared preferences file that holds the flags and banner padding values
     * read below.
     */
    private static final String COCOS2DX_PREFS_NAME = "Cocos2dxPrefsFile";
    private static final String PADDING_BANNER_X_VALUE_KEY = "padding_banner_x_value";
    private static final String PADDING_BANNER_Y_VALUE_KEY = "padding_banner_y_value";
    private static final String USE_PADDING_BANNER_KEY = "use_padding_banner";
    private static final String USE_ADAPTIVE_BANNER_KEY = "use_adaptive_banner";

    /**
     * Codes passed to NativeAdListener to tell which platform and which ad format an impression or
     * click belongs to.
     */
    public static final int AD_PLATFORM_MAX = 0;
    public static final int AD_FORMAT_BANNER = 0;
    public static final int AD_FORMAT_INTERSTITIAL = 1;
    public static final int AD_FORMAT_REWARDED = 2;
    public static final int AD_FORMAT_APPOPENAD = 3;
    public static final int AD_FORMAT_ADBREAKAD = 4;

    private final int BOTTOM = 0;
    private final int TOP = 1;
    private final int BOTH = 2;

    private String interstitialId = null;
    private String bannerId = null;
    private String rewardedId = null;
    private String appOpenAdId = null;

    private int interstitialCacheDuration = DEFAULT_INTERSTITIAL_CACHE_DURATION;
    /**
     * Seconds since the epoch when the interstitial object was created or last loaded; cache
     * expiry is measured from this value.
     */
    private long lastTimeReceivedMAXInterstitial = 0;
    /**
     * When true, Init registers the Amazon app id, and the first load of each fresh interstitial,
     * rewarded and banner object waits for an Amazon bid first.
     */
    private boolean isSupportAmazon = true;
    /**
     * Set when an interstitial object is created, so only that object's first load goes through
     * the Amazon bid request.
     */
    private boolean isFirstLoadInterstitial = false;
    /**
     * Same role for the rewarded object, set when LoadReward builds a new one.
     */
    private boolean isFirstLoadRewarded = false;
    private boolean isSupportPubmatic = false;
    private boolean needFixBlackAd = false;

    @Override
    public void SetActivity(Activity _activity) {
        activity = _activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Drops the ad references so the next Init or Load call builds new objects for the
        // activity now in use; the static init flag is left unchanged.
        maxBanner = null;
        maxInterstitialAd = null;
        maxRewardedAd = null;
        maxAppOpenAd = null;
    }

    public void Init() {
        // The flag is set only in the initialization callback, so this guard applies once the SDK
        // has reported readiness.
        if (isMAXInited == true) {
            //Already init
            return;
        }
        // Hands the Facebook ad settings an empty list of data processing options before the SDK
        // starts.
        AdSettings.setDataProcessingOptions(new String[]{});
        if (isMAXSupportGDPR) {
            AppLovinSdk.getInstance(activity).getSettings().setExtraParameter("eifc", "iOf8gUDWef");
        }

        // With caching disabled in preferences, the stored interstitial, app-launch and rewarded
        // ids, or their defaults when a key is absent, are joined with a comma and a space and
        // sent as one extra parameter.
        SharedPreferences prefs = AppActivity.context.getSharedPreferences(COCOS2DX_PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(DISABLE_CACHING, false)) {
            String nInterstitial = prefs.getString(MAX_INTERSTITIAL_ID, DEFAULT_INTERSTITIAL_ID);
            String nAppLaunch = prefs.getString(MAX_INTERSTITIAL_APP_LAUNCH_ID, DEFAULT_INTERSTITIAL_APP_LAUNCH_ID);
            String nRewarded = prefs.getString(MAX_REWARDED_ID, DEFAULT_REWARDED_ID);
            AppLovinSdk.getInstance(activity).getSettings().setExtraParameter("disable_b2b_ad_unit_ids", nInterstitial + ", " + nAppLaunch + ", " + nRewarded);
        }

        // Registers with Amazon, sets the supported MRAID versions and custom policy, and passes
        // the same app id to MAX, all before the SDK is initialized.
        if (isSupportAmazon == true) {
            AdRegistration.getInstance(DEFAULT_AMAZON_APP_ID, activity);
            AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
            AppLovinSdk.getInstance(activity).getSettings().setExtraParameter("amazon_app_id", DEFAULT_AMAZON_APP_ID);
        }

        // Adds one more SDK extra parameter when needFixBlackAd is set; it is false here.
        if (needFixBlackAd) {
            AppLovinSdk.getInstance(activity).getSettings().setExtraParameter("enable_black_screen_fixes", "true");
        }

        // The initialization configuration carries the SDK key and the mediation provider name.
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(MAX_SDK_KEY)
                // Mediation provider value to "max"
                .setMediationProvider("max")
                .build();
        // The callback replays work requested before readiness: the stored mute state, then a
        // pending app-open load, then a pending interstitial load. Each pending flag is cleared
        // before its load runs; isMAXInited is already true by then, so the loads proceed instead
        // of flagging again.
        AppLovinSdk.getInstance(activity).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                isMAXInited = true;
                if (isMAXMuted == true) {
                    SetMute(true);
                }
                if (isMAXAppOpenAdNeedReload == true) {
                    isMAXAppOpenAdNeedReload = false;
                    LoadAppOpenAd();
                }
                if (needReloadInterstitial == true) {
                    needReloadInterstitial = false;
                    LoadInterstitial();
                }
                // Consent is set to true once initialization is done, and the activity is then
                // told that the tracking-consent flow is complete.
                AppLovinPrivacySettings.setHasUserConsent(true, activity);
                AppActivity.getInstance().onATTFlowComplete();
            }
        });
    }

    /**
     * Only stores the id; the banner view is built on the first ShowBanner call.
     */
    public void InitBanner(String adId) {
        bannerId = adId;
    }

    /**
     * Whole seconds since the epoch, truncated from milliseconds; used for the interstitial cache
     * timing.
     */
    private static long getCurrentTimeInSeconds() {
        return (System.currentTimeMillis()) / 1000;
    }

    /**
     * Builds a fresh interstitial object each call, destroying the one it had, and is also called
     * by LoadInterstitial to replace an expired one. The receive time restarts at creation, so a
     * new object is not counted as expired straight away.
     */
    public void InitInterstitial(String adId) {
        interstitialId = adId;
        lastTimeReceivedMAXInterstitial = getCurrentTimeInSeconds();
        // A new object has no load in flight, and its first load goes through the Amazon path when
        // Amazon is enabled.
        isMAXInterstitialLoading = false;
        isFirstLoadInterstitial = true;

        // The previous object is destroyed before the new one replaces it, so only one
        // interstitial object is live at a time.
        if (maxInterstitialAd != null) maxInterstitialAd.destroy();
        maxInterstitialAd = new MaxInterstitialAd(interstitialId, activity);
        maxInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                // A successful load ends the backoff, clears the loading flag and restarts the
                // cache clock from now.
                retryAttemptInterstitial = 0;
                isMAXInterstitialLoading = false;
                lastTimeReceivedMAXInterstitial = getCurrentTimeInSeconds();
                NativeAdListener.onInterstitialLoaded(ad.getAdUnitId(), ad.getNetworkName());
                loadedInterstitialNetwork = ad.getNetworkName();
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                // The loading flag is cleared before the retry is scheduled, otherwise the delayed
                // LoadInterstitial would return at once.
                isMAXInterstitialLoading = false;
                NativeAdListener.onInterstitialFailedLoaded(adUnitId, error.getCode(), error.getMessage());
                retryAttemptInterstitial = retryAttemptInterstitial + 1;
                // Delay doubles with each consecutive failure and is capped at 2^6: 2 s after the
                // first failure, then 4, 8, 16, 32, and 64 s for the sixth and every later one.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttemptInterstitial)));
                // The Handler is built on the looper of the thread that runs this callback, and
                // the retry goes through LoadInterstitial with all its checks.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadInterstitial();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                // A click is reported twice: as leaving the application and as a generic click
                // with placement data.
                NativeAdListener.onInterstitialLeavingApplication(ad.getAdUnitId(), ad.getNetworkName());
                NativeAdListener.onAdClicked(AD_PLATFORM_MAX, ad.getNetworkName(), ad.getAdUnitId(),
                        ad.getAdValue("network_placement", ""), ad.getPlacement(), AD_FORMAT_INTERSTITIAL);
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                // Closing resumes the music that ShowInterstitial paused, then LoadInterstitial
                // prepares the next ad.
                NativeAdListener.onInterstitialClosed(ad.getAdUnitId(), ad.getNetworkName());
                AppActivity.ResumeUserMusic();
                // Interstitial ad is hidden. Pre-load the next ad
                LoadInterstitial();
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                NativeAdListener.onInterstitialOpening(ad.getAdUnitId(), ad.getNetworkName());
                NativeAdListener.onAdImpression(AD_PLATFORM_MAX, ad.getNetworkName(), ad.getAdUnitId(),
                        ad.getAdValue("network_placement", ""), ad.getPlacement(), AD_FORMAT_INTERSTITIAL, (float) ad.getRevenue());
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                // A display failure is reported to the game as a close, so the same resume and
                // reload follow as on a normal hide.
                NativeAdListener.onInterstitialClosed(ad.getAdUnitId(), ad.getNetworkName());
                AppActivity.ResumeUserMusic();
                // Interstitial ad failed to display. Load the next ad
                LoadInterstitial();
            }
        });
        maxInterstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
                // Revenue from ad.getRevenue is in US dollars; it is logged to Firebase and then
                // sent to Adjust with the network, unit and placement.
                String adFormat = ad.getFormat().getLabel();

                String networkName = ad.getNetworkName();
                String adUnitId = ad.getAdUnitId();
                String placement = ad.getPlacement();
                double revenue = ad.getRevenue(); // In USD

                FirebaseAnalyticsHelper.logMAXAdImpression(networkName, adFormat, adUnitId, revenue);

                //Send revenue to Adjust
                AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
                adjustAdRevenue.setRevenue(revenue, "USD");
                adjustAdRevenue.setAdRevenueNetwork(networkName);
                adjustAdRevenue.setAdRevenueUnit(adUnitId);
                adjustAdRevenue.setAdRevenuePlacement(placement);
                Adjust.trackAdRevenue(adjustAdRevenue);
            }
        });
        // Forwards each generated creative id to NativeAdListener with the format code and a fixed
        // package name.
        maxInterstitialAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(String creativeId, MaxAd ad) {
                NativeAdListener.onMaxAdReviewIdGenerated(creativeId, ad.getNetworkName(), AD_FORMAT_INTERSTITIAL, "game.puzzle.woodypuzzle");
            }
        });
    }

    /**
     * Only stores the id and clears the flags; LoadReward builds the rewarded object.
     */
    public void InitRewarded(String adId) {
        rewardedId = adId;
        isMAXRewardedLoaded = false;
        isMAXRewardedRecievedReward = false;
    }

    public void LoadReward() {
        // A loaded ad is not replaced; the flag is cleared only by display, hide, display failure
        // or ShowRewarded.
        if (isMAXRewardedLoaded == true) return;
        isMAXRewardedLoaded = false;
        // A null reference, either never built or dropped by ShowRewarded, gets a new object with
        // fresh listeners, and its first load goes through Amazon when enabled.
        if (maxRewardedAd == null) {
            isFirstLoadRewarded = true;
            maxRewardedAd = MaxRewardedAd.getInstance(rewardedId, activity);
            maxRewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(final MaxAd ad) {
                    isMAXRewardedLoaded = true;
                    NativeAdListener.onRewardedLoaded(ad.getAdUnitId(), ad.getNetworkName());
                    retryAttemptRewarded = 0;
                    loadedRewardedNetwork = ad.getNetworkName();
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    // Rewarded ad failed to load. Retry with exponential backoff
                    isMAXRewardedLoaded = false;
                    NativeAdListener.onRewardedFailedLoaded(adUnitId, error.getCode(), error.getMessage());

                    retryAttemptRewarded = retryAttemptRewarded + 1;
                    // Same backoff as interstitials: 2 s after the first failure, doubling up to
                    // 64 s from the sixth failure on.
                    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttemptRewarded)));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoadReward();
                        }
                    }, delayMillis);
                }

                @Override
                public void onAdDisplayed(final MaxAd ad) {
                    // Displaying clears both flags, so a reward from an earlier show is not
                    // counted for this one.
                    isMAXRewardedLoaded = false;
                    isMAXRewardedRecievedReward = false;
                    NativeAdListener.onRewardedOpening(ad.getAdUnitId(), ad.getNetworkName());
                }

                @Override
                public void onAdClicked(final MaxAd ad) {
                    NativeAdListener.onAdClicked(AD_PLATFORM_MAX, ad.getNetworkName(), ad.getAdUnitId(),
                            ad.getAdValue("network_placement", ""), ad.getPlacement(), AD_FORMAT_REWARDED);
                }

                @Override
                public void onAdHidden(final MaxAd ad) {
                    // Rewarded ad is hidden. Pre-load the next ad
                    isMAXRewardedLoaded = false;
                    NativeAdListener.onRewardedClosed(ad.getAdUnitId(), ad.getNetworkName());
                    // ShowRewarded has already dropped the reference, so this call builds a fresh
                    // rewarded object before loading.
                    LoadReward();
                }

                @Override
                public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                    // Rewarded ad was displayed and user should receive the reward
                    isMAXRewardedRecievedReward = true;
                    NativeAdListener.onRewardedEarnedReward(ad.getAdUnitId(), ad.getNetworkName());
                    // For rewarded ads the impression event is sent with the reward callback
                    // rather than on display.
                    NativeAdListener.onAdImpression(AD_PLATFORM_MAX, ad.getNetworkName(), ad.getAdUnitId(),
                            ad.getAdValue("network_placement", ""), ad.getPlacement(), AD_FORMAT_REWARDED, (float) ad.getRevenue());
                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    // Rewarded ad failed to display. Load the next ad
                    isMAXRewardedLoaded = false;
                    NativeAdListener.onRewardedClosed(ad.getAdUnitId(), ad.getNetworkName());
                    // A display failure is reported to the game as a close, and loading starts
                    // again.
                    LoadReward();
                }
            });
            maxRewardedAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(final MaxAd ad) {
                    String adFormat = ad.getFormat().getLabel();

                    String networkName = ad.getNetworkName();
                    String adUnitId = ad.getAdUnitId();
                    String placement = ad.getPlacement();
                    double revenue = ad.getRevenue(); // In USD

                    FirebaseAnalyticsHelper.logMAXAdImpression(networkName, adFormat, adUnitId, revenue);

                    //Send revenue to Adjust
                    AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
                    adjustAdRevenue.setRevenue(revenue, "USD");
                    adjustAdRevenue.setAdRevenueNetwork(networkName);
                    adjustAdRevenue.setAdRevenueUnit(adUnitId);
                    adjustAdRevenue.setAdRevenuePlacement(placement);
                    Adjust.trackAdRevenue(adjustAdRevenue);
                }
            });
            maxRewardedAd.setAdReviewListener(new MaxAdReviewListener() {
                @Override
                public void onCreativeIdGenerated(String creativeId, MaxAd ad) {
                    NativeAdListener.onMaxAdReviewIdGenerated(creativeId, ad.getNetworkName(), AD_FORMAT_REWARDED, "game.puzzle.woodypuzzle");
                }
            });
        }

        // Both Amazon outcomes still load from MAX; the bid response or error is attached as a
        // local extra parameter first.
        if (isSupportAmazon == true && isFirstLoadRewarded == true) {
            isFirstLoadRewarded = false;
            DTBAdRequest loader = new DTBAdRequest(AppActivity.context, new DTBAdNetworkInfo(ApsAdNetwork.MAX));
            // The Amazon request asks for a 320 by 480 video slot.
            DTBAdSize.DTBVideo video = new DTBAdSize.DTBVideo(320, 480, DEFAULT_AMAZON_REWARDED_ID);
            loader.setSizes(video);
            loader.loadAd(new DTBAdCallback() {
                @Override
                public void onFailure(AdError adError) {
                    maxRewardedAd.setLocalExtraParameter("amazon_ad_error", adError);
                    maxRewardedAd.loadAd();
                }

                @Override
                public void onSuccess(DTBAdResponse dtbAdResponse) {
                    maxRewardedAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                    maxRewardedAd.loadAd();
                }
            });
        } else {
            maxRewardedAd.loadAd();
        }
    }

    /**
     * Readiness comes from the SDK object itself, not from isMAXRewardedLoaded.
     */
    public boolean IsRewardedLoad() {
        if (maxRewardedAd != null && maxRewardedAd.isReady()) {
            return true;
        } else {
            return false;
        }
    }

    public void ShowRewarded(String placement) {
        // When nothing is ready, nothing is shown and no event is sent, unlike ShowInterstitial.
        if (maxRewardedAd != null && maxRewardedAd.isReady() == true) {
            maxRewardedAd.showAd(placement);
            // The reference is dropped after showing, so IsRewardedLoad returns false until
            // LoadReward builds and loads a new object.
            isMAXRewardedLoaded = false;
            maxRewardedAd = null;
        }
    }

    public boolean IsCompleteVideo() {
        // True only between a reward callback and the next display or InitRewarded.
        return isMAXRewardedRecievedReward;
    }

    private void initBannerAd() {
        // No banner id means no banner; ShowBanner makes the same check.
        if (bannerId == null || bannerId.isEmpty()) return;

        if (isBannerInited == true) return;

        // A banner left from an earlier setup is hidden before the static reference is replaced by
        // the new view.
        if (maxBanner != null) {
            maxBanner.setVisibility(View.GONE);
        }

        // Create a MaxAdView instance
        maxBanner = new MaxAdView(bannerId, activity);
        // Transparent background so only the ad content covers the game view.
        maxBanner.setBackgroundColor(Color.TRANSPARENT);
        maxBanner.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                NativeAdListener.onBannerLoaded(ad.getAdUnitId(), ad.getNetworkName());
                NativeAdListener.onAdImpression(AD_PLATFORM_MAX, ad.getNetworkName(), ad.getAdUnitId(),
                        ad.getAdValue("network_placement", ""), ad.getPlacement(), AD_FORMAT_BANNER, (float) ad.getRevenue());
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                NativeAdListener.onBannerFailedLoaded(adUnitId, error.getCode(), error.getMessage());
            }

            // Display, hide and display-failure events are not forwarded for banners.
            @Override
            public void onAdDisplayed(final MaxAd ad) {
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                NativeAdListener.onBannerLeavingApplication(ad.getAdUnitId(), ad.getNetworkName());
                NativeAdListener.onAdClicked(AD_PLATFORM_MAX, ad.getNetworkName(), ad.getAdUnitId(),
                        ad.getAdValue("network_placement", ""), ad.getPlacement(), AD_FORMAT_BANNER);
            }

            @Override
            public void onAdExpanded(final MaxAd ad) {
                // Expansion and collapse are reported as the banner opening and closing.
                NativeAdListener.onBannerOpening(ad.getAdUnitId(), ad.getNetworkName());
            }

            @Override
            public void onAdCollapsed(final MaxAd ad) {
                NativeAdListener.onBannerClosed(ad.getAdUnitId(), ad.getNetworkName());
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
            }
        });
        maxBanner.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
                String adFormat = ad.getFormat().getLabel();

                String networkName = ad.getNetworkName();
                String adUnitId = ad.getAdUnitId();
                String placement = ad.getPlacement();
                double revenue = ad.getRevenue(); // In USD

                FirebaseAnalyticsHelper.logMAXAdImpression(networkName, adFormat, adUnitId, revenue);

                //Send revenue to Adjust
                AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
                adjustAdRevenue.setRevenue(revenue, "USD");
                adjustAdRevenue.setAdRevenueNetwork(networkName);
                adjustAdRevenue.setAdRevenueUnit(adUnitId);
                adjustAdRevenue.setAdRevenuePlacement(placement);
                Adjust.trackAdRevenue(adjustAdRevenue);
            }
        });
        maxBanner.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(String creativeId, MaxAd ad) {
                NativeAdListener.onMaxAdReviewIdGenerated(creativeId, ad.getNetworkName(), AD_FORMAT_BANNER, "game.puzzle.woodypuzzle");
            }
        });

        // Any exception from here on leaves isBannerInited false and is only logged, so the next
        // ShowBanner runs the whole setup again with another view.
        try {
            SharedPreferences prefs = AppActivity.context.getSharedPreferences(COCOS2DX_PREFS_NAME, Context.MODE_PRIVATE);
            // Defaults: padding on with 15 vertical and 10 horizontal, adaptive sizing off; with
            // padding off both paddings are zero.
            boolean usePadding = prefs.getBoolean(USE_PADDING_BANNER_KEY, true);
            boolean useAdaptive = prefs.getBoolean(USE_ADAPTIVE_BANNER_KEY, false);
            boolean disableCaching = prefs.getBoolean(DISABLE_CACHING, false);
            int paddingY = usePadding ? prefs.getInt(PADDING_BANNER_Y_VALUE_KEY, 15) : 0;
            int paddingX = usePadding ? prefs.getInt(PADDING_BANNER_X_VALUE_KEY, 10) : 0;

            // With caching disabled the banner also gets a no-precache extra parameter.
            if (disableCaching) maxBanner.setExtraParameter("disable_precache", "true");

            // Banner height in dp: leaderboard on tablets, standard banner otherwise
            int heightDp = Utility.isTablet() ? 90 : 50;
            // Without adaptive sizing the view spans the full parent width at a fixed height.
            int widthPx = FrameLayout.LayoutParams.MATCH_PARENT;
            // Adaptive width is the screen width minus paddingX on both sides, e.g. 360 dp and
            // paddingX 10 give 340 dp; that width sets the adaptive height (leaderboard format on
            // tablets, banner on phones) and, in pixels, the view width.
            if (useAdaptive) {
                heightDp = Utility.isTablet() ? MaxAdFormat.LEADER.getAdaptiveSize(Utility.getScreenWidthDp() - ((usePadding && paddingX > 0) ? paddingX * 2 : 0), activity).getHeight() :
                              MaxAdFormat.BANNER.getAdaptiveSize(Utility.getScreenWidthDp() - ((usePadding && paddingX > 0) ? paddingX * 2 : 0), activity).getHeight();
                widthPx = (int) AppLovinSdkUtils.dpToPx(activity, Utility.getScreenWidthDp() - ((usePadding && paddingX > 0) ? paddingX * 2 : 0));
            }

            // Converts the chosen dp height to pixels, truncated to an int.
            int heightPx = (int) AppLovinSdkUtils.dpToPx(activity, heightDp);

            // On a phone without adaptive sizing and default padding this is 50 + 15 = 65 dp.
            bannerMaxY = heightDp + paddingY;

            // The view is anchored bottom-centre, raised by the bottom margin below.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthPx, heightPx, Gravity.BOTTOM|Gravity.CENTER);

            // paddingY is scaled by display density and truncated; e.g. 15 at density 2.75 gives
            // 41.25, so a 41 px margin.
            float paddingYDp = paddingY * AppActivity.context.getResources().getDisplayMetrics().density;
            int paddingYPx = (int) paddingYDp;
            params.bottomMargin = paddingYPx;
            // The view is added to the activity before its first load is requested.
            activity.addContentView(maxBanner, params);

            // Tells MAX whether adaptive sizing is in use, matching the layout chosen above.
            maxBanner.setExtraParameter("adaptive_banner", useAdaptive ? "true" : "false");
            maxBanner.setPlacement("banner_all");

            if (isSupportAmazon == true) {
                // The Amazon slot uses the fixed size of the leader or banner format, picked by
                // the SDK's own tablet test, not the adaptive size.
                MaxAdFormat maxAdFormat = AppLovinSdkUtils.isTablet(activity) ? MaxAdFormat.LEADER : MaxAdFormat.BANNER;
                AppLovinSdkUtils.Size maxAdFormatSize = maxAdFormat.getSize();
                DTBAdSize dtbAdSize = new DTBAdSize(maxAdFormatSize.getWidth(), maxAdFormatSize.getHeight(), DEFAULT_AMAZON_BANNER_ID);
                DTBAdRequest loader = new DTBAdRequest(AppActivity.context, new DTBAdNetworkInfo(ApsAdNetwork.MAX));
                loader.setSizes(dtbAdSize);
                loader.loadAd(new DTBAdCallback() {
                    @Override
                    public void onFailure(AdError adError) {
                        maxBanner.setLocalExtraParameter("amazon_ad_error", adError);
                        maxBanner.loadAd();
                    }

                    @Override
                    public void onSuccess(DTBAdResponse dtbAdResponse) {
                        maxBanner.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                        maxBanner.loadAd();
                    }
                });
            } else {
                // Load the first ad
                maxBanner.loadAd();
            }

            // Reached only when setup and the load request raised nothing.
            isBannerInited = true;
        } catch (Exception e) {
            Log.e(TAG, "Init Banner has an exception: " + e.getMessage());
        }
    }

    public void ShowBanner() {
        // Without a banner id nothing is built or shown.
        if (bannerId == null || bannerId.isEmpty()) return;
        if (isBannerInited == false) {
            initBannerAd();
        }
        isBannerHidden = false;
        // Visibility and auto-refresh are switched on each call, including the first, after setup.
        maxBanner.setVisibility(View.VISIBLE);
        maxBanner.startAutoRefresh();
    }
    
    public void HideBanner() {
        // Hiding also stops auto-refresh; with no view built yet only the flag changes.
        isBannerHidden = true;
        if (maxBanner != null) {
            maxBanner.setVisibility(View.GONE);
            maxBanner.stopAutoRefresh();
        }
    }

    public int GetBannerMaxY() {
        // Stays -1 until the first successful banner setup.
        return bannerMaxY;
    }

    /**
     * Example with the default 86400 s: received at 1000 and checked at 87401 gives 86401, which
     * is over the limit, so expired; at 87400 it is exactly 86400 and still valid.
     */
    private boolean isCachedInterstitialExpired() {
        long currentTimeInSeconds = getCurrentTimeInSeconds();
        long cacheDuration = currentTimeInSeconds - lastTimeReceivedMAXInterstitial;
        return cacheDuration > interstitialCacheDuration;
    }

    public boolean IsInterstitialLoaded() {
        if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
            // A ready ad older than the cache duration counts as not loaded, so callers turn to
            // LoadInterstitial, which rebuilds the object.
            return !isCachedInterstitialExpired();
        } else {
            return false;
        }
    }

    public void ShowInterstitial(String placement) {
        // Only readiness is checked here; the cache duration is applied by IsInterstitialLoaded
        // and LoadInterstitial.
        if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
            maxInterstitialAd.showAd(placement);
            AppActivity.PauseUserMusic();
        } else {
            // With nothing ready, a close event with empty unit and network strings is sent
            // instead of showing anything.
            NativeAdListener.onInterstitialClosed("", "");
            Log.d(TAG, "ShowFullscreenAd null");
        }
    }

    public void LoadInterstitial() {
        // Before SDK readiness the request is only flagged for the init callback; after it,
        // nothing happens until InitInterstitial has built the object.
        if (isMAXInited == false) {
            needReloadInterstitial = true;
            return;
        }

        // Init maxInterstitialAd if maxInterstitialAd is available
        if (maxInterstitialAd != null) {
            // Reinit maxInterstitialAd if the interstitial is not loading + maxInterstitialAd reached the cached expired time.
            if (isMAXInterstitialLoading == false && isCachedInterstitialExpired()) {
                // Rebuilding resets the loading flag and restarts the receive time, so the checks
                // below pass and a load starts on the new object.
                InitInterstitial(interstitialId);
            }

            // Return if some interstitial is loading
            if (isMAXInterstitialLoading == true) {
                return;
            }

            // Return if maxInterstitialAd is ready and interstitial is cached and is not expired
            if (!isCachedInterstitialExpired() && maxInterstitialAd.isReady()) {
                return;
            }

            // Start loading maxInterstitialAd
            isMAXInterstitialLoading = true;
            // Only the first load of each object goes through Amazon; later loads go straight to
            // MAX.
            if (isSupportAmazon == true && isFirstLoadInterstitial == true) {
                isFirstLoadInterstitial = false;
                DTBAdRequest loader = new DTBAdRequest(AppActivity.context, new DTBAdNetworkInfo(ApsAdNetwork.MAX));
                DTBAdSize.DTBVideo video = new DTBAdSize.DTBVideo(320, 480, DEFAULT_AMAZON_INTERSTITIAL_ID);
                loader.setSizes(video);
                loader.loadAd(new DTBAdCallback() {
                    @Override
                    public void onFailure(AdError adError) {
                        // The loading flag set above stays true until the MAX listener reports
                        // success or failure.
                        maxInterstitialAd.setLocalExtraParameter("amazon_ad_error", adError);
                        maxInterstitialAd.loadAd();
                    }

                    @Override
                    public void onSuccess(DTBAdResponse dtbAdResponse) {
                        maxInterstitialAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                        maxInterstitialAd.loadAd();
                    }
                });
            } else {
                maxInterstitialAd.loadAd();
            }
        }
    }

    /**
     * Creates the app-open object at once, destroying the one it had; loads are started through
     * LoadAppOpenAd.
     */
    public void InitAppOpenAd(String adId) {
        appOpenAdId = adId;
        // Both flags restart for the new object, so LoadAppOpenAd is not blocked by the state of
        // the destroyed one.
        isMAXAppOpenAdLoading = false;
        isMAXAppOpenAdShowing = false;
        if (maxAppOpenAd != null) maxAppOpenAd.destroy();
        maxAppOpenAd = new MaxAppOpenAd(appOpenAdId, activity);
        maxAppOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                isMAXAppOpenAdLoading = false;
                NativeAdListener.onAppOpenAdLoaded(ad.getAdUnitId(), ad.getNetworkName());
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                isMAXAppOpenAdLoading = false;
                NativeAdListener.onAppOpenAdFailedLoaded(adUnitId, error.getCode(), error.getMessage());
                // App-open load failures start the next load at once, with no backoff delay.
                LoadAppOpenAd();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                isMAXAppOpenAdShowing = true;
                NativeAdListener.onAppOpenAdOpening(ad.getAdUnitId(), ad.getNetworkName());
                NativeAdListener.onAdImpression(AD_PLATFORM_MAX, ad.getNetworkName(), ad.getAdUnitId(),
                        ad.getAdValue("network_placement", ""), ad.getPlacement(), AD_FORMAT_APPOPENAD, (float) ad.getRevenue());
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                NativeAdListener.onAppOpenAdClosed(ad.getAdUnitId(), ad.getNetworkName());
                // Closing resumes the music that ShowAppOpenAd paused, clears the showing flag,
                // and loads the next ad.
                AppActivity.ResumeUserMusic();
                isMAXAppOpenAdShowing = false;
                LoadAppOpenAd();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A display failure clears the showing flag first, so the reload below is not
                // skipped.
                isMAXAppOpenAdShowing = false;
                NativeAdListener.onAppOpenAdClosed(ad.getAdUnitId(), ad.getNetworkName());
                AppActivity.ResumeUserMusic();
                LoadAppOpenAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                NativeAdListener.onAppOpenAdLeavingApplication(ad.getAdUnitId(), ad.getNetworkName());
                NativeAdListener.onAdClicked(AD_PLATFORM_MAX, ad.getNetworkName(), ad.getAdUnitId(),
                        ad.getAdValue("network_placement", ""), ad.getPlacement(), AD_FORMAT_APPOPENAD);
            }
        });
        maxAppOpenAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
                String adFormat = ad.getFormat().getLabel();

                String networkName = ad.getNetworkName();
                String adUnitId = ad.getAdUnitId();
                String placement = ad.getPlacement();
                double revenue = ad.getRevenue(); // In USD

                FirebaseAnalyticsHelper.logMAXAdImpression(networkName, adFormat, adUnitId, revenue);

                //Send revenue to Adjust
                AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
                adjustAdRevenue.setRevenue(revenue, "USD");
                adjustAdRevenue.setAdRevenueNetwork(networkName);
                adjustAdRevenue.setAdRevenueUnit(adUnitId);
                adjustAdRevenue.setAdRevenuePlacement(placement);
                Adjust.trackAdRevenue(adjustAdRevenue);
            }
        });
        maxAppOpenAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(String creativeId, MaxAd ad) {
                NativeAdListener.onMaxAdReviewIdGenerated(creativeId, ad.getNetworkName(), AD_FORMAT_APPOPENAD, "game.puzzle.woodypuzzle");
            }
        });
    }

    public void LoadAppOpenAd() {
        // Before SDK readiness the load is only flagged for the init callback.
        if (isMAXInited == false) {
            isMAXAppOpenAdNeedReload = true;
            return;
        }
        // Skips when no object exists, a load is in flight or an ad is showing, and returns below
        // if one is already ready.
        if (maxAppOpenAd != null && isMAXAppOpenAdLoading == false && isMAXAppOpenAdShowing == false) {
            if (maxAppOpenAd.isReady()) {
                return;
            }

            isMAXAppOpenAdLoading = true;
            maxAppOpenAd.loadAd();
        }
    }

    public boolean IsAppOpenAdLoaded() {
        if (maxAppOpenAd != null) {
            // Unlike interstitials, no cache duration applies to app-open ads.
            return maxAppOpenAd.isReady();
        } else {
            return false;
        }
    }

    public void ShowAppOpenAd(String placement) {
        if (maxAppOpenAd != null && maxAppOpenAd.isReady()) {
            maxAppOpenAd.showAd(placement);
            AppActivity.PauseUserMusic();
        } else {
            // With nothing ready, a close event with empty strings is sent instead of showing
            // anything.
            NativeAdListener.onAppOpenAdClosed("", "");
            Log.d("cocos", "ShowAppOpenAd null");
        }
    }

    public void SetMute(boolean _muted) {
        // The flag is stored first, so a call before initialization is applied later by the init
        // callback.
        isMAXMuted = _muted;
        if (isMAXInited == false) return;
        AppLovinSdk.getInstance(AppActivity.context).getSettings().setMuted(_muted);
    }
    
    public void SetUserId(String uid) {
        // Sets the user identifier on the SDK settings with no check of the init state.
        AppLovinSdk.getInstance(activity).getSettings().setUserIdentifier(uid);
    }

    @Override
    public void onStart() {
        
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        // The banner view is built with this activity, so it goes with it.
        if (maxBanner != null) maxBanner.destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void SetInterstitialCacheDuration(int cacheDuration) {
        // In seconds, used on the next expiry check; with 0, any ad older than one second counts
        // as expired.
        interstitialCacheDuration = cacheDuration;
    }
}
