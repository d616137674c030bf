package com.ixtezo.job.push.model.dowloader;

/**
 * Where the chat keeps the media it receives (set per user when a chat opens).
 */
public class ImageDownloader {
    private static ImageDownloader instance;
    private String downloadDir;

    public static synchronized ImageDownloader getInstance() {
        if (instance == null) {
            instance = new ImageDownloader();
        }
        return instance;
    }

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }
}
