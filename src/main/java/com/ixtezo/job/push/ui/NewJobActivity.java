/*
 * Shows one list, either new jobs or new candidates, chosen by the application state, where 1
 * selects jobs. After the first layout pass the spinner is shown and, one second later, a page of
 * ten items is requested. Pull-to-refresh repeats that request after two seconds. The network
 * callbacks store the returned list in jobList or geekList and post code 101 or 103 to the
 * handler, which hides the spinner and passes the current list to whichever adapter exists.
 * Tapping a row opens a detail screen using ids from the tapped entry.
 */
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
import android.widget.TextView;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.boss.GeekResumeDetailActivity_;
import com.ixtezo.job.push.findjob.JobDetailActivity_;
import com.ixtezo.job.push.io.bean.FindGeekInfoBean;
import com.ixtezo.job.push.io.bean.FindJobBean;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.ui.adapter.FindGeekAdapter;
import com.ixtezo.job.push.ui.adapter.FindJobAdapter;
import com.ixtezo.job.push.utils.DensityUtils;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.view.SelfSwipeRefreshLayout;

import java.util.List;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_activity_interest_job)
public class NewJobActivity extends BaseActivity {

    @ViewById(R.id.title_iv_back)
    ImageView backButton;
    @ViewById(R.id.title_tv_text)
    TextView titleText;
    @ViewById(R.id.ssrf_list_interest_job)
    SelfSwipeRefreshLayout refreshLayout;
    @ViewById(R.id.lv_interest_job)
    ListView listView;
    @ViewById(R.id.iv_empty)
    ImageView emptyView;

    /**
     * Null until a successful response arrives. Each response replaces it entirely, and code 103
     * sets it back to null, so every reader checks for null first.
     */
    List<FindJobBean.DataEntity> jobList;// 职位数据
    List<FindGeekInfoBean.DataEntity> geekList;// 牛人数据
    FindJobAdapter jobAdapter;
    FindGeekAdapter geekAdapter;

    /**
     * This class only reads it. Because it is public static, its value is shared by every instance
     * and sent as the page number in both requests.
     */
    public static int pageIndex = 0;

    /**
     * Read once in initViews. It decides which adapter exists, which URL is requested and which
     * detail screen a tap opens.
     */
    int listType;// 1 为职位列表，否则为牛人列表

    public static final String EXTRA_JOB_ID = "job_id";

    @Override
    protected void initData() {

    }

    @AfterViews
    void initViews() {
        // Only the adapter that matches this value is created below. Every later branch tests
        // listType again, so the other adapter field stays null and is never touched.
        this.listType = MyApplication.getAppState();
        titleText.setText(listType == 1 ? "新职位" :
                "新牛人");
        // 设置下拉刷新进度条颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // 设置刷新指示器到顶部距离
        refreshLayout.setProgressViewEndTarget(true, DensityUtils.dp2px(context, 130.0F));

        if (listType == 1) {
            // Built while jobList is still null. The rows arrive later, when the handler calls
            // setItems.
            jobAdapter = new FindJobAdapter(jobList, context);
            listView.setAdapter(jobAdapter);
        } else {
            geekAdapter = new FindGeekAdapter(geekList, context);
            listView.setAdapter(geekAdapter);
        }

        // 下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs 2000 ms after the pull on the application handler. notifyDataSetChanged
                // fires right after the request is sent, before any response, so it only redraws
                // the current data. The fresh rows come through the handler.
                MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {// 刷新操作
                        if (listType == 1) {
                            loadJobList();
                            jobAdapter.notifyDataSetChanged();
                        } else {
                            loadGeekList();
                            geekAdapter.notifyDataSetChanged();
                        }
                        // Hides the spinner as soon as the request is sent. The handler hides it
                        // again when a result or an error arrives.
                        refreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listType == 1) {
                    // A tap does nothing while the list is null, for example before the first load
                    // or after code 103. The position is used directly as an index into the same
                    // list the adapter holds.
                    if (jobList != null) {
                        Intent intent = JobDetailActivity_.intent(context).get();
                        intent.putExtra("job_id", jobList.get(position).getJobId());
                        intent.putExtra("is_intent_taskid", true);
                        startActivity(intent);
                    }
                } else {
                    if (geekList != null) {// 当前职位下的牛人详情
                        LogUtils.log("dianji l  _______");
                        Intent intent = GeekResumeDetailActivity_.intent(context).get();
                        FindGeekInfoBean.DataEntity entity = geekList.get(position);
                        intent.putExtra("is_intent_taskid", true);
                        intent.putExtra("userId", entity.getUserId());
                        // The expected job id is the entry of MyApplication.pushAliases at
                        // JobMainActivity.selectedJobIndex. Both are static values read at the
                        // moment of the tap.
                        intent.putExtra("expect_job_id", MyApplication.pushAliases.get(JobMainActivity
                                .selectedJobIndex));
                        startActivity(intent);
                    }
                }
            }
        });
        watchLayoutReady();
    }

    /**
     * 加载牛人列表数据
     */
    private void loadGeekList() {
        // GET request with the new-candidate URL from the config manager, MyApplication.serverUrl
        // sent as access_token, the shared pageIndex and a fixed page size of 10.
        HttpRequestBuilder.get().url(MyApplication.getInstance()
                .getConfigManager().newGeekListUrl)
                .addParams("access_token", MyApplication.serverUrl)
                .addParams("pageIndex", "" + pageIndex)
                .addParams("pageSize", "10")
                .build().execute(new MyCallBack<FindGeekInfoBean>() {
            @Override
            public void responseException(FindGeekInfoBean o) {
                handleGeekError(o);
            }

            @Override
            public void responseSuccess(FindGeekInfoBean o) {
                handleGeekList(o);
            }

            // Stores the response's data list in geekList, then posts 101 so the main-thread
            // handler updates the adapter.
            public void handleGeekList(FindGeekInfoBean findGeekInfoBean) {
                Message msg = Message.obtain();
                msg.what = 101;
                geekList = findGeekInfoBean.getData();
                handler.sendMessage(msg);
            }

            // Posts 103, and the handler then clears both lists, so the screen becomes empty.
            public void handleGeekError(FindGeekInfoBean findGeekInfoBean) {
                Message msg = Message.obtain();
                msg.what = 103;
                handler.sendMessage(msg);
            }

            @Override
            public void responseErro(Call call, Exception e) {
                // Connection failure shows a toast and is then handled like an error response,
                // with code 103.
                ToastUtil.showToast(NewJobActivity.this.context, "连接服务器失败");
                Message msg = Message.obtain();
                msg.what = 103;
                handler.sendMessage(msg);
            }
        });
    }

    private void watchLayoutReady() {
        final ViewGroup content = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        final View view = content.getChildAt(0);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(16)
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                refreshLayout.setRefreshing(true);

                // The first load starts one second after the layout pass. The spinner stays
                // visible until the handler receives 101 or 103.
                MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {// 刷新操作
                        if (listType == 1) {
                            loadJobList();
                        } else {
                            loadGeekList();
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * 加载职位列表数据
     */
    private void loadJobList() {
        // Same request as loadGeekList but with the new-job URL. Its result goes to jobList.
        HttpRequestBuilder.get().url(MyApplication.getInstance()
                .getConfigManager().newJobListUrl).addParams("access_token", MyApplication.serverUrl)
                .addParams("pageIndex", "" + pageIndex)
                .addParams("pageSize", "10")
                .build().execute(new MyCallBack<FindJobBean>() {
            @Override
            public void responseException(FindJobBean o) {
                handleJobError(o);
            }

            @Override
            public void responseSuccess(FindJobBean o) {
                handleJobList(o);
            }

            // If the bean is null, no message is sent, so the spinner keeps showing and jobList is
            // left as it was.
            public void handleJobList(FindJobBean findJobBean) {
                Message msg = Message.obtain();
                if (findJobBean != null) {
                    msg.what = 101;
                    jobList = findJobBean.getData();
                    handler.sendMessage(msg);
                }
            }

            // Posts 103, which also nulls geekList, although only jobList is shown in job mode.
            public void handleJobError(FindJobBean findJobBean) {
                Message msg = Message.obtain();
                msg.what = 103;
                handler.sendMessage(msg);
            }

            @Override
            public void responseErro(Call call, Exception e) {
                ToastUtil.showToast(NewJobActivity.this.context, "连接服务器失败");
                Message msg = Message.obtain();
                msg.what = 103;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so messages are
     * handled on the main thread. That is why callbacks send messages instead of touching views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message hides the spinner, whatever its code.
            refreshLayout.setRefreshing(false);
            switch (msg.what) {
                case 101:
                    refreshLayout.setRefreshing(false);
                    break;
                case 103:
                    // On 103 both lists become null. Example: after a failed job load,
                    // setItems(null) is called below and tapping rows does nothing.
                    jobList = null;
                    geekList = null;
                    refreshLayout.setRefreshing(false);
                    break;
                default:
                    break;
            }
            // 更新列表数据
            if (listType == 1) {
                jobAdapter.setItems(jobList);
                jobAdapter.notifyDataSetChanged();
            } else {
                geekAdapter.setGeeks(geekList);
                geekAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Only the title back button is bound, so the switch always ends in finish().
     */
    @Click(R.id.title_iv_back)
    void onBackClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                this.finish();
                break;
            default:
                break;
        }
    }
}
