/*
 * Renders a notification list in one of two modes chosen by listType: 1 reads job-seeker notices
 * from items, and any other value reads boss-side notices from bossItems. getCount, getItem and
 * getView all branch on listType, so only the list for the current mode is read and the other may
 * stay null. Each a_item_notice_list row gets an avatar, title, time, a requirements line, and a
 * description with a status icon chosen by the notice's opId.
 */
package com.ixtezo.job.push.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.io.bean.NoticeListBean;
import com.ixtezo.job.push.io.bean.NoticeListBossBean;
import com.ixtezo.job.push.model.cache.ImageLoaderHelper;
import com.ixtezo.job.push.ui.NoticeListActivity;
import com.ixtezo.job.push.utils.DateUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NoticeListAdapter extends BaseAdapter {

    Context context;
    int listType; // 1 显示 items, 其他显示 bossItems
    List<NoticeListBean.DataEntity> items;//牛人
    List<NoticeListBossBean.DataEntity> bossItems;//Boss

    /**
     * Either list needs notifyDataSetChanged before the ListView shows it. setItems matters only
     * in mode 1, and setBossItems only in the other mode.
     */
    public void setItems(List<NoticeListBean.DataEntity> items) {
        this.items = items;
    }

    public void setBossItems(List<NoticeListBossBean.DataEntity> bossItems) {
        this.bossItems = bossItems;
    }

    public NoticeListAdapter(List<NoticeListBean.DataEntity> items, Context context, int listType) {
        this.items = items;
        this.context = context;
        this.listType = listType;
    }

    /**
     * This works like the first constructor but fills bossItems. The element type of the list
     * passed decides which constructor a caller gets.
     */
    public NoticeListAdapter(List<NoticeListBossBean.DataEntity> bossItems, NoticeListActivity context, int listType) {
        this.bossItems = bossItems;
        this.context = context;
        this.listType = listType;
    }

    @Override
    public int getCount() {
        return listType ==1 ? (items != null ? items.size() : 0) : (bossItems != null ? bossItems.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return listType == 1 ? (items != null ? items.get(position) : null) :
                (bossItems != null ? bossItems.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves in both modes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NoticeViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.a_item_notice_list, null);
            holder = new NoticeViewHolder();

            // All six views are found once per inflated row and kept in the NoticeViewHolder
            // stored in the tag.
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_contact_desc);
            holder.requiresView = (TextView) convertView.findViewById(R.id.tv_contact_requires);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_contact_time);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_contact_person);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_contact_status);
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }
        if (1 == listType) {
            NoticeListBean.DataEntity escItem = items.get(position);
            // A null entry, or an entry without a user, leaves the row as it was recycled.
            NoticeListBean.DataEntity.UserEntity user = escItem != null ? escItem.getUser() : null;
            if (user != null){
                // In this mode the avatar key is userId minus one, so 20 loads "19"; the boss
                // branch below uses userId unchanged.
                ImageLoaderHelper.getInstance().displayImage("" + (user.getUserId() -1), holder.avatarView, true);
                holder.titleView.setText(user.getCompanyName() + " " + user.getName());
                holder.timeView.setText(DateUtil.friendlyTime(context, escItem.getTime()));
                String degree;
                // Degree 0 shows "不限" directly instead of looking up constant 0. Other values go
                // through getConstantName.
                if (user.getDegree() == 0){
                    degree = "不限";
                }else {
                    degree = ConstantManager.getInstance().getConstantName(user.getDegree());
                }
                // Shows address, degree text and company scale name separated by " | ", such as "A
                // | 不限 | S".
                holder.requiresView.setText(user.getAddress() + " | " +degree + " | "
                        + ConstantManager.getInstance().getConstantName(user.getScale()));
                String desc = null;
                // opIds 4, 5 and 6 each pick a description built from the user's name and the
                // matching notify icon.
                switch (escItem.getOpId()){
                    case 4: // 新的职位
                        desc = user.getName()+"刚刚发布了新职位";
                        holder.statusIcon.setImageResource(R.mipmap.ic_notify_recommend);
                        break;
                    case 5: // 查看简历
                        desc = user.getName()+"刚刚查看了您的简历";
                        holder.statusIcon.setImageResource(R.mipmap.ic_notify_viewed);
                        break;
                    case 6: // 感兴趣的人
                        desc = user.getName()+"感兴趣您的简历";
                        holder.statusIcon.setImageResource(R.mipmap.ic_notify_interest);
                        break;

                }
                holder.descView.setText(""+desc);
            }
        } else {
            // The entry is checked for null but getUser() is read without a check, so each
            // non-null boss entry needs a user.
            NoticeListBossBean.DataEntity escItem = bossItems.get(position);
            if (escItem != null) {
                NoticeListBossBean.DataEntity.UserEntity user = escItem.getUser();
                ImageLoaderHelper.getInstance().displayImage("" + (user.getUserId()), holder.avatarView, true);
                // The title here is the job name, not the company and person shown in mode 1.
                holder.titleView.setText(escItem.getJobName());
                holder.timeView.setText(DateUtil.friendlyTime(context, escItem.getTime()));
                String degree;
                if (user.getDegree() == 0){
                    degree = "不限";
                }else {
                    degree = ConstantManager.getInstance().getConstantName(user.getDegree());
                }
                // The line is name, degree text and work-time constant name, such as "N | 不限 | W".
                holder.requiresView.setText(user.getName() + " | " + degree + " | "
                        + ConstantManager.getInstance().getConstantName(user.getWorkTime()));
                String desc = null;
                // 1 加入  2 查看职位  3 收藏
                switch (escItem.getOpId()){
                    case 1:
                        desc = user.getName()+"刚刚加入";
                        holder.statusIcon.setImageResource(R.mipmap.ic_notify_new);
                        break;
                    case 2:
                        desc = user.getName()+"刚刚查看了职位";
                        holder.statusIcon.setImageResource(R.mipmap.ic_notify_viewed);
                        break;
                    case 3:
                        desc = user.getName()+"刚刚收藏了您发布的职位";
                        holder.statusIcon.setImageResource(R.mipmap.ic_notify_interest);
                        break;
                }
                holder.descView.setText(""+desc);
            }
        }
        return convertView;
    }

    /**
     * The fields are filled once per inflated row in getView and read on each later bind of that
     * row.
     */
    public class NoticeViewHolder {
        CircleImageView avatarView;
        TextView titleView;
        TextView requiresView;
        TextView timeView;
        TextView descView;
        ImageView statusIcon;
    }
}
