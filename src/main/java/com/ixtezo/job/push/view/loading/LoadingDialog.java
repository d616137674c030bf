/*
 * A Dialog whose only content is a ProgressBar spinner; showLoading and hideLoading map to show
 * and dismiss.
 */
package com.ixtezo.job.push.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A small modal spinner shown while a screen loads.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }

    public void showLoading() {
        show();
    }

    public void hideLoading() {
        dismiss();
    }

    /**
     * One flag controls both cancelling with the back key and cancelling by a touch outside the
     * dialog.
     */
    public void setCanCancel(boolean cancel) {
        setCancelable(cancel);
        setCanceledOnTouchOutside(cancel);
    }
}
