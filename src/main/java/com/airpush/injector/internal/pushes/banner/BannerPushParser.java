/*
 * Accepts JSON that passes the base field checks and carries one of four BPN adtype codes. From
 * it, builds a BannerPushCreative with the base fields plus the icon URL and the opt-out text.
 */
package com.airpush.injector.internal.pushes.banner;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.airpush.injector.internal.parser.ICreative;
import com.airpush.injector.internal.pushes.BasePushParser;

import org.json.JSONObject;

public class BannerPushParser extends BasePushParser {

    @Override
    public boolean validation(@NonNull Object preparedData) {
        // The cast throws ClassCastException if the prepared data is not a JSONObject.
        JSONObject json = (JSONObject) preparedData;
        if (!validateBaseFields(json)) {
            return false;
        } else {
            // A missing adtype becomes an empty string, which matches no code and so rejects the
            // data. The comparisons are case-sensitive.
            String adType = json.optString("adtype", "");
            return (adType.equals("BPNW") || adType.equals("BPNA") || adType.equals("BPNCC") || adType.equals("BPNCM"));
        }
    }

    @Nullable
    @Override
    public ICreative makeCreative(@NonNull JSONObject preparedData) {
        BannerPushCreative creative = new BannerPushCreative();
        fillBaseFields(creative, preparedData);
        // Missing keys are stored as empty strings, so prepare skips the icon download when there
        // is no icon key.
        creative.setIconUrl(preparedData.optString("icon", ""));
        creative.setOptOutText(preparedData.optString("optout", ""));
        return creative;
    }
}
