/*
 * Searches by keyword for either job postings or candidates and shows the matches in a list that
 * swaps with an empty-state image. setupViews reads the mode once from the app state. A tap on the
 * search view sends a request with the trimmed keyword. The network callback stores the returned
 * list in jobResults or geekResults and posts code 101 or 103 to resultHandler, which passes the
 * list to the matching adapter or shows the empty view. Tapping a row opens the job detail or the
 * candidate resume screen for that row.
 */
package com.ixtezo.job.push.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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

@EActivity(R.layout.a_activity_search)
public class SearchActivity extends BaseActivity{
    /**
     * The subclass SearchActivity_ assigns these views once the layout is set, so they are still
     * null before setupViews runs.
     */
    @ViewById(R.id.et_search)EditText searchInput;
    @ViewById(R.id.tv_search) TextView searchButton;
    @ViewById(R.id.title_iv_back) ImageView backButton;
    @ViewById(R.id.iv_empty) ImageView emptyView;
    @ViewById(R.id.ssrf_result) SelfSwipeRefreshLayout refreshLayout;
    @ViewById(R.id.lv_search_result)ListView resultList;

    /**
     * Only the list matching userType is used by an instance. Each starts null, is replaced by the
     * server's list on each successful response, and is set back to null on failure.
     */
    List<FindJobBean.DataEntity> jobResults;
    List<FindGeekInfoBean.DataEntity> geekResults;

    /**
     * setupViews creates only the adapter for the current mode and leaves the other null, so the
     * handler and the click listener must branch on userType the same way.
     */
    FindJobAdapter jobAdapter;
    FindGeekAdapter geekAdapter;

    // 1: searching jobs, otherwise searching candidates
    int userType;
    /**
     * Key under which the tapped job's id reaches the job detail screen.
     */
    public static final String JOB_ID_EXTRA = "job_id";
    public static int defaultPage = 0;
    /**
     * Both searches send this page, and nothing in this class changes it, so every search asks for
     * page 0 with pageSize 10 and replaces the earlier results.
     */
    private static int pageIndex = 0;

    @Override
    protected void initData() {

    }

    // 101: search finished, 103: request failed
    private Handler resultHandler = new Handler(){
        // Runs on the thread that created the activity, so the network callbacks hand results over
        // by message instead of touching views. Every code stops the refresh spinner first.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshLayout.setRefreshing(false);
            switch (msg.what){
                case 101:
                    if(userType == 1){
                        // An empty result still calls notifyDataSetChanged, but the adapter is not
                        // given the new list and the empty image replaces the result area.
                        if(jobResults.size() ==0){
                            jobAdapter.notifyDataSetChanged();
                            ToastUtil.showToast(context,"\u672a\u627e\u5230\u7b26\u5408\u641c\u7d22\u6761\u4ef6\u7684\u8bb0\u5f55");
                            showEmpty();
                            break;
                        }
                        // For example, 3 matches make the refresh layout visible, and the adapter
                        // then gets those 3 items.
                        showResults();
                        jobAdapter.setItems(jobResults);
                        jobAdapter.notifyDataSetChanged();
                    }else{
                        if(geekResults.size() ==0){
                            ToastUtil.showToast(context,"\u672a\u627e\u5230\u7b26\u5408\u641c\u7d22\u6761\u4ef6\u7684\u8bb0\u5f55");
                            geekAdapter.notifyDataSetChanged();
                            showEmpty();
                            break;
                        }
                        showResults();
                        geekAdapter.setGeeks(geekResults);
                        geekAdapter.notifyDataSetChanged();
                    }
                    refreshLayout.setRefreshing(false);
                    break;
                // A failure drops both lists, so the null checks in the item click listener make
                // any later row tap do nothing.
                case 103:
                    LogUtils.log("message erro");
                    jobResults = null;
                    geekResults = null;
                    refreshLayout.setRefreshing(false);
                    showEmpty();
                    break;
            }
        }
    };

    /**
     * showEmpty and showResults set opposite visibilities, so only one of the refresh layout and
     * the empty image is shown at a time. Both post to the UI thread, so either can be called from
     * any thread.
     */
    private void showEmpty(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showResults(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Runs after view injection. It fixes userType for this screen, sets the pull spinner's
     * colours, sets 130dp as its end point, and binds the one adapter that the mode needs.
     */
    @AfterViews
    void setupViews(){
        userType = MyApplication.getAppState();
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setProgressViewEndTarget(true, DensityUtils.dip2px(context, 130.0F));
        // A manual pull does not reload anything and only stops the spinner at once, so searches
        // start only from the search view.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(false);
            }
        });

        if(userType == 1){
            // The adapter is built while jobResults is still null; the results arrive later
            // through setItems in the handler.
            jobAdapter = new FindJobAdapter(jobResults,context);
            resultList.setAdapter(jobAdapter);
        }else{
            geekAdapter = new FindGeekAdapter(geekResults,context);
            resultList.setAdapter(geekAdapter);
        }

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(userType == 1){
                    if(jobResults != null){
                        Intent intent = JobDetailActivity_.intent(context).get();
                        intent.putExtra(JOB_ID_EXTRA, jobResults.get(position).getJobId());
                        startActivity(intent);
                    }
                }else{
                    if(geekResults != null){
                        LogUtils.log("dianji l  _______");
                        Intent intent = GeekResumeDetailActivity_.intent(context).get();
                        intent.putExtra("userId", geekResults.get(position).getUserId());
                        // The expected job sent with the resume is the push alias at the index
                        // selected in JobMainActivity, read from static state at tap time.
                        intent.putExtra("expect_job_id",MyApplication.pushAliases.get(JobMainActivity.selectedJobIndex));
                        startActivity(intent);
                    }
                }

            }
        });

    }

    /**
     * Handles both the back arrow and the search view. An empty or all-space keyword does nothing:
     * no request is sent and the spinner does not start.
     */
    @Click({R.id.title_iv_back,R.id.tv_search})
    void onViewClick(View v){
        switch (v.getId()){
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.tv_search:
                String keyword = searchInput.getText().toString().trim();
                if(!keyword.isEmpty()){
                    // The spinner and result area are shown before the request is sent, and the
                    // handler turns the spinner off when a 101 or 103 message arrives.
                    refreshLayout.setRefreshing(true);
                    showResults();
                    if(userType == 1){
                        searchJobs(keyword);
                    }else{
                        searchGeeks(keyword);
                    }
                }
                break;
        }
    }


    /**
     * Sends the keyword to the candidate search URL from the config manager. Success stores the
     * returned list and posts 101; an exception response or a connection error posts 103.
     */
    private void searchGeeks(String keyword){
        HttpRequestBuilder.newRequest()
                .url(MyApplication.getInstance().getConfigManager().searchGeekUrl)
                .addParam("access_token", MyApplication.serverUrl)
                .addParam("keyword",keyword)
                .addParam("pageIndex",""+pageIndex)
                .addParam("pageSize",""+10)
                .build()
                .execute(new MyCallBack<FindGeekInfoBean>() {
                    @Override
                    public void responseException(FindGeekInfoBean response) {
                        onGeeksFailed((FindGeekInfoBean)response);
                    }
                    @Override
                    public void responseSuccess(FindGeekInfoBean response)
                    {
                        onGeeksLoaded((FindGeekInfoBean)response);
                    }

                    public void onGeeksLoaded(FindGeekInfoBean reponseInfo){
                        Message msg = Message.obtain();
                        msg.what = 101;
                        if(geekResults!=null){
                            geekResults.clear();
                        }
                        geekResults = reponseInfo.getData();
                        resultHandler.sendMessage(msg);
                    }
                    public void onGeeksFailed(FindGeekInfoBean reponseInfo) {
                        Message msg = Message.obtain();
                        msg.what = 103;
                        resultHandler.sendMessage(msg);
                    }
                    @Override
                    public void responseErro(Call call, Exception exception) {
                        // A connection error shows this toast in addition to the empty view that
                        // the 103 message brings.
                        ToastUtil.showToast(context,"\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
                        Message msg = Message.obtain();
                        msg.what = 103;
                        resultHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * Same request shape as searchGeeks, sent to the job search URL. A null success body here
     * posts no message and leaves the screen as it is.
     */
    private void searchJobs(String keyword){
        HttpRequestBuilder.newRequest()
                .url(MyApplication.getInstance().getConfigManager().searchJobUrl)
                .addParam("access_token", MyApplication.serverUrl)
                .addParam("keyword",keyword)
                .addParam("pageIndex",""+pageIndex)
                .addParam("pageSize",""+10)
                .build()
                .execute(new MyCallBack<FindJobBean>() {
                    @Override
                    public void responseException(FindJobBean response) {
                        onJobsFailed(response);
                    }
                    @Override
                    public void responseSuccess(FindJobBean response)
                    {
                        onJobsLoaded(response);
                    }

                    public void onJobsLoaded(FindJobBean reponseInfo){
                        Message msg = Message.obtain();
                        if(reponseInfo != null){
                            msg.what = 101;
                            if(jobResults!=null){
                                jobResults.clear();
                            }
                            jobResults = reponseInfo.getData();
                            resultHandler.sendMessage(msg);
                        }
                    }
                    public void onJobsFailed(FindJobBean reponseInfo ){
                        Message msg = Message.obtain();
                        msg.what = 103;
                        resultHandler.sendMessage(msg);
                    }
                    @Override
                    public void responseErro(Call call, Exception exception) {
                        ToastUtil.showToast(context,"\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
                        Message msg = Message.obtain();
                        msg.what = 103;
                        resultHandler.sendMessage(msg);
                    }
                });
    }
}
