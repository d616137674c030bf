/*
 * Shows an empty-state screen whose button label, image and click action depend on the
 * application's role state. Recruiters are sent to publish a job; everyone else is sent to create
 * a resume.
 */
package com.ixtezo.job.push.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseFragment;
import com.ixtezo.job.push.boss.PublishJobActivity_;
import com.ixtezo.job.push.findjob.EnterEditMyResumeActivity_;

import org.androidannotations.annotations.EFragment;

@EFragment
public class DataEmptyFragment extends BaseFragment{
	TextView publishButton;
	ImageView emptyImage;

	@Override
	protected View createView() {
		View view = View.inflate(activity, R.layout.a_fra_data_empty, null);
		publishButton = (TextView) view.findViewById(R.id.tv_publish_job);
		emptyImage = (ImageView) view.findViewById(R.id.imageview);
		// 2 表示招聘方
		if(MyApplication.getAppState() == 2){
			publishButton.setText("发布职位");
			emptyImage.setImageResource(R.mipmap.ic_none_more_info_boss);
		}else{
			publishButton.setText("创建简历");
			emptyImage.setImageResource(R.mipmap.ic_none_more_info_geek);
		}
		// The role is read again when the button is clicked, so the action follows the current
		// state even if it changed after the view was built.
		publishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(MyApplication.getAppState() == 2){
					PublishJobActivity_.intent(activity).start();
				}else{
					// The intent is taken from the builder with get() instead of being started
					// directly, so the extra can be added before startActivity.
					Intent intent = EnterEditMyResumeActivity_.intent(activity).get();
					intent.putExtra("is_enter_create_resume", "is_enter_create_resume");
					startActivity(intent);
				}
			}
		});
		return view;
	}
}
