package com.ixtezo.job.push.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device details sent with every login.
 */
public class DeviceUtils {

    private static final String KEY_DEVICE_UUID = "device_uuid";

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The ANDROID_ID. Where there is none, a random UUID is created once and kept in SpUtils, so
     * the value stays the same across launches.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String uuid = SpUtils.getString(context, KEY_DEVICE_UUID);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SpUtils.putString(context, KEY_DEVICE_UUID, uuid);
        }
        return uuid;
    }

    /**
     * The same value as getDeviceId, so every login sends the same "serial".
     */
    public static String getSerial(Context context) {
        return getDeviceId(context);
    }
}
