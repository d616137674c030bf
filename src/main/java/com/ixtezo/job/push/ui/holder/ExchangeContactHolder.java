/*
 * Holds references into a contact-exchange view made of the user's own text block and two
 * sections, one for the weixin exchange and one for the phone exchange, each with its own time
 * label. The constructor resolves them once and the getters return the cached widgets.
 */
package com.ixtezo.job.push.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtezo.job.push.R;

public class ExchangeContactHolder {
    private LinearLayout myShowLayout;
    private TextView myShowText;
    private LinearLayout weixinLayout;
    private TextView weixinTimeText;
    private TextView weixinText;
    private LinearLayout phoneLayout;
    private TextView phoneTimeText;
    private TextView phoneText;

    public ExchangeContactHolder(View view) {
        myShowLayout = (LinearLayout) view.findViewById(R.id.ll_my_show);
        myShowText = (TextView) myShowLayout.findViewById(R.id.tv_my_show);
        weixinLayout = (LinearLayout) view.findViewById(R.id.ll_exchange_weixin);
        // Both sections use the same tv_time id, so each time label must be searched inside its
        // own section. A single lookup from the root would return the same first match for both.
        weixinTimeText = (TextView) weixinLayout.findViewById(R.id.tv_time);
        weixinText = (TextView) weixinLayout.findViewById(R.id.tv_weixin);
        phoneLayout = (LinearLayout) view.findViewById(R.id.ll_exchange_phone);
        phoneTimeText = (TextView) phoneLayout.findViewById(R.id.tv_time);
        phoneText = (TextView) phoneLayout.findViewById(R.id.tv_phone);

    }

    public TextView getWeixinTimeText() {
        return weixinTimeText;
    }

    public LinearLayout getWeixinLayout() {
        return weixinLayout;
    }

    public TextView getPhoneText() {
        return phoneText;
    }

    public LinearLayout getPhoneLayout() {
        return phoneLayout;
    }

    public TextView getPhoneTimeText() {
        return phoneTimeText;
    }

    public LinearLayout getMyShowLayout() {
        return myShowLayout;
    }

    public TextView getWeixinText() {
        return weixinText;
    }

    public TextView getMyShowText() {
        return myShowText;
    }
}
