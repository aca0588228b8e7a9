/*
 * Checks and fills the fields shared by icon pushes. Validation accepts eight adtype codes, and
 * fillBaseFields adds the colors and font sizes on top of the parent's base fields.
 */
package com.airpush.injector.internal.pushes.ico;

import android.support.annotation.NonNull;

import com.airpush.injector.internal.pushes.BasePushParser;

import org.json.JSONObject;

public abstract class BaseIcoPushParser extends BasePushParser {

    @Override
    public boolean validation(@NonNull Object preparedData) {
        JSONObject json = (JSONObject) preparedData;
        if (!validateBaseFields(json)) {
            return false;
        } else {
            String adType = json.optString("adtype", "");
            // Accepts W, A, CM and CC, plus their BP-prefixed forms. LeftIcoPushParser overrides
            // this method to accept only the first four.
            return (adType.equals("W") || adType.equals("A") || adType.equals("CM") || adType.equals("CC"))
                    || (adType.equals("BPW") || adType.equals("BPA") || adType.equals("BPCM") || adType.equals("BPCC"));
        }
    }

    protected void fillBaseFields(BaseIcoPushCreative creative, JSONObject json) {
        super.fillBaseFields(creative, json);

        creative.setTextColor(json.optString("textColor", "#000000"));
        creative.setBackgroundColor(json.optString("bgColor", "#FFFFFF"));
        // The sizes are read as strings and then parsed, so "14.5" gives 14.5 and a missing key
        // gives 12. A non-numeric string throws NumberFormatException out of this method.
        creative.setTitleFontSize(Float.valueOf(json.optString("titleFontSize", "12")));
        creative.setTextFontSize(Float.valueOf(json.optString("textFontSize", "12")));
    }
}
