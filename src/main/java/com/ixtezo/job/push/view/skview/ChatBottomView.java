/*
 * Builds the input bar in code: a row with the text field and the voice, "+" and send buttons,
 * with a hidden row of menu buttons below it. The text field and every button route their clicks
 * to one onClick, which tells them apart by view id and calls the matching ChatBottomListener
 * method. The voice button's touch stream drives a MediaRecorder: a press starts recording into
 * the cache directory, a release stops it and sends the file, and a cancelled gesture discards it.
 * The recorder, file and start time are state shared between startRecording and stopRecording;
 * release() stops a recording left running.
 */
package com.ixtezo.job.push.view.skview;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixtezo.job.push.R;

import java.io.File;

/**
 * The chat's input bar: a text field with its send button, a hold-to-talk button that records a
 * voice message, and a "+" menu with the other things a chat sends (album, camera, video, file,
 * location, own card, audio and video call).
 */
public class ChatBottomView extends LinearLayout implements View.OnClickListener {

    public interface ChatBottomListener {
        void sendText(String text);

        void sendGif(String text);

        void sendVoice(String filePath, int seconds);

        void onMenuItemEmpty();

        void onMenuItemCamera();

        /** the input changed: the chat scrolls to its end */
        void onRefreshInput();

        void onPhotoAlbumClick();

        void onCameraClick();

        void onVideoClick();

        void onFileClick();

        void onLocationClick();

        void onResumeClick();

        /** audio call */
        void onProfileClick();

        /** video call */
        void onOtherProfileClick();
    }

    /**
     * MENU_IDS and MENU_TEXTS are parallel arrays: entry i of each gives one menu button's id and
     * label, so the two must keep the same length and order.
     */
    private static final int[] MENU_IDS = {R.id.chat_menu_album, R.id.chat_menu_camera, R.id.chat_menu_video,
            R.id.chat_menu_file, R.id.chat_menu_location, R.id.chat_menu_card, R.id.chat_menu_audio_call,
            R.id.chat_menu_video_call};
    private static final String[] MENU_TEXTS = {"相册", "拍照", "视频", "文件", "位置", "名片", "语音通话", "视频通话"};

    private final EditText editText;
    private final LinearLayout menu;
    private ChatBottomListener listener;
    private MediaRecorder recorder;
    private File voiceFile;
    /**
     * Uptime in ms when the recording began; stopRecording turns the difference into whole
     * seconds.
     */
    private long recordStart;

    public ChatBottomView(Context context) {
        this(context, null);
    }

    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        editText = new EditText(context);
        // This id lets onClick recognise taps on the text field, which close the menu.
        editText.setId(R.id.chat_edit);
        editText.setHint("说点什么");
        editText.setOnClickListener(this);
        // Width 0 with weight 1 lets the field take all the space the buttons leave.
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button voice = button(context, bar, R.id.chat_voice, "按住说话");
        // Returning true claims the whole gesture, so UP and CANCEL reach this listener. It also
        // means the click listener set in button() never fires for this button.
        voice.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecording();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    stopRecording(true);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // CANCEL, e.g. when the parent takes over the gesture, discards the recording
                    // instead of sending it.
                    stopRecording(false);
                }
                return true;
            }
        });
        button(context, bar, R.id.chat_more, "+");
        button(context, bar, R.id.chat_send, "发送");
        addView(bar);
        menu = new LinearLayout(context);
        // The menu starts hidden; the "+" button toggles it.
        menu.setVisibility(GONE);
        for (int i = 0; i < MENU_IDS.length; i++) {
            button(context, menu, MENU_IDS[i], MENU_TEXTS[i]);
        }
        addView(menu);
    }

    /**
     * Each button made here sends its clicks to this view's onClick.
     */
    private Button button(Context context, LinearLayout parent, int id, String text) {
        Button b = new Button(context);
        b.setId(id);
        b.setText(text);
        b.setOnClickListener(this);
        parent.addView(b);
        return b;
    }

    public void setChatBottomListener(ChatBottomListener listener) {
        this.listener = listener;
    }

    /** Closes the menu. */
    public void reset() {
        menu.setVisibility(GONE);
    }

    /** Stops a recording still running. */
    public void release() {
        stopRecording(false);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every click is ignored, including send, so the typed text stays in
        // the field.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.chat_send) {
            // The field is cleared before the callback, and an empty text is still passed on.
            String text = editText.getText().toString();
            editText.setText("");
            listener.sendText(text);
        } else if (id == R.id.chat_edit) {
            reset();
            listener.onRefreshInput();
        } else if (id == R.id.chat_more) {
            // Toggles the menu, then asks the chat to scroll, as the bar's height changed.
            menu.setVisibility(menu.getVisibility() == VISIBLE ? GONE : VISIBLE);
            listener.onRefreshInput();
        } else if (id == R.id.chat_menu_album) {
            listener.onPhotoAlbumClick();
        } else if (id == R.id.chat_menu_camera) {
            listener.onCameraClick();
        } else if (id == R.id.chat_menu_video) {
            listener.onVideoClick();
        } else if (id == R.id.chat_menu_file) {
            listener.onFileClick();
        } else if (id == R.id.chat_menu_location) {
            listener.onLocationClick();
        } else if (id == R.id.chat_menu_card) {
            // The card entry maps to onResumeClick, the audio call to onProfileClick and the video
            // call to onOtherProfileClick.
            listener.onResumeClick();
        } else if (id == R.id.chat_menu_audio_call) {
            listener.onProfileClick();
        } else if (id == R.id.chat_menu_video_call) {
            listener.onOtherProfileClick();
        }
    }

    private void startRecording() {
        try {
            // Each recording gets a new file in the cache directory, named with the current time
            // in ms.
            voiceFile = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            // MediaRecorder needs prepare after the source, format, encoder and output file are
            // set, and start after prepare.
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.uptimeMillis();
        } catch (Exception e) {
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
        }
    }

    /** send: hand the recording on when it lasted a second or more */
    private void stopRecording(boolean send) {
        // No recorder is running, either because none was started or because starting failed.
        if (recorder == null) {
            return;
        }
        // Whole seconds, rounded down: a 1900 ms press gives 1, while a 900 ms press gives 0 and
        // is not sent.
        int seconds = (int) ((SystemClock.uptimeMillis() - recordStart) / 1000);
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, e.g.
            // on a release right after start; the file is then dropped.
            recorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        // The recorder is released and nulled in every case, so the next press starts a fresh one.
        recorder.release();
        recorder = null;
        if (send && seconds > 0 && listener != null) {
            listener.sendVoice(voiceFile.getAbsolutePath(), seconds);
        } else {
            // Recordings that are not sent are removed from the cache.
            voiceFile.delete();
        }
    }
}
