package com.ixtezo.job.push.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.event.RefreshCountEvent;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.findjob.ReleasedJobActivity_;
import com.ixtezo.job.push.io.bean.NoticeListBean;
import com.ixtezo.job.push.io.bean.NoticeListBossBean;
import com.ixtezo.job.push.io.bean.Result;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.ui.adapter.NoticeListAdapter;
import com.ixtezo.job.push.utils.DensityUtils;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.view.SelfSwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 消息列表界面
 */
@EActivity(R.layout.a_activity_notice_list)
public class NoticeListActivity extends BaseActivity {

    @ViewById(R.id.lv_ptr_notice)
    SelfSwipeRefreshLayout refreshLayout;
    @ViewById(R.id.lv_notice)
    ListView listView;
    @ViewById(R.id.title_iv_back)
    ImageView backButton;
    @ViewById(R.id.iv_empty)
    ImageView emptyView;

    // 消息提示列表
    List<NoticeListBean.DataEntity> noticeList;
    /**
     * Used when the app state is not 1. For a given state, only one of the two notice lists is
     * filled.
     */
    List<NoticeListBossBean.DataEntity> bossNoticeList;
    NoticeListAdapter noticeAdapter;

    // 上拉加载更多
    private boolean loadingMore;
    /**
     * Zero-based page number. Pull-to-refresh resets it to 0, and load-more increments it before
     * requesting the next page.
     */
    private int pageIndex = 0;
    /**
     * Sent to the server as pageSize. The page-full checks below use a literal 10, so they only
     * line up while this stays 10.
     */
    private int pageSize = 10;
    public static final String EXTRA_JOB_ID = "job_id";
    public static final String EXTRA_BOSS_USER_ID = "boss_user_id";

    /**
     * Handler message codes. MSG_EMPTY clears both lists, and MSG_LOADED keeps whatever the
     * callback stored.
     */
    private static final int MSG_EMPTY = 100;
    private static final int MSG_LOADED = 101;

    @Override
    protected void initData() {

    }

    /**
     * Posted to the UI thread because this is called from the HTTP callbacks.
     */
    private void showEmpty() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        });
    }

    @Click(R.id.title_iv_back)
    void onBackClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                this.finish();
                break;
        }
    }

    @AfterViews
    void initViews() {
        // Sent every time the screen opens, separately from loading the list.
        markNoticesRead();
        // 消息列表适配器
        if (MyApplication.getAppState() == 1) {
            // The adapter gets the list while it is still null. The handler later passes the
            // loaded list via setItems()/setBossItems().
            noticeAdapter = new NoticeListAdapter(noticeList, NoticeListActivity.this, MyApplication.getAppState());
        } else {
            noticeAdapter = new NoticeListAdapter(bossNoticeList, this, MyApplication.getAppState());
        }
        // 设置下拉刷新进度条颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // 设置刷新指示器到顶部距离
        refreshLayout.setProgressViewEndTarget(true, DensityUtils.dp2px(this, 130.0F));
        refreshLayout.setOnRefreshListener(new NoticeListActivity.RefreshListener());
        refreshLayout.setOnButtomRefreshListener(new NoticeListActivity.LoadMoreListener());
        listView.setAdapter(noticeAdapter);

        // Only app state 1 reacts to taps. In the other state, tapping a row does nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (MyApplication.getAppState() == 1) {
                    if (noticeList != null) {
                        NoticeListBean.DataEntity data = noticeList.get(position);
                        data.getOpId();
                        String bossUserId = data.getUserId() + "";
                        Intent intent = ReleasedJobActivity_.intent(context).get();
                        intent.putExtra(EXTRA_BOSS_USER_ID, bossUserId);
                        startActivity(intent);
                    }
                }
            }
        });

        // The first load waits for the first layout pass, so the refresh spinner can be shown. The
        // listener removes itself so this happens only once.
        final ViewGroup content = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        final View view = content.getChildAt(0);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(16)
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                refreshLayout.setRefreshing(true);

                MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {// 刷新操作
                        if (MyApplication.getAppState() == 1) {
                            loadGeekNotices();
                        } else {
                            loadBossNotices();
                        }
                    }
                }, 1000);
            }
        });

    }

    // 清空对应的消息提示（打开消息界面即重置消息）
    private void markNoticesRead() {
        // Resets the notice count on the server. On success it posts RefreshCountEvent so other
        // screens refresh their counts. Failures are only logged.
        HttpRequestBuilder.get().url(MyApplication.getInstance().getConfigManager().resetNoticeUrl)
                .addParams("access_token", MyApplication.serverUrl)
                .build().execute(new MyCallBack<Result>() {
            @Override
            public void responseException(Result o) {
                onNoticeResetError(o);
            }

            @Override
            public void responseSuccess(Result o) {// 更新通知数量
                onNoticeReset(o);
            }

            public void onNoticeReset(Result result) {
                // 更新首页通知数量;
                EventBus.getDefault().post(new RefreshCountEvent("event_refresh_count_message"));
            }

            public void onNoticeResetError(Result result) {
                LogUtils.log("重置通知异常" + result.getResultMsg());
            }

            @Override
            public void responseErro(Call call, Exception e) {
                LogUtils.log("重置通知错误:" + e.toString());
            }
        });
    }

    /**
     * 下拉刷新
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {// 刷新操作
            // Starting again from page 0. Because loadingMore is false here, the response replaces
            // the list instead of appending to it.
            pageIndex = 0;
            // 加载通知数据
            if (MyApplication.getAppState() == 1) {// 牛人端，加载老板发布消息
                loadGeekNotices();
            } else {// 老板端
                loadBossNotices();
            }
        }
    }

    private class LoadMoreListener implements SelfSwipeRefreshLayout.OnLoadMoreListener {

        @Override
        public void onLoadMore() {
            if (MyApplication.getAppState() == 1) {// 牛人端，加载老板发布消息
                if (noticeList != null) {
                    // Asks for another page only when every page so far came back full. Example:
                    // pageIndex 0 with 10 items gives 10 >= 10, so page 1 is loaded. With 7 items
                    // there is nothing more, so loading stops. pageIndex 1 with 20 items loads
                    // page 2.
                    if (noticeList.size() >= (pageIndex + 1) * 10) {
                        refreshLayout.setLoading(true);
                        pageIndex += 1;
                        // Set before the request so the callback knows to append this page.
                        loadingMore = true;
                        loadGeekNotices();
                    } else {
                        refreshLayout.setLoading(false);
                    }
                } else {
                    refreshLayout.setLoading(false);
                }
            } else {// 老板端
                if (bossNoticeList != null) {
                    if (bossNoticeList.size() >= (pageIndex + 1) * 10) {
                        refreshLayout.setLoading(true);
                        // Set before the request so the callback knows to append this page.
                        loadingMore = true;
                        pageIndex += 1;
                        loadBossNotices();
                    } else {
                        refreshLayout.setLoading(false);
                    }
                } else {
                    refreshLayout.setLoading(false);
                }
            }
        }
    }

    /**
     * 老板端，加载通知列表
     */
    private void loadBossNotices() {
        HttpRequestBuilder.post()
                .url(MyApplication.getInstance().getConfigManager().noticeListUrl)
                .addParams("access_token", MyApplication.serverUrl)
                .addParams("pageIndex", "" + pageIndex).
                        addParams("pageSize", "" + pageSize)
                .build().execute(new MyCallBack<NoticeListBossBean>() {
            @Override
            public void responseException(NoticeListBossBean o) {
                handleBossError(o);
            }

            @Override
            public void responseSuccess(NoticeListBossBean o) {
                handleBossNotices(o);
            }

            public void handleBossNotices(NoticeListBossBean bean) {
                Message msg = Message.obtain();
                // If the bean is null, no message is sent and the list is left unchanged.
                if (bean != null) {
                    List<NoticeListBossBean.DataEntity> dataEntityList = bean.getData();
                    // An empty page shows the empty view only when there is no earlier list. An
                    // empty load-more result leaves the existing rows on screen.
                    if (dataEntityList == null || dataEntityList.size() == 0) {
                        if (bossNoticeList == null) {
                            LogUtils.log("无数据,size===0,,,,,,");
                            // 显示空界面
                            showEmpty();
                        }
                    } else {
                        showList();
                    }
                    // 上拉加载更多逻辑处理
                    if (loadingMore == true && bossNoticeList != null) {
                        // pageIndex has already been incremented. Example: when fetching page 1,
                        // the list must already hold at least 1 × 10 = 10 rows before the new rows
                        // are added.
                        if (bossNoticeList.size() >= pageIndex * 10) {
                            LogUtils.log("添加数据完成...................................");
                            bossNoticeList.addAll(dataEntityList);
                        }
                        refreshLayout.setLoading(false);
                    } else {
                        // First load or refresh: the response becomes the whole list.
                        bossNoticeList = dataEntityList;
                    }
                    // Cleared after every successful response, so the next request replaces the
                    // list unless load-more sets the flag again.
                    loadingMore = false;

                    msg.what = MSG_LOADED;
                    handler.sendMessage(msg);
                }
            }

            // A server error sends MSG_EMPTY, which clears both lists.
            public void handleBossError(NoticeListBossBean bean) {
                Message msg = Message.obtain();
                msg.what = MSG_EMPTY;
                handler.sendMessage(msg);
            }

            @Override
            public void responseErro(Call call, Exception e) {
                Message msg = Message.obtain();
                msg.what = MSG_EMPTY;
                handler.sendMessage(msg);
            }

        });
    }

    /**
     * 请求通知公告列表,牛人端获取老板发布的通知消息列表信息
     */
    private void loadGeekNotices() {
        HttpRequestBuilder.post()
                .url(MyApplication.getInstance().getConfigManager().noticeListUrl)
                .addParams("access_token", MyApplication.serverUrl)
                .addParams("pageIndex", "" + pageIndex).
                        addParams("pageSize", "" + pageSize)
                .build().execute(new MyCallBack<NoticeListBean>() {
            @Override
            public void responseException(NoticeListBean o) {
                handleGeekError(o);
            }

            @Override
            public void responseSuccess(NoticeListBean o) {
                handleGeekNotices(o);
            }

            public void handleGeekNotices(NoticeListBean bean) {
                Message msg = Message.obtain();
                if (bean != null) {
                    List<NoticeListBean.DataEntity> dataEntityList = bean.getData();
                    if (dataEntityList == null || dataEntityList.size() == 0) {
                        if (noticeList == null) {
                            LogUtils.log("无数据,size===0,,,,,,");
                            // 显示空界面
                            showEmpty();
                        }
                    } else {
                        showList();
                    }
                    // 上拉加载更多逻辑处理
                    if (loadingMore == true && noticeList != null) {
                        // Example: when fetching page 2, the list must already hold at least 20
                        // rows before the new rows are added.
                        if (noticeList.size() >= pageIndex * 10) {
                            LogUtils.log("添加数据完成...................................");
                            noticeList.addAll(dataEntityList);
                        }
                        refreshLayout.setLoading(false);
                    } else {
                        noticeList = dataEntityList;
                    }
                    // Cleared after every successful response, so the next request replaces the
                    // list unless load-more sets the flag again.
                    loadingMore = false;
                    msg.what = MSG_LOADED;
                    handler.sendMessage(msg);
                }
            }

            public void handleGeekError(NoticeListBean bean) {
                Message msg = Message.obtain();
                msg.what = MSG_EMPTY;
                handler.sendMessage(msg);
            }

            @Override
            public void responseErro(Call call, Exception e) {
                Message msg = Message.obtain();
                msg.what = MSG_EMPTY;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Runs on the thread that created the activity. Every message stops the spinner and hands the
     * adapter the list for the current app state. The app state is read again on each message
     * rather than cached.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshLayout.setRefreshing(false);
            switch (msg.what) {
                case MSG_EMPTY:
                    noticeList = null;
                    bossNoticeList = null;
                    refreshLayout.setRefreshing(false);
                    break;
                case MSG_LOADED:
                    // 加载完成
                    refreshLayout.setRefreshing(false);
                    break;
            }
            // 更新列表数据
            if (MyApplication.getAppState() == 1) {
                noticeAdapter.setItems(noticeList);
            } else {
                noticeAdapter.setBossItems(bossNoticeList);
            }
            noticeAdapter.notifyDataSetChanged();
        }
    };
}
