/*
 * Builds one HTTP request per call chain and runs it asynchronously. A lazily created shared
 * instance owns the OkHttpClient (10 s connect, 20 s read) and a main-looper Handler. get(),
 * post() and post's aliases each return a fresh builder that reuses those two but has its own url
 * and params. execute() turns the params into a query or form body, enqueues the call, parses the
 * body on OkHttp's thread through the Callback, and posts onResponse or onError to the main
 * thread. build() changes nothing, so it may be left out.
 */
package com.ixtezo.job.push.io.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.ixtezo.job.push.io.okhttp.callback.Callback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds one GET or POST request with form parameters and runs it on OkHttp, handing the result
 * to a Callback on the main thread. get() sends the parameters in the query, every other entry
 * point posts them as a form.
 */
public class HttpRequestBuilder {

    private static HttpRequestBuilder instance;

    private final OkHttpClient client;
    private final Handler handler;

    /**
     * Fixed at creation by of(): true only for get(), so every alias of post() sends a form body.
     */
    private boolean isGet;
    private String url;
    /**
     * The LinkedHashMap keeps insertion order, so parameters go out in the order they were added;
     * adding a key twice keeps its first position but takes the last value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    private HttpRequestBuilder(OkHttpClient client, Handler handler, boolean isGet) {
        this.client = client;
        this.handler = handler;
        this.isGet = isGet;
    }

    public static synchronized HttpRequestBuilder getInstance() {
        if (instance == null) {
            instance = new HttpRequestBuilder(new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS).build(), new Handler(Looper.getMainLooper()), false);
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Copies the client and handler references from the shared instance, so all requests share one
     * OkHttp connection pool and dispatcher while each has its own url and params.
     */
    private static HttpRequestBuilder of(boolean isGet) {
        HttpRequestBuilder base = getInstance();
        return new HttpRequestBuilder(base.client, base.handler, isGet);
    }

    public static HttpRequestBuilder get() {
        return of(true);
    }

    public static HttpRequestBuilder post() {
        return of(false);
    }

    public static HttpRequestBuilder create() {
        return post();
    }

    public static HttpRequestBuilder request() {
        return post();
    }

    public static HttpRequestBuilder newRequest() {
        return post();
    }

    public static HttpRequestBuilder newBuilder() {
        return post();
    }

    public static HttpRequestBuilder builder() {
        return post();
    }

    public HttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * A null key or value is dropped without error; for example, addParam("page", null) leaves
     * params unchanged.
     */
    public HttpRequestBuilder addParam(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public HttpRequestBuilder addParams(String key, String value) {
        return addParam(key, value);
    }

    public HttpRequestBuilder param(String key, String value) {
        return addParam(key, value);
    }

    public HttpRequestBuilder params(String key, String value) {
        return addParam(key, value);
    }

    public HttpRequestBuilder params(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                addParam(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    public HttpRequestBuilder build() {
        return this;
    }

    /**
     * A malformed url makes HttpUrl.get or Request.Builder.url throw IllegalArgumentException,
     * which execute() catches and reports through onError.
     */
    Request toRequest() {
        if (isGet) {
            HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                b.addQueryParameter(e.getKey(), e.getValue());
            }
            return new Request.Builder().url(b.build()).get().build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        return new Request.Builder().url(url).post(form.build()).build();
    }

    /**
     * Returns at once; the body is parsed on OkHttp's thread, and onResponse or onError is posted
     * to the main thread.
     */
    public <T> void execute(final Callback<T> callback) {
        final Call call;
        try {
            call = client.newCall(toRequest());
        } catch (final IllegalArgumentException e) {
            // no usable url
            handler.post(new Runnable() {
                public void run() {
                    callback.onError(null, e);
                }
            });
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(callback, c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    // A non-2xx status becomes an IOException so it follows the same onError path
                    // as a network failure; a 404, for example, is reported as "HTTP 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Runs off the main thread, so parseNetworkResponse may block while reading
                    // the body; any exception it throws also ends in onError.
                    final T result = callback.parseNetworkResponse(response);
                    handler.post(new Runnable() {
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, c, e);
                } finally {
                    // Closes the response on both success and error, which releases the
                    // connection, so parseNetworkResponse has to read the body before it returns.
                    response.close();
                }
            }
        });
    }

    public <T> void enqueue(Callback<T> callback) {
        execute(callback);
    }

    private void fail(final Callback<?> callback, final Call call, final Exception e) {
        handler.post(new Runnable() {
            public void run() {
                callback.onError(call, e);
            }
        });
    }
}
