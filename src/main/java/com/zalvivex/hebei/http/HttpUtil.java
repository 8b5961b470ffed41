/*
 * Sends GET and POST requests through one shared OkHttp client and reports back through a
 * DialogStringCallback. Both public methods build a Request and hand it to execute. execute calls
 * onBefore at once on the caller's thread, enqueues the call, and posts the outcome to the main
 * looper: onResponse with the body text or onError, then onAfter in either case. A status outside
 * 200 to 299 goes to onError, as a failed connection does.
 */
package com.zalvivex.hebei.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous requests to the cloud servers. The callback's methods run on the main thread.
 */
public class HttpUtil {
    /**
     * Content type of every postJson body; the charset tells the server the JSON text is sent as
     * UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for all requests, so they share its connection pool and dispatcher threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so whatever it runs goes to the UI thread whichever OkHttp thread
     * posts it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * POSTs json as the request body (application/json).
     */
    public static void postJson(String url, String json, DialogStringCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, json))
                .build();
        execute(request, callback);
    }

    /**
     * GETs url with each entry of params as a query parameter (the value's toString()).
     */
    public static void getWithParams(String url, Map<String, Object> params, DialogStringCallback callback) {
        // HttpUrl.get throws IllegalArgumentException for a URL that is not well-formed http or
        // https; onBefore has not run yet, so no dialog is left open.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request request = new Request.Builder()
                .url(urlBuilder.build())
                .get()
                .build();
        execute(request, callback);
    }

    /**
     * Calls onBefore on the calling thread (the main thread for every caller), then sends the
     * request in the background.
     */
    private static void execute(Request request, final DialogStringCallback callback) {
        // Runs before enqueue, so the loading dialog is up before any result can be posted.
        callback.onBefore(request);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e);
                        // Follows onError in the same Runnable, so the dialog is dismissed after
                        // the callback has handled the failure.
                        callback.onAfter();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final int code = response.code();
                String body = null;
                IOException readError = null;
                // The body is read even for an error status, so the connection can be released; it
                // is then dropped.
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    readError = e;
                } finally {
                    // Closed in finally so the response is released when string() throws as well.
                    response.close();
                }
                final String text = body;
                // A read failure takes precedence over the status. For a 404 whose body reads
                // fine, error becomes IOException("HTTP 404") and text is never delivered.
                final Exception error = readError != null ? readError
                        : !response.isSuccessful() ? new IOException("HTTP " + code) : null;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            callback.onError(call, error);
                        } else {
                            callback.onResponse(call, text);
                        }
                        // Runs after either branch, so every onBefore is matched by one onAfter.
                        callback.onAfter();
                    }
                });
            }
        });
    }
}
