package com.ixtezo.job.push;

import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtezo.job.push.io.bean.message.ChatMessage;
import com.ixtezo.job.push.io.bean.skbean.Friend;
import com.ixtezo.job.push.model.message.ChatActivity;
import com.ixtezo.job.push.model.xmpp.CoreService;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.jxmpp.jid.impl.JidCreate;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import stub.server.StubServer;

import static com.ixtezo.job.push.AccountTest.click;
import static com.ixtezo.job.push.AccountTest.login;
import static com.ixtezo.job.push.AccountTest.type;
import static com.ixtezo.job.push.AccountTest.user;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Two users chatting through the backend stand-in's chat host, each on the chat screens as a user does it. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    static StubServer server;
    private ServiceController<CoreService> core;
    private final List<ActivityController<?>> open = new ArrayList<>();

    @Before
    public void backend() throws Exception {
        server = Backend.get();
        AccountTest.server = server;
        MyApplication.getInstance().clearLoginState();
        LaunchTest.launch();
    }

    @After
    public void close() {
        for (ActivityController<?> c : open) {
            c.pause().stop().destroy();
        }
        if (core != null) {
            core.destroy();
        }
    }

    /** Logs in through the login screen; the chat service is created as Android does when a chat binds it. */
    void loginAs(String phone, int roleButton) throws Exception {
        close();
        open.clear();
        login(phone, "pw", roleButton);
        core = Robolectric.buildService(CoreService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                CoreService.getServiceIntent(), new ComponentName(RuntimeEnvironment.getApplication(), CoreService.class),
                core.get().onBind(null));
    }

    ChatActivity chat(StubServer.UserRecord with, String name) {
        Friend friend = new Friend();
        friend.setUserId("" + with.id);
        friend.setNickName(name);
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("friend", friend)).setup();
        open.add(c);
        return c.get();
    }

    /** The texts of the chat's rows. */
    static List<String> rows(ChatActivity chat) {
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(R.id.chat_row_text)).getText().toString());
        }
        return texts;
    }

    @Test
    public void textReachesTheOtherUserHeldUntilOnlineThenAtOnce() throws Exception {
        StubServer.UserRecord geek = user("13900000001", "pw"), boss = user("13900000002", "pw");
        loginAs("13900000001", R.id.ll_binc_geek);
        ChatActivity geekChat = chat(boss, "Boss");
        type(geekChat, R.id.chat_edit, "你好");
        click(geekChat, R.id.chat_send);
        Backend.await(() -> server.chat.xmpp.records.size() == 1);
        assertEquals("[你好]", rows(geekChat).toString());

        loginAs("13900000002", R.id.ll_binc_boss);
        ChatActivity bossChat = chat(geek, "Geek");
        Backend.await(() -> rows(bossChat).contains("你好"));

        // the job seeker online on another device: messages now pass at once both ways
        XMPPTCPConnection other = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("127.0.0.1").setHostAddress(InetAddress.getByName("127.0.0.1"))
                .setPort(server.chat.xmpp.getPort()).setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword("" + geek.id, server.newSession(geek, 1).token).build());
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        other.addAsyncStanzaListener(m -> received.add(((Message) m).getBody()), StanzaTypeFilter.MESSAGE);
        other.connect().login();
        type(bossChat, R.id.chat_edit, "在");
        click(bossChat, R.id.chat_send);
        Backend.await(() -> !received.isEmpty());
        assertEquals("在", new ChatMessage(received.take()).getContent());
        ChatMessage m = new ChatMessage();
        m.setType(1);
        m.setContent("聊聊");
        m.setFromUserId("" + geek.id);
        other.sendStanza(other.getStanzaFactory().buildMessageStanza().to(JidCreate.entityBareFrom(boss.id + "@127.0.0.1"))
                .setBody(m.toJsonString()).build());
        Backend.await(() -> rows(bossChat).contains("聊聊"));
        other.disconnect();
    }
}
