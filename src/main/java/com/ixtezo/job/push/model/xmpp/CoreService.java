/*
 * A bound service whose single daemon thread runs every connect, send and disconnect it queues
 * against XmppConnectionManager. Those blocking calls therefore stay off the main thread and never
 * overlap one another. Clients bind with getServiceIntent() and reach the instance through
 * CoreBinder.getService(). Each send's result is stored and reported back on the main thread
 * through the application handler.
 */
package com.ixtezo.job.push.model.xmpp;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.data.ChatMessageStore;
import com.ixtezo.job.push.io.bean.message.ChatMessage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Keeps the chat connection (XmppConnectionManager) while bound, and sends the chat screens'
 * messages through it off the main thread; each message's state (1 sent, 2 failed) is stored and
 * reported to the MessageListeners.
 */
public class CoreService extends Service {

    public class CoreBinder extends Binder {
        public CoreService getService() {
            return CoreService.this;
        }
    }

    private final CoreBinder binder = new CoreBinder();
    /**
     * A single thread runs tasks in the order they were submitted, so a queued connect finishes
     * before a send queued after it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "core-service");
            t.setDaemon(true);
            return t;
        }
    });

    public static Intent getServiceIntent() {
        return new Intent(MyApplication.getInstance(), CoreService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        connect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Connecting on each bind costs little when already logged in, because connect() returns
        // early for the same user and token.
        connect();
        return binder;
    }

    @Override
    public void onDestroy() {
        // Queued behind any pending sends, so they finish before the disconnect; shutdown() then
        // lets queued tasks run but accepts no new ones.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                XmppConnectionManager.getInstance().disconnect();
            }
        });
        executor.shutdown();
        super.onDestroy();
    }

    private void connect() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                XmppConnectionManager.getInstance().connect();
            }
        });
    }

    public void sendChatMessage(final String toUserId, final ChatMessage message) {
        final String me = MyApplication.getInstance().userProfile.getUserId();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // true maps to state 1 and false to 2; a failed login inside sendMessage, for
                // example, yields 2.
                final int state = XmppConnectionManager.getInstance().sendMessage(toUserId, message) ? 1 : 2;
                MyApplication.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ChatMessageStore.getInstance().updateMessageState(me, toUserId, message.get_id(), state);
                        XmppConnectionManager.getInstance().onProgress(state, message.get_id());
                    }
                });
            }
        });
    }
}
