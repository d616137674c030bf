package com.ixtezo.job.push.utils;

import android.graphics.Bitmap;

import com.ixtezo.job.push.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps to files, for uploads that need a File.
 */
public class BitmapUtil {

    /**
     * Saves the bitmap as a PNG in the app's cache folder under a new name and returns the
     * file's path. If the bitmap is null (BitmapFactory could not decode the resource) or the
     * write fails, the path is still returned but no file is there, so callers that check
     * exists() send nothing.
     */
    public static String saveBitmap(Bitmap bitmap) {
        File file = new File(MyApplication.getInstance().getCacheDir(),
                "avatar_" + System.currentTimeMillis() + ".png");
        if (bitmap == null) {
            return file.getAbsolutePath();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }
}
