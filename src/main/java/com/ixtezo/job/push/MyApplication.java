/*
 * Holds process-wide state: a static handle to the one Application object, static login and device
 * fields, and per-instance caches of the current user, per-user counts, live activities and API
 * addresses. onCreate must run before anything reads this state. It sets the static instance, the
 * main-thread handler, the device and display values and the image loader that avatar display
 * depends on. It also registers lifecycle callbacks that keep the live activities in creation
 * order. getConfigManager builds ApiUrls lazily unless setApiUrls has stored one, and
 * clearLoginState resets the login-related statics and per-user fields.
 */
package com.ixtezo.job.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ixtezo.job.push.data.CacheManager;
import com.ixtezo.job.push.data.CountDao;
import com.ixtezo.job.push.data.MyResumeDao;
import com.ixtezo.job.push.io.bean.skbean.ConfigBean;
import com.ixtezo.job.push.io.bean.skbean.Count;
import com.ixtezo.job.push.io.bean.skbean.MyResume;
import com.ixtezo.job.push.io.bean.skbean.User;
import com.ixtezo.job.push.services.AppServiceManager;
import com.ixtezo.job.push.services.PushManager2;
import com.ixtezo.job.push.utils.DeviceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: API addresses from the config, the logged-in user and the shared login state.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null to anything that runs before the Application is
     * created.
     */
    private static MyApplication instance;

    /** access token of the logged-in user */
    public static String serverUrl;
    /** id of the logged-in user */
    public static int networkType;
    /** employer: ids of the published jobs (the job seeker: of the expected jobs) */
    public static List<String> pushAliases = new ArrayList<>();
    /** employer: function ids of the published jobs */
    public static List<String> pushTags = new ArrayList<>();
    /** employer: number of published jobs */
    public static int versionCode;
    /** employer: has published jobs */
    public static boolean isDebug;
    /** job seeker: has a resume */
    public static boolean isLoggedIn;
    public static double latitude;
    public static double longitude;
    public static String deviceId;
    public static String deviceUuid;
    public static DisplayImageOptions avatarOptions;
    public static DisplayImageOptions circleAvatarOptions;
    /** 0 logged out, 1 job seeker, 2 employer */
    private static int appState;

    /**
     * Starts as an empty User and is replaced, not modified, by getCurrentUser, setCurrentUser and
     * clearLoginState.
     */
    public User userProfile = new User();
    /** expiry of the access token, in ms */
    public long lastActiveTime;
    /** login state */
    public int pendingCount;
    public boolean isInBackground;
    public String cityName;
    public int screenWidth;
    public String filesDir;

    private ApiUrls apiUrls;
    private Handler handler;
    private AppServiceManager appServiceManager;
    /**
     * Activities are kept in creation order; the last element is the newest still alive, not
     * necessarily the one in the foreground.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Bound to the main looper, so work posted through getHandler runs on the UI thread even
        // when it is posted from another thread.
        handler = new Handler(Looper.getMainLooper());
        deviceId = DeviceUtils.getDeviceId(this);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        filesDir = getFilesDir().getAbsolutePath();
        // RGB_565 uses two bytes per pixel instead of four, halving bitmap memory but dropping
        // transparency.
        avatarOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        circleAvatarOptions = avatarOptions;
        // ImageLoader must be initialised before any display call; these options become the
        // default for calls that pass none.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(avatarOptions).build());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // An activity is added on creation and removed on destruction, so one that is
            // finishing but not yet destroyed still counts.
            public void onActivityCreated(Activity activity, Bundle state) {
                activities.add(activity);
            }

            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
        });
    }

    public Context getContext() {
        return this;
    }

    public Handler getHandler() {
        return handler;
    }

    public ApiUrls getConfigManager() {
        if (apiUrls == null) {
            // Built on first use from a freshly constructed ConfigBean, so anything it does not
            // supply takes the fallbacks of ApiUrls.fromConfig. A later setApiUrls replaces it,
            // and passing null makes the next call rebuild it.
            apiUrls = ApiUrls.fromConfig(this, new ConfigBean());
        }
        return apiUrls;
    }

    public void setApiUrls(ApiUrls apiUrls) {
        this.apiUrls = apiUrls;
    }

    public static int getAppState() {
        return appState;
    }

    public static void setAppState(int state) {
        appState = state;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** the newest activity still alive */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** the activity below the newest one */
    public Activity getLastActivity() {
        // With fewer than two live activities nothing lies below the newest, so null is returned;
        // with [A, B, C] this gives B.
        return activities.size() < 2 ? null : activities.get(activities.size() - 2);
    }

    /** one Count per user id, loaded from the database once, so every screen reads and changes the same */
    private final Map<Integer, Count> counts = new HashMap<>();

    public Count getCount(int userId) {
        // A cached entry wins; otherwise the DAO is queried with the id as a string, and a miss
        // creates a new Count carrying that id. The result is stored either way, so a second
        // getCount(7) returns the same object, and nothing here writes it to the database.
        Count count = counts.containsKey(userId) ? counts.get(userId) : CountDao.getInstance().findByUserId("" + userId);
        if (count == null) {
            count = new Count();
            count.setUserId(userId);
        }
        counts.put(userId, count);
        return count;
    }

    public MyResume getResume(int userId) {
        // Not cached: each call queries the DAO, and a miss returns a new, unsaved MyResume.
        MyResume resume = MyResumeDao.getInstance().findByUserId("" + userId);
        return resume != null ? resume : new MyResume();
    }

    public User getCurrentUser(int userId) {
        // Only a different id triggers a cache lookup; if the cache has no such user, the previous
        // profile is returned unchanged, whatever id it carries.
        if (!("" + userId).equals(userProfile.getUserId())) {
            User user = CacheManager.getInstance().getUser("" + userId);
            if (user != null) {
                userProfile = user;
            }
        }
        return userProfile;
    }

    public void setCurrentUser(User user) {
        if (user != null) {
            userProfile = user;
        }
    }

    /**
     * The lists are replaced with new ones rather than cleared, so code still holding the old
     * lists keeps their contents. appState, the device fields, the API addresses and the Count
     * cache are left untouched.
     */
    public void clearLoginState() {
        serverUrl = null;
        networkType = 0;
        pushAliases = new ArrayList<>();
        pushTags = new ArrayList<>();
        versionCode = 0;
        isDebug = false;
        isLoggedIn = false;
        userProfile = new User();
        lastActiveTime = 0;
        pendingCount = 0;
        isInBackground = false;
    }

    public PushManager2 getNotificationManager() {
        return PushManager2.getInstance();
    }

    public AppServiceManager getAppServiceManager() {
        // Created on first request and reused afterwards.
        if (appServiceManager == null) {
            appServiceManager = new AppServiceManager(this);
        }
        return appServiceManager;
    }
}
