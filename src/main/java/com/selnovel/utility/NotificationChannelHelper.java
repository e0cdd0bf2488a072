/*
 * Static helper that builds a NotificationChannel from an id, name and importance and returns it
 * without registering it.
 */
package com.selnovel.utility;

import android.app.NotificationChannel;

public final class NotificationChannelHelper {
    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
