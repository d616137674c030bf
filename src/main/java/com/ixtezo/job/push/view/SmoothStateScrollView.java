/*
 * Passes ScrollView scroll offsets on to one ScrollListener after the base class has handled them;
 * setting a new listener replaces the old one.
 */
package com.ixtezo.job.push.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ixtezo.job.push.model.ScrollListener;

/** A ScrollView that reports each scroll change to its ScrollListener. */
public class SmoothStateScrollView extends ScrollView {
    private ScrollListener scrollViewListener;

    public SmoothStateScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The super call runs first, so the view's own scroll work is done before the listener
        // sees the new x and y. With no listener set, changes are dropped.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
