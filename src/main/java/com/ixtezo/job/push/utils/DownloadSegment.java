package com.ixtezo.job.push.utils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the bytes start..end (both inclusive) of a URL with an HTTP Range request and writes
 * them at the same offset of the file. DownloadThread runs several of these on one file.
 */
public class DownloadSegment extends Thread {
    private URL url;
    private File file;
    private int start;
    private int end;
    // volatile because DownloadThread polls both from its own thread.
    private volatile int downloadedSize;
    private volatile boolean finished;

    public DownloadSegment(URL url, File file, int start, int end) {
        this.url = url;
        this.file = file;
        this.start = start;
        this.end = end;
    }

    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            try {
                conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
                InputStream in = conn.getInputStream();
                try {
                    RandomAccessFile out = new RandomAccessFile(file, "rw");
                    try {
                        out.seek(start);
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            downloadedSize += len;
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also set after a failure, so the waiting DownloadThread does not loop for ever.
        finished = true;
    }

    public int getDownloadedSize() {
        return downloadedSize;
    }

    public boolean isFinished() {
        return finished;
    }
}
