/*
 * Runs one blocking multipart POST per message on a new thread, sending the file at the message's
 * path in the form field "file" as generic binary. An exception, a resultCode other than 1, or a
 * reply without data.url all leave url null, and that is reported as a failure. Only a non-null
 * url updates the message and its stored upload state and then calls onSuccess, all on the main
 * thread.
 */
package com.ixtezo.job.push.model.cache;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.data.ChatMessageStore;
import com.ixtezo.job.push.io.bean.message.ChatMessage;

import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a chat message's file (image, voice, video, any file) to the upload host. On success the
 * message's content becomes the file's URL (data.url of the reply) and it is marked uploaded; the
 * listener hears the outcome on the main thread.
 */
public class ServerMessageSender {

    public interface ServerMessageListener {
        void onSuccess(String to, ChatMessage msg);

        void onFailure(String to, ChatMessage msg);
    }

    /**
     * One client shared by all uploads, so they reuse its connections.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void upload(final String to, final ChatMessage msg, final ServerMessageListener listener) {
        // Read on the calling thread before the worker starts, so the stored row is keyed to the
        // user who sent the message even if the profile changes during the upload.
        final String me = MyApplication.getInstance().userProfile.getUserId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = null;
                try {
                    File file = new File(msg.getFilePath());
                    RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("access_token", MyApplication.serverUrl)
                            .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                            .build();
                    Request request = new Request.Builder().url(MyApplication.getInstance().getConfigManager().uploadFileUrl).post(body).build();
                    Response response = client.newCall(request).execute();
                    try {
                        // string() reads the whole body into memory; a reply that is not JSON
                        // throws, is caught below and counts as a failure.
                        JSONObject reply = new JSONObject(response.body().string());
                        if (reply.optInt("resultCode") == 1) {
                            url = reply.getJSONObject("data").getString("url");
                        }
                    } finally {
                        response.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String uploaded = url;
                MyApplication.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (uploaded == null) {
                            listener.onFailure(to, msg);
                            return;
                        }
                        // The in-memory message and its stored row get the same url and upload
                        // flag before onSuccess runs, so the listener sees the two agree.
                        msg.setContent(uploaded);
                        msg.setUpload(true);
                        ChatMessageStore.getInstance().updateUploadState(me, to, msg.get_id(), true, uploaded);
                        listener.onSuccess(to, msg);
                    }
                });
            }
        }).start();
    }
}
