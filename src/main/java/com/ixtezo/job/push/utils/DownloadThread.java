package com.ixtezo.job.push.utils;

import java.io.File;
import java.net.URL;

/**
 * Splits the content length into threadCount ranges, each fetched by a DownloadSegment into the
 * same file.
 */
public class DownloadThread extends Thread {
    String tag;
    private int blockSize; // 每条线程下载的大小
    private int downloaded;
    private int remainder;
    private int totalLength;
    private int threadCount;
    String filePath;
    String url;

    public DownloadThread(String URL, int threadCount, String path) {
        this.totalLength = 0;
        this.threadCount = 5;
        this.downloaded = 0;

        this.url = URL;
        this.threadCount = threadCount;
        filePath = path;
    }

    public void run() {

        // threadCount must be at least 1; zero makes the division below throw, and the catch
        // prints it.
        DownloadSegment[] dt = new DownloadSegment[this.threadCount];

        URL url = null;
        try {
            url = new URL(this.url);
            this.totalLength = url.openConnection().getContentLength();
            this.blockSize = (this.totalLength / this.threadCount);
            this.remainder = (this.totalLength % this.threadCount);

            File file = new File(this.filePath);
            // Range ends are inclusive. Length 1000 over 3 threads gives 0-332, 333-665 and
            // 666-999; the last range also takes the remainder.
            for (int i = 0; i < this.threadCount; i++) {
                DownloadSegment thread = new DownloadSegment(
                        url, file, i * this.blockSize, (i == this.threadCount - 1)
                        ? this.totalLength - 1 : (i + 1) * this.blockSize - 1);
                thread.setName("Thread" + i);

                thread.start();
                dt[i] = thread;
            }

            boolean finished = false;
            while (!finished) {
                // downloaded restarts from zero on each pass and adds every segment's current
                // size. The loop exits only when all segments report finished.
                this.downloaded = 0;
                finished = true;

                for (int i = 0; i < dt.length; i++) {
                    this.downloaded += dt[i].getDownloadedSize();
                    if (!dt[i].isFinished()) {
                        finished = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
