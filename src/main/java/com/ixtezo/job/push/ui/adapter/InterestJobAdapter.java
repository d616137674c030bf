/*
 * Binds InterestJobBean.DataEntity entries to a_item_find_job rows through a JobHolder, reading
 * job fields from getJob() and company fields from getToUser(). Ids for salary, city, work time,
 * degree and scale become text through ConstantManager and AreaDao. The avatar is loaded by a key
 * built from the job's user id.
 */
package com.ixtezo.job.push.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.data.AreaDao;
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.io.bean.InterestJobBean;
import com.ixtezo.job.push.io.bean.skbean.Area;
import com.ixtezo.job.push.io.bean.skbean.TableConstant;
import com.ixtezo.job.push.model.cache.ImageLoaderHelper;

import java.util.List;

public class InterestJobAdapter extends BaseAdapter {
    Context context;
    List<InterestJobBean.DataEntity> items;

    /**
     * This only replaces the list reference; the ListView picks up the change after
     * notifyDataSetChanged.
     */
    public void setItems(List<InterestJobBean.DataEntity> items) {
        this.items = items;
    }

    public InterestJobAdapter(List<InterestJobBean.DataEntity> items, Context context) {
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
            // A recycled row already holds its JobHolder in the tag, so its views are not searched
            // again.
            holder = (JobHolder) convertView.getTag();
        }

        // Entries are used without a null check, so each element must be non-null and have
        // non-null job and toUser values.
        InterestJobBean.DataEntity entity = items.get(position);

        holder.getPositionName().setText(entity.getJob().getJobName());
        // Salary 0 builds the range from min and max, so 5 and 9 give "5k - 9k". Salary 1 shows
        // the negotiable text. Any other value is looked up as a constant id, with empty text when
        // it is unknown.
        if (entity.getJob().getSalary() == 0){  //1 面议
            holder.getSalaryText().setText(entity.getJob().getMin() + "k - " + entity.getJob().getMax() + "k");
        }else if (entity.getJob().getSalary() == 1){
            holder.getSalaryText().setText("面议");
        }else {
            TableConstant tableConstant = ConstantManager.getInstance().getConstant(entity.getJob().getSalary());
            holder.getSalaryText().setText(tableConstant != null ? tableConstant.getName() : "");
        }

        Area area = AreaDao.getInstance().findById(entity.getJob().getCityId());
        // The city name fills both the location and the recommend text. With no matching area,
        // both are cleared.
        if(area != null){
            holder.getLocationText().setText(area.getName());
            holder.getRecommendText().setText(area.getName());
        }else {
            holder.getLocationText().setText("");
            holder.getRecommendText().setText("");
        }
        // Work time and degree are constant ids. An unknown id clears that text.
        TableConstant tableConstant2 = ConstantManager.getInstance().getConstant(entity.getJob().getWorkTime());
        holder.getExperienceText().setText(tableConstant2 != null ? tableConstant2.getName() : "");
        TableConstant tableConstant3 = ConstantManager.getInstance().getConstant(entity.getJob().getDegree());
        holder.getDegreeText().setText(tableConstant3 != null ? tableConstant3.getName() : "");

        // Joins the job's name with the user's short name and job name, so N, S and J give "N |
        // S|J".
        holder.getBossInfoText().setText(entity.getJob().getName()+" | " + entity.getToUser().getShortName()+"|"+entity.getToUser().getJobName());
        holder.getCompanyScaleText().setText("公司规模"+ConstantManager.getInstance().getConstantName(entity.getToUser().getScale()));

        // The key is the job's userId minus one, so userId 7 loads "6".
        ImageLoaderHelper.getInstance().displayImage(""+(entity.getJob().getUserId()-1), holder.getAvatar(),true);
        return convertView;
    }
}
