/*
 * Caches three device values in static fields, so requests can read them without a Context.
 */
package com.airpush.injector.internal.common.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device facts, read once by init and sent with each ad request.
 */
public class DeviceInfoUtils {
    /**
     * All three stay null until init runs. An AdRequest built before then sends them as the text
     * null.
     */
    private static String androidId;
    private static String model;
    private static String osVersion;

    public static void init(Context ctx) {
        // Read from secure settings through the content resolver; this is the only step that needs
        // the Context.
        androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
    }

    public static String getAndroidId() {
        return androidId;
    }

    public static String getModel() {
        return model;
    }

    public static String getOsVersion() {
        return osVersion;
    }
}
