/*
 * Callback contract for chat connection status changes and incoming chat messages.
 */
package com.ixtezo.job.push.model;

import com.ixtezo.job.push.io.bean.message.ChatMessage;

public interface ChatListener {
  public void onStatusChanged(int status);
  public void onMessageReceived(ChatMessage message);
}
