/*
 * End-to-end tests of push ads. Each test writes an ad response into a temporary folder that
 * AdServerStub serves, runs loadAd, and waits for notification 999. It then checks the
 * notification's content, its click Intent and the HTTP requests made. The three ad tests cover
 * one family each, and the last test covers Statistics alone.
 */
package com.airpush.injector.internal;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airpush.injector.AirPush;
import com.airpush.injector.R;
import com.airpush.injector.internal.statistics.Statistics;
import com.airpush.injector.internal.statistics.StatisticsEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import adserver.AdServerStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushesAdsCreatorTest {
    /**
     * The image address used in the ad JSON; the banner test's picture check shows that it is
     * fetched and decoded.
     */
    private static final String IMAGE = "https://img.adserver.example/image.png";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private AdServerStub server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Path root = folder.getRoot().toPath();
        // The served root gets the sample image and a v2 folder, and load writes v2/api.php into
        // it for each test.
        Files.copy(Paths.get("stubs/sample-ad/image.png"), root.resolve("image.png"));
        Files.createDirectories(root.resolve("v2"));
        server = new AdServerStub(root);
        // init runs before enableTestMode, yet testmode=1 is still sent, because each request
        // reads the mode when loadAd builds it.
        AirPush.init(app, "key1", "app1");
        AirPush.enableTestMode();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private Notification load(String adJson) throws Exception {
        // Overwrites the response, so each test sees only its own ad.
        Files.write(folder.getRoot().toPath().resolve("v2/api.php"), adJson.getBytes(StandardCharsets.UTF_8));
        new PushesAdsCreator(app).loadAd();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits up to about ten seconds (100 polls, 100 ms apart), because loadAd posts the
        // notification from a background thread.
        for (int i = 0; i < 100; i++) {
            if (shadowOf(nm).getNotification(999) != null) {
                return shadowOf(nm).getNotification(999);
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no notification");
    }

    /**
     * Matches the start of a request line, such as GET /b?id=7, so path and query must match
     * exactly up to the given text.
     */
    private void awaitRequest(String start) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (String request : server.getRequests()) {
                if (request.startsWith(start)) {
                    return;
                }
            }
            Thread.sleep(100);
        }
        fail(start + " not in " + server.getRequests());
    }

    private static Intent clickIntent(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private String text(View view, int id) {
        TextView textView = view.findViewById(id);
        // A hidden view reads as (gone), so assertions can tell an empty text from a hidden view.
        return textView.getVisibility() == View.VISIBLE ? textView.getText().toString() : "(gone)";
    }

    @Test
    public void bannerPushShowsTheBannerOpensTheUrlAndSendsTheBeacon() throws Exception {
        // BPNW goes to the banner parser; the title, url and beacon drive the checks below.
        Notification n = load("{\"adtype\":\"BPNW\",\"nextmessagecheck\":\"60\",\"title\":\"From #APPNAME\","
                + "\"text\":\"Banner text\",\"url\":\"https://offers.example/x\",\"adimage\":\"" + IMAGE + "\","
                + "\"icon\":\"" + IMAGE + "\",\"beacon\":\"https://track.example/b?id=7\"}");

        // The banner title appears with #APPNAME replaced by the app label.
        assertEquals("From AirPush Injector", n.extras.getString(Notification.EXTRA_TITLE_BIG));
        assertEquals("Banner text", n.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(Intent.ACTION_VIEW, clickIntent(n).getAction());
        assertEquals("https://offers.example/x", clickIntent(n).getDataString());
        // Statistics sends the beacon after the notification is posted, so the test waits for it
        // instead of checking at once.
        awaitRequest("GET /b?id=7");

        List<String> requests = server.getRequests();
        // The ad POST is the first request. Its credentials and test mode come from AdRequest, the
        // rest from the request subclass.
        String adRequest = requests.get(0);
        assertTrue(adRequest, adRequest.startsWith("POST /v2/api.php "));
        for (String param : new String[]{"apikey=key1", "appid=app1", "testmode=1", "action=getmessage", "isXMLFound=1"}) {
            assertTrue(adRequest, adRequest.contains(param));
        }
    }

    @Test
    public void leftIcoPushShowsTitleTextAndImageAndSendsAnSms() throws Exception {
        // CM is a left-icon type. A number together with sms text gives an SMS click action.
        Notification n = load("{\"adtype\":\"CM\",\"nextmessagecheck\":\"60\",\"title\":\"Left title\","
                + "\"text\":\"Left text\",\"number\":\"555\",\"sms\":\"hi\",\"adimage\":\"" + IMAGE + "\","
                + "\"beacon\":\"https://track.example/left\"}");

        View view = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("Left title", text(view, R.id.t));
        assertEquals("Left text", text(view, R.id.tv1));
        // The left layout shows the title and text in t and tv1 and hides tv.
        assertEquals("(gone)", text(view, R.id.tv));
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv1).getVisibility());
        assertEquals(Intent.ACTION_SENDTO, clickIntent(n).getAction());
        assertEquals("smsto:555", clickIntent(n).getDataString());
        assertEquals("hi", clickIntent(n).getStringExtra("sms_body"));
        awaitRequest("GET /left");
    }

    @Test
    public void centerIcoPushShowsImageAndTextAndDials() throws Exception {
        // BPCC is a center-icon type; with a number and no sms text, the click here dials.
        Notification n = load("{\"adtype\":\"BPCC\",\"nextmessagecheck\":\"60\",\"text\":\"Call us\","
                + "\"number\":\"777\",\"adimage\":\"" + IMAGE + "\"}");

        View view = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("Call us", text(view, R.id.tv));
        // No title was given, so the title view is hidden.
        assertEquals("(gone)", text(view, R.id.t));
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv).getVisibility());
        assertEquals(Intent.ACTION_DIAL, clickIntent(n).getAction());
        assertEquals("tel:777", clickIntent(n).getDataString());
    }

    @Test
    public void statisticsSendsOnlyEventsWithAUrl() throws Exception {
        // The empty URL is dropped before it reaches the table, so only the second event is sent.
        Statistics.getInstance().logEvent(StatisticsEvent.createThirdPartyEvent(""));
        Statistics.getInstance().logEvent(StatisticsEvent.createThirdPartyEvent("https://track.example/only"));
        awaitRequest("GET /only");
        // Exactly one request is expected: this test loads no ad, and the empty event makes no
        // request.
        assertEquals(1, server.getRequests().size());
    }
}
