/*
 * Fetches Firebase Remote Config values and reports the outcome to native code on the Cocos2d-x GL
 * thread. init leaves the instance null if getInstance throws, and every method checks for null:
 * requests then report failure, and getters return false, zero or an empty string.
 * requestFirebaseRemote applies the fetch settings, then fetches and activates asynchronously, and
 * its listener posts either success with the updated flag or failure. Getters read whatever values
 * are currently active, so a read made before a fetch completes returns defaults or values
 * activated earlier.
 */
package com.selnovel.utility;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import org.cocos2dx.lib.Cocos2dxHelper;

public class FirebaseRemoteConfigHelper {
    private static String TAG = FirebaseRemoteConfigHelper.class.getSimpleName();
    private static FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * In the code shown, both native callbacks are always run through Cocos2dxHelper.runOnGLThread
     * and never directly from the Firebase listener.
     */
    private static native void onReceiveRemoteDataSuccess(boolean updated);
    private static native void onReceiveRemoteDataFailed();

    public static void init() {
        try {
            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        }catch (Exception ex){
            firebaseRemoteConfig = null;
        }
    }

    public static void requestFirebaseRemote(boolean isReload) {

        if (firebaseRemoteConfig == null) {
            // Failure is posted to the GL thread here too, so native code gets the same threading
            // whether init failed or the fetch failed.
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    onReceiveRemoteDataFailed();
                }
            });
        }
        else{

            // The 5-second minimum fetch interval lets repeated requests go to the server almost
            // every time instead of reusing cached values. A fetch gives up after 30 seconds.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(5)
                    .setFetchTimeoutInSeconds(30)
                    .build();
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings);

            firebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            if (task.isSuccessful()) {
                                // The result is true when newly fetched values were activated, and
                                // false when the active values were already current.
                                boolean updated = task.getResult();
                                Log.d(TAG,"Config params updated: " + updated);
                                Cocos2dxHelper.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onReceiveRemoteDataSuccess(updated);
                                    }
                                });
                            }else{
                                Cocos2dxHelper.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onReceiveRemoteDataFailed();
                                    }
                                });
                            }

                        }
                    });

        }

    }


    public static boolean getBoolean(String key) {
        if (firebaseRemoteConfig == null) {
            return false;
        }
        return firebaseRemoteConfig.getBoolean(key);
    }

    /**
     * Remote Config stores integers as longs, and the cast keeps only the low 32 bits. For
     * example, 3000000000 comes back as -1294967296.
     */
    public static int getInt(String key) {
        if (firebaseRemoteConfig == null) {
            return 0;
        }
        return (int) firebaseRemoteConfig.getLong(key);
    }

    /**
     * Narrowing to float keeps about seven significant digits of the stored double.
     */
    public static float getFloat(String key) {
        if (firebaseRemoteConfig == null) {
            return 0.0f;
        }
        return (float) firebaseRemoteConfig.getDouble(key);
    }

    public static double getDouble(String key) {
        if (firebaseRemoteConfig == null) {
            return 0.0f;
        }
        return firebaseRemoteConfig.getDouble(key);
    }


    public static String getString(String key) {

        if (firebaseRemoteConfig == null) {
            return "";
        }
       return firebaseRemoteConfig.getString(key);
    }

}
