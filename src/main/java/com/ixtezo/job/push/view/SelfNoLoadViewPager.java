package com.ixtezo.job.push.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of the first-run guide. It keeps one page change listener of its own type:
 * setting another replaces the previous one. Pages next to the current one are still built ahead
 * of time, as ViewPager does.
 */
public class SelfNoLoadViewPager extends ViewPager {
    private OnPageChangeListener pageChangeListener;

    public SelfNoLoadViewPager(Context context) {
        super(context);
    }

    public SelfNoLoadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        if (pageChangeListener != null) {
            removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        if (listener != null) {
            addOnPageChangeListener(listener);
        }
    }

    /**
     * onPageScrolled, onPageSelected and onPageScrollStateChanged, as ViewPager reports them.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
