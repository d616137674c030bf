/*
 * Lets the user change their password. The save click checks the three inputs against each other
 * and against the copy stored under "last_password". After a one-second delay it posts a request
 * with the old and new passwords passed through EncryptUtils.encrypt. On result code 1 the stored
 * copy is replaced and the screen closes; any other code or a network error leaves it open with a
 * toast. A progress dialog shown at the start of the click is dismissed on each validation failure
 * and in both network callbacks.
 */
package com.ixtezo.job.push.ui;

import android.text.TextUtils;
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
import com.ixtezo.job.push.utils.EncryptUtils;
import com.ixtezo.job.push.utils.SpUtils;
import com.ixtezo.job.push.utils.ToastUtil;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Launch ModifyPassWordActivity_, which binds these package-private fields and routes both clicks
 * and initTitle.
 */
@EActivity(R.layout.a_activity_change_password)
public class ModifyPassWordActivity extends BaseActivity {

    @ViewById(R.id.title_iv_back)
    ImageView backButton;
    @ViewById(R.id.title_tv_text)
    TextView titleText;
    @ViewById(R.id.tv_save)
    TextView saveButton;
    @ViewById(R.id.et_new)
    EditText newPasswordInput;
    @ViewById(R.id.et_old)
    EditText oldPasswordInput;
    @ViewById(R.id.et_new_confirm)
    EditText confirmPasswordInput;

    /**
     * Overrides BaseActivity's hook with no work; this screen loads nothing up front.
     */
    @Override
    protected void initData() {

    }

    /**
     * Called from onViewChanged in the subclass, after titleText has been looked up.
     */
    @AfterViews
    void initTitle() {
        titleText.setText("修改密码");
    }

    @Click({R.id.title_iv_back, R.id.tv_save})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.tv_save:
                // The dialog appears before validation, so every early return below must dismiss
                // it itself.
                final SweetAlertDialog loadingDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
                loadingDialog.setTitleText("Warning");
                loadingDialog.setContentText("正在连接服务器修改密码");
                loadingDialog.show();
                // Inputs are trimmed, so surrounding spaces are neither compared nor sent.
                String oldpwd = oldPasswordInput.getText().toString().trim();
                final String newpwd = newPasswordInput.getText().toString().trim();
                String confirm = confirmPasswordInput.getText().toString().trim();
                if (TextUtils.isEmpty(oldpwd)) {
                    ToastUtil.showToast(context, "请输入旧密码");
                    loadingDialog.dismiss();
                    return;
                } else {
                    // The old password is checked only against the locally stored copy. A typed
                    // "abc" with a stored "abd" stops here and no request is made.
                    String password = SpUtils.get(context, "last_password");
                    if (!oldpwd.equals(password)) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast(context, "输入的旧密码错误");
                        return;
                    }
                }
                if (TextUtils.isEmpty(newpwd)) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(context, "请输入新密码");
                    return;
                }
                // Example: old "abc" with new "abc" stops here, even if the confirmation also
                // reads "abc".
                if (newpwd.equals(oldpwd)) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(context, "新密码和旧密码一样");
                    return;
                }
                if (TextUtils.isEmpty(confirm)) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(context, "请再次输入新密码确认");
                    return;
                }
                // Reached only when all three fields are non-empty and the old one matched; new
                // "abc1" with confirm "abc2" stops here.
                if (!newpwd.equals(confirm)) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(context, "两次密码输入不一致...");
                    return;
                }

                // The request runs through the application's handler after 1000 ms. newpwd is
                // final so the runnable and callbacks can capture it. The old value sent is read
                // again from storage, and it equals the trimmed input after the check above.
                MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HttpRequestBuilder.create()
                                .url(MyApplication.getInstance().getConfigManager().modifyPasswordUrl)
                                .addParam("access_token", MyApplication.serverUrl)
                                .addParam("oldPassword",
                                        EncryptUtils.encrypt(
                                                SpUtils.get(context,
                                                        "last_password")))
                                .addParam("newPassword",
                                        EncryptUtils.encrypt(newpwd)).build()
                                .enqueue(new ResultCallBack() {
                                    @Override
                                    public void onResponse(Result response) {
                                        // Response handling is split out so success and failure
                                        // share the single dismiss at its end.
                                        handleResult(response);
                                    }

                                    @Override
                                    public void onError(Call call, Exception e) {
                                        // A network failure leaves the stored password unchanged,
                                        // so the user can retry with the same old password.
                                        if (loadingDialog != null) {
                                            loadingDialog.dismiss();
                                        }
                                        ToastUtil.showToast(context, "连接服务器失败");
                                    }

                                    public void handleResult(Result result) {
                                        // Only result code 1 counts as success; the stored copy
                                        // then becomes newpwd, so the next change validates
                                        // against it.
                                        if (result.getResultCode() == 1) {
                                            SpUtils.put(context, "last_password", newpwd);
                                            ToastUtil.showToast(context, "修改密码成功");

                                            finish();
                                        } else {
                                            ToastUtil.showToast(context, "修改密码失败");
                                        }
                                        // Runs for both success and failure, after finish() has
                                        // been requested on success.
                                        if (loadingDialog != null) {
                                            loadingDialog.dismiss();
                                        }
                                    }
                                });
                    }
                }, 1000);
                break;
        }
    }
}
