/*
 * Accepts push ads whose adtype is one of the four BP types, once the base checks pass, and builds
 * a center-icon creative from them.
 */
package com.airpush.injector.internal.pushes.ico.center;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.airpush.injector.internal.parser.ICreative;
import com.airpush.injector.internal.pushes.ico.BaseIcoPushParser;

import org.json.JSONObject;

public class CenterIcoPushParser extends BaseIcoPushParser {

    @Override
    public boolean validation(@NonNull Object preparedData) {
        // The cast assumes parseRaw produced a JSONObject; any other object throws
        // ClassCastException.
        JSONObject json = (JSONObject) preparedData;
        if (!validateBaseFields(json)) {
            return false;
        } else {
            // A missing adtype reads as the empty string, which matches none of the four. Matching
            // is exact and case-sensitive, so bpw is rejected.
            String adType = json.optString("adtype", "");
            // Only the "BP"-prefixed types that BaseIcoPushParser accepts. LeftIcoPushParser takes
            // the plain four.
            return (adType.equals("BPW") || adType.equals("BPA") || adType.equals("BPCM") || adType.equals("BPCC"));
        }
    }

    @Nullable
    @Override
    public ICreative makeCreative(@NonNull JSONObject preparedData) {
        CenterIcoPushCreative creative = new CenterIcoPushCreative();
        // The base fields come from the shared parent class. This parser adds none of its own and
        // never returns null.
        fillBaseFields(creative, preparedData);
        return creative;
    }
}
