// Stand-in for the Umeng share SDK (com.umeng.socialize), which no package registry serves.
// Holds the picture given to ShareAction.withMedia. This stand-in's ShareAction sends text only,
// so the picture is kept but not sent.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Bitmap bitmap;
    private final String url;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.url = null;
    }

    /** A local path or an http(s) URL. */
    public UMImage(Context context, String url) {
        this.bitmap = null;
        this.url = url;
    }
}
