/*
 * Posts an expandable banner notification built from a BannerPushCreative. The collapsed view
 * shows the app icon together with the creative's icon bitmap, title, ticker and opt-out text. The
 * expanded big-picture view shows a rescaled copy of the banner bitmap. Tapping the notification
 * fires the intent that ClickHandlers builds from the creative's action. The show event goes to
 * Statistics only after the notify call returns, and any failure along the way becomes an
 * AdInternalException.
 */
package com.airpush.injector.internal.pushes.banner;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.airpush.injector.internal.common.ClickHandlers;
import com.airpush.injector.internal.common.Logger;
import com.airpush.injector.internal.common.exceptions.AdException;
import com.airpush.injector.internal.common.exceptions.AdInternalException;
import com.airpush.injector.internal.common.utils.ApplicationInfoUtils;
import com.airpush.injector.internal.statistics.Statistics;

public class BannerPush {

    /**
     * The same id 999 is used by CenterIcoPush and LeftIcoPush, so each new push replaces the
     * previous notification under that id instead of adding another one.
     */
    private static final int NOTIFICATION_ID = 999;
    private Context ctx;

    public BannerPush(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Notification.BigPictureStyle requires API 16, which is why this method carries that
     * annotation.
     */
    @RequiresApi (api = Build.VERSION_CODES.JELLY_BEAN)
    public void show(BannerPushCreative creative) throws AdException {
        try {
            // Create a notification.
            Intent onClickIntent = ClickHandlers.getHandlerIntent(ctx, creative.getAction());
            // FLAG_CANCEL_CURRENT with request code 0 cancels any existing pending intent that
            // matches this intent, so the notification carries the extras of the newest action.
            PendingIntent pi = PendingIntent.getActivity(ctx, 0, onClickIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            Notification.Builder builder = new Notification.Builder(ctx);
            builder.setSmallIcon(ApplicationInfoUtils.getApplicationIcon(ctx));
            builder.setLargeIcon(creative.getIconBitmap());
            builder.setTicker(creative.getNotificationText());
            builder.setContentTitle(creative.getNotificationTitle());

            // BannerPushParser stores an empty string when the optout key is missing, so parsed
            // creatives pass this check and get empty content text.
            if (creative.getOptOutText() != null){
                builder.setContentText(creative.getOptOutText());
            }

            //This is just to show text under the image.
            builder.setSubText("Please expand to view it");

            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            builder.setContentIntent(pi);

            // Landscape banners (width greater than height) are scaled to 512x256 and everything
            // else, squares included, to 256x512, ignoring the original ratio. For example,
            // 800x600 becomes 512x256 and 600x600 becomes 256x512. A null banner bitmap throws
            // here and ends up in the catch block.
            int width = creative.getBannerBitmap().getWidth();
            int height = creative.getBannerBitmap().getHeight();
            Bitmap bitmap;
            if(width > height) {
                bitmap = Bitmap.createScaledBitmap(creative.getBannerBitmap(), 512, 256, true);
            } else {
                bitmap = Bitmap.createScaledBitmap(creative.getBannerBitmap(), 256, 512, true);
            }

            //used this for expanded view.
            Notification.BigPictureStyle style = new Notification.BigPictureStyle(builder);

            style.bigLargeIcon(creative.getIconBitmap());//large icon shown when expanded.
            style.bigPicture(bitmap);//image shown when expanded.
            style.setBigContentTitle(creative.getNotificationTitle());//show this as notification title.
            style.setSummaryText(creative.getNotificationText());//this is description to show when expanded.

            NotificationManager notificationManager =
                    (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            // style.build() builds the Builder that the style wraps, so the builder settings above
            // and the big-picture settings go into one notification.
            notificationManager.notify(NOTIFICATION_ID, style.build());

            Statistics.getInstance().logEvent(creative.getOnShowEvent());

        } catch (Exception e) {
            // Every failure is logged and then rethrown as a bare AdInternalException, so callers
            // see only that showing failed and not the cause.
            Logger.logInternalError(e);
            throw new AdInternalException();
        }
    }
}
