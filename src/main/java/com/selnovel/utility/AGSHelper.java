/*
 * Reports non-fatal errors to Firebase Crashlytics, giving each kind of error its own exception
 * class so it shows up under its own class name. Each Log method builds its exception from the
 * given message, throws it and catches it straight away, then hands the caught exception to
 * Crashlytics. The stack trace is filled in when the exception is constructed, so it shows the Log
 * method's callers. The advertising ID lookup only forwards to Utility.
 */
package com.selnovel.utility;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AGSHelper {
    private static String TAG = AGSHelper.class.getSimpleName();

    public static String getAdvertisingID(){
        return Utility.getAdvertisingID();
    }

    public static class AGSParseJsonException extends     Exception {
        public AGSParseJsonException(String message) {
            super(message);
        }
    }
    /**
     * The catch takes any Exception, so nothing escapes and callers need no try block; the same
     * pattern repeats in the three Log methods below.
     */
    public static void LogAGSParseJsonException(String msg) {
        try {
            throw new AGSParseJsonException(msg);
        }catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public static class AGSMissingAIDException extends Exception {
        public AGSMissingAIDException(String message) {
            super(message);
        }
    }
    public static void LogAGSMissingAIDException(String msg) {
        try {
            throw new AGSMissingAIDException(msg);
        }catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public static class AGSServerReturnFalseException extends Exception {
        public AGSServerReturnFalseException(String message) {
            super(message);
        }
    }
    public static void LogAGSServerReturnFalseException(String msg) {
        try {
            throw new AGSServerReturnFalseException(msg);
        }catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public static class AGSServerException extends Exception {
        public AGSServerException(String message) {
            super(message);
        }
    }

    public static void LogAGSServerException(String msg) {
        try {
            throw new AGSServerException(msg);
        }catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

}
