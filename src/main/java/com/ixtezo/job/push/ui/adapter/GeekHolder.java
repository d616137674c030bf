/*
 * Plain holder for one a_item_find_geek row, kept as the row's tag by the geek list adapters so
 * each rebind reuses the looked-up views instead of searching the tree again. It finds nine views,
 * mixing text views, a blur image and a circular avatar. The casts require each id in the layout
 * to have that view type, or construction throws ClassCastException.
 */
package com.ixtezo.job.push.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtezo.job.push.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GeekHolder {
    private TextView nameText;
    private ImageView blurImage;
    private TextView salaryText;
    private TextView locationText;
    private TextView yearText;
    private CircleImageView avatar;
    private TextView line1Text;
    private TextView line2Text;
    private TextView descriptionText;
    /**
     * Takes the inflated row itself, not a parent, and keeps only the child views it finds.
     */
    public GeekHolder(View convertView) {
        nameText=(TextView)convertView.findViewById(R.id.tv_geek_name);
        blurImage=(ImageView)convertView.findViewById(R.id.iv_blur_name);

        salaryText=(TextView)convertView.findViewById(R.id.tv_work_salary);
        locationText=(TextView)convertView.findViewById(R.id.tv_work_location);
        yearText=(TextView)convertView.findViewById(R.id.tv_work_year);

        avatar=(CircleImageView) convertView.findViewById(R.id.iv_avatar);
        line1Text=(TextView)convertView.findViewById(R.id.tv_line_1);
        line2Text=(TextView)convertView.findViewById(R.id.tv_line_2);

        descriptionText=(TextView)convertView.findViewById(R.id.tv_geek_description);

    }
    public TextView getYearText() {
        return yearText;
    }

    public TextView getLine1Text() {
        return line1Text;
    }

    public TextView getDescriptionText() {
        return descriptionText;
    }

    public TextView getSalaryText() {
        return salaryText;
    }

    public TextView getNameText() {
        return nameText;
    }

    public TextView getLocationText() {
        return locationText;
    }

    public CircleImageView getAvatar() {
        return avatar;
    }

    public TextView getLine2Text() {
        return line2Text;
    }

    public ImageView getBlurImage() {
        return blurImage;
    }
}
