package com.ixtezo.job.push.view.wheel;

/**
 * Hears every change of a WheelView's current item, from scrolling or setCurrentItem.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
