/*
 * Lists the people the user has already contacted, fetched from the contactedList endpoint. When
 * the app state is 1 the rows are jobs of contacted bosses; otherwise they are contacted
 * candidates. The first load starts after the layout is drawn, and pull-to-refresh or a tap on the
 * empty image loads again. Network callbacks fill jobs or geeks and post message 101 or 103 to the
 * handler. The handler then refreshes the adapter, or clears the lists and shows the empty image.
 * Tapping a row opens the job detail or the candidate resume and closes this screen.
 */
package com.ixtezo.job.push.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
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

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.boss.GeekResumeDetailActivity_;
import com.ixtezo.job.push.findjob.JobDetailActivity_;
import com.ixtezo.job.push.io.bean.ContactGeekBean;
import com.ixtezo.job.push.io.bean.InterestJobBean;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.io.okhttp.callback.StringCallback;
import com.ixtezo.job.push.ui.adapter.ContactGeekAdapter;
import com.ixtezo.job.push.ui.adapter.InterestJobAdapter;
import com.ixtezo.job.push.utils.DensityUtils;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.view.SelfSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.a_activity_interest_job)
public class ContactedBossActivity extends BaseActivity {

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
     * Job rows used when type is 1, built by hand from JSON in loadJobs; a failed load sets the
     * list to null, and the next response creates it again.
     */
    List<InterestJobBean.DataEntity> jobs;
    /**
     * Candidate rows used for other types, taken straight from the response; null until a load
     * succeeds, and null again after a failure.
     */
    List<ContactGeekBean.DataEntity> geeks;
    InterestJobAdapter jobAdapter;
    ContactGeekAdapter geekAdapter;//牛人的


    /**
     * App state read once in initViews; it sets the title, the adapter and the loader that every
     * refresh calls.
     */
    int type;
    /**
     * Key of the extra that passes the job id to JobDetailActivity_.
     */
    public static final String JOB_ID_KEY = "job_id";

    @Override
    protected void initData() {

    }

    /**
     * Posts through runOnUiThread so that network callbacks can call it as well as the UI.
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

    private void hideEmpty() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        });
    }

    @AfterViews
    void initViews() {
        // 为 1 时列出沟通过的boss，否则列出沟通过的牛人
        type = MyApplication.getAppState();
        jobs = new ArrayList<>();
        // The empty image is the retry control: a tap shows the list, starts the spinner and loads
        // again after 400 ms.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmpty();
                refreshLayout.setRefreshing(true);
                MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 1) {
                            loadJobs();
                        } else {
                            loadGeeks();
                        }
                    }
                }, 400);
            }
        });
        titleText.setText(type == 1 ? "沟通过的boss" : "沟通过的牛人");
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setProgressViewEndTarget(true, DensityUtils.dp2px(context, 130));
        // Only the adapter for the current type is created; geeks is still null here, and the
        // candidate list is handed over later through setGeeks in the handler.
        if (type == 1) {
            jobAdapter = new InterestJobAdapter(jobs, context);
            listView.setAdapter(jobAdapter);
        } else {
            geekAdapter = new ContactGeekAdapter(geeks, context);
            listView.setAdapter(geekAdapter);
        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The load is queued for 1000 ms, and the spinner is stopped right after the
                // request is sent, before its response arrives; the handler stops it again on
                // either outcome.
                MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 1) {
                            loadJobs();
                        } else {
                            loadGeeks();
                        }
                        refreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 1) {
                    // Positions index the same list that the adapter shows; after a failed load
                    // the list is null and the tap is ignored.
                    if (jobs == null) return;
                    Intent i = JobDetailActivity_.intent(context).get();
                    i.putExtra(JOB_ID_KEY, jobs.get(position).getJobId());
                    startActivity(i);

                } else {
                    if (geeks == null) return;
                    Intent intent = GeekResumeDetailActivity_.intent(context).get();
                    intent.putExtra("userId", geeks.get(position).getToUserId());
                    // The candidate's expected job id comes from the entry's extFields and goes
                    // with the user id to the resume screen.
                    intent.putExtra("expect_job_id", geeks.get(position).getExtFields().getJobId());
                    startActivity(intent);
                }
                // The screen closes after opening the detail, so Back from the detail does not
                // return to this list.
                finish();
            }
        });
        setupLayoutListener();
    }

    /**
     * 等视图布局完成后再显示刷新指示器并加载数据
     */
    private void setupLayoutListener() {
        // The first child of the content frame is this activity's layout, and its first global
        // layout pass is when the views have been measured.
        ViewGroup contentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        final View view = contentView.getChildAt(0);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // Removed at once so that later layout passes do not start more loads;
                // removeOnGlobalLayoutListener needs API 16, which the TargetApi annotation notes.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                refreshLayout.setRefreshing(true);
                MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 1) {
                            loadJobs();
                        } else {
                            loadGeeks();
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * The typed callback delivers a ContactGeekBean for both success and exception results, while
     * network errors arrive in responseErro.
     */
    private void loadGeeks() {
        HttpRequestBuilder.newRequest().url(MyApplication.getInstance().getConfigManager().contactedList)
                .addParam("access_token", MyApplication.serverUrl)
                .build().execute(new MyCallBack<ContactGeekBean>() {
            @Override
            public void responseException(ContactGeekBean data) {
                handleException(data);
            }

            @Override
            public void responseSuccess(ContactGeekBean data) {
                handleSuccess(data);
            }

            public void handleSuccess(ContactGeekBean contactGeekBean) {
                Message msg = Message.obtain();
                geeks = contactGeekBean.getData();
                // An empty list shows the empty image directly without going through the handler;
                // a non-empty list is shown through message 101.
                if (geeks == null || geeks.size() == 0) {
                    LogUtils.print("无数据,size===0,,,,,,");
                    showEmpty();
                    refreshLayout.setRefreshing(false);
                } else {
                    hideEmpty();
                    msg.what = 101;
                    handler.sendMessage(msg);
                }
            }

            // Server-side failure: logs the result message and posts 103, which clears both lists
            // and shows the empty image.
            public void handleException(ContactGeekBean data) {
                Message msg = Message.obtain();
                LogUtils.print("ContactGeekBean" + data.getResultMsg());
                ToastUtil.showToast(context, "访问服务器异常");
                msg.what = 103;
                handler.sendMessage(msg);
            }

            @Override
            public void responseErro(Call call, Exception e) {
                ToastUtil.showToast(context, "连接服务器失败");
                Message msg = Message.obtain();
                msg.what = 103;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Calls the same endpoint as loadGeeks, but reads the body as raw text and parses it field by
     * field into InterestJobBean entries.
     */
    private void loadJobs() {
        HttpRequestBuilder.newRequest().url(MyApplication.getInstance().getConfigManager().contactedList)
                .addParam("access_token", MyApplication.serverUrl)
                .build().execute(new StringCallback() {

            @Override
            public void onResponse(String data) {
                handleResponse(data);
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showToast(context, "连接服务器失败");
                Message msg = Message.obtain();
                msg.what = 103;
                handler.sendMessage(msg);
            }

            public void handleResponse(String data) {
                Message msg = Message.obtain();
                // 加载失败后列表被置空，重试时重新创建
                if (jobs == null) {
                    jobs = new ArrayList<>();
                }
                LogUtils.print("沟通过的boss:_____" + data);
                if (data != null) {
                    try {
                        JSONObject jobJson = new JSONObject(data);
                        // resultCode arrives as a string; only 1 counts as success, and any other
                        // code posts 103. A value that is not numeric throws NumberFormatException
                        // and ends in the 103 path below.
                        if (Integer.parseInt(jobJson.getString("resultCode")) == 1) {
                            JSONArray array = jobJson.getJSONArray("data");
                            // An empty array leaves an already filled list as it is and posts no
                            // message; if nothing is shown yet, it switches to the empty image.
                            if (array == null || array.length() == 0) {
                                if (jobs.size() != 0) {
                                    return;
                                }
                                LogUtils.print("无数据,size===0,,,,,,");
                                showEmpty();
                                refreshLayout.setRefreshing(false);
                                return;
                            }
                            hideEmpty();
                            // The list is cleared only after the new array is known to be
                            // non-empty, and then it is built again from that array.
                            jobs.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject temp = (JSONObject) array.get(i);
                                JSONObject extFields = temp.getJSONObject("extFields");
                                InterestJobBean.DataEntity tempJob = new InterestJobBean.DataEntity();
                                InterestJobBean.DataEntity.JobEntity job = new InterestJobBean.DataEntity.JobEntity();
                                // Numeric fields arrive as strings and go through parseInt. One
                                // bad value ends the whole batch with 103; jobs keeps the entries
                                // added so far until the handler sets it to null.
                                job.setFnId(Integer.parseInt(temp.getString("fnId")));
                                job.setSalary(Integer.parseInt(extFields.getString("salary")));
                                job.setMax(Integer.parseInt(extFields.getString("max")));
                                job.setMin(Integer.parseInt(extFields.getString("min")));
                                job.setCityId(Integer.parseInt(extFields.getString("cityId")));
                                job.setWorkTime(Integer.parseInt(extFields.getString("workTime")));
                                job.setDegree(Integer.parseInt(extFields.getString("degree")));
                                job.setUserId(Integer.parseInt(temp.getString("toUserId")));
                                job.setJobName(extFields.getString("jobName"));
                                InterestJobBean.DataEntity.ToUserEntity boss = new InterestJobBean.DataEntity.ToUserEntity();
                                String shortName = null;
                                // shortName is optional: a missing key is caught here and the boss
                                // gets no short name, while any missing key read with getString
                                // elsewhere fails the whole batch.
                                try {
                                    shortName = extFields.getString("shortName");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (!TextUtils.isEmpty(shortName)) {
                                    boss.setShortName(shortName);
                                }
                                boss.setScale(Integer.parseInt(extFields.getString("scale")));
                                tempJob.setJob(job);
                                tempJob.setToUser(boss);
                                tempJob.setJobId(temp.getString("jobId"));
                                job.setName(extFields.getString("name"));
                                LogUtils.print("touserID:" + temp.getString("toUserId"));
                                jobs.add(tempJob);
                            }
                            // 101 is set only after every entry has parsed; the one message is
                            // sent after the branch for either code.
                            msg.what = 101;
                        } else {
                            msg.what = 103;
                        }
                        handler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        msg.what = 103;
                        handler.sendMessage(msg);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        msg.what = 103;
                        handler.sendMessage(msg);
                    }
                } else {
                    msg.what = 103;
                    ToastUtil.showToast(context, "访问服务器异常");
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Receives the outcome of both loaders: 101 puts the filled list into the adapter for the
     * current type, and 103 stops the spinner, drops both lists and shows the empty image, which
     * the user can tap to retry.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101: // 加载成功
                    hideEmpty();
                    refreshLayout.setRefreshing(false);
                    if (type == 1) {
                        jobAdapter.setItems(jobs);
                        jobAdapter.notifyDataSetChanged();
                    } else {
                        geekAdapter.setGeeks(geeks);
                        geekAdapter.notifyDataSetChanged();
                    }
                    break;
                case 103: // 加载失败
                    // With both lists null, item taps are ignored, and loadJobs creates a new list
                    // on its next response.
                    jobs = null;
                    geeks = null;
                    refreshLayout.setRefreshing(false);
                    showEmpty();
                    break;
            }
        }
    };

    /**
     * Only the back button is bound here; it closes the screen.
     */
    @Click(R.id.title_iv_back)
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
        }
    }
}
