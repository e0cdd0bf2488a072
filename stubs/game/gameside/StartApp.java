// The start: launches the game's activity in Robolectric as Android would and prints what the game's native side receives.
package gameside;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        System.out.println("Starting the game's activity");
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Running; now closing it");
        app.pause().stop().destroy();
        System.out.println("The native side received " + NativeSide.calls.size() + " calls");
    }
}
