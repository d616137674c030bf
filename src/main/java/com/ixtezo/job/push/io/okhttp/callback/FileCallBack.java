/*
 * Streams a response body to a file in a given folder and reports download progress through the
 * shared handler of HttpRequestBuilder. parseNetworkResponse delegates to saveFile, which creates
 * the folder if needed, copies the bytes and posts inProgress calls. Subclasses implement
 * inProgress and receive the saved File as the result.
 */
package com.ixtezo.job.push.io.okhttp.callback;

import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * 保存文件请求回调
 *
 */
public abstract class FileCallBack extends Callback<File> {

    /**
     * 目标文件存储的文件夹路径
     */
    private String destFileDir;

    /**
     * 目标文件存储的文件名
     */
    private String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }


    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        return saveFile(response);
    }

    public File saveFile(Response response) throws IOException {
        InputStream is = null;
        // The body is copied in 2048-byte chunks, with one progress post per chunk when the length is known.
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            // contentLength is -1 when the length is unknown, and the check in the loop then skips
            // every progress report.
            final long total = response.body().contentLength();

            long sum = 0;

            File dir = new File(destFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // An existing file with this name is overwritten, because FileOutputStream truncates
            // it.
            File file = new File(dir, destFileName);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                if (total <= 0) continue;
                final long finalSum = sum;
                // rate is the bytes read so far over the total, e.g. 2048 of 8192 bytes gives
                // 0.25. The values are copied into finals so the Runnable sees this chunk's
                // numbers.
                final float rate = finalSum*1.0f/total;
                // 通过 Handler 回报下载进度
                HttpRequestBuilder.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(rate,total);
                    }
                });
            }
            fos.flush();
            return file;
        }  finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                }
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                }
        }
    }

    public abstract void inProgress(float progress, long total);
}
