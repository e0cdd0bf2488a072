/*
 * Static helpers that all depend on one main Activity stored by setMainActivity; almost every
 * method dereferences it, so calls must come after setMainActivity and before onDestroy.
 * setMainActivity first loads the cached advertising id from SharedPreferences, then starts a
 * worker thread that fetches a fresh one, saves it and overwrites the static fields. Toasts are
 * posted to the main looper and reuse one Toast instance, while the screen size in dp is computed
 * once and then cached.
 */
package com.selnovel.utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.Calendar;

public class Utility {
    /**
     * Name of the private SharedPreferences file that holds the two advertising keys below.
     */
    private static final String APP_SHARED_PREFS = "APP_SHARED_PREFS";
    private static final String GOOGLE_ADVERTISING_ID = "GOOGLE_ADVERTISING_ID";
    private static final String IS_LIMIT_AD_TRACKING = "IS_LIMIT_AD_TRACKING";
    private static boolean _isVibrating = false;
    private static String _advertisingId = "";
    private static boolean _isLimitAdTracking = false;
    /**
     * -1 means "not yet computed"; updateScreenSize fills it in on first use.
     */
    private static int _screenWidthDp = -1;
    private static int _screenHeightDp = -1;
    /**
     * Reused by every postToastMessage call and only touched on the main thread.
     */
    private static Toast _toast = null;

    //////////// SCENE NAME
    private static String _currentSceneName = "";
    private static String _currentActionName = "";

    /**
     * Null until setMainActivity and again after onDestroy; methods that use it then throw
     * NullPointerException.
     */
    static Activity _mainActivity;
    public static Activity getMainActivity() {
        return _mainActivity;
    }

    /**
     * The field must be set before checkAndUpdateAdvertisingID, which reads it back through
     * getMainActivity.
     */
    public static void setMainActivity(Activity activity) {
        _mainActivity = activity;

        checkAndUpdateAdvertisingID();
    }

    public static void onDestroy() {
        _mainActivity = null;
    }

    public static void onStart() {}
    public static void onStop() {}
    public static void onResume() {}


    public static String getAppName() {
        ApplicationInfo applicationInfo = _mainActivity.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label was given as a literal string rather than as a resource.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : _mainActivity.getString(stringId);
    }

    public static String getAppPackageName() {
        return _mainActivity.getApplicationContext().getPackageName();
    }

    public static String getDeviceCountry() {
        return _mainActivity.getResources().getConfiguration().locale.getDisplayCountry();
    }

    public static String getDeviceModel() {
        String manufacturer = Build.DEVICE;
        String model = Build.MODEL;
        // Produces "DEVICE - MODEL" from the Build fields.
        return manufacturer + " - " + model;
    }

    public static String getDeviceOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getScreenWidthDp() {
        updateScreenSize();
        return _screenWidthDp;
    }

    public static int getScreenHeightDp() {
        updateScreenSize();
        return _screenHeightDp;
    }

    public static void updateScreenSize() {
        // Computed only once, so later changes to the display metrics (such as rotation) are not
        // picked up.
        if (_screenWidthDp <= 0) {
            Resources resources = _mainActivity.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // Pixels over density gives dp: 1080 px at density 2.625 is 411 dp.
            _screenWidthDp = (int) (metrics.widthPixels / metrics.density);
            _screenHeightDp = (int)(metrics.heightPixels / metrics.density);
        }
    }

    public static boolean isTablet() {
        try {
            // Compute screen size
            DisplayMetrics dm = _mainActivity.getResources().getDisplayMetrics();
            // Dividing pixels by dots-per-inch gives physical inches.
            float screenWidth  = dm.widthPixels / dm.xdpi;
            float screenHeight = dm.heightPixels / dm.ydpi;
            double size = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));

            // A diagonal of 6.7 inches or more counts as a tablet: a 3 × 5.5 inch screen gives
            // about 6.26, so false.
            return size >= 6.7f;

        } catch (Throwable t) {
            // Any failure, including a null activity, is logged and reported as not a tablet.
            Log.e("Admob", "Failed to compute screen size", t);
        }

        return false;
    }

    public static void vibrateJNI(int time) {
        Vibrator v = (Vibrator) _mainActivity.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(time);
    }

    public static float getTotalRam() { //in MB
        ActivityManager actManager = (ActivityManager) _mainActivity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        // Converts bytes to MB: 4294967296 / 1048576 = 4096.
        return (float)memInfo.totalMem / (1024*1024);
    }

    public static int getCurrentDateHourJNI() {
        // Hour of day, 0 to 23, in the default time zone.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static void showCannotBack() {
        postToastMessage("Can not use back key at this stage");
    }

    public static void showTestAd() {
        AppLovinSdk.getInstance(_mainActivity.getApplicationContext()).showMediationDebugger();
    }

    public static void openTestSuite() {
    }

    /**
     * Posting to the main looper lets callers use this from any thread.
     */
    public static void postToastMessage(final String message) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (_toast == null) {
                    _toast = Toast.makeText(_mainActivity, message, Toast.LENGTH_SHORT);
                }  else {
                    _toast.setText(message);
                }

                // A toast that is already visible just has its text replaced; when getView()
                // returns null, show() is called every time.
                if (_toast.getView() == null || !_toast.getView().isShown()) {
                    _toast.show();
                }
            }
        });
    }

    public static void vibrateLight() {
        Vibrator vibrator = (Vibrator)getMainActivity().getSystemService(Context.VIBRATOR_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // One-shot of 10 ms at amplitude 10 on the 1–255 scale.
            vibrator.vibrate(VibrationEffect.createOneShot(10, 10));
        } else {
            vibrator.vibrate(10);
        }
    }

    public static void vibrateMedium() {
        Vibrator vibrator = (Vibrator)getMainActivity().getSystemService(Context.VIBRATOR_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(50, 50));
        } else {
            vibrator.vibrate(50);
        }
    }

    public static void vibrateHeavy() {
        Vibrator vibrator = (Vibrator)getMainActivity().getSystemService(Context.VIBRATOR_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, 150));
        } else {
            vibrator.vibrate(200);
        }
    }

    /**
     * The cached values are loaded synchronously so that getAdvertisingID can return the last
     * saved id at once; the background fetch replaces them later. Exceptions are logged and
     * swallowed.
     */
    private static void checkAndUpdateAdvertisingID() {
        try {
            Activity activity = getMainActivity();
            SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
            _advertisingId = sharedPreferences.getString(GOOGLE_ADVERTISING_ID, "");
            _isLimitAdTracking = sharedPreferences.getBoolean(IS_LIMIT_AD_TRACKING, false);

            getAdvertisingIdAsync(activity);
        } catch (Exception e) {
            Log.e("Utility", "checkAndUpdateAdvertisingID: " + e.getMessage());
        }
    }

    /**
     * get the most recent cached advertising ID for this app.
     */
    public static String getAdvertisingID() {
        // Null can come from the background fetch when getId() returns null.
        return _advertisingId != null ? _advertisingId : "";
    }

    /**
     * get the most recent cached limit ad tracking status for this app.
     */
    public static boolean isLimitedAdTracking() {
        return _isLimitAdTracking;
    }

    private static synchronized void getAdvertisingIdAsync(final Context context) {
        Thread t = new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        Activity mainActivity = getMainActivity();
                        AdvertisingIdClient.Info idInfo = null;
                        try {
                            // This call blocks and may not run on the main thread, which is why it
                            // runs on its own thread; each failure leaves idInfo null.
                            idInfo = AdvertisingIdClient.getAdvertisingIdInfo(mainActivity.getApplicationContext());
                        } catch (GooglePlayServicesNotAvailableException e) {
                            e.printStackTrace();
                        } catch (GooglePlayServicesRepairableException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                        String advertId = "";
                        boolean isLimitAdTracking = false;
                        // A null idInfo throws here and is caught, leaving "" and false.
                        try {
                            advertId = idInfo.getId();
                            isLimitAdTracking = idInfo.isLimitAdTrackingEnabled();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        // After a failed fetch advertId is "", which is still written and
                        // overwrites the saved id.
                        if (advertId != null) {
                            try {
                                SharedPreferences.Editor editor = mainActivity.getApplicationContext().
                                        getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE).edit();
                                editor.putString(GOOGLE_ADVERTISING_ID, advertId);
                                editor.putBoolean(IS_LIMIT_AD_TRACKING, isLimitAdTracking);
                                // commit() writes synchronously, which is acceptable on this
                                // worker thread.
                                editor.commit();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }

                        onGetAdvertisingIdCallback(true, advertId, isLimitAdTracking);
                    }
                }
        );
        t.start();
    }

    /**
     * Overwrites both cached values with whatever the fetch produced, including "" after a
     * failure.
     */
    private static void onGetAdvertisingIdCallback(boolean exceptionFree, String id, boolean limitTracking) {
        _isLimitAdTracking = limitTracking;
        _advertisingId = id;
    }

    public static void acceptConsentNotice() {
    }


////////////////////////////////// CURRENT SCENE NAME
    public static void setCurrentSceneName(String name) {
        // Plain stored strings for the current scene and action, each starting as "".
        _currentSceneName = name;

    }
    public static void setCurrentActionName(String actionName) {
        _currentActionName = actionName;
    }


    public static String getCurrentSceneName() {
        return _currentSceneName;
    }

    public static String getCurrentActionName() {
        return _currentActionName;
    }
}
