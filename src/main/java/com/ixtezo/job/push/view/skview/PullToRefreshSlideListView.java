package com.ixtezo.job.push.view.skview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.ixtezo.job.push.view.slideview.SlideListView;

/**
 * Pull-to-refresh around a SlideListView. Like the library's own list, it puts its loading header
 * at the top of the list (position 0).
 */
public class PullToRefreshSlideListView extends PullToRefreshAdapterViewBase<SlideListView> {

    public PullToRefreshSlideListView(Context context) {
        super(context);
    }

    public PullToRefreshSlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SlideListView createRefreshableView(Context context, AttributeSet attrs) {
        SlideListView list = new SlideListView(context);
        list.addHeaderView(new FrameLayout(context), null, false);
        return list;
    }
}
