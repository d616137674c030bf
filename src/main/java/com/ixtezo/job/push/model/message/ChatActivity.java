/*
 * Runs one chat conversation with a single friend, passed in the launching intent or restored from
 * saved state. It keeps the list of shown messages in memory and shares that list with
 * ChatContentView. Outgoing messages of every kind are built here, added to that list, saved to
 * ChatMessageStore, and then sent. Media messages are uploaded through ServerMessageSender first,
 * and every message is finally sent through the bound CoreService. Incoming packets arrive through
 * the XmppConnectionManager listener, and deletions arrive by broadcast. Phone and weixin exchange
 * requests mix chat messages with HTTP calls and FriendDao flags.
 */
package com.ixtezo.job.push.model.message;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.boss.GeekResumeDetailActivity_;
import com.ixtezo.job.push.broadcast.BadgeBroadcaster;
import com.ixtezo.job.push.call.Main;
import com.ixtezo.job.push.data.ChatMessageStore;
import com.ixtezo.job.push.data.FriendDao;
import com.ixtezo.job.push.event.RefreshCountEvent;
import com.ixtezo.job.push.findjob.JobDetailActivity_;
import com.ixtezo.job.push.io.bean.ExchangeContactBean;
import com.ixtezo.job.push.io.bean.UserInfoBean;
import com.ixtezo.job.push.io.bean.message.ChatMessage;
import com.ixtezo.job.push.io.bean.skbean.Friend;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.model.ChatListener;
import com.ixtezo.job.push.model.LocalVideoActivity;
import com.ixtezo.job.push.model.cache.ServerMessageSender;
import com.ixtezo.job.push.model.dowloader.ImageDownloader;
import com.ixtezo.job.push.model.filechooser.FileChooserUtils;
import com.ixtezo.job.push.model.xmpp.CoreService;
import com.ixtezo.job.push.model.xmpp.MessageListener;
import com.ixtezo.job.push.model.xmpp.XmppConnectionManager;
import com.ixtezo.job.push.ui.BaiduMapActivity;
import com.ixtezo.job.push.ui.ChatSettingActivity_;
import com.ixtezo.job.push.ui.JobMainActivity;
import com.ixtezo.job.push.utils.DateUtil;
import com.ixtezo.job.push.utils.IntentKeys;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.ImageUtils;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.utils.ToastUtils;
import com.ixtezo.job.push.view.skview.ChatBottomView;
import com.ixtezo.job.push.view.skview.ChatContentView;
import com.ixtezo.job.push.view.skview.PullDownListView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseActivity implements ChatListener, MessageListener, ChatBottomView.ChatBottomListener, ChatContentView.ChatContentListener {

    /**
     * Key used both for the launching intent extra and for the saved-instance bundle entry that
     * carries the Friend.
     */
    public static final String EXTRA_FRIEND = "friend";
    /**
     * Message type codes that are checked by name. Types 6, 8 and 9 (video, user card and audio
     * file) and the exchange types 13, 14, 23 and 24 are written as literals further down.
     */
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_VOICE = 3;
    private static final int TYPE_LOCATION = 4;
    private static final int TYPE_GIF = 5;

    /**
     * Read once in onCreate from the application's user profile and stamped on every outgoing
     * message.
     */
    private String myUserId;
    private String myNickName;
    private ImageView titleButton;
    /**
     * This same list instance is handed to chatContentView.setData, so every add, insert or remove
     * here must be followed by notifyDataChanged for the view to match it.
     */
    private List<ChatMessage> messages;
    private TextView phoneExchangeText;
    private TextView wechatExchangeText;
    private TextView resumeExchangeText;
    /**
     * Snapshots of the friend's ask flags taken in onCreate. The shown code never updates them
     * later, so the exchange click handlers also read the current flags from FriendDao.
     */
    private int askPhone;
    private int askWechat;

    /**
     * Not assigned anywhere in the shown code; confirmation callbacks are passed straight to
     * showConfirmDialog instead.
     */
    private ConfirmCallback confirmCallback;
    private Friend friend;
    /**
     * Reloaded from FriendDao on each exchange-button click, so the click sees flags stored after
     * the activity opened.
     */
    Friend currentFriend;
    /**
     * Holds the dialog most recently built by showConfirmDialog, so the confirm and cancel paths
     * can dismiss it.
     */
    private SweetAlertDialog sweetDialog;
    private LinearLayout exchangeBarLayout;
    private LinearLayout phoneExchangeLayout;
    private LinearLayout wechatExchangeLayout;
    private LinearLayout resumeExchangeLayout;
    /**
     * Target URI for the camera shot, created in onCameraClick and read back in onActivityResult
     * for request code 1.
     */
    private Uri cameraImageUri;
    private AudioManager audioManager = null;
    private Handler handler = new Handler();
    /**
     * Message and file path taken from the launching intent, only when there is no saved state.
     * They are consumed once by playPendingMessage, so a recreated activity does not resend them.
     */
    private ChatMessage pendingMessage;
    private String pendingFilePath;
    /**
     * Set by sendMessage; exitChat sends the badge broadcast only when this is true.
     */
    private boolean messageSent = false;
    /**
     * Null until onServiceConnected runs, and null again after a disconnect. Every direct send
     * goes through it, so it relies on the binding made in onCreate having completed.
     */
    private CoreService coreService;
    private List<Friend> friendList;
    private String jobId;
    private ChatContentView chatContentView;
    private ChatBottomView chatBottomView;
    private TextView authStateTip;

    /**
     * Restores the friend from saved state first, falling back to the intent extra. The friend is
     * dereferenced right away, so one of the two must supply it. The method then sets the voice
     * download directory, marks the conversation read, and loads the first history page scrolled
     * to the bottom. It also registers the XMPP listener, the CoreService binding and the delete
     * receiver, and onDestroy undoes each of these.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);

        myUserId = MyApplication.getInstance().userProfile.getUserId();
        myNickName = MyApplication.getInstance().userProfile.getNickName();

        // A saved bundle takes priority, so after recreation the friend saved in
        // onSaveInstanceState is used rather than the intent's copy.
        if (savedInstanceState != null) {
            friend = (Friend) savedInstanceState.getSerializable(EXTRA_FRIEND);
        } else {
            if (getIntent() != null) {
                friend = (Friend) getIntent().getSerializableExtra(EXTRA_FRIEND);
            }
        }

        // Job id and ask flags are copied once here, so later changes to the friend object are not
        // reflected in these fields.
        jobId = friend.getJobId();
        askPhone = friend.getAskPhone();
        askWechat = friend.getAskWeichat();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        messages = new ArrayList<>();
        // Downloads go under filesDir/<myUserId>/Music, which keeps each account's files separate.
        ImageDownloader.getInstance().setDownloadDir(MyApplication.getInstance().filesDir + File.separator + myUserId + File.separator + Environment.DIRECTORY_MUSIC);

        initViews();
        // Marks the conversation as read before the history is loaded and before any listener is
        // registered.
        FriendDao.getInstance().markAsRead(myUserId, friend.getUserId());
        loadHistoryMessages(true);
        XmppConnectionManager.getInstance().addListener(this);
        // Binding is asynchronous, so coreService stays null until
        // coreServiceConnection.onServiceConnected fires.
        bindService(CoreService.getServiceIntent(), coreServiceConnection, Context.BIND_AUTO_CREATE);

        // The pending message is read only on a fresh start; on recreation the fields stay null
        // and nothing is resent.
        if (savedInstanceState == null) {
            pendingMessage = getIntent().getParcelableExtra(IntentKeys.instantMessageAction);
            pendingFilePath = getIntent().getStringExtra(IntentKeys.instantMessageFileAction);
        }

        // Lets another component ask this screen to delete a message by its position in the list;
        // the registration is undone in onDestroy.
        IntentFilter filter = new IntentFilter(IntentKeys.chatMessageDeleteAction);
        registerReceiver(messageDeleteReceiver, filter);
    }

    @Override
    protected void initData() {

    }

    /**
     * Saves the friend so onCreate can rebuild the screen without the intent extra.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_FRIEND, friend);
    }

    /**
     * Wires the title bar, the content and bottom views, and the exchange bar. It also pre-builds
     * the two JSON bodies used as exchange requests.
     */
    private void initViews() {
        friend.getRemarkName();

        findViewById(R.id.root_view);
        ImageView backBtn = (ImageView) findViewById(R.id.title_iv_back);
        TextView titleTextView = (TextView) findViewById(R.id.title_tv_text);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(friend.getNickName());

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleButton = (ImageView) findViewById(R.id.title_iv_btn_1);
        // For the friend whose id is "10000" the settings button is hidden here, and the exchange
        // bar is hidden further down.
        if (friend.getUserId().equals("10000")) {
            titleButton.setVisibility(View.GONE);
        }

        titleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = ChatSettingActivity_.intent(context).get();
                intent.putExtra("userId", friend.getUserId());
                startActivity(intent);

            }
        });

        authStateTip = (TextView) findViewById(R.id.auth_state_tip);
        chatContentView = (ChatContentView) findViewById(R.id.chat_content_view);
        chatContentView.setToUserId(friend.getUserId());
        chatContentView.setClickListener(this);
        chatContentView.setData(messages);
        chatContentView.setMessageEventListener(this);
        chatContentView.setRefreshListener(new PullDownListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHistoryMessages(false);
            }
        });

        chatBottomView = (ChatBottomView) findViewById(R.id.chat_bottom_view);
        chatBottomView.setChatBottomListener(this);

        phoneExchangeLayout = (LinearLayout) findViewById(R.id.ll_exchange_phone);
        wechatExchangeLayout = (LinearLayout) findViewById(R.id.ll_exchange_wechat);
        resumeExchangeLayout = (LinearLayout) findViewById(R.id.ll_exchange_resume);
        resumeExchangeText = (TextView) findViewById(R.id.tv_exchange_resume);
        phoneExchangeText = (TextView) findViewById(R.id.tv_exchange_phone);
        wechatExchangeText = (TextView) findViewById(R.id.tv_exchange_wechat);
        exchangeBarLayout = (LinearLayout) findViewById(R.id.ll_exchange_bar);
        // Same id check as the title button, so that friend gets neither settings nor exchange
        // buttons.
        exchangeBarLayout.setVisibility(friend.getUserId().equals("10000") ? View.GONE : View.VISIBLE);
        // The resume label depends on the app state: state 1 shows one label and any other value
        // shows the other.
        resumeExchangeText.setText((MyApplication.getAppState() == 1) ? "发简历" : "求简历");

        // Gson serializes the map at each toJson call. Reusing the map after clear() is therefore
        // fine: weixinJson keeps the keys title and weixin, and phoneJson keeps only title and
        // phone.
        HashMap<String, String> contentMap = new HashMap<>();
        contentMap.put("title", "我想要和您交换微信\n,您是否同意");
        contentMap.put("weixin", myNickName + "的微信号:" + MyApplication.getInstance().userProfile.getWeiXin());
        Gson gson = new Gson();
        final String weixinJson = gson.toJson(contentMap);

        contentMap.clear();
        contentMap.put("title", "我想要和您交换联系方式\n,您是否同意");
        contentMap.put("phone", myNickName + "的手机号:" + MyApplication.getInstance().userProfile.getTelephone());
        final String phoneJson = gson.toJson(contentMap);

        phoneExchangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the snapshot taken at open and the stored flag are both 0, a type 13 request
                // carrying phoneJson is sent after confirmation. Otherwise the friend's telephone
                // is fetched from the server and shown as a type 14 reply. A null from getFriend
                // would fail on the next line.
                currentFriend = FriendDao.getInstance().getFriend(myUserId, friend.getUserId());
                if (askPhone == 0 && currentFriend.getAskPhone() == 0) {
                    showConfirmDialog("确定与对方交换电话吗?", new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            addTextMessageOfType(phoneJson, 13);
                            if (sweetDialog != null) {
                                sweetDialog.dismiss();
                            }
                        }
                    });
                } else {
                    // The server lookup path is taken as soon as either flag is non-zero.
                    requestExchangeInfo(13);
                }
            }
        });

        wechatExchangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentFriend = FriendDao.getInstance().getFriend(myUserId, friend.getUserId());
                // Mirror of the phone handler for weixin: type 23 request with weixinJson, or a
                // server fetch leading to a type 24 reply.
                if (askWechat == 0 && currentFriend.getAskWeichat() == 0) {
                    showConfirmDialog("确定与对话交换微信吗?", new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            addTextMessageOfType(weixinJson, 23);
                            if (sweetDialog != null) {
                                sweetDialog.dismiss();
                            }
                        }
                    });
                } else {

                    requestExchangeInfo(23);


                }
            }
        });

        resumeExchangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * One-method hook run when the user confirms the exchange dialog; the implementations in this
     * file also dismiss the dialog.
     */
    private interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * Fetches the friend's user info over HTTP GET. When it succeeds with data, a local reply is
     * inserted: type 13 yields a type 14 telephone reply, and any other type yields a type 24
     * weixin reply. Failures only show a toast.
     */
    private void requestExchangeInfo(final int type) {
        HttpRequestBuilder.get().url(MyApplication.getInstance().getConfigManager().userInfoUrl).addParams("access_token", MyApplication.serverUrl)
                .addParams("userId", friend.getUserId()).build().execute(new MyCallBack<UserInfoBean>() {
            @Override
            public void responseErro(Call call, Exception e) {

                ToastUtil.showToast(ChatActivity.this.context, "连接服务器失败");
            }

            @Override
            public void responseException(UserInfoBean o) {
                handleException(o);
            }

            @Override
            public void responseSuccess(UserInfoBean o) {
                handleSuccess(o);
            }

            public void handleSuccess(UserInfoBean bean) {
                UserInfoBean.DataEntity data = bean.getData();
                // A success response without data produces no reply and no toast.
                if (data != null) {
                    // Only 13 selects the phone branch; 23, and any other value, falls into the
                    // weixin branch.
                    if (type == 13) {
                        addExchangeReply(14, "联系方式:" + data.getTelephone());
                    } else {
                        addExchangeReply(24, "微信:" + data.getWeixin());
                    }

                }
            }

            public void handleException(UserInfoBean responseData) {

                ToastUtil.showToast(ChatActivity.this.context, (type == 13) ? "获取联系方式失败" : "获取微信失败");
            }
        });
    }

    /**
     * Handles an incoming exchange request. The content is parsed as a string map, the friend's
     * ask flag is set to 1, and the friend's contact from the map is inserted as a type 14 or 24
     * reply. The agreement is then posted to the server, and our own contact is sent back as a new
     * message of the same reply type.
     */
    @Override
    public void onMessageReceived(ChatMessage message) {
        LogUtils.debug("agree_____________");
        int type = message.getType();
        Gson gson = new Gson();
        // The content must be a JSON object of strings. For type 13 the "phone" key is read, and
        // otherwise the "weixin" key.
        Map<String, String> contentMap = gson.fromJson(message.getContent(), new TypeToken<Map<String, String>>() {
        }.getType());
        ChatMessage chatMessage = new ChatMessage();
        // Type 13 is the phone branch; every other type is treated as weixin.
        if (type == 13) {
            FriendDao.getInstance().updateAskPhone(myUserId, friend.getUserId(), 1);
            chatMessage.setType(14);
            chatMessage.setContent(MyApplication.getInstance().userProfile.getTelephone());
            addExchangeReply(14, contentMap.get("phone"));
            sendExchangeAgreement(14);
        } else {
            FriendDao.getInstance().updateAskWeichat(myUserId, friend.getUserId(), 1);
            chatMessage.setType(24);
            chatMessage.setContent(MyApplication.getInstance().userProfile.getWeiXin());
            addExchangeReply(24, contentMap.get("weixin"));
            sendExchangeAgreement(24);
        }
        // The reply carries our own contact value, so the friend receives our telephone or weixin
        // in return for theirs.
        chatMessage.setFromUserName(myNickName);
        chatMessage.setFromUserId(myUserId);
        chatMessage.setTimeSend(DateUtil.currentSeconds());
        messages.add(chatMessage);
        chatContentView.notifyDataChanged(true);
        sendMessage(chatMessage);
    }

    /**
     * Posts the agreement for one contact kind. Type 14 sends askPhone=2 and any other type sends
     * askWeixin=2. The shown handlers only log success and ignore failures.
     */
    private void sendExchangeAgreement(final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.serverUrl);
        params.put("userId", friend.getUserId());
        if (type == 14) {
            params.put("askPhone", "2");
        } else {
            params.put("askWeixin", "2");
        }
        HttpRequestBuilder.post().url(MyApplication.getInstance().getConfigManager().exchangeContactUrl).params(params).build().execute(new MyCallBack<ExchangeContactBean>() {
            @Override
            public void responseErro(Call call, Exception e) {

            }


            @Override
            public void responseException(ExchangeContactBean o) {
                handleException(o);
            }

            @Override
            public void responseSuccess(ExchangeContactBean o) {
                handleSuccess(o);
            }


            public void handleSuccess(ExchangeContactBean bean) {
                LogUtils.debug("chatactivity___交换简历或微信成功___type:" + type);
            }

            public void handleException(ExchangeContactBean bean) {

            }
        });
    }

    /**
     * Inserts a message shown as coming from the friend, already marked read and state 1. It is
     * written to ChatMessageStore and used as the friend's last message, but it is never sent over
     * the network.
     */
    private void addExchangeReply(int type, String content) {
        // This local variable shadows the field of the same name; both read the same profile user
        // id.
        String myUserId = MyApplication.getInstance().userProfile.getUserId();
        String userIdEmployerGeek = friend.getUserId();
        ChatMessage insertOtherMessage = new ChatMessage();
        insertOtherMessage.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
        insertOtherMessage.setFromUserId(userIdEmployerGeek);
        insertOtherMessage.setFromUserName(friend.getNickName());
        insertOtherMessage.setMessageState(1);
        // The timestamp is current seconds plus one. In onMessageReceived our own reply is built
        // afterwards in the same second, so this entry carries the later time.
        insertOtherMessage.setTimeSend(DateUtil.currentSeconds() + 1);
        insertOtherMessage.setMySend(false);
        insertOtherMessage.setRead(true);
        if (type == 14) {
            insertOtherMessage.setType(14);
        } else {
            insertOtherMessage.setType(24);
        }
        insertOtherMessage.setContent(content);
        ChatMessageStore.getInstance().saveMessage(myUserId, friend.getUserId(), insertOtherMessage);
        FriendDao.getInstance().updateLastMessage(myUserId, friend.getUserId(), insertOtherMessage);
        messages.add(insertOtherMessage);
        chatContentView.notifyDataChanged(true);
    }

    /**
     * Sends an empty-content exchange reply. Type 13 maps to 14 and anything else to 24; nothing
     * is inserted as coming from the friend.
     */
    @Override
    public void onStatusChanged(int type) {
        LogUtils.debug("diaAgree_____________");

        ChatMessage chatMessage = new ChatMessage();
        if (type == 13) {
            chatMessage.setType(14);
        } else {
            chatMessage.setType(24);
        }
        chatMessage.setFromUserName(myNickName);
        chatMessage.setFromUserId(myUserId);
        chatMessage.setTimeSend(DateUtil.currentSeconds());
        chatMessage.setContent("");
        messages.add(chatMessage);
        chatContentView.notifyDataChanged(true);
        sendMessage(chatMessage);
    }

    /**
     * Builds a fresh warning dialog on every call and replaces the previous reference. Confirm
     * runs the callback, which is expected to dismiss the dialog, and cancel dismisses it here.
     */
    private void showConfirmDialog(String content, final ConfirmCallback callback) {

        if (sweetDialog != null) {
            sweetDialog = null;
        }
        sweetDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sweetDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        sweetDialog.setTitleText(content);
        sweetDialog.show();
        sweetDialog.setConfirmText("确定");
        sweetDialog.setCancelText("取消");
        sweetDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {

                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        sweetDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                if (sweetDialog != null) {
                    sweetDialog.dismiss();
                }
            }
        });
    }

    /**
     * Generic sender for a prebuilt content string and an explicit type; the exchange requests 13
     * and 23 are sent through it.
     */
    private void addTextMessageOfType(String content, int type) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setType(type);
        chatMessage.setContent(content);
        chatMessage.setFromUserName(myNickName);
        chatMessage.setFromUserId(myUserId);
        chatMessage.setTimeSend(DateUtil.currentSeconds());
        messages.add(chatMessage);

        chatContentView.notifyDataChanged(true);
        sendMessage(chatMessage);
    }

    /**
     * The badge broadcast fires only if this screen sent at least one message, so counts elsewhere
     * are refreshed only when needed.
     */
    private void exitChat() {

        if (messageSent) {
            BadgeBroadcaster.send(context);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        exitChat();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Tears down everything onCreate and initViews registered: the bottom view, the XMPP listener,
     * the service binding and the delete receiver. It also posts a RefreshCountEvent so message
     * counts elsewhere are refreshed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new RefreshCountEvent("event_refresh_message"));
        chatBottomView.release();
        XmppConnectionManager.getInstance().removeListener(this);
        unbindService(coreServiceConnection);
        unregisterReceiver(messageDeleteReceiver);
    }

    /**
     * Pauses the content view before the superclass call.
     */
    @Override
    protected void onPause() {
        chatContentView.pause();
        super.onPause();
    }

    /**
     * The pending message is replayed on start rather than in onCreate, after the layout exists
     * and while the service binding is being set up.
     */
    @Override
    protected void onStart() {
        super.onStart();
        playPendingMessage();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Waits one second, then replays the pending message through the matching send method. Own
     * images are sent from their file path and others from the image loader disk cache keyed by
     * content. Audio files use pendingFilePath instead of the message's own path. The message is
     * cleared afterwards, so a later onStart does nothing.
     */
    private void playPendingMessage() {
        if (pendingMessage != null) {
            // 这里延迟发送
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Rechecked inside the runnable because an earlier run may already have
                    // cleared it.
                    if (pendingMessage == null) {
                        return;
                    }
                    int type = pendingMessage.getType();
                    if (type == TYPE_TEXT) {
                        sendText(pendingMessage.getContent());
                    } else if (type == TYPE_IMAGE) {
                        // path or url
                        if (pendingMessage.getFromUserId().equals(myUserId)) {
                            sendImageFile(new File(pendingMessage.getFilePath()));
                        } else {
                            // Another user's image is only known by its content key, so it can be
                            // forwarded only once the loader has cached it on disk.
                            File imageFile = ImageLoader.getInstance().getDiskCache().get(pendingMessage.getContent());
                            if (imageFile != null && imageFile.exists()) {
                                sendImageFile(imageFile);
                            } else {
                                Toast.makeText(ChatActivity.this, "图片还没有下载,稍等一会哦", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (type == TYPE_VOICE) {
                        // path
                        sendVoice(pendingMessage.getFilePath(), pendingMessage.getTimeLen());
                    } else if (type == TYPE_LOCATION) {
                        // Location strings are parsed back in the same x then y order that
                        // sendLocation wrote them, latitude then longitude.
                        sendLocation(Double.parseDouble(pendingMessage.getLocation_x()),
                                Double.parseDouble(pendingMessage.getLocation_y()), pendingMessage.getContent());
                    } else if (type == 6) {
                        sendVideoFile(new File(pendingMessage.getFilePath()));

                    } else if (type == 9) {
                        // If pendingFilePath is null, nothing is sent and no toast is shown.
                        if (pendingFilePath != null) {
                            File file = new File(pendingFilePath);
                            if (file.exists()) {
                                sendAudioFile(file);
                            } else {
                                Toast.makeText(ChatActivity.this, "文件解析错误", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                    // Cleared for every type, including unknown ones, so a pending message is
                    // tried once only.
                    pendingMessage = null;
                }
            }, 1000);
        }
    }

    /**
     * Volume keys control the music stream rather than the default one, and returning true
     * consumes the key so the system does not also handle it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, // Stream
                        // type
                        AudioManager.ADJUST_RAISE, // Direction (same as
                        // volume_up)
                        5 // Flags
                );
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 5);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onMenuItemEmpty() {
    }

    /**
     * In app state 1 this opens the job detail for the friend's jobId, if it has one. Otherwise it
     * opens the friend's resume for one of the push aliases, choosing the alias by the index
     * selected in JobMainActivity.
     */
    @Override
    public void onJobOrResumeClick(String type) {

        if (MyApplication.getAppState() == 1) {

            if (!TextUtils.isEmpty(jobId)) {
                Intent intent = JobDetailActivity_.intent(context).get();
                intent.putExtra("job_id", jobId);
                startActivity(intent);
            }
        } else {

            int tabCount = MyApplication.pushAliases.size();
            // The index is clamped into the list bounds. With 3 aliases, a selected index of 5
            // becomes 2, and an index of -2 stays -2 here and becomes 0 on the next line.
            int expectSelected = (JobMainActivity.selectedJobIndex >= tabCount) ? tabCount - 1 : JobMainActivity.selectedJobIndex;
            expectSelected = (expectSelected < 0) ? 0 : expectSelected;

            // Empty alias values open nothing.
            String expectJobIntSdId = MyApplication.pushAliases.get(expectSelected);
            if (TextUtils.isEmpty(expectJobIntSdId)) {


            } else {
                Intent intent = GeekResumeDetailActivity_.intent(context).get();
                // The friend's user id is passed as an int here, so it must be numeric.
                intent.putExtra("userId", Integer.parseInt(friend.getUserId()));
                intent.putExtra("expect_job_id", MyApplication.pushAliases.get(expectSelected));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onChatMessageClick(ChatMessage message) {

    }

    @Override
    public void onChatMessageLongClick(final ChatMessage message) {


    }

    @Override
    public void onMenuItemCamera() {
        chatBottomView.reset();
    }

    /**
     * Retries an existing message without a new packet id and without saving it again. Media types
     * 3, 2, 6 and 9 are re-uploaded unless already uploaded; everything else is resent directly.
     */
    @Override
    public void resendMessage(ChatMessage message) {

        if (message.getType() == TYPE_VOICE || message.getType() == TYPE_IMAGE
                || message.getType() == 6 || message.getType() == 9) {
            if (!message.isUpload()) {
                ServerMessageSender.upload(friend.getUserId(), message, sendListener);
            } else {
                coreService.sendChatMessage(friend.getUserId(), message);
            }
        } else {
            coreService.sendChatMessage(friend.getUserId(), message);
        }
    }

    /**
     * Receives upload results. On success the uploaded message is sent through CoreService. On
     * failure the matching in-memory message gets state 2, is updated in the store, and is
     * redrawn.
     */
    private ServerMessageSender.ServerMessageListener sendListener = new ServerMessageSender.ServerMessageListener() {
        @Override
        public void onSuccess(String to, ChatMessage msg) {
            coreService.sendChatMessage(friend.getUserId(), msg);
        }

        @Override
        public void onFailure(String to, ChatMessage msg) {
            for (int i = 0; i < messages.size(); i++) {
                ChatMessage chatMessage = messages.get(i);
                // Messages are matched by their store id, and only the first match is updated.
                if (msg.get_id() == chatMessage.get_id()) {
                    chatMessage.setMessageState(2);
                    ChatMessageStore.getInstance().updateMessageState(myUserId, friend.getUserId(), msg.get_id(),
                            2);

                    chatContentView.notifyDataChanged(false);
                    break;
                }
            }
        }
    };

    /**
     * Sends one message built by the callers above. It assigns a fresh dash-free packet id, saves
     * the message to the store, then uploads media types 3, 2, 6 and 9 that are not yet uploaded.
     * All other messages, and media already uploaded, go straight to CoreService.
     */
    private void sendMessage(ChatMessage message) {
        messageSent = true;
        Log.d("roamer", "开始发送消息,ChatBottomView的回调 sendmessage");
        // A random UUID with the dashes removed gives a 32-character hex packet id. It is assigned
        // before saving, so the stored row carries it.
        message.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));

        // Saving comes before sending, so the message survives in history even if the send or
        // upload fails.
        ChatMessageStore.getInstance().saveMessage(myUserId, friend.getUserId(), message);

        if (message.getType() == TYPE_VOICE || message.getType() == TYPE_IMAGE
                || message.getType() == 6 || message.getType() == 9) {
            if (!message.isUpload()) {
                Log.d("roamer", "去更新服务器的数据");
                ServerMessageSender.upload(friend.getUserId(), message, sendListener);
            } else {
                Log.d("roamer", "sendChatMessage....");
                coreService.sendChatMessage(friend.getUserId(), message);
            }
        } else {
            Log.d("roamer", "sendChatMessage");
            coreService.sendChatMessage(friend.getUserId(), message);
        }
    }

    /**
     * Tracks the CoreService binding: the service is taken from its CoreBinder on connect and
     * dropped to null on disconnect.
     */
    private ServiceConnection coreServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            coreService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CoreService.CoreBinder binder = (CoreService.CoreBinder) service;
            coreService = binder.getService();
        }
    };

    @Override
    public void onRefreshInput() {
        chatContentView.scrollToBottom();
    }


    /**
     * Empty or null text is ignored. Otherwise a type 1 message is appended, shown, and sent.
     */
    @Override
    public void sendText(String text) {
        Log.d("wang", "sendText");
        if (!TextUtils.isEmpty(text)) {
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setType(TYPE_TEXT);
            chatMessage.setContent(text);
            chatMessage.setFromUserName(myNickName);
            chatMessage.setFromUserId(myUserId);
            chatMessage.setTimeSend(DateUtil.currentSeconds());
            messages.add(chatMessage);

            chatContentView.notifyDataChanged(true);
            sendMessage(chatMessage);
        }
    }

    @Override
    public void sendGif(String text) {
        Log.d("wang", "sendgif");
        if (!TextUtils.isEmpty(text)) {
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setType(TYPE_GIF);
            chatMessage.setContent(text);
            chatMessage.setFromUserName(myNickName);
            chatMessage.setFromUserId(myUserId);
            chatMessage.setTimeSend(DateUtil.currentSeconds());
            messages.add(chatMessage);

            chatContentView.notifyDataChanged(true);
            sendMessage(chatMessage);
        }
    }

    /**
     * The file is not checked for existence here. A missing file gives length 0, and the size is
     * narrowed from long to int.
     */
    @Override
    public void sendVoice(String filePath, int seconds) {
        if (!TextUtils.isEmpty(filePath)) {
            File voiceFile = new File(filePath);
            long fileSize = voiceFile.length();
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setType(TYPE_VOICE);
            chatMessage.setContent("");
            chatMessage.setFromUserName(myNickName);
            chatMessage.setFromUserId(myUserId);
            chatMessage.setTimeSend(DateUtil.currentSeconds());
            chatMessage.setFilePath(filePath);
            chatMessage.setFileSize((int) fileSize);
            chatMessage.setTimeLen(seconds);
            messages.add(chatMessage);

            chatContentView.notifyDataChanged(true);
            sendMessage(chatMessage);
        }
    }

    /**
     * The file must exist or nothing happens. Content is empty because the media is carried by the
     * file path and uploaded in sendMessage.
     */
    public void sendImageFile(File imageFile) {
        if (imageFile.exists()) {
            long fileSize = imageFile.length();
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setType(TYPE_IMAGE);
            chatMessage.setContent("");
            chatMessage.setFromUserName(myNickName);
            chatMessage.setFromUserId(myUserId);
            chatMessage.setTimeSend(DateUtil.currentSeconds());
            chatMessage.setFilePath(imageFile.getAbsolutePath());
            chatMessage.setFileSize((int) fileSize);
            messages.add(chatMessage);

            chatContentView.notifyDataChanged(true);
            sendMessage(chatMessage);
        }
    }

    /**
     * Same as sendImageFile but with type 6, which sendMessage also routes through upload.
     */
    public void sendVideoFile(File videoFile) {
        if (videoFile.exists()) {
            long fileSize = videoFile.length();
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setType(6);
            chatMessage.setContent("");
            chatMessage.setFromUserName(myNickName);
            chatMessage.setFromUserId(myUserId);
            chatMessage.setTimeSend(DateUtil.currentSeconds());
            chatMessage.setFilePath(videoFile.getAbsolutePath());
            chatMessage.setFileSize((int) fileSize);
            messages.add(chatMessage);

            chatContentView.notifyDataChanged(true);
            sendMessage(chatMessage);
        }
    }

    /**
     * Same pattern with type 9. This is also the target for any file chosen through the generic
     * file chooser.
     */
    public void sendAudioFile(File audioFile) {
        if (audioFile.exists()) {
            long fileSize = audioFile.length();
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setType(9);
            chatMessage.setContent("");
            chatMessage.setFromUserName(myNickName);
            chatMessage.setFromUserId(myUserId);
            chatMessage.setTimeSend(DateUtil.currentSeconds());
            chatMessage.setFilePath(audioFile.getAbsolutePath());
            chatMessage.setFileSize((int) fileSize);
            messages.add(chatMessage);
            chatContentView.notifyDataChanged(true);
            Log.d("roamer", "开始发送文件");
            sendMessage(chatMessage);
        }
    }

    /**
     * Latitude is stored as location_x and longitude as location_y, each as a decimal string, and
     * the address goes in the content.
     */
    public void sendLocation(double lat, double lon, String address) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setType(TYPE_LOCATION);
        chatMessage.setFromUserName(myNickName);
        chatMessage.setFromUserId(myUserId);
        chatMessage.setTimeSend(DateUtil.currentSeconds());

        chatMessage.setLocation_x(lat + "");
        chatMessage.setLocation_y(lon + "");
        chatMessage.setContent(address);
        messages.add(chatMessage);

        chatContentView.notifyDataChanged(true);
        sendMessage(chatMessage);
    }

    /**
     * A type 8 message: objectId holds the card's user id and the content holds the sender's sex
     * value as text.
     */
    public void sendUserCard(String userId) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setType(8);
        chatMessage.setFromUserName(myNickName);
        chatMessage.setFromUserId(myUserId);
        chatMessage.setTimeSend(DateUtil.currentSeconds());

        chatMessage.setObjectId(userId);
        chatMessage.setContent(MyApplication.getInstance().userProfile.getSex() + "");

        messages.add(chatMessage);
        chatContentView.notifyDataChanged(true);

        sendMessage(chatMessage);
    }

    /**
     * Request code 2 routes the gallery result to sendImageFile in onActivityResult.
     */
    @Override
    public void onPhotoAlbumClick() {
        Log.d("roamer", "clickphoto");
        ImageUtils.openGallery(this, 2);
        chatBottomView.reset();
    }

    /**
     * The image URI is kept in a field because the camera result for request code 1 does not
     * return it.
     */
    @Override
    public void onCameraClick() {
        Log.d("roamer", "clickCamera");
        cameraImageUri = ImageUtils.createImageUri(this, 1);
        ImageUtils.openCamera(this, cameraImageUri, 1);
        chatBottomView.reset();
    }

    /**
     * LocalVideoActivity is opened with action 1; its result under request code 3 must carry
     * "file_path".
     */
    @Override
    public void onVideoClick() {

        Intent intent = new Intent(context, LocalVideoActivity.class);
        intent.putExtra("action", 1);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onProfileClick() {
        Intent intent = new Intent(this, Main.class);
        Log.d("wang", "usid.getUserId..." + friend.getUserId());

        intent.putExtra(IntentKeys.audioPhoneNumberKey, friend.getUserId());
        intent.putExtra(IntentKeys.isAudioOrVideoKey, true);

        startActivity(intent);
    }

    @Override
    public void onOtherProfileClick() {
        Intent intent = new Intent(this, Main.class);
        Log.d("wang", "usid.getUserId..." + friend.getUserId());
        intent.putExtra(IntentKeys.audioPhoneNumberKey, friend.getUserId());
        intent.putExtra(IntentKeys.isAudioOrVideoKey, false);
        startActivity(intent);
    }

    /**
     * If no app can handle the chooser, the exception is swallowed and nothing happens.
     */
    @Override
    public void onFileClick() {
        Intent target = FileChooserUtils.createGetContentIntent();
        Intent intent = Intent.createChooser(target, getString(R.string.chooser_title));
        try {
            startActivityForResult(intent, 4);
        } catch (ActivityNotFoundException ex) {
        }
    }

    @Override
    public void onLocationClick() {

        Intent intent = new Intent(context, BaiduMapActivity.class);
        startActivityForResult(intent, 5);

    }

    @Override
    public void onResumeClick() {
        sendUserCard(myUserId);
    }

    /**
     * Accepts an incoming packet only when no response is needed and the sender matches the
     * friend's id, ignoring case. Returning true reports that this screen took the message;
     * otherwise false is returned.
     */
    @Override
    public boolean onMessage(String from, ChatMessage chatMessage, boolean needResp) {
        if (needResp) {
            return false;
        }
        if (friend.getUserId().compareToIgnoreCase(from) == 0) {
            messages.add(chatMessage);
            chatContentView.notifyDataChanged(true);
            return true;
        }
        return false;
    }

    /**
     * Sets the state pk on the first in-memory message whose store id equals msgId, then redraws
     * without scrolling.
     */
    @Override
    public void onProgress(int pk, int msgId) {
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage msg = messages.get(i);
            if (msgId == msg.get_id()) {
                msg.setMessageState(pk);
                chatContentView.notifyDataChanged(false);
                break;
            }
        }
    }

    /**
     * Loads one page of up to pageSize older messages, positioned by the id of the current first
     * message; 0 is passed when the list is empty. An empty page clears hasMoreMessages, which
     * turns pull-to-refresh off.
     */
    private void loadHistoryMessages(final boolean scroll2Bottom) {

        if (messages.size() > 0) {
            // 获取第一条消息
            ChatMessage msg = messages.get(0);
            firstMessageId = msg.get_id();
        } else {
            firstMessageId = 0;
        }

        // 获取历史记录
        List<ChatMessage> transFileList = ChatMessageStore.getInstance().listMessages(myUserId, friend.getUserId(), firstMessageId,
                pageSize);

        // Each of our own messages still in state 0 and more than 20 seconds old is marked failed
        // (state 2) in both the store and memory. For example, timeSend 100 with now 125 gives 25,
        // so it is marked.
        if (transFileList != null && transFileList.size() > 0) {
            // 处理未发送出去的消息
            long nowTime = System.currentTimeMillis() / 1000;
            for (int i = 0; i < transFileList.size(); i++) {
                ChatMessage msg = transFileList.get(i);

                if (msg.isMySend() && msg.getMessageState() == 0) {
                    if (nowTime - msg.getTimeSend() > 20) {
                        ChatMessageStore.getInstance().updateMessageState(myUserId, friend.getUserId(), msg.get_id(),
                                2);
                        msg.setMessageState(2);
                    }
                }

                // Each row is inserted at index 0, so the page ends up ahead of the existing
                // messages in reverse order. A page [a, b, c] followed by existing [x] becomes [c,
                // b, a, x].
                messages.add(0, msg);
            }
        } else {
            hasMoreMessages = false;
        }
        // The view update is delayed one second, so the list changes above are drawn together and
        // the pull-down spinner is ended afterwards.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                chatContentView.notifyDataChanged(scroll2Bottom);
                chatContentView.refreshComplete();
                if (!hasMoreMessages) {
                    chatContentView.setNeedRefresh(false);
                }
            }
        }, 1000);
    }

    /**
     * Paging state for loadHistoryMessages: the anchor id of the oldest loaded message, the page
     * size of 20, and whether older pages may remain.
     */
    private int firstMessageId = 0;
    private int pageSize = 20;
    private boolean hasMoreMessages = true;

    /**
     * Deletes the message at the broadcast position from the store, and from the list only if the
     * store delete succeeds. A missing extra defaults to 10000, which is treated as no position.
     */
    private BroadcastReceiver messageDeleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            Log.d("wang", "接收到广播");
            if (chatContentView != null) {
                int position = intent.getIntExtra(IntentKeys.chatRemoveMessagePositionAction, 10000);
                // Positions outside the current list are ignored, so a stale broadcast cannot
                // index past the end.
                if (position != 10000 && position >= 0 && position < messages.size()) {
                    ChatMessage msg = messages.get(position);
                    if (ChatMessageStore.getInstance().deleteMessage(myUserId, friend.getUserId(), msg)) {
                        messages.remove(position);
                        chatContentView.notifyDataChanged(true);
                        BadgeBroadcaster.send(context);
                    } else {
                        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    };

    /**
     * Routes picker results by request code. 1 is the camera, 2 the gallery and 3 a local video,
     * each sent as image or video. 4 is a chosen file sent as type 9, and 5 is a location. Codes 3
     * to 5 require RESULT_OK before anything is read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d("roamer", "进入到activityResult...");

        // Uses the URI saved in onCameraClick, since a full-size camera capture returns no data
        // intent.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d("roamer", "拍照返回...");
                if (cameraImageUri != null) {
                    sendImageFile(new File(cameraImageUri.getPath()));
                }
            }
        } else if (requestCode == 2) {
            // The gallery URI is resolved to a file path before sending; sendImageFile then does
            // nothing if the file does not exist.
            if (resultCode == Activity.RESULT_OK) {
                Log.d("roamer", "选择了一张图片...");
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    String fileSrc = ImageUtils.getRealPathFromUri(this, uri);
                    sendImageFile(new File(fileSrc));
                } else {
                    ToastUtils.show(this, R.string.c_photo_album_failed);
                }
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // The video path comes from the "file_path" extra set by LocalVideoActivity; a blank
            // or missing file shows a failure toast.
            if (data != null) {
                String filePath = data.getStringExtra("file_path");
                if (TextUtils.isEmpty(filePath)) {
                    ToastUtils.show(this, R.string.select_failed);
                } else {
                    File videoFile = new File(filePath);
                    if (videoFile.exists()) {
                        sendVideoFile(videoFile);
                    } else {
                        ToastUtils.show(this, R.string.select_failed);
                    }
                }
            }
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            // The path stays null if the URI cannot be resolved, and the failure toast below then
            // covers that case.
            String filePath = null;
            if (data != null) {
                // Get the URI of the selected file
                final Uri uri = data.getData();
                try {
                    filePath = FileChooserUtils.getPath(this, uri);
                } catch (Exception e) {
                    Log.e("roamer", "File select error", e);
                }
            }
            if (TextUtils.isEmpty(filePath)) {
                ToastUtils.show(this, R.string.select_failed);
            } else {
                File audioFile = new File(filePath);
                Log.d("roamer", audioFile.getAbsolutePath());
                if (audioFile.exists()) {
                    sendAudioFile(audioFile);
                } else {
                    ToastUtils.show(this, R.string.select_failed);
                }
            }
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            //此处的RESULT_OK是系统自定义得一个常量
            double latitude = data.getDoubleExtra("latitude", 0);
            // Missing extras default to 0, so a zero latitude or longitude, or a blank address, is
            // treated as no fix.
            double longitude = data.getDoubleExtra("longitude", 0);
            String address = data.getStringExtra("address");

            if (latitude != 0 && longitude != 0 && !TextUtils.isEmpty(address)) {
                sendLocation(latitude, longitude, address);
            } else {
                ToastUtils.show(context, "请把定位开启!");
            }
        }
    }

}
