/*
 * Field bag for one image row; ResumeImageAdapter assigns both fields directly.
 */
package com.ixtezo.job.push.ui.adapter;

import android.view.View;
import android.widget.ImageView;

public class ImageHolder {

     ImageView image;
     View spaceView;

}
