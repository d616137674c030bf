/*
 * Lists nearby jobs when getAppState() is 1, and nearby job seekers otherwise, in a single
 * ListView. A pull-to-refresh reloads the first page. Data also loads once after the first layout,
 * when the stored last refresh time is more than 2,000,000 ms old. loadJobs or loadGeeks store the
 * list from the response and send message 101 to the handler, which gives that list to the adapter
 * and stops the spinner. Failures send 103, which nulls both lists. Each load writes the current
 * time to preferences as soon as the request is issued, and the empty image is swapped with the
 * list through runOnUiThread.
 */
package com.ixtezo.job.push.ui.fragment;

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
import com.ixtezo.job.push.base.BaseFragment;
import com.ixtezo.job.push.boss.GeekResumeDetailActivity_;
import com.ixtezo.job.push.findjob.JobDetailActivity_;
import com.ixtezo.job.push.io.bean.NearbyBean;
import com.ixtezo.job.push.io.bean.NearbyJobBean;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.ui.JobMainActivity;
import com.ixtezo.job.push.ui.adapter.NearbyGeekAdapter;
import com.ixtezo.job.push.ui.adapter.NearbyJobAdapter;
import com.ixtezo.job.push.utils.DensityUtils;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.SpUtils;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.view.SelfSwipeRefreshLayout;

import java.util.List;

import okhttp3.Call;

public class NearbyFragment extends BaseFragment {
    private SelfSwipeRefreshLayout refreshLayout;
    private ListView listView;
    private ImageView emptyView;

    /**
     * When true, an empty page makes the callbacks show a toast and return early, so the list
     * already stored is kept.
     */
    private boolean isLoadingMore;
    /**
     * Sent as the pageIndex parameter; a pull-to-refresh sets it back to 0.
     */
    private int pageIndex = 0;

    /**
     * Replaced whole by each successful job load and nulled by any failure; item clicks return
     * early while it is null.
     */
    List<NearbyJobBean.DataEntity> nearbyJobs;
    List<NearbyBean.DataEntity> nearbyGeeks;

    NearbyJobAdapter jobAdapter;
    NearbyGeekAdapter geekAdapter;

    /**
     * Callbacks send message codes here: 101 hands the stored list to the adapter, and 103 clears
     * the lists; both stop the spinner.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    // Repeats the mode check from setupViews, so the adapter that gets notified is
                    // the one that was created for this mode.
                    if (MyApplication.getAppState() == 1) {
                        jobAdapter.setItems(nearbyJobs);
                        jobAdapter.notifyDataSetChanged();
                    } else {
                        geekAdapter.setItems(nearbyGeeks);
                        geekAdapter.notifyDataSetChanged();
                    }
                    refreshLayout.setRefreshing(false);
                    break;
                case 103:
                    // Nulling both lists makes later item clicks return early; the adapters are
                    // not touched here.
                    nearbyGeeks = null;
                    nearbyJobs = null;
                    refreshLayout.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    protected View createView() {
        View view = View.inflate(activity, R.layout.a_fra_nearby, null);
        refreshLayout = (SelfSwipeRefreshLayout) view.findViewById(R.id.ssrf_list);
        listView = (ListView) view.findViewById(R.id.lv_find);
        emptyView = (ImageView) view.findViewById(R.id.iv_empty);
        setupViews();
        return view;
    }

    private void showEmptyView() {
        // Wrapped in runOnUiThread so the response callbacks can call it; the refresh layout and
        // the empty image are always switched together.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideEmptyView() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        });
    }

    private void setupViews() {

        // Binding ListView
        if (MyApplication.getAppState() == 1) {
            jobAdapter = new NearbyJobAdapter(activity, nearbyJobs);
            listView.setAdapter(jobAdapter);
        } else {
            geekAdapter = new NearbyGeekAdapter(activity, nearbyGeeks);
            listView.setAdapter(geekAdapter);
        }

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The spinner travels down to 130 dp, converted to pixels for this screen's density.
        refreshLayout.setProgressViewEndTarget(true, DensityUtils.dp2px(activity, 130));
        refreshLayout.setOnRefreshListener(new NearbyRefreshListener());

        // Listeners
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (MyApplication.getAppState() == 1) {
                    if (nearbyJobs == null) {
                        return;
                    }
                    Intent intent = JobDetailActivity_.intent(activity).get();
                    // The clicked position indexes the stored list directly, so the list must
                    // match the adapter's rows.
                    intent.putExtra("job_id", nearbyJobs.get(position).getJobId());
                    startActivity(intent);
                }
                else {
                    if (nearbyGeeks == null) {
                        return;
                    }
                    Intent intent = GeekResumeDetailActivity_.intent(activity).get();
                    intent.putExtra("userId", nearbyGeeks.get(position).getUserId());
                    List<String> list = MyApplication.pushAliases;
                    // The expected job id is the push alias at the main activity's selected job
                    // index.
                    intent.putExtra("expect_job_id", list.get(JobMainActivity.selectedJobIndex));
                    startActivity(intent);
                }
            }
        });

        // After the first layout, refresh if the last refresh is too old
        final ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // The first child of the content frame is watched, so the check waits until the screen's
        // layout has been laid out.
        final View childView = contentView.getChildAt(0);
        childView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(16)
            @Override
            public void onGlobalLayout() {
                // Removes itself at once, so the stale check runs only on the first layout.
                childView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                long curTime = System.currentTimeMillis();
                // The default of 0 makes the difference very large, so a first launch always
                // loads.
                Long lastRefreshTime = SpUtils.getLong(activity, "last_refresh_time_near", 0L);
                LogUtils.log("_____:::::" + String.valueOf(curTime - lastRefreshTime));

                // 2,000,000 ms is about 33 minutes. A last refresh 40 minutes ago gives 2,400,000,
                // which is greater, so a load starts; one 10 minutes ago does not.
                if (curTime - lastRefreshTime > 2000000) {
                    refreshLayout.setRefreshing(true);
                    // The spinner is shown at once, and the request is posted one second later on
                    // the application's handler.
                    MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (MyApplication.getAppState() == 1)
                                loadJobs();
                            else
                                loadGeeks();
                        }
                    }, 1000);
                }

            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void loadJobs() {
        // Asks for pages of 10 jobs around the location stored in MyApplication.
        HttpRequestBuilder.request()
                .url(MyApplication.getInstance().getConfigManager().nearbyJobsUrl)
                .addParam("access_token", MyApplication.serverUrl)
                .addParam("pageIndex", "" + pageIndex)
                .addParam("pageSize", "10")
                .addParam("latitude", "" + MyApplication.latitude)
                .addParam("longitude", "" + MyApplication.longitude)
                .build()
                .execute(new MyCallBack<NearbyJobBean>() {
                    @Override
                    public void responseException(NearbyJobBean object) {
                        NearbyJobBean bean = object;
                        handleException(bean);
                    }

                    @Override
                    public void responseSuccess(NearbyJobBean result) {
                        handleSuccess(result);
                    }

                    public void handleSuccess(NearbyJobBean rxBean) {
                        Message msg = Message.obtain();
                        // A null bean sends no message at all.
                        if (rxBean != null) {
                            List<NearbyJobBean.DataEntity> list = rxBean.getData();
                            // Does not return data list or list empty
                            if (list == null || list.size() == 0) {
                                // Loading more returned an empty page
                                if (isLoadingMore && list != null) {
                                    ToastUtil.showToast(activity, "没有更多数据了");
                                    return;
                                }
                                LogUtils.log("无数据,size===0,,,,,,");
                                showEmptyView();
                            } else {
                                hideEmptyView();
                            }

                            msg.what = 101;
                            // Stores the list from the response before sending the message, so the
                            // handler reads the new data.
                            nearbyJobs = rxBean.getData();
                            handler.sendMessage(msg);
                        }
                    }

                    public void handleException(NearbyJobBean bean) {
                        Message msg = Message.obtain();
                        msg.what = 103;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void responseErro(Call call, Exception e) {
                        Message msg = Message.obtain();
                        msg.what = 103;
                        handler.sendMessage(msg);
                    }
                });

        // Runs right after the request is issued rather than in a callback, so a failed load also
        // delays the next automatic refresh.
        SpUtils.putLong(activity, "last_refresh_time_near", System.currentTimeMillis());
    }

    private void loadGeeks() {
        // Unlike loadJobs, this sends no pageSize parameter.
        HttpRequestBuilder.request()
                .url(MyApplication.getInstance().getConfigManager().nearbyUsersUrl)
                .addParam("access_token", MyApplication.serverUrl)
                .addParam("pageIndex", "" + pageIndex)
                .addParam("latitude", "" + MyApplication.latitude)
                .addParam("longitude", "" + MyApplication.longitude)
                .build()
                .execute(new MyCallBack<NearbyBean>() {
                    @Override
                    public void responseException(NearbyBean object) {
                        NearbyBean bean = object;
                        handleException(bean);
                    }

                    @Override
                    public void responseSuccess(NearbyBean result) {
                        handleSuccess(result);
                    }

                    // Same flow as the job callback, but it stores the list in nearbyGeeks
                    // instead.
                    public void handleSuccess(NearbyBean rxBean) {
                        Message msg = Message.obtain();
                        if (rxBean != null) {
                            List<NearbyBean.DataEntity> list = rxBean.getData();
                            // Does not return data list or list empty
                            if (list == null || list.size() == 0) {
                                // Loading more returned an empty page
                                if (isLoadingMore && list != null) {
                                    ToastUtil.showToast(activity, "没有更多数据了");
                                    return;
                                }
                                LogUtils.log("无数据,size===0,,,,,,");
                                showEmptyView();
                            } else {
                                hideEmptyView();
                            }

                            msg.what = 101;
                            // Replaces the whole seeker list with this response's data.
                            nearbyGeeks = rxBean.getData();
                            handler.sendMessage(msg);
                        }
                    }

                    public void handleException(NearbyBean bean) {
                        Message msg = Message.obtain();
                        msg.what = 103;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void responseErro(Call call, Exception e) {
                        Message msg = Message.obtain();
                        msg.what = 103;
                        handler.sendMessage(msg);
                    }
                });

        // As in loadJobs, the timestamp is written when the request is issued, not when it
        // succeeds.
        SpUtils.putLong(activity, "last_refresh_time_near", System.currentTimeMillis());
    }

    // Listeners
    private class NearbyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // A pull always reloads from the first page for the current mode.
            pageIndex = 0;
            if (MyApplication.getAppState() == 1)
                loadJobs();
            else
                loadGeeks();
        }
    }

}
