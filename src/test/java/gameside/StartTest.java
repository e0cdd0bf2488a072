/*
 * Starts the game's activity once and checks what start-up leaves behind. The game's own
 * Application class is in use, the activity is registered as the shared instance, the reminders
 * channel exists and the four ad objects are made. The native side has heard exactly one call: an
 * organic attribution with channel "Organic" and an empty campaign.
 */
package gameside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.ExtendApplication;
import org.cocos2dx.cpp.PushNotification;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(NewProcessRunner.class)
public class StartTest {
    @Test
    public void theGameStartsAndHearsItsAttribution() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ExtendApplication.class, activity.getApplication().getClass());
        assertSame(activity, AppActivity.getInstance());
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notifications.getNotificationChannel(PushNotification.NOTIFICATION_CHANNEL_ID));
        assertNotNull(AppActivity.maxAds);
        assertNotNull(AppActivity.maxAdBreakInterstitial);
        assertNotNull(AppActivity.maxAppOpenInterstitial);
        assertNotNull(AppActivity.maxLaunchAds);
        // The log is not cleared in this test; because each test runs in its own sandbox, it holds
        // only this start-up's calls.
        assertEquals("[onConversionDataSuccess(true, Organic, )]", NativeSide.calls.toString());
    }
}
