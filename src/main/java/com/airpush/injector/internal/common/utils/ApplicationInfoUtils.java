/*
 * Reads the host app's label and icon from its ApplicationInfo. The label is loaded through the
 * package manager.
 */
package com.airpush.injector.internal.common.utils;

import android.content.Context;

public class ApplicationInfoUtils {

    public static String getApplicationName(Context ctx) {
        return ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();
    }

    /**
     * The app's icon resource id, 0 when it has none.
     */
    public static int getApplicationIcon(Context ctx) {
        return ctx.getApplicationInfo().icon;
    }
}
