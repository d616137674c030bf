/*
 * Callback contract reporting scroll position changes from a SmoothStateScrollView.
 */
package com.ixtezo.job.push.model;

import com.ixtezo.job.push.view.SmoothStateScrollView;

public interface ScrollListener {
    void onScrollChanged(SmoothStateScrollView scrollView, int x, int y, int oldx, int oldy);
}
