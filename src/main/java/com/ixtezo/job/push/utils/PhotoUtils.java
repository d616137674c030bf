package com.ixtezo.job.push.utils;

import android.app.Activity;
import android.net.Uri;

/**
 * Photo picking for the chat screen, under the names it uses; the work is done by ImageUtils.
 */
public class PhotoUtils {

    public static void openAlbum(Activity activity, int requestCode) {
        ImageUtils.openGallery(activity, requestCode);
    }

    public static Uri createImageUri(Activity activity, int requestCode) {
        return ImageUtils.createImageUri(activity, requestCode);
    }

    public static void openCamera(Activity activity, Uri outputUri, int requestCode) {
        ImageUtils.openCamera(activity, outputUri, requestCode);
    }

    public static String getImagePath(Activity activity, Uri uri) {
        return ImageUtils.getRealPathFromUri(activity, uri);
    }
}
