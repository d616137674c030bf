/*
 * Announces login-state changes to the app through plain broadcasts, and stores a successful login
 * or registration response into shared application state and persistent storage. Receivers
 * register with createActionFilter to hear all five actions, and each send method fires one of
 * them. The two save methods run the same steps, one for an ordinary user response and one for a
 * boss response. They fill the shared user profile held by MyApplication, set the token and expiry
 * fields, persist the result through CacheManager and PreferenceStore, and report success with a
 * boolean.
 */
package com.ixtezo.job.push.model;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.data.CacheManager;
import com.ixtezo.job.push.io.bean.BossUserBean;
import com.ixtezo.job.push.io.bean.UserBean;
import com.ixtezo.job.push.io.bean.skbean.User;
import com.ixtezo.job.push.model.pref.PreferenceStore;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.ixtezo.job.push.action.login";
    public static final String ACTION_LOGOUT = "com.ixtezo.job.push.action.logout";
    public static final String ACTION_CONFLICT = "com.ixtezo.job.push.action.conflict";
    public static final String ACTION_NEED_UPDATE = "com.ixtezo.job.push.action.need_update";
    public static final String ACTION_LOGIN_GIVE_UP = "com.ixtezo.job.push.action.login_give_up";
    /**
     * Marker value written to MyApplication.pendingCount after a successful save.
     */
    public static final int STATUS_LOGGED_IN = 6;

    /**
     * Builds a filter that matches every action this class sends, so one receiver can handle
     * login, logout, conflict, update-needed and give-up events.
     */
    public static IntentFilter createActionFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_LOGIN);
        filter.addAction(ACTION_LOGOUT);
        filter.addAction(ACTION_CONFLICT);
        filter.addAction(ACTION_NEED_UPDATE);
        filter.addAction(ACTION_LOGIN_GIVE_UP);
        return filter;
    }

    /**
     * Each send method fires an implicit broadcast with no extras, so receivers can only tell
     * events apart by the action string.
     */
    public static void sendLoginBroadcast(Context context) {
        Intent intent = new Intent(ACTION_LOGIN);
        context.sendBroadcast(intent);
    }

    public static void sendLogoutBroadcast(Context context) {
        Intent intent = new Intent(ACTION_LOGOUT);
        context.sendBroadcast(intent);
    }

    public static void sendLoginGiveUpBroadcast(Context context) {
        Intent intent = new Intent(ACTION_LOGIN_GIVE_UP);
        context.sendBroadcast(intent);
    }

    public static void sendConflictBroadcast(Context context) {
        Intent intent = new Intent(ACTION_CONFLICT);
        context.sendBroadcast(intent);
    }

    public static void sendNeedUpdateBroadcast(Context context) {
        Intent intent = new Intent(ACTION_NEED_UPDATE);
        context.sendBroadcast(intent);
    }

    /**
     * 保存注册/登录结果
     */
    public static boolean saveLoginResult(Context context, String telephone, String password, UserBean response) {
        // Returns true only when the response exists, its resultCode is exactly 1 and it carries
        // data. Any other case leaves all state untouched and returns false.
        boolean ret = false;
        if (response != null && response.getResultCode() == 1) {
            UserBean.DataEntity data = response.getData();
            if (data != null) {
                // The profile is the application-wide instance and is changed in place, so every
                // holder of MyApplication.userProfile sees the new values at once.
                User profile = MyApplication.getInstance().userProfile;
                profile.setTelephone(telephone);
                profile.setPassword(password);

                profile.setUserId(data.getUserId()+"");
                profile.setCountryId(0);
                profile.setNickName(data.getUser().getName());
                profile.setCityId(data.getUser().getExtFields().getCityId());
                profile.setDegree(data.getUser().getDegree());
                profile.setSex(data.getUser().getSex());
                profile.setWorkTime(data.getUser().getWorkTime());
                profile.setWeiXin(data.getUser().getWeixin());

                //保存serverurl  networkType
                MyApplication.serverUrl = response.getData().getAccess_token();  //Access_Token
                // networkType receives the numeric user id from the same response.
                MyApplication.networkType = response.getData().getUserId();

                // expires_in is taken as seconds and turned into an absolute epoch-millisecond
                // deadline, and the 1000L factor makes the product long. Example: 7200 at now =
                // 1,000,000 ms gives 1,000,000 + 7,200,000 = 8,200,000.
                long expireTime = System.currentTimeMillis() + response.getData().getExpires_in() * 1000L;
                MyApplication.getInstance().lastActiveTime = expireTime;

                // The profile is saved to the cache before the id, telephone, token and deadline
                // are written to preferences, so both stores describe the same login.
                CacheManager.getInstance().saveUser(profile);

                PreferenceStore.getInstance(MyApplication.getInstance()).setUserId(response.getData().getUserId() + "");
                PreferenceStore.getInstance(MyApplication.getInstance()).setTelephone(telephone);
                PreferenceStore.getInstance(MyApplication.getInstance()).setAccessToken(response.getData().getAccess_token());
                PreferenceStore.getInstance(MyApplication.getInstance()).setExpiresTime(expireTime);
                MyApplication.getInstance().isInBackground = true;

                // 初始状态为已登录状态
                MyApplication.getInstance().pendingCount = STATUS_LOGGED_IN;

                ret = true;
            }
        }

        return ret;
    }


    /**
     * 保存注册/登录结果
     */
    public static boolean saveBossLoginResult(Context context, String telephone, String password, BossUserBean response) {
        // Same flow as saveLoginResult, but for a BossUserBean response. The differences are that
        // cityId is not copied and website is set only when non-empty, so an empty value never
        // overwrites a website already on the shared profile.
        boolean ret = false;
        if (response != null && response.getResultCode() == 1) {
            BossUserBean.DataEntity data = response.getData();
            if (data != null) {
                User profile = MyApplication.getInstance().userProfile;
                profile.setTelephone(telephone);
                profile.setPassword(password);

                profile.setUserId(data.getUserId()+"");
                profile.setCountryId(0);
                profile.setNickName(data.getUser().getName());
                profile.setDegree(data.getUser().getDegree());
                profile.setSex(data.getUser().getSex());
                profile.setWorkTime(data.getUser().getWorkTime());
                profile.setWeiXin(data.getUser().getWeixin());
                if(!TextUtils.isEmpty(data.getUser().getWebsite())) {
                    profile.setWebsite(data.getUser().getWebsite());
                }

                //保存serverurl  networkType
                MyApplication.serverUrl = response.getData().getAccess_token();  //Access_Token
                MyApplication.networkType = response.getData().getUserId();

                // Same seconds-to-deadline conversion as the ordinary login path.
                long expireTime = System.currentTimeMillis() + response.getData().getExpires_in() * 1000L;
                MyApplication.getInstance().lastActiveTime = expireTime;

                CacheManager.getInstance().saveUser(profile);

                PreferenceStore.getInstance(MyApplication.getInstance()).setUserId(response.getData().getUserId() + "");
                PreferenceStore.getInstance(MyApplication.getInstance()).setTelephone(telephone);
                PreferenceStore.getInstance(MyApplication.getInstance()).setAccessToken(response.getData().getAccess_token());
                PreferenceStore.getInstance(MyApplication.getInstance()).setExpiresTime(expireTime);
                MyApplication.getInstance().isInBackground = true;

                // 初始状态为已登录状态
                MyApplication.getInstance().pendingCount = STATUS_LOGGED_IN;

                ret = true;
            }
        }

        return ret;
    }

}
