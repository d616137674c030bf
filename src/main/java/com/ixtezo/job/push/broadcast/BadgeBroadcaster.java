package com.ixtezo.job.push.broadcast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The unread badge: tells the conversation list to reload (ACTION_MSG_UI_UPDATE) and the launcher
 * the app icon's count (the launchers' BADGE_COUNT_UPDATE broadcast).
 */
public class BadgeBroadcaster {
    public static final String ACTION_MSG_UI_UPDATE = "com.ixtezo.job.push.action.msg_ui_update";
    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    private static int badgeCount;

    /** The conversation list reloads. */
    public static void send(Context context) {
        context.sendBroadcast(new Intent(ACTION_MSG_UI_UPDATE));
    }

    public static void setBadgeCount(Activity activity, int count) {
        badgeCount = Math.max(0, count);
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", activity.getPackageName());
        intent.putExtra("badge_count_class_name", "com.ixtezo.job.push.ui.WelcomeActivity");
        activity.sendBroadcast(intent);
    }

    /** The conversation list reloads (a conversation was added). */
    public static void updateFriendList(Context context) {
        send(context);
    }

    /** The launcher is told the badge count again. */
    public static void updateMessageBadge(Activity activity) {
        setBadgeCount(activity, badgeCount);
    }

    /** Raises (add) or lowers the badge by count. */
    public static void updateBadge(Activity activity, boolean add, int count) {
        setBadgeCount(activity, badgeCount + (add ? count : -count));
    }
}
