package com.ixtezo.job.push.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * Camera, gallery and crop intents for picking a photo, and the file Uris they write to.
 */
public class ImageUtils {

    /**
     * Creates a new empty .jpg file in the app's external pictures folder and returns its file
     * Uri, so getPath() gives the file path. The request code only goes into the file name.
     * Returns null when the file cannot be created.
     */
    public static Uri createImageUri(Activity activity, int requestCode) {
        // createTempFile adds a unique number, so two Uris made in the same millisecond still
        // differ; a crop never writes over its own source.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            File file = File.createTempFile("IMG_" + requestCode + "_", ".jpg", dir);
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens the camera; the photo is written to outputUri.
     */
    public static void openCamera(Activity activity, Uri outputUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the gallery; the picked image comes back as the result's data Uri.
     */
    public static void openGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file path behind a Uri: the path itself for a file Uri, the MediaStore DATA column for
     * a content Uri. Null when a content Uri has no such row.
     */
    public static String getRealPathFromUri(Activity activity, Uri uri) {
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Opens the system crop screen on sourceUri with the given aspect ratio and output size; the
     * JPEG result is written to outputUri rather than returned in the intent.
     */
    public static void cropImage(Activity activity, Uri sourceUri, Uri outputUri, int requestCode,
                                 int aspectX, int aspectY, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }
}
