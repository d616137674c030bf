package com.ixtezo.job.push.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {

    /**
     * A spinning progress dialog that is not yet shown. A null title leaves the title bar empty.
     */
    public static ProgressDialog createProgressDialog(Context context, String title, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
