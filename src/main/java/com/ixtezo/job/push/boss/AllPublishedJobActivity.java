/*
 * Lists the employer's published jobs with pull-to-refresh. AndroidAnnotations injects the views
 * and then calls the @AfterViews method, which wires the adapter, the refresh and item-click
 * listeners, and a one-shot layout listener that starts the first load. Every load goes through
 * loadPublishedJobs, which replaces jobList, refreshes the adapter, rebuilds the shared push tag
 * and alias lists, caches each job in preferences and updates the published-count values in
 * MyApplication. A RefreshCountEvent with running set also triggers a reload, and tapping a row
 * hands its entry to the detail screen as a sticky event.
 */
package com.ixtezo.job.push.boss;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.event.RefreshCountEvent;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.findjob.ResumeShareActivity_;
import com.ixtezo.job.push.io.bean.PublishedJobListBean;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.ui.adapter.JobStatsHolder;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.utils.DensityUtils;
import com.ixtezo.job.push.utils.SpUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 描述：所有已发布职位列表界面
 */
@EActivity(R.layout.a_activity_all_publishedjob)
public class AllPublishedJobActivity extends BaseActivity {
    @ViewById(R.id.lv_ptr)
    SwipeRefreshLayout refreshLayout;
    @ViewById(R.id.lv_all_job)
    ListView jobListView;
    @ViewById(R.id.title_tv_text)
    TextView titleText;
    @ViewById(R.id.title_iv_back)
    ImageView backButton;
    @ViewById(R.id.title_iv_btn_1)
    ImageView shareButton;

    JobListAdapter adapter;
    /**
     * A successful load replaces this list as a whole; until the first one it is null, which the
     * adapter treats as an empty list.
     */
    List<PublishedJobListBean.DataEntity> jobList;
    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows super.onCreate and is undone in onDestroy, so events reach only a
        // screen that has been created and is not yet destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for every posted RefreshCountEvent; only events with
     * running set cause a reload, and the rest are ignored.
     */
    public void onEventMainThread(RefreshCountEvent service) {
        if (service.isRunning()) {
            loadPublishedJobs();
        }
    }

    @AfterViews
    void setDialogLayout() {
        titleText.setText("我发布的职位");
        shareButton.setImageResource(R.mipmap.ic_share_green);
        titleText.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        jobListView.setAdapter(adapter = new JobListAdapter());
        // 顶部刷新栏
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The spinner is pulled down to 130 dp, converted to pixels for the current screen
        // density.
        refreshLayout.setProgressViewEndTarget(true, DensityUtils.dp2px(context,130.0F));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe only schedules the load one second later; the spinner keeps turning
                // until one of the load callbacks turns it off.
                MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPublishedJobs();
                    }
                }, 1000);
            }
        });

        jobListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter shows jobList in order, so the tapped position indexes jobList
                // directly.
                final PublishedJobListBean.DataEntity dataEntity=jobList.get(position);
                // The detail screen is started first, and the raw DataEntity (not a JobDetailEvent)
                // is posted 100 ms later. The post is sticky, so a detail screen that registers
                // after it still receives it. The entry of the row tapped before is dropped first.
                EventBus.getDefault().removeStickyEvent(PublishedJobListBean.DataEntity.class);
                PublishJobedDetailActivity_.intent(context).start();
                MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().postSticky(dataEntity);
                    }
                },100);
            }
        });

        //设置页面开始渲染时调用刷新
        final View rootView = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressWarnings("deprecation")
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                // The listener removes itself first so the initial load fires once rather than on
                // every later layout pass; this call needs API 16, hence the TargetApi mark.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The spinner is shown by hand because this first load is not started by a swipe.
                refreshLayout.setRefreshing(true);
                MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPublishedJobs();
                    }
                }, 1000);
            }
        });

    }

    /**
     * Sends a GET to the published-job URL; all three callback paths end by stopping the refresh
     * spinner.
     */
    private void loadPublishedJobs() {
        HttpRequestBuilder.get().url(MyApplication.getInstance().getConfigManager().publishedJobListUrl)
                .addParam("access_token", MyApplication.serverUrl).build().execute(
                new MyCallBack<PublishedJobListBean>() {
                    @Override
                    public void responseException(PublishedJobListBean result) {
                        onFailed(result);
                    }

                    @Override
                    public void responseSuccess(PublishedJobListBean result) {
                        onLoaded(result);
                    }

                    @Override
                    public void responseErro(Call c, Exception e) {
                        ToastUtil.showToast(context, "连接服务器失败");
                        refreshLayout.setRefreshing(false);
                    }

                    public void onLoaded(PublishedJobListBean resultList) {
                        int count=0;
                        // getData may yield null; getCount then reports zero rows, the loop below
                        // is skipped and count stays 0.
                        jobList = resultList.getData();
                        if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                        if (jobList != null) {
                            // The shared tag and alias lists are cleared or created, then rebuilt
                            // from scratch, so after a non-null load they mirror it: one tag per
                            // fnId and one alias per jobId, in list order.
                            if (MyApplication.pushTags != null) {
                                MyApplication.pushTags.clear();
                            } else {
                                MyApplication.pushTags = new ArrayList<String>();
                            }
                            if (MyApplication.pushAliases != null) {
                                MyApplication.pushAliases.clear();
                            } else {
                                MyApplication.pushAliases = new ArrayList<String>();
                            }
                            Gson gson = new Gson();
                            for (int i = 0; i < jobList.size(); i++) {
                                PublishedJobListBean.DataEntity data = jobList.get(i);
                                int status=data.getStatus();
                                MyApplication.pushTags.add(data.getFnId() + "");
                                MyApplication.pushAliases.add(data.getJobId() + "");
                                // Each job is stored as its Gson JSON under its jobId key.
                                SpUtils.put(context, data.getJobId(), gson.toJson(data));
                                // Only status 1 is counted; for example, statuses 1, 2, 1 give a
                                // count of 2.
                                if(status==1){
                                    count++;
                                }
                            }
                        }
                        // With count 2, SP_IS_PUBLISH_JOB and isDebug become true; with count 0
                        // both become false and SP_IS_PUBLISH_JOB_COUNT receives versionCode,
                        // which still holds the value from before this load.
                        if(count>0){
                            SpUtils.put(context, "SP_IS_PUBLISH_JOB", true);
                            MyApplication.isDebug = true;
                        }else {
                            SpUtils.put(context, "SP_IS_PUBLISH_JOB_COUNT", MyApplication.versionCode);
                            SpUtils.put(context, "SP_IS_PUBLISH_JOB", false);
                            MyApplication.isDebug = false;
                        }
                        // versionCode takes this load's count only after the else branch has
                        // stored its old value.
                        MyApplication.versionCode=count;
                        refreshLayout.setRefreshing(false);
                    }

                    public void onFailed(PublishedJobListBean result) {
                        // A failure answer from the server shows its returned message, while a
                        // transport error shows the fixed connection message instead.
                        ToastUtil.showToast(context, "获取数据失败,请重试:" + result.getResultMsg());
                        refreshLayout.setRefreshing(false);
                    }
                });
    }


    @Click({R.id.title_iv_back, R.id.title_iv_btn_1, R.id.rl_publish_position})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.title_iv_btn_1:
                // The share screen is opened with type_share set to 3.
                Intent intent = ResumeShareActivity_.intent(this).get();
                intent.putExtra("type_share", 3);
                startActivity(intent);
                break;
            case R.id.rl_publish_position:
                PublishJobActivity_.intent(context).start();
                break;
            default:
                break;
        }
    }

    /**
     * Reads jobList directly, so the notifyDataSetChanged call after each replacement is what
     * makes the new list appear.
     */
    private class JobListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return jobList != null ? jobList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return jobList != null ? jobList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            JobStatsHolder holder;
            // A new row inflates the item layout and keeps a JobStatsHolder in its view tag; a
            // recycled row takes that holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.a_item_published_job, null);
                holder=new JobStatsHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (JobStatsHolder) convertView.getTag();
            }
            PublishedJobListBean.DataEntity item = jobList.get(position);
            holder.getPositionNameText().setText(item.getJobName());
            // The browse, interest and share counts come from the item's count object and are
            // shown as plain numbers.
            holder.getViewCountText().setText(item.getCount().getBrowse() + "");
            holder.getInterestCountText().setText(item.getCount().getInterest() + "");
            holder.getShareCountText().setText(item.getCount().getShare() + "");
            // Status 2 shows the hidden label; every other status sets it to GONE explicitly,
            // because a recycled row may still show it from an earlier item.
            if(item.getStatus()==2){
                holder.getStatusText().setVisibility(View.VISIBLE);
                holder.getStatusText().setText("已隐藏");
            }else {
                holder.getStatusText().setVisibility(View.GONE);
            }
            return convertView;
        }


    }

}
