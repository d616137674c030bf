package com.ixtezo.job.push.services;

/**
 * Push client entry point (MyApplication.getNotificationManager()).
 * No push host exists for this app, so this is a plain local stand-in: init() only marks it
 * initialized; nothing is registered or received.
 */
public class PushManager2 {
    private static PushManager2 instance;
    private boolean initialized;

    private PushManager2() {
    }

    public static synchronized PushManager2 getInstance() {
        if (instance == null) {
            instance = new PushManager2();
        }
        return instance;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
