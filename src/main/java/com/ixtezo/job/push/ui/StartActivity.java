/*
 * Launch screen that offers register and login entry points, starts location updates and, after a
 * delay, tries to log back in with the phone and password saved in preferences. onCreate reads the
 * stored role into loginVersion. The view hook wires the buttons and schedules autoLogin, and
 * onStart registers the location listener so coordinates can reach the login request. Role 1 goes
 * through loginGeekUser and role 2 through loginBossUser; both post the same parameters and, on
 * success, persist the session, counters and role before opening the main job screen. One
 * loadingDialog is shared by the progress, success and error states.
 */
package com.ixtezo.job.push.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.boss.BossEditInfo_;
import com.ixtezo.job.push.event.FinishEvent;
import com.ixtezo.job.push.findjob.PersonInfoActivity_;
import com.ixtezo.job.push.io.bean.BossUserBean;
import com.ixtezo.job.push.io.bean.PublishedJobListBean;
import com.ixtezo.job.push.io.bean.UserBean;
import com.ixtezo.job.push.io.bean.skbean.Count;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.model.LoginManager;
import com.ixtezo.job.push.services.AppServiceManager;
import com.ixtezo.job.push.services.PushManager2;
import com.ixtezo.job.push.data.CountDao;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.utils.DeviceUtils;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.EncryptUtils;
import com.ixtezo.job.push.utils.SpUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * The annotation names the a_activity_start layout; StartActivity_ sets it and calls
 * initAfterViews, so the delayed auto-login is scheduled only when this screen is started as
 * StartActivity_.
 */
@EActivity(R.layout.a_activity_start)
public class StartActivity extends BaseActivity implements View.OnClickListener {
    private TextView registerView, loginView, startNowView, findGeekView, findJobView;
    /**
     * Mirrors whether the find-geek and find-job buttons are visible; it starts false, so the
     * first tap on start-now shows both and the next hides them.
     */
    private boolean extraButtonsShown = false; // 动态按钮显示状态
    /**
     * Closes this screen when a broadcast with the finish action registered in onCreate arrives;
     * it is unregistered again in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Set from the application in onCreate, then replaced by a new instance in initServices;
     * whichever instance is held at onStart gets the location listener and is stopped in
     * onDestroy.
     */
    public AppServiceManager pushService;
    public Vibrator vibrator;
    /**
     * Holds the progress dialog, which later switches in place to success, warning or error; the
     * error confirm handlers set it back to null.
     */
    SweetAlertDialog loadingDialog;
    /**
     * Role read from the "version" preference in onCreate: 1 runs geek auto-login, 2 runs boss
     * auto-login and any other value skips it; it is also sent as the version request parameter.
     */
    int loginVersion;
    /**
     * Kept as a field so onDestroy can cancel the delayed autoLogin if the screen closes within
     * the first second.
     */
    private Runnable autoLoginRunnable;
    /**
     * Created once per activity instance in startPushTasks, so repeated onStart calls do not
     * register the listener a second time.
     */
    private LocationReceiver locationReceiver;

    @AfterViews
    void initAfterViews() {
        // By this point onCreate has already read loginVersion, because StartActivity_ triggers
        // this hook from setContentView after super.onCreate.
        initServices();
        initViews();

        // 延迟执行自动登录
        autoLoginRunnable = new Runnable()  {
            @Override
            public void run() {
                autoLogin();
            }
        };
        // Auto-login starts 1000 ms after the views are ready, and the login request waits another
        // 1500 ms, so it goes out about 2.5 s after the layout is set.
        MyApplication.getInstance().getHandler().postDelayed(autoLoginRunnable, 1000);
    }

    private void initServices() {
        pushService = new AppServiceManager(getApplicationContext());
        vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        PushManager2.getInstance().init();
    }

    private void initViews() {
        registerView = (TextView) findViewById(R.id.tv_register);
        loginView = (TextView) findViewById(R.id.tv_login);
        startNowView = (TextView) findViewById(R.id.tv_started_now);
        findGeekView = (TextView) findViewById(R.id.tv_find_geek);
        findJobView = (TextView) findViewById(R.id.tv_find_job);

        registerView.setOnClickListener(this);
        loginView.setOnClickListener(this);
        startNowView.setOnClickListener(this);
        findGeekView.setOnClickListener(this);
        findJobView.setOnClickListener(this);
    }
    // 统一点击事件处理
    @Override
    public void onClick(View v) {
        // Register and login open their own screens; start-now only toggles the two extra buttons,
        // and those two just show a toast.
        switch (v.getId()) {
            case R.id.tv_register:
                RegisterActivity_.intent(this).start();
                break;
            case R.id.tv_login:
                LoginActivity_.intent(this).start();
                break;
            case R.id.tv_started_now:
                toggleExtraButtons(); // 切换按钮显示状态
                break;
            case R.id.tv_find_geek:
                ToastUtil.showToast(this, "find_geek_此功能待改善");
                break;
            case R.id.tv_find_job:
                ToastUtil.showToast(this,"find_job_此功能待改善");
                break;
        }
    }
    // 切换动态按钮显示
    private void toggleExtraButtons() {
        if (extraButtonsShown) {
            findGeekView.setVisibility(View.GONE);
            findJobView.setVisibility(View.GONE);
            extraButtonsShown = false;
        } else {
            findGeekView.setVisibility(View.VISIBLE);
            findJobView.setVisibility(View.VISIBLE);
            extraButtonsShown = true;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to this screen sets the location option again and
        // restarts locating.
        startPushTasks();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void autoLogin() {
        // Both saved values must be non-empty; if either is missing, nothing is shown and the
        // screen stays idle.
        final String phone = SpUtils.getString(mContext, "last_phonenumber");
        final String password = SpUtils.getString(mContext, "last_password");
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            if (loginVersion == 1) {
                //显示自动登录的overlay
                showLoginProgress();

                // The coordinates are read when this runnable runs, 1500 ms after the dialog
                // appears, which gives the location listener time to store a fix; without one,
                // whatever MyApplication already held is sent.
                MyApplication.getInstance().getHandler().postDelayed(new Runnable()  {
                    @Override
                    public void run() {

                        loginGeekUser(phone, password, MyApplication.latitude, MyApplication.longitude);
                    }
                }, 1500);

            } else if (loginVersion == 2) {
                // Same flow as the geek branch, but the response is handled as a boss account.
                showLoginProgress();

                MyApplication.getInstance().getHandler().postDelayed(new Runnable()  {
                    @Override
                    public void run() {
                        loginBossUser(phone, password, MyApplication.latitude, MyApplication.longitude);
                    }
                }, 1500);
            }
        }

    }

    //自动登录展示
    private void showLoginProgress() {
        // Each call builds a fresh dialog that touch and back cannot cancel, so it closes through
        // the error confirm handlers or the dismiss in onDestroy.
        loadingDialog = null;
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("正在自动登录中...");
        loadingDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Overwritten shortly after by initServices with a new AppServiceManager.
        pushService = MyApplication.getInstance().getAppServiceManager();
        // 注册事件接收
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter("com.ixtezo.job.push.action_finsh_activity");
        registerReceiver(finishReceiver, filter);
        // Read here, before the view hook runs, so autoLogin sees the stored role.
        loginVersion = SpUtils.getInt(mContext, "version");

    }
    /**
     * Finishes only for a FinishEvent whose text is exactly "StartActivity"; a null or different
     * text is ignored.
     */
    public void onEventMainThread(FinishEvent event) {
        String msg = event.getText();
        if (msg != null && msg.equals("StartActivity")) {
            finish();
        }
    }
    /**
     * Copies each location fix into MyApplication, where the delayed login reads latitude and
     * longitude, then logs a description of the fix.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // 获得经纬度
            MyApplication.getInstance().longitude = location.getLongitude();
            MyApplication.getInstance().latitude = location.getLatitude();
            MyApplication.getInstance().cityName = location.getAddrStr();

            LogUtils.debug("Longitude" + location.getLongitude() + "__Latitude:" + location.getLatitude());

            // Everything from here only builds a debug log string; each branch adds the fields
            // that fit that fix type, and an unlisted type adds no description.
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());
                sb.append("\ndirection : ");
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                // 运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            LogUtils.debug("location:"+ sb.append("\nlocationdescribe : ").toString());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消事件注册
        EventBus.getDefault().unregister(this);
        // Cancels the pending initial autoLogin so it does not run after the screen is gone.
        MyApplication.getInstance().getHandler().removeCallbacks(autoLoginRunnable);

        if (pushService != null) {
            // Stops the location updates started in onStart.
            pushService.stop();
        }

        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
        // 关闭自动登录对话框
        if (loadingDialog != null) {
            // Dismissing here keeps the dialog window from outliving the activity, for example
            // after a success path calls finish while it still shows.
            loadingDialog.dismiss();
        }
    }

    private void startPushTasks() {
        // Normally initServices has already created the service; this covers the case where it is
        // still null.
        if (pushService == null) {
            pushService = new AppServiceManager(getApplicationContext());
        }
        // 注册定位事件监听
        if (locationReceiver == null) {
            locationReceiver = new LocationReceiver();
            pushService.registerListener(locationReceiver);
        }
        // The "from" extra 0 (also the default when absent) selects the default option, 1 selects
        // getOption, and any other value leaves the current option unchanged.
        int version = getIntent().getIntExtra("from", 0);
        if (version == 0) {
            pushService.setLocationOption(pushService.getDefaultOption());
        } else if (version == 1) {
            pushService.setLocationOption(pushService.getOption());
        }
        // 开始定位
        pushService.start();

    }


    /**
     * 保存count
     */
    private void saveCount(BossUserBean.DataEntity.UserEntity.CountEntity countEntity) {
        // Copies the server counters into the cached Count for the id held in
        // MyApplication.networkType and writes it with CountDao.replace; a null entity leaves the
        // cache untouched.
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
     * Same copy as the boss overload, for the counter type in the geek login response.
     */
    private void saveCount(UserBean.DataEntity.UserEntity.CountEntity countEntity) {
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
     * Posts phone, encrypted password, device serial and model, coordinates and loginVersion to
     * the configured login URL; the callback separates server-reported failure, success and
     * transport error.
     */
    private void loginBossUser(final String phone, final String password, double latitude, double longitude) {
        HttpRequestBuilder.create().url(MyApplication.getInstance().getConfigManager().loginUrl).addParam("telephone", phone).addParam("password", EncryptUtils.encrypt(password)).addParam("serial", DeviceUtils.getSerial(mContext)).addParam("model", DeviceUtils.getModel()).addParam("latitude", String.valueOf(latitude)).addParam("longitude", String.valueOf(longitude)).addParam("version", loginVersion + "").build().execute(new MyCallBack<BossUserBean>() {

            @Override
            public void responseException(BossUserBean o) {
                onLoginFailed(o);

            }

            @Override
            public void responseSuccess(BossUserBean o) {
                onLoginSuccess(o);

            }

            // Persists the boss session: role 2 in "version", credentials and response through
            // LoginManager, the user id for later offline entry, and the counters.
            public void onLoginSuccess(BossUserBean bossUserBean) {
                LogUtils.debug("result____" + resultString);
                // Marker for the online path; the offline paths in responseErro store different
                // values under the same key.
                SpUtils.putInt(mContext, "sp_is_not_notwork_enter", 10241024);
                SpUtils.putInt(mContext, "version", 2);
                LoginManager.saveBossLoginResult(mContext, phone, EncryptUtils.encrypt(password), bossUserBean);

                LogUtils.debug("login...userId:" + bossUserBean.getData().getUserId());
                SpUtils.putInt(mContext, "auto_login_userid_boss", bossUserBean.getData().getUserId());
                BossUserBean.DataEntity.UserEntity.CountEntity countEntity = bossUserBean.getData().getUser().getCount();
                saveCount(countEntity);
                MyApplication.getInstance().setAppState(loginVersion);
                // versionCode is set to the number of published jobs; for example, three jobs give
                // three fnId tags and three jobId aliases.
                MyApplication.versionCode = (bossUserBean.getData().getUser().getExtFields().getJobList().size());

                // Both lists are rebuilt on each login, so entries from an earlier account do not
                // remain.
                MyApplication.pushTags = new ArrayList<>();
                MyApplication.pushAliases = new ArrayList<>();
                for (int i = 0; i < MyApplication.versionCode; i++) {
                    MyApplication.pushTags.add(((PublishedJobListBean.DataEntity) bossUserBean.getData().getUser().getExtFields().getJobList().get(i)).getFnId() + "");
                    MyApplication.pushAliases.add(((PublishedJobListBean.DataEntity) bossUserBean.getData().getUser().getExtFields().getJobList().get(i)).getJobId() + "");
                }
                // With jobs, the flag and the count are stored so responseErro can restore them
                // later without a network.
                if (MyApplication.versionCode == 0) {
                    MyApplication.isDebug = false;
                } else {
                    SpUtils.putBoolean(mContext, "SP_IS_PUBLISH_JOB", true);
                    SpUtils.putInt(mContext, "SP_IS_PUBLISH_JOB_COUNT", MyApplication.versionCode);
                    MyApplication.isDebug = true;
                }
                //更新dialog以及跳转
                loadingDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                loadingDialog.setContentText("成功登录");
                // loginVersion is 2 on this path. A scale of 0 opens BossEditInfo and keeps this
                // screen; any other value opens the main screen and finishes this one.
                if (loginVersion == 2) {
                    if (bossUserBean.getData().getUser().getScale() == 0) {
                        BossEditInfo_.intent(mContext).start();
                    } else {

                        JobMainActivity_.intent(mContext).start();
                        StartActivity.this.finish();
                    }
                }

            }

            public void onLoginFailed(BossUserBean bossUserBean) {
                showBossLoginError(bossUserBean);

            }

            @Override
            public void responseErro(okhttp3.Call call, Exception exception) {
                // Offline fallback: it needs a saved non-zero boss user id and no network. Then it
                // restores the cached job count and flag and opens the main screen.
                int autouserid = SpUtils.getInt(mContext, "auto_login_userid_boss");
                if (autouserid != 0) {
                    if (!MyApplication.getInstance().isNetworkAvailable()) {
                        MyApplication.networkType = autouserid;
                        MyApplication.versionCode = SpUtils.getInt(mContext, "SP_IS_PUBLISH_JOB_COUNT", 0);
                        MyApplication.isDebug = SpUtils.getBoolean(mContext, "SP_IS_PUBLISH_JOB", false);

                        SpUtils.putInt(mContext, "sp_is_not_notwork_enter", 10242048);

                        MyApplication.getInstance().setAppState(loginVersion);
                        JobMainActivity_.intent(mContext).start();
                    }
                }
                // Runs for every transport error. This screen is not finished on the offline path,
                // so the error state is also set on its dialog there.
                showConnectError();


            }
        });
    }

    private void loginGeekUser(final String phone, final String password, double latitude, double longitude) {
        // Same request as loginBossUser, with the response parsed as UserBean.
        HttpRequestBuilder.create().url(MyApplication.getInstance().getConfigManager().loginUrl).addParam("telephone", phone).addParam("password", EncryptUtils.encrypt(password)).addParam("serial", DeviceUtils.getSerial(mContext)).addParam("model", DeviceUtils.getModel()).addParam("latitude", String.valueOf(latitude)).addParam("longitude", String.valueOf(longitude)).addParam("version", loginVersion + "").build().execute(new MyCallBack<UserBean>() {


            @Override
            public void responseException(UserBean o) {
                onLoginFailed(o);


            }

            @Override
            public void responseSuccess(UserBean o) {
                onLoginSuccess(o);

            }

            // Persists the geek session with role 1, marks the dialog as successful, then saves
            // the user id for offline entry and the counters.
            public void onLoginSuccess(UserBean userBean) {
                LogUtils.debug("result____" + resultString);
                SpUtils.putInt(mContext, "sp_is_not_notwork_enter", 10241024);
                SpUtils.putInt(mContext, "version", 1);
                LoginManager.saveLoginResult(mContext, phone, EncryptUtils.encrypt(password), userBean);
                LogUtils.debug("login...userId:" + userBean.getData().getUserId());
                //在登录成功之后dialog更新
                loadingDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                loadingDialog.setContentText("成功登录");

                //保存自动登录的useId
                SpUtils.putInt(mContext, "auto_login_userid_geek", userBean.getData().getUserId());

                UserBean.DataEntity.UserEntity.CountEntity countEntity = userBean.getData().getUser().getCount();
                saveCount(countEntity);
                // isLoggedIn is set only when counters exist and the resume count is non-zero;
                // nothing here clears it.
                if (countEntity != null && countEntity.getResume() != 0) {
                    MyApplication.isLoggedIn = true;

                }
                MyApplication.getInstance().setAppState(loginVersion);


                // A null name opens PersonInfoActivity and keeps this screen; otherwise the main
                // screen opens and this one finishes.
                if (userBean.getData().getUser().getName() == null) {
                    PersonInfoActivity_.intent(mContext).start();
                } else {

                    JobMainActivity_.intent(mContext).start();
                    StartActivity.this.finish();
                }
            }

            public void onLoginFailed(UserBean userBean) {
                showGeekLoginError(userBean);

            }

            @Override
            public void responseErro(okhttp3.Call call, Exception exception) {
                // Offline fallback for geek users; here isLoggedIn comes from the cached resume's
                // fnId rather than from the counters.
                int autouserid = SpUtils.getInt(mContext, "auto_login_userid_geek");
                if (autouserid != 0) {
                    if (!MyApplication.getInstance().isNetworkAvailable()) {
                        MyApplication.networkType = autouserid;
                        if (MyApplication.getInstance().getResume(MyApplication.networkType).getResFnId() != 0) {
                            MyApplication.isLoggedIn = true;
                        }
                        SpUtils.putInt(mContext, "sp_is_not_notwork_enter", 20481024);
                        MyApplication.getInstance().setAppState(loginVersion);
                        JobMainActivity_.intent(mContext).start();
                    }
                }
                // Shown in every transport error, including after the offline path has opened the
                // main screen.
                showConnectError();

            }
        });
    }

    //登录出错
    private void showConnectError() {
        // The null check matters because an earlier confirm tap or no auto-login leaves
        // loadingDialog null.
        if (loadingDialog != null) {
            loadingDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            loadingDialog.setContentText("连接服务器失败,请重新登录");
            loadingDialog.setConfirmText("OK");
            loadingDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // Clearing the field after dismissing stops onDestroy from dismissing the same
                    // dialog again.
                    loadingDialog.dismiss();
                    loadingDialog = null;

                }
            });
        }
    }

    /**
     * Turns the progress dialog into a warning that shows the server's result message; the message
     * and code are logged first.
     */
    private void showGeekLoginError(UserBean userBean) {
        LogUtils.debug("login:" + userBean.getResultMsg() + "resultcode:" + userBean.getResultCode());
        if (loadingDialog != null) {
            loadingDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
            loadingDialog.setContentText("自动登录失败:" + userBean.getResultMsg());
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

    /**
     * Boss counterpart of showGeekLoginError, reading the message from BossUserBean.
     */
    private void showBossLoginError(BossUserBean bossUserBean) {
        LogUtils.debug("login:" + bossUserBean.getResultMsg() + "resultcode:" + bossUserBean.getResultCode());
        if (loadingDialog != null) {
            loadingDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
            loadingDialog.setContentText("自动登录失败:" + bossUserBean.getResultMsg());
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
}
