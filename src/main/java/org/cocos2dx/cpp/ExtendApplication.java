package org.cocos2dx.cpp;

import android.app.Application;
import android.content.Context;

/**
 * The game's Application; keeps its context for the analytics helpers.
 */
public class ExtendApplication extends Application {
    /**
     * Null until onCreate runs. The application context outlives any single activity.
     */
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
