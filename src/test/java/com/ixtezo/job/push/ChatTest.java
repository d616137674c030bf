/*
 * Runs two users' chats through the stub's XMPP host. The app user works the real chat, settings,
 * history and messages screens, with CoreService bound by hand. The other user is a plain Smack
 * connection whose incoming message bodies queue in received. loginAs tears down every screen and
 * the service of the previous login before logging in again, so one test can switch between two
 * accounts. chat opens a ChatActivity for a Friend built from a stub user and records its
 * controller for teardown.
 */
package com.ixtezo.job.push;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtezo.job.push.broadcast.BadgeBroadcaster;
import com.ixtezo.job.push.call.Main;
import com.ixtezo.job.push.data.ChatMessageStore;
import com.ixtezo.job.push.data.FriendDao;
import com.ixtezo.job.push.io.bean.message.ChatMessage;
import com.ixtezo.job.push.io.bean.skbean.Friend;
import com.ixtezo.job.push.model.message.ChatActivity;
import com.ixtezo.job.push.model.xmpp.CoreService;
import com.ixtezo.job.push.ui.BaiduMapActivity;
import com.ixtezo.job.push.ui.ChatHelloSettingAct_;
import com.ixtezo.job.push.ui.ChatSettingActivity_;
import com.ixtezo.job.push.ui.HistoryMessageActivity_;
import com.ixtezo.job.push.ui.JobMainActivity_;
import com.ixtezo.job.push.ui.fragment.MessageFragment;
import com.ixtezo.job.push.utils.SpUtils;
import com.ixtezo.job.push.view.skview.PullDownListView;
import com.ixtezo.job.push.view.skview.PullToRefreshSlideListView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.jxmpp.jid.impl.JidCreate;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import stub.server.StubServer;

import static com.ixtezo.job.push.AccountTest.click;
import static com.ixtezo.job.push.AccountTest.login;
import static com.ixtezo.job.push.AccountTest.type;
import static com.ixtezo.job.push.AccountTest.user;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Two users chatting through the backend stand-in's chat host, each on the chat screens as a user does it. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Static and shared with the static helpers, but assigned again by every test.
     */
    static StubServer server;
    /**
     * Chat service of the current login; a test may destroy it itself and set it to null, which
     * close then skips.
     */
    private ServiceController<CoreService> core;
    /**
     * Every activity controller a test opens, torn down by close; the messages-tab test removes
     * one by its index.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();

    @Before
    public void backend() throws Exception {
        server = Backend.get();
        // AccountTest's helpers read AccountTest.server, so it is pointed at the shared stub
        // before any of them run.
        AccountTest.server = server;
        MyApplication.getInstance().clearLoginState();
        LaunchTest.launch();
    }

    @After
    public void close() {
        // Pause, stop and destroy in lifecycle order, so each screen releases what it registered
        // before the next login or test.
        for (ActivityController<?> c : open) {
            c.pause().stop().destroy();
        }
        if (core != null) {
            core.destroy();
        }
    }

    /** Logs in through the login screen; the chat service is created as Android does when a chat binds it. */
    void loginAs(String phone, int roleButton) throws Exception {
        // Closing and clearing first removes the previous account's screens and service; clearing
        // the list keeps a later close from destroying them twice.
        close();
        open.clear();
        login(phone, "pw", roleButton);
        // The service is created, not started; its binder is handed to the shadow application, so
        // a bindService with CoreService's intent receives it as on a device.
        core = Robolectric.buildService(CoreService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                CoreService.getServiceIntent(), new ComponentName(RuntimeEnvironment.getApplication(), CoreService.class),
                core.get().onBind(null));
    }

    ChatActivity chat(StubServer.UserRecord with, String name) {
        Friend friend = new Friend();
        // The Friend carries only an id and a nickname; the chat screen reads it from the "friend"
        // extra.
        friend.setUserId("" + with.id);
        friend.setNickName(name);
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("friend", friend)).setup();
        open.add(c);
        return c.get();
    }

    /**
     * Filled on Smack's listener thread and polled on the test thread, hence a blocking,
     * thread-safe queue.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    /** The user on another device, straight through Smack: what it receives goes to received. */
    XMPPTCPConnection connect(StubServer.UserRecord u) throws Exception {
        // Connects over loopback to the stub's chat port with security disabled, logging in as the
        // user's id with the token of a new stub session.
        XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("127.0.0.1").setHostAddress(InetAddress.getByName("127.0.0.1"))
                .setPort(server.chat.xmpp.getPort()).setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword("" + u.id, server.newSession(u, 1).token).build());
        // Error-type messages are queued as "refused", so a test can see the host bounce a
        // message; any other message queues its body, the ChatMessage JSON.
        c.addAsyncStanzaListener(m -> received.add(((Message) m).getType() == Message.Type.error ? "refused" : ((Message) m).getBody()),
                StanzaTypeFilter.MESSAGE);
        // The listener is added before connecting, so a message arriving right after login is not
        // missed.
        c.connect().login();
        return c;
    }

    /** The next message the other device receives, the app's looper running meanwhile. */
    String next() throws Exception {
        // await also runs the main looper, so the app can send while the test waits.
        Backend.await(() -> !received.isEmpty());
        // poll takes the oldest entry, so messages are read in arrival order.
        return received.poll();
    }

    static ChatMessage text(StubServer.UserRecord from, String content) {
        ChatMessage m = new ChatMessage();
        m.setType(1);
        m.setContent(content);
        m.setFromUserId("" + from.id);
        // Adding System.nanoTime to the content gives distinct packet ids even to two messages
        // with the same text.
        m.setPacketId(content + System.nanoTime());
        return m;
    }

    /** The texts of the chat's rows. */
    static List<String> rows(Activity chat) {
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView builds a fresh row each time, so the texts come from the
            // adapter's data and not from a recycled view.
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
        // The host's record count is taken before sending, so the wait below sees exactly the one
        // new message.
        int recorded = server.chat.xmpp.records.size();
        type(geekChat, R.id.chat_edit, "你好");
        click(geekChat, R.id.chat_send);
        Backend.await(() -> server.chat.xmpp.records.size() == recorded + 1);
        // The sent text shows in the sender's own list once the host has recorded it.
        assertEquals("[你好]", rows(geekChat).toString());

        // The job seeker is now logged out; after the employer's login the held message reaches
        // the new chat, which is why it is awaited.
        loginAs("13900000002", R.id.ll_binc_boss);
        ChatActivity bossChat = chat(geek, "Geek");
        Backend.await(() -> rows(bossChat).contains("你好"));

        // the job seeker online on another device: messages now pass at once both ways
        XMPPTCPConnection other = connect(geek);
        type(bossChat, R.id.chat_edit, "在");
        click(bossChat, R.id.chat_send);
        // The employer's reply reaches the other device as ChatMessage JSON, parsed back to read
        // its content.
        assertEquals("在", new ChatMessage(next()).getContent());
        // The other device sends to the employer's bare JID on the loopback domain, with a
        // ChatMessage JSON body as the app expects.
        other.sendStanza(other.getStanzaFactory().buildMessageStanza().to(JidCreate.entityBareFrom(boss.id + "@127.0.0.1"))
                .setBody(text(geek, "聊聊").toJsonString()).build());
        Backend.await(() -> rows(bossChat).contains("聊聊"));
        other.disconnect();
    }

    /** Clicks the button with this id in the chat's row that shows the text. */
    static void clickInRow(ChatActivity chat, String text, int button) {
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.chat_row_text)).getText().toString().equals(text)) {
                row.findViewById(button).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void phoneExchangeAcceptedShowsBothNumbersAndSyncsAfterLogin() throws Exception {
        StubServer.UserRecord geek = user("13900000011", "pw"), boss = user("13900000012", "pw");
        geek.geek.name = "Li";
        boss.boss.name = "Wang";
        loginAs("13900000011", R.id.ll_binc_geek);
        ChatActivity geekChat = chat(boss, "Wang");
        int recorded = server.chat.xmpp.records.size();
        type(geekChat, R.id.chat_edit, "您好");
        click(geekChat, R.id.chat_send);
        click(geekChat, R.id.ll_exchange_phone);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Two records are expected: the text and the phone exchange request, confirmed in the
        // SweetAlert dialog just before.
        Backend.await(() -> server.chat.xmpp.records.size() == recorded + 2);

        loginAs("13900000012", R.id.ll_binc_boss);
        // the recent-talk sync after login is in (it sets status 2), so it cannot overwrite the agreement below
        Backend.await(() -> FriendDao.getInstance().getFriend("" + boss.id, "" + geek.id) != null
                && FriendDao.getInstance().getFriend("" + boss.id, "" + geek.id).getStatus() == 2);
        ChatActivity bossChat = chat(geek, "Li");
        // The request row's text contains a line break, so the match uses the exact string.
        Backend.await(() -> rows(bossChat).contains("我想要和您交换联系方式\n,您是否同意"));
        clickInRow(bossChat, "我想要和您交换联系方式\n,您是否同意", R.id.chat_row_agree);
        // Agreeing adds a row with the job seeker's name and number to the employer's chat at
        // once, without a wait.
        assertTrue(rows(bossChat).contains("Li的手机号:13900000011"));
        // After agreeing, the stub's talk holds askPhone 2 and a third record, the agreement
        // message.
        Backend.await(() -> server.chat.talk(geek.id, boss.id).askPhone == 2 && server.chat.xmpp.records.size() == recorded + 3);
        // The employer's local friend row holds askPhone 1 while the stub's talk holds 2.
        assertEquals(1, FriendDao.getInstance().getFriend("" + boss.id, "" + geek.id).getAskPhone());

        loginAs("13900000011", R.id.ll_binc_geek);
        // Once the job seeker logs in again, the sync brings askPhone 2 into the local friend row,
        // and the reopened chat shows the employer's number.
        Backend.await(() -> FriendDao.getInstance().getFriend("" + geek.id, "" + boss.id).getAskPhone() == 2);
        ChatActivity again = chat(boss, "Wang");
        Backend.await(() -> rows(again).contains("13900000012"));
    }

    @Test
    public void blacklistInChatSettingsStopsTheOthersMessagesUntilRemoved() throws Exception {
        StubServer.UserRecord geek = user("13900000021", "pw"), boss = user("13900000022", "pw");
        loginAs("13900000022", R.id.ll_binc_boss);
        ChatActivity bossChat = chat(geek, "Li");
        type(bossChat, R.id.chat_edit, "你好");
        click(bossChat, R.id.chat_send);
        // The title button opens chat settings, built from the intent the chat started.
        click(bossChat, R.id.title_iv_btn_1);
        ChatSettingActivity_ settings = Robolectric.buildActivity(ChatSettingActivity_.class,
                shadowOf(bossChat).getNextStartedActivity()).setup().get();
        // The same button adds to the blacklist and later removes from it; the awaited toast tells
        // which happened.
        click(settings, R.id.chat_black_add);
        Backend.await(() -> "添加到黑名单成功".equals(AccountTest.toast()));
        // Blacklisting sets the local friend row's status to -1.
        assertEquals(-1, FriendDao.getInstance().getFriend("" + boss.id, "" + geek.id).getStatus());

        XMPPTCPConnection other = connect(geek);
        other.sendStanza(other.getStanzaFactory().buildMessageStanza().to(JidCreate.entityBareFrom(boss.id + "@127.0.0.1"))
                .setBody(text(geek, "在吗").toJsonString()).build());
        // The host bounces the blacklisted sender's message with an error stanza, which connect's
        // listener queues as "refused".
        Backend.await(() -> received.contains("refused"));
        click(settings, R.id.chat_black_add);
        Backend.await(() -> "从黑名单移除成功".equals(AccountTest.toast()));
        other.sendStanza(other.getStanzaFactory().buildMessageStanza().to(JidCreate.entityBareFrom(boss.id + "@127.0.0.1"))
                .setBody(text(geek, "在").toJsonString()).build());
        Backend.await(() -> rows(bossChat).contains("在"));
        // The message sent while blacklisted never shows, even after removal.
        assertFalse(rows(bossChat).contains("在吗"));
        other.disconnect();
    }

    @Test
    public void chatSettingsPinGreetingChoiceAndHistoryFromTheBackend() throws Exception {
        StubServer.UserRecord geek = user("13900000031", "pw"), boss = user("13900000032", "pw");
        loginAs("13900000031", R.id.ll_binc_geek);
        ChatActivity chat = chat(boss, "Wang");
        int recorded = server.chat.xmpp.records.size();
        type(chat, R.id.chat_edit, "您好");
        click(chat, R.id.chat_send);
        // The text must reach the host first, since the history screen later loads it from the
        // backend.
        Backend.await(() -> server.chat.xmpp.records.size() == recorded + 1);
        click(chat, R.id.title_iv_btn_1);
        ChatSettingActivity_ settings = Robolectric.buildActivity(ChatSettingActivity_.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();

        click(settings, R.id.chat_top);
        // Pinning sets a positive isTop on the job seeker's friend row.
        assertTrue(FriendDao.getInstance().getFriend("" + geek.id, "" + boss.id).getIsTop() > 0);

        click(settings, R.id.tv_chat_hello_setting);
        ChatHelloSettingAct_ hello = Robolectric.buildActivity(ChatHelloSettingAct_.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView greetings = (ListView) hello.findViewById(R.id.lv_chat_hello);
        // For a job seeker the greeting list holds one row per entry of the chat_hello_to_boss
        // array.
        assertEquals(hello.getResources().getStringArray(R.array.chat_hello_to_boss).length, greetings.getAdapter().getCount());
        greetings.performItemClick(null, 1, 1);
        // The stored value is per user; reading with default 3 shows that index 1 was actually
        // written.
        assertEquals(1, SpUtils.getInt(hello, "is_select_chat_hello_item" + geek.id, 3));
        click(hello, R.id.ll_chat_hello);
        // The switch row turns greetings off; reading with default true shows false was written.
        assertFalse(SpUtils.getBoolean(hello, "is_can_chat_hello" + geek.id, true));

        click(settings, R.id.tv_history_message);
        HistoryMessageActivity_ history = Robolectric.buildActivity(HistoryMessageActivity_.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // History comes from the backend and holds only the one sent message.
        Backend.await(() -> rows(history).equals(Collections.singletonList("您好")));
        // a pull that finds no older page ends, so the next pull asks again
        for (int pull = 0; pull < 2; pull++) {
            // Reset so each pass waits on a toast of its own.
            org.robolectric.shadows.ShadowToast.reset();
            ((PullDownListView) history.findViewById(R.id.chat_list)).refresh();
            Backend.await(() -> "没有更多数据了".equals(AccountTest.toast()));
        }
    }

    /** The conversation rows of the messages tab: name, last message, unread count. */
    static List<String> conversations(ListView list) {
        // The tab's list is wrapped in a HeaderViewListAdapter for its headers; rows are read from
        // the inner adapter so header rows do not count.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView num = (TextView) row.findViewById(R.id.num_tv);
            // Each row reads "name: content", plus " (n)" only while the unread count is visible,
            // e.g. "Wang: 第20条 (20)".
            rows.add(((TextView) row.findViewById(R.id.nick_name_tv)).getText() + ": " + ((TextView) row.findViewById(R.id.content_tv)).getText()
                    + (num.getVisibility() == View.VISIBLE ? " (" + num.getText() + ")" : ""));
        }
        return rows;
    }

    @Test
    public void messagesTabListsSearchesOpensAndDeletesConversationsUnderTheNoticeHeader() throws Exception {
        StubServer.UserRecord geek = user("13900000041", "pw"), boss = user("13900000042", "pw");
        // The count of 2 under "nj" appears in the tab header as "2人发布了新的职位," and as a badge count
        // of 2.
        geek.geek.count.put("nj", 2);
        boss.boss.name = "Wang";
        // A talk record in the stub lets the recent-talk sync after login put the employer into
        // the local friends, which the next wait checks.
        server.chat.talk(geek.id, boss.id);
        loginAs("13900000041", R.id.ll_binc_geek);
        Backend.await(() -> FriendDao.getInstance().getFriend("" + geek.id, "" + boss.id) != null);
        ActivityController<JobMainActivity_> host = Robolectric.buildActivity(JobMainActivity_.class).setup();
        open.add(host);
        click(host.get(), R.id.ll_tab_contacts);
        MessageFragment tab = null;
        // Keeps the last MessageFragment among the host's fragments, which the contacts tab click
        // must have added.
        for (android.support.v4.app.Fragment f : host.get().getSupportFragmentManager().getFragments()) {
            tab = f instanceof MessageFragment ? (MessageFragment) f : tab;
        }
        ListView list = ((PullToRefreshSlideListView) tab.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        assertEquals("2人发布了新的职位,", ((TextView) tab.findViewById(R.id.tv_contact_desc)).getText().toString());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The latest broadcast is expected to be the badge update, carrying the count 2.
        Intent badge = sent.get(sent.size() - 1);
        assertEquals(BadgeBroadcaster.ACTION_BADGE_COUNT_UPDATE + " 2", badge.getAction() + " " + badge.getIntExtra("badge_count", 0));
        ChatActivity chat = chat(boss, "Wang");
        type(chat, R.id.chat_edit, "您好");
        click(chat, R.id.chat_send);
        // Index 1 is the chat and index 0 the host; destroying the chat brings the tab back, as
        // leaving the chat would.
        open.remove(1).pause().stop().destroy();
        // Only the user's own message: it is the last content and no unread count shows.
        Backend.await(() -> conversations(list).equals(Collections.singletonList("Wang: 您好")));
        // back on the main screen: Android ends the chat service once nothing binds it
        if (shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty()) {
            core.destroy();
            core = null;
        }

        // twenty messages in a row reach the list and the chat in the order sent
        XMPPTCPConnection other = connect(boss);
        // The expected texts in sending order, compared later with the reopened chat's rows.
        List<String> twenty = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            twenty.add("第" + i + "条");
            other.sendStanza(other.getStanzaFactory().buildMessageStanza().to(JidCreate.entityBareFrom(geek.id + "@127.0.0.1"))
                    .setBody(text(boss, "第" + i + "条").toJsonString()).build());
        }
        // each message reloads the list on its own thread; under the test's still clock an earlier, slower read can be
        // applied last, so once all twenty are stored the tab is told again, as by the next message, until it shows them
        Backend.await(() -> {
            boolean shown = conversations(list).equals(Collections.singletonList("Wang: 第20条 (20)"));
            if (!shown && FriendDao.getInstance().getFriend("" + geek.id, "" + boss.id).getUnReadNum() == 20) {
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BadgeBroadcaster.ACTION_MSG_UI_UPDATE));
            }
            return shown;
        });
        // Keeps the last badge-count broadcast among all sent.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            badge = BadgeBroadcaster.ACTION_BADGE_COUNT_UPDATE.equals(i.getAction()) ? i : badge;
        }
        // 22 is the 2 from the "nj" count plus the 20 unread messages.
        assertEquals(22, badge.getIntExtra("badge_count", 0));
        other.disconnect();

        type(host.get(), R.id.search_edit, "LI");
        // "LI" matches nothing while "WA" matches Wang, so the search ignores case and only the
        // employer's conversation is listed.
        assertEquals(0, conversations(list).size());
        type(host.get(), R.id.search_edit, "WA");
        assertEquals(1, conversations(list).size());

        // Position 2 counts the list's header rows, so the click lands on the only conversation.
        list.performItemClick(null, 2, 2);
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        assertEquals("" + boss.id, ((Friend) opened.getSerializableExtra("friend")).getUserId());
        ActivityController<ChatActivity> again = Robolectric.buildActivity(ChatActivity.class, opened).setup();
        open.add(again);
        // The reopened chat loads the twenty messages from the local store.
        Backend.await(() -> rows(again.get()).size() == 20);
        assertEquals(twenty, rows(again.get()));

        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        adapter.getView(0, null, list).findViewById(R.id.delete_tv).performClick();
        assertEquals(0, conversations(list).size());
        // The delete button of the only row removes both the list entry and the local friend row.
        assertNull(FriendDao.getInstance().getFriend("" + geek.id, "" + boss.id));
    }

    @Test
    public void fileLocationCardAndCallFromTheChatMenu() throws Exception {
        StubServer.UserRecord geek = user("13900000051", "pw"), boss = user("13900000052", "pw");
        loginAs("13900000051", R.id.ll_binc_geek);
        XMPPTCPConnection other = connect(boss);
        ChatActivity chat = chat(boss, "Wang");

        click(chat, R.id.chat_menu_file);
        File file = new File(chat.getCacheDir(), "cv.pdf");
        Files.write(file.toPath(), "PDF".getBytes("UTF-8"));
        // The file picker's result is returned by hand with the Uri of the small file just
        // written.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ChatMessage got = new ChatMessage(next());
        assertEquals(9, got.getType());
        // A file goes out as type 9, and its content is the key under which the stub holds the
        // uploaded bytes.
        assertArrayEquals("PDF".getBytes("UTF-8"), server.chat.files.get(got.getContent()));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) chat.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A granted permission and a GPS fix at 31.2, 121.5 give the map picker a position without
        // a device.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        click(chat, R.id.chat_menu_location);
        Intent map = shadowOf(chat).getNextStartedActivity();
        BaiduMapActivity picker = Robolectric.buildActivity(BaiduMapActivity.class, map).setup().get();
        // Runs the looper so the picker has applied the fix before send is pressed.
        ShadowLooper.idleMainLooper();
        click(picker, R.id.map_send);
        // The picker's result code and data go back to the chat as its activity result.
        shadowOf(chat).receiveResult(map, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        got = new ChatMessage(next());
        // A location goes out as type 4 with "lat,lng" as content and the latitude as location_x.
        assertEquals("4 31.2,121.5 31.2", got.getType() + " " + got.getContent() + " " + got.getLocation_x());

        click(chat, R.id.chat_menu_card);
        got = new ChatMessage(next());
        // A card goes out as type 8 with the sender's own id as object id.
        assertEquals("8 " + geek.id, got.getType() + " " + got.getObjectId());
        // Disconnected before the call, as no further message is read.
        other.disconnect();

        click(chat, R.id.chat_menu_video_call);
        Main call = Robolectric.buildActivity(Main.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // The call screen shows the other user's id after the call label.
        assertEquals("视频通话: " + boss.id, ((TextView) call.findViewById(R.id.call_text)).getText().toString());
        click(call, R.id.call_hang_up);
        assertTrue(call.isFinishing());
    }

    @Test
    public void ownMessageUnsentFor20sShowsFailedAndResendDeliversIt() throws Exception {
        StubServer.UserRecord geek = user("13900000061", "pw"), boss = user("13900000062", "pw");
        loginAs("13900000061", R.id.ll_binc_geek);
        ChatMessage stuck = text(geek, "还在吗"), recent = text(geek, "刚发的");
        // Send times in seconds: one 30 s old and one 5 s old, on either side of the 20 s in the
        // test's name.
        stuck.setTimeSend((int) (System.currentTimeMillis() / 1000) - 30);
        recent.setTimeSend((int) (System.currentTimeMillis() / 1000) - 5);
        // Saved straight into the local store before the chat opens, as the user's own unsent
        // messages.
        ChatMessageStore.getInstance().saveMessage("" + geek.id, "" + boss.id, stuck);
        ChatMessageStore.getInstance().saveMessage("" + geek.id, "" + boss.id, recent);
        XMPPTCPConnection other = connect(boss);
        ChatActivity chat = chat(boss, "Wang");
        Backend.await(() -> rows(chat).size() == 2);
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        // Row 1, the 5 s old message, has no resend button, while the 30 s old one does.
        assertNull(list.getAdapter().getView(1, null, list).findViewById(R.id.chat_row_resend));
        clickInRow(chat, "还在吗", R.id.chat_row_resend);
        assertEquals("还在吗", new ChatMessage(next()).getContent());
        // After resending, the stored message at index 1 of the first page reaches state 1.
        Backend.await(() -> ChatMessageStore.getInstance().listMessages("" + geek.id, "" + boss.id, 0, 20).get(1).getMessageState() == 1);
        other.disconnect();
    }

    @Test
    public void conversationsWhoseIdsJoinToTheSameDigitsKeepTheirOwnMessages() {
        ChatMessageStore store = ChatMessageStore.getInstance();
        ChatMessage m = new ChatMessage();
        m.setContent("只给23");
        m.setPacketId("p1");
        // Ids "1" and "23" join to the same digits as "12" and "3", so the store must keep the two
        // conversations apart.
        store.saveMessage("1", "23", m);
        assertEquals(1, store.listMessages("1", "23", 0, 10).size());
        assertTrue(store.listMessages("12", "3", 0, 10).isEmpty());
    }
}
