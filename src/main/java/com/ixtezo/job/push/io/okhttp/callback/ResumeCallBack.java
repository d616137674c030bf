/*
 * Reads the response body as text, logs it, and deserializes it with Gson into a ResumeBean for
 * callers expecting resume data.
 */
package com.ixtezo.job.push.io.okhttp.callback;

import com.google.gson.Gson;
import com.ixtezo.job.push.io.bean.ResumeBean;
import com.ixtezo.job.push.utils.LogUtils;

import java.io.IOException;

import okhttp3.Response;

public abstract class ResumeCallBack extends Callback<ResumeBean> {

    @Override
    public ResumeBean parseNetworkResponse(Response response) throws IOException {
        String resultString=response.body().string();
        LogUtils.i("网络访问返回值__"+resultString);
        return new Gson().fromJson(resultString, ResumeBean.class);
    }
}
