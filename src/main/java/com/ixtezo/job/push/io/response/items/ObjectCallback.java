package com.ixtezo.job.push.io.response.items;

import com.ixtezo.job.push.io.http.ListHolder;

/**
 * Receives a cached response whose data is a list (DataCache.loadList).
 */
public interface ObjectCallback<T> {
    void onResult(ListHolder<T> response);
}
