/*
 * Runs each request on a new thread of its own. It opens an HttpURLConnection to the URL, reads
 * the whole body into memory, and then reports to the listener from that same thread. A status of
 * 400 or above reads the error stream instead, so HTTP errors still arrive through onResponse.
 * Only an IOException, including a malformed or null URL, goes to onFailure.
 */
package com.ucweb.union.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes HTTP calls with HttpURLConnection, each on a background thread.
 */
public class NetClient {
    public Call newCall(final NetRequest request) {
        return new Call(request);
    }

    public static class Call {
        private final NetRequest request;

        Call(final NetRequest request) {
            this.request = request;
        }

        public void enqueue(final NetListener listener) {
            new Thread(() -> {
                try {
                    final HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                    final int code = connection.getResponseCode();
                    // getErrorStream can return null when there is no body; the null check below
                    // turns that into an empty body.
                    final InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    final ByteArrayOutputStream body = new ByteArrayOutputStream();
                    if (in != null) {
                        final byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            body.write(buffer, 0, n);
                        }
                        in.close();
                    }
                    connection.disconnect();
                    listener.onResponse(new NetResponse(code, new NetResponseBody(body.toByteArray())));
                } catch (final IOException e) {
                    listener.onFailure(request, new NetError(e));
                }
            }).start();
        }
    }
}
