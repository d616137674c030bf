/*
 * Shows one published job to its poster and lets the poster edit it or switch it between open and
 * hidden. initData inflates the layout into a PublishJobedDetailHolder and loads the two toggle
 * icons. onCreate registers sticky on the default EventBus, so a PublishedJobListBean.DataEntity
 * posted before launch reaches the handler that fills every field and wires the buttons. The
 * toggle calls openJob or hideJob according to the current jobStatus. When a request returns
 * resultCode 1, the code flips jobStatus, swaps the toggle's label and icon, and posts a
 * RefreshCountEvent. A FinishEvent with the text "PublishJobedDetailActivity" closes the screen.
 */
package com.ixtezo.job.push.boss;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.data.AreaDao;
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.event.FinishEvent;
import com.ixtezo.job.push.event.JobDetailEvent;
import com.ixtezo.job.push.event.RefreshCountEvent;
import com.ixtezo.job.push.io.bean.PublishedJobListBean;
import com.ixtezo.job.push.io.bean.Result;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.ResultCallBack;
import com.ixtezo.job.push.model.cache.ImageLoaderHelper;
import com.ixtezo.job.push.ui.holder.PublishJobedDetailHolder;
import com.ixtezo.job.push.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

import org.androidannotations.annotations.EActivity;

/*
    发布职位详情
 */
@EActivity
public class PublishJobedDetailActivity extends BaseActivity {

    /**
     * Built in initData, so the data event is ignored until this is set.
     */
    PublishJobedDetailHolder viewHolder;
    /**
     * Icon pair for the toggle: hideDrawable goes with the "hide job" label while the job is open,
     * and showDrawable with the "open job" label while it is hidden.
     */
    Drawable hideDrawable;
    Drawable showDrawable;
    // 1: job is open, 2: job is hidden
    int jobStatus;
    @Override
    protected void initData() {
        View rootView = View.inflate(mContext, R.layout.a_activity_published_jobdetail, null);
        viewHolder = new PublishJobedDetailHolder(rootView);
        setContentView(rootView);
        initDrawables();
    }

    /**
     * Each drawable's bounds are set to its minimum size because setCompoundDrawables, used below,
     * draws a drawable within the bounds it already has and sets none itself.
     */
    private void initDrawables(){
        hideDrawable = getResources().getDrawable(R.mipmap.ic_position_hide);
        showDrawable = getResources().getDrawable(R.mipmap.ic_viewed_me);
        hideDrawable.setBounds(0, 0, hideDrawable.getMinimumWidth(), hideDrawable.getMinimumHeight());
        showDrawable.setBounds(0, 0, showDrawable.getMinimumWidth(), showDrawable.getMinimumHeight());
    }

    /**
     * Every message, whatever its what value, redraws the holder's root view.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                default:
                    viewHolder.getRootView().invalidate();
                    break;
            }
        }
    };



    /**
     * The text must match exactly; FinishEvents meant for other screens are ignored.
     */
    public void onEventMainThread(FinishEvent event){
        if(event.getText().equals("PublishJobedDetailActivity")){
            finish();
        }
    }


    /**
     * Fills the screen from a job entry received over EventBus, also when it was posted before
     * registerSticky in onCreate.
     */
    public void onEventMainThread(final PublishedJobListBean.DataEntity data){
        if(data!=null){
            jobStatus = data.getStatus();
            if(viewHolder == null)
                return ;
            viewHolder.getViewCountText().setText(data.getCount().getBrowse() + "");
            viewHolder.getInterestCountText().setText(data.getCount().getInterest() + "");
            viewHolder.getShareCountText().setText(data.getCount().getShare() + "");

            viewHolder.getPositionNameText().setText(data.getJobName());

            // salary is a code. 0 shows the min–max range in thousands, so min 8 and max 12 give
            // "8k - 12k". 1 shows the negotiable label. Any other value is a ConstantManager id,
            // and its name is shown.
            int salary = data.getSalary();
            if(salary == 0) {
                viewHolder.getPositionSalaryText().setText(data.getMin() + "k - " + data.getMax() + "k");
            }else if(salary == 1){
                viewHolder.getPositionSalaryText().setText("面议");
            }else{
                viewHolder.getPositionSalaryText().setText(ConstantManager.getInstance().getNameById(salary));
            }

            // The city name comes from AreaDao by city id; the same lookup fills the company
            // location further down.
            viewHolder.getLocationText().setText(AreaDao.getInstance().findById(data.getCityId()).getName());
            viewHolder.getWorkYearText().setText(ConstantManager.getInstance().getNameById(data.getWorkTime()));
            viewHolder.getDegreeText().setText(ConstantManager.getInstance().getNameById(data.getDegree()));
            viewHolder.getPositionClassText().setText(ConstantManager.getInstance().getNameById(data.getFnId()));

            // The avatar key is the logged-in user's id parsed as an integer, minus one, and
            // turned back into a string, so userId must be a decimal number.
            ImageLoaderHelper.getInstance().displayImage(
                    (Integer.parseInt(MyApplication.getInstance().userProfile.getUserId()) - 1) + "", viewHolder.getAvatarIcon(), false);

            PublishedJobListBean.DataEntity.ExtFieldsEntity ext = data.getExtFields();
            viewHolder.getBossNameText().setText(ext.getName());
            // The poster line joins three parts with " | ": the poster's job title, the company
            // short name and the scale name.
            viewHolder.getBossDescText().setText(ext.getJobName() + " | " + ext.getShortName() + " | " + ConstantManager.getInstance().getNameById(ext.getScale()));

            viewHolder.getPositionDescText().setText(data.getDesc());
            viewHolder.getCompanyLocationText().setText(AreaDao.getInstance().findById(data.getCityId()).getName());

            viewHolder.getCompanyNameText().setText(data.getCo().getName());
            viewHolder.getCompanyScaleText().setText(ConstantManager.getInstance().getNameById(data.getExtFields().getScale()));

            // Edit opens PublishJobActivity_ with the job id as "expect_job_id". It then posts the
            // full entry as a JobDetailEvent 100 ms later on the application's handler, because a
            // plain post reaches only the subscribers registered at that moment.
            viewHolder.getEditJobText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = PublishJobActivity_.intent(mContext).get();
                    intent.putExtra("expect_job_id",data.getJobId());
                    startActivity(intent);
                    MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new JobDetailEvent(data));
                        }
                    },100);
                }
            });
            viewHolder.getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // This button shows a short toast and sends no request.
            viewHolder.getOperationButton1().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.showToast(mContext,"分享职位");
                }
            });

            // The label and icon show the action the toggle will take: a hidden job (2) offers
            // opening and an open job (1) offers hiding. Any other status leaves the layout's
            // default text.
            if(jobStatus == 2)
            {
                viewHolder.getHideJobText().setText("开放职位");
                viewHolder.getHideJobText().setCompoundDrawables(showDrawable, null, null, null);
            }
            else if(jobStatus == 1)
            {
                viewHolder.getHideJobText().setText("隐藏职位");
                viewHolder.getHideJobText().setCompoundDrawables(hideDrawable, null, null, null);
            }
            // Reads jobStatus when clicked, not from the captured entry, so after a successful
            // request the next tap takes the opposite action.
            viewHolder.getHideJobText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (jobStatus == 2) {
                        openJob(data);
                    } else if (jobStatus == 1) {
                        hideJob(data);
                    }
                }
            });
        }
    }

    /**
     * Sends openJobUrl with the token and job id. Only resultCode 1 counts as success; any other
     * code changes nothing and shows nothing.
     */
    private void openJob(final PublishedJobListBean.DataEntity data){
        HttpRequestBuilder.newBuilder().url(MyApplication.getInstance().getConfigManager().openJobUrl)
                        .addParam("access_token", MyApplication.serverUrl)
                        .addParam("jobId", data.getJobId())
                        .build()
                        .execute(new ResultCallBack() {
                            @Override
                            public void onError(Call call, Exception e) {
                                ToastUtil.showToast(mContext,"连接服务器失败");
                            }

                            @Override
                            public void onResponse(Result response) {
                                handleOpenResult(response);
                            }

                            public void handleOpenResult(Result result){
                                if(result.getResultCode() == 1){
                                    ToastUtil.showToast(mContext,"开放职位成功");
                                    // The status is updated before the UI changes, so the next
                                    // toggle tap calls hideJob.
                                    jobStatus = 1;
                                    // runOnUiThread runs the label change on the main thread, and
                                    // runs it at once if the callback is already on that thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            viewHolder.getHideJobText().setText("隐藏职位");
                                            viewHolder.getHideJobText().setCompoundDrawables(hideDrawable, null, null, null);
                                        }
                                    });
                                    // Posted as a non-sticky event, so only the subscribers
                                    // registered now see the count refresh.
                                    EventBus.getDefault().post(new RefreshCountEvent(true));
                                }
                            }
                        });
    }

    /**
     * Mirror of openJob against hideJobUrl: on resultCode 1 it sets jobStatus to 2 and switches
     * the label back to "open job".
     */
    private void hideJob(final PublishedJobListBean.DataEntity data){
        HttpRequestBuilder.newBuilder().url(MyApplication.getInstance().getConfigManager().hideJobUrl)
                        .addParam("access_token", MyApplication.serverUrl)
                        .addParam("jobId", data.getJobId())
                        .build()
                        .execute(new ResultCallBack() {
                            @Override
                            public void onError(Call call, Exception e) {
                                ToastUtil.showToast(mContext,"连接服务器失败");
                            }

                            @Override
                            public void onResponse(Result response) {
                                handleHideResult(response);
                            }

                            public void handleHideResult(final Result result) {
                                if(result.getResultCode() == 1){
                                    ToastUtil.showToast(mContext,"隐藏职位成功");
                                    jobStatus = 2;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            viewHolder.getHideJobText().setText("开放职位");
                                            viewHolder.getHideJobText().setCompoundDrawables(showDrawable, null, null, null);
                                        }
                                    });
                                    EventBus.getDefault().post(new RefreshCountEvent(true));
                                }
                            }
                        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate so that both event handlers can receive events while the activity
        // lives, and the job entry posted before it.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops FinishEvents and job entries from reaching this destroyed instance.
        EventBus.getDefault().unregister(this);
        hideDrawable = null;
        showDrawable = null;
    }
}
