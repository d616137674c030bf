/*
 * Fetches recent-chat lists from the server and saves them locally through FriendDao. A single
 * shared instance, created on the first getInstance call, holds the page index that both requests
 * send. Each load method posts to the application handler and builds a request to recentTalkUrl
 * with a page size of 20. The callback either saves the parsed bean, logs the server's result
 * message, or logs the transport exception.
 */
package com.ixtezo.job.push.model;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.data.FriendDao;
import com.ixtezo.job.push.io.bean.TalkRecentBean;
import com.ixtezo.job.push.io.bean.TalkRecentToGeek;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.utils.LogUtils;

public class TalkRecentLoader {

	/**
	 * Sent as pageIndex on every request; it starts at 0 and nothing shown here changes it.
	 */
	private int pageIndex = 0;

	static TalkRecentLoader instance;

	public static TalkRecentLoader getInstance() {
		LogUtils.log("instance_________________");
		if (instance == null) {
			instance = new TalkRecentLoader();
		}

		return instance;
	}

	/**
	 * 最近聊天 用户
	 */
	public void loadRecentTalks() {
		// The request is built and executed from inside a Runnable posted to the application's
		// handler, not on the calling thread.
		MyApplication.getInstance().getHandler().post(new Runnable() {
			@Override
			public void run() {
				HttpRequestBuilder.newRequest().url(MyApplication.getInstance().getConfigManager().recentTalkUrl)
						.params("access_token", MyApplication.serverUrl).params("pageIndex", "" + pageIndex).params("pageSize", "20")
						.build().execute(new MyCallBack<TalkRecentBean>() {

							@Override
							public void responseSuccess(TalkRecentBean talkRecentBean) {
								onTalkListLoaded(talkRecentBean);
							}

							@Override
							public void responseException(TalkRecentBean t) {
								onTalkListError(t);
							}

							public void onTalkListLoaded(TalkRecentBean talkRecentBean) {
								LogUtils.log("talkList___" + resultString);
								FriendDao.getInstance().saveTalkRecent(talkRecentBean);
							}

							public void onTalkListError(TalkRecentBean talkRecentBean) {
								// responseException hands over the parsed bean, so the server's
								// own result message is what gets logged.
								LogUtils.log("初始化朋友异常:" + talkRecentBean.getResultMsg());
							}

							@Override
							public void responseErro(okhttp3.Call call, Exception e) {
								LogUtils.log("初始化朋友失败:" + e.toString());
							}
						});

			}
		});

	}

	/**
	 * 最近聊天 Geek
	 */
	public void loadRecentGeekTalks() {
		MyApplication.getInstance().getHandler().post(new Runnable() {
			@Override
			public void run() {
				// Uses the same URL and parameters as loadRecentTalks; only the parsed bean type
				// and the FriendDao save method differ.
				HttpRequestBuilder.newRequest().url(MyApplication.getInstance().getConfigManager().recentTalkUrl)
						.params("access_token", MyApplication.serverUrl).params("pageIndex", "" + pageIndex).params("pageSize", "20")
						.build().execute(new MyCallBack<TalkRecentToGeek>() {

							@Override
							public void responseSuccess(TalkRecentToGeek talkRecentToGeek) {
								onGeekListLoaded(talkRecentToGeek);
							}

							@Override
							public void responseException(TalkRecentToGeek t) {
								onGeekListError(t);
							}

							public void onGeekListLoaded(TalkRecentToGeek talkRecentToGeek) {
								LogUtils.log("talkList___" + resultString);
								FriendDao.getInstance().saveTalkRecentToGeek(talkRecentToGeek);
							}

							public void onGeekListError(TalkRecentToGeek talkRecentToGeek) {
								LogUtils.log("初始化朋友异常:" + talkRecentToGeek.getResultMsg());
							}

							@Override
							public void responseErro(okhttp3.Call call, Exception e) {
								LogUtils.log("初始化朋友失败:" + e.toString());
							}
						});

			}
		});

	}

}
