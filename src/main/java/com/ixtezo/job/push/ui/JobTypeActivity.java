/*
 * Lists the categories returned by ConstantManager.queryChildren(64) and opens
 * JobTypeDetailActivity_ for the tapped one, passing its id as expect_job_id. Each row shows the
 * category name and, for entries whose more field is 1, a preview of that entry's own children. A
 * broadcast receiver, registered in initViews and unregistered in onDestroy, closes this screen
 * when the com.ixtezo.job.push.jobhopeid action arrives.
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
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.io.bean.skbean.TableConstant;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_activity_job_type)
public class JobTypeActivity extends BaseActivity {
    @ViewById(R.id.title_iv_back)
    ImageView backView;
    @ViewById(R.id.title_tv_text)
    TextView titleView;
    @ViewById(R.id.lv_job_type)
    ListView listView;

    /**
     * Loaded once in initViews. The adapter's count and item lookups treat null as an empty list.
     */
    List<TableConstant> types;

    @Override
    protected void initData() {
    }

    @AfterViews
    void initViews() {
        titleView.setText("选择职位");
        types = ConstantManager.getInstance().queryChildren(64);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixtezo.job.push.jobhopeid");
        // Paired with unregisterReceiver in onDestroy. The filter and onReceive check the same
        // action string.
        registerReceiver(receiver, filter);
        listView.setAdapter(new TypeAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = JobTypeDetailActivity_.intent(context).get();
                // Position i indexes types directly, which matches the adapter because its rows
                // follow the same list order.
                intent.putExtra("expect_job_id", types.get(i).getId());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Created together with the activity, so it is never null and the check in onDestroy always
     * passes.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again, although the filter already limits delivery to this one.
            if (intent.getAction().equals("com.ixtezo.job.push.jobhopeid")) {
                JobTypeActivity.this.finish();
            }
        }
    };

    @Click(R.id.title_iv_back)
    void onBackClick() {
        finish();
    }

    private class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return types != null ? types.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return types != null ? types.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Rows are recycled. A new row inflates a_item_resume_fnid and caches its two text
            // views in a ViewHolder tag, and a reused row gets them back from that tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.a_item_resume_fnid, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_title_fnid_name);
                holder.descView = (TextView) convertView.findViewById(R.id.tv_job_fnid_desc);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TableConstant entity = types.get(i);
            holder.nameView.setText(entity.getName());
            // Only entries with more == 1 get a preview of their children; the others show none.
            if (entity.getMore() == 1) {
                // Queried on each bind, so scrolling repeats the lookup for every visible row
                // whose more field is 1.
                List<TableConstant> typeChildren = ConstantManager.getInstance().queryChildren(entity.getId());
                if (typeChildren != null) {
                    StringBuffer buffer = new StringBuffer(255);
                    // The first four child names are joined with " |", with no separator after the
                    // last child. Index 4 adds "其他职位" and later indexes are skipped. For example,
                    // children A, B, C give "A |B |C", and five or more children give "A |B |C |D
                    // |其他职位".
                    for (int j = 0; j < typeChildren.size(); j++) {
                        if (j < 4) {
                            if (j != typeChildren.size() - 1) {
                                buffer.append(typeChildren.get(j).getName() + " |");
                            } else {
                                buffer.append(typeChildren.get(j).getName());
                            }
                        } else if (j == 4) {
                            buffer.append("其他职位");
                        }
                    }
                    holder.descView.setText(buffer.toString());
                }
            } else {
                // Clears text that a recycled row may still hold from an entry that showed a child
                // preview.
                holder.descView.setText("");
            }
            return convertView;
        }
    }

    public class ViewHolder {
        TextView nameView;
        TextView descView;
    }
}
