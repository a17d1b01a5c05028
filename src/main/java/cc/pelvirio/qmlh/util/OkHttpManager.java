/*
 * Sends every backend POST through one OkHttpClient and delivers the outcome on the main thread.
 * The three doPost overloads only build a body (form, JSON or empty) and pass it to post. post
 * adds the stored token header and buffers the reply on OkHttp's thread, so the callback gets a
 * fresh Response it can read with no network I/O. Transport failures and body-read failures both
 * reach onFailure.
 */
package cc.pelvirio.qmlh.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import cc.pelvirio.qmlh.JTApplication;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * POST requests. The body of each reply is read on the OkHttp thread; the callback then runs on
 * the main thread with a Response holding those bytes.
 */
public class OkHttpManager {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Form-urlencoded body; null keys and values are skipped.
     */
    public static void doPost(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A map {a=1, b=null} posts only a=1; a null name or value never reaches
                // FormBody.Builder.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        post(url, builder.build(), callback);
    }

    /**
     * JSON body.
     */
    public static void doPost(String url, String json, Callback callback) {
        post(url, RequestBody.create(json, JSON), callback);
    }

    /**
     * Empty body.
     */
    public static void doPost(String url, Callback callback) {
        // A zero-length body with no content type, because Request.Builder.post needs a non-null
        // body.
        post(url, RequestBody.create(new byte[0], null), callback);
    }

    private static void post(String url, RequestBody body, final Callback callback) {
        Request.Builder builder = new Request.Builder().url(url).post(body);
        // The token is read on every call, so one stored or cleared at login applies to the next
        // request; a blank token sends no header.
        String token = readToken();
        if (StringUtils.isNotBlank(token)) {
            builder.header("token", token);
        }

        // The handler is bound to the main looper whatever thread calls doPost, so both callbacks
        // always run on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(() -> callback.onFailure(call, e));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final Response copy;
                // try-with-resources closes the original body after reading, which releases the
                // connection; the copy holds the bytes in memory, and a missing body becomes zero
                // bytes.
                try (ResponseBody responseBody = response.body()) {
                    byte[] bytes = responseBody == null ? new byte[0] : responseBody.bytes();
                    MediaType contentType = responseBody == null ? null : responseBody.contentType();
                    copy = response.newBuilder().body(ResponseBody.create(bytes, contentType)).build();
                } catch (IOException e) {
                    // A body that breaks off mid-read is reported like a transport failure, and
                    // onResponse is then not called.
                    mainHandler.post(() -> callback.onFailure(call, e));
                    return;
                }

                mainHandler.post(() -> {
                    try {
                        callback.onResponse(call, copy);
                    } catch (IOException e) {
                        // The body is already in memory, so this comes from the callback itself.
                        DLog.d("callback failed: " + e);
                    }
                });
            }
        });
    }

    private static String readToken() {
        Context context = JTApplication.context;
        if (context == null) {
            return null;
        }
        return PreferencesManager.getInstance(context).getString("TOKEN");
    }

}
