/*
 * Tracks login state for the app: it broadcasts login lifecycle events as intents, works out a
 * startup state from saved preferences and the cached user, and records a successful login result.
 * checkLoginState reads the saved user id and telephone, loads that user from CacheManager, copies
 * the saved token and expiry into MyApplication and picks a STATE_ constant, which it also stores
 * in pendingCount. saveLoginResult goes the other way: it fills MyApplication.userProfile from a
 * server result, saves it to the cache and writes the id, telephone, token and expiry back to
 * preferences. isSessionValid reads the MyApplication fields that either path sets, so those
 * fields must be filled first.
 */
package com.ixtezo.job.push.model.cache;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.data.CacheManager;
import com.ixtezo.job.push.io.http.GenericHolder;
import com.ixtezo.job.push.io.bean.skbean.LoginRegisterResult;
import com.ixtezo.job.push.io.bean.skbean.User;
import com.ixtezo.job.push.model.pref.PreferenceStore;

/**
 * 登录帮助类
 */
public class LoginManager{

    public interface LoginListener {
        void onComplete();
    }

    /**
     * 登录时的待机状态
     */
    public final static int STATE_IDLE = 0;

    /**
     * Returned by checkLoginState when a user id is saved but no telephone is.
     */
    public final static int STATE_ACCOUNT_ONLY = 1;

    /**
     * Returned when the cached user is complete but the token is empty or its expiry time has
     * passed.
     */
    public final static int STATE_SESSION_EXPIRED = 2;

    /**
     * Returned when the session is valid but the saved session-ready flag is false.
     */
    public final static int STATE_OFFLINE = 3;

    public final static int STATE_UNUSED = 4;

    /**
     * Returned when the session is valid and the session-ready flag is true or was never saved,
     * since it defaults to true.
     */
    public final static int STATE_SESSION_READY = 5;

    /**
     * Set only by saveLoginResult after a successful save; checkLoginState never returns it.
     */
    public final static int STATE_LOGGED_IN = 6;

    public static final String ACTION_LOGIN = "com.ixtezo.job.push.action.login";

    public static final String ACTION_LOGOUT = "com.ixtezo.job.push.action.logout";

    public static final String ACTION_CONFLICT = "com.ixtezo.job.push.action.conflict";

    public static final String ACTION_NEED_UPDATE = "com.ixtezo.job.push.action.need_update";

    public static final String ACTION_LOGIN_GIVE_UP = "com.ixtezo.job.push.action.login_give_up";

    /**
     * Matches all five ACTION_ strings sent by the broadcast methods below, so a receiver
     * registered with it hears each login event.
     */
    public static IntentFilter buildActionFilter() {
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction(ACTION_LOGIN);
        actionFilter.addAction(ACTION_LOGOUT);
        actionFilter.addAction(ACTION_CONFLICT);
        actionFilter.addAction(ACTION_NEED_UPDATE);
        actionFilter.addAction(ACTION_LOGIN_GIVE_UP);
        return actionFilter;
    }

    /**
     * Each broadcast is a bare intent with no extras, so receivers can tell events apart only by
     * their action.
     */
    public static void broadcastLogin(Context context) {
        Intent intent = new Intent(ACTION_LOGIN);
        context.sendBroadcast(intent);
    }

    public static void broadcastLogout(Context context) {
        Intent intent = new Intent(ACTION_LOGOUT);
        context.sendBroadcast(intent);
    }

    public static void broadcastLoginGiveUp(Context context) {
        Intent intent = new Intent(ACTION_LOGIN_GIVE_UP);
        context.sendBroadcast(intent);
    }

    public static void broadcastConflict(Context context) {
        Intent intent = new Intent(ACTION_CONFLICT);
        context.sendBroadcast(intent);
    }

    public static void broadcastNeedUpdate(Context context) {
        Intent intent = new Intent(ACTION_NEED_UPDATE);
        context.sendBroadcast(intent);
    }

    /**
     * Worked cases: a saved id and telephone, a complete cached user, an expiry one hour ahead and
     * an unset ready flag give STATE_SESSION_READY; the same with an expiry in the past gives
     * STATE_SESSION_EXPIRED; a missing or incomplete cached user leaves STATE_IDLE and does not
     * touch MyApplication's profile, token or expiry.
     */
    public static int checkLoginState(Context context) {
        int state = STATE_IDLE;
        // The first flag is true when a user id is saved, and the second when a telephone is
        // saved.
        boolean hasTelehone = !TextUtils.isEmpty(PreferenceStore.getInstance(context).getUserId(""));
        boolean hasPassword = !TextUtils.isEmpty(PreferenceStore.getInstance(context).getTelephone(null));
        if (hasTelehone && hasPassword) {
            String uid = PreferenceStore.getInstance(context).getUserId("");
            // 根据UID 读取用户数据，判断用户数据完整，
            User user = CacheManager.getInstance().getUser(uid);
            if (isUserComplete(user)) {
                MyApplication.getInstance().userProfile = user;
                MyApplication.getInstance().serverUrl = PreferenceStore.getInstance(context).getAccessToken(null);
                MyApplication.getInstance().lastActiveTime = PreferenceStore.getInstance(context).getExpiresTime(0L);
                if (isSessionValid()) {
                    if (PreferenceStore.getInstance(context).getSessionReady(true)) {
                        state = STATE_SESSION_READY;
                    } else {
                        state = STATE_OFFLINE;
                    }
                } else {
                    state = STATE_SESSION_EXPIRED;
                }
            }
        } else if (hasTelehone) {
            state = STATE_ACCOUNT_ONLY;
        }
        // The state is stored in pendingCount on every path, STATE_IDLE included, so the field
        // holds the result of the last check.
        MyApplication.getInstance().pendingCount = state;

        return state;
    }

    /**
     * Id, telephone, password and nickname must each be non-null and non-empty; a null user counts
     * as incomplete.
     */
    public static boolean isUserComplete(User user) {
        return user != null && !TextUtils.isEmpty(user.getUserId()) && !TextUtils.isEmpty(user.getTelephone())
                && !TextUtils.isEmpty(user.getPassword()) && !TextUtils.isEmpty(user.getNickName());
    }

    /**
     * The expiry is an absolute time in milliseconds, so a session expiring exactly now still
     * counts as valid, while an empty token makes it invalid whatever the time.
     */
    public static boolean isSessionValid() {
        return !TextUtils.isEmpty(MyApplication.getInstance().serverUrl)
                && MyApplication.getInstance().lastActiveTime >= System.currentTimeMillis();
    }

    /**
     * Returns true only when the holder is non-null, its result code is 1, its value is present,
     * the filled profile is complete and the cache save succeeds; every other case returns false.
     */
    public static boolean saveLoginResult(Context context, String telephone, String password,
            GenericHolder<LoginRegisterResult> genericHolder) {
        boolean rs = false;
        if (genericHolder == null) {
            rs = false;
        } else {
            if (genericHolder.getResultCode() == 1) {
                if (genericHolder.getValue() == null) {
                    rs = false;
                } else {
                    User user = MyApplication.getInstance().userProfile;
                    // These writes go straight into the shared MyApplication.userProfile, so they
                    // remain even when the method later returns false.
                    user.setTelephone(telephone);
                    user.setPassword(password);
                    user.setUserId(genericHolder.getValue().getUserId()); 
                    user.setNickName(genericHolder.getValue().getNickName());
                    
                    if (!isUserComplete(user)) {
                        rs = false;
                    } else {
                        MyApplication.getInstance().serverUrl = genericHolder.getValue().getAccess_token();
                        // expires_in is in seconds: 7200 becomes 7,200,000 ms added to now, which
                        // gives the absolute expiry that isSessionValid compares against;
                        // multiplying by 1000L keeps the arithmetic in long.
                        long lastActiveTime = System.currentTimeMillis()
                                + (genericHolder.getValue().getExpires_in() * 1000L);
                        MyApplication.getInstance().lastActiveTime = lastActiveTime;
                        if(genericHolder.getValue().getLogin()!=null){
                            user.setOfflineTime(genericHolder.getValue().getLogin().getOfflineTime());
                        }
                        // Preferences are written only after the cache save succeeds, so a later
                        // checkLoginState finds both the saved id and a matching cached user.
                        if (!CacheManager.getInstance().saveUser(user)) {
                            rs = false;
                        } else {
                            PreferenceStore.getInstance(MyApplication.getInstance())
                                    .setUserId(genericHolder.getValue().getUserId());
                            PreferenceStore.getInstance(MyApplication.getInstance()).setTelephone(telephone);
                            PreferenceStore.getInstance(MyApplication.getInstance())
                                    .setAccessToken(genericHolder.getValue().getAccess_token());
                            PreferenceStore.getInstance(MyApplication.getInstance()).setExpiresTime(lastActiveTime);
                            MyApplication.getInstance().isInBackground = true;
                            // checkLoginState replaces this value the next time it runs.
                            MyApplication.getInstance().pendingCount = LoginManager.STATE_LOGGED_IN;
                            rs = true;
                        }
                    }
                }
            } else {
                rs = false;
            }
        }
        return rs;
    }

}
