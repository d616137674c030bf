/*
 * Caches child-view lookups in a SparseArray stored as the container's tag, so repeated calls for
 * the same id skip findViewById. The tag must be empty or already hold this cache, because any
 * other tag object fails the cast.
 */
package com.ixtezo.job.push.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder
{

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewCached(final View containerView, final int id)
    {
        SparseArray<View> cachedViews = (SparseArray<View>) containerView.getTag();
        if (cachedViews == null)
        {
            cachedViews = new SparseArray<View>();
            containerView.setTag(cachedViews);
        }

        View cachedView = cachedViews.get(id);
        // A lookup that returns null is stored as null, so that id is searched again on the next
        // call.
        if (cachedView == null)
        {
            cachedView = containerView.findViewById(id);
            cachedViews.put(id, cachedView);
        }
        return (T) cachedView;
    }

    private ViewFinder()
    {

    }
}
