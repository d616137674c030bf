/*
 * Logs the raw response text and parses it as JSON into a Result, for callers that only need the
 * common result fields.
 */
package com.ixtezo.job.push.io.okhttp.callback;

import com.google.gson.Gson;
import com.ixtezo.job.push.io.bean.Result;
import com.ixtezo.job.push.utils.LogUtils;

import java.io.IOException;

import okhttp3.Response;

public abstract class ResultCallBack extends Callback<Result> {

    @Override
    public Result parseNetworkResponse(Response response) throws IOException {
        String resultString=response.body().string().toString();
        LogUtils.i("网络访问返回值__"+resultString);
       return new Gson().fromJson(resultString, Result.class);
    }
}
