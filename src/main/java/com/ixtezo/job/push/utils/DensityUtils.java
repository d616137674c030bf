package com.ixtezo.job.push.utils;

import android.content.Context;

/**
 * dp to pixel conversion. The three names do the same thing; callers use all of them.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest, so 130 dp at density 1.5 gives 195.
        return (int) (dp * scale + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
