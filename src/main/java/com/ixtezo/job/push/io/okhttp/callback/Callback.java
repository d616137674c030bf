package com.ixtezo.job.push.io.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives the outcome of one request: the body is parsed off the main thread, then onResponse or
 * onError runs on the main thread.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onResponse(T response);

    public abstract void onError(Call call, Exception e);
}
