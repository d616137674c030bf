/*
 * Receives connection state changes as one of the three STATE_ constants.
 */
package com.ixtezo.job.push.model.xmpp;

public interface StateListener {
	// 连接状态类型
	public static final int STATE_CONNECTING = 1, STATE_CONNECTED = 2, STATE_DISCONNECTED = 3;

	void onStateChanged(int state);
}
