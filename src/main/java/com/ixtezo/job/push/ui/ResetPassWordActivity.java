/*
 * Lets a user reset a password by phone. One button requests a verification code for the entered
 * number, and another submits the number, a new password and that code. Both requests go through
 * HttpRequestBuilder, using URLs from the ApiUrls object that initConfig fetches once the views
 * are bound. One loadingDialog field is shared by the two flows: showLoadingDialog replaces it
 * before each request and the callbacks dismiss it. After any reset reply or error the activity
 * finishes.
 */
package com.ixtezo.job.push.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixtezo.job.push.ApiUrls;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.io.bean.Result;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.ResultCallBack;
import com.ixtezo.job.push.utils.EncryptUtils;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.SpUtils;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.utils.ViewUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Launch intents from ResetPassWordActivity_ target that subclass, which inflates this layout and
 * binds the annotated fields.
 */
@EActivity(R.layout.a_activity_reset_password)
public class ResetPassWordActivity extends BaseActivity {


    @ViewById(R.id.et_phone)
    EditText phoneInput;
    @ViewById(R.id.et_password)
    EditText passwordInput;
    @ViewById(R.id.et_confirmation_code)
    EditText confirmCodeInput;


    @ViewById(R.id.tv_confirm)
    TextView confirmButton;
    @ViewById(R.id.tv_send_code)
    TextView sendCodeButton;
    /**
     * Null until initConfig runs; both request methods read their URL from it.
     */
    public ApiUrls appConfig;
    /**
     * The send-code callbacks dismiss and null this field, while the reset callbacks only dismiss
     * it.
     */
    private SweetAlertDialog loadingDialog;

    /**
     * Runs after the views are bound and their click listeners attached, before any click can
     * reach the request methods.
     */
    @AfterViews
    void initConfig() {
        appConfig = MyApplication.getInstance().getConfigManager();
    }

    @Override
    protected void initData() {

    }

    @Click(value = {R.id.title_iv_back, R.id.tv_send_code, R.id.tv_confirm})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.tv_send_code: {
                // The text is trimmed, so a phone field holding only spaces counts as empty and
                // shakes instead of sending.
                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    phoneInput.startAnimation(ViewUtil.createShakeAnimation(5));
                    ToastUtil.showToast(context, "请先填写手机号码");
                } else {
                    if (ViewUtil.isPhoneNumber(phone)) {
                        sendVerificationCode(phone);
                    } else {
                        ToastUtil.showToast(this, "手机号码格式不正确");
                        phoneInput.startAnimation(ViewUtil.createShakeAnimation(5));
                    }
                }
                break;
            }
            case R.id.tv_confirm: {
                String phone = phoneInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                String confirmationCode = confirmCodeInput.getText().toString().trim();
                // Only the first empty field, in the order phone, password, code, is reported.
                // This branch does not check the phone format and shakes nothing.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(context, "请填写手机号");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(context, "请填写密码");
                } else if (TextUtils.isEmpty(confirmationCode)) {
                    ToastUtil.showToast(context, "请填写验证码");
                } else {
                    resetPassword(phone, password, confirmationCode);
                }
                break;
            }
        }
    }

    /**
     * GETs sendCodeUrl with the number as telephone. Result code 1 means the code was sent, and
     * any other code turns the same loading dialog into an error dialog.
     */
    void sendVerificationCode(final String phone) {
        showLoadingDialog();
        HttpRequestBuilder.get().url(appConfig.sendCodeUrl)
                .addParams("telephone", phone)
                .build().execute(new ResultCallBack() {
            @Override
            public void onResponse(final Result result) {
                if (result.getResultCode() == 1) {
                    ToastUtil.showToast(ResetPassWordActivity.this.context, "发送验证码成功,请留意查收");
                    loadingDialog.dismiss();
                    loadingDialog = null;
                } else {
                    // On failure the dialog stays open as an error and is dismissed and cleared
                    // only when its OK button is pressed.
                    loadingDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    loadingDialog.setContentText("发送验证码失败,请稍后重试");
                    loadingDialog.setConfirmText("OK");
                    loadingDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    });

                }

            }

            @Override
            public void onError(okhttp3.Call call, Exception e) {
                ToastUtil.showToast(ResetPassWordActivity.this.context, "验证码发送失败");
                // Unlike the reset flow, a send error does not finish the activity.
                LogUtils.log("---发送验证码失败---" + e.toString());
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }

    /**
     * Overwrites any earlier reference without dismissing it, then shows a fresh progress dialog
     * for the next request.
     */
    private void showLoadingDialog() {
        loadingDialog = null;
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading");
        loadingDialog.show();
    }

    /**
     * Posts the request 1000 ms later on the application handler, with the dialog already showing.
     * The password is sent through EncryptUtils.encrypt as newPassword and the code as randcode.
     */
    private void resetPassword(final String phone, final String password, final String confirmationCode) {
        showLoadingDialog();
        MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HttpRequestBuilder.post().url(appConfig.resetPasswordUrl)
                        .addParams("telephone", phone)
                        .addParams("newPassword", EncryptUtils.encrypt(password))
                        .addParams("randcode", confirmationCode)
                        .build().execute(new ResultCallBack() {
                    @Override
                    public void onResponse(final Result result) {
                        LogUtils.log("Thread:" + Thread.currentThread().toString());
                        if (result.getResultCode() == 1) {
                            ToastUtil.showToast(ResetPassWordActivity.this.context, "修改密码成功");
                            // The password saved here is the plain trimmed text, not the encrypted
                            // form that was sent.
                            SpUtils.putString(context, "last_password", password);
                        } else {
                            ToastUtil.showToast(ResetPassWordActivity.this.context, "修改密码失败");
                        }
                        // Success and failure end the same way: dismiss the dialog if present,
                        // then finish.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        finish();
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e) {
                        ToastUtil.showToast(ResetPassWordActivity.this.context, "连接服务器失败");
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        finish();
                    }
                });
            }
        },1000);

    }

}
