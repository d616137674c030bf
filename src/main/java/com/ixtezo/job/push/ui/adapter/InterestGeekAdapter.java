/*
 * Binds InterestGeekBean.DataEntity people into the same a_item_find_job row and JobHolder used
 * for job lists, reading nearly every value from each entry's extFields. The boss-info slot
 * carries a highlighted expected-position line, the recommend slot carries the forte, and the
 * company-scale slot carries fixed text.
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
import com.ixtezo.job.push.io.bean.InterestGeekBean;
import com.ixtezo.job.push.io.bean.skbean.Area;
import com.ixtezo.job.push.io.bean.skbean.TableConstant;
import com.ixtezo.job.push.model.cache.ImageLoaderHelper;

import java.util.List;

public class InterestGeekAdapter extends BaseAdapter {
    Context context;
    List<InterestGeekBean.DataEntity> items;

    /**
     * One green ForegroundColorSpan is made in the constructor from R.color.app_green and attached
     * to each new builder in getView.
     */
    ForegroundColorSpan highlightSpan;
    /**
     * styledText and expectedPosition are rebuilt on every bind, so their values hold only for the
     * row bound most recently.
     */
    SpannableStringBuilder styledText;
    String expectedPosition;

    public void setItems(List<InterestGeekBean.DataEntity> items) {
        this.items = items;
    }

    public InterestGeekAdapter(List<InterestGeekBean.DataEntity> items, Context context) {
        this.items = items;
        this.context = context;
        highlightSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.app_green));
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        JobHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.a_item_find_job, null);
            holder = new JobHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (JobHolder) convertView.getTag();
        }

        InterestGeekBean.DataEntity entity = items.get(position);
        // A null entry skips all binding, so a recycled row keeps whatever the previous row
        // showed.
        if (entity != null) {
            holder.getPositionName().setText("" + entity.getExtFields().getName());
            // This uses the same salary rule as the job lists. 0 gives a range such as "8k - 12k",
            // 1 gives the negotiable text, and any other value gives a constant name or empty
            // text.
            if (entity.getExtFields().getSalary() == 0){  //1 面议
                holder.getSalaryText().setText(entity.getExtFields().getMin() + "k - " + entity.getExtFields().getMax() + "k");
            }else if (entity.getExtFields().getSalary() == 1){
                holder.getSalaryText().setText("面议");
            }else {
                TableConstant tableConstant = ConstantManager.getInstance().getConstant(entity.getExtFields().getSalary());
                holder.getSalaryText().setText(tableConstant != null ? tableConstant.getName() : "");
            }

            Area area = AreaDao.getInstance().findById(entity.getExtFields().getCityId());
            holder.getLocationText().setText(area != null ? area.getName() : "");

            holder.getExperienceText().setText(ConstantManager.getInstance().getConstantName(entity.getExtFields().getWorkTime()));
            holder.getDegreeText().setText(ConstantManager.getInstance().getConstantName(entity.getExtFields().getDegree()));

            // Unlike the job adapters, the avatar key is toUserId unchanged.
            ImageLoaderHelper.getInstance().displayImage(""+entity.getToUserId(), holder.getAvatar(),true);

            //期望职位@搬运工
            expectedPosition = "期望职位@" + ConstantManager.getInstance().getConstantName(entity.getExtFields().getFnId());
            styledText = new SpannableStringBuilder(expectedPosition);
            // The span runs from index 4, the @ sign, to the end. The prefix "期望职位@" has five
            // characters, so a three-character name gives length 8 and colours indices 4 to 7.
            styledText.setSpan(highlightSpan, 4, expectedPosition.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.getBossInfoText().setText(styledText);
            holder.getCompanyScaleText().setText("这是牛人的工作经验,暂时空在这里");

            holder.getRecommendText().setText(entity.getExtFields().getForte());
        }
        return convertView;
    }
}
