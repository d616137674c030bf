/*
 * Hands back the full response body as a string, without any parsing.
 */
package com.ixtezo.job.push.io.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        return response.body().string();
    }
}
