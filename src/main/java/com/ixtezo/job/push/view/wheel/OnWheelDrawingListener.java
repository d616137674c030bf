package com.ixtezo.job.push.view.wheel;

/**
 * Hears a WheelView's movement: started when a drag or fling begins, ended once the wheel has
 * settled on an item.
 */
public interface OnWheelDrawingListener {
    void onDrawingStarted(WheelView wheel);

    void onDrawingEnded(WheelView wheel);
}
