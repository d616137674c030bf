package com.ixtezo.job.push;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once and points the app's config address at it; waits on the app's requests. */
public final class Backend {
    private static StubServer server;

    public static synchronized StubServer get() throws Exception {
        // Android's main thread is named "main" (ToastUtil checks it); here the test thread is the main thread.
        Thread.currentThread().setName("main");
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("config.url", server.getBaseUrl() + "/config");
        }
        return server;
    }

    /**
     * Runs the main looper, its clock 50 ms on each turn, until the condition holds (HTTP replies arrive on other
     * threads first), for at most 30 s.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
