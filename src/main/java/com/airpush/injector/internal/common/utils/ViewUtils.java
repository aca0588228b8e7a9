/*
 * Finds the push notification layout by its resource name in the host app's package, looked up at
 * run time.
 */
package com.airpush.injector.internal.common.utils;

import android.content.Context;

public class ViewUtils {
    private static final String PUSH_LAYOUT_NAME = "airpush_push";

    /**
     * The id of the push notification layout, 0 when the app does not have it.
     */
    public static int getPushLayoutId(Context ctx) {
        return ctx.getResources().getIdentifier(PUSH_LAYOUT_NAME, "layout", ctx.getPackageName());
    }
}
