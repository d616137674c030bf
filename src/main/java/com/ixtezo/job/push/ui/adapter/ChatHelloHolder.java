/*
 * Looks up the select dot and the text of one a_item_chat_hello row once, so adapters can reuse
 * them across rebinds; ChatHelloAdapter uses it as a list view tag.
 */
package com.ixtezo.job.push.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtezo.job.push.R;

public class ChatHelloHolder extends RecyclerView.ViewHolder{
    private ImageView icon;
    private TextView  text;
    public ChatHelloHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        // Inflates against the parent for layout params but with attachToRoot false, leaving
        // attachment to the caller.
        this(inflater.inflate(R.layout.a_item_chat_hello, viewGroup, false));
    }

    public ChatHelloHolder(View itemView) {
        super(itemView);
        icon=(ImageView)itemView.findViewById(R.id.iv_select);
        text=(TextView)itemView.findViewById(R.id.tv_chat_text);
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getText() {
        return text;
    }
}
