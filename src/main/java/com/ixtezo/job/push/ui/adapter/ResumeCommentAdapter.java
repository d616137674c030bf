/*
 * Binds resume comment records into list rows from a_item_resume_commnet, using CommentHolder as
 * the view tag. Each row shows the commenter's name and text, an avatar, a score badge whose color
 * depends on the score, and the comment time formatted by DateUtil.
 */
package com.ixtezo.job.push.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.io.bean.ResumeCommnetBean;
import com.ixtezo.job.push.model.cache.ImageLoaderHelper;
import com.ixtezo.job.push.utils.DateUtil;

import java.util.List;

public class ResumeCommentAdapter  extends BaseAdapter{

    List<ResumeCommnetBean.DataEntity> comments;
    Context context;

    /**
     * Only swaps the list; call notifyDataSetChanged so the list view rereads getCount and rows.
     */
    public void setComments(List<ResumeCommnetBean.DataEntity> comments) {
        this.comments = comments;
    }

    public ResumeCommentAdapter(Context context,List<ResumeCommnetBean.DataEntity> comments) {
        this.comments=comments;
        this.context=context;
    }
    @Override
    public int getCount() {
        return comments==null?0:comments.size();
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
        CommentHolder holder;
        if (convertView==null){
            convertView= View.inflate(context,R.layout.a_item_resume_commnet,null);
            holder=new CommentHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(CommentHolder)convertView.getTag();
        }
        ResumeCommnetBean.DataEntity dataEntity=comments.get(position);
        holder.getBossNameText().setText(dataEntity.getName());
        holder.getCommentText().setText(dataEntity.getText());
        // The avatar key is the user id minus one as a string, e.g. user id 42 loads key "41".
        ImageLoaderHelper.getInstance().displayImage(""+(dataEntity.getUserId()-1),holder.getMyAvatar(),true);
        int score=dataEntity.getScore();
        // Scores of 90 and above get the red badge and lower scores the blue one, so 90 is red and
        // 89 is blue.
        holder.getScoreText().setBackground(context.getResources().getDrawable(score>=90?R.drawable.bg_rank_count_red:R.drawable.bg_rank_count_blue));
        holder.getScoreText().setText(""+score);
        // The raw time value is passed to DateUtil as a string.
        holder.getTimeText().setText(DateUtil.toDateString(""+dataEntity.getTime()));
        return convertView;
    }
}
