/*
 * Lists the majors that ConstantManager returns for constant group 1005. Tapping one opens
 * JobTypeDetailActivity_ with that major's id and the education-edit flag set to true. The screen
 * finishes when a broadcast with the major action arrives; the receiver is registered in initViews
 * and unregistered in onDestroy.
 */
package com.ixtezo.job.push.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.io.bean.skbean.TableConstant;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_activity_job_type)
public class MajorTypeActivity extends BaseActivity {

    /**
     * Extra key under which item clicks pass true to JobTypeDetailActivity_.
     */
    public static final String EXTRA_EDIT_EDUCATION = "is_edit_education";

    @ViewById(R.id.title_iv_back)
    ImageView backButton;
    @ViewById(R.id.title_tv_text)
    TextView titleText;
    @ViewById(R.id.lv_job_type)
    ListView jobTypeList;

    List<TableConstant> majorList;


    @Override
    protected void initData() {
    }

    @AfterViews
    void initViews(){
        titleText.setText("选择专业");
        // majorList may be null here; the adapter then reports zero rows.
        majorList = ConstantManager.getInstance().getConstants(1005);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixtezo.job.push.major");
        registerReceiver(finishReceiver, filter);

        jobTypeList.setAdapter(new MajorAdapter());
        jobTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = JobTypeDetailActivity_.intent(context).get();
                // The position indexes majorList directly because the adapter shows the list in
                // order with no header rows.
                intent.putExtra("expect_job_id", majorList.get(position).getId());
                intent.putExtra(EXTRA_EDIT_EDUCATION, true);
                startActivity(intent);
            }
        });
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the major action finishes the screen.
            if (intent.getAction().equals("com.ixtezo.job.push.major")){
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (finishReceiver != null)
            unregisterReceiver(finishReceiver);
    }

    @Click(R.id.title_iv_back)
    void onBackClick() {
        finish();
    }

    /**
     * Reads majorList on every call rather than copying it. getItemId returns the position, not
     * the constant's id, so the click listener reads the id from majorList.
     */
    private class MajorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return majorList != null ? majorList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return majorList != null ? majorList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a row is inflated only when convertView is null, and its two text
            // views are cached in a ViewHolder stored as the row's tag.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = View.inflate(context, R.layout.a_item_resume_fnid, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title_fnid_name);
                holder.descView = (TextView) convertView.findViewById(R.id.tv_job_fnid_desc);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TableConstant major = majorList.get(position);
            holder.titleView.setText(major.getName());
            // The description is hidden on every row, recycled rows included, so only the major's
            // name shows.
            holder.descView.setVisibility(View.GONE);

            return convertView;
        }

    }

    public class ViewHolder {
        TextView titleView;
        TextView descView;
    }

}
