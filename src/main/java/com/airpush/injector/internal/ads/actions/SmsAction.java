/*
 * A click action that holds a number and message text; ClickHandlers turns them into an SMS
 * Intent.
 */
package com.airpush.injector.internal.ads.actions;

public class SmsAction implements OnAdClickAction {
    private final String number;
    private final String text;

    public SmsAction(String number, String text) {
        this.number = number;
        this.text = text;
    }

    public String getNumber() {
        return number;
    }

    public String getText() {
        return text;
    }
}
