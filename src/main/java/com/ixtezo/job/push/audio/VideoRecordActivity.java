package com.ixtezo.job.push.audio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

/**
 * Records a video: hands the recording to the phone's camera app (the video capture intent) into a
 * new file under the app's files. Returns RESULT_OK with result_file_path, result_time_len (ms, 0
 * when the camera app does not tell) and result_file_size (bytes).
 */
public class VideoRecordActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    private File output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        output = new File(getExternalFilesDir("video"), "VID_" + System.currentTimeMillis() + ".mp4");
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && output.exists()) {
            Intent result = new Intent();
            result.putExtra("result_file_path", output.getAbsolutePath());
            result.putExtra("result_time_len", data == null ? 0L : data.getLongExtra("duration", 0));
            result.putExtra("result_file_size", output.length());
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
