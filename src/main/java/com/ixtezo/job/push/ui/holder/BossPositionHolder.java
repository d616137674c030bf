/*
 * Binds one inflated boss-position view to typed references so callers can fill it in without
 * repeating view searches. The constructor walks the hierarchy once: from the given root, through
 * the head container and the inner line container, down to each text and icon. Every getter then
 * returns the cached reference. Nothing is read or reassigned after construction, so the holder
 * always points at the view it was built with.
 */
package com.ixtezo.job.push.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtezo.job.push.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BossPositionHolder {
    private ImageView hireIcon;
    private TextView titleText;
    private RelativeLayout headLayout;
    private RelativeLayout bgLineLayout;
    private CircleImageView avatarImage;
    private ImageView authenticationIcon;
    private TextView nameText;
    private RelativeLayout positionCountsLayout;
    private TextView positionCountsText;
    private TextView positionNameText;
    private LinearLayout exp1Layout;
    private TextView salaryText;
    private TextView positionClassText;
    private LinearLayout exp2Layout;
    private TextView locationText;
    private TextView positionExpText;
    private TextView degreeText;
    private TextView interviewerText;
    private TextView companyNameText;
    private ImageView invalidIcon;
    private ImageView tagIcon;

    /**
     * Each lookup runs on the container found just before it, so a parent must be assigned before
     * its children. If a container id is absent, findViewById returns null and the next chained
     * lookup throws NullPointerException. A view of another class makes the cast throw
     * ClassCastException.
     */
    public BossPositionHolder(View view) {
        // The title is searched from the root rather than from the head container, so it does not
        // have to sit inside the head.
        titleText = (TextView) view.findViewById(R.id.tv_title);
        headLayout = (RelativeLayout) view.findViewById(R.id.rl_boss_head);
        bgLineLayout = (RelativeLayout) headLayout.findViewById(R.id.rl_bg_line);
        avatarImage = (CircleImageView) bgLineLayout.findViewById(R.id.iv_avatar);
        authenticationIcon = (ImageView) bgLineLayout.findViewById(R.id.iv_authentication);
        nameText = (TextView) bgLineLayout.findViewById(R.id.tv_name);
        positionCountsLayout = (RelativeLayout) bgLineLayout.findViewById(R.id.rl_position_counts);
        // The count text is searched only inside its own container, so a view with the same id
        // elsewhere in the line container cannot be returned here.
        positionCountsText = (TextView) positionCountsLayout.findViewById(R.id.tv_position_counts);
        positionNameText = (TextView) bgLineLayout.findViewById(R.id.tv_position_name);
        exp1Layout = (LinearLayout) bgLineLayout.findViewById(R.id.ll_exp_1);
        salaryText = (TextView) exp1Layout.findViewById(R.id.tv_salary);
        positionClassText = (TextView) exp1Layout.findViewById(R.id.tv_position_class);
        exp2Layout = (LinearLayout) bgLineLayout.findViewById(R.id.ll_exp_2);
        locationText = (TextView) exp2Layout.findViewById(R.id.tv_location);
        positionExpText = (TextView) exp2Layout.findViewById(R.id.tv_position_exp);
        degreeText = (TextView) exp2Layout.findViewById(R.id.tv_degree);
        interviewerText = (TextView) bgLineLayout.findViewById(R.id.tv_interviewer);
        companyNameText = (TextView) bgLineLayout.findViewById(R.id.tv_company_name);
        // These three icons are searched across the whole head container rather than the inner
        // line container, so they need not be nested in it. Assigning them last is harmless
        // because they depend only on headLayout.
        hireIcon = (ImageView) headLayout.findViewById(R.id.iv_hire);
        invalidIcon = (ImageView) headLayout.findViewById(R.id.iv_invalid_position);
        tagIcon = (ImageView) headLayout.findViewById(R.id.iv_tag);
    }

    /**
     * Getters hand back the same references the constructor cached, so every caller works on the
     * live widgets rather than on copies.
     */
    public ImageView getTagIcon() {
        return tagIcon;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getPositionCountsText() {
        return positionCountsText;
    }

    public RelativeLayout getBgLineLayout() {
        return bgLineLayout;
    }

    public RelativeLayout getPositionCountsLayout() {
        return positionCountsLayout;
    }

    public ImageView getInvalidIcon() {
        return invalidIcon;
    }

    public CircleImageView getAvatarImage() {
        return avatarImage;
    }

    public TextView getInterviewerText() {
        return interviewerText;
    }

    public ImageView getHireIcon() {
        return hireIcon;
    }

    public LinearLayout getExp1Layout() {
        return exp1Layout;
    }

    public TextView getPositionClassText() {
        return positionClassText;
    }

    public ImageView getAuthenticationIcon() {
        return authenticationIcon;
    }

    public TextView getDegreeText() {
        return degreeText;
    }

    public TextView getCompanyNameText() {
        return companyNameText;
    }

    public TextView getPositionExpText() {
        return positionExpText;
    }

    public TextView getLocationText() {
        return locationText;
    }

    public TextView getPositionNameText() {
        return positionNameText;
    }

    public TextView getSalaryText() {
        return salaryText;
    }

    public LinearLayout getExp2Layout() {
        return exp2Layout;
    }

    public RelativeLayout getHeadLayout() {
        return headLayout;
    }

    public TextView getNameText() {
        return nameText;
    }
}
