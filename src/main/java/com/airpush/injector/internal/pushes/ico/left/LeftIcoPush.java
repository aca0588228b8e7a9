/*
 * Shows an icon push as a custom RemoteViews notification. The small image is visible next to a
 * header holding the title and a line holding the text, styled with the creative's colors and
 * title font size. The app icon comes from package metadata, with a system star as fallback. After
 * notifying, the show event goes to Statistics. Any exception is only logged, so callers cannot
 * tell that showing failed.
 */
package com.airpush.injector.internal.pushes.ico.left;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

import com.airpush.injector.internal.common.ClickHandlers;
import com.airpush.injector.internal.common.Logger;
import com.airpush.injector.internal.common.utils.ViewUtils;
import com.airpush.injector.internal.statistics.Statistics;

public class LeftIcoPush {

    /**
     * Shares id 999 with BannerPush and CenterIcoPush, so each show replaces the previous push.
     */
    private static final int NOTIFICATION_ID = 999;
    private Context ctx;

    public LeftIcoPush(Context ctx) {
        this.ctx = ctx;
    }

    @SuppressWarnings ("deprecation")
    public void show(LeftIcoPushCreative creative) {

        try {
            PackageManager pm = ctx.getPackageManager();
            // Reads the icon resource id straight from the package's ApplicationInfo instead of
            // using ApplicationInfoUtils as the other push classes do.
            ApplicationInfo ai = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).applicationInfo;
            int iconId = ai.icon;
            // fall back to a system drawable when the app has no icon
            if (iconId == 0) {iconId = android.R.drawable.star_on;}

            Notification notification = new Notification();
            // The content view is built before any other field, so a missing layout or view id
            // skips posting and skips the statistics event.
            setNotificationContentView(ctx, creative, notification);

            notification.icon = iconId;

            notification.tickerText = creative.getNotificationText();
            notification.when = System.currentTimeMillis();
            // A red light blinking 300 ms on and 300 ms off. The DEFAULT_LIGHTS flag added below
            // tells the system to use its own default lights, which take precedence over these
            // values.
            notification.ledARGB = Color.RED;
            notification.ledOffMS = 300;
            notification.ledOnMS = 300;
            // |= adds each flag while keeping any default and flag bits already set on the new
            // Notification.
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            Intent onClickIntent = ClickHandlers.getHandlerIntent(ctx, creative.getAction());
            notification.contentIntent = PendingIntent.getActivity(ctx, 0, onClickIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            NotificationManager notificationManager =
                    (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(NOTIFICATION_ID, notification);
            // Logged only after notify returns, so a failed show records no event.
            Statistics.getInstance().logEvent(creative.getOnShowEvent());
        } catch (Exception e) {
            Logger.logInternalError(e);
        }
    }

    private void setNotificationContentView(Context ctx, LeftIcoPushCreative creative, Notification notification)
            throws Exception {
        // Unlike CenterIcoPush, the ids are looked up before the layout check. A missing R$id
        // field therefore fails first, even if the layout itself exists.
        Class<?> layouts = Class.forName(ctx.getPackageName() + ".R$id");
        int headerId = layouts.getField("t").getInt(layouts);
        int titleId = layouts.getField("tv1").getInt(layouts);
        int imageId1 = layouts.getField("iv1").getInt(layouts);
        int imageId2 = layouts.getField("iv").getInt(layouts);
        int textViewId = layouts.getField("tv").getInt(layouts);
        int baseViewID = layouts.getField("n").getInt(layouts);

        int layoutId = ViewUtils.getPushLayoutId(ctx);
        if (layoutId == 0) {throw new Exception("Banner layout not exists");}

        RemoteViews view = new RemoteViews(ctx.getPackageName(), layoutId);
        // Hides the text line and the large image, and shows the header, the title line and the
        // small image. This is the reverse of the centre layout.
        view.setViewVisibility(textViewId, View.GONE);
        view.setViewVisibility(imageId2, View.GONE);
        view.setViewVisibility(titleId, View.VISIBLE);
        view.setViewVisibility(headerId, View.VISIBLE);
        view.setViewVisibility(imageId1, View.VISIBLE);

        view.setInt(baseViewID, "setBackgroundColor", Color.parseColor(creative.getBackgroundColor()));
        // The title font size is applied to both text views; the text font size is not used here.
        view.setFloat(headerId, "setTextSize", creative.getTitleFontSize());
        view.setFloat(titleId, "setTextSize", creative.getTitleFontSize());

        // With a null banner bitmap, iv1 keeps whatever image the layout defines.
        if (creative.getBannerBitmap() != null) {
            view.setImageViewBitmap(imageId1, creative.getBannerBitmap());
        }
        view.setTextColor(headerId, Color.parseColor(creative.getTextColor()));
        view.setTextColor(titleId, Color.parseColor(creative.getTextColor()));

        // The header view shows the notification title and the tv1 view shows the notification
        // text.
        view.setTextViewText(headerId, creative.getNotificationTitle());
        view.setTextViewText(titleId, creative.getNotificationText());

        notification.contentView = view;
    }

}
