/*
 * Writes SDK errors, with their stack trace, to the Android error log under one tag.
 */
package com.airpush.injector.internal.common;

import android.util.Log;

public class Logger {
    private static final String TAG = "AirPush";

    public static void logInternalError(Exception e) {
        Log.e(TAG, "Internal error", e);
    }
}
