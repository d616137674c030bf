package com.ixtezo.job.push.io.http;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.c;
import com.android.volley.h;
import com.android.volley.k;
import com.android.volley.toolbox.t;
import com.ixtezo.job.push.MyApplication;

public class RequestHelper {

    static final boolean logEnabled = true;
    static final String tag = "Volley";

    private h queue;

    public RequestHelper(Context context) {
        this.queue = t.a(context);
    }

    public void start() {
        queue.a();
    }

    public void stop() {
        queue.b();
    }

    /**
     * The tag parameter here shadows the static field of the same name, so the value passed is
     * used, not "Volley".
     */
    public void enqueue( String tag,Request<?> request ) {
        enqueueWithPolicy(tag,request, defaultRetryPolicy());
    }

    public void enqueueNoRetry( String tag,Request<?> request ) {
        enqueueWithPolicy(tag,request, noRetryPolicy());
    }

    public void enqueueWithPolicy(String tag, Request<?> request, k policy) {
        // A null request is ignored without any error.
        if(request != null){
            // With no network the request is never added to the queue. It is handed a VolleyError
            // wrapping a NetworkError through request.b instead.
            if (!MyApplication.getInstance().isNetworkAvailable()) {
                request.b(new VolleyError(new NetworkError()));
            } else {
                // A null policy falls back to noRetryPolicy, not defaultRetryPolicy.
                request.a(policy == null ? noRetryPolicy() : policy);
                request.a((Object) tagFor(tag, request.b()));
                queue.a(request);
            }
        }
    }

    // The request's own tag plus its hash code, or the given tag when the request has none
    private static String tagFor(String tag, Object object) {
        return object!=null?(object+ Integer.toHexString(object.hashCode())):tag;
    }

    /**
     * 取消对应fn的
     * @param fn
     * @param cls
     */
    public void cancelAll(String fn,Object cls) {
        // When cls is non-null, fn is ignored. For cls "Foo" (hashCode 70822, hex 114a6) the tag
        // is "Foo114a6".
        queue.a(tagFor(fn,cls));
    }

    /**
     * 取消单个页面所有请求
     *
     * @param classNameContains
     */
    public void cancelContaining(final String classNameContains) {
        queue.a(new h.a_2() {
            @Override
            public boolean a(Request<?> request) {
                Object object = request.b();
                if(object != null && object instanceof String){
                    // An empty classNameContains matches every request whose b() value is a
                    // String. A null or non-String value never matches.
                    return ((String)object).indexOf(classNameContains) != -1;
                }
                return false;
            }
        });
    }

    public static c defaultRetryPolicy() {
        // Both policies pass 5000 first. This one then passes 2 and 1.0f, where noRetryPolicy
        // passes 0 and 0.
        return new c(5 * 1000, 2, 1.0f);
    }

    public static c noRetryPolicy() {
        return new c(5 * 1000, 0, 0);
    }
}
