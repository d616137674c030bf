/*
 * Lays out three filter groups and turns a tap on one into a call on the listener, one method per
 * group.
 */
package com.ixtezo.job.push.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtezo.job.push.R;

/**
 * The filter bar above the find list: salary, experience and degree, each a label
 * (tv_filter_param1..3) with an arrow (iv_filter_param1..3).
 */
public class FilteringView extends LinearLayout implements View.OnClickListener {

    public interface FilterClickListener {
        void showSalaryFilter();

        void showExperienceFilter();

        void showDegreeFilter();
    }

    private FilterClickListener listener;

    public FilteringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout straight into this LinearLayout, so the three group ids below can be
        // found on it.
        inflate(context, R.layout.a_view_filtering, this);
        findViewById(R.id.ll_filter_param1).setOnClickListener(this);
        findViewById(R.id.ll_filter_param2).setOnClickListener(this);
        findViewById(R.id.ll_filter_param3).setOnClickListener(this);
    }

    public void setOnFilterClickListener(FilterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are ignored.
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.ll_filter_param1) {
            listener.showSalaryFilter();
        } else if (v.getId() == R.id.ll_filter_param2) {
            listener.showExperienceFilter();
        } else {
            listener.showDegreeFilter();
        }
    }
}
