/*
 * Shows the child job categories of a parent category and, for the highlighted child, a flow of
 * tags. Picking a tag broadcasts its id and closes the screen. setupViews reads the parent id and
 * the mode flag from the launching intent, loads the children through ConstantManager, builds the
 * tag lists for the highlighted row and attaches both adapters. Tapping a row moves selectedIndex,
 * rebuilds the parallel name and id lists and refreshes both views. selectedIndex is therefore
 * shared by the list's highlighting and the tag contents. The broadcast action for a tapped tag
 * depends on editEducation.
 */
package com.ixtezo.job.push.ui;

import android.content.Intent;
import android.view.LayoutInflater;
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
import com.ixtezo.job.push.view.FlowLayout.FlowLayout;
import com.ixtezo.job.push.view.FlowLayout.TagAdapter;
import com.ixtezo.job.push.view.FlowLayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_activity_job_type_desc)
public class JobTypeDetailActivity extends BaseActivity {
    /**
     * Broadcast actions for a chosen tag: the first in the default mode, the second when
     * is_edit_education was true.
     */
    public final static String ACTION_JOB_HOPE_ID = "com.ixtezo.job.push.jobhopeid";
    public final static String ACTION_MAJOR = "com.ixtezo.job.push.major";

    @ViewById(R.id.title_iv_back)
    ImageView backIv;

    @ViewById(R.id.title_tv_text)
    TextView titleTv;

    @ViewById(R.id.lv_second_position)
    ListView positionList;

    @ViewById(R.id.tag_flowlayout)
    TagFlowLayout tagLayout;

    /**
     * Parallel lists: the tag at position i shows tagNames.get(i) and reports tagIds.get(i). Both
     * are null until buildTagLists first runs.
     */
    List<String> tagNames = null;
    List<Integer> tagIds = null;

    List<TableConstant> jobTypes;

    JobTypeAdapter jobAdapter;
    TagAdapter<String> tagAdapter;
    boolean editEducation = false;

    /**
     * Starts at 0, so the first child row is highlighted and its tags are shown when the screen
     * opens.
     */
    private int selectedIndex; //选中项下标

    @Override
    protected void initData() {
    }

    @AfterViews
    void setupViews() {
        // A missing extra gives 0, which is then passed to ConstantManager as the parent id.
        int parentId = getIntent().getIntExtra("expect_job_id", 0);
        editEducation = getIntent().getBooleanExtra("is_edit_education", false);
        titleTv.setText(ConstantManager.getInstance().getName(parentId));
        jobTypes = ConstantManager.getInstance().getChildren(parentId);
        // Must run before setupTagFlow, which builds the tag adapter from tagNames.
        buildTagLists();
        // At most one tag can be selected at a time.
        tagLayout.setMaxSelectCount(1);
        jobAdapter = new JobTypeAdapter();
        positionList.setAdapter(jobAdapter);
        setupTagFlow();
        positionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                buildTagLists();
                // buildTagLists replaced the list objects, so the new names list is handed to the
                // tag adapter before it refreshes. The list adapter is refreshed so the highlight
                // moves to the tapped row.
                tagAdapter.setData(tagNames);
                tagAdapter.notifyDataChanged();
                jobAdapter.notifyDataSetChanged();
            }
        });
    }

    public void buildTagLists() {
        tagNames = null;
        tagIds = null;
        tagNames = new ArrayList<>();
        tagIds = new ArrayList<>();

        // Requires jobTypes to hold an entry at selectedIndex, including when the child list is
        // empty; otherwise get throws. A row whose getMore() is not 1 yields no tags.
        TableConstant jt = jobTypes.get(selectedIndex);
        if (jt.getMore() == 1) {
            // Flattens two levels: each child is followed by its own children when its getMore()
            // is 1. Example: children A (more 1, with children A1 and A2) and B (more 0) give
            // names [A, A1, A2, B], with ids in the same order. Deeper levels are not added.
            List<TableConstant> list = ConstantManager.getInstance().getChildren(jt.getId());
            for (int i = 0; i < list.size(); i++) {
                TableConstant mt = list.get(i);
                tagNames.add(mt.getName());
                tagIds.add(mt.getId());

                if (mt.getMore() == 1) {
                    List<TableConstant> miniList = ConstantManager.getInstance().getChildren(mt.getId());
                    for (int j = 0; j < miniList.size(); j++) {
                        tagNames.add(miniList.get(j).getName());
                        tagIds.add(miniList.get(j).getId());
                    }
                }
            }
        }
    }

    public void setupTagFlow() {
        final LayoutInflater inflater = LayoutInflater.from(context);
        tagLayout.setAdapter(tagAdapter = new TagAdapter<String>(tagNames) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) inflater.inflate(R.layout.a_textview_tag, tagLayout, false);
                tv.setText(o);
                return tv;
            }

        });
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent=new Intent();
                // The id is sent as a String extra, although this screen reads the same key as an
                // int.
                intent.putExtra("expect_job_id", ""+tagIds.get(position));
                if(editEducation){
                    intent.setAction(ACTION_MAJOR);
                }else {
                    intent.setAction(ACTION_JOB_HOPE_ID);
                }
                context.sendBroadcast(intent);
                finish();
                return false;
            }
        });
    }

    private class JobTypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return jobTypes != null ? jobTypes.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return jobTypes != null ? jobTypes.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // Row views are reused through ViewHolder. Both colour branches below therefore
                // set both text and background, which clears any earlier highlight on a recycled
                // row.
                convertView = View.inflate(context, R.layout.a_item_textview, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.item_tv_job_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TableConstant t = jobTypes.get(position);
            holder.nameText.setText(t.getName());

            if (selectedIndex == position) {
                holder.nameText.setTextColor(getResources().getColor(R.color.app_green));
                holder.nameText.setBackgroundColor(getResources().getColor(R.color.app_white));
            } else {
                holder.nameText.setTextColor(getResources().getColor(R.color.app_normal));
                holder.nameText.setBackgroundColor(getResources().getColor(R.color.bg_common));
            }

            return convertView;
        }
    }

    public class ViewHolder {
        TextView nameText;
    }

    @Click(R.id.title_iv_back)
    void onBackClick() {
        finish();
    }
}
