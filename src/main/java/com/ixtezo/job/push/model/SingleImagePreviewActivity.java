/*
 * Shows one image full screen from the image_uri extra and closes on a tap or the back key. A web
 * image found in neither the image loader's memory cache nor its disk cache is loaded with
 * loadListener, so a progress bar shows while it downloads. Cached images and local files load
 * without the listener. A value with no recognised scheme is treated as a local path and turned
 * into a file URI first.
 */
package com.ixtezo.job.push.model;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.utils.Scheme;

import java.io.File;

public class SingleImagePreviewActivity extends BaseActivity {
	// 要预览的图片
	private String imageUri;
	private ImageView imageView;
	private TextView progressText;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent() != null) {
			imageUri = getIntent().getStringExtra("image_uri");
		}

		setContentView(R.layout.activity_single_image_preview);
		// Stretches the window to the full screen size.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		initViews();
	}

	@Override
	protected void initData() {
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		imageView = (ImageView) findViewById(R.id.image_view);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		progressText = (TextView) findViewById(R.id.progress_text_tv);

		boolean needLoad = false;
		Scheme scheme = Scheme.fromUri(imageUri);
		// Schemes other than HTTP, HTTPS and UNKNOWN are passed to the image loader unchanged.
		switch (scheme) {
		case HTTP:
		case HTTPS:
			Bitmap cacheBitmap = (Bitmap) ImageLoader.getInstance().getMemoryCache().get(imageUri);
			if (cacheBitmap == null || cacheBitmap.isRecycled()) {
				// 去磁盘找图片
				File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
				if (file == null || !file.exists()) {
					needLoad = true;
				}
			}

			break;
		case UNKNOWN:
			if (TextUtils.isEmpty(imageUri)) {
				imageUri = "";
			} else {
				File file = new File(imageUri);
				imageUri = Uri.fromFile(file).toString();
			}
			break;

		}

		if (needLoad) {
			ImageLoader.getInstance().displayImage(imageUri, imageView, loadListener);
		} else {
			ImageLoader.getInstance().displayImage(imageUri, imageView);
		}

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Shows the progress bar when loading starts and hides it on success, failure or cancellation.
	 */
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadListener = new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			progressBar.setVisibility(View.GONE);
		}
	};

	@Override
	public void onBackPressed() {
		finish();
	}

}
