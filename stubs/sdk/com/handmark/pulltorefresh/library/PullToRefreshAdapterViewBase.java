// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), which no package
// registry serves. PullToRefreshBase for list-like views: adapter, empty view, and "at the top"
// detection for pulling.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    /**
     * Shows emptyView in place of the list while the adapter is empty. The view is moved into this
     * layout, below the list, so it can be inflated without a parent.
     */
    public final void setEmptyView(View emptyView) {
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mRefreshableView.setEmptyView(emptyView);
    }

    /**
     * The library draws small pull arrows over the list when this is on. This stand-in draws no
     * such indicator, so only the header hint shows either way.
     */
    public void setShowIndicator(boolean showIndicator) {
    }

    @Override
    protected boolean isReadyForPullStart() {
        Adapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (mRefreshableView.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = mRefreshableView.getChildAt(0);
        return first == null || first.getTop() >= mRefreshableView.getPaddingTop();
    }
}
