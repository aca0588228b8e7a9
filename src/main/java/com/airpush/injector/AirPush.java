/*
 * Holds the SDK's process-wide credentials and test-mode flag, and performs one-time startup. init
 * validates the host integration, stores the key and app id, and initializes the database,
 * environment, statistics and device-info helpers. It then clears cached VAST videos, starts crash
 * reporting and prefetches the user agent. Both credential getters throw until init has stored
 * non-null values, so init must run before any ad request is built.
 */
package com.airpush.injector;

import android.app.Application;
import android.support.annotation.NonNull;

import com.airpush.injector.internal.ads.types.vast.VastCacheManager;
import com.airpush.injector.internal.common.IntegrationValidator;
import com.airpush.injector.internal.common.db.DbHelper;
import com.airpush.injector.internal.common.exceptions.AdSdkIntegrationException;
import com.airpush.injector.internal.common.utils.DeviceInfoUtils;
import com.airpush.injector.internal.common.utils.EnvironmentStateUtils;
import com.airpush.injector.internal.common.utils.NetworkUtils;
import com.airpush.injector.internal.statistics.Statistics;

import crash.com.crashlytics.android.Crashlytics;
import crash.io.fabric.sdk.android.Fabric;

public class AirPush {
    private static String apiKey = null;
    private static String appId = null;
    private static boolean isTestModeEnabled;

    /**
     * Throws AdSdkIntegrationException while apiKey is still null, that is before init has run or
     * after init was given null.
     */
    public static String getApiKey() throws AdSdkIntegrationException {
        if (apiKey == null) {
            throw new AdSdkIntegrationException();
        }
        return apiKey;
    }

    public static String getAppId() throws AdSdkIntegrationException {
        if (appId == null) {
            throw new AdSdkIntegrationException();
        }
        return appId;
    }

    public static void init(@NonNull Application ctx, @NonNull String apiKey, @NonNull String appId) {
        IntegrationValidator integrationValidator = new IntegrationValidator(ctx);

        // Validation runs before the credentials are stored, so a failed check leaves both getters
        // throwing.
        if (!integrationValidator.validateBaseParameters()){
            throw new AdSdkIntegrationException("Integration error");
        }

        // Init credentials
        changeCredentials(apiKey,appId);

        // Init different helpers
        DbHelper.init(ctx);
        EnvironmentStateUtils.init(ctx);
        Statistics.init(ctx);
        DeviceInfoUtils.init(ctx);

        // Clear old VAST videos cache
        VastCacheManager.clear(ctx);

        // Init Fabric
        Fabric.with(ctx, new Crashlytics());

        NetworkUtils.getUserAgent(ctx); // Prefetch user agent


    }

    /**
     * The flag can only be switched on, and stays on for the rest of the process.
     */
    public static void enableTestMode() {
        isTestModeEnabled = true;
    }

    public static boolean isTestModeEnabled() {
        return isTestModeEnabled;
    }

    private static void changeCredentials(String apiKey, String appId) {
        AirPush.apiKey = apiKey;
        AirPush.appId = appId;
    }
}
