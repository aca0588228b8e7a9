/*
 * Base for parsers that turn a server response into push creatives. parseRaw decodes the raw bytes
 * into a JSONObject, and validateBaseFields checks that nextmessagecheck is present and not null.
 * fillBaseFields copies the common fields into a BasePushCreative, supplying defaults, and maps
 * adtype to a click action.
 */
package com.airpush.injector.internal.pushes;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.airpush.injector.internal.ads.actions.CallAction;
import com.airpush.injector.internal.ads.actions.OnAdClickAction;
import com.airpush.injector.internal.ads.actions.SmsAction;
import com.airpush.injector.internal.ads.actions.UrlAction;
import com.airpush.injector.internal.common.Logger;
import com.airpush.injector.internal.parser.ICreativeParser;
import com.airpush.injector.internal.statistics.StatisticsEvent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePushParser implements ICreativeParser<JSONObject> {
    /**
     * The twelve codes fall into three groups in getAction: web and app codes map to UrlAction,
     * the CM codes to SmsAction and the CC codes to CallAction.
     */
    protected final String AD_TYPE_WEB = "W";
    protected final String AD_TYPE_APP = "A";
    protected final String AD_TYPE_CM = "CM";
    protected final String AD_TYPE_CC = "CC";

    protected final String BP_AD_TYPE_WEB = "BPW";
    protected final String BP_AD_TYPE_APP = "BPA";
    protected final String BP_AD_TYPE_CM = "BPCM";
    protected final String BP_AD_TYPE_CC = "BPCC";

    protected final String AD_TYPE_BPNW = "BPNW";
    protected final String AD_TYPE_BPNA = "BPNA";
    protected final String AD_TYPE_BPNCC = "BPNCC";
    protected final String AD_TYPE_BPNCM = "BPNCM";

    @Override
    @Nullable
    public JSONObject parseRaw(@NonNull byte[] raw){
        JSONObject jsonResponse = null;

        try {
            // Decodes with the platform default charset; malformed JSON is logged and null is
            // returned instead of an exception.
            String response = new String(raw);
            jsonResponse = new JSONObject(response);
        } catch (JSONException e) {
            Logger.logInternalError(e);
        }

        return jsonResponse;
    }

    protected boolean validateBaseFields(JSONObject data) {
        // Both a missing key and an explicit JSON null fail this check.
        return !data.isNull("nextmessagecheck");
    }

    protected void fillBaseFields(BasePushCreative creative, JSONObject from){
        creative.setNotificationTitle(from.optString("title", "New message") );
        creative.setNotificationText(from.optString("text", "Click here for details!") );
        creative.setCampaignId(from.optString("campaignid", "") );
        creative.setCreativeId(from.optString("creativeid", ""));
        creative.setAction(getAction(from));
        creative.setExpiryTime(from.optLong("expirytime", 86400000L));
        creative.setBannerImageUrl(from.optString("adimage", ""));
        // optString without a fallback yields "" when beacon is absent, so the event is still
        // created.
        creative.setOnShowEvent(StatisticsEvent.createThirdPartyEvent(from.optString("beacon")));
        creative.setAdOptOut(from.optBoolean("daa_optout", false));
    }

    private OnAdClickAction getAction(JSONObject from) {
        String adType = from.optString("adtype", "");
        // Example: an adtype of "BPNW" gives a UrlAction holding the url field, or "" if that
        // field is missing. An unknown or missing adtype falls through to null, leaving the
        // creative with no click action.
        if (adType.equals(AD_TYPE_WEB) || adType.equals(BP_AD_TYPE_WEB) || adType.equals(AD_TYPE_BPNW) ||
                adType.equals(AD_TYPE_APP) || adType.equals(BP_AD_TYPE_APP) || adType.equals(AD_TYPE_BPNA)) {
            return new UrlAction(from.optString("url", ""));
        }else if (adType.equals(AD_TYPE_CM) || adType.equals(BP_AD_TYPE_CM) || adType.equals(AD_TYPE_BPNCM)) {
            // The number defaults to "0" and the sms text to "" when those keys are absent.
            return new SmsAction(from.optString("number", "0"), from.optString("sms", ""));
        }else if (adType.equals(AD_TYPE_CC) || adType.equals(BP_AD_TYPE_CC) || adType.equals(AD_TYPE_BPNCC)) {
            return new CallAction(from.optString("number", "0"));
        }

        return null;
    }
}
