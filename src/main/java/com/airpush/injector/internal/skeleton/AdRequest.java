/*
 * Fills the shared body parameters once, in the constructor, and merges in the subclass's
 * parameters each time the body is read.
 */
package com.airpush.injector.internal.skeleton;

import android.content.Context;

import com.airpush.injector.AirPush;
import com.airpush.injector.internal.common.utils.DeviceInfoUtils;

import java.util.HashMap;

/**
 * The body holds the credentials, the test mode and the device facts, then what the subclass adds.
 */
public abstract class AdRequest implements IAdRequest {
    private final HashMap<String, String> requestBodyParams = new HashMap<>();

    public AdRequest(Context ctx, String apiKey, String appId) {
        requestBodyParams.put("apikey", apiKey);
        requestBodyParams.put("appid", appId);
        // Test mode is read when the request is built, so enabling it later does not change this
        // request.
        requestBodyParams.put("testmode", AirPush.isTestModeEnabled() ? "1" : "0");
        // These are null if DeviceInfoUtils.init has not run, and the body encoder then sends the
        // text null.
        requestBodyParams.put("androidid", DeviceInfoUtils.getAndroidId());
        requestBodyParams.put("devicemodel", DeviceInfoUtils.getModel());
        requestBodyParams.put("osversion", DeviceInfoUtils.getOsVersion());
    }

    protected abstract void addRequestBodyParams(HashMap<String, String> requestBodyParams);

    @Override
    public HashMap<String, String> getRequestBodyParams() {
        // Each call starts from a fresh copy, so subclass additions never pile up in the base map.
        // A subclass key that equals a base key overrides it.
        HashMap<String, String> params = new HashMap<>(requestBodyParams);
        addRequestBodyParams(params);
        return params;
    }
}
