/*
 * Shows a paged, filterable list in a swipe-refresh layout: job postings when the app state is 1,
 * candidate profiles otherwise. Pull-to-refresh, the three filter dialogs and the activity's job
 * selection reset pageIndex to 0 and reload; LoadMoreHandler advances it, and a one-time check
 * after the first layout reloads when the last refresh is old. loadJobList and loadGeekList send
 * the request, and their callbacks store rows in jobList or geekList and post MSG_SUCCESS or
 * MSG_FAILED to messageHandler, which feeds the matching adapter and stops the spinner. When
 * constructed in app state 1, the fragment also fetches the user's own resume, saves it as a
 * MyResume record and downloads its image and video attachments to external storage.
 */
package com.ixtezo.job.push.ui.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.data.MyResumeDao;
import com.ixtezo.job.push.event.RefreshCountEvent;
import com.ixtezo.job.push.base.BaseFragment;
import com.ixtezo.job.push.boss.GeekResumeDetailActivity_;
import com.ixtezo.job.push.findjob.JobDetailActivity_;
import com.ixtezo.job.push.io.bean.FindGeekInfoBean;
import com.ixtezo.job.push.io.bean.FindJobBean;
import com.ixtezo.job.push.io.bean.ResumeBean;
import com.ixtezo.job.push.io.bean.skbean.MyResume;
import com.ixtezo.job.push.io.bean.skbean.TableConstant;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.io.okhttp.callback.ResumeCallBack;
import com.ixtezo.job.push.ui.JobMainActivity;
import com.ixtezo.job.push.ui.adapter.FindGeekAdapter;
import com.ixtezo.job.push.ui.adapter.FindJobAdapter;
import com.ixtezo.job.push.utils.DensityUtils;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.SpUtils;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.view.FilteringView;
import com.ixtezo.job.push.view.SelfSwipeRefreshLayout;
import com.ixtezo.job.push.view.dialog.BottomFilterDialog;
import com.ixtezo.job.push.view.dialog.SalaryPickerDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import cz.msebera.android.httpclient.Header;

public class FindFragment extends BaseFragment implements JobMainActivity.FilterSelectListener, FilteringView.FilterClickListener {

    /**
     * What codes for messageHandler: a loader posts MSG_SUCCESS after storing a page in the list
     * field and MSG_FAILED from either error callback.
     */
    private static final int MSG_FAILED = 100;
    private static final int MSG_SUCCESS = 101;
    /**
     * Intent extra key that carries the tapped posting's job id to the job detail screen.
     */
    public static final String JOB_ID_KEY = "job_id";
    /**
     * Set by downloadAttachments to the per-user picture and video folders that downloaded
     * attachments are written to.
     */
    File pictureDir, videoDir;

    /**
     * Selected row in degreeList; 0 is the inserted default entry, and with it no degree parameter
     * is sent.
     */
    private int degreeIndex;
    FilteringView filterView;
    private SelfSwipeRefreshLayout refreshLayout;
    private ListView listView;
    private ImageView emptyImage;
    /**
     * True from a load-more request until its response is handled; it makes the success callbacks
     * append instead of replace, and it turns an empty page into a "no more data" toast instead of
     * the empty image.
     */
    private boolean isLoadingMore;
    /**
     * Zero-based page number sent with each request, with pages treated as 10 rows; refresh and
     * every filter change reset it to 0, and LoadMoreHandler increments it.
     */
    private int pageIndex = 0;
    private TextView filterParam1Text, filterParam2Text, filterParam3Text;
    private ImageView arrowImage1, arrowImage2, arrowImage3;

    /**
     * Option lists from ConstantManager; setupViews puts a default entry at index 0 of each, so a
     * stored index of 0 always means no filter.
     */
    private List<TableConstant> typeList;
    private List<TableConstant> industryList;
    private List<TableConstant> workTimeList;
    List<TableConstant> degreeList;

    /**
     * Only the adapter matching the app state at setupViews time is created; the other one stays
     * null.
     */
    FindJobAdapter jobAdapter;
    FindGeekAdapter geekAdapter;

    /**
     * The resume fetch starts at construction, before any view exists, and only in app state 1.
     */
    public FindFragment() {
        if (MyApplication.getAppState() == 1) {
            loadMyResume();
        }
    }

    /**
     * Rows currently shown in each mode; null until a load succeeds and set back to null on
     * MSG_FAILED, which also disables item clicks and load-more until the next success.
     */
    List<FindJobBean.DataEntity> jobList;
    List<FindGeekInfoBean.DataEntity> geekList;

    /**
     * Created with the default constructor, so messages run on the thread that built the fragment;
     * the HTTP callbacks post here so adapter updates and spinner changes happen there. On failure
     * both lists are dropped and the load-more flag cleared, but the adapters are not notified.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SUCCESS:
                    // Chooses the adapter by the current app state, so the state must still match
                    // the one used in setupViews or the other, null adapter is used.
                    if (MyApplication.getAppState() == 1) {
                        jobAdapter.setItems(jobList);
                        jobAdapter.notifyDataSetChanged();
                    } else {
                        geekAdapter.setGeeks(geekList);
                        geekAdapter.notifyDataSetChanged();
                    }
                    refreshLayout.setRefreshing(false);
                    break;
                case MSG_FAILED:
                    jobList = null;
                    geekList = null;
                    isLoadingMore = false;
                    refreshLayout.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    protected View createView() {
        // Inflates the layout and looks up the filter bar's three labels and arrows that the
        // filter callbacks update; setupViews must run after these lookups because it uses
        // emptyImage, listView and refreshLayout.
        View view = View.inflate(activity, R.layout.a_fra_find, null);
        filterView = (FilteringView) view.findViewById(R.id.filter_view);
        filterView.setOnFilterClickListener(this);
        refreshLayout = (SelfSwipeRefreshLayout) view.findViewById(R.id.ssrf_list);
        listView = (ListView) view.findViewById(R.id.lv_find);
        emptyImage = (ImageView) view.findViewById(R.id.iv_empty);

        filterParam1Text = (TextView) filterView.findViewById(R.id.tv_filter_param1);
        filterParam2Text = (TextView) filterView.findViewById(R.id.tv_filter_param2);
        filterParam3Text = (TextView) filterView.findViewById(R.id.tv_filter_param3);
        arrowImage1 = (ImageView) filterView.findViewById(R.id.iv_filter_param1);
        arrowImage2 = (ImageView) filterView.findViewById(R.id.iv_filter_param2);
        arrowImage3 = (ImageView) filterView.findViewById(R.id.iv_filter_param3);

        setupViews();
        return view;
    }

    private void setupViews() {
        // Filter indices kept by this class are positions in these lists after the default entry
        // is added, so row ids are read through those indices in both loaders.
        typeList = ConstantManager.getInstance().getConstants(3);
        industryList = ConstantManager.getInstance().getConstants(44);
        workTimeList = ConstantManager.getInstance().getConstants(2);
        degreeList = ConstantManager.getInstance().getConstants(1);

        // One default entry with only a name set is shared by all four lists; its id is never
        // sent, because index 0 skips that request parameter.
        TableConstant defaultItem = new TableConstant();
        defaultItem.setName("默认");
        typeList.add(0, defaultItem);
        industryList.add(0, defaultItem);
        workTimeList.add(0, defaultItem);
        degreeList.add(0, defaultItem);
        emptyImage.setVisibility(View.VISIBLE);

        // The adapter is built with the list field as it is now, which is null unless a load
        // already finished; later rows arrive through setItems or setGeeks.
        if (MyApplication.getAppState() == 1) {
            jobAdapter = new FindJobAdapter(jobList, activity);
            listView.setAdapter(jobAdapter);
        } else {
            geekAdapter = new FindGeekAdapter(geekList, activity);
            listView.setAdapter(geekAdapter);

        }
        // An empty-state view is added next to the list and registered, so ListView shows it
        // whenever the adapter has no rows.
        View empty = View.inflate(activity, R.layout.a_view_load_empty, null);
        ((ViewGroup) listView.getParent()).addView(empty);
        listView.setEmptyView(empty);

        // 刷新
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The refresh spinner settles 130 dp down, converted to pixels for this device's density.
        refreshLayout.setProgressViewEndTarget(true, DensityUtils.dip2px(activity, 130));
        // Pull-down goes to RefreshHandler for the first page; the bottom listener goes to
        // LoadMoreHandler for the next page.
        refreshLayout.setOnRefreshListener(new RefreshHandler());
        refreshLayout.setOnButtomRefreshListener(new LoadMoreHandler());

        // 职位点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // position indexes straight into the field list, which matches the adapter only
                // once messageHandler has pushed the latest list.
                if (MyApplication.getAppState() == 1) {
                    if (jobList != null) {
                        Intent intent = JobDetailActivity_.intent(activity).get();
                        intent.putExtra(JOB_ID_KEY, jobList.get(position).getJobId());
                        startActivity(intent);
                    }
                } else {
                    if (geekList != null) {
                        LogUtils.i("dianji l  _______");
                        Intent intent = GeekResumeDetailActivity_.intent(activity).get();
                        intent.putExtra("userId", geekList.get(position).getUserId());
                        // The expected job id is read from pushAliases at the activity's
                        // selectedJobIndex, so that list must hold an entry for the selected job.
                        List<String> expectJobIds = MyApplication.pushAliases;
                        intent.putExtra("expect_job_id", expectJobIds.get(((JobMainActivity) activity).selectedJobIndex));
                        startActivity(intent);
                    }
                }
            }
        });
        // Waits for the first layout of the activity's root content view, then removes the
        // listener so the stale-data check runs once per setupViews call.
        View mRootLayout = ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {

                // removeOnGlobalLayoutListener needs API 16, which the TargetApi annotation
                // declares.
                mRootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Both loaders store last_refresh_time when they send a request; the default of 0
                // on first run makes the difference huge and forces a load.
                long now = System.currentTimeMillis();
                Long lastRefreshTime = SpUtils.get(activity, "last_refresh_time", 0L);
                LogUtils.i("_____:::::" + String.valueOf(now - lastRefreshTime));

                // 距上次刷新超过2000000毫秒，触发一次刷新
                if (now - lastRefreshTime > 2000000) {

                    // Shows the spinner at once, then loads after one second on the application
                    // handler. Example: a refresh 40 minutes ago gives 2,400,000 ms, above
                    // 2,000,000, so it reloads; one 20 minutes ago gives 1,200,000 and nothing
                    // happens.
                    refreshLayout.setRefreshing(true);
                    MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (MyApplication.getAppState() == 1) {
                                loadJobList();
                            } else {
                                loadGeekList(((JobMainActivity) activity).selectedJobIndex);
                            }
                        }
                    }, 1000);
                }
            }
        });

    }

    /**
     * Hides the whole refresh layout, list included, in favour of emptyImage; wrapped in
     * runOnUiThread because the HTTP callbacks call it.
     */
    private void showEmptyView() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reverse of showEmptyView, called whenever a response carries at least one row.
     */
    private void showListView() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载求职者数据
     */
    private void loadGeekList(int selectedJobIndex) {
        // With pushTags null nothing happens, not even the timestamp write. Otherwise the index is
        // clamped into the tag list: with 3 tags, 5 becomes 2 and -1 becomes 0; with no tags it
        // becomes -1, then 0, and jobNo falls back to "0".
        if (MyApplication.pushTags != null) {
            if (selectedJobIndex >= MyApplication.pushTags.size()) {
                selectedJobIndex = MyApplication.pushTags.size() - 1;
            }
            if (selectedJobIndex < 0) {
                selectedJobIndex = 0;
            }
            String jobNo = MyApplication.pushTags.size() == 0 ? "0" : MyApplication.pushTags
                    .get(selectedJobIndex);

            // Salary, experience and degree parameters are sent only once that filter is chosen;
            // salaryFilterSet becomes nonzero on the first salary pick and is never cleared.
            HashMap<String, String> params = new HashMap<>();
            if (salaryFilterSet != 0) {
                params.put("min", "" + salaryMin);
                params.put("max", "" + salaryMax);
            }
            if (workTimeIndex != 0) {
                params.put("workTime", "" + workTimeList.get(workTimeIndex).getId());
            }
            if (degreeIndex != 0) {
                params.put("degree", "" + degreeList.get(degreeIndex).getId());
            }
            params.put("access_token", MyApplication.serverUrl);
            params.put("pageIndex", "" + pageIndex);
            params.put("fnId", jobNo);
            String url = MyApplication.getInstance().getConfigManager().findGeekListUrl;
            // POST request; MyCallBack reports through responseSuccess, responseException or
            // responseErro, and the last two both end in MSG_FAILED.
            HttpRequestBuilder.post().url(url).params(params).build().execute(new MyCallBack<FindGeekInfoBean>() {
                @Override
                public void responseException(FindGeekInfoBean o) {
                    handleFailure(o);
                }

                @Override
                public void responseSuccess(FindGeekInfoBean o) {
                    handleSuccess(o);
                }

                // A non-empty page shows the list. An empty page during load-more toasts, stops
                // the loading indicator and returns without touching geekList; an empty first page
                // or null data shows the empty image but still posts MSG_SUCCESS with that list. A
                // null bean posts nothing.
                public void handleSuccess(FindGeekInfoBean findJobBean) {
                    Message msg = Message.obtain();
                    if (findJobBean != null) {
                        List<FindGeekInfoBean.DataEntity> data = findJobBean.getData();
                        if (data != null && data.size() != 0) {
                            showListView();
                        } else {
                            LogUtils.i("无数据,size===0,,,,,,");
                            if (isLoadingMore) {
                                if (data != null) {
                                    ToastUtil.showToast(activity, "没有更多数据了");

                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshLayout.setLoading(false);
                                        }
                                    });
                                    isLoadingMore = false;
                                    return;
                                }
                            }
                            showEmptyView();
                        }

                        msg.what = MSG_SUCCESS;

                        if (isLoadingMore) {
                            // Appends only when the list already holds pageIndex full pages of 10:
                            // loading page 2 appends if 20 or more rows are present, while 15 rows
                            // drop the new page.
                            if (data != null && geekList.size() >= pageIndex * 10) {
                                LogUtils.i("添加数据完成...................................");
                                geekList.addAll(findJobBean.getData());
                            }
                            refreshLayout.setLoading(false);
                        } else {
                            // Outside load-more the response replaces the list, which is how
                            // refresh and filter changes discard older pages.
                            geekList = findJobBean.getData();
                        }
                        isLoadingMore = false;

                        // messageHandler reads geekList when it handles the message, so it pushes
                        // whatever list was stored above.
                        messageHandler.sendMessage(msg);
                    }
                }

                // Exception and error responses both post MSG_FAILED, which clears the lists and
                // the load-more flag.
                public void handleFailure(FindGeekInfoBean findJobBean) {
                    Message msg = Message.obtain();
                    msg.what = MSG_FAILED;
                    messageHandler.sendMessage(msg);
                }

                @Override
                public void responseErro(Call call, Exception e1) {
                    Message msg = Message.obtain();
                    msg.what = MSG_FAILED;
                    messageHandler.sendMessage(msg);
                }
            });
            // The timestamp is written when the request is sent, not when it succeeds, so a failed
            // load still postpones the next automatic refresh.
            SpUtils.put(activity, "last_refresh_time", System.currentTimeMillis());
        }
    }

    /**
     * 加载职位列表
     */
    private void loadJobList() {
        // Builds the same optional filter parameters as loadGeekList but without fnId, sent as
        // GET, and needs no tag list, so it runs and records the time on every call.
        HashMap<String, String> params = new HashMap<>();
        if (salaryFilterSet != 0) {
            params.put("min", "" + salaryMin);
            params.put("max", "" + salaryMax);
        }
        if (workTimeIndex != 0) {
            params.put("workTime", "" + workTimeList.get(workTimeIndex).getId());
        }
        if (degreeIndex != 0) {
            params.put("degree", "" + degreeList.get(degreeIndex).getId());
        }
        params.put("access_token", MyApplication.serverUrl);
        params.put("pageIndex", "" + pageIndex);
        String url = MyApplication.getInstance().getConfigManager().findJobListUrl;
        HttpRequestBuilder.get().url(url).params(params).build().execute(new MyCallBack<FindJobBean>() {
            @Override
            public void responseException(FindJobBean o) {
                handleFailure(o);
            }

            @Override
            public void responseSuccess(FindJobBean o) {
                handleSuccess(o);
            }

            // Mirrors the candidate handler for jobList; here isLoadingMore is cleared even for a
            // null bean, because that reset sits outside the null check.
            public void handleSuccess(FindJobBean findJobBean) {
                Message msg = Message.obtain();
                if (findJobBean != null) {
                    List<FindJobBean.DataEntity> data = findJobBean.getData();
                    if (data != null && data.size() != 0) {
                        showListView();
                    } else {
                        LogUtils.i("无数据,size===0,,,,,,");
                        if (isLoadingMore) {
                            if (data != null) {
                                ToastUtil.showToast(activity, "没有更多数据了");

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshLayout.setLoading(false);
                                    }
                                });
                                isLoadingMore = false;
                                return;
                            }
                        }
                        showEmptyView();
                    }

                    msg.what = MSG_SUCCESS;

                    if (isLoadingMore) {
                        // Same 10-row page check as the candidate path: page 1 appends only when
                        // at least 10 rows are already held.
                        if (data != null && jobList.size() >= pageIndex * 10) {
                            LogUtils.i("添加数据完成...................................");
                            jobList.addAll(findJobBean.getData());
                        }

                        refreshLayout.setLoading(false);
                    } else {
                        jobList = findJobBean.getData();
                    }

                    messageHandler.sendMessage(msg);
                }
                isLoadingMore = false;
            }

            public void handleFailure(FindJobBean findJobBean) {
                Message msg = Message.obtain();
                msg.what = MSG_FAILED;
                messageHandler.sendMessage(msg);
            }

            @Override
            public void responseErro(Call call, Exception e1) {
                Message msg = Message.obtain();
                msg.what = MSG_FAILED;
                messageHandler.sendMessage(msg);
            }
        });
        SpUtils.put(activity, "last_refresh_time", System.currentTimeMillis());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The next attach starts again from the first page.
        pageIndex = 0;
    }

    @Override
    public void onFilterSelected(int selectedJobIndex) {
        pageIndex = 0;
        refreshLayout.setRefreshing(true);
        loadGeekList(selectedJobIndex);
    }

    /**
     * Chosen salary bounds, equal to the picked labels without the "k"; they are sent only after
     * salaryFilterSet is nonzero.
     */
    int salaryMin = 1, salaryMax = 0;
    /**
     * Label and value arrays are index-aligned: index 11 shows 12k and sends 12, and index 0 shows
     * the default label and sends 0. The max arrays repeat the min ones and add 30k to 90k.
     */
    String[] salaryLabels = {"默认", "1k", "2k", "3k", "4k", "5k", "6k", "7k", "8k", "9k", "10k", "12k", "15k", "20k"};
    String[] salaryMinValues = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "12", "15", "20"};
    String[] salaryMaxLabels = {"默认",
            "1k", "2k", "3k", "4k", "5k", "6k", "7k", "8k", "9k", "10k", "12k", "15k", "20k",
            "30k", "40k", "50k", "60k", "70k", "80k", "90k"};
    String[] salaryMaxValues = {"0",
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "12", "15", "20",
            "30", "40", "50", "60", "70", "80", "90"};
    private int salaryFilterSet;
    /**
     * Selected row in workTimeList; 0 is the default entry and sends no workTime parameter.
     */
    private int workTimeIndex;

    @Override
    public void showSalaryFilter() {
        SalaryPickerDialog salaryPickerDialog = new SalaryPickerDialog(activity, 0, 0, salaryLabels, salaryMaxLabels);
        salaryPickerDialog.show();
        salaryPickerDialog.setOnRangeSelectListener(new SalaryPickerDialog.OnRangeSelectListener() {
            @Override
            public void onRangeSelect(int minIndex, int maxIndex) {

                // Any pick, even default to default, turns the salary parameters on; that pick
                // sends min=0 and max=0.
                salaryFilterSet = 5;
                salaryMin = Integer.parseInt(salaryMinValues[minIndex]);
                salaryMax = Integer.parseInt(salaryMaxValues[maxIndex]);

                // Shows the range in the first filter slot, for example "5k-10k" for indices 5 and
                // 10, and turns its arrow up.
                filterParam1Text.setText(salaryLabels[minIndex] + "-" + salaryMaxLabels[maxIndex]);
                arrowImage1.setImageResource(R.mipmap.popup_arrow_up_green);

                // Each filter change reloads from page 0 in the current mode.
                pageIndex = 0;
                refreshLayout.setRefreshing(true);
                if (MyApplication.getAppState() == 1) {
                    loadJobList();
                } else {
                    loadGeekList(((JobMainActivity) activity).selectedJobIndex);
                }
            }
        });
    }

    private void noOp() {
    }

    @Override
    public void showExperienceFilter() {
        // Experience filter over workTimeList; populate gets the current index once the dialog is
        // shown.
        BottomFilterDialog bottomFilterDialog = new BottomFilterDialog(activity, workTimeList, "经验");

        bottomFilterDialog.show();
        bottomFilterDialog.populate(workTimeIndex);
        bottomFilterDialog.setFilterListener(new BottomFilterDialog.FilterListener() {
            @Override
            public void onFilterSelected(int index) {
                // The picked index is kept for later requests, and its row name is shown in the
                // second filter slot.
                workTimeIndex = index;
                filterParam2Text.setText(workTimeList.get(index).getName());
                arrowImage2.setImageResource(R.mipmap.popup_arrow_up_green);

                pageIndex = 0;
                refreshLayout.setRefreshing(true);
                if (MyApplication.getAppState() == 1) {
                    loadJobList();
                } else {
                    loadGeekList(((JobMainActivity) activity).selectedJobIndex);
                }
            }
            @Override
            public void onFilterFinished() {
                // Turns the arrow back down when the dialog finishes; a selection turns it up.
                arrowImage2.setImageResource(R.mipmap.popup_arrow_down_green);
            }
        });

    }

    @Override
    public void showDegreeFilter() {
        // Degree filter with the same flow as experience, over degreeList and the third filter
        // slot.
        BottomFilterDialog bottomFilterDialog = new BottomFilterDialog(activity, degreeList, "学历");
        bottomFilterDialog.show();
        bottomFilterDialog.populate(degreeIndex);
        bottomFilterDialog.setFilterListener(new BottomFilterDialog.FilterListener() {
            @Override
            public void onFilterSelected(int index) {
                degreeIndex = index;
                filterParam3Text.setText(degreeList.get(index).getName());
                arrowImage3.setImageResource(R.mipmap.popup_arrow_up_green);

                pageIndex = 0;
                refreshLayout.setRefreshing(true);
                if (MyApplication.getAppState() == 1) {
                    loadJobList();
                } else {
                    loadGeekList(((JobMainActivity) activity).selectedJobIndex);
                }
            }

            @Override
            public void onFilterFinished() {
                arrowImage3.setImageResource(R.mipmap.popup_arrow_down_green);

            }
        });
    }

    /**
     * The lifecycle overrides only log; loading is driven by setupViews, refresh, load-more and
     * the filters.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("findfragment___onresume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i("findfragment___onpause");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.i("findfragment___onstart");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("findfragment___oncreate");
    }

    //下载我的简历
    private void loadMyResume() {
        // The new thread only starts the request; the response comes back through ResumeCallBack.
        // An empty resumeUrl skips the fetch without any message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("coreService_____更新简历去了");
                String url = MyApplication.getInstance().getConfigManager().resumeUrl;
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                HttpRequestBuilder.get().url(url).addParams("access_token", MyApplication.serverUrl)
                        .build().execute(new ResumeCallBack() {
                    @Override
                    public void onResponse(ResumeBean o) {
                        handleResume(o);
                    }

                    @Override
                    public void onError(Call call, Exception e1) {
                        // Any exception raised while showing the toast is printed and ignored.
                        try {
                            ToastUtil.showToast(activity, "连接服务器获取简历失败");
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                    public void handleResume(ResumeBean resumeBean) {
                        Message.obtain();
                        if (resumeBean.getResultCode() == 1) {//有简历
                            ResumeBean.DataEntity data = resumeBean.getData();
                            if (data != null) {
                                // 判断登录状态，简历存在，说明登录状态为true
                                if (data.getFnId() != 0 && data.getCityId() != 0) {
                                    // A nonzero fnId and cityId set the global login flag and post
                                    // a RefreshCountEvent(true) to EventBus subscribers.
                                    MyApplication.isLoggedIn = true;
                                    LogUtils.i("_____________________________________true");
                                    EventBus.getDefault().post(new RefreshCountEvent(true));
                                }

                                // The stored resume for the current network type is overwritten
                                // field by field and then saved with replace.
                                MyResume skResume = MyApplication.getInstance().getResume
                                        (MyApplication.networkType);
                                skResume.setResCityId(data.getCityId());
                                ResumeBean.DataEntity.CountEntity count = data.getCount();
                                // Counters keep their stored values when the response has no count
                                // block.
                                if (count != null) {
                                    skResume.setBrowse(count.getBrowse());
                                    skResume.setFans(count.getFans());
                                    skResume.setShare(count.getShare());
                                    skResume.setTotal(count.getTotal());
                                }
                                skResume.setCreateAt(data.getCreateAt() + "");
                                skResume.setDegree(data.getDegree());
                                skResume.setResFnId(data.getFnId());
                                skResume.setForte(data.getForte());
                                skResume.setJobStatus(data.getJobStatus());
                                skResume.setName(data.getName());
                                skResume.setResumeId(data.getResumeId());
                                skResume.setUserId(data.getUserId());
                                // forte is written both as forte and as the advantage field, as
                                // jobStatus is written both as job status and work state.
                                skResume.setResAdvantage(data.getForte());

                                skResume.setResSalary(data.getSalary());
                                skResume.setMax(data.getMax());
                                skResume.setMin(data.getMin());
                                skResume.setSex(data.getSex());
                                skResume.setStatus(data.getStatus());
                                skResume.setResWorkState(data.getJobStatus());

                                List<ResumeBean.DataEntity.EduListEntity> eduList = data.getEduList();
                                List<ResumeBean.DataEntity.WorkListEntity> workList = data.getWorkList();
                                List<ResumeBean.DataEntity.ImagesEntity> images = data.getImages();
                                List<ResumeBean.DataEntity.VideosEntity> videos = data
                                        .getVideos();
                                Gson gson = new Gson();
                                // Images and videos are serialised only when non-empty, so an
                                // empty list leaves the earlier JSON in the record; education,
                                // work and tags are always serialised, and a null list there
                                // becomes the JSON text null.
                                if (images != null && images.size() != 0) {
                                    skResume.setImages(gson.toJson(images));
                                }
                                if (videos != null && videos.size() != 0) {
                                    skResume.setVideos(gson.toJson(videos));
                                }

                                skResume.setEduList(gson.toJson(eduList));
                                skResume.setWorkList(gson.toJson(workList));
                                skResume.setTags(gson.toJson(data.getTags()));
                                skResume.setWorktime(data.getWorkTime());

                                // The record is saved before any attachment download starts, so
                                // download failures do not affect it.
                                MyResumeDao.getInstance().replace(skResume);

                                LogUtils.d("test" + skResume.toString());

                                // Runs on the resume callback's thread; each file transfer is then
                                // handed to AsyncHttpClient.
                                downloadAttachments(images, videos);
                            }
                        } else {
                            ToastUtil.showToast(activity, "获取简历失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Attachments are cached per user under <external storage>/ixtezo/<userId>/attachPicture and
     * attachVideo. The directories are created on demand.
     */
    private void downloadAttachments(List<ResumeBean.DataEntity.ImagesEntity> images,
                                     List<ResumeBean.DataEntity.VideosEntity> videos) {
        //1.判断本地有没有
        String path = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/ixtezo/" +
                MyApplication.getInstance().userProfile.getUserId() + "/attachPicture";
        // Both folders are keyed by userProfile's user id, so userProfile must be set before the
        // resume arrives.
        String videoPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/ixtezo/" +
                MyApplication.getInstance().userProfile.getUserId() + "/attachVideo";
        pictureDir = new File(path);
        videoDir = new File(videoPath);
        if (!pictureDir.exists()) {
            pictureDir.mkdirs();
        }
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        if (images != null && images.size() != 0) {
            for (int i = 0; i < images.size(); i++) {
                ResumeBean.DataEntity.ImagesEntity imagesEntity = images.get(i);

                String attachId = imagesEntity.getAttachId();
                String iUrl = imagesEntity.getUrl();
                // The cache file name is the URL's last path segment, so ".../a/b/photo.jpg" gives
                // "photo.jpg"; that name also maps to the attachment id in SpUtils, so two
                // attachments with the same name share one entry and one file.
                String iUrlEnd = iUrl.substring(iUrl.lastIndexOf("/") + 1);
                SpUtils.put(activity, iUrlEnd, attachId);
                File file = new File(path + "/" + iUrlEnd);
                // Existence alone decides: a file already present is never fetched again.
                if (!file.exists()) {
                    downloadFile(iUrl, file);
                }
            }
        }
        if (videos != null && videos.size() != 0) {
            for (int i = 0; i < videos.size(); i++) {
                // Same steps as the image loop, with files placed under videoPath.
                ResumeBean.DataEntity.VideosEntity imagesEntity = videos.get(i);
                String attachId = imagesEntity.getAttachId();
                String iUrl = imagesEntity.getUrl();
                String iUrlEnd = iUrl.substring(iUrl.lastIndexOf("/") + 1);
                SpUtils.put(activity, iUrlEnd, attachId);
                File file = new File(videoPath + "/" + iUrlEnd);
                if (!file.exists()) {
                    downloadFile(iUrl, file);
                }
            }
        }
    }

    private void downloadFile(String iUrl, File file) {
        // A new client per file; FileAsyncHttpResponseHandler writes the response body into the
        // given file, and both callbacks only log.
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(iUrl, new FileAsyncHttpResponseHandler(file) {
            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, File file) {
                LogUtils.i(file.getName() + "__下载失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, File file) {
                // Only a 200 status is logged as a successful download.
                if (i == 200) {
                    LogUtils.i(file.getName() + "__下载成功");
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.i("findfragment___onstop");
    }

    /**
     * Asks for another page only when the list holds every page so far in full: at pageIndex 0, 10
     * rows load page 1, while 7 rows just stop the indicator. A null list does nothing. State 2
     * selects candidates here, so any other state loads jobs.
     */
    private class LoadMoreHandler implements SelfSwipeRefreshLayout.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            if (MyApplication.getAppState() == 2) {
                if (geekList != null) {
                    if (geekList.size() < (pageIndex + 1) * 10) {
                        refreshLayout.setLoading(false);
                    } else {
                        refreshLayout.setLoading(true);
                        pageIndex++;
                        isLoadingMore = true;
                        loadGeekList(((JobMainActivity) activity).selectedJobIndex);
                    }
                }

            } else {
                if (jobList != null) {
                    if (jobList.size() < (pageIndex + 1) * 10) {
                        refreshLayout.setLoading(false);
                    } else {
                        refreshLayout.setLoading(true);
                        pageIndex++;
                        isLoadingMore = true;
                        loadJobList();
                    }
                }
            }

        }
    }

    /**
     * Pull-down restarts at page 0; the layout already shows its spinner after the gesture, so,
     * unlike the filters, this does not call setRefreshing(true).
     */
    private class RefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            pageIndex = 0;
            if (MyApplication.getAppState() == 1) {
                loadJobList();
            } else {
                loadGeekList(((JobMainActivity) activity).selectedJobIndex);
            }
        }
    }
}
