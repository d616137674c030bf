/*
 * Holds the views of one row_local_video RecyclerView row, found once when the holder is built and
 * handed out through getters.
 */
package com.ixtezo.job.push.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtezo.job.push.R;

public class LocalVideoViewHolder extends RecyclerView.ViewHolder{
	private FrameLayout leftLayout;
	private ImageView thumbnailView;
	private TextView descView;
	private TextView createTimeView;
	private TextView lengthView;
	private TextView sizeView;
	public LocalVideoViewHolder(LayoutInflater inflater, ViewGroup parent) {
			// Inflates against parent to get layout params but does not attach, which leaves
			// attaching the row to the RecyclerView.
			this(inflater.inflate(R.layout.row_local_video, parent, false));
	}

	/**
	 * Used directly when the row view already exists. All six views are looked up here.
	 */
	public LocalVideoViewHolder(View itemView) {
		super(itemView);
		leftLayout = (FrameLayout) itemView.findViewById(R.id.left_layout);
		// The thumbnail is searched inside left_layout rather than the whole row, so it must sit
		// within that FrameLayout.
		thumbnailView = (ImageView) leftLayout.findViewById(R.id.thumbnail_img);
		descView = (TextView) itemView.findViewById(R.id.des_tv);
		createTimeView = (TextView) itemView.findViewById(R.id.create_time_tv);
		lengthView = (TextView) itemView.findViewById(R.id.length_tv);
		sizeView = (TextView) itemView.findViewById(R.id.size_tv);
	}

	public TextView getLengthView() {
		return lengthView;
	}

	public TextView getCreateTimeView() {
		return createTimeView;
	}

	public ImageView getThumbnailView() {
		return thumbnailView;
	}

	public TextView getDescView() {
		return descView;
	}

	public FrameLayout getLeftLayout() {
		return leftLayout;
	}

	public TextView getSizeView() {
		return sizeView;
	}
}
