/*
 * Caches the frame and city text of one list row for reuse through a view tag.
 */
package com.ixtezo.job.push.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtezo.job.push.R;

public class CityHolder {
    private FrameLayout frame;
    private TextView cityText;
    public CityHolder(View convertView) {
        frame=(FrameLayout)convertView.findViewById(R.id.fl_item);
        // The text is searched inside the frame, so the layout must nest tv_city under fl_item.
        cityText=(TextView)frame.findViewById(R.id.tv_city);
    }

    public TextView getCityText() {
        return cityText;
    }

    public FrameLayout getFrame() {
        return frame;
    }
}
