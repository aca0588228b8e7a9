/*
 * Stand-in for the crash-reporting kit that the SDK ships under a repackaged name, which no
 * registry serves. It reports nothing.
 */
package crash.com.crashlytics.android;

public class Crashlytics {
}
