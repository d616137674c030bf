package com.ixtezo.job.push.utils;

import android.content.Context;

/**
 * dp to pixel conversion. Both names do the same thing as ViewUtil.dpToPx; callers use both.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return ViewUtil.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }
}
