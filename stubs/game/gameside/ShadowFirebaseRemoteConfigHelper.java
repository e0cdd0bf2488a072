// Stand-in for the game's C++ side of remote config: each call goes into the native side's log.
package gameside;

import com.selnovel.utility.FirebaseRemoteConfigHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FirebaseRemoteConfigHelper.class)
public class ShadowFirebaseRemoteConfigHelper {
    @Implementation
    protected static void onReceiveRemoteDataSuccess(boolean updated) {
        NativeSide.received("onReceiveRemoteDataSuccess", updated);
    }

    @Implementation
    protected static void onReceiveRemoteDataFailed() {
        NativeSide.received("onReceiveRemoteDataFailed");
    }
}
