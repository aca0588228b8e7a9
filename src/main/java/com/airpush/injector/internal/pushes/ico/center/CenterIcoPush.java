/*
 * Shows an icon push as a custom RemoteViews notification in the app's own push layout. Only the
 * large image and the text line are visible, styled with the creative's background color, text
 * color and text size. View ids are looked up by name through reflection on the app's R$id class.
 * Any failure is only logged: nothing is thrown to the caller and no show event is recorded.
 */
package com.airpush.injector.internal.pushes.ico.center;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

import com.airpush.injector.internal.common.ClickHandlers;
import com.airpush.injector.internal.common.Logger;
import com.airpush.injector.internal.common.utils.ApplicationInfoUtils;
import com.airpush.injector.internal.common.utils.ViewUtils;

/**
 * Used to create notification banner
 * in center layout
 */
public class CenterIcoPush {

    /**
     * Shares id 999 with the other push classes, so this notification replaces theirs.
     */
    private static final int NOTIFICATION_ID = 999;
    private Context ctx;

    public CenterIcoPush(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Method used to create Notification
     * for the given CenterIcoPushCreative.
     */
    @SuppressWarnings ("deprecation")
    public void show(CenterIcoPushCreative creative) {
        try {
            Notification notification = new Notification();
            // The content view is built first, so a missing layout or view id aborts before
            // anything is posted.
            setNotificationContentView(ctx, creative, notification);

            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // This assignment replaces the defaults rather than adding to them, leaving only the
            // default lights.
            notification.defaults = Notification.DEFAULT_LIGHTS;
            notification.tickerText = creative.getNotificationText();

            int iconId = ApplicationInfoUtils.getApplicationIcon(ctx);
            // fall back to a system drawable when the app has no icon
            if (iconId == 0) {iconId = android.R.drawable.star_on;}
            notification.icon = iconId;

            Intent onClickIntent = ClickHandlers.getHandlerIntent(ctx, creative.getAction());
            // FLAG_CANCEL_CURRENT cancels any matching pending intent, so the newest action's
            // extras are the ones used.
            notification.contentIntent = PendingIntent.getActivity(ctx, 0, onClickIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            NotificationManager notificationManager =
                    (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(NOTIFICATION_ID, notification);
        } catch (Exception e) {
            Logger.logInternalError(e);
        }
    }

    /**
     * Method used to init
     * notification remote view.
     */
    private void setNotificationContentView(Context ctx, CenterIcoPushCreative creative, Notification notification)
            throws Exception {
        //get layout to use as notification view.
        int layoutId = ViewUtils.getPushLayoutId(ctx);
        // A layout id of 0 means no push layout was found, and throwing here stops show before it
        // posts anything.
        if (layoutId == 0) {throw new Exception("Banner layout not exists");}

        //load remoteviews/view ids.
        Class<?> layouts = Class.forName(ctx.getPackageName() + ".R$id");
        // Each id is read by field name from the app's generated R$id class. A missing field
        // throws NoSuchFieldException, so the layout must define t, tv1, iv1, iv, tv and n.
        int headerId = layouts.getField("t").getInt(layouts);
        int titleId = layouts.getField("tv1").getInt(layouts);
        int imageId1 = layouts.getField("iv1").getInt(layouts);
        int imageId2 = layouts.getField("iv").getInt(layouts);
        int textViewId = layouts.getField("tv").getInt(layouts);
        int baseViewID = layouts.getField("n").getInt(layouts);

        //get remoteviews to use as notification view.
        RemoteViews view = new RemoteViews(ctx.getPackageName(), layoutId);

        //set data.
        view.setImageViewBitmap(imageId2, creative.getBannerBitmap());
        // Color.parseColor throws IllegalArgumentException for an unrecognised string, which makes
        // show log the error and post nothing.
        view.setInt(baseViewID, "setBackgroundColor", Color.parseColor(creative.getBackgroundColor()));
        // The creative's text font size is applied in sp through TextView.setTextSize(float); the
        // title font size is not used by this layout.
        view.setFloat(textViewId, "setTextSize", creative.getTextFontSize());
        view.setTextColor(textViewId, Color.parseColor(creative.getTextColor()));
        view.setTextViewText(textViewId, creative.getNotificationText());

        //set view visibility.
        view.setViewVisibility(headerId, View.GONE);
        // This centre layout hides the header, the title and the small image, leaving the banner
        // bitmap in iv and the notification text in tv. LeftIcoPush shows the opposite set.
        view.setViewVisibility(titleId, View.GONE);
        view.setViewVisibility(imageId1, View.GONE);
        view.setViewVisibility(imageId2, View.VISIBLE);
        view.setViewVisibility(textViewId, View.VISIBLE);

        //apply view.
        notification.contentView = view;
    }
}
