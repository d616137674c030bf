/*
 * Caches the views of one comment row from a_item_resume_commnet: avatar, reviewer name, score,
 * comment text and time. ResumeCommentAdapter builds it with the single View constructor and keeps
 * it as the row's tag, then fills each view through the getters on every bind.
 */
package com.ixtezo.job.push.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtezo.job.push.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentHolder extends RecyclerView.ViewHolder{
    private RelativeLayout myRankLayout;
    private CircleImageView myAvatar;
    private TextView bossNameText;
    private TextView scoreText;
    private TextView commentText;
    private TextView timeText;

    public CommentHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        // The two-argument path inflates with attachToRoot false so a RecyclerView can attach the
        // row itself.
        this(inflater.inflate(R.layout.a_item_resume_commnet, viewGroup, false));
    }

    public CommentHolder(View itemView) {
        super(itemView);
        myRankLayout=(RelativeLayout)itemView.findViewById(R.id.ll_my_rank);
        // Every child is looked up under ll_my_rank rather than the whole row, so these ids must
        // sit inside that RelativeLayout; a row without that container fails here on the first
        // lookup.
        myAvatar=(CircleImageView)myRankLayout.findViewById(R.id.iv_my_avatar);
        bossNameText=(TextView)myRankLayout.findViewById(R.id.tv_boss_name);
        scoreText=(TextView)myRankLayout.findViewById(R.id.tv_resume_score);
        commentText=(TextView)myRankLayout.findViewById(R.id.tv_boss_commnet);
        timeText=(TextView)myRankLayout.findViewById(R.id.tv_comment_time);

    }

    public TextView getScoreText() {
        return scoreText;
    }

    public TextView getBossNameText() {
        return bossNameText;
    }

    public TextView getCommentText() {
        return commentText;
    }

    public RelativeLayout getMyRankLayout() {
        return myRankLayout;
    }

    public TextView getTimeText() {
        return timeText;
    }

    public CircleImageView getMyAvatar() {
        return myAvatar;
    }
}
