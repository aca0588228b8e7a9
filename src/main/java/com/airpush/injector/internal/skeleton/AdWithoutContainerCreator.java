/*
 * Runs one ad load. The subclass supplies the request and the creative types to try. The body is
 * POSTed, and the first parser that accepts the response makes a creative. That creative is
 * prepared and passed to the subclass's show. Each loadAd starts its own thread, and loads share
 * nothing but the Context.
 */
package com.airpush.injector.internal.skeleton;

import android.content.Context;

import com.airpush.injector.internal.common.Logger;
import com.airpush.injector.internal.common.exceptions.AdException;
import com.airpush.injector.internal.common.utils.NetworkUtils;
import com.airpush.injector.internal.parser.ICreative;
import com.airpush.injector.internal.parser.ICreativeParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Loads ads that are shown without a view container, such as notifications.
 */
public abstract class AdWithoutContainerCreator {
    /**
     * Used to prepare creatives on the background thread.
     */
    protected Context ctx;

    public AdWithoutContainerCreator(Context ctx) {
        this.ctx = ctx;
    }

    public abstract void show(ICreative creative) throws AdException;

    protected abstract IAdRequest getAdRequest();

    protected abstract Class<? extends ICreative>[] getSupportedCreatives();

    /**
     * Builds the request on the caller's thread, so it throws AdSdkIntegrationException before
     * AirPush.init. Fetching, parsing and showing run on a background thread, and their failures
     * are logged.
     */
    public void loadAd() {
        final IAdRequest request = getAdRequest();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null creative means no supported type accepted the response. Nothing is
                    // then shown, and nothing is logged.
                    ICreative creative = makeCreative(fetch(request));
                    if (creative != null) {
                        creative.prepare(ctx);
                        show(creative);
                    }
                } catch (Exception e) {
                    Logger.logInternalError(e);
                }
            }
        }).start();
    }

    private byte[] fetch(IAdRequest request) throws Exception {
        // getUrl can throw MalformedURLException, which reaches the catch in loadAd.
        HttpURLConnection connection = NetworkUtils.openConnection(request.getUrl().toString());
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the output stream completes the request body before the response is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(encode(request.getRequestBodyParams()).getBytes("UTF-8"));
            }
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            // getInputStream throws an IOException for HTTP error statuses, so an error body never
            // reaches the parsers.
            try (InputStream in = connection.getInputStream()) {
                NetworkUtils.copy(in, response);
            }
            return response.toByteArray();
        } finally {
            // Runs on both success and failure, releasing the connection.
            connection.disconnect();
        }
    }

    private static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        // Pairs are joined with & in the map's iteration order. For example, apikey key1 and
        // testmode 1 give apikey=key1&testmode=1, or the reverse. A space becomes + and an &
        // inside a value becomes %26.
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        return body.toString();
    }

    /**
     * The creative of the first supported type whose parser accepts the response, or null.
     */
    @SuppressWarnings ("unchecked")
    private ICreative makeCreative(byte[] response) throws Exception {
        // Types are tried in the subclass's array order, so the earlier type wins when two parsers
        // accept the same response.
        for (Class<? extends ICreative> creativeClass : getSupportedCreatives()) {
            // The creative instance exists only to ask for its parser class, and both objects come
            // from no-argument constructors.
            ICreativeParser<Object> parser = (ICreativeParser<Object>) creativeClass.newInstance().getParser().newInstance();
            Object data = parser.parseRaw(response);
            if (data != null && parser.validation(data)) {
                // Returns whatever makeCreative gives, even null, without trying later types.
                return parser.makeCreative(data);
            }
        }
        return null;
    }
}
