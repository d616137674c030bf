package com.ixtezo.job.push.call;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.utils.IntentKeys;

/**
 * Stand-in for the audio/video call screen: no call host can run here, so it shows whom it calls
 * (extra "audio_phonenumber", the friend's id) and how ("is_audio_or_video": true audio, false
 * video), and hangs up.
 */
public class Main extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setId(R.id.call_text);
        boolean audio = getIntent().getBooleanExtra(IntentKeys.isAudioOrVideoKey, true);
        text.setText((audio ? "语音通话: " : "视频通话: ") + getIntent().getStringExtra(IntentKeys.audioPhoneNumberKey));
        root.addView(text);
        Button hangUp = new Button(this);
        hangUp.setId(R.id.call_hang_up);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(hangUp);
        setContentView(root);
    }
}
