/*
 * Screen where the user writes a personal-strengths text, can page through six built-in sample
 * texts, and saves the text to the server. The sample view is filled once the views are bound, and
 * the show-sample button alternates between showing the current sample and hiding it. Saving trims
 * the input, refuses an empty result, shows a progress dialog and posts the text; a result code of
 * 1 leads back to the main screen after 800 ms. The back key and the title back button both open a
 * confirmation dialog whose confirm button leaves for the main screen.
 */
package com.ixtezo.job.push.findjob;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.io.bean.Result;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.ResultCallBack;
import com.ixtezo.job.push.ui.JobMainActivity_;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.view.WorkSampleView;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_activity_my_advantage)
public class MyAdvantageActivity extends BaseActivity {

    /**
     * Injected fields are package-private so a subclass in this package can assign them; they are
     * null until the views are bound.
     */
    @ViewById(R.id.ssv_sample_advantage)
    WorkSampleView advantageSampleView;
    @ViewById(R.id.tv_save_off)
    TextView saveButton;
    @ViewById(R.id.tv_improve_resume_off)
    TextView improveResumeButton;
    @ViewById(R.id.title_iv_back)
    ImageView backButton;
    @ViewById(R.id.tv_show_sample)
    TextView showSampleButton;
    @ViewById(R.id.et_advantage)
    EditText advantageInput;

    /**
     * Set anew by showProgressDialog for each upload and read by the callbacks of that upload when
     * they run.
     */
    private SweetAlertDialog progressDialog;

    /**
     * True means the next show-sample tap displays a sample, false that it hides it; starting
     * true, the first tap shows sample 0.
     */
    private boolean sampleVisible = true;

    /**
     * Advances on each hide: taps run show 0, hide (index becomes 1), show 1, and so on, with the
     * modulo wrapping the seventh show back to sample 0.
     */
    int sampleIndex = 0;

    private String[] sampleTexts = {
            "四年Android开发经验,参与过多款App开发,涉及到教育,电商,资讯多方面,为人谦虚谨慎,求知欲望强烈,对待工作一丝不苟.",
            "三年PHP开发经验,逻辑思维强悍,沟通能力好.对需求分析从无理解偏差,并能更好完善需求!",
            "3年UI设计经验,曾混在景观,游戏,教育行业.上可出原型,下可做UI,动画,插画,原画.经重重磨练,具备各方综合能力",
            "广告学毕业,能为老板想创意,能陪产品做定位,能陪技术找bug,拿得住绣花针,背得起大麻袋,具有文艺气质的二逼青年",
            "2年销售管理经验,在担任区域负责人期间,带领区域同事做到移动业务量全省第一,口齿伶俐,思维敏捷,管理组织能力强,精通各种营销手段",
            "具备一定的产品设计与规划经验,可运用Axure,visso,PS等工具工作,善于分析市场及其用户需求,实事求是,不会夸夸奇谈,热爱产品,喜爱阅读与思考"
    };

    @Override
    protected void initData() {
    }

    @AfterViews
    void populateSamples() {
        // Runs once the fields are bound, so advantageSampleView is assigned by now.
        advantageSampleView.setData(sampleTexts);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the activity stays until the user confirms in the
        // dialog; other keys keep default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDiscardDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showDiscardDialog() {
        final SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        dialog.setContentText("内容尚未保存,确定放弃?");
        dialog.setTitleText("友情提示");
        dialog.setConfirmText("放弃");
        dialog.setCancelText("点错了");
        dialog.show();
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetDialog) {
                // Confirming opens the main screen and finishes this one, so the unsaved text is
                // dropped.
                JobMainActivity_.intent(context).start();
                finish();
                dialog.cancel();
            }
        });
    }

    @Click({R.id.title_iv_back, R.id.tv_save_off, R.id.tv_improve_resume_off, R.id.tv_show_sample})
    void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                showDiscardDialog();
                break;
            case R.id.tv_save_off:
                // Trimming first makes whitespace-only input, such as three spaces, count as
                // empty, so no request is sent for it.
                String advantage = advantageInput.getText().toString().trim();
                if (TextUtils.isEmpty(advantage)) {
                    ToastUtil.showToast(context, "个人优势不能为空");
                } else {
                    uploadAdvantage(advantage);
                }
                break;
            case R.id.tv_show_sample:
                // Hiding the sample moves on to the next one for the following tap
                if (sampleVisible) {
                    // The 6 matches the six entries of sampleTexts; adding or removing a sample
                    // means changing this number too.
                    advantageSampleView.setCurrentItem(sampleIndex % 6);
                    advantageSampleView.setVisibility(View.VISIBLE);
                } else {
                    advantageSampleView.setVisibility(View.GONE);
                    sampleIndex++;
                }
                sampleVisible = !sampleVisible;
                break;
            default:
                break;
        }
    }

    private void uploadAdvantage(String advantage) {
        // The dialog is created before the request, so progressDialog is set when either callback
        // runs.
        showProgressDialog();
        HttpRequestBuilder.post().url(MyApplication.getInstance().getConfigManager().uploadForteUrl)
                .addParams("access_token", MyApplication.serverUrl)
                .addParams("forte", advantage)
                .build()
                .execute(new ResultCallBack() {
                    @Override
                    public void onResponse(Result o) {
                        handleResult(o);
                    }

                    @Override
                    public void onError(Call call, Exception exception) {
                        LogUtils.log("上传个人优势失败:" + exception.toString());
                        // On error the dialog turns into an error alert; its confirm button closes it.
                        progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        progressDialog.setContentText("连接服务器失败,请重试");
                    }

                    public void handleResult(Result result) {
                        // Only result code 1 counts as success; any other code shows the server's
                        // message and keeps the user on this screen.
                        if (result.getResultCode() == 1) {
                            // The switch to the main screen waits 800 ms, while the dialog below
                            // is dismissed at once rather than after the delay.
                            MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    JobMainActivity_.intent(context).start();
                                    finish();
                                }
                            }, 800);
                        } else {
                            ToastUtil.showToast(context, result.getResultMsg());
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    private void showProgressDialog() {
        progressDialog = null;
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText("正在上传信息中...");
        progressDialog.show();
    }
}
