/*
 * Lets the signed-in user replace their phone number. The current number is shown masked. Tapping
 * send-code checks the new number with the server and only then asks for a verification code.
 * Tapping confirm posts the old number, the new number and the typed code to change it. The
 * loadingDialog field is shared across these requests: checkPhoneRegistered opens it, the
 * code-request callbacks close and clear it, and submitPhoneChange opens its own.
 */
package com.ixtezo.job.push.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.data.CacheManager;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.io.bean.MessageCode;
import com.ixtezo.job.push.io.bean.Result;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.SpUtils;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.utils.ViewUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import okhttp3.Call;

/**
 * 更换手机号
 */
@EActivity(R.layout.a_activity_change_mobiel)
public class ChangeMobielActivity extends BaseActivity {

	@ViewById(R.id.title_tv_text)
	TextView titleText;
	@ViewById(R.id.tv_my_phone)
	TextView myPhoneText;
	@ViewById(R.id.et_confirmation_code)
	EditText confirmationCodeInput;
	@ViewById(R.id.et_phone)
	EditText phoneInput;
	private String verificationCode;
	String telephone;
	SweetAlertDialog loadingDialog;

	@Override
	protected void initData() {

	}

	@AfterViews
	void initViews() {
		titleText.setText("修改手机号");
		telephone = MyApplication.getInstance().userProfile.getTelephone();
		// Masks digits 4 to 7, e.g. "13812345678" becomes "138****5678". Only the first 11
		// characters are used. A null or shorter value is shown unmasked.
		myPhoneText.setText(telephone != null && telephone.length() >= 11 ? telephone.substring(0, 3) + "****" + telephone.substring(7, 11) : telephone);
	}

	/**
	 * All four buttons land here, and the new number is read once before the switch.
	 */
	@Click({ R.id.title_iv_back, R.id.tv_send_code, R.id.tv_voice_confirmation_code, R.id.tv_confirm })
	void onViewClick(View view) {
		String phoneNumber = phoneInput.getText().toString().trim();
		switch (view.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.tv_send_code:
			// An empty number only shakes the field, with no toast.
			if (TextUtils.isEmpty(phoneNumber)) {
				phoneInput.startAnimation(ViewUtil.createShakeAnimation(5));
				return;
			}
			// A valid number goes to the registration check first; the code request happens only
			// from that check's success callback.
			if (ViewUtil.isPhoneNumber(phoneNumber)) {
				checkPhoneRegistered(phoneNumber);
			} else {
				phoneInput.startAnimation(ViewUtil.createShakeAnimation(5));
				ToastUtil.showToast(this, "手机号码格式不正确");
				phoneInput.startAnimation(ViewUtil.createShakeAnimation(5));
			}
			break;
		case R.id.tv_voice_confirmation_code:
			ToastUtil.showToast(context, "该功能暂未开放");
			break;
		case R.id.tv_confirm:
			// Confirm needs the number and the code to be non-empty before the format check runs.
			if (TextUtils.isEmpty(phoneNumber)) { // 手机号码不能为空
				ToastUtil.showToast(this, "手机号码不能为空");
				phoneInput.setFocusable(true);
				return;
			}
			if (TextUtils.isEmpty(confirmationCodeInput.getText().toString().trim())) {
				confirmationCodeInput.setFocusable(true);
				ToastUtil.showToast(this, "验证码不能为空");
				return;
			}
			if (ViewUtil.isPhoneNumber(phoneNumber)) {
				submitPhoneChange(phoneNumber, confirmationCodeInput.getText().toString().trim());
			} else {
				phoneInput.startAnimation(ViewUtil.createShakeAnimation(5));
				ToastUtil.showToast(this, "手机号码格式不正确");
				phoneInput.startAnimation(ViewUtil.createShakeAnimation(5));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交手机修改
	 */
	private void submitPhoneChange(final String newPhoneNumber, String confirmationCode) {
		// If no current number is known, nothing is sent and no feedback is shown.
		if (!TextUtils.isEmpty(telephone)) {
			loadingDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
			loadingDialog.setTitleText("正在联网修改中");
			loadingDialog.show();
			HttpRequestBuilder.post()
					.url(MyApplication.getInstance().getConfigManager().changePhoneUrl)
					.addParam("access_token", MyApplication.serverUrl)
					.addParam("oldPhone", telephone).addParam("newPhone", newPhoneNumber).addParam("randcode", confirmationCode).build().execute(new MyCallBack<Result>() {

						@Override
						public void responseException(Result t) {
							onChangeFailure(t);
						}

						@Override
						public void responseSuccess(Result t) {
							onChangeSuccess(t);
						}

						// On success the new number is stored in three places: the
						// "last_phonenumber" preference, the in-memory profile, and the cache
						// under the network-type key. The screen then closes.
						public void onChangeSuccess(Result result) {
							ToastUtil.showToast(context, "修改手机号成功");
							SpUtils.putString(context, "last_phonenumber", newPhoneNumber);
							MyApplication.getInstance().userProfile.setTelephone(newPhoneNumber);
							CacheManager.getInstance().put("" + MyApplication.networkType, newPhoneNumber);
							if (loadingDialog != null) {
								loadingDialog.dismiss();
							}
							finish();
						}

						// A server-side rejection shows the server's message and keeps the screen
						// open, so the user can retry.
						public void onChangeFailure(Result result) {
							ToastUtil.showToast(context, result.getResultMsg());
							if (loadingDialog != null) {
								loadingDialog.dismiss();
							}
						}

						@Override
						public void responseErro(Call call, Exception exception) {
							ToastUtil.showToast(context, "连接服务器错误");
							if (loadingDialog != null) {
								loadingDialog.dismiss();
							}
						}
					});
		}
	}

	/**
	 * 获取验证码
	 */
	void sendVerificationCode(final String phoneNumber) {
		// Opens no dialog itself; it closes the one left open by checkPhoneRegistered.
		HttpRequestBuilder.get().url(MyApplication.getInstance().getConfigManager().sendCodeUrl)
				.addParam("telephone", phoneNumber).build().execute(new MyCallBack<MessageCode>() {

					@Override
					public void responseException(MessageCode t) {
						onCodeFailed(t);
					}

					@Override
					public void responseSuccess(MessageCode t) {
						onCodeSent(t);
					}

					public void onCodeSent(MessageCode result) {
						// Keeps the code the server returned in verificationCode.
						verificationCode = result.getData().getCode();
						ToastUtil.showToast(context, "发送验证码成功,请留意查收");
						if (loadingDialog != null) {
							loadingDialog.dismiss();
							loadingDialog = null;
						}
					}

					public void onCodeFailed(MessageCode result) {
						if (loadingDialog != null) {
							// Turns the spinner into an error dialog that stays up until OK is
							// tapped; OK dismisses it and clears the field.
							loadingDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
							loadingDialog.setContentText("发送验证码失败:" + result.getResultMsg());
							loadingDialog.setConfirmText("OK");
							loadingDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

								@Override
								public void onClick(SweetAlertDialog dialog) {
									loadingDialog.dismiss();
									loadingDialog = null;
								}
							});
						}
					}

					@Override
					public void responseErro(Call call, Exception exception) {
						ToastUtil.showToast(context, "验证码发送失败");
						LogUtils.error("---发送验证码失败---" + exception.toString());
						if (loadingDialog != null) {
							loadingDialog.dismiss();
							loadingDialog = null;
						}
					}
				});
	}

	/**
	 * 验证手机号是否存在
	 */
	private void checkPhoneRegistered(final String phoneNumber) {
		// The spinner stays up through this request and, on success, through the chained code
		// request.
		showLoadingDialog();
		HttpRequestBuilder.get()
				.url(MyApplication.getInstance().getConfigManager().checkPhoneUrl)
				.addParam("telephone", phoneNumber).build().execute(new MyCallBack<Result>() {

					@Override
					public void responseException(Result t) {
						onPhoneCheckFailed(t);
					}

					@Override
					public void responseSuccess(Result t) {
						onPhoneAvailable(t);
					}

					// A success response means the number is free, so a code is requested and the
					// dialog stays open.
					public void onPhoneAvailable(Result result) {
						sendVerificationCode(phoneNumber);
					}

					public void onPhoneCheckFailed(Result result) {
						// Result code 0 is read as "already registered" and gets a toast. Other
						// codes just close the dialog.
						if (result.getResultCode() == 0) {
							ToastUtil.showToast(context, "手机号已注册职通");
						}
						if (loadingDialog != null) {
							loadingDialog.dismiss();
							loadingDialog = null;
						}
					}

					@Override
					public void responseErro(Call call, Exception exception) {
						ToastUtil.showToast(context, "连接服务器错误");
						if (loadingDialog != null) {
							loadingDialog.dismiss();
							loadingDialog = null;
						}
					}
				});
	}

	private void showLoadingDialog() {
		loadingDialog = null;
		loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		// Shows a progress dialog with a green bar; its reference replaces whatever the field
		// held.
		loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
		loadingDialog.setTitleText("Loading");
		loadingDialog.show();
	}

}
