/*
 * Shows the jobs posted by one user, whose id arrives in the "boss_user_id" intent extra, as a
 * pull-to-refresh list, and opens the job detail screen on a tap. After the views are bound,
 * setDialogLayout wires the list and waits for the first layout pass. That pass shows the spinner
 * and calls loadJobs one second later. loadJobs enqueues an HTTP request, and its callback stores
 * the result in jobs and posts a message to listHandler. On the main thread, listHandler sets the
 * title to the first job's name, hands jobs to the adapter and stops the spinner. Pulling the list
 * repeats the same request after another one-second delay.
 */
package com.ixtezo.job.push.findjob;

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
import com.ixtezo.job.push.io.bean.FindJobBean;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.ui.adapter.FindJobAdapter;
import com.ixtezo.job.push.utils.DensityUtils;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.view.SelfSwipeRefreshLayout;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_activity_interest_job)
public class ReleasedJobActivity extends BaseActivity {

    /**
     * Intent extra key under which the tapped job's id is sent to JobDetailActivity.
     */
    public static final String JOB_ID_KEY = "job_id";
    @ViewById(R.id.title_iv_back)
    ImageView backImage;
    @ViewById(R.id.title_tv_text)
    TextView titleText;
    @ViewById(R.id.ssrf_list_interest_job)
    SelfSwipeRefreshLayout refreshLayout;
    @ViewById(R.id.lv_interest_job)
    ListView jobListView;
    @ViewById(R.id.iv_empty)
    ImageView emptyImage;
    /**
     * Static, so every instance shares it; nothing in this class changes it, so each request here
     * asks for page 0.
     */
    public static int pageIndex = 0;//page

    List<FindJobBean.DataEntity> jobs;
    FindJobAdapter adapter;
    /**
     * Null when the extra is absent, in which case loadJobs shows a toast and sends no request.
     */
    private String bossUserId;


    @AfterViews
    void setDialogLayout() {
        bossUserId = getIntent().getStringExtra("boss_user_id");

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // Puts the spinner's resting point 130 dp down, converted to pixels for this screen's
        // density.
        refreshLayout.setProgressViewEndTarget(true, DensityUtils.dip2px(context, 130.0F));
        // jobs is still null here. Rows appear only after listHandler passes the loaded list to
        // adapter.setItems().
        adapter = new FindJobAdapter(jobs, context);
        jobListView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms on the application handler, then enqueues the request. The spinner
                // is turned off as soon as the request is enqueued, before any response arrives,
                // and the notify call here still sees the old jobs.
                MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadJobs();
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        jobListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // jobs is null until a load succeeds and again after a failure, so taps in those
                // states do nothing; the list has no header, so position indexes jobs directly.
                if (jobs != null) {
                    Intent intent = JobDetailActivity_.intent(context).get();
                    intent.putExtra(JOB_ID_KEY, jobs.get(position).getJobId());
                    startActivity(intent);
                }
            }
        });

        refreshOnFirstLayout();
    }

    // Starts the first load once the content view has been laid out
    private void refreshOnFirstLayout() {
        // The first child of the content frame is the root of this activity's layout.
        final View rootView = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .getChildAt(0);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    public void onGlobalLayout() {
                        // Removed on the first callback so that later layout passes, such as those
                        // caused by list updates, start no further loads; this call needs API 16,
                        // hence the TargetApi mark.
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        refreshLayout.setRefreshing(true);
                        MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadJobs();
                            }
                        }, 1000);
                    }
                });

    }

    private void loadJobs() {
        if (bossUserId == null){
            ToastUtil.showToast(context,"网络访问参数出错");
            return;
        }
        // Asks for 10 rows of the current pageIndex for bossUserId; the result reaches the
        // callback methods below as a FindJobBean.
        HttpRequestBuilder.create()
                .url(MyApplication.getInstance().getConfigManager().jobListUrl)
                .addParam("access_token", MyApplication.serverUrl)
                .addParam("pageIndex", pageIndex + "")
                .addParam("pageSize", "10")
                .addParam("userId", bossUserId)
                .build().enqueue(new MyCallBack<FindJobBean>() {
            @Override
            public void responseException(FindJobBean t) {
                onJobsFailed(t);
            }

            @Override
            public void responseSuccess(FindJobBean t) {
                onJobsLoaded(t);
            }

            public void onJobsLoaded(FindJobBean obj) {
                Message msg = Message.obtain();
                // A null result sends no message, so the spinner and the list stay as they were.
                if (obj != null) {
                    msg.what = 101;
                    // jobs is assigned on the callback's thread. listHandler reads it only after
                    // receiving the message.
                    jobs = obj.getData();

                    listHandler.sendMessage(msg);
                }
            }

            public void onJobsFailed(FindJobBean errmsg) {
                Message msg = Message.obtain();
                // Code 103 makes listHandler clear jobs and empty the list.
                msg.what = 103;
                listHandler.sendMessage(msg);
            }

            @Override
            public void responseErro(okhttp3.Call call, Exception e) {
                // A connection failure shows a toast here and posts code 103 to mainHandler.
                ToastUtil.showToast(context, "连接服务器失败");
                Message msg = Message.obtain();
                msg.what = 103;
                mainHandler.sendMessage(msg);
            }

        });
    }

    @Override
    protected void initData() {

    }

    @Click(R.id.title_iv_back)
    void onBackClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage can touch
     * views. Code 101 means jobs holds new data and 103 means failure; either way, the adapter
     * ends up holding the current jobs.
     */
    private Handler listHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            refreshLayout.setRefreshing(false);
            switch (msg.what) {
                case 101:
                    if (jobs != null && jobs.size() != 0) {
                        // The title shows the name of the first job; an empty or null list keeps
                        // the previous title.
                        titleText.setText(jobs.get(0).getName());
                    }
                    refreshLayout.setRefreshing(false);
                    break;

                case 103:
                    jobs = null;
                    refreshLayout.setRefreshing(false);
                    break;
            }
            // After code 103 this hands the adapter null, which leaves the list empty.
            adapter.setItems(jobs);
            adapter.notifyDataSetChanged();
        }

        ;
    };


}
