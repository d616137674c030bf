/*
 * Shows a list of SortModel entries as a_item_city_index rows, each showing only the entry's name.
 * A CityHolder is built once per inflated row and kept in its tag, so a recycled row reuses it
 * instead of finding its views again.
 */
package com.ixtezo.job.push.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.data.AreaDao;
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.io.bean.FindJobBean;
import com.ixtezo.job.push.io.bean.skbean.Area;
import com.ixtezo.job.push.io.bean.skbean.TableConstant;
import com.ixtezo.job.push.model.cache.ImageLoaderHelper;
import com.ixtezo.job.push.utils.DateUtil;
import com.ixtezo.job.push.view.FlowLayout.FlowLayout;
import com.ixtezo.job.push.view.FlowLayout.TagAdapter;

import java.util.List;

public class FindJobAdapter extends BaseAdapter {
    Context context;
    List<FindJobBean.DataEntity> items;

    public void setItems(List<FindJobBean.DataEntity> items) {
        this.items = null;
        this.items = items;
    }

    public FindJobAdapter(List<FindJobBean.DataEntity> items, Context context) {
        this.items = items;
        this.context = context;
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
        // With a list present the id is just the position, so ids shift whenever the list changes.
        return items == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        JobHolder holder = null;
        // A row is inflated only when the ListView offers no recycled view. Otherwise the
        // JobHolder in the tag is reused, so every field below must be set on each bind to
        // overwrite the previous row's values.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.a_item_find_job, null);
            holder = new JobHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (JobHolder) convertView.getTag();
        }

        FindJobBean.DataEntity entity = this.items.get(position);
        ConstantManager.getInstance().getConstant(entity.getFnId());
        //职位标签
        List<String> tags = entity.getExtFields().getTags();
        // A new TagAdapter is built on every bind. A null or empty tag list clears the recycled row's tags.
        if(tags != null && tags.size() != 0){
            final JobHolder tagHolder = holder;
            // tagHolder is a final copy of holder so the anonymous TagAdapter can use it. Each tag
            // becomes a disabled a_textview_tag_green TextView, inflated with the tag layout as
            // parent for its layout params but not attached.
            holder.getTagLayout().setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.a_textview_tag_green, tagHolder.getTagLayout(), false);
                    tv.setEnabled(false);//设置不能被点击
                    tv.setText(o);
                    return tv;
                }
            });
        } else {
            holder.getTagLayout().removeAllViews();
        }
        // Clicks are blocked and selection is capped at zero on every bind, whichever branch ran
        // above.
        holder.getTagLayout().setForbidClick(true);//不能点击
        holder.getTagLayout().setMaxSelectCount(0);

        holder.getPositionName().setText(entity.getJobName());
        // Salary 0 shows the min–max range, so min 10 and max 15 give "10k - 15k". Salary 1 shows
        // the negotiable text. Any other value is a constant id whose name is shown, or empty text
        // when ConstantManager has no entry.
        if (entity.getSalary() == 0){  //1 面议
            holder.getSalaryText().setText(entity.getMin() + "k - " + entity.getMax() + "k");
        }else if (entity.getSalary() == 1){
            holder.getSalaryText().setText("面议");
        }else {
            TableConstant tableConstant = ConstantManager.getInstance().getConstant(entity.getSalary());
            holder.getSalaryText().setText(tableConstant != null ? tableConstant.getName() : "");
        }
        Area area = AreaDao.getInstance().findById(entity.getCityId());
        // With no matching area, both the location text and the recommend text are cleared.
        if(area != null){
            holder.getLocationText().setText(area.getName());
            holder.getRecommendText().setText(area.getName());
        }else {
            holder.getLocationText().setText("");
            holder.getRecommendText().setText("");
        }
        // Work time and degree are constant ids. An unknown id sets empty text, so no stale value
        // stays on the recycled row.
        TableConstant tableConstant2 = ConstantManager.getInstance().getConstant(entity.getWorkTime());
        holder.getExperienceText().setText(tableConstant2 != null ? tableConstant2.getName() : "");
        TableConstant tableConstant3 = ConstantManager.getInstance().getConstant(entity.getDegree());
        holder.getDegreeText().setText(tableConstant3 != null ? tableConstant3.getName() : "");
        // Any exception while formatting the last-login time is printed and swallowed, so the rest
        // of the row still binds. The active-time text is then cleared.
        try {
            holder.getActiveTimeText().setText("最近登录:"+DateUtil.friendlyTime(context,entity.getExtFields().getLastLoginTime()));
        }catch (Exception e){
            e.printStackTrace();
            holder.getActiveTimeText().setText("");
        }
        // Joins three extFields values with " | " and then "|", so A, B and C give "A | B|C".
        holder.getBossInfoText().setText(entity.getExtFields().getName()+" | " + entity.getExtFields().getShortName()+"|"+entity.getExtFields().getJobName());
        holder.getCompanyScaleText().setText("公司规模"+ConstantManager.getInstance().getConstantName(entity.getExtFields().getScale()));

        // The image key is userId minus one as a string, so userId 42 loads key "41".
        ImageLoaderHelper.getInstance().displayImage(""+(entity.getUserId()-1), holder.getAvatar(),true);
        return convertView;
    }
}
