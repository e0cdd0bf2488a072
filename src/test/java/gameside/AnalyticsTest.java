/*
 * These tests check the analytics and reporting helpers. Each test starts AppActivity and idles
 * the main looper, drives one helper and compares what the SDK recorded: Adjust.sent, Firebase's
 * logged list, Flurry's frame file on disk, Remote Config callbacks in NativeSide.calls, or
 * Crashlytics non-fatal reports. Several tests also check that bad or early input records nothing.
 */
package gameside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.adjust.sdk.Adjust;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.selnovel.utility.AGSHelper;
import com.selnovel.utility.AdjustAnalyticsHelper;
import com.selnovel.utility.FirebaseAnalyticsHelper;
import com.selnovel.utility.FirebaseRemoteConfigHelper;
import com.selnovel.utility.FlurryAnalyticsHelper;
import com.selnovel.utility.Utility;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(NewProcessRunner.class)
public class AnalyticsTest {
    /**
     * The JSON has a string, an int, a double, a boolean and a nested object. event_name becomes
     * the event name, and the nested object is passed on as its own JSON text.
     */
    private static final String PARAMETERS = "{\"event_name\":\"level_end\",\"mode\":\"daily\",\"level\":3,"
            + "\"ratio\":2.5,\"won\":true,\"board\":{\"rows\":8}}";

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<AppActivity> start() {
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).create().start().resume();
        idle();
        return app;
    }

    @Test
    public void adjustHearsTheGamesEventsAndSessions() {
        ActivityController<AppActivity> app = start();
        // With no attribution set, the start reports an organic install with an empty campaign.
        assertEquals(List.of("onConversionDataSuccess(true, Organic, )"), NativeSide.calls);
        Adjust.sent.clear();

        AdjustAnalyticsHelper.trackingEvent("abc123");
        AdjustAnalyticsHelper.trackingEventWithParameters(PARAMETERS);
        // Malformed JSON records nothing; the expected list has no entry for it.
        AdjustAnalyticsHelper.trackingEventWithParameters("{not json");
        // The revenue event token is looked up under the name in_app_purchase, so the tracked
        // event is rev456.
        NativeSide.eventTokens.put("in_app_purchase", "rev456");
        AdjustAnalyticsHelper.trackingRevenueEvent(1.99, "USD", "GPA.1");
        // The price is in micros, 4990000, and is recorded unchanged, together with the order,
        // token, signature and time.
        AdjustAnalyticsHelper.trackingSubscription(4990000, "USD", "vip", "GPA.2", "the-signature", "the-token", 1700000000000L);
        // Pausing and resuming the activity adds a session pause and a session resume after the
        // events.
        app.pause().resume();

        assertEquals(List.of("event abc123 {}",
                "event level_end {mode=daily, level=3, ratio=2.5, won=true, board={\"rows\":8}}",
                "event rev456 {} revenue 1.99 USD order GPA.1",
                "subscription vip 4990000 USD order GPA.2 token the-token signature the-signature time 1700000000000",
                "session pause", "session resume"), Adjust.sent);
    }

    @Test
    public void aPaidInstallReachesTheGameWithItsNetworkAndCampaign() {
        // Attribution is set before the start, so the first conversion callback reports a
        // non-organic install with the given network and campaign.
        Adjust.attributeInstall("Spring ads", "Facebook Installs", "spring_sale");
        start();
        assertEquals(List.of("onConversionDataSuccess(false, Facebook Installs, spring_sale)"), NativeSide.calls);
    }

    @Test
    public void firebaseAnalyticsLogsWhatTheGameSends() {
        start();
        FirebaseAnalyticsHelper.init();
        FirebaseAnalyticsHelper.trackingEvent("level_start");
        Bundle given = new Bundle();
        given.putString("source", "menu");
        FirebaseAnalyticsHelper.trackingEventWithParameters("shop_open", given);
        FirebaseAnalyticsHelper.trackingEventWithParameters(PARAMETERS);
        // JSON without an event_name logs nothing; the total of six logged entries at the end
        // confirms this.
        FirebaseAnalyticsHelper.trackingEventWithParameters("{\"mode\":\"no name\"}");
        FirebaseAnalyticsHelper.setUserProperty("tier", "gold");
        FirebaseAnalyticsHelper.setUserId("player-7");
        FirebaseAnalyticsHelper.setCurrentScreen("Shop");

        List<FirebaseAnalytics.Logged> logged = FirebaseAnalytics.getInstance(Utility.getMainActivity()).logged;
        assertEquals("[event level_start Bundle[{}], event shop_open Bundle[{source=menu}]]", logged.subList(0, 2).toString());
        Bundle params = (Bundle) logged.get(2).value;
        assertEquals("level_end", logged.get(2).name);
        assertEquals("daily", params.get("mode"));
        assertEquals(3, params.get("level"));
        assertEquals(2.5, params.get("ratio"));
        assertEquals(true, params.get("won"));
        assertEquals("{\"rows\":8}", params.get("board"));
        assertEquals("[user_property tier gold, user_id  player-7]", logged.subList(3, 5).toString());
        assertEquals("screen_view", logged.get(5).name);
        assertEquals("Shop", ((Bundle) logged.get(5).value).getString("screen_name"));
        // Six = two plain events + one JSON event + one user property + one user id + one screen
        // view.
        assertEquals(6, logged.size());
    }

    /** The event names and parameters that Flurry has stored for sending, decoded from its frames. */
    private static List<String> flurryEvents(int atLeast) throws Exception {
        // Polls every 100 ms for up to 10 s until at least atLeast events can be parsed, rereading
        // the whole file each time. Reading it as ISO-8859-1 maps every byte to one character, so
        // binary content cannot break the text conversion.
        File frames = new File(Utility.getMainActivity().getFilesDir(), ".fstreaming/fInProgress/currentFile");
        Pattern event = Pattern.compile("\"fl.event.name\":\"([^\"]*)\".*?\"fl.event.user.parameters\":\\{([^}]*)}");
        List<String> events = new ArrayList<>();
        for (long waited = 0; waited < 10_000 && events.size() < atLeast; waited += 100) {
            Thread.sleep(100);
            events.clear();
            if (!frames.exists()) continue;
            Matcher found = event.matcher(new String(Files.readAllBytes(frames.toPath()), StandardCharsets.ISO_8859_1));
            while (found.find()) {
                List<String> parameters = new ArrayList<>();
                for (String pair : found.group(2).split(",")) {
                    // An empty parameter object splits into a single empty string, which is
                    // skipped.
                    if (pair.isEmpty()) continue;
                    // Quotes are removed and the pair is split at the colon; the Base64 alphabet
                    // has neither character, so each key and value comes out whole.
                    String[] keyValue = pair.replace("\"", "").split(":");
                    parameters.add(" " + decode(keyValue[0]) + "=" + decode(keyValue[1]));
                }
                // Parameters are sorted so that the result does not depend on stored order, giving
                // for example "level_end level=3 won=false".
                Collections.sort(parameters);
                events.add(decode(found.group(1)) + String.join("", parameters));
            }
        }
        return events;
    }

    private static String decode(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    @Test
    public void flurryRecordsEventsOnceStarted() throws Exception {
        start();
        // An event sent before init is never recorded; too_early is missing from the expected
        // list.
        FlurryAnalyticsHelper.trackingEvent("too_early");
        FlurryAnalyticsHelper.init("FLURRY_API_KEY");
        FlurryAnalyticsHelper.trackingEvent("level_start");
        FlurryAnalyticsHelper.trackingEventWithParameters("{\"event_name\":\"level_end\",\"level\":3,\"won\":false}");
        assertEquals(List.of("level_start", "level_end level=3 won=false"), flurryEvents(2));
    }

    @Test
    public void remoteConfigFetchesAndReadsValues() {
        ActivityController<AppActivity> app = start();
        FirebaseRemoteConfigHelper.init();
        FirebaseRemoteConfig server = FirebaseRemoteConfig.getInstance();
        server.setServerValue("hard_mode", "true");
        server.setServerValue("lives", "5");
        server.setServerValue("speed", "1.25");
        server.setServerValue("theme", "forest");
        // Before any fetch has completed, a server value is not visible, and getString returns "".
        assertEquals("", FirebaseRemoteConfigHelper.getString("theme"));

        FirebaseRemoteConfigHelper.requestFirebaseRemote(false);
        idle();
        FirebaseRemoteConfigHelper.requestFirebaseRemote(true);
        idle();
        server.setFetchesFail(true);
        FirebaseRemoteConfigHelper.requestFirebaseRemote(true);
        idle();
        // Index 0 is the conversion callback from the start, so the three requests are matched to
        // entries 1 to 3 in order.
        assertEquals(List.of("onReceiveRemoteDataSuccess(true)", "onReceiveRemoteDataSuccess(false)",
                "onReceiveRemoteDataFailed()"), NativeSide.calls.subList(1, 4));

        // Values are parsed from their string form; a missing key reads as false or 0.
        assertTrue(FirebaseRemoteConfigHelper.getBoolean("hard_mode"));
        assertEquals(5, FirebaseRemoteConfigHelper.getInt("lives"));
        assertEquals(1.25f, FirebaseRemoteConfigHelper.getFloat("speed"), 0);
        assertEquals(1.25, FirebaseRemoteConfigHelper.getDouble("speed"), 0);
        assertEquals("forest", FirebaseRemoteConfigHelper.getString("theme"));
        assertFalse(FirebaseRemoteConfigHelper.getBoolean("missing"));
        assertEquals(0, FirebaseRemoteConfigHelper.getInt("missing"));

        // The answer still comes when the game goes to the background during the fetch.
        server.setFetchesFail(false);
        FirebaseRemoteConfigHelper.requestFirebaseRemote(false);
        // The fetch's callback still arrives after the activity has been paused and stopped.
        app.pause().stop();
        idle();
        assertEquals("onReceiveRemoteDataSuccess(false)", NativeSide.calls.get(4));
    }

    @Test
    public void eachFailureIsReportedUnderItsOwnType() {
        start();
        AGSHelper.LogAGSParseJsonException("bad json");
        AGSHelper.LogAGSMissingAIDException("no aid");
        AGSHelper.LogAGSServerReturnFalseException("server said no");
        AGSHelper.LogAGSServerException("server down");
        List<String> reports = new ArrayList<>();
        // Each AGS log call reports a non-fatal exception whose class matches the method's name
        // and which carries the message.
        for (Throwable report : FirebaseCrashlytics.getInstance().nonFatalReports) {
            reports.add(report.getClass().getSimpleName() + ": " + report.getMessage());
        }
        assertEquals(List.of("AGSParseJsonException: bad json", "AGSMissingAIDException: no aid",
                "AGSServerReturnFalseException: server said no", "AGSServerException: server down"), reports);
        assertEquals(Utility.getAdvertisingID(), AGSHelper.getAdvertisingID());
    }
}
