package com.ixtezo.job.push.io.response.value;

import com.ixtezo.job.push.io.http.GenericHolder;

/**
 * Receives a cached response whose data is one object (DataCache.loadList).
 */
public interface ListCallback<T> {
    void onResult(GenericHolder<T> response);
}
