/*
 * Detects a pull-down on a ListView from the touch stream. The y of a press is kept; when the
 * finger lifts at least 48 dp lower with the first row showing, refresh() calls the listener. The
 * refreshing flag blocks further calls until refreshComplete(), and setNeedRefresh(false) stops
 * them when there is nothing older to load.
 */
package com.ixtezo.job.push.view.skview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list that asks for more (older) rows when it is pulled down at its top.
 */
public class PullDownListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener refreshListener;
    /**
     * Defaults to true, so pulling works until setNeedRefresh(false).
     */
    private boolean needRefresh = true;
    private boolean refreshing;
    private float downY;

    public PullDownListView(Context context) {
        super(context);
    }

    public PullDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    /** Asks the listener for more rows, unless it is busy or has no more. */
    public void refresh() {
        if (needRefresh && !refreshing && refreshListener != null) {
            refreshing = true;
            refreshListener.onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && getFirstVisiblePosition() == 0
                && ev.getY() - downY > getResources().getDisplayMetrics().density * 48) {
            refresh();
        }
        // The base handling always runs, so the list still scrolls and flings.
        return super.onTouchEvent(ev);
    }
}
