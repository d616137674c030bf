/*
 * Caches the widgets of one feed entry: a time, a title, a top block with avatar, name, location,
 * position name and tag icon, and a description. The constructor resolves each widget once, scoped
 * to the container just found, and the getters return those same references.
 */
package com.ixtezo.job.push.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtezo.job.push.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FeedItemHolder {
    private TextView timeText;
    private TextView titleText;
    private RelativeLayout topLayout;
    private CircleImageView avatarImage;
    private TextView nameText;
    private LinearLayout descLayout;
    private TextView locationText;
    private TextView positionNameText;
    private ImageView tagIcon;
    private TextView descText;

    public FeedItemHolder(View view) {
        timeText = (TextView) view.findViewById(R.id.tv_time);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        topLayout = (RelativeLayout) view.findViewById(R.id.rl_top);
        avatarImage = (CircleImageView) topLayout.findViewById(R.id.iv_avatar);
        nameText = (TextView) topLayout.findViewById(R.id.tv_name);
        descLayout = (LinearLayout) topLayout.findViewById(R.id.ll_desc);
        // Location and position name are searched only inside the description row, which is itself
        // searched inside the top block. A missing row id therefore makes these lookups throw
        // NullPointerException.
        locationText = (TextView) descLayout.findViewById(R.id.tv_location);
        positionNameText = (TextView) descLayout.findViewById(R.id.tv_position_name);
        tagIcon = (ImageView) topLayout.findViewById(R.id.iv_tag);
        // The description text is searched from the root, so it need not sit inside the top block.
        descText = (TextView) view.findViewById(R.id.tv_desc);
    }

    public TextView getNameText() {
        return nameText;
    }

    public ImageView getTagIcon() {
        return tagIcon;
    }

    public RelativeLayout getTopLayout() {
        return topLayout;
    }

    public TextView getLocationText() {
        return locationText;
    }

    public TextView getDescText() {
        return descText;
    }

    public LinearLayout getDescLayout() {
        return descLayout;
    }

    public TextView getPositionNameText() {
        return positionNameText;
    }

    public CircleImageView getAvatarImage() {
        return avatarImage;
    }

    public TextView getTimeText() {
        return timeText;
    }

    public TextView getTitleText() {
        return titleText;
    }
}
