/*
 * Small view helpers: a phone-number check, trimmed text reading, a shake animation, and
 * conversions between dp, sp and pixels using the display metrics.
 */
package com.ixtezo.job.push.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class ViewUtil
{

    public static boolean isPhoneNumber(String phone)
    {
        if (TextUtils.isEmpty(phone))
        {
            return false;
        }

        // Requires exactly 11 digits: a 1, then 3, 5 or 8, then nine more digits.
        return phone.matches("[1][358]\\d{9}");

    }

    public static String getTrimmedText(TextView tv)
    {
        return tv.getText().toString().trim();
    }

    public static Animation createShakeAnimation(int count)
    {
        Animation shake = new TranslateAnimation(0, 10, 0, 0);
        // The cycle interpolator repeats the 0 to 10 px shift count times within the 500 ms.
        shake.setInterpolator(new CycleInterpolator(count));
        shake.setDuration(500);
        return shake;
    }

    public static int dpToPx(Context context, float dp)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number: 3dp
        // at density 1.5 is 4.5, which gives 5.
        return (int) (dp * scale + 0.5f);
    }

    public static int pxToDp(Context context, float px)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    public static int pxToSp(Context context, float px)
    {
        // scaledDensity includes the user's font size setting, unlike density.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / fontScale + 0.5f);
    }

    public static int spToPx(Context context, float pxValue)
    {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue * fontScale + 0.5f);
    }

}
