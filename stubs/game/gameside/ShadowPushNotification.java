// Stand-in for the game's C++ side of the reminders: the game's stats come from the native side's values.
package gameside;

import org.cocos2dx.cpp.PushNotification;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBroadcastReceiver;

@Implements(PushNotification.class)
public class ShadowPushNotification extends ShadowBroadcastReceiver {
    @Implementation
    protected static int getValuePush(int index) {
        return NativeSide.pushValues.getOrDefault(index, 0);
    }
}
