/*
 * Checks the host app's setup in two separate calls: one reads the manifest's requested
 * permissions, the other looks up the notification layout resource. Each returns false instead of
 * throwing.
 */
package com.airpush.injector.internal.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.airpush.injector.internal.common.utils.ViewUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Checks that the host app is set up for the SDK.
 */
public class IntegrationValidator {
    /**
     * Used for both the package manager lookup and the resource lookup.
     */
    private Context ctx;

    public IntegrationValidator(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * True when the app's manifest requests INTERNET and ACCESS_NETWORK_STATE.
     */
    public boolean validateBaseParameters() {
        try {
            String[] requested = ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            // requestedPermissions is null when the manifest requests none. It then becomes an
            // empty list, and both contains checks fail.
            List<String> permissions = Arrays.asList(requested == null ? new String[0] : requested);
            // Both permissions are required, so an app that requests only INTERNET gets false.
            return permissions.contains(Manifest.permission.INTERNET)
                    && permissions.contains(Manifest.permission.ACCESS_NETWORK_STATE);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logInternalError(e);
            return false;
        }
    }

    /**
     * True when the push notification layout is found.
     */
    public boolean validateNotificationsParameters() {
        // getIdentifier returns 0 when no resource of that name exists.
        return ViewUtils.getPushLayoutId(ctx) != 0;
    }
}
