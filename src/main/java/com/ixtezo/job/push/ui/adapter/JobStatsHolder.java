/*
 * Plain holder for one job statistics row: position name, view, interest and share counts, a
 * status text and three divider views. It is stored as a view tag and filled through its getters
 * on each bind.
 */
package com.ixtezo.job.push.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixtezo.job.push.R;

public class JobStatsHolder {
    private TextView positionNameText;
    private TextView viewCountText;
    private TextView interestCountText;
    private TextView shareCountText;
    private TextView statusText;
    private View dividerTop;
    private View dividerCenter;
    private View dividerBottom;
    public JobStatsHolder(View convertView) {
        positionNameText=(TextView) convertView.findViewById(R.id.tv_position_name);
        viewCountText=(TextView)convertView.findViewById(R.id.tv_view_count);
        interestCountText=(TextView)convertView.findViewById(R.id.tv_interest_count);
        shareCountText=(TextView)convertView.findViewById(R.id.tv_share_count);
        statusText=(TextView)convertView.findViewById(R.id.tv_position_status);

        // Dividers are kept as plain Views with no cast, so any view type can back these ids,
        // unlike the five TextView casts above.
        dividerTop=convertView.findViewById(R.id.divider_top);
        dividerCenter=convertView.findViewById(R.id.divider_center);
        dividerBottom=convertView.findViewById(R.id.divider_bottom);
    }

    public TextView getPositionNameText() {
        return positionNameText;
    }

    public TextView getStatusText() {
        return statusText;
    }

    public View getDividerCenter() {
        return dividerCenter;
    }

    public TextView getShareCountText() {
        return shareCountText;
    }

    public TextView getInterestCountText() {
        return interestCountText;
    }

    public View getDividerBottom() {
        return dividerBottom;
    }

    public TextView getViewCountText() {
        return viewCountText;
    }

    public View getDividerTop() {
        return dividerTop;
    }
}
