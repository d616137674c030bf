/*
 * Supplies a list view with one video player row per entry in a resume's video list, binding each
 * entry's URL into a row view that is reused when the list recycles it.
 */
package com.ixtezo.job.push.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.io.bean.ResumeBean;
import com.ixtezo.job.push.view.video.JCVideoPlayer;

import java.util.List;

public class ResumeVideoAdapter extends BaseAdapter {
	Context context;
	List<ResumeBean.DataEntity.VideosEntity> videos;

	public ResumeVideoAdapter(Context context,
							  List<ResumeBean.DataEntity.VideosEntity> data){
		this.videos = data;
		this.context = context;
	}


	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return videos != null ? videos.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		VideoHolder holder;
		// A row is inflated only when the list view has none to recycle; on reuse, the holder kept
		// in the tag saves the findViewById lookup.
		if(convertView==null){
			holder = new VideoHolder();
			convertView = View.inflate(context, R.layout.a_item_list_video, null);
			holder.videoPlayer = (JCVideoPlayer)convertView.findViewById(R.id.videoplayer);
			convertView.setTag(holder);
		}else{
			holder = (VideoHolder)convertView.getTag();
		}

		// Rebinds on every call because a recycled row still shows the entry it held before;
		// titles count from one, so position 0 gets 附件视频1.
		holder.videoPlayer.setUp(videos.get(i).getUrl(),"assets://ic_bg_video.jpg","附件视频"+(i+1));
		return convertView;
	}

}
