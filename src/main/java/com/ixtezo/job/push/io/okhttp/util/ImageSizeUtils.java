/*
 * Works out how large an image is and how large a target view is, so a caller can pick a decode
 * sample factor. decodeImageSize reads only an image's bounds, and getImageSize estimates a view's
 * size through a chain of fallbacks. computeInSampleSize then compares the two ImageSize values to
 * give an integer down-scaling factor.
 */
package com.ixtezo.job.push.io.okhttp.util;

import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.reflect.Field;

public class ImageSizeUtils {
    /**
     * Sets inJustDecodeBounds so BitmapFactory fills outWidth and outHeight without allocating
     * pixels. The stream is still read, so decoding the pixels afterwards needs a fresh or reset
     * stream. If the bounds cannot be decoded, BitmapFactory leaves both sizes at -1.
     */
    public static ImageSize decodeImageSize(InputStream imageStream){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(imageStream, null, options);//只读取尺寸, 不生成bitmap
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        ImageSize	imageSize = new ImageSize(imageWidth, imageHeight);
        return imageSize;
    }

    /**
     * Returns 1 unless the source is larger than the target in both width and height. In that case
     * each side's ratio is rounded and the larger one wins, e.g. 4000x3000 into 1000x1000 gives
     * max(4, 3) = 4. A source that is wider but not taller than the target still gets 1.
     */
    public static int computeInSampleSize(ImageSize srcSize, ImageSize targetSize) {
        int srcWidth = srcSize.width;
        int srcHeight = srcSize.height;
        int targetWidth = targetSize.width;
        int targetHeight = targetSize.height;
        int inSampleSize = 1;

        if (srcWidth > targetWidth && srcHeight > targetHeight) {
            int widthRatio = Math.round((float) srcWidth / (float) targetWidth);
            int heightRatio = Math.round((float) srcHeight / (float) targetHeight);
            inSampleSize = Math.max(widthRatio, heightRatio);
        }
        return inSampleSize;
    }

    public static ImageSize getImageSize(View imageView){
        ImageSize imageSize = new ImageSize();
        imageSize.width = getViewWidth(imageView);
        imageSize.height = getViewHeight(imageView);
        return imageSize;
    }

    /**
     * Falls back in this order: the laid-out height unless the params are WRAP_CONTENT, then a
     * positive fixed params height, then the ImageView max height, then the screen height.
     * MATCH_PARENT and WRAP_CONTENT are negative, so they are skipped. A null view gives 0.
     * getViewWidth follows the same chain for width.
     */
    private static int getViewHeight(View view){
        int height=0;
        if (view != null){
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT){
                height = view.getHeight();
            }
            if (height <= 0 && params != null) height =params.height;
            if (height <=0) height = getImageViewLimit(view, "mMaxHeight");

            if (height <=0){
                DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();
                height = displayMetrics.heightPixels;
            }
        }
        return height;
    }

    private static int getViewWidth(View view){
        int width=0;
        if (view != null){
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT){
                width = view.getWidth();
            }
            if (width <=0&& params != null) width = params.width;
            if (width <=0) width = getImageViewLimit(view, "mMaxWidth");
            if (width <=0) {
				DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();
				width = displayMetrics.widthPixels;
			}
        }
        return width;
    }

    // 通过反射读取 ImageView 的最大宽高限制
    private static int getImageViewLimit(Object object,String propertyName){
        // Reads a private ImageView field by reflection. If ImageView has no such field, or the
        // object is not an ImageView, the exception is swallowed and 0 is returned.
        // Integer.MAX_VALUE is also treated as no limit.
        int maxSize =0;
        try {
            Field maxMeasureField = ImageView.class.getDeclaredField(propertyName);
            maxMeasureField.setAccessible(true);
            int value = maxMeasureField.getInt(object);
            if (value > 0 && value < Integer.MAX_VALUE) maxSize = value;
        } catch (Exception e) {
        }
        return maxSize;
    }


    public static class ImageSize{
        int width;
        int height;

        public ImageSize() {
        }

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return "ImageSize{" +
                    "width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

}
