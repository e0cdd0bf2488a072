/*
 * Checks the game's local reminders: the weekly schedule built from the player's stored language
 * and score, single reminders at a date or after a delay, cancelling, showing a fired alarm,
 * rescheduling after boot, and the notification channel. setPlayer writes the language and score
 * into the game's preferences. PushNotification is then called, and the test inspects the alarms
 * recorded by Robolectric's shadow alarm manager. Each alarm is traced back to its reminder
 * through the intent its PendingIntent saved, whose extras carry id, title, message and icon.
 * Expected counts depend on the real clock, so daysStillAhead counts the slots still in the future
 * over the next eight days.
 */
package gameside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.selnovel.utility.NotificationChannelHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.ContentNotification;
import org.cocos2dx.cpp.PushNotification;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowSystem;

@RunWith(NewProcessRunner.class)
public class RemindersTest {
    private AppActivity activity;

    /**
     * The main looper is drained after start-up, so work the activity posted, such as creating the
     * channel, has run before a test looks.
     */
    @Before
    public void startTheGame() {
        activity = Robolectric.buildActivity(AppActivity.class).create().start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    private NotificationManager notifications() {
        return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Language is an index into the text arrays below (0 English, 1 Chinese, 2 Japanese). The
     * score is stored under the type of the value passed, so a test can store a String, Float or
     * Boolean. Any other value must be an Integer, or the cast throws.
     */
    private void setPlayer(int language, Object score) {
        android.content.SharedPreferences.Editor prefs = activity.getSharedPreferences("Cocos2dxPrefsFile", 0).edit()
                .putInt("KEY_LANGUAGE", language);
        if (score instanceof String) prefs.putString("TOTAL_SCORE", (String) score);
        else if (score instanceof Float) prefs.putFloat("TOTAL_SCORE", (Float) score);
        else if (score instanceof Boolean) prefs.putBoolean("TOTAL_SCORE", (Boolean) score);
        else prefs.putInt("TOTAL_SCORE", (Integer) score);
        // commit writes synchronously, so the values are in place before the next PushNotification
        // call reads them.
        prefs.commit();
    }

    /**
     * Gets back the intent the alarm will broadcast, through Robolectric's shadow of its
     * PendingIntent.
     */
    private static Intent intentOf(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /** The alarms set, by id. */
    private List<ScheduledAlarm> alarmsById() {
        // The list is copied before sorting so the shadow's own list keeps its order; an intent
        // without an id sorts as -1, ahead of all others.
        List<ScheduledAlarm> set = new ArrayList<>(alarms().getScheduledAlarms());
        set.sort((a, b) -> intentOf(a).getIntExtra("id", -1) - intentOf(b).getIntExtra("id", -1));
        return set;
    }

    private static Calendar timeOf(ScheduledAlarm alarm) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarm.triggerAtTime);
        return time;
    }

    /** How many of the next 8 days (today first) still have the given time of day ahead. */
    private static int daysStillAhead(Calendar now, int weekday, int hour, int minute) {
        // Each of today and the next seven days is set to hour:minute:00 and counted if its
        // weekday matches (0 matches any day) and it lies after now. At Saturday 15:00, today's
        // and next Saturday's 16:00 both count, giving 2; at 17:00 only next Saturday's does,
        // giving 1.
        int days = 0;
        for (int i = 0; i < 8; i++) {
            Calendar day = (Calendar) now.clone();
            day.add(Calendar.DAY_OF_MONTH, i);
            day.set(Calendar.HOUR_OF_DAY, hour);
            day.set(Calendar.MINUTE, minute);
            day.set(Calendar.SECOND, 0);
            if ((weekday == 0 || day.get(Calendar.DAY_OF_WEEK) == weekday) && day.after(now)) days++;
        }
        return days;
    }

    private static List<String> union(String[] first, String[] second) {
        List<String> all = new ArrayList<>(Arrays.asList(first));
        all.addAll(Arrays.asList(second));
        return all;
    }

    /**
     * Rows are indexed by the language stored with setPlayer; the Saturday text takes the score
     * through String.format.
     */
    private static final String[][] DAY_TEXTS = {ContentNotification.strEnglish, ContentNotification.strChinese,
            ContentNotification.strJapanese};
    private static final String[][] NIGHT_TEXTS = {ContentNotification.strNightEnglish,
            ContentNotification.strNightChinese, ContentNotification.strNightJapanese};
    private static final String[] SATURDAY_TEXTS = {ContentNotification.strSaturdayEnglish,
            ContentNotification.strSaturdayChinese, ContentNotification.strSaturdayJapanes};

    /** Each alarm's day, time and text follow the week's rules for this language and score. */
    private void assertTheWeek(int language, int score) {
        List<ScheduledAlarm> set = alarmsById();
        // Because id must equal the position after sorting, the ids must run 0, 1, 2 and so on
        // with no gaps. An 8:30 weekday alarm is skipped here and checked by the Wednesday tests.
        for (int id = 0; id < set.size(); id++) {
            ScheduledAlarm alarm = set.get(id);
            Intent intent = intentOf(alarm);
            Calendar time = timeOf(alarm);
            String message = intent.getStringExtra("message");
            assertEquals(id, intent.getIntExtra("id", -1));
            assertEquals("Woody Puzzle", intent.getStringExtra("title"));
            // Minutes are not zero-padded, so 16:00 reads "16:0" and 20:30 reads "20:30".
            String clock = time.get(Calendar.HOUR_OF_DAY) + ":" + time.get(Calendar.MINUTE);
            switch (time.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SATURDAY:
                    assertEquals("16:0", clock);
                    assertEquals(String.format(SATURDAY_TEXTS[language], score), message);
                    break;
                case Calendar.SUNDAY:
                    assertEquals("16:0", clock);
                    assertTrue(message, Arrays.asList(DAY_TEXTS[language]).contains(message));
                    break;
                default:
                    if (clock.equals("8:30")) break;
                    assertEquals("20:30", clock);
                    assertTrue(message, union(DAY_TEXTS[language], NIGHT_TEXTS[language]).contains(message));
            }
        }
    }

    @Test
    public void theWeeksRemindersFollowTheDays() {
        setPlayer(0, 150);
        Calendar now = Calendar.getInstance();
        PushNotification.SetupAllNotifications(activity);

        int expected = daysStillAhead(now, Calendar.SATURDAY, 16, 0) + daysStillAhead(now, Calendar.SUNDAY, 16, 0)
                + daysStillAhead(now, 0, 20, 30) - daysStillAhead(now, Calendar.SATURDAY, 20, 30)
                - daysStillAhead(now, Calendar.SUNDAY, 20, 30);
        assertEquals(expected, alarms().getScheduledAlarms().size());
        assertEquals(15, PushNotification.numberOfNotifications);
        assertTheWeek(0, 150);
    }

    @Test
    public void eachLanguageGetsItsOwnTexts() {
        for (int language = 1; language <= 2; language++) {
            alarms().getScheduledAlarms().clear();
            setPlayer(language, 90);
            PushNotification.SetupAllNotifications(activity);
            assertTheWeek(language, 90);
        }
    }

    @Test
    public void aHighScoreGetsAWednesdayMorningMessageWithTheGamesFigures() {
        setPlayer(0, 250);
        for (int index = 0; index <= 4; index++) NativeSide.pushValues.put(index, 41 + index);
        Calendar now = Calendar.getInstance();
        PushNotification.SetupAllNotifications(activity);

        String[] w = ContentNotification.strWedesdayEnglish;
        List<String> mornings = Arrays.asList(String.format(w[0], 45), String.format(w[1], 45),
                String.format(w[2], 41, 42, 43), String.format(w[3], 44), String.format(w[4], 41));
        int found = 0;
        List<ScheduledAlarm> set = alarmsById();
        for (ScheduledAlarm alarm : set) {
            Calendar time = timeOf(alarm);
            if (time.get(Calendar.HOUR_OF_DAY) == 8) {
                assertEquals(Calendar.WEDNESDAY, time.get(Calendar.DAY_OF_WEEK));
                assertEquals(30, time.get(Calendar.MINUTE));
                assertTrue(mornings.contains(intentOf(alarm).getStringExtra("message")));
                found++;
            }
        }
        assertEquals(daysStillAhead(now, Calendar.WEDNESDAY, 8, 30), found);
        assertTheWeek(0, 250);
    }

    @Test
    public void anotherLanguageGetsAnEmptyWednesdayMorningMessage() {
        setPlayer(3, 250);
        // The morning text is picked at random, so the week is set often enough to meet each pick.
        for (int run = 0; run < 20; run++) PushNotification.SetupAllNotifications(activity);
        int mornings = 0;
        for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (timeOf(alarm).get(Calendar.HOUR_OF_DAY) == 8) {
                assertEquals("", intentOf(alarm).getStringExtra("message"));
                mornings++;
            }
        }
        assertTrue(mornings > 0);
    }

    @Test
    public void aScoreStoredUnderAnotherTypeIsStillRead() {
        Object[] stored = {"1234", 1234.9f, true};
        int[] read = {1234, 1234, 1};
        for (int i = 0; i < stored.length; i++) {
            setPlayer(0, stored[i]);
            assertEquals(read[i], PushNotification.getIntegerForKey(activity, "TOTAL_SCORE", 0));
        }
        activity.getSharedPreferences("Cocos2dxPrefsFile", 0).edit().putBoolean("TOTAL_SCORE", false).commit();
        assertEquals(7, PushNotification.getIntegerForKey(activity, "TOTAL_SCORE", 7));
    }

    @Test
    public void oneReminderAtADate() {
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        PushNotification.ScheduleNotification("Daily bonus", "Come back!", nextYear, 3, 14, 9, 45);
        PushNotification.ScheduleNotification("Too late", "Gone", 2020, 1, 1, 9, 0);

        List<ScheduledAlarm> set = alarms().getScheduledAlarms();
        assertEquals(1, set.size());
        Calendar time = timeOf(set.get(0));
        assertEquals(List.of(nextYear, Calendar.MARCH, 14, 9, 45), List.of(time.get(Calendar.YEAR),
                time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH), time.get(Calendar.HOUR_OF_DAY),
                time.get(Calendar.MINUTE)));
        Intent intent = intentOf(set.get(0));
        assertEquals(activity.getString(game.puzzle.woodypuzzle.R.string.app_name), intent.getStringExtra("title"));
        assertEquals("Daily bonus", intent.getStringExtra("subTitle"));
        assertEquals("Come back!", intent.getStringExtra("message"));
    }

    @Test
    public void aDatedReminderOutlivesALongerWeek() {
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        setPlayer(0, 150);
        PushNotification.SetupAllNotifications(activity);
        PushNotification.ScheduleNotification("Daily bonus", "Come back!", nextYear, 3, 14, 9, 45);
        setPlayer(0, 250);
        PushNotification.SetupAllNotifications(activity);
        int dated = 0;
        for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if ("Come back!".equals(intentOf(alarm).getStringExtra("message"))) dated++;
        }
        assertEquals(1, dated);
    }

    @Test
    public void oneReminderAfterADelay() {
        PushNotification.SetNotificationDelayMs(activity, 40, 90_000, "Lives", "Your lives are full");
        ScheduledAlarm alarm = alarms().getScheduledAlarms().get(0);
        assertEquals(ShadowSystem.currentTimeMillis() + 90_000, alarm.triggerAtTime);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(40, intentOf(alarm).getIntExtra("id", -1));
        assertEquals(game.puzzle.woodypuzzle.R.drawable.ic_action_name, intentOf(alarm).getIntExtra("icon", 0));
    }

    @Test
    public void cancellingRemovesTheAlarms() {
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        PushNotification.SetupAllNotifications(activity);
        PushNotification.ScheduleNotification("", "Later", nextYear, 1, 1, 12, 0);
        int set = alarms().getScheduledAlarms().size();

        PushNotification.CancelPendingNotification(0, activity);
        assertEquals(set - 1, alarms().getScheduledAlarms().size());
        PushNotification.CancelAllNotifications(activity);
        assertEquals(List.of(), alarms().getScheduledAlarms());
    }

    @Test
    public void aFiredAlarmShowsTheReminder() {
        PushNotification.SetNotificationDelayMs(activity, 3, 1000, "Lives", "Your lives are full");
        alarms().fireAlarm(alarms().getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(notifications()).getNotification(900);
        assertEquals(PushNotification.NOTIFICATION_CHANNEL_ID, shown.getChannelId());
        assertEquals("Lives", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your lives are full", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        PushNotification.ScheduleNotification("Daily bonus", "Come back!", nextYear, 3, 14, 9, 45);
        alarms().fireAlarm(alarms().getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        CharSequence title = shadowOf(notifications()).getNotification(900).extras.getCharSequence(Notification.EXTRA_TITLE);
        assertEquals("Daily bonus", title.toString());
        StyleSpan[] bold = ((Spanned) title).getSpans(0, title.length(), StyleSpan.class);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
    }

    @Test
    public void aRebootSetsTheWeekAgainWithoutTheWednesdayMorning() {
        setPlayer(0, 250);
        activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alarms().getScheduledAlarms().isEmpty());
        for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            assertTrue(timeOf(alarm).get(Calendar.HOUR_OF_DAY) != 8);
        }
        assertTheWeek(0, 250);
    }

    @Test
    public void theRemindersChannelIsCreatedOnce() {
        NotificationChannel channel = notifications().getNotificationChannel(PushNotification.NOTIFICATION_CHANNEL_ID);
        assertEquals(PushNotification.NOTIFICATION_CHANNEL_NAME, channel.getName());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        notifications().deleteNotificationChannel(PushNotification.NOTIFICATION_CHANNEL_ID);
        PushNotification.checkAndCreateChannel();
        assertNull(notifications().getNotificationChannel(PushNotification.NOTIFICATION_CHANNEL_ID));

        NotificationChannel made = NotificationChannelHelper.createNotificationChannel("news", "News",
                NotificationManager.IMPORTANCE_LOW);
        assertNotNull(made);
        assertEquals(List.of("news", "News", NotificationManager.IMPORTANCE_LOW),
                List.of(made.getId(), made.getName(), made.getImportance()));
    }
}
