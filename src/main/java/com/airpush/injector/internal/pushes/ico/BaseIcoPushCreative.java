/*
 * Holds the styling shared by icon-style pushes: text and background color strings plus title and
 * text font sizes. BaseIcoPushParser fills these through package-private setters, and the push
 * classes read them when they style their RemoteViews. These creatives never report an opt-out.
 */
package com.airpush.injector.internal.pushes.ico;

import com.airpush.injector.internal.pushes.BasePushCreative;

public abstract class BaseIcoPushCreative extends BasePushCreative {
    /**
     * The push classes pass these strings to Color.parseColor, so they must be in a format it
     * accepts, such as "#RRGGBB".
     */
    private String textColor = "#000000";
    private String backgroundColor = "#FFFFFF";
    /**
     * Both sizes stay 0 until the parser fills them; the parser itself defaults a missing size to
     * 12.
     */
    private float titleFontSize = 0;
    private float textFontSize = 0;

    @Override
    public boolean containsOptOut() {
        return false;
    }

    public String getTextColor() {
        return textColor;
    }

    void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public float getTitleFontSize() {
        return titleFontSize;
    }

    void setTitleFontSize(float titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public float getTextFontSize() {
        return textFontSize;
    }

    void setTextFontSize(float textFontSize) {
        this.textFontSize = textFontSize;
    }
}
