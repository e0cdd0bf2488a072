/*
 * These tests check the ad side of AppActivity under Robolectric. Each test starts the activity,
 * idles the main looper so that queued ad callbacks run, and compares NativeSide.calls against an
 * exact expected list. The recorded strings give callback order, unit, network, placement,
 * platform number and revenue. Some tests also check audio focus through the AudioManager shadow,
 * impression logging in Firebase and Adjust, banner layout, cache expiry and the reload timing
 * after a failed load.
 */
package gameside;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.facebook.ads.AdSettings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selnovel.utility.FirebaseAnalyticsHelper;
import com.selnovel.utility.Utility;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;

import sonar.systems.frameworks.MAX.MAXAdBreakInterstitial;
import sonar.systems.frameworks.MAX.MAXAds;
import sonar.systems.frameworks.MAX.MAXAppOpenInterstitial;
import sonar.systems.frameworks.MAX.MAXLaunchAds;

@RunWith(NewProcessRunner.class)
public class AdsTest {
    /** The app's bundle id, which the ad review ids carry. */
    private static final String GAME = RuntimeEnvironment.getApplication().getPackageName();
    private AppActivity activity;

    /**
     * Runs only the main-looper tasks that are due now; delayed tasks such as retries and cache
     * expiry need idleFor to move the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game starts; MAX becomes ready; the game starts Firebase before any ad shows. */
    private MAXAds start() {
        // The idle lets MAX initialise. Clearing the calls afterwards drops the start's own
        // callbacks, such as onConversionDataSuccess, so each test sees only the calls it causes.
        activity = Robolectric.buildActivity(AppActivity.class).create().start().resume().get();
        idle();
        FirebaseAnalyticsHelper.init();
        NativeSide.calls.clear();
        return AppActivity.maxAds;
    }

    private static AppLovinSdkSettings maxSettings() {
        return AppLovinSdk.getInstance(null).getSettings();
    }

    private ShadowAudioManager audio() {
        // The shadow records the last focus request and the last abandoned listener, which shows
        // whether PauseUserMusic and ResumeUserMusic ran.
        return shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE));
    }

    @Test
    public void initStartsMaxAndCarriesOutWhatWasAskedBefore() {
        // The preferences are written before the activity exists so that init reads them; the
        // rewarded id stored here shows up last in the disable_b2b_ad_unit_ids list checked below.
        RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFile", 0).edit().putBoolean("max_disable_caching", true).putString("max_rewarded_id_ios", "rewarded-unit").commit();
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).create().start().resume();
        MAXAds ads = AppActivity.maxAds;
        ads.SetMute(true);
        ads.InitInterstitial("inter");
        ads.LoadInterstitial();
        ads.InitAppOpenAd("open");
        ads.LoadAppOpenAd();
        // Before the idle, none of the requests has taken effect: the SDK is still unmuted, there
        // is no consent and nothing has reached the native side.
        assertFalse(maxSettings().isMuted());
        assertFalse(AppLovinPrivacySettings.hasUserConsent(app.get()));
        assertEquals(List.of(), NativeSide.calls);

        // After the idle, the held requests are applied. The callbacks arrive in load-completion
        // order, with the app-open ad first, which is not the order the requests were made.
        idle();
        assertArrayEquals(new String[]{}, AdSettings.getDataProcessingOptions());
        // The value joins three unit ids with ", ": the interstitial id, the app launch id and the
        // rewarded id from the preferences.
        assertEquals("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID, YOUR_MAX_APP_LAUNCH_AD_UNIT_ID, rewarded-unit",
                maxSettings().getExtraParameters().get("disable_b2b_ad_unit_ids"));
        assertEquals("YOUR_AMAZON_APP_ID", maxSettings().getExtraParameters().get("amazon_app_id"));
        assertTrue(maxSettings().isMuted());
        assertTrue(AppLovinPrivacySettings.hasUserConsent(app.get()));
        assertEquals(List.of("onAppOpenAdLoaded(open, Local)", "onConversionDataSuccess(true, Organic, )",
                "onInterstitialLoaded(inter, Local)"), NativeSide.calls);
    }

    @Test
    public void interstitialLoadsShowsAndLoadsTheNext() {
        MAXAds ads = start();
        ads.InitInterstitial("inter");
        ads.LoadInterstitial();
        idle();
        assertEquals(List.of("onInterstitialLoaded(inter, Local)"), NativeSide.calls);
        assertTrue(ads.IsInterstitialLoaded());
        NativeSide.calls.clear();

        ads.ShowInterstitial("level_end");
        // Focus is requested as soon as ShowInterstitial is called, before any callback runs, and
        // nothing has been released yet.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, audio().getLastAudioFocusRequest().durationHint);
        assertNull(audio().getLastAbandonedAudioFocusListener());
        idle();
        // Platform 1 tags this interstitial in both the impression and the review id. After the
        // close, the next ad loads without another LoadInterstitial call.
        assertEquals(List.of("onInterstitialOpening(inter, Local)",
                "onAdImpression(0, Local, inter, , level_end, 1, 0.0)",
                "onMaxAdReviewIdGenerated(inter-creative, Local, 1, " + GAME + ")",
                "onInterstitialClosed(inter, Local)",
                "onInterstitialLoaded(inter, Local)"), NativeSide.calls);
        // The listener released when the ad closes is the same one that was requested when it
        // showed.
        assertSame(audio().getLastAudioFocusRequest().listener, audio().getLastAbandonedAudioFocusListener());

        // The impression is the first thing Firebase records, which is why start initialises
        // Firebase before any ad shows.
        FirebaseAnalytics.Logged impression = FirebaseAnalytics.getInstance(activity).logged.get(0);
        assertEquals("ad_impression", impression.name);
        assertEquals("appLovin", ((Bundle) impression.value).getString("ad_platform"));
        assertEquals("INTER", ((Bundle) impression.value).getString("ad_format"));
        assertTrue(Adjust.sent.contains("ad revenue applovin_max_sdk 0.0 USD network Local unit inter placement level_end"));
    }

    @Test
    public void anInterstitialExpiresAfterItsCacheDuration() {
        MAXAds ads = start();
        // With a 60-second cache, advancing the clock by 61 s runs the expiry task, so the loaded
        // ad is no longer reported as loaded.
        ads.SetInterstitialCacheDuration(60);
        ads.InitInterstitial("inter");
        ads.LoadInterstitial();
        idle();
        assertTrue(ads.IsInterstitialLoaded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(ads.IsInterstitialLoaded());
    }

    @Test
    public void withNothingReadyTheFullScreenAdsCloseAtOnce() {
        MAXAds ads = start();
        ads.ShowInterstitial("level_end");
        ads.ShowAppOpenAd("launch");
        // Without Init, both shows report a close at once, with an empty unit and network and no
        // idle needed. No audio focus is requested.
        assertEquals(List.of("onInterstitialClosed(, )", "onAppOpenAdClosed(, )"), NativeSide.calls);
        assertNull(audio().getLastAudioFocusRequest());
    }

    @Test
    public void aFailedInterstitialLoadTriesAgainAfterTwoSeconds() {
        MAXAds ads = start();
        // An empty unit id fails the load with code -1. The retry is due after 2000 ms: at 1999 ms
        // there is still one failure, and one more millisecond brings the second.
        ads.InitInterstitial("");
        ads.LoadInterstitial();
        idle();
        String failure = "onInterstitialFailedLoaded(, -1, Invalid ad unit id)";
        assertEquals(List.of(failure), NativeSide.calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(1, NativeSide.calls.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of(failure, failure), NativeSide.calls);
    }

    @Test
    public void rewardedPaysTheRewardAndLoadsTheNext() {
        MAXAds ads = start();
        ads.InitRewarded("rewarded");
        ads.LoadReward();
        idle();
        assertTrue(ads.IsRewardedLoad());
        assertFalse(ads.IsCompleteVideo());
        NativeSide.calls.clear();

        ads.ShowRewarded("extra_life");
        // The ready flag drops as soon as the show starts, before any callback has run.
        assertFalse(ads.IsRewardedLoad());
        idle();
        // Rewarded ads use platform 2, and the review id and the reward come before the
        // impression. After the close, the next ad loads, so both flags read true at the end.
        assertEquals(List.of("onRewardedOpening(rewarded, Local)",
                "onMaxAdReviewIdGenerated(rewarded-creative, Local, 2, " + GAME + ")",
                "onRewardedEarnedReward(rewarded, Local)",
                "onAdImpression(0, Local, rewarded, , extra_life, 2, 0.0)",
                "onRewardedClosed(rewarded, Local)",
                "onRewardedLoaded(rewarded, Local)"), NativeSide.calls);
        assertTrue(ads.IsCompleteVideo());
        assertTrue(ads.IsRewardedLoad());
    }

    @Test
    public void bannerShowsAtTheBottomAndHides() {
        MAXAds ads = start();
        ads.ShowBanner();
        // ShowBanner before InitBanner has no effect, and GetBannerMaxY reports -1.
        assertEquals(-1, ads.GetBannerMaxY());
        ads.InitBanner("banner");
        ads.ShowBanner();
        idle();
        assertEquals(List.of("onBannerLoaded(banner, Local)",
                "onAdImpression(0, Local, banner, , banner_all, 0, 0.0)"), NativeSide.calls);
        // After the load, GetBannerMaxY reports 65.
        assertEquals(65, ads.GetBannerMaxY());

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is the last view added to the content frame. It is placed bottom-centre, is
        // visible and refreshes itself; HideBanner makes it GONE and stops the refresh.
        MaxAdView banner = (MaxAdView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.isAutoRefreshing());

        ads.HideBanner();
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(banner.isAutoRefreshing());
    }

    @Test
    public void appOpenAdLoadsAndShows() {
        MAXAds ads = start();
        ads.InitAppOpenAd("open");
        assertFalse(ads.IsAppOpenAdLoaded());
        ads.LoadAppOpenAd();
        idle();
        assertTrue(ads.IsAppOpenAdLoaded());
        ads.ShowAppOpenAd("launch");
        idle();
        // The app-open ad uses platform 3 and loads again after it closes.
        assertEquals(List.of("onAppOpenAdLoaded(open, Local)", "onAppOpenAdOpening(open, Local)",
                "onAdImpression(0, Local, open, , launch, 3, 0.0)",
                "onMaxAdReviewIdGenerated(open-creative, Local, 3, " + GAME + ")",
                "onAppOpenAdClosed(open, Local)", "onAppOpenAdLoaded(open, Local)"), NativeSide.calls);
        assertSame(audio().getLastAudioFocusRequest().listener, audio().getLastAbandonedAudioFocusListener());
    }

    @Test
    public void muteAndUserIdReachMax() {
        MAXAds ads = start();
        // SetMute and SetUserId take effect at once after init, with no idle.
        ads.SetMute(true);
        assertTrue(maxSettings().isMuted());
        ads.SetMute(false);
        assertFalse(maxSettings().isMuted());
        ads.SetUserId("player-7");
        assertEquals("player-7", maxSettings().getUserIdentifier());
    }

    /** One run of an interstitial class: nothing to show, a load, then a show. */
    private static void playInterstitial(String unit, int platform, Consumer<String> init, Runnable load,
                                         BooleanSupplier isLoaded, BooleanSupplier failedToLoad, Consumer<String> show) {
        // Trace: before Init, the failed-load flag reads true and a show closes at once with empty
        // ids. Load clears the flag synchronously, and after the idle the ad is loaded. After it
        // closes, isLoaded is false because these classes, unlike MAXAds, do not reload
        // automatically.
        NativeSide.calls.clear();
        assertTrue(failedToLoad.getAsBoolean());
        show.accept("menu");
        init.accept(unit);
        load.run();
        assertFalse(failedToLoad.getAsBoolean());
        idle();
        assertTrue(isLoaded.getAsBoolean());
        show.accept("menu");
        idle();
        assertEquals(List.of("onInterstitialClosed(, )", "onInterstitialLoaded(" + unit + ", Local)",
                "onInterstitialOpening(" + unit + ", Local)",
                "onAdImpression(0, Local, " + unit + ", , menu, " + platform + ", 0.0)",
                "onMaxAdReviewIdGenerated(" + unit + "-creative, Local, " + platform + ", " + GAME + ")",
                "onInterstitialClosed(" + unit + ", Local)"), NativeSide.calls);
        assertFalse(isLoaded.getAsBoolean());
    }

    @Test
    public void theOtherInterstitialsTagTheirOwnPlatform() {
        // Platforms used: ad break 4, app-open interstitial 3, launch 1, so the last two share
        // their numbers with MAXAds' app-open ad and interstitial.
        start();
        MAXAdBreakInterstitial adBreak = AppActivity.maxAdBreakInterstitial;
        playInterstitial("break", 4, adBreak::InitInterstitial, adBreak::LoadInterstitial,
                adBreak::IsInterstitialLoaded, adBreak::IsInterstitialFailedToLoad, adBreak::ShowInterstitial);
        MAXAppOpenInterstitial appOpen = AppActivity.maxAppOpenInterstitial;
        playInterstitial("open-inter", 3, appOpen::InitInterstitial, appOpen::LoadInterstitial,
                appOpen::IsInterstitialLoaded, appOpen::IsInterstitialFailedToLoad, appOpen::ShowInterstitial);
        MAXLaunchAds launch = AppActivity.maxLaunchAds;
        playInterstitial("launch", 1, launch::InitInterstitial, launch::LoadInterstitial,
                launch::IsInterstitialLoaded, launch::IsInterstitialFailedToLoad, launch::ShowInterstitial);
    }

    @Test
    public void theMediationDebuggerOpens() {
        start();
        Utility.showTestAd();
        // showTestAd opens the MAX mediation debugger exactly once.
        assertEquals(1, AppLovinSdk.getInstance(activity).getMediationDebuggerShownCount());
    }
}
