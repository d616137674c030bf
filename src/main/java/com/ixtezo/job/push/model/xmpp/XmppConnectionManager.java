package com.ixtezo.job.push.model.xmpp;

import android.util.Log;

import com.ixtezo.job.push.ApiUrls;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.broadcast.BadgeBroadcaster;
import com.ixtezo.job.push.data.ChatMessageStore;
import com.ixtezo.job.push.io.bean.message.ChatMessage;
import com.ixtezo.job.push.io.bean.message.NewFriendMessage;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.impl.JidCreate;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one connection to the chat host (the config's XMPPHost, "host[:port]", and XMPPDomain),
 * logged in as the current user: the user id with the access token the backend issued at login.
 * Incoming messages are stored in the conversation's table and handed to the listeners on the
 * main thread. connect and send block: call them off the main thread.
 */
public class XmppConnectionManager {
    private static final String TAG = "XmppConnectionManager";
    private static XmppConnectionManager instance;

    private final List<MessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<XmppListener> xmppListeners = new CopyOnWriteArrayList<>();
    private XMPPTCPConnection connection;
    private String user, token;

    public static synchronized XmppConnectionManager getInstance() {
        if (instance == null) {
            instance = new XmppConnectionManager();
        }
        return instance;
    }

    public void addListener(MessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeListener(MessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addListener(XmppListener listener) {
        xmppListeners.add(listener);
    }

    public void removeListener(XmppListener listener) {
        xmppListeners.remove(listener);
    }

    /** Connects and logs in as the current user, unless already so; false when that fails. */
    public synchronized boolean connect() {
        String me = "" + MyApplication.networkType, myToken = MyApplication.serverUrl;
        if (connection != null && connection.isAuthenticated() && me.equals(user) && myToken.equals(token)) {
            return true;
        }
        disconnect();
        ApiUrls urls = MyApplication.getInstance().getConfigManager();
        String[] host = urls.xmppHost.split(":");
        XMPPTCPConnection c = null;
        try {
            XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                    .setXmppDomain(urls.xmppDomain)
                    .setHostAddress(InetAddress.getByName(host[0]))
                    .setPort(host.length > 1 ? Integer.parseInt(host[1]) : 5222)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                    .setUsernameAndPassword(me, myToken)
                    .setResource("app")
                    .build();
            c = new XMPPTCPConnection(config);
            c.addSyncStanzaListener(this::onStanza, StanzaTypeFilter.MESSAGE);
            c.connect().login();
            connection = c;
            user = me;
            token = myToken;
            return true;
        } catch (Exception e) {
            Log.e(TAG, "connect failed", e);
            if (c != null) {
                c.disconnect();
            }
            return false;
        }
    }

    public synchronized void disconnect() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    /** Sends the message as the JSON body of a chat message to the user; false when it fails. */
    public boolean sendMessage(String toUserId, ChatMessage message) {
        try {
            if (!connect()) {
                return false;
            }
            XMPPTCPConnection c = connection;
            Message m = c.getStanzaFactory().buildMessageStanza()
                    .to(JidCreate.entityBareFrom(toUserId + "@" + c.getXMPPServiceDomain()))
                    .ofType(Message.Type.chat).setBody(message.toJsonString()).build();
            c.sendStanza(m);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "send failed", e);
            return false;
        }
    }

    private void onStanza(Stanza stanza) {
        final Message m = (Message) stanza;
        if (m.getType() == Message.Type.error || m.getBody() == null || m.getFrom() == null) {
            return;
        }
        final String from = m.getFrom().getLocalpartOrNull() == null ? null : m.getFrom().getLocalpartOrNull().toString();
        MyApplication.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                onMessage(from, new ChatMessage(m.getBody()));
            }
        });
    }

    /**
     * An open chat with the sender shows the message (it is then read), else it raises the launcher badge; it is
     * stored either way, the conversation list told to reload, and the message offered to the XmppListeners.
     */
    void onMessage(String from, ChatMessage message) {
        message.setMessageState(1);
        boolean shown = false;
        for (MessageListener l : messageListeners) {
            shown |= l.onMessage(from, message, false);
        }
        message.setRead(shown);
        String me = MyApplication.getInstance().userProfile.getUserId();
        ChatMessageStore.getInstance().saveMessage(me, from, message);
        if (!shown) {
            BadgeBroadcaster.updateBadge(MyApplication.getInstance(), true, 1);
        }
        BadgeBroadcaster.send(MyApplication.getInstance());

        NewFriendMessage friendMessage = new NewFriendMessage();
        friendMessage.setOwnerId(me);
        friendMessage.setUserId(from);
        friendMessage.setPacketId(message.getPacketId());
        friendMessage.setFromUserId(from);
        friendMessage.setFromUserName(message.getFromUserName());
        friendMessage.setTimeSend(message.getTimeSend());
        friendMessage.setType(message.getType());
        friendMessage.setContent(message.getContent());
        for (XmppListener l : xmppListeners) {
            if (!l.shouldIntercept(friendMessage)) {
                l.onNewMessage(from, friendMessage, message.getType());
            }
        }
    }

    /** Tells the listeners the new state (1 sent, 2 failed) of the message with this id. */
    void onProgress(int state, int messageId) {
        for (MessageListener l : messageListeners) {
            l.onProgress(state, messageId);
        }
    }
}
