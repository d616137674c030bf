/*
 * Callback contract for page selection and page scroll progress events.
 */
package com.ixtezo.job.push.model;

public interface PageChangeListener {
    void onPageSelected(int index);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
