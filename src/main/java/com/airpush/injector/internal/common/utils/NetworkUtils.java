/*
 * Shared HTTP helpers used for downloads, ad fetches and beacons: a cached user agent, connections
 * that carry it, and a stream copy.
 */
package com.airpush.injector.internal.common.utils;

import android.content.Context;
import android.webkit.WebSettings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtils {
    private static String userAgent;

    /**
     * The WebView user agent, fetched once and kept for the SDK's requests.
     */
    public static synchronized String getUserAgent(Context ctx) {
        if (userAgent == null) {
            userAgent = WebSettings.getDefaultUserAgent(ctx);
        }
        return userAgent;
    }

    public static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The header is set only after getUserAgent has run once; before that, connections go
        // without this header.
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        return connection;
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8192-byte chunks until read returns -1. Writing only the bytes read matters
        // for the last chunk: 10000 bytes go out as 8192, then 1808. Neither stream is closed
        // here.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
