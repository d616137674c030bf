/*
 * Shows short toasts, using the activity given at construction as the context of each one.
 */
package com.ixtezo.job.push.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows short messages for one activity.
 */
public class MessageHelper {

    private Activity activity;

    public MessageHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
