package com.ixtezo.job.push.view.slideview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows slide sideways to show the actions behind them (BaseSlideAdapter): a swipe
 * to the left shows a row's right back view, a swipe to the right its left back view, as the
 * row's SlideMode allows.
 */
public class SlideListView extends ListView {

    public enum SlideMode {
        NONE, LEFT, RIGHT, BOTH
    }

    private float downX, downY;
    private int downPosition;

    public SlideListView(Context context) {
        super(context);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > getWidth() / 5f && Math.abs(dx) > 2 * Math.abs(ev.getY() - downY)
                    && downPosition != INVALID_POSITION && slide(downPosition, dx < 0)) {
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    /** Shows the row's back view on the right (toLeft) or left side; false when its mode allows none. */
    public boolean slide(int position, boolean toLeft) {
        BaseSlideAdapter adapter = BaseSlideAdapter.from(getAdapter());
        int row = position - getHeaderViewsCount();
        View view = getChildAt(position - getFirstVisiblePosition());
        return adapter != null && view != null && row >= 0 && adapter.slide(view, row, toLeft);
    }
}
