package com.airpush.injector.internal.ads.actions;

/**
 * What a click on an ad does. ClickHandlers turns it into an Intent.
 */
public interface OnAdClickAction {
}
