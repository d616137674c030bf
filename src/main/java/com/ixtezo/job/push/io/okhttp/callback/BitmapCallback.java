/*
 * Decodes the whole HTTP response body stream into an Android Bitmap for callbacks that expect
 * image data.
 */
package com.ixtezo.job.push.io.okhttp.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

/**
 * Bitmap 回调
 */
public abstract class BitmapCallback extends Callback<Bitmap> {


    @Override
    public Bitmap parseNetworkResponse(Response response) throws Exception {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }

}
