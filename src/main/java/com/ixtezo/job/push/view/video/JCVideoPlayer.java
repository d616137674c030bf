package com.ixtezo.job.push.view.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Plays one video from its address; the title is its description. */
public class JCVideoPlayer extends VideoView {
    private static final Set<JCVideoPlayer> players = Collections.newSetFromMap(new WeakHashMap<JCVideoPlayer, Boolean>());

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, String thumb, String title) {
        setVideoURI(Uri.parse(url));
        setContentDescription(title);
        players.add(this);
    }

    /** Stops every player that was set up. */
    public static void releaseAllVideos() {
        for (JCVideoPlayer player : players) {
            player.stopPlayback();
        }
    }
}
