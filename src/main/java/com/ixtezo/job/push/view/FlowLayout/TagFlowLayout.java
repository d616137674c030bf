package com.ixtezo.job.push.view.FlowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout filled from a TagAdapter whose tags can be checked by tapping. A checked tag's view
 * is marked selected, so a selector background or text colour with state_selected shows it. At
 * most maxSelectCount tags can be checked (no limit while it is negative, none at 0).
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter adapter;
    private int maxSelectCount = -1;
    private boolean forbidClick;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        Set<Integer> checked = adapter.getCheckedIndexes();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            addView(tagView);
            tagView.setSelected(checked.contains(i));
            bindClick(tagView, i);
        }
    }

    /**
     * With clicks forbidden the tags take no touches at all, so taps reach the views around the
     * layout (a list row, for instance).
     */
    private void bindClick(View tagView, final int position) {
        if (forbidClick) {
            tagView.setOnClickListener(null);
            tagView.setClickable(false);
        } else {
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performTagClick(v, position);
                }
            });
        }
    }

    /**
     * The listener hears the tap first, while the selection is still the one before it. If it
     * returns true the tag is then checked or unchecked; checking is refused at maxSelectCount.
     */
    private void performTagClick(View tagView, int position) {
        if (onTagClickListener != null && !onTagClickListener.onTagClick(tagView, position, this)) {
            return;
        }
        // The listener may have rebuilt or shortened the tags.
        if (position >= adapter.getCount() || position >= getChildCount()) {
            return;
        }
        Set<Integer> checked = adapter.getCheckedIndexes();
        if (checked.contains(position)) {
            checked.remove(position);
            getChildAt(position).setSelected(false);
        } else if (maxSelectCount < 0 || checked.size() < maxSelectCount) {
            checked.add(position);
            getChildAt(position).setSelected(true);
        }
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    /**
     * true makes the tags display only: taps are neither reported nor change the selection.
     */
    public void setForbidClick(boolean forbid) {
        forbidClick = forbid;
        for (int i = 0; i < getChildCount(); i++) {
            bindClick(getChildAt(i), i);
        }
    }

    /**
     * A copy of the checked positions, so it stays as it is when the selection changes later.
     */
    public Set<Integer> getSelectedList() {
        if (adapter == null) {
            return new HashSet<Integer>();
        }
        return new HashSet<Integer>(adapter.getCheckedIndexes());
    }

    /**
     * Unchecks every tag.
     */
    public void reset() {
        if (adapter != null) {
            adapter.getCheckedIndexes().clear();
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public interface OnTagClickListener {
        /**
         * Return true to let the tap go on to check or uncheck the tag.
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
