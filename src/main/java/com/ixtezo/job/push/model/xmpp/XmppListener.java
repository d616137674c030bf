package com.ixtezo.job.push.model.xmpp;

import com.ixtezo.job.push.io.bean.message.NewFriendMessage;

/**
 * Told of each incoming message as a NewFriendMessage. Its implementers name the pair differently
 * (onNewMessage / shouldIntercept, onMessageReceived / handleNewFriendMessage); the manager calls
 * the first pair, which hands on to the second unless overridden.
 */
public interface XmppListener {

    default void onNewMessage(String from, NewFriendMessage message, int type) {
        onMessageReceived(from, message, type);
    }

    default void onMessageReceived(String from, NewFriendMessage message, int type) {
    }

    /** true when the listener has taken the message */
    default boolean shouldIntercept(NewFriendMessage message) {
        return handleNewFriendMessage(message);
    }

    default boolean handleNewFriendMessage(NewFriendMessage message) {
        return false;
    }
}
