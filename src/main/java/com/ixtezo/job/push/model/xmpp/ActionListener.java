/*
 * Callback with a single no-argument method, onAction, for signalling an action.
 */
package com.ixtezo.job.push.model.xmpp;

public interface ActionListener {
	void onAction();
}
