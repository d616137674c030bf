/*
 * Lets a signed-in user switch between login role 1 (geek) and role 2 (boss) by logging in again
 * with the phone number and password passed in the launching intent. A tap on a role sets
 * loginType. confirmIdentity then either closes the screen, when that role matches the "version"
 * extra, or calls doLogin. doLogin shows a progress dialog and posts to the login URL with the
 * role as the "version" parameter. Each role has its own callback, which turns the shared
 * loadingDialog into a success, warning or error state, stores the login result and counters,
 * records the role in preferences and in the application, and opens the next screen. The exit
 * button instead clears the stored role and login state and returns to the login screen.
 */
package com.ixtezo.job.push.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.ixtezo.job.push.ApiUrls;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.boss.BossEditInfo_;
import com.ixtezo.job.push.data.CountDao;
import com.ixtezo.job.push.event.FinishEvent;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.a_activity_select_version)
public class SelectVersionActivity extends BaseActivity {

    /**
     * Filled from the application's config manager in initData; the two login requests read that
     * manager directly rather than this field.
     */
    public ApiUrls                  apiConfig;
    /**
     * One dialog per login attempt: doLogin creates it, and the callbacks switch it to success,
     * warning or error. A confirm click on warning or error sets it to null, which is why
     * onDestroy checks before dismissing.
     */
    private SweetAlertDialog        loadingDialog;
    private String                  lastPhoneNumber;
    private String lastPassword;
    /**
     * Role currently active, from the "version" extra. It defaults to 0 when the extra is absent,
     * and 0 matches neither role, so either tap then leads to a login request.
     */
    private int     savedVersion;
    /**
     * Role the user tapped, 1 for the geek side and 2 for the boss side. It is also sent to the
     * server as "version" and stored as the app state after a successful login.
     */
    private int     loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so FinishEvents posted elsewhere reach
        // onEventMainThread only while this activity exists.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus delivers FinishEvent here on the main thread; an event whose flag is false leaves
     * the screen open.
     */
    public void onEventMainThread(FinishEvent event) {
        if (event.isFlag()) {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The dialog is null if no role was tapped or if the user already confirmed an error or
        // warning.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Runs once the views are bound and reads the extras that SettingActivity puts in: the current
     * role and the stored phone number and password used for the new login.
     */
    @AfterViews
    protected void initData() {
        apiConfig = MyApplication.getInstance().getConfigManager();
        savedVersion = getIntent().getIntExtra("version", 0);
        lastPhoneNumber = getIntent().getStringExtra("last_phonenumber");
        lastPassword = getIntent().getStringExtra("last_password");
        LogUtils.debug("phone___" + lastPhoneNumber);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Click(R.id.ll_binc_geek)
    void onGeekClick() {
        loginType = 1;
        confirmIdentity();
    }

    /**
     * Tapping the role that is already active only closes the screen, e.g. savedVersion 2 followed
     * by a boss tap. Both switch cases make the same doLogin call, because doLogin branches on
     * loginType itself.
     */
    private void confirmIdentity() {
        if (loginType == savedVersion) {
            finish();
        } else {
            switch (loginType) {
                case 1:
                    // 登录人才端
                    doLogin(lastPhoneNumber, lastPassword);

                    break;
                case 2:
                    // 登录招聘端
                    doLogin(lastPhoneNumber, lastPassword);
                    break;
            }
        }
    }

    @Click(R.id.ll_binc_boss)
    void onBossClick() {
        loginType = 2;
        confirmIdentity();
    }

    /**
     * Logs out without a server call. It resets the stored and in-memory role to 0, clears the
     * logged-in flag and login state, and opens the login screen with CLEAR_TOP, which removes
     * activities above an existing login screen in the task.
     */
    @Click(R.id.rl_exit_login)
    void onExitLoginClick(){
        SpUtils.put(mContext, "version", 0);
        MyApplication.setAppState(0);
        MyApplication.isLoggedIn = false;
        MyApplication.getInstance().clearLoginState();

        Intent intent = new Intent(this, LoginActivity_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        // Also finishes the activity the application recorded as last; null means none is
        // recorded.
        Activity activity = MyApplication.getInstance().getLastActivity();
        if(null != activity){
            activity.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen, and the key event still goes on to the default
        // handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 登录请求
     */
    private void doLogin(final String phoneNumber, final String password) {
        // A new dialog is built for every attempt and replaces the reference to any earlier one.
        // Touch and back cannot cancel it, so it stays up until a callback changes its state.
        loadingDialog = null;
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading");
        loadingDialog.show();

        // 获取经纬度
        double latitude = MyApplication.latitude;
        double longitude = MyApplication.longitude;
        LogUtils.debug("phoneNumber:" + phoneNumber + "DeviceId:" + DeviceUtils.getDeviceId(mContext) + "Model:" + DeviceUtils.getModel() + "latitude:" +
                String.valueOf(latitude) + "longitude:" + String.valueOf(longitude));
        LogUtils.debug("phoneNumber:" + phoneNumber + "DeviceId:" + DeviceUtils.getDeviceId(mContext) + "Model:" + DeviceUtils.getModel() + "latitude:" +
                String.valueOf(latitude) + "longitude:" + String.valueOf(longitude));
        // loginType is 1 or 2 here, because only the two role taps set it before confirmIdentity
        // reaches this method.
        if (loginType == 1) {
            requestGeekLogin(phoneNumber, password, latitude, longitude);
        } else if (loginType == 2) {
            requestBossLogin(phoneNumber, password, latitude, longitude);
        }
    }

    /**
     * Copies each counter from the boss response onto the application's Count for the key
     * MyApplication.networkType and writes it with CountDao.replace. The record's userId is set to
     * that same key. A null entity leaves the stored counts unchanged.
     */
    private void saveBossCount(BossUserBean.DataEntity.UserEntity.CountEntity countEntity) {
        if (countEntity != null) {
            Count count = MyApplication.getInstance().getCount(MyApplication.networkType);
            LogUtils.debug("count:" + count.toString());

            count.setUserId(MyApplication.networkType);
            count.setActivity(countEntity.getActivity());
            count.setBj(countEntity.getBj());
            count.setBr(countEntity.getBr());
            count.setIj(countEntity.getIj());
            count.setInterest(countEntity.getInterest());
            count.setIr(countEntity.getIr());
            count.setJob(countEntity.getJob());
            count.setNj(countEntity.getNj());
            count.setNu(countEntity.getNu());
            count.setRanking(countEntity.getRanking());
            count.setResume(countEntity.getResume());
            count.setTalk(countEntity.getTalk());

            CountDao.getInstance().replace(count);
        }
    }

    /**
     * Same field-by-field copy as saveBossCount, but from the geek response's count type. Both
     * write the one Count record keyed by networkType, so the latest login of either role decides
     * its values.
     */
    private void saveGeekCount(UserBean.DataEntity.UserEntity.CountEntity countEntity) {
        if (countEntity != null) {
            Count count = MyApplication.getInstance().getCount(MyApplication.networkType);
            LogUtils.debug("count:" + count.toString());

            count.setUserId(MyApplication.networkType);
            count.setActivity(countEntity.getActivity());
            count.setBj(countEntity.getBj());
            count.setBr(countEntity.getBr());
            count.setIj(countEntity.getIj());
            count.setInterest(countEntity.getInterest());
            count.setIr(countEntity.getIr());
            count.setJob(countEntity.getJob());
            count.setNj(countEntity.getNj());
            count.setNu(countEntity.getNu());
            count.setRanking(countEntity.getRanking());
            count.setResume(countEntity.getResume());
            count.setTalk(countEntity.getTalk());

            CountDao.getInstance().replace(count);
        }
    }

    /**
     * 招聘端登录
     */
    private void requestBossLogin(final String phoneNumber, final String password, double latitude, double longitude) {
        // Sends the same parameters as the geek request to the same login URL. The password goes
        // out after EncryptUtils.encrypt, and the role goes out as text, e.g. "2". The reply is
        // parsed into BossUserBean and routed to success, server-reported failure, or request
        // error.
        HttpRequestBuilder.newRequest().url(MyApplication.getInstance().getConfigManager().loginUrl)
                .addParam("telephone", phoneNumber)
                .addParam("password", EncryptUtils.encrypt(password))
                .addParam("serial", DeviceUtils.getDeviceId(mContext))
                .addParam("model", DeviceUtils.getModel())
                .addParam("latitude", String.valueOf(latitude))
                .addParam("longitude", String.valueOf(longitude))
                .addParam("version", "" + loginType)
                .build()
                .execute(new MyCallBack<BossUserBean>() {
                    @Override
                    public void responseSuccess(BossUserBean object) {
                        onLoginSuccess(object);
                    }

                    @Override
                    public void responseException(BossUserBean object) {
                        onLoginFailure(object);
                    }

                    @Override
                    public void responseErro(Call call, Exception exception) {
                        // A request-level failure, reported with the Call and an exception, reuses
                        // the open progress dialog as an error alert. Confirming dismisses it and
                        // drops the reference, so onDestroy skips it.
                        loadingDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        loadingDialog.setContentText("进入主界面失败,请重新登录");
                        loadingDialog.setConfirmText("OK");
                        loadingDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                        });
                    }

                    public void onLoginSuccess(BossUserBean bean) {
                        LogUtils.debug("login登录:___" + resultString);
                        // 把之前的Activity finish掉
                        Activity activity = MyApplication.getInstance().getLastActivity();
                        // Closes the activity the application recorded as last before this login's
                        // screens are opened; null means nothing is recorded.
                        if (null != activity) {
                            activity.finish();
                        }

                        // Stores a fixed marker value under this key; the geek path writes the
                        // same value.
                        SpUtils.put(mContext, "sp_is_not_notwork_enter", 10241024);
                        // 保存版本号
                        SpUtils.put(mContext, "version", 2);
                        // 记录登录结果
                        LoginManager.saveBossLoginResult(mContext, phoneNumber, EncryptUtils.encrypt(password), bean);
                        // 获取最近联系人
                        TalkRecentLoader.getInstance().loadRecentGeekTalks();
                        LogUtils.debug("login...userId:" + bean.getData().getUserId());
                        // 保存自动登录用的userId boss
                        SpUtils.put(mContext, "auto_login_userid_boss", bean.getData().getUserId());
                        // 保存count
                        BossUserBean.DataEntity.UserEntity.CountEntity count = bean.getData().getUser().getCount();
                        saveBossCount(count);
                        // 动态记录当前版本
                        MyApplication.getInstance().setAppState(loginType);
                        // versionCode is set to the number of published jobs in the response and
                        // bounds the loop below. The push tag and alias lists are replaced with
                        // new empty lists, so entries from an earlier login are dropped. Example:
                        // three jobs give versionCode 3, three tags (each job's fnId as text),
                        // three aliases (each jobId) and three preference entries.
                        MyApplication.versionCode = bean.getData().getUser().getExtFields().getJobList().size();
                        MyApplication.pushTags = new ArrayList<String>();
                        MyApplication.pushAliases = new ArrayList<String>();
                        List<PublishedJobListBean.DataEntity> jobList = bean.getData().getUser().getExtFields().getJobList();

                        // 保存岗位数据
                        Gson gson = new Gson();
                        // Each job is also written to preferences as its Gson JSON, keyed by its
                        // own jobId.
                        for (int i = 0; i < MyApplication.versionCode; i++) {
                            PublishedJobListBean.DataEntity dataEntity = jobList.get(i);
                            MyApplication.pushTags.add(jobList.get(i).getFnId() + "");
                            MyApplication.pushAliases.add(jobList.get(i).getJobId() + "");
                            SpUtils.put(mContext, dataEntity.getJobId(), gson.toJson(dataEntity));
                        }

                        // isDebug is true only when at least one job came back; zero jobs sets it
                        // to false.
                        if (MyApplication.versionCode == 0) {
                            MyApplication.isDebug = false;
                        } else {
                            MyApplication.isDebug = true;
                        }

                        loadingDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        loadingDialog.setContentText("成功登录");
                        // loginType was 2 when this request was sent. A user scale of 0 opens
                        // BossEditInfo and any other value opens JobMainActivity, and this screen
                        // finishes either way.
                        if (loginType == 2) {
                            if (bean.getData().getUser().getScale() == 0) {
                                BossEditInfo_.intent(mContext).start();
                            } else {
                                Intent intent = JobMainActivity_.intent(mContext).get();
                                startActivity(intent);
                            }
                            finish();
                        }
                    }

                    // The server answered but reported failure. Its resultMsg is shown with a
                    // request to log in again as a warning, and confirming dismisses the dialog
                    // and clears its reference.
                    public void onLoginFailure(BossUserBean bean) {
                        LogUtils.debug("login:" + bean.getResultMsg() + "resultcode:" + bean.getResultCode());
                        loadingDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                        loadingDialog.setContentText(bean.getResultMsg() + "," + "请重新登录");
                        loadingDialog.setConfirmText("OK");
                        loadingDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                        });
                    }
                });
    }

    /**
     * 人才端登录
     */
    private void requestGeekLogin(final String phoneNumber, final String password, double latitude, double longitude) {
        // Same request as requestBossLogin, sent with loginType 1; the reply is parsed into
        // UserBean instead.
        HttpRequestBuilder.newRequest().url(MyApplication.getInstance().getConfigManager().loginUrl)
                .addParam("telephone", phoneNumber)
                .addParam("password", EncryptUtils.encrypt(password))
                .addParam("serial", DeviceUtils.getDeviceId(mContext))
                .addParam("model", DeviceUtils.getModel())
                .addParam("latitude", String.valueOf(latitude))
                .addParam("longitude", String.valueOf(longitude))
                .addParam("version", "" + loginType)
                .build()
                .execute(new MyCallBack<UserBean>() {
                    @Override
                    public void responseSuccess(UserBean object) {
                        onLoginSuccess(object);
                    }

                    @Override
                    public void responseException(UserBean object) {
                        onLoginFailure(object);
                    }

                    @Override
                    public void responseErro(Call call, Exception exception) {
                        loadingDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        loadingDialog.setContentText("进入主界面失败,请重新登录");
                        loadingDialog.setConfirmText("OK");
                        loadingDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                        });
                    }

                    public void onLoginSuccess(UserBean bean) {
                        LogUtils.debug("login登录:___" + resultString);
                        // 把之前的Activity finish掉
                        Activity activity = MyApplication.getInstance().getLastActivity();
                        if (null != activity) {
                            activity.finish();
                        }

                        SpUtils.put(mContext, "sp_is_not_notwork_enter", 10241024);

                        SpUtils.put(mContext, "version", 1);

                        // Unlike the boss path, this sets isDebug to true regardless of the
                        // response, and it loads recent talks with loadRecentTalks rather than
                        // loadRecentGeekTalks.
                        MyApplication.isDebug = true;
                        // 记录登录结果
                        LoginManager.saveLoginResult(mContext, phoneNumber, EncryptUtils.encrypt(password), bean);
                        // 获取最近联系人
                        TalkRecentLoader.getInstance().loadRecentTalks();
                        LogUtils.debug("login...userId:" + bean.getData().getUserId());
                        // 保存count
                        UserBean.DataEntity.UserEntity.CountEntity countEntity = bean.getData().getUser().getCount();
                        saveGeekCount(countEntity);

                        loadingDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        loadingDialog.setContentText("成功登录");
                        // 保存自动登录用的userId
                        SpUtils.put(mContext, "auto_login_userid_geek", bean.getData().getUserId());

                        // isLoggedIn is only set here, when the counts report a nonzero resume
                        // value; otherwise it keeps whatever value it had before.
                        if (countEntity != null && countEntity.getResume() != 0) {
                            MyApplication.isLoggedIn = true;
                        }

                        // 动态记录当前版本
                        MyApplication.getInstance().setAppState(loginType);
                        // 资料完整时跳转人才端主界面，否则去完善个人信息
                        UserBean.DataEntity.UserEntity user = bean.getData().getUser();
                        // The profile counts as complete only when name and weixin are non-null
                        // and degree and workTime are nonzero. For example, a user with degree 0
                        // is sent to PersonInfoActivity. Empty strings still pass the null checks.
                        if (user.getName() != null && user.getDegree() != 0 && user.getWeixin() != null && user.getWorkTime() != 0) {
                            Intent intent = JobMainActivity_.intent(mContext).get();
                            startActivity(intent);
                        } else {
                            PersonInfoActivity_.intent(mContext).start();
                        }
                        // This screen closes whichever screen was opened.
                        finish();
                    }

                    // Same warning handling as the boss request's onLoginFailure, applied to a
                    // UserBean reply.
                    public void onLoginFailure(UserBean bean) {
                        LogUtils.debug("login:" + bean.getResultMsg() + "resultcode:" + bean.getResultCode());
                        loadingDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                        loadingDialog.setContentText(bean.getResultMsg() + "," + "请重新登录");
                        loadingDialog.setConfirmText("OK");
                        loadingDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                        });
                    }
                });
    }
}
