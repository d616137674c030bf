/*
 * Shows an array of drawable resource ids as a RecyclerView list of a_item_recy_picture rows.
 * onCreateViewHolder and onBindViewHolder only forward to createPictureHolder and bindPicture.
 */
package com.ixtezo.job.push.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtezo.job.push.R;

import java.io.File;

public class PictureAdapter extends RecyclerView.Adapter {
    int[] pictureResIds;
    File imageFile;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPictureHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createPictureHolder is the only source of holders for this
        // adapter.
        bindPicture((PictureHolder) holder, position);
    }

    public PictureAdapter(int[] pictureResIds) {
        this.pictureResIds = pictureResIds;
    }

    /**
     * The view type is ignored; every row uses the same layout.
     */
    public PictureHolder createPictureHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.a_item_recy_picture, viewGroup, false);
        PictureHolder pictureHolder = new PictureHolder(view);
        return pictureHolder;
    }
    public void bindPicture(PictureHolder holder, int p) {
        // p must be below the array length; getItemCount keeps RecyclerView inside that range.
        holder.pictureImage.setImageResource(pictureResIds[p]);
    }
    @Override
    public int getItemCount() {
        // A null array yields zero rows instead of failing.
        return pictureResIds != null ? pictureResIds.length : 0;
    }

    public class PictureHolder extends RecyclerView.ViewHolder {
        ImageView pictureImage;

        public PictureHolder(View view) {
            super(view);
            pictureImage = (ImageView) view.findViewById(R.id.iv_recy_picture);
        }
    }
}
