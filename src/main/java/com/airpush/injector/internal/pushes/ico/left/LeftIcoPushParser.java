/*
 * Accepts only the four non-prefixed codes W, A, CM and CC, a narrower set than BaseIcoPushParser,
 * which also takes the BP forms. Builds a LeftIcoPushCreative carrying the base fields plus the
 * icon styling.
 */
package com.airpush.injector.internal.pushes.ico.left;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.airpush.injector.internal.parser.ICreative;
import com.airpush.injector.internal.pushes.ico.BaseIcoPushParser;

import org.json.JSONObject;

public class LeftIcoPushParser extends BaseIcoPushParser {

    @Override
    public boolean validation(@NonNull Object preparedData) {
        JSONObject json = (JSONObject) preparedData;
        if (!validateBaseFields(json)) {
            return false;
        } else {
            String adType = json.optString("adtype", "");
            // A missing adtype becomes an empty string and is rejected. The BP-prefixed codes also
            // fail here, even though the inherited check accepts them.
            return (adType.equals("W") || adType.equals("A") || adType.equals("CM") || adType.equals("CC"));
        }
    }

    @Nullable
    @Override
    public ICreative makeCreative(@NonNull JSONObject preparedData) {
        LeftIcoPushCreative creative = new LeftIcoPushCreative();
        // The creative is a BaseIcoPushCreative, so this calls BaseIcoPushParser.fillBaseFields.
        // That method fills the colors and font sizes as well as the base fields.
        fillBaseFields(creative, preparedData);
        return creative;
    }
}
