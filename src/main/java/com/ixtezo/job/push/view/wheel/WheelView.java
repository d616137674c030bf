/*
 * Draws a vertical picker of adapter views and turns touch into movement. Drags and animation
 * frames all go through doScroll. It adds to scrollingOffset and moves currentItem by one for each
 * whole row passed, clamped at both ends. After a release, justify animates the leftover offset to
 * zero or a full row. The drawing listener hears one start and one end per movement. Item views
 * are cached by index and dropped when far from the centre or when the adapter's data changes.
 */
package com.ixtezo.job.push.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.ixtezo.job.push.view.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: a vertical wheel showing five rows of adapter items with the current item in the
 * middle row. Dragging or flinging moves it, and it always comes to rest centred on an item.
 * Every change of the current item is reported to the changing listeners.
 */
public class WheelView extends View {
    /**
     * Rows visible at rest. drawItems also draws one extra row on each side, so rows sliding in
     * are not blank.
     */
    private static final int VISIBLE_ITEMS = 5;
    /** Row height while the adapter has no items to measure. */
    private static final int DEF_ITEM_HEIGHT_DP = 40;
    private static final int JUSTIFY_DURATION = 300;
    private static final int[] SHADOWS_COLORS = new int[]{0xFF111111, 0x00AAAAAA, 0x00AAAAAA};

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    /**
     * Cached row height. 0 means not measured yet, which setViewAdapter restores.
     */
    private int itemHeight;
    /** Pixels the rows are moved down from their resting place, always less than one row. */
    private int scrollingOffset;

    private Drawable centerDrawable;
    private boolean drawShadows = true;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    /** Item views by index, kept while they are near the middle row. */
    private final SparseArray<View> itemViews = new SparseArray<View>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private OnWheelDrawingListener drawingListener;

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Y of the touch point already applied, so each move scrolls only the new distance.
     */
    private float lastTouchY;
    /**
     * The Scroller's previous Y, so each animation frame applies only the difference since the
     * last frame.
     */
    private int lastScrollY;
    /**
     * True from the first movement until finishScrolling, so the drawing listener hears one start
     * and one end per movement.
     */
    private boolean isScrollingPerformed;
    /**
     * True while the Scroller runs the settling animation rather than a fling. This tells
     * scrollAnimation what to do when the Scroller stops.
     */
    private boolean isJustifying;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);
    }

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(true);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    /**
     * The old adapter is unregistered first, so its changes no longer redraw this wheel.
     * currentItem is kept. The row height is cleared and a layout requested, because the wheel's
     * height depends on it.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        itemHeight = 0;
        invalidateWheel(true);
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Puts index in the middle row at once and reports the change. An index outside the items is
     * ignored.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    private void changeCurrentItem(int index) {
        // Listeners hear only real changes; setting the same index reports nothing.
        if (index == currentItem) {
            return;
        }
        int oldValue = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setREDrawedListener(OnWheelDrawingListener listener) {
        drawingListener = listener;
    }

    /**
     * The drawable behind the whole wheel.
     */
    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /**
     * The drawable laid over the middle row.
     */
    public void setWheelForeground(int resource) {
        centerDrawable = ContextCompat.getDrawable(getContext(), resource);
        invalidate();
    }

    /**
     * Whether the top and bottom rows are darkened.
     */
    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    /**
     * Redraws the wheel. clearCaches also drops the item views, so the adapter is asked for every
     * row again (needed after its items change).
     */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            itemViews.clear();
            scrollingOffset = 0;
        }
        invalidate();
    }

    /**
     * Indexes outside the items get the adapter's empty view, cached under that index like any
     * other. A null view is not cached, so the adapter is asked again on each draw. viewAdapter
     * must be set.
     */
    private View getItemView(int index) {
        View view = itemViews.get(index);
        if (view == null) {
            if (index >= 0 && index < viewAdapter.getItemsCount()) {
                view = viewAdapter.getItem(index, null, null);
            } else {
                view = viewAdapter.getEmptyItem(null, null);
            }
            if (view != null) {
                itemViews.put(index, view);
            }
        }
        return view;
    }

    /**
     * Measures the current item's view, clamped to the last item, and caches its height. With no
     * items or a height of 0, it falls back to 40 dp without caching: 40 × 2.0 density + 0.5 =
     * 80.5, truncated to 80 px.
     */
    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            View view = getItemView(Math.min(currentItem, viewAdapter.getItemsCount() - 1));
            if (view != null) {
                view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                itemHeight = view.getMeasuredHeight();
                if (itemHeight != 0) {
                    return itemHeight;
                }
            }
        }
        return (int) (DEF_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        // Unless the width is exact, it is the widest of the five views around the current item.
        // Height is five rows plus padding: 40 px rows with 10 px top and bottom give 220 px,
        // which resolveSize then fits to the spec.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY && viewAdapter != null) {
            for (int index = currentItem - VISIBLE_ITEMS / 2; index <= currentItem + VISIBLE_ITEMS / 2; index++) {
                View view = getItemView(index);
                if (view != null) {
                    view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                    width = Math.max(width, view.getMeasuredWidth());
                }
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            drawItems(canvas);
            drawCenterRect(canvas);
        }
        if (drawShadows) {
            // Each shadow covers one and a half rows from its edge: the outer row and half of the
            // next.
            int height = (int) (1.5 * getItemHeight());
            topShadow.setBounds(0, 0, getWidth(), height);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, getHeight() - height, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }

    private void drawItems(Canvas canvas) {
        int height = getItemHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // With a 220 px tall view and 40 px rows, the middle row's top is (220 - 40) / 2 = 90.
        int centerTop = (getHeight() - height) / 2;
        int half = VISIBLE_ITEMS / 2 + 1;

        // Views that left the rows are dropped; the adapter builds them again when they return.
        for (int i = itemViews.size() - 1; i >= 0; i--) {
            int index = itemViews.keyAt(i);
            if (index < currentItem - half || index > currentItem + half) {
                itemViews.removeAt(i);
            }
        }
        for (int index = currentItem - half; index <= currentItem + half; index++) {
            View view = getItemView(index);
            if (view == null) {
                continue;
            }
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
            canvas.save();
            // With centerTop 90, 40 px rows and scrollingOffset 10, the item after the current one
            // is drawn at 90 + 40 + 10 = 140.
            canvas.translate(getPaddingLeft(), centerTop + (index - currentItem) * height + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
    }

    private void drawCenterRect(Canvas canvas) {
        if (centerDrawable != null) {
            int height = getItemHeight();
            int top = (getHeight() - height) / 2;
            centerDrawable.setBounds(0, top, getWidth(), top + height);
            centerDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // A touch stops any fling or settling at once and keeps the parent from taking
                // over the vertical drag.
                scroller.forceFinished(true);
                removeCallbacks(scrollAnimation);
                isJustifying = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The cast drops the fraction. Adding the applied distance to lastTouchY, instead
                // of setting it to the raw Y, keeps the remainder for the next move.
                int distance = (int) (event.getY() - lastTouchY);
                if (distance != 0) {
                    startScrolling();
                    doScroll(distance);
                    lastTouchY += distance;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second, capped at the system maximum. Releases no
                // faster than the minimum settle instead of flinging.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    startScrolling();
                    lastScrollY = 0;
                    // The fling starts at 0 with a huge range, so it is not bounded here. doScroll
                    // stops it when the wheel reaches the first or last item.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    ViewCompat.postOnAnimation(this, scrollAnimation);
                } else {
                    justify();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                justify();
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    /**
     * Moves the rows by delta pixels (down when positive). Each whole row passed changes the
     * current item; the rows stop at the first and last item.
     */
    private void doScroll(int delta) {
        // With 40 px rows and current item 5, a delta of +50 makes the offset 50; 50 / 40 = 1
        // gives position 4 and offset 10. A delta of -50 gives -50 / 40 = -1 (division truncates
        // toward zero), position 6 and offset -10. A positive leftover at the first item, or a
        // negative one at the last, is zeroed and the Scroller stopped.
        int height = getItemHeight();
        int count = viewAdapter.getItemsCount();
        scrollingOffset += delta;

        int position = currentItem - scrollingOffset / height;
        if (position < 0) {
            position = 0;
        } else if (position >= count) {
            position = count - 1;
        }
        scrollingOffset -= (currentItem - position) * height;
        if ((position == 0 && scrollingOffset > 0) || (position == count - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
            scroller.forceFinished(true);
        }
        changeCurrentItem(position);
        invalidate();
    }

    /**
     * Animates the rows to the nearest resting place.
     */
    private void justify() {
        int height = getItemHeight();
        int delta;
        // With 40 px rows, an offset of 25 is past half a row, so delta is 15; doScroll then
        // reaches 40, lowering the current item by one at offset 0. An offset of 10 gets delta -10
        // and keeps the item.
        if (scrollingOffset > height / 2) {
            delta = height - scrollingOffset;
        } else if (scrollingOffset < -height / 2) {
            delta = -height - scrollingOffset;
        } else {
            delta = -scrollingOffset;
        }
        if (delta == 0) {
            finishScrolling();
            return;
        }
        isJustifying = true;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, delta, JUSTIFY_DURATION);
        ViewCompat.postOnAnimation(this, scrollAnimation);
    }

    private final Runnable scrollAnimation = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // When a fling ends, or doScroll stopped it at an end, justify settles the wheel. When
            // the settling run ends, the movement is reported finished.
            if (more && !scroller.isFinished()) {
                ViewCompat.postOnAnimation(WheelView.this, this);
            } else if (isJustifying) {
                isJustifying = false;
                finishScrolling();
            } else {
                justify();
            }
        }
    };

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            if (drawingListener != null) {
                drawingListener.onDrawingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            if (drawingListener != null) {
                drawingListener.onDrawingEnded(this);
            }
        }
        invalidate();
    }
}
