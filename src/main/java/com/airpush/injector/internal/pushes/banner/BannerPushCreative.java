/*
 * Adds an icon URL, opt-out text and a downloaded icon bitmap to the base push data.
 * BannerPushParser fills the URL and text, prepare turns the URL into iconBitmap, and BannerPush
 * reads the bitmap when it builds the notification.
 */
package com.airpush.injector.internal.pushes.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.airpush.injector.internal.common.ImagesDownloader;
import com.airpush.injector.internal.pushes.BasePushCreative;

public class BannerPushCreative extends BasePushCreative {

    /**
     * LeftIcoPushCreative reports the same type id 11.
     */
    private static final int TYPE_ID = 11;
    private String iconUrl;
    private String optOutText;
    private Bitmap iconBitmap;

    @Override
    public int getAdTypeId() {
        return TYPE_ID;
    }

    @Override
    public Class<? extends BannerPushParser> getParser() {
        return BannerPushParser.class;
    }

    String getOptOutText() {
        return optOutText;
    }

    void setOptOutText(String optOutText) {
        this.optOutText = optOutText;
    }

    void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public boolean prepare(@NonNull Context ctx) {
        super.prepare(ctx);
        // A null or empty URL skips the download and leaves iconBitmap null, so BannerPush then
        // sets a null large icon.
        if (iconUrl != null && !iconUrl.isEmpty()) {
            ImagesDownloader downloader = new ImagesDownloader();
            iconBitmap = downloader.download(iconUrl);
        }
        // Always returns true, whatever super.prepare returned and whether the download produced a
        // bitmap.
        return true;
    }

    Bitmap getIconBitmap() {
        return iconBitmap;
    }
}
