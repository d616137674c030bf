/*
 * Holds an array of texts and shows the one at a chosen index.
 */
package com.ixtezo.job.push.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows one of the sample texts given to setData. */
public class WorkSampleView extends TextView {
    private String[] data;

    public WorkSampleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(String[] data) {
        this.data = data;
    }

    /**
     * setData must have been called first, and the index must lie within that array.
     */
    public void setCurrentItem(int index) {
        setText(data[index]);
    }
}
