package com.ixtezo.job.push.services;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务: wraps the Baidu LocationClient. Results go to the listeners registered with
 * registerListener, on the main thread, once per start().
 */
public class AppServiceManager {
    private LocationClient client;

    public AppServiceManager(Context context) {
        client = new LocationClient(context);
        client.setLocOption(getDefaultOption());
    }

    /**
     * 注册定位监听
     */
    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    /**
     * 设置定位参数, 在start之前调用
     */
    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    /**
     * 默认参数: GPS开启, 需要地址
     */
    public LocationClientOption getDefaultOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        return option;
    }

    /**
     * 当前使用的参数 (最后一次setLocationOption设置的, 否则默认参数)
     */
    public LocationClientOption getOption() {
        return client.getLocOption();
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
