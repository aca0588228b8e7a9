/*
 * A click action that holds the address ClickHandlers opens with a view Intent.
 */
package com.airpush.injector.internal.ads.actions;

public class UrlAction implements OnAdClickAction {
    private final String url;

    public UrlAction(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
