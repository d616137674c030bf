package com.ixtezo.job.push.view.sortListview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The filter box above a sorted list. */
public class ClearEditText extends EditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
