package com.ixtezo.job.push.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;

/** The comment dialog's score bar; its range is set in the layout. */
public class SeekBar extends android.widget.SeekBar {

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
