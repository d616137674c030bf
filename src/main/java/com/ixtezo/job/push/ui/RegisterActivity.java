/*
 * Registration screen. A tap on the send-code button checks the phone and requests a verification
 * code. A tap on register checks phone, password and code, then posts them to the configured
 * register URL with the password passed through EncryptUtils. Both requests share one
 * SweetAlertDialog: showLoading creates it, and the callbacks switch it to a success, warning or
 * error message or dismiss it. After a result code of 1 from registration, phone and password are
 * saved with SpUtils and passed to SelectVersionActivity_, and this screen finishes. The
 * RegisterActivity_ subclass binds the view fields and click handling before initViews runs.
 */
package com.ixtezo.job.push.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_activity_register)
public class RegisterActivity extends BaseActivity {

    @ViewById(R.id.et_confirmation_code)
    EditText codeInput;
    @ViewById(R.id.et_phone)
    EditText phoneInput;
    @ViewById(R.id.et_password)
    EditText passwordInput;
    @ViewById(R.id.ll_send_code)
    LinearLayout sendCodeLayout;
    @ViewById(R.id.tv_send_code)
    TextView sendCodeButton;
    @ViewById(R.id.tv_voice_confirmation_code)
    TextView voiceCodeButton;
    @ViewById(R.id.tv_register)
    TextView registerButton;
    @ViewById(R.id.iv_clear)
    ImageView clearButton;
    @ViewById(R.id.tv_register_protocol)
    TextView protocolButton;
    @ViewById(R.id.title_iv_back)
    ImageView backButton;
    @ViewById(R.id.iv_switch)
    ImageView switchButton;
    @ViewById(R.id.fl_parent)
    FrameLayout parentLayout;
    /**
     * Both requests read their URLs from this field; it is set in initViews, which runs before any
     * click can be handled.
     */
    public ApiUrls apiConfig;
    boolean isSubmitting;
    /**
     * Starts false, matching the hide icon set in initViews, and is flipped only by the switch
     * button.
     */
    private boolean passwordVisible;
    /**
     * Shared by both requests; showLoading assigns a new one, and the callbacks update or dismiss
     * whatever the field holds when they run.
     */
    private SweetAlertDialog loadingDialog;

    @AfterViews
    void initViews() {
        // A color int of 0 is fully transparent.
        parentLayout.setBackgroundColor(0);
        switchButton.setImageResource(R.mipmap.ic_password_hide);
        apiConfig = MyApplication.getInstance().getConfigManager();
    }

    @Click(R.id.title_iv_back)
    void onBackClick() {
        this.finish();
    }

    @Click({R.id.tv_send_code, R.id.tv_voice_confirmation_code,
            R.id.iv_switch,
            R.id.iv_clear, R.id.tv_register, R.id.tv_register_protocol})
    void onViewClick(View view) {

        // All three inputs are read on every click, whichever button fired, and each branch uses
        // the ones it needs.
        String phone = ViewUtil.getTrimmedText(phoneInput);
        String password = ViewUtil.getTrimmedText(passwordInput);
        String code = ViewUtil.getTrimmedText(codeInput);

        switch (view.getId()) {

            case R.id.tv_send_code:
                // An empty phone only shakes the field, while a non-empty one failing
                // ViewUtil.isPhoneNumber also gets a format toast; only a passing number is sent.
                if (TextUtils.isEmpty(phone)) {
                    phoneInput.startAnimation(ViewUtil.createShakeAnimation(5));
                } else if (ViewUtil.isPhoneNumber(phone)) {
                    sendVerificationCode(phone);
                } else {
                    // 提示用户手机不合格
                    phoneInput.startAnimation(ViewUtil.createShakeAnimation(5));
                    ToastUtil.showToast(this, "手机号码格式不正确");
                    phoneInput.startAnimation(ViewUtil.createShakeAnimation(5));
                }

                break;

            case R.id.tv_voice_confirmation_code:
                ToastUtil.showToast(this, "语音获取验证码功能暂时未开发");
                break;


            case R.id.iv_switch://密码切换显示/隐藏
                // Visibility is flipped first, and both the icon and the transformation are then
                // derived from the new value so they stay in step: visible shows plain text via
                // HideReturnsTransformationMethod, hidden masks it via
                // PasswordTransformationMethod.
                passwordVisible = !passwordVisible;
                switchButton.setImageResource(passwordVisible ? R.mipmap.ic_password_display : R.mipmap.ic_password_hide);
                passwordInput.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Changing the transformation method can move the cursor, so it is put back after
                // the text; this is skipped when the text is empty.
                if (!TextUtils.isEmpty(password)) {
                    passwordInput.setSelection(password.length());
                }
                break;

            case R.id.et_password:// 确保光标位于字符串的最后一个
                if (!TextUtils.isEmpty(phone)) {
                    passwordInput.setSelection(phone.length());
                }
                break;

            case R.id.iv_clear:
                if (clearButton != null) {
                    // Clearing the text fires the phone TextWatcher, so onPhoneTextChanged hides
                    // this clear button again.
                    phoneInput.setText("");
                }
                break;
            case R.id.tv_register://提交注册信息
                validateAndRegister(phone, password, code);
                break;

            case R.id.tv_register_protocol:
                ToastUtil.showToast(this, "注册协议暂时未开发");
                break;
        }
    }

    /**
     * Accepts exactly 11 digits that start with 1 followed by 3, 5 or 8. For example,
     * "13812345678" matches, "12812345678" fails at the second digit, and "1381234567" fails for
     * having only 10 digits. Null or empty input returns false before matching.
     */
    public static boolean isValidPhone(String number) {
        if (TextUtils.isEmpty(number)) return false;
        String reg = "[1][358]\\d{9}";
        return number.matches(reg);
    }

    /*验证*/
    private void validateAndRegister(String phone, final String password, final String code) {
        // Checks run in order and stop at the first failure (empty phone, empty password, empty
        // code, then phone format), so a tap shows at most one message and only fully valid input
        // reaches doRegister.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "手机号码不能为空");
            phoneInput.setFocusable(true);
        } else if (TextUtils.isEmpty(password)) {
            passwordInput.setFocusable(true);
            ToastUtil.showToast(this, "密码不能为空");
        } else if (TextUtils.isEmpty(code)) {
            codeInput.setFocusable(true);
            ToastUtil.showToast(this, "验证码不能为空");
        } else if (!ViewUtil.isPhoneNumber(phone)) {
            phoneInput.startAnimation(ViewUtil.createShakeAnimation(5));
            ToastUtil.showToast(this, "手机号码格式不正确");
            phoneInput.startAnimation(ViewUtil.createShakeAnimation(5));
        } else {

            //提交注册信息到服务器
            doRegister(phone, password, code);
        }
    }

    /**
     * 网络请求客户端提交注册信息到服务器进行注册
     */
    private void doRegister(final String phone, final String password, final String code) {
        // The dialog exists before the request is posted to the application's handler, so the
        // callbacks have it to update.
        showLoading();
        MyApplication.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Phone and code are sent as read, while the password goes through
                // EncryptUtils.encrypt first.
                HttpRequestBuilder.newRequest()
                        .url(apiConfig.registerUrl)
                        .addParam("telephone", phone)
                        .addParam("randcode", code)
                        .addParam("password", EncryptUtils.encrypt(password))
                        .build()
                        .execute(new ResultCallBack() {
                            @Override
                            public void onResponse(Result response) {
                                handleResult(response);
                            }

                            @Override
                            public void onError(okhttp3.Call call, Exception e) {
                                // A connection failure turns the progress dialog into an error
                                // message rather than closing it.
                                loadingDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                loadingDialog.setContentText("服务器连接失败,请重新注册");
                                loadingDialog.setConfirmText("OK");
                            }

                            public void handleResult(Result result) {
                                // Result code 1 shows success and continues after 500 ms, 0 shows
                                // the server message as a warning, and any other code shows it as
                                // an error; only the success branch leaves this screen.
                                if (result.getResultCode() == 1) {
                                    loadingDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                    loadingDialog.setContentText("您已成功注册");
                                    loadingDialog.setConfirmText("OK");
                                    MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //保存上次成功登陆的帐号和密码
                                            SpUtils.putString(context, "last_phonenumber", phone);
                                            SpUtils.putString(context, "last_password", password);
                                            // The same phone and password also go to
                                            // SelectVersionActivity_ as extras, and the dialog is
                                            // dismissed and this screen finished only after that
                                            // start call.
                                            Intent intent = com.ixtezo.job.push.ui.SelectVersionActivity_.intent(context).get();
                                            intent.putExtra("last_phonenumber", phone);
                                            intent.putExtra("last_password", password);
                                            startActivity(intent);
                                            loadingDialog.dismiss();
                                            RegisterActivity.this.finish();
                                        }
                                    }, 500);

                                } else if (result.getResultCode() == 0) {
                                    loadingDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                                    loadingDialog.setContentText(result.getResultMsg());
                                    loadingDialog.setConfirmText("OK");
                                } else {
                                    loadingDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                    loadingDialog.setContentText(result.getResultMsg());
                                    loadingDialog.setConfirmText("OK");
                                }

                            }
                        });
            }
        });
    }

    private void showLoading() {
        loadingDialog = null;
        // A progress-type dialog titled Loading; the callbacks change its type in place instead of
        // opening a second dialog.
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading");
        loadingDialog.show();
    }

    @TextChange(R.id.et_phone)
    void onPhoneTextChanged(TextView onTextChanged, CharSequence text) {
        // Follows the text on every edit: typing "1" shows the clear button, and deleting back to
        // empty hides it.
        clearButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    // 发送验证码
    void sendVerificationCode(final String phone) {
        // Unlike doRegister, the request is built and executed right here rather than posted to
        // the handler.
        showLoading();
        HttpRequestBuilder.newRequest()
                .url(apiConfig.sendCodeUrl)
                .addParam("telephone", phone)
                .build()
                .execute(new ResultCallBack() {
                    @Override
                    public void onResponse(Result response) {
                        handleResult(response);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e) {
                        // On a transport failure the dialog is closed and the field reset to null,
                        // and the exception text goes to the log.
                        ToastUtil.showToast(context, "验证码发送失败");
                        LogUtils.error("---发送验证码失败---" + e.toString());
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }

                    public void handleResult(Result result) {
                        // Code 1 closes the dialog at once and only shows a toast. Any other code
                        // keeps the dialog open as an error with the server message, and its OK
                        // button then dismisses it and nulls the field.
                        if (result.getResultCode() == 1) {
                            ToastUtil.showToast(context, "发送验证码成功,请留意查收");
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        } else {
                            loadingDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            loadingDialog.setContentText("发送验证码失败:" + result.getResultMsg());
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
                });
    }

    @Override
    protected void initData() {


    }

}
