/*
 * Starts the Flurry agent, and logs events to it only after the agent has started successfully.
 * init posts the agent build to the main activity's UI thread and sets isInited only if the build
 * returns without throwing. Every tracking method checks that flag first, so events sent before
 * the Runnable runs, or after a failed build, are dropped without notice. The JSON variant turns
 * each field other than the name into a string, because Flurry parameters are a String-to-String
 * map.
 */
package com.selnovel.utility;

import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.cpp.ExtendApplication;
import org.json.JSONException;
import org.json.JSONObject;

public class FlurryAnalyticsHelper {
    private static String TAG = FlurryAnalyticsHelper.class.getSimpleName();
    /**
     * Written only inside init's UI-thread Runnable, and stays false if the build throws.
     */
    private static  boolean  isInited =false;
    public static void init(final String flurryID) {
        Log.d(TAG,"init flurryID = " + flurryID);
        Utility.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Builds the agent with logging disabled, using the application context rather
                    // than the activity.
                    new FlurryAgent.Builder()
                            .withLogEnabled(false)
                            .build(ExtendApplication.getAppContext(), flurryID);
                    isInited = true;
                }catch (Exception ex){
                    isInited = false;
                }

            }
        });
    }
    public static void trackingEvent(String event_name) {
        if(!isInited)
            return;
        FlurryAgent.logEvent(event_name);
    }

    /**
     * For {"event_name":"buy","qty":2,"price":1.5,"gift":false}, the params become qty="2",
     * price="1.500000" (%f always gives six decimals) and gift="false". A null string or an agent
     * that has not started does nothing, and malformed JSON is printed and the event is dropped.
     */
    public static void trackingEventWithParameters(String paramStr) {
        if(!isInited)
            return;
        if (paramStr != null) {
            try {
                JSONObject json = new JSONObject(paramStr);
                String event_name = json.getString("event_name");
                Map<String,String> params = new HashMap<>();
                Iterator<String> iter = json.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    if (key.compareTo("event_name") == 0) continue;
                    if (json.opt(key) instanceof String) {
                        params.put(key,json.getString(key));
                    }else if (json.opt(key) instanceof Integer) {
                        params.put(key,String.format("%d",json.getInt(key)));
                    }else if (json.opt(key) instanceof Double) {
                        params.put(key,String.format("%f",json.getDouble(key)));
                    }else if (json.opt(key) instanceof Boolean) {
                        if(json.getBoolean(key)) {
                            params.put(key, "true");
                        }else {
                            params.put(key, "false");
                        }
                    } else {
                        params.put(key,json.getString(key));
                    }
                }

                FlurryAgent.logEvent(event_name, params);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
    }
    /**
     * Passes the caller's map straight to Flurry with no conversion.
     */
    public static void trackingEventWithParameters(String event_name, Map<String,String> params ) {
        if(!isInited)
            return;

        FlurryAgent.logEvent(event_name, params);
    }

}
