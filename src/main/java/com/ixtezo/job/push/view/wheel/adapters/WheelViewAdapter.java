package com.ixtezo.job.push.view.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the item views a WheelView draws. The wheel keeps the views it has been given while
 * they are near the centre and asks again after invalidateWheel(true). It draws them itself, so
 * cachedView and parent are always null.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * The view last built for index, or null.
     */
    View getItemView(int index);

    /**
     * The view drawn in the rows above the first and below the last item; null leaves them blank.
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
