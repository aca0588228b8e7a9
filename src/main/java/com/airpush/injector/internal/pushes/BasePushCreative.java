/*
 * Shared state for notification ad creatives, filled in by the parser through package-private
 * setters. prepare, called with a Context before display, replaces the #APPNAME and #PACKAGENAME
 * placeholders in the title and text. It also downloads the banner image when a URL is set. The
 * push renderers then read the resolved values through the getters.
 */
package com.airpush.injector.internal.pushes;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.airpush.injector.internal.ads.actions.OnAdClickAction;
import com.airpush.injector.internal.common.ImagesDownloader;
import com.airpush.injector.internal.common.utils.ApplicationInfoUtils;
import com.airpush.injector.internal.parser.ICreative;
import com.airpush.injector.internal.statistics.StatisticsEvent;

public abstract class BasePushCreative implements ICreative {
    /**
     * Defaults to false; the parser sets it from daa_optout.
     */
    private boolean adOptOut = false;
    private String notificationTitle;
    private String notificationText;
    private String creativeId;
    private String campaignId;
    private String bannerImageUrl;
    private Bitmap bannerBitmap;
    /**
     * The parser sets this from expirytime and uses 86400000 when the key is absent; no unit
     * conversion is applied here.
     */
    private long expiryTime;
    private OnAdClickAction action;
    private StatisticsEvent onShowEvent;

    @Override
    public boolean containsOptOut() {
        return adOptOut;
    }

    @Override
    public boolean prepare(@NonNull Context ctx) {
        final String appnameTag = "#APPNAME";
        final String packageNameTag = "#PACKAGENAME";

        // Example: a title of "Try #APPNAME" becomes "Try " followed by the label that
        // getApplicationName returns for this Context.
        if (notificationTitle.contains(appnameTag)){
            notificationTitle = notificationTitle.replace(appnameTag, ApplicationInfoUtils.getApplicationName(ctx));
        }

        if (notificationTitle.contains(packageNameTag)){
            notificationTitle = notificationTitle.replace(packageNameTag, ctx.getPackageName());
        }

        if (notificationText.contains(appnameTag)){
            notificationText = notificationText.replace(appnameTag, ApplicationInfoUtils.getApplicationName(ctx));
        }

        if (notificationText.contains(packageNameTag)){
            notificationText = notificationText.replace(packageNameTag, ctx.getPackageName());
        }

        // An empty URL, which is the parser's default when adimage is missing, skips the download
        // and leaves bannerBitmap null.
        if (bannerImageUrl != null && !bannerImageUrl.isEmpty()){
            ImagesDownloader imgDown = new ImagesDownloader();
            bannerBitmap = imgDown.download(bannerImageUrl);
        }
        // Always returns true, whether or not a bitmap was obtained.
        return true;
    }

    /**
     * Stays null until prepare has downloaded an image.
     */
    public Bitmap getBannerBitmap(){
        return bannerBitmap;
    }

    void setAdOptOut(boolean adOptOut) {
        this.adOptOut = adOptOut;
    }

    public String getCampaignId() {
        return campaignId;
    }

    void setCampaignId(String campId) {
        this.campaignId = campId;
    }

    public StatisticsEvent getOnShowEvent() {
        return onShowEvent;
    }

    void setOnShowEvent(StatisticsEvent onShowEvent) {
        this.onShowEvent = onShowEvent;
    }

    public String getCreativeId() {
        return creativeId;
    }

    void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationText() {
        return notificationText;
    }

    void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    public OnAdClickAction getAction() {
        return action;
    }

    /**
     * Unlike the other setters this one is public, so code outside the package can replace the
     * click action after parsing.
     */
    public void setAction(OnAdClickAction action) {
        this.action = action;
    }

    void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }
}
