package com.ixtezo.job.push.view.actionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixtezo.job.push.utils.DensityUtils;

/** A round button floating over the screen; the layout gives its colour and word. */
public class FloatingActionButton extends TextView {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Type 0 is the normal size (56 dp across), type 1 the mini size (40 dp). */
    public void setType(int type) {
        int size = DensityUtils.dp2px(getContext(), type == 1 ? 40 : 56);
        setWidth(size);
        setHeight(size);
    }
}
