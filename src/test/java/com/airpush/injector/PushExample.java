/*
 * Runs the whole push flow in Robolectric against AdServerStub serving a folder: init, then loadAd
 * on its background thread, then polling until notification 999 is posted. contentView tells a
 * big-picture push from a custom-layout one. The run prints the visible texts, the click Intent
 * and the requests the server saw.
 */
package com.airpush.injector;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airpush.injector.internal.PushesAdsCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;
import java.nio.file.Paths;

import adserver.AdServerStub;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Does a host app's part: init, then load a push ad, against the ad-server stand-in serving the
 * folder named by -Dad.folder (default stubs/sample-ad). Prints the notification and the requests
 * that the stand-in received. Not part of the test run: the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class PushExample {

    @Test
    public void showPushAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A relative folder resolves against the working directory of the run.
        Path folder = Paths.get(System.getProperty("ad.folder", "stubs/sample-ad")).toAbsolutePath();
        // try-with-resources closes the server even when the run fails.
        try (AdServerStub server = new AdServerStub(folder)) {
            AirPush.init(app, "example-key", "example-app");
            new PushesAdsCreator(app).loadAd();

            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification n = null;
            // Polls up to 100 times, 100 ms apart (about ten seconds in all), and stops as soon as
            // notification 999 appears.
            for (int i = 0; i < 100 && (n = shadowOf(nm).getNotification(999)) == null; i++) {
                Thread.sleep(100);
            }
            if (n == null) {
                // On timeout, the printed requests show whether the ad POST was made and which
                // path it asked for.
                System.out.println("No notification came from " + folder + "/v2/api.php. Requests: " + server.getRequests());
                fail("no notification");
            }
            Thread.sleep(1000); // lets the impression beacon go out

            System.out.println();
            // A banner push has no custom view, so its texts come from the notification extras.
            if (n.contentView == null) {
                System.out.println("Banner push (big picture)");
                System.out.println("  title: " + n.extras.getCharSequence(Notification.EXTRA_TITLE));
                System.out.println("  text: " + n.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT));
            } else {
                // Inflates the remote views into a throwaway parent so their text views can be
                // read.
                View view = n.contentView.apply(app, new FrameLayout(app));
                // A visible iv marks the center-icon layout; otherwise the layout is taken to be
                // the left-icon one.
                boolean center = view.findViewById(R.id.iv).getVisibility() == View.VISIBLE;
                System.out.println(center ? "Center-icon push (custom layout)" : "Left-icon push (custom layout)");
                // ids and names are parallel arrays. Only visible views are printed, so hidden
                // ones are left out.
                int[] ids = {R.id.t, R.id.tv1, R.id.tv};
                String[] names = {"t", "tv1", "tv"};
                for (int i = 0; i < ids.length; i++) {
                    TextView text = view.findViewById(ids[i]);
                    if (text.getVisibility() == View.VISIBLE) {
                        System.out.println("  view " + names[i] + ": " + text.getText());
                    }
                }
            }
            // The Intent saved behind the notification's PendingIntent, printed as its action and
            // data.
            Intent click = shadowOf(n.contentIntent).getSavedIntent();
            System.out.println("  click: " + click.getAction() + " " + click.getDataString());
            System.out.println("Requests the ad server received:");
            for (String request : server.getRequests()) {
                System.out.println("  " + request);
            }
            System.out.println();
        }
    }
}
