package com.ixtezo.job.push.view.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/** Plays one video from its address; the title is its description. */
public class JCVideoPlayer extends VideoView {

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, String thumb, String title) {
        setVideoURI(Uri.parse(url));
        setContentDescription(title);
    }
}
