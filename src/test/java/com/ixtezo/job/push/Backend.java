package com.ixtezo.job.push;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once and points the app's config address at it; waits on the app's requests. */
public final class Backend {
    private static StubServer server;

    /** the test class the backend's state belongs to */
    private static String owner;

    /** The backend stand-in, emptied when another test class than the last one asks for it. */
    public static synchronized StubServer get() throws Exception {
        // Android's main thread is named "main" (ToastUtil checks it); here the test thread is the main thread.
        Thread.currentThread().setName("main");
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("config.url", server.getBaseUrl() + "/config");
        }
        String caller = owner;
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            if (e.getClassName().matches("com\\.ixtezo\\.job\\.push\\.\\w+Test")) {
                caller = e.getClassName();
            }
        }
        if (owner != null && !owner.equals(caller)) {
            server.reset();
        }
        owner = caller;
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
