/*
 * Keeps the application context from init, so later connectivity checks need no Context argument.
 */
package com.airpush.injector.internal.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class EnvironmentStateUtils {
    private static Context appContext;

    public static void init(Context ctx) {
        appContext = ctx.getApplicationContext();
    }

    @SuppressWarnings ("deprecation")
    public static boolean isNetworkConnected() {
        // init must set appContext first. No active network gives null, which counts as
        // disconnected, and so does a network that is present but not connected.
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
