package com.ixtezo.job.push.ui.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 间隔
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        /**
         * spacing is in pixels, as are all item offsets.
         */
        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            // Add top margin only for the first item to avoid double space between items
			outRect.left = spacing;
			outRect.right = spacing;
			outRect.bottom = spacing;

			// For spacing 16, the matching item gets 16 on all four sides and every other item
			// gets 16 on the left, right and bottom.
			if(parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spacing;
            }
        }
    }
