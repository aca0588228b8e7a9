/*
 * Maps an ad's click action to the Intent that carries it out, choosing the Intent by the action's
 * runtime type.
 */
package com.airpush.injector.internal.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.airpush.injector.internal.ads.actions.CallAction;
import com.airpush.injector.internal.ads.actions.OnAdClickAction;
import com.airpush.injector.internal.ads.actions.SmsAction;
import com.airpush.injector.internal.ads.actions.UrlAction;

public class ClickHandlers {

    /**
     * The Intent that a click on an ad starts: the dialer for a call, an SMS with its text, or
     * else the URL. It starts from a notification, so it opens a new task.
     */
    public static Intent getHandlerIntent(Context ctx, OnAdClickAction action) {
        Intent intent;
        // Call is checked first, then SMS. Every other action falls to the last branch, where the
        // cast requires a UrlAction.
        if (action instanceof CallAction) {
            // For number 555 the data becomes tel:555. ACTION_DIAL opens the dialer with the
            // number filled in and does not place the call.
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((CallAction) action).getNumber()));
        } else if (action instanceof SmsAction) {
            SmsAction sms = (SmsAction) action;
            // smsto: addresses the message to the number, and sms_body carries the text; for
            // example, smsto:555 with body hi.
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + sms.getNumber()));
            intent.putExtra("sms_body", sms.getText());
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((UrlAction) action).getUrl()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
