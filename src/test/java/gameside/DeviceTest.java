/*
 * These tests check Utility's device queries on a started AppActivity under Robolectric:
 * advertising id caching, device and screen facts, vibration lengths and toast reuse. Shadows for
 * the activity and vibrator services supply or record the values. The advertising-id test holds a
 * lock so the cached value can be seen before the device lookup replaces it.
 */
package gameside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.selnovel.utility.Utility;

import java.util.Calendar;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(NewProcessRunner.class)
public class DeviceTest {
    private static AppActivity start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theAdvertisingIdComesFromTheCacheThenFromTheDevice() throws Exception {
        SharedPreferences cache = RuntimeEnvironment.getApplication().getSharedPreferences("APP_SHARED_PREFS", 0);
        // The cache is primed with a known id and limited tracking set to true, so it can be told
        // apart from the device's answer.
        cache.edit().putString("GOOGLE_ADVERTISING_ID", "cached-id").putBoolean("IS_LIMIT_AD_TRACKING", true).commit();
        AppActivity activity;
        // Play services answer only when this lock is free, so the start has to make do with the cache.
        synchronized (AdvertisingIdClient.class) {
            activity = start();
            assertEquals("cached-id", Utility.getAdvertisingID());
            assertTrue(Utility.isLimitedAdTracking());
        }
        // Once the lock is released, the device lookup completes in the background. The loop polls
        // every 10 ms for up to 5 s until Utility reports the device id, then checks that the
        // limit flag and the cache were rewritten too.
        String deviceId = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
        for (int waited = 0; waited < 5000 && !deviceId.equals(Utility.getAdvertisingID()); waited += 10) {
            Thread.sleep(10);
        }
        assertEquals(deviceId, Utility.getAdvertisingID());
        assertFalse(Utility.isLimitedAdTracking());
        assertEquals(deviceId, cache.getString("GOOGLE_ADVERTISING_ID", ""));
        assertFalse(cache.getBoolean("IS_LIMIT_AD_TRACKING", true));
    }

    @Test
    public void theDeviceDescribesItself() {
        AppActivity activity = start();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3 GiB set here reads back as 3072 from getTotalRam, that is 3 × 1024.
        memory.totalMem = 3L * 1024 * 1024 * 1024;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        assertEquals(activity.getString(game.puzzle.woodypuzzle.R.string.app_name), Utility.getAppName());
        assertEquals(activity.getPackageName(), Utility.getAppPackageName());
        // The country name and the 320 × 470 dp screen below come from Robolectric's default
        // locale and screen, which also make isTablet false.
        assertEquals("United States", Utility.getDeviceCountry());
        assertEquals(Build.DEVICE + " - " + Build.MODEL, Utility.getDeviceModel());
        assertEquals(Build.VERSION.RELEASE, Utility.getDeviceOSVersion());
        assertEquals(320, Utility.getScreenWidthDp());
        assertEquals(470, Utility.getScreenHeightDp());
        assertFalse(Utility.isTablet());
        assertEquals(3072f, Utility.getTotalRam(), 0);
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Utility.getCurrentDateHourJNI());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    public void aLargeScreenIsATablet() {
        start();
        assertTrue(Utility.isTablet());
    }

    @Test
    public void vibrationsLastTheirTime() {
        AppActivity activity = start();
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        Utility.vibrateJNI(120);
        assertEquals(120, vibrator.getMilliseconds());
        // The fixed presets last 10, 50 and 200 ms, while vibrateJNI uses the length it is given.
        Utility.vibrateLight();
        assertEquals(10, vibrator.getMilliseconds());
        Utility.vibrateMedium();
        assertEquals(50, vibrator.getMilliseconds());
        Utility.vibrateHeavy();
        assertEquals(200, vibrator.getMilliseconds());
    }

    @Test
    public void oneToastShowsEachMessage() {
        start();
        Utility.postToastMessage("Saved");
        shadowOf(Looper.getMainLooper()).idle();
        Toast first = ShadowToast.getLatestToast();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // The second message reuses the same Toast object with new text, and two shows are
        // counted.
        Utility.showCannotBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("Can not use back key at this stage", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
