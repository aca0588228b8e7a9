/*
 * An icon push rendered by CenterIcoPush. It reports ad type 12, and its parser is
 * CenterIcoPushParser.
 */
package com.airpush.injector.internal.pushes.ico.center;

import com.airpush.injector.internal.pushes.ico.BaseIcoPushCreative;

public class CenterIcoPushCreative extends BaseIcoPushCreative {
    private static final int TYPE_ID = 12;

    @Override
    public int getAdTypeId() {
        return TYPE_ID;
    }

    @Override
    public Class<? extends CenterIcoPushParser> getParser() {
        return CenterIcoPushParser.class;
    }
}
