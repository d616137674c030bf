package com.ixtezo.job.push.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.EasyFragment;
import com.ixtezo.job.push.broadcast.BadgeBroadcaster;
import com.ixtezo.job.push.data.ChatMessageStore;
import com.ixtezo.job.push.data.CountDao;
import com.ixtezo.job.push.data.FriendDao;
import com.ixtezo.job.push.event.RefreshCountEvent;
import com.ixtezo.job.push.io.bean.AppCountBean;
import com.ixtezo.job.push.io.bean.skbean.Count;
import com.ixtezo.job.push.io.bean.skbean.Friend;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.model.FriendTopComparator;
import com.ixtezo.job.push.model.cache.ImageLoaderHelper;
import com.ixtezo.job.push.model.message.ChatActivity;
import com.ixtezo.job.push.model.sort.PinyinUtil;
import com.ixtezo.job.push.model.sort.SortModel;
import com.ixtezo.job.push.utils.ContentFormatter;
import com.ixtezo.job.push.utils.DateUtil;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.StringUtils;
import com.ixtezo.job.push.utils.ViewFinder;
import com.ixtezo.job.push.view.skview.ClearEditText;
import com.ixtezo.job.push.view.skview.PullToRefreshSlideListView;
import com.ixtezo.job.push.view.slideview.BaseSlideAdapter;
import com.ixtezo.job.push.view.slideview.SlideListView;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class MessageFragment extends EasyFragment {
    private static final String TAG = "MessageFragment:";
    TextView countText;
    TextView descText;
    View pointView;
    private Activity activity;
    private PullToRefreshSlideListView refreshList;
    public static int unreadTotal;
    private boolean resumeRefresh = true;
    private boolean avatarAnimate;
    private ClearEditText searchEdit;
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initData(Bundle savedInstanceState, boolean isFirst) {
        if (isFirst) {
            initViews();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        getActivity().registerReceiver(updateReceiver, new IntentFilter("com.ixtezo.job.push.action.msg_ui_update"));
    }

    /**
     * 从服务器获取数量
     */
    private void loadCountFromServer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpRequestBuilder.create()
                        .url(MyApplication.getInstance().getConfigManager().appCountUrl)
                        .param("access_token", MyApplication.serverUrl)
                        .build().enqueue(new MyCallBack<AppCountBean>() {
                    @Override
                    public void responseException(AppCountBean data) {
                        handleException(data);
                    }

                    @Override
                    public void responseSuccess(AppCountBean data) {
                        handleSuccess(data);
                    }

                    public void handleSuccess(AppCountBean appCountBean) {
                        LogUtils.log("resultString:_____________" + resultString);
                        //保存红点到本地
                        saveAppCount(appCountBean);
                    }

                    public void handleException(AppCountBean e) {
                        LogUtils.log("AppCountBean:" + e.getResultMsg());
                    }

                    @Override
                    public void responseErro(Call call, Exception e) {
                        LogUtils.log("MessageFragment:获取通知失败...");
                    }
                });
            }
        }).start();
    }

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (action.equals("com.ixtezo.job.push.action.msg_ui_update")) {
                // 信息未读
                if (isResumed()) {
                    loadFriends();
                } else {
                    resumeRefresh = true;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(updateReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        count = MyApplication.getInstance().getCount(MyApplication.networkType);
        updateHeader(count);
        LogUtils.log("MessageFragment:....onreusme....");
        if (resumeRefresh) {
            resumeRefresh = false;
            loadFriends();
        }

    }

    public void onEventMainThread(RefreshCountEvent event) {
        String eventKey = event.getEventKey();
        if (eventKey != null && eventKey.equals("event_refresh_count_message")) {
            loadCountFromServer();
        } else if (eventKey != null && eventKey.equals("event_refresh_message")) {
            loadFriends();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log("MessageFragment:___onpause");

    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log("MessageFragment:___onstart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.log("MessageFragment:___onstop");
    }

    /**
     * 保存AppCount到本地
     */
    private void saveAppCount(AppCountBean appCountBean) {
        AppCountBean.DataEntity appData = appCountBean.getData();
        if (appData != null) {
            Count muc = MyApplication.getInstance().getCount(MyApplication.networkType);
            muc.setUserId(MyApplication.networkType);
            muc.setBj(appData.getBj());
            muc.setBr(appData.getBr());
            muc.setIj(appData.getIj());
            muc.setInterest(appData.getInterest());
            muc.setIr(appData.getIr());
            muc.setJob(appData.getJob());
            muc.setNj(appData.getNj());
            muc.setNu(appData.getNu());
            muc.setRanking(appData.getRanking());
            muc.setResume(appData.getResume());
            muc.setTalk(appData.getTalk());
            CountDao.getInstance().replace(muc);
        }
    }

    Count count;
    ForegroundColorSpan greenSpan;
    SpannableStringBuilder highlightText;

    private void updateHeader(Count count) {
        LogUtils.log("初始化headview____");
        pointView.setVisibility(View.GONE);
        if (count != null) {
            if (MyApplication.getAppState() == 1) {  //牛人
                int newMsgCount = count.getNj(); //新的职位
                int redMsgCount = count.getBr();//boss查看我的简历
                int newMarkCount = count.getIr();//boss对我感兴趣
                if (newMsgCount == 0 && redMsgCount == 0 && newMarkCount == 0) {
                    descText.setText("暂时没有新通知");
                    countText.setVisibility(View.GONE);
                    MessageFragment.unreadTotal = 0;
                    BadgeBroadcaster.setBadgeCount(getActivity(), MessageFragment.unreadTotal);
                } else {
                    String newMsgCountStr = newMsgCount == 0 ? "" : "" + newMsgCount + "人发布了新的职位,";
                    String redMsgCountStr = redMsgCount == 0 ? "" : "" + redMsgCount + "人查看了您的简历,";
                    String newMarkCountStr = newMarkCount == 0 ? "" : "" + newMarkCount + "人对您的简历感兴趣,";
                    countText.setVisibility(View.VISIBLE);
                    MessageFragment.unreadTotal = newMsgCount+redMsgCount+newMarkCount;
                    countText.setText(MessageFragment.unreadTotal+"");
                    descText.setText(newMsgCountStr + redMsgCountStr + newMarkCountStr);
                    BadgeBroadcaster.setBadgeCount(getActivity(), MessageFragment.unreadTotal);
                }
            } else {//boss
                int redCount = count.getBj(); //我发布的职位被浏览了
                int blueCount = count.getIj();//对方对我的职位感兴趣
                int newCount = count.getNu();//新朋友
                if (redCount == 0 && blueCount == 0 && newCount == 0) {
                    descText.setText("暂时没有新通知");
                    countText.setVisibility(View.GONE);
                    MessageFragment.unreadTotal = 0;
                    BadgeBroadcaster.setBadgeCount(getActivity(), MessageFragment.unreadTotal);
                } else {
                    String redStr = redCount == 0 ? "" : "" + redCount + "人查看了您发布的职位,";
                    String blueStr = blueCount == 0 ? "" : "" + blueCount + "人对您的职位感兴趣,";
                    String newStr = newCount == 0 ? "" : "" + newCount + "人刚刚加入,";
                    MessageFragment.unreadTotal = redCount+blueCount+newCount;
                    countText.setVisibility(View.VISIBLE);
                    countText.setText(MessageFragment.unreadTotal+"");
                    descText.setText(redStr + blueStr + newStr);
                    BadgeBroadcaster.setBadgeCount(getActivity(), MessageFragment.unreadTotal);
                }
            }

        }
    }

    private List<SortModel<Friend>> allFriends = new ArrayList<SortModel<Friend>>();
    private List<SortModel<Friend>> filteredFriends = new ArrayList<SortModel<Friend>>();
    private MessageAdapter adapter;

    private void initViews() {
        searchEdit = (ClearEditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 根据输入框输入值的改变来过滤搜索
                final String search = searchEdit.getText().toString().trim().toUpperCase();
                filteredFriends.clear();
                if (allFriends != null && allFriends.size() > 0) {
                    for (int i = 0; i < allFriends.size(); i++) {
                        SortModel<Friend> friend = allFriends.get(i);
                        if (TextUtils.isEmpty(search) || friend.getPinyin().startsWith(search)
                                || friend.getLetter().startsWith(search)
                                || friend.getData().getShowName().startsWith(search)) {
                            filteredFriends.add(friend);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        refreshList = (PullToRefreshSlideListView) findViewById(R.id.pull_refresh_list);
        refreshList.setShowIndicator(false);
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new MessageAdapter(getActivity());
        ((SlideListView) refreshList.getRefreshableView()).setAdapter(adapter);
        
        View view = View.inflate(getActivity(), R.layout.a_item_notice, null);
        RelativeLayout item_notice = (RelativeLayout) view.findViewById(R.id.item_notice);
        countText = (TextView) view.findViewById(R.id.tv_contacts_count);
        descText = (TextView) view.findViewById(R.id.tv_contact_desc);
        pointView = view.findViewById(R.id.v_contacts_point);

        item_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent().setClassName(getActivity(), "com.ixtezo.job.push.ui.NoticeListActivity_"));
            }
        });
        ((SlideListView) refreshList.getRefreshableView()).addHeaderView(view);

        refreshList.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<SlideListView>() {

                    @Override
                    public void onRefresh(PullToRefreshBase<SlideListView> refreshView) {
                        loadFriends();
                        //刷新红点
                        loadCountFromServer();
                    }

                }

        );
        ((SlideListView) refreshList.getRefreshableView()).setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view2, int position, long id) {

                LogUtils.log("MessageFragment:position__" + position);
                if (position != 1) {
                    Friend friend = (Friend) parent.getItemAtPosition(position);
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("friend", friend);
                    startActivity(intent);
                    // 重置这个好友的未读状态
                    if (friend.getUnReadNum() > 0) {
                        BadgeBroadcaster.updateBadge(getActivity(), false,
                                friend.getUnReadNum());
                        friend.setUnReadNum(0);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        });
        count = MyApplication.getInstance().getCount(MyApplication.networkType);
        updateHeader(count);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
    }

    private void loadFriends() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                final String the = MyApplication.getInstance().userProfile.getUserId();
                long time = System.currentTimeMillis();
                final List<Friend> friends = FriendDao.getInstance().listFriends(the);
                // 对list进行排序
                Collections.sort(friends, new FriendTopComparator());
                long time2 = System.currentTimeMillis();
                long freeTime = 200 - (time2 - time);
                freeTime = freeTime >= 0 ? freeTime : 0;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        allFriends.clear();
                        filteredFriends.clear();
                        // 根据输入框输入值的改变来过滤搜索
                        final String search = searchEdit.getText().toString().trim().toUpperCase();
                        if (friends != null && friends.size() > 0) {
                            for (int i = 0; i < friends.size(); i++) {
                                SortModel<Friend> item = new SortModel<Friend>();
                                item.setData(friends.get(i));
                                fillSortKeys(item);
                                allFriends.add(item);

                                if (TextUtils.isEmpty(search) || item.getPinyin().startsWith(search)
                                        || item.getLetter().startsWith(search)
                                        || item.getData().getShowName().startsWith(search)) {
                                    filteredFriends.add(item);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        refreshList.onRefreshComplete();
                    }
                }, freeTime);

            }

        }).start();
    }

    private final void fillSortKeys(SortModel<Friend> item) {
        Friend friend = item.getData();

        if (friend != null) {
            String str = friend.getShowName();
            String py = PinyinUtil.toPinyin(str);

            if (TextUtils.isEmpty(py)) {
                item.setLetter("#");
                item.setName("#");
                item.setPinyin("#");
            } else {
                String letter = Character.toString(py.charAt(0));
                item.setLetter(py);
                item.setName(letter);
                item.setPinyin(PinyinUtil.toPinyinInitial(str));
            }
        }
    }

    private void deleteFriend(String the, SortModel<Friend> item) {
        Friend friend = item.getData();
        if (friend.getUnReadNum() > 0) {
            BadgeBroadcaster.updateBadge(getActivity(), false,
                    friend.getUnReadNum());
        }

        filteredFriends.remove(item);
        allFriends.remove(item);
        adapter.notifyDataSetChanged();

        FriendDao.getInstance().removeFriend(the, friend.getUserId());
        ChatMessageStore.getInstance().dropTable(the, friend.getUserId());
    }

    public void sendGroupUpdateBroadcast() {
        Intent intent = new Intent("com.ixtezo.job.push.action.muc_group.update");
        getActivity().sendBroadcast(intent);
    }

    private void onFriendClick(final String the, SortModel<Friend> item) {

    }

    public class MessageAdapter extends BaseSlideAdapter {

        public MessageAdapter(final Context context) {
            super(context);
            greenSpan = new ForegroundColorSpan(context.getResources().getColor(
                    R.color.app_green));
        }

        @Override
        public int getCount() {
            return filteredFriends.size();
        }

        @Override
        public Object getItem(final int position) {
            return filteredFriends.get(position).getData();
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public int getFrontViewId(final int position) {
            return R.layout.row_nearly_message;
        }

        @Override
        public int getLeftBackViewId(final int position) {
            return 0;
        }

        @Override
        public int getRightBackViewId(final int position) {
            return R.layout.row_item_delete;
        }

        @Override
        public SlideListView.SlideMode getSlideMode(final int position) {
            Friend friend = (Friend) getItem(position);
            if (friend != null) {
                if (friend.getUserId().equals("10000")) {
                    return SlideListView.SlideMode.NONE;
                } else if (friend.getUserId().equals("10001")) {
                    return SlideListView.SlideMode.NONE;
                }
            }
            return super.getSlideMode(position);
        }

        @Override
        public View getView(final int position, View view, final ViewGroup parent) {
            if (view == null) {
                view = createConvertView(position);
            }

            CircleImageView cv_head = (CircleImageView) ViewFinder.findViewCached(view, R.id.avatar_img);
            TextView num_tv = (TextView) ViewFinder.findViewCached(view, R.id.num_tv);
            TextView nick_name_tv = (TextView) ViewFinder.findViewCached(view, R.id.nick_name_tv);
            TextView content_tv = (TextView) ViewFinder.findViewCached(view, R.id.content_tv);
            TextView time_tv = (TextView) ViewFinder.findViewCached(view, R.id.time_tv);
            TextView delete_tv = (TextView) ViewFinder.findViewCached(view, R.id.delete_tv);
            final Friend friend = (Friend) filteredFriends.get(position).getData();
            if (friend.getRoomFlag() == 0) {
                if(friend.getUserId().equals("10000")){
                    cv_head.setImageResource(R.mipmap.xiaomishu);
                }else if(friend.getUserId().equals("10001")){
                    cv_head.setImageResource(R.drawable.im_new_friends);
                }else {
                    if (avatarAnimate == true) {
                        ImageLoaderHelper.getInstance().displayImageAndRefresh(MyApplication.getAppState() == 2?
                                friend.getUserId():(Integer.parseInt(friend.getUserId())-1)+"",cv_head,true,true);
                        avatarAnimate = false;
                    } else {
                        ImageLoaderHelper.getInstance().displayImage(MyApplication.getAppState() == 2?
                                friend.getUserId():(Integer.parseInt(friend.getUserId())-1)+"",cv_head,true);
                    }
                }
            } else {
                // set default group head
                if (TextUtils.isEmpty(friend.getRoomCreateUserId())) {
                    cv_head.setImageResource(R.drawable.muc_icons);
                } else {
                    cv_head.setImageResource(R.drawable.muc_icons);
                }
            }
            String companyName = null;
            if(MyApplication.getAppState()==1){
                companyName =  friend.getCompanyName();
            }
            if (TextUtils.isEmpty(companyName)) {
                nick_name_tv.setText(friend.getNickName());
            } else {
                String highText = friend.getNickName()+" @"+companyName;
                int startIndex = highText.indexOf("@");
                highlightText = new SpannableStringBuilder(highText);
                highlightText.setSpan(greenSpan, startIndex,
                        highText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                nick_name_tv.setText(highlightText);
            }

            if (friend.getTimeSend() != 0) {
                time_tv.setText(DateUtil.friendlyTime(getActivity(),
                        friend.getTimeSend()));
            }
            content_tv.setText(friend.getType() == 1 ? ContentFormatter
                    .formatText(StringUtils.normalize(friend.getContent())
                                    .replaceAll("\n", "\r\n"),
                            true)
                    : (friend.getType()==13)?(MyApplication.getAppState()==1?
                            "boss请求交换联系方式":"牛人请求交换联系方式"):((friend.getType()==14)?
                            (MyApplication.getAppState()==1?
                            "boss回复了您的交换联系方式请求":"牛人回复了您的交换联系方式请求")
                            :(friend.getType()==23)?(MyApplication.getAppState()==1?
                            "boss请求交换微信":"牛人请求交换微信")
                            :((friend.getType()==24)?
                            (MyApplication.getAppState()==1?
                                    "boss回复了您的交换微信请求":"牛人回复了您的交换微信请求")
                            :(friend.getType() == 11
                            ? (MyApplication.getAppState() == 2?
                            "牛人查看了您的职位,赶紧牛人聊聊吧!":"boss接收到了您的职位沟通意向,赶紧和boss聊聊吧!")
                            :(friend.getType() == 12
                            ? (MyApplication.getAppState() == 1?
                            "boss查看了您的简历,赶紧和boss聊聊吧":"牛人接收到了您的职位沟通意向,赶紧和牛人聊聊吧")
                            : friend.getContent())))));

            if (friend.getUnReadNum() > 0) {
                num_tv.setText(friend.getUnReadNum() >= 99 ? "99+" : ""
                        + friend.getUnReadNum());
                num_tv.setVisibility(View.VISIBLE);
            } else {
                num_tv.setVisibility(View.GONE);
            }
            delete_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    final String the = MyApplication.getInstance().userProfile
                            .getUserId();
                    if (friend.getRoomFlag() == 0) {
                        // delete this chatting
                        if (friend.getUnReadNum() > 0) {
                            BadgeBroadcaster.updateBadge(getActivity(), false,
                                    friend.getUnReadNum());
                        }

                        SortModel<Friend> item = filteredFriends.get(position);
                        filteredFriends.remove(item);
                        allFriends.remove(item);
                        adapter.notifyDataSetChanged();

                        FriendDao.getInstance().markAsRead(the, friend.getUserId());
                        FriendDao.getInstance().removeFriend(the,
                                friend.getUserId());

                        ChatMessageStore.getInstance().dropTable(the,
                                friend.getUserId());
                    } else {
                        onFriendClick(the, filteredFriends.get(position));
                    }

                }
            });
            return view;
        }

    }


}
