/*
 * Shows the screen confirming a just-published job. It reads the job name, salary and experience
 * id from the launching intent, posts a FinishEvent that closes the job-detail screen, and sets
 * the title bar to a single done button. Tapping the share row sends a WEIXIN_CIRCLE share through
 * the Umeng ShareAction, with text built from the job name and the experience name. When the share
 * library reports success, shareSuccess reports a completed task to the server and toasts on the
 * outcome.
 */
package com.ixtezo.job.push.boss;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.event.FinishEvent;
import com.ixtezo.job.push.io.bean.Result;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_activity_job_success_published)
public class PublishJobSuccessActivity extends BaseActivity {

    @ViewById(R.id.title_iv_back)
    ImageView backButton;
    @ViewById(R.id.title_iv_btn_1)
    ImageView rightButton;
    @ViewById(R.id.title_tv_text)
    TextView titleText;

    /**
     * Set from intent extras in initViews; each stays null when the activity has no intent or the
     * extra is absent.
     */
    String jobName;
    String jobSalary;
    String jobExp;
    @Override
    protected void initData() {

    }

    @AfterViews
    void initViews() {
        if (getIntent() != null) {
            jobName = getIntent().getStringExtra("intent_jobname");
            jobSalary = getIntent().getStringExtra("intent_jobsalary");
            jobExp = getIntent().getStringExtra("intent_jobexp");
        }
        // Any PublishJobedDetailActivity registered on the default bus finishes when it sees this
        // text, so the detail screen does not stay underneath this one.
        EventBus.getDefault().post(new FinishEvent("PublishJobedDetailActivity"));
        backButton.setVisibility(View.GONE);
        titleText.setText("发布职位");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.mipmap.ic_action_done);
    }
    @Click({R.id.title_iv_btn_1, R.id.ll_share_pyq})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_iv_btn_1:
                finish();
                break;
            case R.id.ll_share_pyq:
                // jobExp goes through Integer.parseInt and then a ConstantManager name lookup, so
                // the extra must hold a decimal id; the same "jobName_experience" suffix is used
                // in both the title and the text.
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .withTitle("如果一份简历写不尽你的才华,请试试聘吧在线招聘\n我刚在51聘吧发布了如下职位:" + jobName
                                + "_" + ConstantManager.getInstance().getNameById(Integer.parseInt(jobExp)))
                        .withText("我刚在51聘吧发布了如下职位:" + jobName
                                + "_" + ConstantManager.getInstance().getNameById(Integer.parseInt(jobExp)))
                        .withTargetUrl("www.jobapp.example")
                        .withMedia(new UMImage(mContext,
                                BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_welcome_human_3)))
                        .share();
                break;
        }
    }


    /**
     * Each toast puts the platform's enum name before the message; only onResult leads to the
     * server report.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            shareSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private void shareSuccess() {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", MyApplication.serverUrl);
        // The task id depends on the app state: state 1 sends "4", and any other state sends "8",
        // made a string by concatenation with "".
        map.put("taskId", (MyApplication.getAppState() == 1 ? 4 : 8) + "");
        HttpRequestBuilder.newBuilder().url(MyApplication.getInstance().getConfigManager().taskCompletedUrl).params(map).build().execute(new MyCallBack<Result>() {

            @Override
            public void responseErro(Call call, Exception e) {
                Toast.makeText(mContext, " 网络错误,任务未上报", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void responseException(Result response) {
                onShareException(response);
            }

            @Override
            public void responseSuccess(Result response) {
                onShareSuccess(response);
            }
            public void onShareSuccess(Result result){
                Toast.makeText(mContext, " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
            // Empty, so a response delivered as an exception shows nothing to the user.
            public void onShareException(Result result){

            }
        });
    }
}
