package com.ixtezo.job.push.io.http;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.Volley;
import com.ixtezo.job.push.MyApplication;

public class RequestHelper {

    static final boolean logEnabled = true;
    static final String tag = "Volley";

    private RequestQueue queue;

    public RequestHelper(Context context) {
        this.queue = Volley.newRequestQueue(context);
    }

    public void start() {
        queue.start();
    }

    public void stop() {
        queue.stop();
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

    public void enqueueWithPolicy(String tag, Request<?> request, RetryPolicy policy) {
        // A null request is ignored without any error.
        if(request != null){
            // With no network the request is never added to the queue. It is handed a VolleyError
            // wrapping a NetworkError through request.deliverError instead.
            if (!MyApplication.getInstance().isNetworkAvailable()) {
                request.deliverError(new VolleyError(new NetworkError()));
            } else {
                // A null policy falls back to noRetryPolicy, not defaultRetryPolicy.
                request.setRetryPolicy(policy == null ? noRetryPolicy() : policy);
                request.setTag(tagFor(tag, request.getTag()));
                queue.add(request);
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
        queue.cancelAll(tagFor(fn,cls));
    }

    /**
     * 取消单个页面所有请求
     *
     * @param classNameContains
     */
    public void cancelContaining(final String classNameContains) {
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                Object object = request.getTag();
                if(object != null && object instanceof String){
                    // An empty classNameContains matches every request whose b() tag is a
                    // String. A null or non-String tag never matches.
                    return ((String)object).indexOf(classNameContains) != -1;
                }
                return false;
            }
        });
    }

    public static DefaultRetryPolicy defaultRetryPolicy() {
        // Both policies pass 5000 first. This one then passes 2 and 1.0f, where noRetryPolicy
        // passes 0 and 0.
        return new DefaultRetryPolicy(5 * 1000, 2, 1.0f);
    }

    public static DefaultRetryPolicy noRetryPolicy() {
        return new DefaultRetryPolicy(5 * 1000, 0, 0);
    }
}
