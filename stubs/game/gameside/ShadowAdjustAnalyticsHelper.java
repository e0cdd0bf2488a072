// Stand-in for the game's C++ side of Adjust: calls go into the native side's log, event tokens come from the game's config.
package gameside;

import com.selnovel.utility.AdjustAnalyticsHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdjustAnalyticsHelper.class)
public class ShadowAdjustAnalyticsHelper {
    @Implementation
    protected static void onConversionDataSuccess(boolean isOrganic, String channel, String campaign) {
        NativeSide.received("onConversionDataSuccess", isOrganic, channel, campaign);
    }

    @Implementation
    protected static String getEventToken(String event_name) {
        return NativeSide.eventTokens.getOrDefault(event_name, "");
    }
}
