/*
 * Stand-in for com.lzy.okhttputils.OkHttpUtils (not served by any registry): holds the client
 * settings and runs the requests on okhttp3.
 */
package com.lzy.okhttputils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.cookie.store.CookieStore;
import com.lzy.okhttputils.request.PostRequest;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();
    private static Application context;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long connectTimeout = 10000;
    private long readTimeout = 10000;
    private long writeTimeout = 10000;
    private CookieStore cookieStore;
    private String debugTag;
    private boolean printException;
    private OkHttpClient client;

    public static void init(Application app) {
        context = app;
    }

    /** The application given to init, or null before it. */
    public static Application getContext() {
        return context;
    }

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpUtils debug(String tag) {
        return debug(tag, false);
    }

    /** Logs every request and reply under tag; isPrintException adds the stack trace of failures. */
    public OkHttpUtils debug(String tag, boolean isPrintException) {
        debugTag = tag;
        printException = isPrintException;
        return this;
    }

    public synchronized OkHttpUtils setConnectTimeout(long ms) {
        connectTimeout = ms;
        client = null;
        return this;
    }

    public synchronized OkHttpUtils setReadTimeOut(long ms) {
        readTimeout = ms;
        client = null;
        return this;
    }

    public synchronized OkHttpUtils setWriteTimeOut(long ms) {
        writeTimeout = ms;
        client = null;
        return this;
    }

    public synchronized OkHttpUtils setCookieStore(CookieStore store) {
        cookieStore = store;
        client = null;
        return this;
    }

    /** The client for the current settings; rebuilt after a setter changed them. */
    private synchronized OkHttpClient client() {
        if (client == null) {
            final CookieStore store = cookieStore;
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            if (store != null) {
                builder.cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        store.saveCookies(url, cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = store.loadCookies(url);
                        return cookies != null ? cookies : Collections.<Cookie>emptyList();
                    }
                });
            }
            client = builder.build();
        }
        return client;
    }

    /**
     * Sends the request asynchronously. The reply is read on okhttp's thread, then the callback
     * runs on the main thread: onSuccess for a 2xx reply, onError otherwise (null response on an
     * I/O failure).
     */
    public <T> void enqueue(final Request request, final String params, final AbsCallback<T> callback) {
        final String tag = debugTag;
        if (tag != null) {
            Log.d(tag, request.method() + " " + request.url() + " " + params);
        }
        // No cache is read or written: every request goes to the network whatever CacheMode was
        // set, unlike okhttputils, which can answer from or fill its cache.
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(tag, call, null, e, callback);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (tag != null) {
                    String body;
                    try {
                        body = response.peekBody(64 * 1024).string();
                    } catch (IOException e) {
                        body = "(" + e + ")";
                    }
                    Log.d(tag, response.code() + " " + request.url() + " " + body);
                }
                if (!response.isSuccessful()) {
                    response.close();
                    deliverError(tag, call, response, new IOException("HTTP " + response.code() + " " + response.message()), callback);
                    return;
                }
                final T result;
                try {
                    result = callback.convertResponse(response);
                } catch (Exception e) {
                    deliverError(tag, call, response, e, callback);
                    return;
                } finally {
                    response.close();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result, call, response);
                    }
                });
            }
        });
    }

    private void deliverError(String tag, final Call call, final Response response, final Exception e,
                              final AbsCallback<?> callback) {
        if (tag != null) {
            Log.e(tag, call.request().url() + " failed: " + e, printException ? e : null);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
            }
        });
    }
}
