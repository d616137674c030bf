/*
 * Adds load-more to a pull-to-refresh layout by listening to the scrolls of a ListView child. When
 * the last row comes into view the listener is called, and the loading flag then blocks further
 * calls. A refresh in progress also blocks the call.
 */
package com.ixtezo.job.push.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull down to refresh, and load more when the list inside is scrolled to its last row: the
 * listener is called once, and again only after setLoading(false).
 */
public class SelfSwipeRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener loadMoreListener;
    private boolean loading;

    public SelfSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SelfSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only ListView children present at this moment get the scroll listener, so the list must
     * already be added. It replaces any scroll listener the list had.
     */
    public void setOnButtomRefreshListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ListView) {
                ((ListView) child).setOnScrollListener(this);
            }
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires once the shown rows reach the end, e.g. first 10 + visible 5 >= total 15. The
        // totalItemCount > 0 check keeps an empty list from triggering. Setting loading before the
        // call keeps the steady stream of onScroll events from repeating it.
        if (loadMoreListener != null && !loading && !isRefreshing() && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }
}
