/*
 * Binds ContactGeekBean.DataEntity records into a_item_find_geek rows held by GeekHolder, reading
 * most fields from each record's extFields. getView turns codes into text: salary into a range or
 * label, city id into an area name via AreaDao, and work time, degree and function codes into
 * names via ConstantManager. The avatar load is keyed by the contacted user's id. One green span,
 * built once from R.color.app_green, colors the expected-function line of every row.
 */
package com.ixtezo.job.push.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.data.AreaDao;
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.io.bean.ContactGeekBean;
import com.ixtezo.job.push.io.bean.skbean.Area;
import com.ixtezo.job.push.model.cache.ImageLoaderHelper;
import com.ixtezo.job.push.utils.LogUtils;

import java.util.List;

public class ContactGeekAdapter extends BaseAdapter {
    List<ContactGeekBean.DataEntity> geeks=null;
    Context context;
    ForegroundColorSpan greenSpan;
    /**
     * spannableText, descText and currentItem are scratch values overwritten on each getView call;
     * they carry nothing between rows.
     */
    SpannableStringBuilder spannableText;
    String descText;
    ContactGeekBean.DataEntity currentItem;
    public ContactGeekAdapter(List<ContactGeekBean.DataEntity> geeks,Context context){
        this.geeks=geeks;
        this.context=context;
        greenSpan=new ForegroundColorSpan(this.context.getResources().getColor(R.color.app_green));
    }
    /**
     * Replaces the list only; the caller must still call notifyDataSetChanged for the list view to
     * redraw.
     */
    public void setGeeks(List<ContactGeekBean.DataEntity> geeks) {
        this.geeks = geeks;
    }

    @Override
    public int getCount() {
        return geeks==null?0:geeks.size();
    }

    @Override
    public Object getItem(int position) {
        return geeks==null?null:geeks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when the list is reordered.
        return geeks==null?0:position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GeekHolder holder;
        if (convertView==null){
            convertView=View.inflate(context, R.layout.a_item_find_geek,null);
            holder=new GeekHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(GeekHolder)convertView.getTag();
        }
        currentItem=geeks.get(position);
        if(currentItem!=null) {
            holder.getNameText().setText("" + currentItem.getExtFields().getName());
            // Salary code 0 shows the min and max as a range, e.g. min 8 and max 12 give "8k -
            // 12k"; code 1 shows a fixed label; any other code is looked up as a ConstantManager
            // name.
            if(currentItem.getExtFields().getSalary()==0){
                holder.getSalaryText().setText(currentItem.getExtFields().getMin()+"k - "+currentItem.getExtFields().getMax()+"k");
            }

            else if(currentItem.getExtFields().getSalary()==1) {
                holder.getSalaryText().setText("面议");
            }else {
                holder.getSalaryText().setText(ConstantManager.getInstance().getName(currentItem.getExtFields().getSalary()));
            }
            Area area = AreaDao.getInstance().findById(currentItem.getExtFields().getCityId());
            LogUtils.log("*************************************"+currentItem.getExtFields().getCityId());
            // If no area matches, the location view is cleared.
            if (area != null) {
                holder.getLocationText().setText("" + area.getName());
            } else {
                holder.getLocationText().setText("");
            }
            holder.getYearText().setText("" + ConstantManager.getInstance().getName(currentItem.getExtFields().getWorkTime()));
            // The id is turned into a string key for ImageLoaderHelper.
            ImageLoaderHelper.getInstance().displayImage(""+currentItem.getToUserId(),holder.getAvatar(),true);
            descText = "期望职位@" + ConstantManager.getInstance().getName(currentItem.getFnId());
            spannableText = new SpannableStringBuilder(descText);
            // The prefix before "@" is four characters, so index 4 is the "@" and the span colors
            // it plus the function name through the end; SPAN_EXCLUSIVE_INCLUSIVE would also
            // stretch it over text appended at the end later.
            spannableText.setSpan(greenSpan, 4, descText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.getLine1Text().setText(spannableText);
            holder.getLine2Text().setText(ConstantManager.getInstance().getName(currentItem.getExtFields().getDegree()));
            holder.getDescriptionText().setText(currentItem.getExtFields().getForte());
        }
        return convertView;
    }
}
