/*
 * Caches references into one chat row: a time label, the user's own message area, and an incoming
 * area whose ask box holds a question text and two labelled buttons. The constructor resolves
 * every widget once, each from the container found just before it. The getters then return those
 * same references for the life of the holder.
 */
package com.ixtezo.job.push.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtezo.job.push.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatAskHolder {
    private TextView timeText;
    private RelativeLayout myShowLayout;
    private TextView chatContentText;
    private RelativeLayout parentLayout;
    private CircleImageView chatHeadImage;
    private TextView nickNameText;
    private LinearLayout chatWrapLayout;
    private LinearLayout askLayout;
    private TextView askText;
    private LinearLayout twoButtonLayout;
    private RelativeLayout leftButtonLayout;
    private TextView leftButtonText;
    private RelativeLayout rightButtonLayout;
    private TextView rightButtonText;

    /**
     * Parents must be found before children because each lookup runs on the previous result. A
     * missing container id yields null, and the next lookup then throws NullPointerException.
     */
    public ChatAskHolder(View view) {
        timeText = (TextView) view.findViewById(R.id.time_tv);
        myShowLayout = (RelativeLayout) view.findViewById(R.id.rl_my_show);
        chatContentText = (TextView) myShowLayout.findViewById(R.id.chat_content_tv);
        // The incoming area is searched from the root view, independently of myShowLayout, so its
        // lookup does not depend on the user's own area existing.
        parentLayout = (RelativeLayout) view.findViewById(R.id.rl_parent);
        chatHeadImage = (CircleImageView) parentLayout.findViewById(R.id.chat_head_iv);
        nickNameText = (TextView) parentLayout.findViewById(R.id.nick_name);
        chatWrapLayout = (LinearLayout) parentLayout.findViewById(R.id.chat_to_warp_view);
        askLayout = (LinearLayout) chatWrapLayout.findViewById(R.id.ll_ask);
        askText = (TextView) askLayout.findViewById(R.id.tv_text);
        // Each button is cached as both its container and its label text. Both pairs are resolved
        // through the two-button row, so they can only come from inside the ask box.
        twoButtonLayout = (LinearLayout) askLayout.findViewById(R.id.ll_two_button_view);
        leftButtonLayout = (RelativeLayout) twoButtonLayout.findViewById(R.id.rl_dialog_btn_left);
        leftButtonText = (TextView) leftButtonLayout.findViewById(R.id.tv_dialog_btn_left);
        rightButtonLayout = (RelativeLayout) twoButtonLayout.findViewById(R.id.rl_dialog_btn_right);
        rightButtonText = (TextView) rightButtonLayout.findViewById(R.id.tv_dialog_btn_right);
    }

    public TextView getNickNameText() {
        return nickNameText;
    }

    public LinearLayout getAskLayout() {
        return askLayout;
    }

    public RelativeLayout getMyShowLayout() {
        return myShowLayout;
    }

    public CircleImageView getChatHeadImage() {
        return chatHeadImage;
    }

    public RelativeLayout getRightButtonLayout() {
        return rightButtonLayout;
    }

    public RelativeLayout getParentLayout() {
        return parentLayout;
    }

    public TextView getAskText() {
        return askText;
    }

    public TextView getLeftButtonText() {
        return leftButtonText;
    }

    public TextView getChatContentText() {
        return chatContentText;
    }

    public TextView getRightButtonText() {
        return rightButtonText;
    }

    public RelativeLayout getLeftButtonLayout() {
        return leftButtonLayout;
    }

    public LinearLayout getChatWrapLayout() {
        return chatWrapLayout;
    }

    public TextView getTimeText() {
        return timeText;
    }

    public LinearLayout getTwoButtonLayout() {
        return twoButtonLayout;
    }
}
