/*
 * Shows the list the current user is interested in: job postings when MyApplication.getAppState()
 * returns 1 in initViews, and people for any other value. After the first layout pass, a swipe, or
 * a tap on the empty image, loadJobs or loadGeeks sends an HTTP GET. Its callback stores the
 * returned list in jobList or geekList. An empty list shows the empty image at once, and a
 * non-empty one is sent as message 0x65 to handler, which binds it to the adapter. A failed
 * request sends 0x67, which clears both lists and shows the empty image. Tapping a row opens its
 * detail screen and closes this one.
 */
package com.ixtezo.job.push.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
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
import com.ixtezo.job.push.io.bean.InterestGeekBean;
import com.ixtezo.job.push.io.bean.InterestJobBean;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.ui.adapter.InterestGeekAdapter;
import com.ixtezo.job.push.ui.adapter.InterestJobAdapter;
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
public class InterestJobActivity extends BaseActivity {
    public static final String EXTRA_JOB_ID = "job_id";

    @ViewById(R.id.title_iv_back)
    ImageView backView;
    @ViewById(R.id.title_tv_text)
    TextView titleView;

    @ViewById(R.id.ssrf_list_interest_job)
    SelfSwipeRefreshLayout refreshLayout;

    @ViewById(R.id.lv_interest_job)
    ListView listView;

    @ViewById(R.id.iv_empty)
    ImageView emptyView;

    /**
     * Null until a load succeeds, and set back to null by message 0x67. The item click listener
     * returns early while the matching list is null.
     */
    List<InterestJobBean.DataEntity> jobList;
    List<InterestGeekBean.DataEntity> geekList;
    InterestJobAdapter jobAdapter;
    InterestGeekAdapter geekAdapter;

    /**
     * Read once in initViews. Everywhere in this class, 1 selects the job list, adapter and URL,
     * and any other value selects the people ones.
     */
    int userType;

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it is
     * bound to the main thread's looper. Its handleMessage therefore runs where the adapters and
     * views may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent only after a load returned a non-empty list, which is already stored in
                // jobList or geekList. This case pushes that list into the adapter for the current
                // userType.
                case 0x65:
                    showListView();
                    refreshLayout.setRefreshing(false);
                    if (userType == 1) {
                        jobAdapter.setItems(jobList);
                        jobAdapter.notifyDataSetChanged();
                    } else {
                        geekAdapter.setItems(geekList);
                        geekAdapter.notifyDataSetChanged();
                    }

                    break;
                // Sent on every request failure. Both lists are cleared so a later row tap cannot
                // index stale data, and the empty image becomes the retry control.
                case 0x67:
                    jobList = null;
                    geekList = null;
                    refreshLayout.setRefreshing(false);
                    showEmptyView();
                    break;
            }
        }
    };

    @Override
    protected void initData() {
    }

    /**
     * Both view toggles go through runOnUiThread, so network callbacks can call them from any
     * thread. They keep the list and the empty image mutually exclusive, with one VISIBLE and the
     * other GONE.
     */
    private void showEmptyView() {
        runOnUiThread(new Runnable() {
            public void run() {
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showListView() {
        runOnUiThread(new Runnable() {
            public void run() {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        });
    }

    @AfterViews
    void initViews() {
        userType = MyApplication.getAppState();
        titleView.setText(userType == 1 ? "感兴趣的职位" : "感兴趣的牛人");
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Moves the spinner's resting position 130dp down, converted to pixels for the current
        // screen density.
        refreshLayout.setProgressViewEndTarget(true, DensityUtils.dip2px(context, 130.0F));

        // Only the adapter for the current userType is created and the other stays null. Every
        // later use picks the adapter by the same userType check.
        if (userType == 1) {
            jobAdapter = new InterestJobAdapter(jobList, context);
            listView.setAdapter(jobAdapter);
        } else {
            geekAdapter = new InterestGeekAdapter(geekList, context);
            listView.setAdapter(geekAdapter);
        }


        // Retry path: tapping the empty image shows the list area with its spinner, then loads
        // after 400ms on the application handler.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListView();
                refreshLayout.setRefreshing(true);
                MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (userType == 1) {
                            loadJobs();
                        } else {
                            loadGeeks();
                        }
                    }
                }, 400);
            }
        });

        // A swipe waits 2000ms on the application handler, then starts the request, notifies the
        // adapter with its current items and hides the spinner. The fetched data reaches the list
        // later, through handler message 0x65.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (userType == 1) {
                            loadJobs();
                            jobAdapter.notifyDataSetChanged();
                        } else {
                            loadGeeks();
                            geekAdapter.notifyDataSetChanged();
                        }
                        refreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        // Position i indexes the stored list directly, which matches the adapter because 0x65
        // binds exactly that list. Jobs open JobDetailActivity_ with job_id. People open
        // GeekResumeDetailActivity_ with the user id and the job id from the entry's extra fields.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (userType == 1) {//职位
                    if (jobList == null) return;
                    Intent intent = JobDetailActivity_.intent(context).get();
                    intent.putExtra("job_id", jobList.get(i).getJobId());
                    startActivity(intent);
                } else {//牛人
                    if (geekList == null) return;
                    Intent intent = GeekResumeDetailActivity_.intent(context)
                            .get();
                    intent.putExtra("userId", geekList.get(i).getToUserId());
                    intent.putExtra("expect_job_id", geekList.get(i).getExtFields().getJobId());
                    startActivity(intent);
                }
                // Runs for both list types, so this screen closes once a detail screen has been
                // started. It is not reached when the list is null.
                finish();
            }
        });
        // Starts the first load, deferred until the window has been laid out.
        refreshOnLayout();
    }

    /**
     * 页面初始化时提早刷新加载数据
     */
    private void refreshOnLayout() {
        // Listens on the root view set by setContentView, which is the first child of the
        // android.R.id.content frame.
        final ViewGroup decorView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        final View contentView = decorView.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                // Removed on the first callback so the load runs only once; otherwise every later
                // layout pass would start another request. removeOnGlobalLayoutListener needs API
                // 16, hence the TargetApi annotation.
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                refreshLayout.setRefreshing(true);
                // Shows the spinner right away and delays the request by 1000ms on the application
                // handler.
                MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (userType == 1) {
                            loadJobs();
                        } else {
                            loadGeeks();
                        }
                    }
                }, 1000);
            }
        });
    }


    @Click(R.id.title_iv_back)
    void onBackClick(View view) {
        // Only the back arrow is bound to this method, so for it the switch always takes the
        // finish branch.
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Sends a GET to the configured interest-jobs URL. responseSuccess and responseException route
     * into the two helper methods below, and responseErro handles a failed connection.
     */
    private void loadJobs() {
        HttpRequestBuilder.get()
                .url(MyApplication.getInstance().getConfigManager().interestJobsUrl)
                .addParams("access_token", MyApplication.serverUrl)
                .build()
                .execute(new MyCallBack<InterestJobBean>() {
                    @Override
                    public void responseException(InterestJobBean object) {
                        handleJobError(object);
                    }

                    @Override
                    public void responseSuccess(InterestJobBean object) {
                        handleJobSuccess(object);
                    }

                    public void handleJobSuccess(InterestJobBean o) {
                        // A null bean leaves the lists and views as they were.
                        if (null != o) {
                            LogUtils.log("geek___" + resultString);
                            Message msg = Message.obtain();
                            jobList = o.getData();
                            // An empty or missing list is handled here rather than through the
                            // handler. The empty image is shown, the spinner is stopped directly,
                            // and jobList keeps the empty value.
                            if (jobList == null || jobList.size() == 0) {
                                LogUtils.log("无数据,size===0,,,,,,");
                                showEmptyView();
                                refreshLayout.setRefreshing(false);
                            } else {
                                // The non-empty list is already stored in jobList, and message
                                // 0x65 binds it on the main thread.
                                showListView();
                                msg.what = 0x65;
                                handler.sendMessage(msg);
                            }
                        }
                    }

                    public void handleJobError(InterestJobBean o) {
                        // For a failure reported by the server, shows a toast, then sends 0x67 to
                        // clear the lists and show the empty image.
                        Message msg = Message.obtain();
                        ToastUtil.showToast(context, "访问服务器异常");
                        msg.what = 0x67;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void responseErro(Call call, Exception e) {
                        ToastUtil.showToast(context, "连接服务器失败");
                        Message msg = Message.obtain();
                        msg.what = 0x67;
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Mirrors loadJobs for the people list, using the interest-geeks URL and geekList.
     */
    private void loadGeeks() {
        HttpRequestBuilder.get()
                .url(MyApplication.getInstance().getConfigManager().interestGeeksUrl)
                .addParams("access_token", MyApplication.serverUrl)
                .build()
                .execute(new MyCallBack<InterestGeekBean>() {
                    @Override
                    public void responseException(InterestGeekBean object) {
                        handleGeekError(object);
                    }

                    @Override
                    public void responseSuccess(InterestGeekBean object) {
                        handleGeekSuccess(object);
                    }

                    public void handleGeekSuccess(InterestGeekBean o) {
                        if (null != o) {
                            LogUtils.log("boss___" + resultString);
                            Message msg = Message.obtain();
                            geekList = o.getData();
                            if (geekList == null || geekList.size() == 0) {
                                LogUtils.log("无数据,size===0,,,,,,");
                                showEmptyView();
                                refreshLayout.setRefreshing(false);
                            } else {
                                showListView();
                                msg.what = 0x65;
                                handler.sendMessage(msg);
                            }
                        }
                    }

                    // Takes the same 0x67 path as handleJobError, but the toast also shows the
                    // result message from the bean.
                    public void handleGeekError(InterestGeekBean o) {
                        Message msg = Message.obtain();
                        msg.what = 0x67;
                        handler.sendMessage(msg);
                        ToastUtil.showToast(context, "访问服务器异常:" + o.getResultMsg());
                    }

                    @Override
                    public void responseErro(Call call, Exception e) {
                        ToastUtil.showToast(context, "连接服务器失败");
                        Message msg = Message.obtain();
                        msg.what = 0x67;
                        handler.sendMessage(msg);
                    }
                });
    }

}
