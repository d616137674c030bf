/*
 * Binds FindJobBean.DataEntity job entries to rows of the a_item_find_job layout through a
 * JobHolder kept in each row's tag. Each bind fills the title, salary, city, experience, degree,
 * last-login time, boss line, company scale, a tag strip and an avatar. Numeric ids are turned
 * into text through ConstantManager and AreaDao. setItems only swaps the list, so the ListView
 * shows new rows after notifyDataSetChanged.
 */
package com.ixtezo.job.push.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.model.sort.SortModel;

import java.util.List;

public class CityIndexAdapter extends BaseAdapter{

    Context context;
    List<SortModel> items;

    public CityIndexAdapter(List<SortModel> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
        return items.size();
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
        CityHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.a_item_city_index, null);
            holder = new CityHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CityHolder) convertView.getTag();
        }

        holder.getCityText().setText(items.get(position).getName());

        return convertView;
    }
}
