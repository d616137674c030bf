/*
 * Field bag holding one JCVideoPlayer view for a reused row.
 */
package com.ixtezo.job.push.ui.adapter;

import com.ixtezo.job.push.view.video.JCVideoPlayer;

public class VideoHolder  {
    JCVideoPlayer videoPlayer;
}
