/*
 * Callbacks for progress reporting with two counts and for delivering a ChatMessage with an action
 * string and an alert flag.
 */
package com.ixtezo.job.push.model.xmpp;

import com.ixtezo.job.push.io.bean.message.ChatMessage;

public interface MessageListener {
	int MODE_SILENT = 0, MODE_NOTIFY = 1, MODE_ALERT = 2;

	void onProgress(int progress, int wait);

	boolean onMessage(String action, ChatMessage msg, boolean alert);
}
