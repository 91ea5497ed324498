/*
 * Each call starts a new thread that fetches the URL, passes the body text to the ResponseListener
 * to parse, and delivers the parsed object. It goes as message what through the given Handler, on
 * that Handler's thread, and as a Response to the callback, posted to the main thread. Failures in
 * connecting, reading or parsing are logged and reach only the callback's onError; the Handler
 * gets nothing. Either the Handler or the callback may be null.
 */
package com.altavel.adsdk.net;

import android.os.Handler;
import android.os.Looper;

import com.altavel.adsdk.AdLifecycle;
import com.altavel.adsdk.ConfigResultHandler;
import com.altavel.adsdk.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * GET requests off the main thread: the parser's result goes to the Handler as a Message
 * and to the ResultCallback as a Response, both on the main thread.
 */
public final class HttpClient {

    /**
     * A GET with no headers; the result goes to the handler if one is given.
     */
    public static void request(String url, Handler handler, int what, ResponseListener listener, ResultCallback callback) {
        send(url, null, handler, what, listener, callback);
    }

    /**
     * No handler is passed, so results reach only the callback, and with a null callback they go
     * nowhere.
     */
    public static void requestWithHeaders(String url, int what, HashMap headers, ResponseListener listener, ResultCallback callback) {
        send(url, headers, null, what, listener, callback);
    }

    private static void send(final String url, final Map headers, final Handler handler, final int what,
                             final ResponseListener listener, final ResultCallback callback) {
        // The Handler is created on the caller's thread but bound to the main looper, so callbacks
        // run on the main thread whoever calls.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null listener throws inside the try and is reported like a network error.
                    final Object result = listener.parse(get(url, headers));
                    if (handler != null) {
                        // ConfigResultHandler.obtainMessage builds the Message, and sendMessage
                        // runs it on the handler's own looper.
                        handler.sendMessage(ConfigResultHandler.obtainMessage(what, result));
                    }
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // onResult receives the Response wrapper, not the parsed object
                                // itself.
                                callback.onResult(new Response(result));
                            }
                        });
                    }
                } catch (final Exception e) {
                    Logger.log("HttpClient", url + " " + e);
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(e);
                            }
                        });
                    }
                }
            }
        }).start();
    }

    private static String get(String url, Map headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(AdLifecycle.CONNECT_TIMEOUT);
        conn.setReadTimeout(AdLifecycle.REQUEST_TIMEOUT);
        // Keys and values pass through String.valueOf, so a null header value is sent as the text
        // null.
        if (headers != null) {
            Iterator it = headers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry header = (Map.Entry) it.next();
                conn.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
            }
        }
        try {
            // Only 200 is accepted; any other status, including 201 or 204, fails like an error.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            // Runs even when the status check throws, so the connection is always released.
            conn.disconnect();
        }
    }
}
