/*
 * Shows short toasts with a rounded, semi-transparent text view instead of the platform layout. On
 * the thread named main, showToast builds and shows the toast directly. On any other thread it
 * posts the same steps through Activity.runOnUiThread, so the Context must then be an Activity or
 * the cast throws. The show method is only a second entry point to the same call.
 */
package com.ixtezo.job.push.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(final Context context, final String text) {
        if (Thread.currentThread().getName().equals("main")) {
            final View view = createToastView(context, text);

            Toast toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    final View view = createToastView(context, text);

                    Toast toast = new Toast(context);
                    toast.setView(view);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        }
    }

    /**
     * Same as showToast.
     */
    public static void show(Context context, String text) {
        showToast(context, text);
    }

    private static View createToastView(Context context, String text) {
        ViewGroup.LayoutParams textParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 10dp serves as the padding, the side margin and, halved, the corner radius: at density 2
        // that is 20 px of padding and 10 px corners.
        final int padding = ViewUtil.dpToPx(context, 10);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(padding / 2);
        // Black with alpha 180 of 255.
        drawable.setColor(Color.argb(180, 0, 0, 0));

        final TextView textView = new TextView(context);
        // The screen width minus twice the padding leaves a 10dp gap on each side.
        textParams.width = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth()
                - padding * 2;
        textView.setLayoutParams(textParams);
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackgroundDrawable(drawable);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);

        return textView;
    }
}
