/*
 * Sets the ProgressBar to indeterminate when it is built from a layout, so it spins rather than
 * showing a value.
 */
package com.ixtezo.job.push.view.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** An indeterminate progress indicator. */
public class GoogleProgressBar extends ProgressBar {

    public GoogleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
