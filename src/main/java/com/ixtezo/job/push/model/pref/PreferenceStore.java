/*
 * A process-wide singleton over one private SharedPreferences file. Each setter writes with
 * apply(), so getters see the change at once while the disk write happens in the background.
 * Nothing here clears or validates values, and the session_ready flag can only be read.
 */
package com.ixtezo.job.push.model.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login session kept in SharedPreferences: user id, telephone, access token and its expiry
 * (absolute epoch milliseconds). Each getter takes the value to return when nothing is stored.
 */
public class PreferenceStore {
    private static final String PREFS_NAME = "login_session";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TELEPHONE = "telephone";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_TIME = "expires_time";
    private static final String KEY_SESSION_READY = "session_ready";

    private static PreferenceStore instance;

    private final SharedPreferences preferences;

    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context instead of the caller's, so an Activity passed in is
            // not held by the singleton.
            instance = new PreferenceStore(context.getApplicationContext());
        }
        return instance;
    }

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setUserId(String userId) {
        preferences.edit().putString(KEY_USER_ID, userId).apply();
    }

    public String getUserId(String defValue) {
        return preferences.getString(KEY_USER_ID, defValue);
    }

    public void setTelephone(String telephone) {
        preferences.edit().putString(KEY_TELEPHONE, telephone).apply();
    }

    public String getTelephone(String defValue) {
        return preferences.getString(KEY_TELEPHONE, defValue);
    }

    public void setAccessToken(String accessToken) {
        preferences.edit().putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    public String getAccessToken(String defValue) {
        return preferences.getString(KEY_ACCESS_TOKEN, defValue);
    }

    /**
     * Takes an absolute time, not a lifetime: a token valid for 7200 s from now is stored as the
     * current time in ms plus 7,200,000.
     */
    public void setExpiresTime(long expiresTime) {
        preferences.edit().putLong(KEY_EXPIRES_TIME, expiresTime).apply();
    }

    /**
     * Returns defValue when no expiry has been stored, for example on a fresh install.
     */
    public long getExpiresTime(long defValue) {
        return preferences.getLong(KEY_EXPIRES_TIME, defValue);
    }

    public boolean getSessionReady(boolean defValue) {
        return preferences.getBoolean(KEY_SESSION_READY, defValue);
    }
}
