/*
 * Feeds a list of fixed text labels into rows built from a_item_chat_hello, marking one row with a
 * green dot and the rest with gray ones. The marked row index comes from preferences under a key
 * that appends MyApplication.networkType, so each network type keeps its own choice. That index is
 * read in the constructor and again in every notifyDataSetChanged call. Rows reuse ChatHelloHolder
 * as a view tag.
 */
package com.ixtezo.job.push.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.utils.SpUtils;

public class ChatHelloAdapter extends BaseAdapter{
    private String[] labels;
    private Context context;
    private int selectedIndex;

    public ChatHelloAdapter(Context context,String[] labels) {
        this.labels = labels;
        this.context=context;

        // With nothing saved, index 3 is marked; an index outside 0..length-1 marks no row.
        selectedIndex =SpUtils.getInt(this.context, "is_select_chat_hello_item"+ MyApplication.networkType,3);
    }

    @Override
    public int getCount() {
        return labels==null?0:labels.length;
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
        ChatHelloHolder holder;
        if (convertView==null){
            convertView=View.inflate(context, R.layout.a_item_chat_hello,null);
            holder=new ChatHelloHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(ChatHelloHolder)convertView.getTag();
        }

        holder.getText().setText(labels[position]);
        holder.getIcon().setImageResource(position ==selectedIndex?R.mipmap.ic_point_green:R.mipmap.ic_point_gray);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Reloaded before super so the redraw that follows sees a choice saved since the last
        // read; without it, rows keep the old dot.
        selectedIndex=SpUtils.getInt(context,"is_select_chat_hello_item"+MyApplication.networkType,3);
        super.notifyDataSetChanged();
    }
}
