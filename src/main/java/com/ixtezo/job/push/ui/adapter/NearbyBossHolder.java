/*
 * Caches the views of one a_view_nearby_boss card for a RecyclerView: job name, salary, work
 * years, circular avatar, two info lines and a job description. Either constructor ends in the
 * View one, which does all lookups once, so rebinding only sets content through the getters.
 */
package com.ixtezo.job.push.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtezo.job.push.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NearbyBossHolder extends RecyclerView.ViewHolder{
    private TextView jobNameText;
    private TextView salaryText;
    private TextView workYearText;
    private CircleImageView avatar;
    private TextView line1Text;

    /**
     * Declared above its field; Java resolves fields regardless of order, so this getter works
     * like the others.
     */
    public TextView getLine2Text() {
        return line2Text;
    }

    private TextView line2Text;
    private TextView jobDescText;
    public NearbyBossHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        // The parent supplies layout params; attachToRoot false leaves attaching to RecyclerView.
        this(inflater.inflate(R.layout.a_view_nearby_boss, viewGroup, false));
    }

    public NearbyBossHolder(View itemView) {
        super(itemView);
        jobNameText=(TextView)itemView.findViewById(R.id.tv_job_name);
        salaryText=(TextView)itemView.findViewById(R.id.tv_salary);
        workYearText=(TextView)itemView.findViewById(R.id.tv_work_year);
        // The avatar id must hold a CircleImageView; the other six ids are cast to TextView.
        avatar=(CircleImageView)itemView.findViewById(R.id.iv_avatar);
        line1Text=(TextView)itemView.findViewById(R.id.tv_line_1);
        line2Text=(TextView)itemView.findViewById(R.id.tv_line_2);
        jobDescText=(TextView)itemView.findViewById(R.id.tv_job_desc);
    }

    public CircleImageView getAvatar() {
        return avatar;
    }

    public TextView getSalaryText() {
        return salaryText;
    }

    public TextView getWorkYearText() {
        return workYearText;
    }

    public TextView getJobDescText() {
        return jobDescText;
    }

    public TextView getJobNameText() {
        return jobNameText;
    }

    public TextView getLine1Text() {
        return line1Text;
    }
}
