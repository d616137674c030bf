/*
 * Handles phone-and-password sign-in for two kinds of account, chosen by which of two layouts the
 * user taps: the geek layout sets userRole 1 and the boss layout sets userRole 2. onViewClick
 * reads the trimmed inputs and passes them to validateAndLogin. That saves them to preferences and
 * calls doLogin, which shows the progress dialog and posts to the same login URL through loginGeek
 * or loginBoss. A success callback stores the login result and counters, records the role, opens a
 * profile-completion screen or JobMainActivity_, and finishes. The progressDialog field is shared
 * by all these paths, and failures turn it into an error or warning dialog that the user
 * dismisses.
 */
package com.ixtezo.job.push.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.ixtezo.job.push.ApiUrls;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.boss.BossEditInfo_;
import com.ixtezo.job.push.data.CountDao;
import com.ixtezo.job.push.findjob.PersonInfoActivity_;
import com.ixtezo.job.push.io.bean.BossUserBean;
import com.ixtezo.job.push.io.bean.PublishedJobListBean;
import com.ixtezo.job.push.io.bean.UserBean;
import com.ixtezo.job.push.io.bean.skbean.Count;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.model.LoginManager;
import com.ixtezo.job.push.model.TalkRecentLoader;
import com.ixtezo.job.push.utils.DeviceUtils;
import com.ixtezo.job.push.utils.EncryptUtils;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.SpUtils;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_activity_login)
public class LoginActivity extends BaseActivity {


	@ViewById(R.id.title_iv_back)
	ImageView backIcon;
	@ViewById(R.id.fl_parent)
	FrameLayout parentLayout;
	@ViewById(R.id.iv_switch)
	ImageView passwordSwitch;
	@ViewById(R.id.tv_forget_password)
	TextView forgetPasswordText;
	@ViewById(R.id.et_password)
	EditText passwordInput;
	@ViewById(R.id.et_phone)
	EditText phoneInput;
	@ViewById(R.id.iv_clear)
	ImageView clearButton;
	@ViewById(R.id.tv_register)
	TextView registerText;
	@ViewById(R.id.ll_binc_geek)
	LinearLayout geekLayout;
	@ViewById(R.id.ll_binc_boss)
	LinearLayout bossLayout;
	
	public ApiUrls config;
	/**
	 * Set to 1 by the geek layout and 2 by the boss layout just before each login. It is also sent
	 * as the version parameter, passed to setAppState and checked again in the boss success path.
	 * While it is still 0, doLogin shows the dialog but sends no request.
	 */
	int userRole;
	/**
	 * A new dialog is created by each showLoadingDialog call and reused by the success and failure
	 * callbacks. The OK handlers set the field to null, so the error paths and onDestroy check for
	 * null first.
	 */
	private SweetAlertDialog progressDialog;
	/**
	 * Starts false, which matches the hide icon that initViews sets.
	 */
	private boolean passwordVisible;
	/**
	 * Registered in onCreate for the finish action and unregistered in onDestroy. Any matching
	 * broadcast closes this screen.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}

	};
	private int loginState = 0;


	/**
	 * Runs after the views are bound. It fills both inputs with the last values saved by
	 * validateAndLogin, or with empty text if none were saved. It initialises the application's
	 * notification manager once, and makes the register link open RegisterActivity_ and close this
	 * screen.
	 */
	@AfterViews
	void initViews() {
		parentLayout.setBackgroundColor(Color.TRANSPARENT);
		passwordSwitch.setImageResource(R.mipmap.ic_password_hide);
        phoneInput.setText(SpUtils.get(context, "last_phonenumber", ""));
        passwordInput.setText(SpUtils.get(context, "last_password", ""));
        // The isInitialized check keeps init from running again each time the login screen is
        // reopened.
        if(!MyApplication.getInstance().getNotificationManager().isInitialized()){
            MyApplication.getInstance().getNotificationManager().init();
        }
		registerText.setText("去注册");
		registerText.setVisibility(View.VISIBLE);
		registerText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RegisterActivity_.intent(context).start();
				finish();
			}
		});
	}


	@Click(R.id.title_iv_back)
	void onBackClick() {
		finish();
	}


	/**
	 * The login text view is routed here as well but has no case of its own, so it falls to
	 * default, and only the two role layouts start a login. Both inputs are read before the
	 * switch, so every case sees the trimmed text as it was at tap time.
	 */
	@Click({ R.id.tv_login, R.id.iv_switch, R.id.tv_forget_password, R.id.iv_clear, R.id.ll_binc_geek, R.id.ll_binc_boss })
	void onViewClick(View view) {
		String phoneNumber = ViewUtil.getTrimmedText(phoneInput);
		String password = ViewUtil.getTrimmedText(passwordInput);
		switch (view.getId()) {
		case R.id.iv_switch:
			passwordVisible = !passwordVisible;
			passwordSwitch.setImageResource(passwordVisible ? R.mipmap.ic_password_display : R.mipmap.ic_password_hide);
			passwordInput.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // Moves the cursor to the end of the password after the transformation changes. This
            // is skipped when the password is empty.
            if (!TextUtils.isEmpty(password)) {
                passwordInput.setSelection(password.length());
            }
			break;
		case R.id.iv_clear:
			if (clearButton != null) {
				phoneInput.setText("");
			}
			break;
		case R.id.tv_forget_password:
			// 忘记密码
			ResetPassWordActivity_.intent(context).start();
			break;
		case R.id.ll_binc_geek:
			userRole = 1;
			validateAndLogin(phoneNumber, password);
			break;
		case R.id.ll_binc_boss:
			userRole = 2;
			validateAndLogin(phoneNumber, password);
			break;
		default:
			break;
		}
	}
	
    /**
     * The empty-phone check runs first, so with both fields empty only the phone error appears.
     * Both values are saved before the request, so initViews fills them in next time even if the
     * login then fails.
     */
    private void validateAndLogin(String phoneNumber, String password) {
        if (TextUtils.isEmpty(phoneNumber)) {
			ToastUtil.showToast(this, "手机号码不能为空");
			phoneInput.setFocusable(true);
			phoneInput.startAnimation(ViewUtil.createShakeAnimation(5));
			return;
		} else if (TextUtils.isEmpty(password)){
			passwordInput.setFocusable(true);
			passwordInput.startAnimation(ViewUtil.createShakeAnimation(5));
			ToastUtil.showToast(this, "密码不能为空");
			return;
		}else {
            SpUtils.put(context, "last_phonenumber", phoneNumber);
            SpUtils.put(context, "last_password", password);
			doLogin(phoneNumber, password);
		}
    }

	/**
	 * Runs on every edit of the phone field and shows the clear button only while there is text.
	 * For example, after iv_clear sets the text to empty, the button is hidden.
	 */
	@TextChange(R.id.et_phone)
	void onPhoneTextChanged(TextView view, CharSequence text) {
		clearButton.setVisibility(!TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregisterReceiver in onDestroy, so the receiver is active only while this
		// activity exists.
		IntentFilter finishAllFilter = new IntentFilter("com.ixtezo.job.push.action_finsh_activity");
		registerReceiver(finishReceiver, finishAllFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (finishReceiver != null)
			unregisterReceiver(finishReceiver);
		// Dismissing here stops a pending progress or error dialog from outliving the activity's
		// window.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}



	/**
	 * Reads the last location kept on the application and refreshes the static device id and model
	 * stored there. It then picks the request by userRole; the dialog is shown before that check.
	 */
	private void doLogin(final String phoneNumber, final String password) {
		showLoadingDialog();
		double latitude = MyApplication.getInstance().latitude;
		double longitude = MyApplication.getInstance().longitude;
        MyApplication.deviceId = DeviceUtils.getDeviceId(context);
        MyApplication.deviceUuid = DeviceUtils.getModel();

        LogUtils.log("phoneNumber:"+phoneNumber +"DeviceId:"+DeviceUtils.getDeviceId(context)+"Model:"+DeviceUtils.getModel()+"latitude:"+String.valueOf(latitude)+"longitude:"+String.valueOf(longitude));
        LogUtils.log("phoneNumber:"+phoneNumber +"DeviceId:"+DeviceUtils.getDeviceId(context)+"Model:"+DeviceUtils.getModel()+"latitude:"+String.valueOf(latitude)+"longitude:"+String.valueOf(longitude));

		if (userRole == 1) {
			loginGeek(phoneNumber, password, latitude, longitude);
		} else if (userRole == 2) {
			loginBoss(phoneNumber, password, latitude, longitude);
		}

    }

	/**
	 * The dialog can't be cancelled with back or an outside touch. It stays until a callback
	 * changes its type, its OK handler dismisses it, or onDestroy runs.
	 */
	private void showLoadingDialog() {
		progressDialog =  null;
		progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
		progressDialog.setTitleText("Loading");
		progressDialog.show();
	}

	/**
	 * Posts the same parameters as loginGeek to the same loginUrl, with the password passed
	 * through EncryptUtils.encrypt and version set to userRole, but reads the reply as
	 * BossUserBean. responseSuccess leads to onLoginSuccess, responseException leads to the
	 * warning dialog, and responseErro leads to the connection error.
	 */
	private void loginBoss(final String phoneNumber, final String password, final double latitude, final double longitude) {
		HttpRequestBuilder
				.newBuilder()
				.url(MyApplication.getInstance().getConfigManager().loginUrl)
				.addParam("telephone", phoneNumber)
				.addParam("password", EncryptUtils.encrypt(password))
				.addParam("serial", DeviceUtils.getDeviceId(context))
				.addParam("model", DeviceUtils.getModel())
				.addParam("latitude", String.valueOf(latitude))
				.addParam("longitude", String.valueOf(longitude))
				.addParam("version", userRole + "")
				.build()
				.execute(new MyCallBack<BossUserBean>() {
					@Override
					public void responseSuccess(BossUserBean data) {
						onLoginSuccess(data);
					}

					@Override
					public void responseException(BossUserBean data) {
						onLoginFailed(data);

					}

					@Override
					public void responseErro(Call e, Exception e1) {
						showConnectError();
					}

					public void onLoginSuccess(BossUserBean br) {
						// Finishes whatever activity the application reports as current before
						// saving anything; the finish at the end closes this screen.
						Activity activity = MyApplication.getInstance().getCurrentActivity();
						if (activity != null)
							activity.finish();
						// Saves the result together with the encrypted password, the same value
						// that was sent in the request.
						LoginManager.saveBossLoginResult(context, phoneNumber, EncryptUtils.encrypt(password), br);
                        SpUtils.put(context, "sp_is_not_notwork_enter", 10241024);
                        TalkRecentLoader.getInstance().loadRecentGeekTalks();
						SpUtils.put(context, "version", 2);
                        BossUserBean.DataEntity.UserEntity.CountEntity count = br.getData().getUser().getCount();
                        saveBossCount(count);


						LogUtils.log("login...userId:" + br.getData().getUserId());
						SpUtils.put(context, "auto_login_userid_boss", br.getData().getUserId());
						MyApplication.getInstance().setAppState(userRole);
                        // versionCode is set to the number of published jobs and is the loop bound
                        // below. For example, three jobs give three tags, three aliases and three
                        // stored JSON entries.
                        MyApplication.versionCode = br.getData().getUser().getExtFields().getJobList().size();
						// New lists replace those from any earlier login, so entries from another
						// account are dropped.
						MyApplication.pushTags = new ArrayList<>();
						MyApplication.pushAliases = new ArrayList<>();
						final List<PublishedJobListBean.DataEntity> jobList = br.getData().getUser().getExtFields().getJobList();
						Gson gson = new Gson();
                        for (int i = 0; i < MyApplication.versionCode; i++) {
							PublishedJobListBean.DataEntity data = jobList.get(i);
							MyApplication.pushTags.add(jobList.get(i).getFnId() + "");
							MyApplication.pushAliases.add(jobList.get(i).getJobId() + "");
							String json = gson.toJson(data);
							// Each job is stored as JSON in preferences, keyed by its own job id.
							SpUtils.put(context, data.getJobId(), json);
						}
                        // isDebug ends up false when there are no jobs and true otherwise.
                        if(MyApplication.versionCode==0){
                            MyApplication.isDebug = false;
                        } else {
                            MyApplication.isDebug = true;
                        }

						progressDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
						progressDialog.setContentText("成功登录");
						if (userRole == 2) {
							// A scale of 0 sends the boss to BossEditInfo_ to fill in details; any
							// other value opens JobMainActivity_.
							if (br.getData().getUser().getScale()==0){
								BossEditInfo_.intent(context).start();
							}else {
								Intent intent = JobMainActivity_.intent(context).get();
								startActivity(intent);
							}
							finish();
						}
					}

					public void onLoginFailed(BossUserBean br) {
						showBossLoginError(br);
					}

				});

	}

    /**
     * Copies each counter from the server's count onto the Count the application holds for
     * MyApplication.networkType, sets that key as its userId and writes it with CountDao.replace.
     * A null count skips the update and leaves the stored counters unchanged.
     */
    private void saveBossCount(BossUserBean.DataEntity.UserEntity.CountEntity count) {
        if (count!=null){
            Count count1 = MyApplication.getInstance().getCount(MyApplication.networkType);
            LogUtils.log("count:"+count1.toString());

            count1.setUserId(MyApplication.networkType);
            count1.setActivity(count.getActivity());
            count1.setBj(count.getBj());
            count1.setBr(count.getBr());
            count1.setIj(count.getIj());
            count1.setInterest(count.getInterest());
            count1.setIr(count.getIr());
            count1.setJob(count.getJob());
            count1.setNj(count.getNj());
            count1.setNu(count.getNu());
            count1.setRanking(count.getRanking());
            count1.setResume(count.getResume());
            count1.setTalk(count.getTalk());
            CountDao.getInstance().replace(count1);
        }
    }
    /**
     * Does the same copy as saveBossCount, but reads from the geek reply type.
     */
    private void saveGeekCount(UserBean.DataEntity.UserEntity.CountEntity count) {
        if (count!=null){
            Count count1 = MyApplication.getInstance().getCount(MyApplication.networkType);
            LogUtils.log("count:"+count1.toString());

            count1.setUserId(MyApplication.networkType);
            count1.setActivity(count.getActivity());
            count1.setBj(count.getBj());
            count1.setBr(count.getBr());
            count1.setIj(count.getIj());
            count1.setInterest(count.getInterest());
            count1.setIr(count.getIr());
            count1.setJob(count.getJob());
            count1.setNj(count.getNj());
            count1.setNu(count.getNu());
            count1.setRanking(count.getRanking());
            count1.setResume(count.getResume());
            count1.setTalk(count.getTalk());
            CountDao.getInstance().replace(count1);
        }
    }

    /**
     * Sends the same request as loginBoss but reads the reply as UserBean. On success it stores
     * geek-specific preference keys and routes by how complete the profile is instead of by scale.
     */
    private void loginGeek(final String phoneNumber, final String password, final double latitude, final double longitude) {
		HttpRequestBuilder
				.newBuilder()
				.url(MyApplication.getInstance().getConfigManager().loginUrl)
				.addParam("telephone", phoneNumber)
				.addParam("password", EncryptUtils.encrypt(password))
				.addParam("serial", DeviceUtils.getDeviceId(context))
				.addParam("model", DeviceUtils.getModel())
				.addParam("latitude", String.valueOf(latitude))
				.addParam("longitude", String.valueOf(longitude))
				.addParam("version", userRole + "")
				.build()
				.execute(new MyCallBack<UserBean>() {
					@Override
					public void responseSuccess(UserBean data) {
						onLoginSuccess(data);
					}

					@Override
					public void responseException(UserBean data) {
						onLoginFailed(data);

					}

					@Override
					public void responseErro(Call e, Exception e1) {
						showConnectError();
					}

					public void onLoginSuccess(UserBean ur) {

						Activity activity = MyApplication.getInstance().getCurrentActivity();
						if (activity != null)
							activity.finish();
						LoginManager.saveLoginResult(context, phoneNumber, EncryptUtils.encrypt(password), ur);
                        // Loads recent talks, whereas the boss path calls loadRecentGeekTalks.
                        TalkRecentLoader.getInstance().loadRecentTalks();
						SpUtils.put(context, "sp_is_not_notwork_enter", 10241024);
						LogUtils.log("login...userId:" + ur.getData().getUserId());

						progressDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
						progressDialog.setContentText("成功登录");
						SpUtils.put(context, "auto_login_userid_geek", ur.getData().getUserId());
						SpUtils.put(context, "version", 1);

						UserBean.DataEntity.UserEntity.CountEntity count = ur.getData().getUser().getCount();
						saveGeekCount(count);

						MyApplication.getInstance().setAppState(userRole);
						
						UserBean.DataEntity.UserEntity userBean = ur.getData().getUser();
						Intent intent;

						// isLoggedIn is set only when the reply has a count with a nonzero resume
						// value; otherwise it keeps its earlier value.
						if (count != null && count.getResume() != 0){
							MyApplication.isLoggedIn = true;
						}

						// Any gap sends the user to PersonInfoActivity_ first: a null name or
						// weixin, or a degree or work time of 0. For example, degree 0 with every
						// other field filled still goes there.
						if (userBean.getName() == null || userBean.getDegree() == 0 || userBean.getWeixin() == null || userBean.getWorkTime() == 0){
							PersonInfoActivity_.intent(context).start();
						} else {
							intent = JobMainActivity_.intent(context).get();
							startActivity(intent);
						}
						finish();
					}

					public void onLoginFailed(UserBean ur) {
						showGeekLoginError(ur);
					}
				});

	}


	/**
	 * Used for network failures of both roles. It turns the loading dialog into an error dialog
	 * whose OK button dismisses it and clears the field, so the next login builds a new dialog.
	 */
	private void showConnectError() {
		if (progressDialog != null) {
			progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
			progressDialog.setContentText("连接服务器失败,请重新登录");
			progressDialog.setConfirmText("OK");
			progressDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override public void onClick(SweetAlertDialog sweetAlertDialog) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			});
		}
	}

	/**
	 * Logs the server's message and result code, then shows that message in a warning dialog with
	 * the same OK handling as showConnectError.
	 */
	private void showGeekLoginError(UserBean ur) {
		LogUtils.log("login:" + ur.getResultMsg() + "resultcode:" + ur.getResultCode());
		if (progressDialog != null) {
			progressDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
			progressDialog.setContentText("自动登录失败:" + ur.getResultMsg());
			progressDialog.setConfirmText("OK");
			progressDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override public void onClick(SweetAlertDialog sweetAlertDialog) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			});
		}

	}

    /**
     * Boss counterpart of showGeekLoginError, reading the message and code from BossUserBean.
     */
    private void showBossLoginError(BossUserBean br) {
        LogUtils.log("login:" + br.getResultMsg() + "resultcode:" + br.getResultCode());
        if (progressDialog != null) {
            progressDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
            progressDialog.setContentText("自动登录失败:" + br.getResultMsg());
            progressDialog.setConfirmText("OK");
            progressDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            });
        }

    }

}
