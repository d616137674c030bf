/*
 * Binds NearbyJobBean.DataEntity jobs to a_view_nearby_boss rows through a NearbyBossHolder kept
 * in each row's tag. Each bind sets the job name, salary, work years, company, location,
 * description and avatar. Ids are converted with ConstantManager and AreaDao.
 */
package com.ixtezo.job.push.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.data.AreaDao;
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.io.bean.NearbyJobBean;
import com.ixtezo.job.push.io.bean.skbean.Area;
import com.ixtezo.job.push.io.bean.skbean.TableConstant;
import com.ixtezo.job.push.model.cache.ImageLoaderHelper;

import java.util.List;

public class NearbyJobAdapter extends BaseAdapter {

    Context context;
    List<NearbyJobBean.DataEntity> items;

    public NearbyJobAdapter(Context context, List<NearbyJobBean.DataEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<NearbyJobBean.DataEntity> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView never asks getView for a position and
        // items.get is not reached.
        return items != null ? items.size() : 0;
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

        NearbyBossHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.a_view_nearby_boss, null);
            holder = new NearbyBossHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NearbyBossHolder) convertView.getTag();
        }

        NearbyJobBean.DataEntity entity = items.get(position);
        // A null entry skips binding, leaving the recycled row's values in place.
        if (entity != null){
            holder.getJobNameText().setText(entity.getJobName());
            // Salary 0 shows a range such as "3k - 6k" from min and max. Salary 1 shows the
            // negotiable text. Any other value shows the name of that constant id, or empty text.
            if (entity.getSalary() == 0){  //1 面议
                holder.getSalaryText().setText(entity.getMin() + "k - " + entity.getMax() + "k");
            }else if (entity.getSalary() == 1){
                holder.getSalaryText().setText("面议");
            }else {
                TableConstant tableConstant = ConstantManager.getInstance().getConstant(entity.getSalary());
                holder.getSalaryText().setText(tableConstant != null ? tableConstant.getName() : "");
            }
            holder.getWorkYearText().setText(ConstantManager.getInstance().getConstantName(entity.getWorkTime()));
            // The company line and the location line are each cleared when their lookup fails.
            NearbyJobBean.DataEntity.CoEntity companyName = entity.getCo();
            // A company named C shows "任职公司:C".
            holder.getLine1Text().setText(companyName != null ? "任职公司:"+companyName.getName() : "");
            Area area = AreaDao.getInstance().findById(entity.getCityId());
            holder.getLine2Text().setText(area != null ? "工作地点:"+area.getName() : "");
            holder.getJobDescText().setText(entity.getDesc());
            // The key is userId minus one, so userId 10 loads "9".
            ImageLoaderHelper.getInstance().displayImage(""+(entity.getUserId()-1), holder.getAvatar(),true);
        }
        return convertView;
    }

}
