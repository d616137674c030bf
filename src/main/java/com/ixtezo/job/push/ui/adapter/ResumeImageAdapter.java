/*
 * Lists resume images as a_item_imageview rows, loading each entry's URL with Universal Image
 * Loader. A spacer view sits below every image except the last, so gaps appear only between
 * pictures.
 */
package com.ixtezo.job.push.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.io.bean.ResumeBean;

import java.util.List;

public class ResumeImageAdapter extends BaseAdapter{
    Context context;
    List<ResumeBean.DataEntity.ImagesEntity> images;
    public ResumeImageAdapter(Context context, List<ResumeBean.DataEntity.ImagesEntity> images) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images==null?0:images.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
        if (convertView==null){
            // The holder and its two views are set up once per new row and stored as the tag for
            // reuse.
            holder=new ImageHolder();
            convertView=View.inflate(context,R.layout.a_item_imageview,null);
            holder.image=(ImageView)convertView.findViewById(R.id.iv_picture);
            holder.spaceView=convertView.findViewById(R.id.view_space);
            convertView.setTag(holder);
        }else {
            holder=(ImageHolder)convertView.getTag();
        }
        ResumeBean.DataEntity.ImagesEntity imagesEntity=images.get(position);
        // A null entry starts no load.
        if(imagesEntity!=null){
            ImageLoader.getInstance().displayImage(imagesEntity.getUrl(),holder.image);
        }
        // Hidden only on the last row: with three images, position 2 gives size 3 == 2+1, so its
        // spacer is GONE while positions 0 and 1 keep theirs.
        holder.spaceView.setVisibility(images.size()==position+1?View.GONE:View.VISIBLE);
        return convertView;
    }
}
