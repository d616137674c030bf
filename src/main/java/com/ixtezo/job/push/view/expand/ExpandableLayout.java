package com.ixtezo.job.push.view.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A header above a content part that expand() shows. The layout gives the two as its first and
 * second FrameLayout child.
 */
public class ExpandableLayout extends LinearLayout {

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public FrameLayout getHeaderLayout() {
        return (FrameLayout) getChildAt(0);
    }

    public FrameLayout getContentLayout() {
        return (FrameLayout) getChildAt(1);
    }

    public void expand() {
        getContentLayout().setVisibility(View.VISIBLE);
    }
}
