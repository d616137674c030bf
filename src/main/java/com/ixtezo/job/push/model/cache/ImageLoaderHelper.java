/*
 * Shows user avatars through Universal Image Loader while keeping its caches in step with the
 * server copy. buildImageUrl turns a numeric user id into a square or circle avatar URL. On a
 * worker thread, the display methods first ask the server for the image's Last-Modified time and
 * compare it with the disk-cache file's time. When the server copy is newer, they drop the cached
 * disk file and memory entries before loading. A per-URL timestamp in lastCheckTimes skips that
 * check for five minutes on the ImageView path and one minute on the ImageAware path. Cache
 * removal and display are posted to the main looper, which is also the only place lastCheckTimes
 * is written.
 */
package com.ixtezo.job.push.model.cache;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片加载助手
 *
 */
public class ImageLoaderHelper {
    /**
     * Lazily created shared instance; getInstance builds it once under a class lock.
     */
    public static ImageLoaderHelper instance;
    /**
     * Maps each URL to the epoch-millisecond time its freshness was last checked. The display
     * methods read it, and it is updated after each check finishes.
     */
    private Map<String, Long> lastCheckTimes = new HashMap<>();
    /**
     * Runs cache deletion and image display back on the main thread after the network check.
     */
    private Handler mainHandler;

    private ImageLoaderHelper() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static ImageLoaderHelper getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderHelper.class) {
                if (instance == null) {
                    instance = new ImageLoaderHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Clears both the square and the circle avatar of a user; an id that yields no URL clears
     * nothing.
     */
    public void clearCache(String userId) {
        String avatarUrl = buildImageUrl(userId, true);
        String circleAvatarUrl = buildImageUrl(userId, false);
        if (!TextUtils.isEmpty(avatarUrl)) {
            removeCachedImage(avatarUrl);
        }
        if (!TextUtils.isEmpty(circleAvatarUrl)) {
            removeCachedImage(circleAvatarUrl);
        }
    }

    /**
     * Deletes the disk-cache file and removes every memory-cache key the library links to this
     * URL, since one URL can be cached under several keys.
     */
    private void removeCachedImage(String url) {
        File cacheFile = ImageLoader.getInstance().getDiskCache().get(url);
        if (cacheFile != null && cacheFile.exists()) {
            cacheFile.delete();
        }
        List<String> cacheUris = com.nostra13.universalimageloader.utils.MemoryCacheUtils.findCacheKeysForImageUri(url, ImageLoader.getInstance().getMemoryCache());
        if (cacheUris != null && cacheUris.size() > 0) {
            for (String cacheUri : cacheUris) {
                ImageLoader.getInstance().getMemoryCache().remove(cacheUri);
            }
        }
    }

    /**
     * 显示图片
     *
     * @param isAvatar  是方形头像还是圆形头像
     */
    public void displayImage(String userId, final ImageView imageView, final boolean isAvatar) {
        final String url = buildImageUrl(userId, isAvatar);
        LogUtils.log("url:"+url);
        if (!TextUtils.isEmpty(url)) {
            Long lastCheckTime = lastCheckTimes.get(url);
            // 若上次检测未过去五分钟，则不再检测最后修改时间
            if (lastCheckTime != null && (System.currentTimeMillis() - lastCheckTime <= 300000L)) {
                loadImage(url, imageView, isAvatar);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long lastModified = fetchLastModified(url);
                        File cacheFile = ImageLoader.getInstance().getDiskCache().get(url);
                        // 获取缓存的最后修改时间
                        long lastCache = 0;
                        if (cacheFile != null && cacheFile.exists()) {
                            lastCache = cacheFile.lastModified();
                        }
                        // fetchLastModified returns 0 when the request fails or the header is
                        // absent. lastCache is at least 0, so in that case the cache is kept.
                        final boolean needDelete = lastCache < lastModified;

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                lastCheckTimes.put(url, System.currentTimeMillis());
                                // 如果最后修改时间比缓存的最后修改时间还要晚，则删除缓存图片
                                if (needDelete) {
                                    // Removal happens here on the main thread before loadImage, so
                                    // the library fetches the newer copy from the network.
                                    if (cacheFile != null) {
                                        cacheFile.delete();
                                    }

                                    List<String> cacheUris = com.nostra13.universalimageloader.utils.MemoryCacheUtils.findCacheKeysForImageUri(url, ImageLoader.getInstance().getMemoryCache());
                                    if (cacheUris != null && cacheUris.size() > 0) {
                                        for (String cacheUri : cacheUris) {
                                            ImageLoader.getInstance().getMemoryCache().remove(cacheUri);
                                        }
                                    }
                                }
                                loadImage(url, imageView, isAvatar);
                            }
                        });
                    }
                }).start();
            }
        }
    }

    /**
     * 显示图片并重新加载
     *
     * @param isAvatar     是方形头像还是圆形头像
     */
    public void displayImageAndRefresh(String userId, ImageView imageView, boolean isAvatar, boolean clearCache) {
        // Skips the Last-Modified check and its throttle. With clearCache true, both cached copies
        // of the URL are dropped first, forcing a network fetch.
        String url = buildImageUrl(userId, isAvatar);
        if (clearCache && !TextUtils.isEmpty(url)) {
            removeCachedImage(url);
        }

        // isAvatar selects the square-avatar display options; otherwise the circle ones are used.
        if (isAvatar) {
            ImageLoader.getInstance().displayImage(url, imageView, MyApplication.avatarOptions);
        } else {
            ImageLoader.getInstance().displayImage(url, imageView, MyApplication.circleAvatarOptions);
        }
    }

    /**
     * 加载图片到ImageView
     */
    private void loadImage(String url, ImageView imageView, boolean isAvatar) {
        if (isAvatar) {
            ImageLoader.getInstance().displayImage(url, imageView, MyApplication.avatarOptions);
        } else {
            ImageLoader.getInstance().displayImage(url, imageView, MyApplication.circleAvatarOptions);
        }
    }

    /**
     * 加载图片到ImageAware
     */
    private void loadImageInto(String url, com.nostra13.universalimageloader.core.imageaware.ImageAware ia, boolean isAvatar) {
        if (isAvatar) {
            ImageLoader.getInstance().displayImage(url, ia, MyApplication.avatarOptions);
        } else {
            ImageLoader.getInstance().displayImage(url, ia, MyApplication.circleAvatarOptions);
        }
    }

    /**
     * 显示图片
     *
     * @param ia        需要使用监听器的时候，使用ImageAware，默认不使用
     * @param isAvatar  是方形头像还是圆形头像
     */
    public void displayImageWithListener(String userId, final com.nostra13.universalimageloader.core.imageaware.ImageAware ia, final boolean isAvatar) {
        // Same check-then-load flow as displayImage, but with an ImageAware target and a 60000 ms
        // check window, so the same URL is rechecked on the network more often.
        final String url = buildImageUrl(userId, isAvatar);
        Log.d("dev","头像url:"+url);
        if (!TextUtils.isEmpty(url)) {
            Long lastCheckTime = lastCheckTimes.get(url);
            // 若上次检测未过去一分钟，则不再检测最后修改时间
            if (lastCheckTime != null && (System.currentTimeMillis() - lastCheckTime <= 60000L)) {
                loadImageInto(url, ia, isAvatar);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("dev","lastChecttime<<<<");
                        long lastModified = fetchLastModified(url);
                        File cacheFile = ImageLoader.getInstance().getDiskCache().get(url);
                        // 获取缓存的最后修改时间
                        long lastCache = 0;
                        if (cacheFile != null && cacheFile.exists()) {
                            lastCache = cacheFile.lastModified();
                        }
                        final boolean needDelete = lastCache < lastModified;

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                lastCheckTimes.put(url, System.currentTimeMillis());
                                // 如果最后修改时间比缓存的最后修改时间还要晚，则删除缓存图片
                                if (needDelete) {
                                    if (cacheFile != null) {
                                        cacheFile.delete();
                                    }

                                    List<String> cacheUris = com.nostra13.universalimageloader.utils.MemoryCacheUtils.findCacheKeysForImageUri(url, ImageLoader.getInstance().getMemoryCache());
                                    if (cacheUris != null && cacheUris.size() > 0) {
                                        for (String cacheUri : cacheUris) {
                                            ImageLoader.getInstance().getMemoryCache().remove(cacheUri);
                                        }
                                    }
                                }
                                loadImageInto(url, ia, isAvatar);
                            }
                        });
                    }
                }).start();
            }
        }
    }

    /**
     * 获取URL最后修改时间
     */
    private long fetchLastModified(String url) {
        // Opens a plain request with no body. Returns the Last-Modified header in epoch
        // milliseconds, or 0 if the URL is malformed, the connection fails or the header is
        // missing.
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (conn == null) {
            return 0;
        } else {
            conn.setDoOutput(false);
            conn.setDoInput(true);

            try {
                conn.connect();
                return conn.getLastModified();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The connection is released in finally, whether connect succeeded or threw.
                conn.disconnect();
            }
        }

        return 0;
    }

    /**
     * 根据用户Id构建头像图片的URL
     *
     * @param userId    用户Id
     * @param isAvatar  是方形头像还是圆形头像
     */
    public static String buildImageUrl(String userId, boolean isAvatar) {
        // Returns null for an empty id, for a non-numeric or out-of-int-range id (a parse failure
        // leaves -1), and for ids 0 and -1.
        String url = null;
        if (!TextUtils.isEmpty(userId)) {
            int userIdInt = -1;
            try {
                userIdInt = Integer.parseInt(userId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (userIdInt != -1 && userIdInt != 0) {
                // Files are spread over directories by the id modulo 10000: userId 123456 gives
                // dir 3456 and the URL base + "/3456/123456.jpg". The file name uses the original
                // string, so "0042" gives dir 42 but file "0042.jpg".
                int dir = userIdInt % 10000;
                if (isAvatar) {
                    url = MyApplication.getInstance().getConfigManager().avatarBaseUrl
                            + "/" + dir + "/" + userId + ".jpg";
                } else {
                    url = MyApplication.getInstance().getConfigManager().circleAvatarBaseUrl
                            + "/" + dir + "/" + userId + ".jpg";
                }
            }
        }

        return url;
    }
}
