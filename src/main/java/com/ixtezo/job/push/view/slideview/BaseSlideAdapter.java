/*
 * Builds and toggles the rows of a sliding list. Each row is a horizontal LinearLayout of up to
 * three inflated views, tagged by slot (0 left back, 1 front, 2 right back). SlideListView reaches
 * this adapter through from() and calls slide(), which checks the row's mode and flips the back
 * views by their tags. A layout id of 0 means no view for that slot.
 */
package com.ixtezo.job.push.view.slideview;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Adapter of a SlideListView: each row is its front view with its back views (actions) beside it,
 * hidden until the row slides.
 */
public abstract class BaseSlideAdapter extends BaseAdapter {
    protected final Context context;

    public BaseSlideAdapter(Context context) {
        this.context = context;
    }

    public abstract int getFrontViewId(int position);

    public abstract int getLeftBackViewId(int position);

    public abstract int getRightBackViewId(int position);

    /** Which ways the row may slide: by default the sides that have a back view. */
    public SlideListView.SlideMode getSlideMode(int position) {
        boolean left = getLeftBackViewId(position) != 0, right = getRightBackViewId(position) != 0;
        return left && right ? SlideListView.SlideMode.BOTH : left ? SlideListView.SlideMode.LEFT
                : right ? SlideListView.SlideMode.RIGHT : SlideListView.SlideMode.NONE;
    }

    /** A row: the left back view, the front view and the right back view, the back views hidden. */
    protected View createConvertView(int position) {
        LinearLayout row = new LinearLayout(context);
        int[] ids = {getLeftBackViewId(position), getFrontViewId(position), getRightBackViewId(position)};
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] != 0) {
                View v = View.inflate(context, ids[i], null);
                v.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
                v.setTag(i);
                // The front gets width 0 and weight 1, so it fills whatever space a shown back
                // view leaves.
                row.addView(v, new LinearLayout.LayoutParams(i == 1 ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, i == 1 ? 1 : 0));
            }
        }
        return row;
    }

    /**
     * A left swipe shows the right back view (tag 2), so it needs RIGHT or BOTH. The other back
     * view is hidden and the target flips, so a second swipe the same way closes the row. False
     * leaves the row as it was.
     */
    boolean slide(View rowView, int position, boolean toLeft) {
        SlideListView.SlideMode mode = getSlideMode(position);
        boolean allowed = mode == SlideListView.SlideMode.BOTH
                || mode == (toLeft ? SlideListView.SlideMode.RIGHT : SlideListView.SlideMode.LEFT);
        if (!allowed || !(rowView instanceof LinearLayout)) {
            return false;
        }
        LinearLayout row = (LinearLayout) rowView;
        for (int i = 0; i < row.getChildCount(); i++) {
            View v = row.getChildAt(i);
            if (!Integer.valueOf(1).equals(v.getTag())) {
                boolean show = Integer.valueOf(toLeft ? 2 : 0).equals(v.getTag()) && v.getVisibility() != View.VISIBLE;
                v.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
        return true;
    }

    /**
     * Unwraps the HeaderViewListAdapter that a list with header views puts around its adapter. Any
     * other adapter type gives null, so the slide fails.
     */
    static BaseSlideAdapter from(ListAdapter adapter) {
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof BaseSlideAdapter ? (BaseSlideAdapter) adapter : null;
    }
}
