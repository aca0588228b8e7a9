/*
 * Stand-in for the crash-reporting service that the SDK ships under a repackaged name, which no
 * registry serves. It keeps the kits it is given and reports nothing.
 */
package crash.io.fabric.sdk.android;

import android.content.Context;

import crash.com.crashlytics.android.Crashlytics;

public class Fabric {
    private static Crashlytics[] kits = new Crashlytics[0];

    public static void with(Context ctx, Crashlytics... kits) {
        Fabric.kits = kits;
    }
}
