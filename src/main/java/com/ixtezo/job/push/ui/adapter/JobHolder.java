/*
 * Caches the views of one a_item_find_job row for a RecyclerView: position name, salary, location,
 * experience, degree, boss info, company scale, active time, several status icons, an avatar, a
 * TagFlowLayout of tags, and an official-recommend icon and text. Callers build it either from an
 * inflater and parent or from an already inflated row, then set content through the getters.
 * Lookups happen once per holder, so rebinding a recycled row costs no tree searches.
 */
package com.ixtezo.job.push.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.view.FlowLayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class JobHolder extends RecyclerView.ViewHolder{
    private TextView positionName;
    private CircleImageView vipIcon;
    private TextView salaryText;

    public TextView getActiveTimeText() {
        return activeTimeText;
    }

    private TextView activeTimeText;
    private TextView locationText;
    private TextView experienceText;
    private TextView degreeText;
    private ImageView tagIcon;
    private CircleImageView avatar;
    private CircleImageView crownIcon;
    private ImageView authIcon;
    private TextView bossInfoText;
    private TextView companyScaleText;

    private TagFlowLayout tagLayout;
    private ImageView recommendIcon;
    private TextView recommendText;
    public JobHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        // Inflates with attachToRoot false; RecyclerView attaches the returned itemView on its
        // own.
        this(inflater.inflate(R.layout.a_item_find_job, viewGroup, false));
    }

    public JobHolder(View itemView) {
        super(itemView);

        positionName=(TextView)itemView.findViewById(R.id.tv_position_name);
        // vipIcon and crownIcon are cast to CircleImageView while authIcon, tagIcon and
        // recommendIcon stay plain ImageView, so the layout's view types must match each cast.
        vipIcon=(CircleImageView)itemView.findViewById(R.id.iv_vip_position);
        salaryText=(TextView)itemView.findViewById(R.id.tv_position_salary);
        locationText=(TextView)itemView.findViewById(R.id.tv_location);

        experienceText=(TextView)itemView.findViewById(R.id.tv_position_exp);
        degreeText=(TextView)itemView.findViewById(R.id.tv_degree);
        tagIcon=(ImageView)itemView.findViewById(R.id.iv_tag);

        avatar=(CircleImageView) itemView.findViewById(R.id.iv_avatar);
        crownIcon=(CircleImageView)itemView.findViewById(R.id.iv_crown);
        authIcon=(ImageView)itemView.findViewById(R.id.iv_authentication);

        bossInfoText=(TextView)itemView.findViewById(R.id.tv_boss_info);
        companyScaleText=(TextView)itemView.findViewById(R.id.tv_company_scale);

        // tag_flowlayout_find must be a TagFlowLayout in the layout, since its getter hands it out
        // for tag binding.
        tagLayout=(TagFlowLayout)itemView.findViewById(R.id.tag_flowlayout_find);

        recommendIcon=(ImageView)itemView.findViewById(R.id.iv_official_recommend);
        recommendText=(TextView)itemView.findViewById(R.id.tv_official_recommend);
        // Looked up last, though its getter sits above the field declarations; order does not
        // matter because all lookups finish inside the constructor before any getter can run.
        activeTimeText=(TextView)itemView.findViewById(R.id.tv_active_time);

    }

    public TextView getSalaryText() {
        return salaryText;
    }

    public TextView getPositionName() {
        return positionName;
    }

    public CircleImageView getCrownIcon() {
        return crownIcon;
    }

    public TextView getBossInfoText() {
        return bossInfoText;
    }

    public TextView getDegreeText() {
        return degreeText;
    }

    public TagFlowLayout getTagLayout() {
        return tagLayout;
    }

    public ImageView getTagIcon() {
        return tagIcon;
    }

    public TextView getRecommendText() {
        return recommendText;
    }

    public CircleImageView getAvatar() {
        return avatar;
    }

    public ImageView getAuthIcon() {
        return authIcon;
    }

    public CircleImageView getVipIcon() {
        return vipIcon;
    }

    public ImageView getRecommendIcon() {
        return recommendIcon;
    }

    public TextView getCompanyScaleText() {
        return companyScaleText;
    }

    public TextView getExperienceText() {
        return experienceText;
    }

    public TextView getLocationText() {
        return locationText;
    }
}
