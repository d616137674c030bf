package com.ixtezo.job.push.view.FlowLayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tag views of a TagFlowLayout and holds which positions are checked. The checked
 * set is the layout's selection: taps change it, and every rebuild marks the views found in it.
 * The list passed in is used as is, so removeItem also removes from the caller's list.
 */
public abstract class TagAdapter<T> {
    private List<T> data;
    private final Set<Integer> checkedIndexes = new HashSet<Integer>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    /**
     * Builds the view for one tag. The layout adds it itself, so inflate with attachToRoot false.
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * Replaces the list and keeps the checked positions. The views change on notifyDataChanged.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    /**
     * Marks one more position as checked; shown after notifyDataChanged.
     */
    public void setSelectedIndex(int position) {
        checkedIndexes.add(position);
    }

    /**
     * Replaces the checked positions with the given ones; shown after notifyDataChanged.
     */
    public void setSelectedIndexes(Set<Integer> positions) {
        checkedIndexes.clear();
        checkedIndexes.addAll(positions);
    }

    /**
     * The live set of checked positions: changes made to it are the adapter's own.
     */
    public Set<Integer> getCheckedIndexes() {
        return checkedIndexes;
    }

    /**
     * Removes the item from the list and redraws. Checked positions after it move up by one.
     */
    public void removeItem(int position) {
        data.remove(position);
        Set<Integer> moved = new HashSet<Integer>();
        for (Integer index : checkedIndexes) {
            if (index < position) {
                moved.add(index);
            } else if (index > position) {
                moved.add(index - 1);
            }
        }
        setSelectedIndexes(moved);
        notifyDataChanged();
    }

    /**
     * Rebuilds the tag views of the layout this adapter is set on.
     */
    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
