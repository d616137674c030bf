/*
 * Shows the splash layout, fetches the remote config and turns it into API URLs stored in
 * MyApplication, then after a fixed splash time opens the guide or the start screen and finishes
 * itself. When offline, or when the request fails or returns a bad result, a default ConfigBean is
 * used instead. Every callback path ends in applyConfig, which calls navigateNext. startTime must
 * therefore be set in onCreate before loadConfig runs.
 */
package com.ixtezo.job.push.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixtezo.job.push.ApiUrls;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseController;
import com.ixtezo.job.push.io.bean.skbean.ConfigBean;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.SpUtils;

import okhttp3.Call;

public class WelcomeActivity extends Activity {

	private BaseController baseController;
	private long startTime;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken before the request starts so navigateNext can subtract the loading time from the
		// 2500 ms splash.
		startTime = System.currentTimeMillis();
		setContentView(R.layout.a_activity_welcome);

		loadConfig();
	}

	private void loadConfig() {
		// When offline, the request is skipped and a default ConfigBean is applied at once.
		if (!MyApplication.getInstance().isNetworkAvailable()) {
			// 使用默认接口地址
			applyConfig(new ConfigBean());
			return;
		}

		HttpRequestBuilder.get()
				.url(ApiUrls.CONFIG_URL)
				.build().execute(new MyCallBack<ConfigBean>() {
			@Override
			public void responseException(ConfigBean o) {
				onConfigFailed((ConfigBean)o);
			}

			@Override
			public void responseSuccess(ConfigBean o) {
				onConfigLoaded((ConfigBean)o);
			}

			@Override
			public void responseErro(Call call, Exception e) {
				ConfigBean fallback = new ConfigBean();
				applyConfig(fallback);
				LogUtils.log("获取配置失败:" + e.toString());
			}

			public void onConfigLoaded(ConfigBean response) {
				if (response != null && response.getData() != null) {
					LogUtils.log("apiurl:" + response.getData().getApiUrl());
				}
				ConfigBean configBean = response;
				// A result code other than 1, or missing data, is handled like a failure by
				// substituting a default bean.
				if (configBean == null || configBean.getResultCode() != 1 || configBean.getData() == null) {
					configBean = new ConfigBean();
				}
				applyConfig(configBean);
			}

			public void onConfigFailed(ConfigBean response) {
				ConfigBean fallback = new ConfigBean();
				applyConfig(fallback);
				LogUtils.log("获取配置失败:" + response.getResultMsg());
			}
		});
	}

	private void applyConfig(ConfigBean configBean) {
		MyApplication.getInstance().setApiUrls(ApiUrls.fromConfig(getApplicationContext(), configBean));
		navigateNext();
	}

	private void navigateNext() {
		// Defaults to true when the flag was never stored, so a first launch opens the guide.
		boolean if_first = SpUtils.getBoolean(this, "is_first_check_app", true);
		final boolean finalIf_first = if_first;
		// Example: if the config is applied 800 ms after onCreate, the delay is 1700 ms; after
		// more than 2500 ms the delay goes negative and Handler treats it as zero.
		int timePass = (int) (System.currentTimeMillis()-startTime);
		MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (finalIf_first){
					GuideActivity_.intent(WelcomeActivity.this).start();
				}else{
					StartActivity_.intent(WelcomeActivity.this).start();
				}
				WelcomeActivity.this.finish();
			}
		}, 2500-timePass);
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false without calling super, so Activity's default back handling is
		// bypassed while the splash shows.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
