/*
 * Startup order is fixed in onCreate: the superclass first, then the static instance and context,
 * then Utility and the push notification channel, then the four MAX frameworks, and last
 * maxAds.Init(). Later lifecycle callbacks and activity results go to the superclass, then Utility
 * where it is called, then each framework in array order. onDestroy runs in the reverse order.
 * Adjust is only set up when onATTFlowComplete runs. PauseUserMusic and ResumeUserMusic use the
 * static context, so they need onCreate to have run first.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.selnovel.utility.AdjustAnalyticsHelper;
import com.selnovel.utility.Utility;

import org.cocos2dx.lib.Cocos2dxActivity;

import sonar.systems.frameworks.BaseClass.Framework;
import sonar.systems.frameworks.MAX.MAXAdBreakInterstitial;
import sonar.systems.frameworks.MAX.MAXAds;
import sonar.systems.frameworks.MAX.MAXAppOpenInterstitial;
import sonar.systems.frameworks.MAX.MAXLaunchAds;

/**
 * The game's activity: it starts the helpers and the ad frameworks, which the native side reaches
 * through the static fields below, and forwards the activity lifecycle to them.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Read only in onATTFlowComplete, where it goes to AdjustAnalyticsHelper.init together with
     * ADJUST_DEBUG.
     */
    private static final String ADJUST_APP_TOKEN = "YOUR_ADJUST_APP_TOKEN";
    private static final boolean ADJUST_DEBUG = false;

    /**
     * Set in onCreate and read by the static music methods; calling them before any onCreate would
     * dereference null.
     */
    public static Context context;
    private static AppActivity instance;

    public static MAXAds maxAds;
    public static MAXAdBreakInterstitial maxAdBreakInterstitial;
    public static MAXAppOpenInterstitial maxAppOpenInterstitial;
    public static MAXLaunchAds maxLaunchAds;
    /**
     * The array order is the order in which every framework receives each lifecycle callback; the
     * array is null until onCreate builds it.
     */
    private Framework[] frameworks;

    // The player's own music gets the audio focus back when a full-screen ad has closed.
    private static final AudioManager.OnAudioFocusChangeListener musicFocusListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            };

    /**
     * Returns the most recently created activity, or null before the first onCreate.
     */
    public static AppActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both statics are assigned before Utility and the frameworks are set up, so any static
        // lookup made during that setup already sees this activity.
        instance = this;
        context = this;

        Utility.setMainActivity(this);
        PushNotification.checkAndCreateChannel();

        maxAds = new MAXAds();
        maxAdBreakInterstitial = new MAXAdBreakInterstitial();
        maxAppOpenInterstitial = new MAXAppOpenInterstitial();
        maxLaunchAds = new MAXLaunchAds();
        // The static fields and this array hold the same four objects, so the native side and the
        // lifecycle forwarding act on the same instances.
        frameworks = new Framework[]{maxAds, maxAdBreakInterstitial, maxAppOpenInterstitial, maxLaunchAds};
        for (Framework framework : frameworks) {
            // Each framework gets the activity before its own onCreate.
            framework.SetActivity(this);
            framework.onCreate(savedInstanceState);
        }

        // Init runs only after all four frameworks have had onCreate; requests made before it
        // completes take effect later (see AdsTest).
        maxAds.Init();
    }

    /**
     * Called by MAXAds once the ad SDK is ready.
     */
    public void onATTFlowComplete() {
        AdjustAnalyticsHelper.init(getApplication(), ADJUST_APP_TOKEN, ADJUST_DEBUG);
        // The game is already on screen, and Adjust's first session starts at its first resume.
        Adjust.onResume();
    }

    /**
     * Pauses whatever music the player has playing while a full-screen ad shows.
     */
    public static void PauseUserMusic() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The request is for transient gain on the music stream. ResumeUserMusic abandons focus
        // with this same listener object, and AudioManager matches on that object, so the two
        // calls pair up.
        audioManager.requestAudioFocus(musicFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public static void ResumeUserMusic() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(musicFocusListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Utility hears onStart before the frameworks do.
        Utility.onStart();
        for (Framework framework : frameworks) {
            framework.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utility.onResume();
        for (Framework framework : frameworks) {
            framework.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause forwards only to the frameworks; Utility gets no pause call.
        for (Framework framework : frameworks) {
            framework.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utility.onStop();
        for (Framework framework : frameworks) {
            framework.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Frameworks and Utility are torn down before super.onDestroy, so the activity is still
        // valid while they release their resources.
        for (Framework framework : frameworks) {
            framework.onDestroy();
        }
        Utility.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Framework framework : frameworks) {
            // Every result goes to every framework whatever the request code, so each framework
            // has to ignore codes it did not start.
            framework.onActivityResult(requestCode, resultCode, data);
        }
    }
}
