/*
 * Shows NearbyBean.DataEntity people as a_view_nearby_geek rows. On first inflate, getView fills a
 * private GeekViewHolder with the row's views and stores it in the row tag. Each bind then sets
 * the avatar, name, work years, expected position and degree, and hides the weixin view.
 */
package com.ixtezo.job.push.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.io.bean.NearbyBean;
import com.ixtezo.job.push.model.cache.ImageLoaderHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NearbyGeekAdapter extends BaseAdapter {

    Context context;
    List<NearbyBean.DataEntity> items;

    /**
     * The list may be null; getCount then reports zero rows.
     */
    public NearbyGeekAdapter(Context context, List<NearbyBean.DataEntity> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * This only swaps the reference; call notifyDataSetChanged afterwards to redraw.
     */
    public void setItems(List<NearbyBean.DataEntity> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size():0;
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
        GeekViewHolder holder;

        if (convertView == null) {
            holder = new GeekViewHolder();
            convertView = View.inflate(context,R.layout.a_view_nearby_geek,null);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_geek_name);
            holder.weixinView = (TextView) convertView.findViewById(R.id.tv_weixin);
            holder.workYearView = (TextView) convertView.findViewById(R.id.tv_work_year);
            holder.line1View = (TextView) convertView.findViewById(R.id.tv_line_1);
            holder.line2View = (TextView) convertView.findViewById(R.id.tv_line_2);
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_geek_phoneNumber);
            convertView.setTag(holder);
        }else {
            holder = (GeekViewHolder) convertView.getTag();
        }
        // A null list or a null entry leaves the recycled row's views as they were.
        if (items != null){
            NearbyBean.DataEntity item = items.get(position);
            if (item != null){
                // The avatar key is userId as text, with no offset.
                ImageLoaderHelper.getInstance().displayImage(""+item.getUserId(), holder.avatarView,true);
                holder.nameView.setText(item.getName());
                holder.weixinView.setVisibility(View.GONE);
                // Work time, fnId and degree are constant ids that ConstantManager turns into
                // names. line1 puts the expected-position label before its name.
                holder.workYearView.setText(ConstantManager.getInstance().getConstantName(item.getWorkTime()));
                holder.line1View.setText("期望职位@"+ConstantManager.getInstance().getConstantName(item.getExtFields().getFnId()));
                holder.line2View.setText(ConstantManager.getInstance().getConstantName(item.getDegree()));
            }
        }
        return convertView;
    }

    /**
     * The fields are assigned once in getView when a row is inflated and read on every later bind
     * of that row.
     */
    private class GeekViewHolder {
        CircleImageView avatarView ;

        TextView nameView;

        TextView weixinView;
        TextView workYearView;
        TextView line1View;
        TextView line2View;
        TextView phoneView;
    }
}
