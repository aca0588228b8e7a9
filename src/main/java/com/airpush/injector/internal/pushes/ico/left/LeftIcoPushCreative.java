/*
 * An icon push rendered by LeftIcoPush and parsed by LeftIcoPushParser.
 */
package com.airpush.injector.internal.pushes.ico.left;

import com.airpush.injector.internal.pushes.ico.BaseIcoPushCreative;

public class LeftIcoPushCreative extends BaseIcoPushCreative {
    /**
     * BannerPushCreative returns the same value.
     */
    private static final int TYPE_ID = 11;

    @Override
    public int getAdTypeId() {
        return TYPE_ID;
    }

    @Override
    public Class<? extends LeftIcoPushParser> getParser() {
        return LeftIcoPushParser.class;
    }

}
