/*
 * Shows the chat history with one friend, loaded from the server page by page. initViews reads the
 * Friend from the launching intent, sets the title, gives ChatContentView the empty message list
 * and requests the first page. Each pull-to-refresh raises pageIndex, sets loadingMore and
 * requests the next page. The callback turns every returned item into a ChatMessage added to that
 * same list and refreshes the view. On an empty, null or failed response it shows a toast and ends
 * the refresh indicator instead.
 */
package com.ixtezo.job.push.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.io.bean.HistoryMsgBean;
import com.ixtezo.job.push.io.bean.message.ChatMessage;
import com.ixtezo.job.push.io.bean.skbean.Friend;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.view.skview.ChatContentView;
import com.ixtezo.job.push.view.skview.PullDownListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_activity_chat_history)
public class HistoryMessageActivity extends BaseActivity {

    @ViewById(R.id.title_iv_back)
    ImageView backButton;
    @ViewById(R.id.title_tv_text)
    TextView titleText;

    String friendName;
    Friend friend;
    private TextView headerText;

    private ChatContentView chatContentView;

    private String userId;
    private String userNickName;

    private List<ChatMessage> messages;

    /**
     * Set on the first pull and not cleared anywhere; it only decides which toast an empty page
     * shows.
     */
    private boolean loadingMore;
    /**
     * Starts at 0, so the first load asks for page 0 and the first pull asks for page 1.
     */
    private int pageIndex;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, before the layout is set and views are bound.
        userId = MyApplication.getInstance().userProfile.getUserId();
        userNickName = MyApplication.getInstance().userProfile.getNickName();
    }

    @AfterViews
    void initViews() {

        messages = new ArrayList<>();

        // The intent must carry a Friend under "friend"; without it, getNickName below is called
        // on null.
        friend = (Friend) getIntent().getSerializableExtra("friend");
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(friend.getNickName());
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chatContentView = (ChatContentView) findViewById(R.id.chat_content_view);
        chatContentView.setToUserId(friend.getUserId());

        // messages starts empty; handleResponse adds to this same list and then calls
        // notifyDataSetChanged on the view.
        chatContentView.setData(messages);

        chatContentView.setRefreshListener(new PullDownListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Raised before the request goes out, and nothing below lowers it, so each pull
                // asks for one page further than the last.
                pageIndex++;
                loadingMore = true;
                loadHistoryMessages();
            }
        });
        loadHistoryMessages();
    }

    @Override
    protected void initData() {

    }

    private void setLoadingState(boolean loading) {

    }

    private void finishRefresh() {
        // runOnUiThread lets the network callbacks call this whatever thread they arrive on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatContentView.refreshComplete();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        // The chat view is paused before the parent onPause runs.
        chatContentView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {


        super.onResume();
    }


    /**
     * 加载历史聊天记录
     */
    private void loadHistoryMessages() {

        // Requests up to 20 messages with this friend between time 0 and now in milliseconds, at
        // the current pageIndex; for example, after two pulls pageIndex is 2.
        HttpRequestBuilder.create().url(MyApplication.getInstance().getConfigManager().historyMessageUrl).param("access_token", MyApplication.serverUrl).param("receiver", friend.getUserId()).param
                ("startTime", "0").param("endTime", "" + System.currentTimeMillis()).param("pageIndex",
                "" + pageIndex).param("pageSize", "" + 20).build().execute(new MyCallBack<HistoryMsgBean>() {
            @Override
            public void responseException(HistoryMsgBean response) {
                handleException(response);
            }

            @Override
            public void responseSuccess(HistoryMsgBean response) {
                handleResponse(response);
            }

            public void handleResponse(HistoryMsgBean httpHistoryMsgBean) {

                List<HistoryMsgBean.DataEntity> dataList = httpHistoryMsgBean.getData();

                // Three outcomes: a non-empty list is appended, a null list is reported as an
                // error, and an empty list ends the refresh with a toast.
                if (dataList != null && dataList.size() != 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        HistoryMsgBean.DataEntity dataEntity = dataList.get(i);
                        // The body arrives with &quot; escapes, which are turned back into quotes
                        // before the body is handed to ChatMessage.
                        String body = dataEntity.getBody().replaceAll("&quot;", "\"");
                        ChatMessage httpOutChatMessage = new ChatMessage(body);

                        int sender = dataEntity.getSender();
                        // The message counts as sent by this side when sender equals
                        // MyApplication.networkType; fromUserId keeps the sender as a decimal
                        // string.
                        httpOutChatMessage.setMySend(sender == MyApplication.networkType);
                        httpOutChatMessage.setFromUserId(sender + "");
                        httpOutChatMessage.setMessageState(1);
                        // New items go after those already held, in the order the server returned
                        // them.
                        messages.add(httpOutChatMessage);
                        LogUtils.log(body);
                    }


                    // View updates are posted with runOnUiThread because the callback may run off
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chatContentView.notifyDataSetChanged(true);
                            chatContentView.refreshComplete();
                        }
                    });
                } else if (dataList == null) {
                    ToastUtil.showToast(context, "获取数据出错了,请重试");
                    finishRefresh();
                } else if (dataList.size() == 0) {
                    finishRefresh();
                    if (loadingMore) {
                        ToastUtil.showToast(context, "没有更多数据了");
                    } else {
                        ToastUtil.showToast(context, "没有查询到历史聊天记录");
                    }

                }
            }

            // Failure paths show the same error toast and stop the refresh indicator, leaving
            // messages and pageIndex unchanged.
            public void handleException(HistoryMsgBean httpHistoryMsgBean) {
                ToastUtil.showToast(context, "获取数据出错了,请重试");
                finishRefresh();
            }

            @Override
            public void responseErro(Call call, Exception e) {
                ToastUtil.showToast(context, "获取数据出错了,请重试");
                finishRefresh();
            }
        });

    }


}
