/*
 * Tests the three push parsers directly, without a server: which adtype values each accepts, what
 * each rejects, and a creative's defaults and tag replacement.
 */
package com.airpush.injector.internal;

import android.content.Context;

import com.airpush.injector.internal.parser.ICreativeParser;
import com.airpush.injector.internal.pushes.BasePushCreative;
import com.airpush.injector.internal.pushes.banner.BannerPushParser;
import com.airpush.injector.internal.pushes.ico.center.CenterIcoPushCreative;
import com.airpush.injector.internal.pushes.ico.center.CenterIcoPushParser;
import com.airpush.injector.internal.pushes.ico.left.LeftIcoPushParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushParsersTest {

    /**
     * The smallest JSON the parsers accept: an adtype and nextmessagecheck.
     */
    private static JSONObject ad(String adType) throws Exception {
        return new JSONObject().put("adtype", adType).put("nextmessagecheck", "60");
    }

    @Test
    public void eachParserAcceptsOnlyItsOwnFamilyWithNextMessageCheck() throws Exception {
        ICreativeParser<?>[] parsers = {new BannerPushParser(), new LeftIcoPushParser(), new CenterIcoPushParser()};
        // Row p of families belongs to parser p, so the expected result is p == f. Every parser
        // sees all twelve types, including the other parsers' families.
        String[][] families = {{"BPNW", "BPNA", "BPNCC", "BPNCM"}, {"W", "A", "CM", "CC"}, {"BPW", "BPA", "BPCM", "BPCC"}};
        for (int p = 0; p < parsers.length; p++) {
            for (int f = 0; f < families.length; f++) {
                for (String adType : families[f]) {
                    // The adtype is the assertion message, so a failure names the type that was
                    // judged wrongly.
                    assertEquals(adType, p == f, parsers[p].validation(ad(adType)));
                }
            }
            // Removing nextmessagecheck from a type the parser otherwise accepts must make it
            // reject.
            JSONObject withoutCheck = ad(families[p][0]);
            withoutCheck.remove("nextmessagecheck");
            assertFalse(parsers[p].validation(withoutCheck));
            // An empty adtype matches no family.
            assertFalse(parsers[p].validation(ad("")));
            // Malformed JSON gives null from parseRaw rather than an exception.
            assertNull(parsers[p].parseRaw("{not json".getBytes()));
        }
    }

    @Test
    public void defaultsApplyAndPrepareReplacesTheAppTags() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        CenterIcoPushParser parser = new CenterIcoPushParser();
        // A creative built from the minimal JSON carries the defaults checked below. They include
        // an empty beacon URL, which Statistics skips.
        CenterIcoPushCreative creative = (CenterIcoPushCreative) parser.makeCreative(ad("BPW"));
        assertEquals("New message", creative.getNotificationTitle());
        assertEquals("Click here for details!", creative.getNotificationText());
        assertEquals(86400000L, creative.getExpiryTime());
        assertEquals("", creative.getOnShowEvent().getUrl());
        assertEquals("#FFFFFF", creative.getBackgroundColor());
        assertEquals(12f, creative.getTitleFontSize(), 0f);

        BasePushCreative tagged = (BasePushCreative) parser.makeCreative(
                ad("BPW").put("title", "#APPNAME").put("text", "Get #PACKAGENAME"));
        // prepare replaces #APPNAME with the app label and #PACKAGENAME with the package name, as
        // the Robolectric app defines them.
        assertTrue(tagged.prepare(ctx));
        assertEquals("AirPush Injector", tagged.getNotificationTitle());
        assertEquals("Get com.airpush.injector", tagged.getNotificationText());
    }
}
