/*
 * Binds FindGeekInfoBean.DataEntity records into a_item_find_geek rows through GeekHolder, with
 * the same layout and binding steps as ContactGeekAdapter but every field read straight from the
 * record. Per row it writes name, a salary text, an area name from AreaDao, and work-time and
 * degree names from ConstantManager. It also loads an avatar keyed by user id and builds a "期望职位@"
 * line whose function name is colored by a single green span made in the constructor.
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
import com.ixtezo.job.push.io.bean.FindGeekInfoBean;
import com.ixtezo.job.push.io.bean.skbean.Area;
import com.ixtezo.job.push.model.cache.ImageLoaderHelper;
import com.ixtezo.job.push.utils.LogUtils;

import java.util.List;

public class FindGeekAdapter  extends BaseAdapter {
    List<FindGeekInfoBean.DataEntity> geeks=null;
    Context context;
    ForegroundColorSpan greenSpan;
    /**
     * Reused as per-call scratch: each getView overwrites these three fields before use.
     */
    SpannableStringBuilder spannableText;
    String descText;
    FindGeekInfoBean.DataEntity currentItem;
    public FindGeekAdapter(List<FindGeekInfoBean.DataEntity> geeks,Context context){
        this.geeks=geeks;
        this.context=context;
        greenSpan=new ForegroundColorSpan(this.context.getResources().getColor(R.color.app_green));
    }
    /**
     * Swaps the backing list without notifying; call notifyDataSetChanged afterwards.
     */
    public void setGeeks(List<FindGeekInfoBean.DataEntity> geeks) {
        this.geeks = geeks;
    }

    @Override
    public int getCount() {
        return geeks==null?0:geeks.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set; otherwise the record at the position.
        return geeks==null?null:geeks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return geeks==null?0:position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GeekHolder holder;
        // A fresh row is inflated and its GeekHolder stored as tag only when the list view offers
        // no recycled view.
        if (convertView==null){
            convertView=View.inflate(context, R.layout.a_item_find_geek,null);
            holder=new GeekHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(GeekHolder)convertView.getTag();
        }
        currentItem=geeks.get(position);
          if(currentItem!=null) {
              holder.getNameText().setText("" + currentItem.getName());
              // Code 0 formats the record's own bounds, e.g. min 5 and max 10 give "5k - 10k"; 1
              // gives a fixed label; other values are ConstantManager ids.
              if(currentItem.getSalary()==0){
                  holder.getSalaryText().setText(currentItem.getMin()+"k - "+currentItem.getMax()+"k");
              }
              else  if(currentItem.getSalary()==1) {
                  holder.getSalaryText().setText("面议");
              }else {
                  holder.getSalaryText().setText(ConstantManager.getInstance().getName(currentItem.getSalary()));
              }
              Area area = AreaDao.getInstance().findById(currentItem.getCityId());
              // Logs the raw city id on every bind, before the lookup result is checked.
              LogUtils.log("*************************************"+currentItem.getCityId());
              // If no area matches, the location view is cleared so the reused view shows no
              // previous text.
              if (area != null) {
                  holder.getLocationText().setText("" + area.getName());
              } else {
                  holder.getLocationText().setText("");
              }
              holder.getYearText().setText("" + ConstantManager.getInstance().getName(currentItem.getWorkTime()));
              ImageLoaderHelper.getInstance().displayImage(""+currentItem.getUserId(),holder.getAvatar(),true);
              descText = "期望职位@" + ConstantManager.getInstance().getName(currentItem.getFnId());
              spannableText = new SpannableStringBuilder(descText);
              // Index 4 is the "@" after the four-character prefix, so the green run covers "@"
              // and the looked-up name up to descText.length().
              spannableText.setSpan(greenSpan, 4, descText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
              holder.getLine1Text().setText(spannableText);
              holder.getLine2Text().setText(ConstantManager.getInstance().getName(currentItem.getDegree()));
              holder.getDescriptionText().setText(currentItem.getForte());
          }
        return convertView;
    }
}
