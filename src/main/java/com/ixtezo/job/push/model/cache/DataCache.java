/*
 * Caches server responses as JSON text in the app's private files and reads them back into typed
 * holders. saveResult serialises a response on a new background thread. It uses writingStatus as a
 * per-file flag, so while one write to a name is in progress, further saves to that name are
 * dropped rather than queued. The two loadList overloads read and parse a file on a background
 * thread and post the outcome to the main looper: a list for ObjectCallback, or a single value for
 * ListCallback. readCachedResult does the single-value parse synchronously on the calling thread.
 * Every read path yields null when the file is missing, empty or not parseable.
 */
package com.ixtezo.job.push.model.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixtezo.job.push.io.http.BaseResponse;
import com.ixtezo.job.push.io.http.GenericHolder;
import com.ixtezo.job.push.io.http.ListHolder;
import com.ixtezo.job.push.io.response.items.ObjectCallback;
import com.ixtezo.job.push.io.response.value.ListCallback;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DataCache {
    public static final String FILE_NAME = "business_circle";
    /**
     * Per-file flag that is true while a background write to that name is running; it is shared by
     * all threads and callers.
     */
    public static Map<String, Boolean> writingStatus = Collections.synchronizedMap(new HashMap<String, Boolean>());

    public static void saveResult(final Context context, final String fileName, final BaseResponse response) {
        // Only responses with resultCode 1 or higher are cached; a null or failed response writes
        // nothing.
        if (response != null && response.getResultCode() >= 1) {
            Boolean saving;
            // Reading and setting the flag inside one synchronized block makes the claim atomic.
            // Of two callers saving the same name at once, only the one that finds no flag, or
            // false, starts a thread.
            synchronized (writingStatus) {
                saving = writingStatus.get(fileName);
                if (saving == null || !saving) {
                    writingStatus.put(fileName, true);
                }
            }
            if (saving == null || !saving) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        writingStatus.put(fileName, true);
                        FileOutputStream fos = null;
                        try {
                            // MODE_PRIVATE opens the file for overwriting rather than appending,
                            // so a new write replaces the earlier cached response of that name.
                            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        // If the file cannot be opened, the flag is released at once so later
                        // saves are not blocked.
                        if (fos == null) {
                            writingStatus.put(fileName, false);
                        } else {
                            // The whole response object, including resultCode, resultMsg and data,
                            // is serialised; this is the shape the loaders parse back.
                            String jsonData = JSON.toJSONString(response);
                            try {
                                fos.write(jsonData.getBytes());
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    if (fos != null) {
                                        fos.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                // The flag is cleared in finally, after close, so a failed write
                                // still frees the name for the next save.
                                writingStatus.put(fileName, false);
                            }
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * The prefix is prepended to the name: prefix "u7_" with "feed" uses the file "u7_feed". The
     * load helpers must use the same pairing to find it.
     */
    public static void saveResultWithPrefix(Context context, String fileName, String filePrefix, BaseResponse response) {
        saveResult(context, filePrefix + fileName, response);
    }

    /**
     * Delegates using the same prefix-plus-name rule as saveResultWithPrefix.
     */
    public static <T> void loadListWithPrefix(Context context, String fileName, String prefix, ObjectCallback<T> callback, Class<T> clazz) {
        loadList(context, prefix + fileName, callback, clazz);
    }

    /**
     * With a null callback, nothing is read and no thread is started. Otherwise the Handler bound
     * to the main looper runs the callback on the UI thread, whatever thread made the call.
     */
    public static <T> void loadList(final Context context, final String fileName, final ObjectCallback<T> callback, final Class<T> clazz) {
        if (callback != null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BufferedReader fr = null;
                    try {
                        fr = new BufferedReader(new InputStreamReader(context.openFileInput(fileName)));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    // A missing file reaches the callback as a null holder, not as an empty list.
                    if (fr == null) {
                        postObjectResult(handler, callback, null);
                    } else {
                        String jsonData = "";
                        try {
                            try {
                                String line;
                                // readLine drops line terminators, so a multi-line file is joined
                                // without them before parsing.
                                while ((line = fr.readLine()) != null) {
                                    jsonData += line;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } finally {
                            try {
                                if (fr != null) {
                                    fr.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        if (TextUtils.isEmpty(jsonData)) {
                            postObjectResult(handler, callback, null);
                        } else {
                            try {
                                if (TextUtils.isEmpty(jsonData)) {
                                    postObjectResult(handler, callback, null);
                                } else {
                                    // The file is expected to hold an object with resultCode,
                                    // resultMsg and a data array. data is parsed into a list of
                                    // clazz and stored as the holder's items.
                                    ListHolder<T> resp = new ListHolder<>();
                                    JSONObject jsonObject = JSON.parseObject(jsonData);
                                    resp.setResultCode(jsonObject.getIntValue("resultCode"));
                                    resp.setResultMsg(jsonObject.getString("resultMsg"));

                                    String data = jsonObject.getString("data");
                                    if (!TextUtils.isEmpty(jsonData)) {
                                        resp.setItems(JSON.parseArray(data, clazz));
                                    }
                                    postObjectResult(handler, callback, resp);
                                }
                            } catch (Exception e) {
                                // Any parse exception is logged and reported as a null result, the
                                // same as a missing file.
                                e.printStackTrace();
                                postObjectResult(handler, callback, null);
                            }
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Hands delivery to the handler's thread, so the callback runs later, possibly after the
     * worker thread has finished.
     */
    private static <T> void postObjectResult(final Handler handler, final ObjectCallback<T> callback, final ListHolder<T> response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(response);
            }
        });
    }

    /**
     * Same main-thread delivery as postObjectResult, for a ListCallback and a GenericHolder.
     */
    private static <T> void postListResult(final Handler handler, final ListCallback<T> callback, final GenericHolder<T> response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(response);
            }
        });
    }

    /**
     * Prefixed form of the ListCallback loader.
     */
    public static <T> void loadListWithPrefix(Context context, String fileName, String prefix, ListCallback<T> callback, Class<T> clazz) {
        loadList(context, prefix + fileName, callback, clazz);
    }

    /**
     * Mirrors the ObjectCallback loader, but data is parsed as one object of clazz and stored as
     * the holder's value, and results go to a ListCallback.
     */
    public static <T> void loadList(final Context context, final String fileName, final ListCallback<T> callback, final Class<T> clazz) {
        if (callback != null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BufferedReader fr = null;
                    try {
                        fr = new BufferedReader(new InputStreamReader(context.openFileInput(fileName)));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    if (fr == null) {
                        postListResult(handler, callback, null);
                    } else {
                        String jsonData = "";
                        try {
                            try {
                                String line;
                                while ((line = fr.readLine()) != null) {
                                    jsonData += line;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } finally {
                            try {
                                if (fr != null) {
                                    fr.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        if (TextUtils.isEmpty(jsonData)) {
                            postListResult(handler, callback, null);
                        } else {
                            try {
                                if (TextUtils.isEmpty(jsonData)) {
                                    postListResult(handler, callback, null);
                                } else {
                                    GenericHolder<T> resp = new GenericHolder<>();
                                    JSONObject jsonObject = JSON.parseObject(jsonData);
                                    resp.setResultCode(jsonObject.getIntValue("resultCode"));
                                    resp.setResultMsg(jsonObject.getString("resultMsg"));

                                    String data = jsonObject.getString("data");
                                    if (!TextUtils.isEmpty(jsonData)) {
                                        resp.setValue(JSON.parseObject(data, clazz));
                                    }
                                    postListResult(handler, callback, resp);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                postListResult(handler, callback, null);
                            }
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Does the file read and parse on the calling thread and returns the holder directly. Returns
     * null when the file is missing, empty or fails to parse. A holder is returned only after
     * resultCode, resultMsg and the value have all been set.
     */
    public static <T> GenericHolder<T> readCachedResult(Context context, String fileName, Class<T> clazz) {
        GenericHolder<T> resp = null;
        BufferedReader fr = null;
        try {
            fr = new BufferedReader(new InputStreamReader(context.openFileInput(fileName)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        String jsonData = "";
        if (fr != null) {
            try {
                try {
                    String line;
                    while ((line = fr.readLine()) != null) {
                        jsonData += line;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } finally {
                try {
                    if (fr != null) {
                        fr.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!TextUtils.isEmpty(jsonData)) {
            try {
                if (!TextUtils.isEmpty(jsonData)) {
                    GenericHolder<T> holder = new GenericHolder<>();
                    JSONObject jsonObject = JSON.parseObject(jsonData);
                    holder.setResultCode(jsonObject.getIntValue("resultCode"));
                    holder.setResultMsg(jsonObject.getString("resultMsg"));

                    String data = jsonObject.getString("data");
                    if (!TextUtils.isEmpty(jsonData)) {
                        holder.setValue(JSON.parseObject(data, clazz));
                    }
                    resp = holder;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return resp;
    }
}
