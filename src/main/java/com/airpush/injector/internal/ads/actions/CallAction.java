/*
 * A click action that holds the phone number ClickHandlers puts into a dial Intent.
 */
package com.airpush.injector.internal.ads.actions;

public class CallAction implements OnAdClickAction {
    private final String number;

    public CallAction(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
