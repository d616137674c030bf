/*
 * Launches the system capture intent only on a fresh start and keeps the target file across
 * recreation through saved state. On return it puts the recording's path, duration and size into
 * the result before finishing.
 */
package com.ixtezo.job.push.audio;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * Records a video: hands the recording to the phone's camera app (the video capture intent) into a
 * new file under the app's files. Returns RESULT_OK with result_file_path, result_time_len (ms, read
 * from the recorded file, 0 when it does not tell) and result_file_size (bytes).
 */
public class VideoRecordActivity extends Activity {
    /**
     * onActivityResult does not check this code, since this is the only request the activity
     * makes.
     */
    private static final int REQUEST_CAPTURE = 1;
    private File output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the capture is already running, so only the target file is restored and
        // the camera is not launched twice.
        if (savedInstanceState != null && savedInstanceState.getString("output_path") != null) {
            output = new File(savedInstanceState.getString("output_path"));
            return;
        }
        output = new File(getExternalFilesDir("video"), "VID_" + System.currentTimeMillis() + ".mp4");
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The path is saved because the process may be killed while the camera app is in front;
        // onCreate reads it back.
        outState.putString("output_path", output.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture, or one that left no file, sets no result, so the caller receives
        // RESULT_CANCELED with no data.
        if (resultCode == RESULT_OK && output.exists()) {
            Intent result = new Intent();
            result.putExtra("result_file_path", output.getAbsolutePath());
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(output.getAbsolutePath());
            String timeLen = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The duration is a decimal string of milliseconds, e.g. "15320" becomes 15320L; a
            // missing value becomes 0.
            result.putExtra("result_time_len", timeLen == null ? 0L : Long.parseLong(timeLen));
            result.putExtra("result_file_size", output.length());
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
