/*
 * Schedules local reminder notifications with AlarmManager and shows them when each alarm
 * broadcast comes back to this receiver. The scheduling methods pack a title, an optional
 * subtitle, the message and an id into an Intent aimed at this class. The id doubles as the
 * PendingIntent request code, so scheduling with an id already in use replaces that alarm, and
 * cancelling by id finds it. setupAllNotifications fills the next eight days from message tables
 * and from player data in shared preferences, and onReceive reruns it without the Wednesday extra
 * after a device boot. The static counter numberOfNotifications is shared state: date-based
 * scheduling draws ids from it, and CancelAllNotifications cancels every id below it.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import game.puzzle.woodypuzzle.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.Random;

public class PushNotification extends BroadcastReceiver {
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";
    /**
     * Next request code for the date-based SetNotification, and the upper bound for
     * CancelAllNotifications; being static, it starts again at 15 whenever the process restarts.
     */
    public static int numberOfNotifications = 15;
    /**
     * Becomes true only after a channel has actually been created, so later checkAndCreateChannel
     * calls skip the work.
     */
    public static boolean didCreateChannel = false;
    /**
     * The same id must be used in createNotificationChannel and in every builder in onReceive, so
     * that posted notifications land in the created channel.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "Woody Puzzle";
    public static final String NOTIFICATION_CHANNEL_NAME = "Reminders";

    /**
     * The system creates the receiver itself for each alarm or boot broadcast, which needs this
     * public no-argument constructor.
     */
    public PushNotification(){
    }


    /**
     * The title always comes from the app_name string resource, while subTitle travels as its own
     * extra, which onReceive shows in bold. AppActivity.getInstance() supplies the context, so an
     * activity instance must exist when this is called.
     */
    public static void ScheduleNotification(String subTitle, String message, int year, int month, int day, int hour,
                                            int min) {
        Context context = AppActivity.getInstance();
        String title = context.getResources().getString(R.string.app_name);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.YEAR, year);
        // Calendar months start at zero, so a month of 3 becomes 2, which is Calendar.MARCH.
        // Milliseconds keep those of the current moment, because only the second is zeroed.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        PushNotification.SetNotification(context, title, subTitle, message, calendar);
    }

    public static void SetNotification(Context context, String title, String subtitle, String message, Calendar calendar) {
        // The id is consumed even when the date is already past
        int notificationId = numberOfNotifications;
        numberOfNotifications += 1;
        // A moment already past schedules nothing; for example, a call at 21:00 asking for 20:30
        // today returns here.
        if (calendar.before(Calendar.getInstance())) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, PushNotification.class);
        alarmIntent.putExtra("title", title);
        alarmIntent.putExtra("subTitle", subtitle);
        alarmIntent.putExtra("message", message);
        alarmIntent.putExtra("id", notificationId);
        try {
            // Different request codes keep the alarms apart. FLAG_UPDATE_CURRENT makes a reused
            // code carry the new extras, and apps targeting Android 12 or later must give a
            // mutability flag such as FLAG_IMMUTABLE.
            PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, notificationId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // RTC_WAKEUP takes wall-clock milliseconds and wakes the device, while set() lets the
            // system deliver the alarm somewhat later than asked.
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmPendingIntent);
        } catch (Exception ex) {
            Log.e("PushNotifcation", "Woody SetNotification has exception: " + ex.getMessage());
        }
    }

    /**
     * Returns the next free id. That is notificationId + 1 when an alarm was set, or the exception
     * was logged, and notificationId unchanged when the time is past, so the caller's next alarm
     * reuses the unspent id. Called at 21:00 with id 0, value 0 and 20:30, it returns 0; with
     * value 1 it schedules tomorrow and returns 1.
     */
    public static int SetNotification(Context context, int notificationId, String title, String message, int value, int hour, int min) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        // Hour and minute are set before the days are added, so the addition rolls across month
        // and year ends, with Jan 31 plus 1 giving Feb 1; a value of 0 means today.
        calendar.add(Calendar.DAY_OF_MONTH, value);
        if (calendar.before(Calendar.getInstance())) {
            return notificationId;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, PushNotification.class);
        alarmIntent.putExtra("title", title);
        alarmIntent.putExtra("message", message);
        alarmIntent.putExtra("id", notificationId);
        try {
            PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, notificationId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmPendingIntent);
        } catch (Exception ex) {
            Log.e("PushNotifcation", "Woody SetNotification has exception: " + ex.getMessage());
        }
        return notificationId + 1;
    }

    /**
     * Fires once at the current time plus visibleTimeMs, with no past-time check; a zero or
     * negative delay gives a time already reached, which AlarmManager delivers at once. The caller
     * picks the id and it does not touch numberOfNotifications, so CancelAllNotifications reaches
     * it only if the id is below the counter.
     */
    public static void SetNotificationDelayMs(Context context, int id, long visibleTimeMs, String title, String content) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, PushNotification.class);
        intent.putExtra("title", title);
        intent.putExtra("message", content);
        intent.putExtra("id", id);
        // getIdentifier looks the drawable up by name at run time and yields 0 when no resource
        // has that name.
        int resId = context.getResources().getIdentifier("ic_action_name", "drawable", context.getPackageName());
        intent.putExtra("icon", resId);
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + visibleTimeMs, alarmPendingIntent);
    }

    public static void SetupAllNotifications(Context context) {
        // This public entry always includes the Wednesday morning extra, whereas boot-time
        // rescheduling in onReceive passes false.
        setupAllNotifications(context,true);
    }

    public static void CancelPendingNotification(int id, Context context){
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intentAlarm = new Intent(context, PushNotification.class);
        // The cancel intent carries no extras. PendingIntent matching compares the intent's
        // action, data, type, class and categories plus the request code, and ignores extras, so
        // only the id has to match the scheduled one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        am.cancel(pendingIntent);
    }

    public static void CancelAllNotifications(Context context){
        // Tries every request code from 0 up to the counter; a code with no pending alarm simply
        // has nothing to cancel.
        for (int id = 0; id < numberOfNotifications; id++) {
            CancelPendingNotification(id, context);
        }
    }

    /**
     * getInt throws ClassCastException when the key holds another type, and the fallback converts
     * that value instead. A String "250" gives 250, a Float 3.9 gives 3 because intValue
     * truncates, and Boolean true gives 1. False, any other type or a missing key gives
     * default_value.
     */
    public static int getIntegerForKey(Context context, String key, int default_value)
    {
        SharedPreferences pref = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        try {
            return pref.getInt(key, default_value);
        } catch(Exception ex) {
            ex.printStackTrace();

            // The value may be stored under another type
            Map<String, ?> allEntries = pref.getAll();
            Object probeValue = allEntries.get(key);
            if (probeValue != null)
            {
                if (probeValue instanceof java.lang.String) {
                    return Integer.parseInt(probeValue.toString());
                }
                else if(probeValue instanceof java.lang.Float) {
                    return ((Float) probeValue).intValue();
                }
                else if(probeValue instanceof java.lang.Boolean) {
                    if (((Boolean) probeValue).booleanValue()) {
                        return 1;
                    }
                }
            }
            return default_value;
        }
    }

    /**
     * Walks eight days starting with today, at day offsets 0 to 7, planning one main reminder per
     * day. When isInitialState is true it also plans an 8:30 reminder on a Wednesday if
     * TOTAL_SCORE is at least 200. Ids start at 0 and advance only for alarms actually set, so at
     * most 16 alarms use ids 0 to 15, and a rerun replaces alarms that share an id.
     */
    public static void setupAllNotifications(Context context, boolean isInitialState) {
        int numNotification = 0;
        // The same TOTAL_SCORE value gates the Wednesday extra and fills the Saturday text.
        int bestScore = getIntegerForKey(context, "TOTAL_SCORE", 0);
        for (int i = 1; i <= 8; i++) {
            Calendar dateNotification = Calendar.getInstance();
            dateNotification.add(Calendar.DAY_OF_MONTH , i-1);
            String message = "";
            // The language is reread on each day of the loop. Values 0, 1 and 2 pick the tables
            // with the English, Chinese and Japanese names; for any other value no branch below
            // assigns message, so it keeps the empty string or the Wednesday text.
            int language = getIntegerForKey(context,"KEY_LANGUAGE",0);
            int dayOfWeek = dateNotification.get(Calendar.DAY_OF_WEEK);

            if (isInitialState) {
                // Check week day and score to send the extra morning push notification
                if (dayOfWeek == Calendar.WEDNESDAY && bestScore >= 200) {
                    // When the language is not 0 to 2, these six empty strings stay in place and
                    // String.format on them yields an empty message.
                    String[] strPush = new String[]{"", "", "", "", "", ""};
                    if (language == 0) {
                        strPush = ContentNotification.strWedesdayEnglish;
                    } else if (language == 1) {
                        strPush = ContentNotification.strWedesdayChinese;
                    } else if (language == 2) {
                        strPush = ContentNotification.strWedesdayJapanes;
                    }

                    Random random = new Random();
                    // nextInt(5) gives 0 to 4, each with its own pattern whose placeholders are
                    // filled from the native getValuePush; pattern 2 takes three values.
                    int randomNum = random.nextInt(5);
                    switch (randomNum) {
                        case 0:
                            message = String.format(strPush[0], getValuePush(4));
                            break;
                        case 1:
                            message = String.format(strPush[1], getValuePush(4));
                            break;
                        case 2:
                            message = String.format(strPush[2], getValuePush(0), getValuePush(1), getValuePush(2));
                            break;
                        case 3:
                            message = String.format(strPush[3], getValuePush(3));
                            break;
                        case 4:
                            message = String.format(strPush[4], getValuePush(0));
                            break;
                        default:
                            message = strPush[5];
                            break;
                    }
                    // Set at 8:30 on the same day offset; the returned id moves past this alarm
                    // only if 8:30 is still ahead.
                    numNotification = SetNotification(context, numNotification, "Woody Puzzle", message, i-1, 8, 30);

                }
            }
            //Notification content
            if (language == 0) {
                // Random baseline message; Sunday keeps it, and the Saturday and weekday branches
                // below replace it.
                Random r = new Random();
                message = ContentNotification.strEnglish[r.nextInt(ContentNotification.strEnglish.length)];
            } else if (language == 1) {
                Random r = new Random();
                message = ContentNotification.strChinese[r.nextInt(ContentNotification.strChinese.length)];
            } else if (language == 2) {
                Random r = new Random();
                message = ContentNotification.strJapanese[r.nextInt(ContentNotification.strJapanese.length)];
            }

            //Notification time
            int hour = 16;
            int min = 0;

            //Notification + special message
            if (dayOfWeek == Calendar.SATURDAY) {
                if (language == 0) {
                    message = String.format(ContentNotification.strSaturdayEnglish, bestScore);
                } else if (language == 1) {
                    message = String.format(ContentNotification.strSaturdayChinese, bestScore);
                } else if (language == 2) {
                    message = String.format(ContentNotification.strSaturdayJapanes, bestScore);
                }
            } else if (dayOfWeek == Calendar.SUNDAY) {
                // Sunday keeps the afternoon time and the plain message
            } else {
                // Monday to Friday, Wednesday included, move to 20:30 and draw from the regular
                // and night messages together.
                hour = 20;
                min = 30;
                if (language == 0) {
                    // For normal random message
                    String[] strNormalMessages = Arrays.copyOf(ContentNotification.strEnglish, ContentNotification.strEnglish.length + ContentNotification.strNightEnglish.length);
                    System.arraycopy(ContentNotification.strNightEnglish, 0, strNormalMessages, ContentNotification.strEnglish.length, ContentNotification.strNightEnglish.length);
                    Random rand = new Random();
                    int value = rand.nextInt(strNormalMessages.length);
                    message = strNormalMessages[value];
                } else if (language == 1) {
                    String[] strNormalMessages = Arrays.copyOf(ContentNotification.strChinese, ContentNotification.strChinese.length + ContentNotification.strNightChinese.length);
                    System.arraycopy(ContentNotification.strNightChinese, 0, strNormalMessages, ContentNotification.strChinese.length, ContentNotification.strNightChinese.length);
                    Random rand = new Random();
                    int value = rand.nextInt(strNormalMessages.length);
                    message = strNormalMessages[value];
                } else if (language == 2) {
                    String[] strNormalMessages = Arrays.copyOf(ContentNotification.strJapanese, ContentNotification.strJapanese.length + ContentNotification.strNightJapanese.length);
                    System.arraycopy(ContentNotification.strNightJapanese, 0, strNormalMessages, ContentNotification.strJapanese.length, ContentNotification.strNightJapanese.length);
                    Random rand = new Random();
                    int value = rand.nextInt(strNormalMessages.length);
                    message = strNormalMessages[value];
                }
            }
            // The main reminder of the day; numNotification carries the next unused id into the
            // following iteration.
            numNotification = SetNotification(context, numNotification, "Woody Puzzle", message, i-1, hour, min);
        }

        // The counter never goes down, so later ids from the first SetNotification stay above the
        // ids just set and CancelAllNotifications reaches all of them.
        numberOfNotifications = Math.max(numberOfNotifications, numNotification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Alarm intents from this class carry no action, which is why the action is checked for
        // null, and they fall to the else branch. AlarmManager alarms do not survive a reboot, so
        // the boot broadcast rebuilds the schedule here, without the Wednesday extra.
        if(intent.getAction() != null &&  intent.getAction().equals("android.intent.action.BOOT_COMPLETED")){
            setupAllNotifications(context, false);
        }else {
            int id = intent.getIntExtra("id", 0);
            String title = intent.getStringExtra("title");
            // Only the date-based SetNotification puts a subTitle extra, so the other scheduling
            // paths arrive here with null and take the plain-title branch.
            String subTitle = intent.getStringExtra("subTitle");
            String content = intent.getStringExtra("message");
            String packageName = context.getPackageName();
            // A tap opens the app's launch activity, and if the package has none, nothing is
            // shown. FLAG_ACTIVITY_NEW_TASK is needed because the activity starts from a receiver
            // context, not from an activity.
            Intent packageIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (packageIntent == null)
                return;
            packageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent contentIntent =
                    PendingIntent.getActivity(context, 0, packageIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
            nBuilder.setSmallIcon(R.drawable.ic_action_name);
            if (subTitle != null && !subTitle.isEmpty()) {
                // The subtitle is wrapped in a strong tag and parsed by Html.fromHtml so it shows
                // in bold; the expanded InboxStyle repeats that bold title above the message,
                // shown as one line.
                Spanned spanned = Html.fromHtml(String.format("<strong>%s</strong>", subTitle));
                nBuilder.setContentTitle(spanned)
                        .setContentText(content)
                        .setChannelId(NOTIFICATION_CHANNEL_ID)
                        .setStyle(new NotificationCompat.InboxStyle().setBigContentTitle(spanned).addLine(content))
                        .setAutoCancel(true)
                        .setContentIntent(contentIntent);
            } else {
                // Without a subtitle the plain title is used, and BigTextStyle lets the full
                // message show when the notification is expanded.
                nBuilder.setContentTitle(title)
                        .setContentText(content)
                        .setChannelId(NOTIFICATION_CHANNEL_ID)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                        .setAutoCancel(true)
                        .setContentIntent(contentIntent);
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The reminder category is set only on API 26 and above.
                nBuilder.setCategory(NotificationCompat.CATEGORY_REMINDER);
            }
            // Every reminder is posted under the fixed id 900, so a new one replaces any earlier
            // one still on screen instead of stacking.
            notificationManager.notify(900, nBuilder.build());

        }
    }

    /**
     * Implemented in native code through JNI; the Wednesday patterns call it with indices 0 to 4.
     */
    public native static int getValuePush(int index);

    public static void checkAndCreateChannel() {
        // didCreateChannel turns true only on API 26 and above, so on older devices every call
        // reaches createNotificationChannel, which then does nothing.
        if (!didCreateChannel) {
            createNotificationChannel();
        }
    }

    public static void createNotificationChannel() {

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager)AppActivity.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            // IMPORTANCE_HIGH lets these reminders make sound and pop onto the screen.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance);
            channel.enableLights(true);
            channel.setLightColor(Color.CYAN);
            channel.enableVibration(true);
            // The pattern alternates wait and vibrate durations in milliseconds, starting with a
            // 100 ms wait before the first vibration.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
            didCreateChannel = true;
        }
    }
}
