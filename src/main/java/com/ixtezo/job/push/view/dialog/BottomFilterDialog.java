/*
 * Shows a list of TableConstant names in a full-width dialog pinned to the bottom of the screen
 * and reports which row the user taps. The caller builds it with the items and a title, shows it
 * so onCreate finds the views, then calls populate with the index to highlight. A tap tells the
 * FilterListener the position, redraws the list so the tapped row turns green, signals completion
 * and closes the dialog. The inner adapter reads the dialog's context and selectedIndex directly,
 * so the two share that state.
 */
package com.ixtezo.job.push.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.io.bean.skbean.TableConstant;

import java.util.List;

public class BottomFilterDialog extends Dialog {

    private List<TableConstant> items;
    private ListView listView;
    private Context context;
    private String title;
    /**
     * Row position drawn in the highlight color; a value outside 0 to items.size()-1, such as -1,
     * leaves every row gray.
     */
    public int selectedIndex;

    private TextView titleView;
    /**
     * Optional; when it is null, taps still move the highlight and close the dialog.
     */
    FilterListener filterListener;

    public BottomFilterDialog(Context context, List<TableConstant> items,String title) {
        super(context, R.style.dialogstyle);
        this.items = items;
        this.context = context;
        this.title=title;
    }

    public void setSelectedIndex(int selectedIndex){
        this.selectedIndex=selectedIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_view_buttom_filter_dialog);
        titleView=(TextView) findViewById(R.id.tv_title);
        listView=(ListView)findViewById(R.id.lv_filter);

        Window window=getWindow();
        // Full width and only as tall as its content, held at the bottom edge by the gravity set
        // next.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity= Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(wl);


    }
    /**
     * Uses titleView and listView, which are only assigned in onCreate, so this must run after the
     * dialog is shown. Each call builds a new adapter over the same items list.
     */
    public void populate(int currentStatus){
        titleView.setText(title);
        setSelectedIndex(currentStatus);
        final FilterAdapter adapter=new FilterAdapter(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener hears the new position before selectedIndex changes, so during this
                // call the dialog still holds the old selection.
                if (filterListener!=null){
                    filterListener.onFilterSelected(position);
                }
                // The highlight is redrawn and onFilterFinished fires before dismiss, so code in
                // onFilterFinished runs while the dialog is still on screen.
                selectedIndex=position;
                adapter.notifyDataSetChanged();
                if (filterListener!=null){
                    filterListener.onFilterFinished();
                }
                dismiss();
            }
        });
    }
    public void setFilterListener(FilterListener listener){
        filterListener=listener;
    }
    public interface FilterListener{
        void onFilterSelected(int selectedIndex);
        void onFilterFinished();
    }
    /**
     * Inner rather than static because getView reads the outer dialog's context and selectedIndex.
     */
    public class FilterAdapter extends BaseAdapter{
        private List<TableConstant> items;
        public FilterAdapter(List<TableConstant> items){
            this.items=items;
        }
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, the same numbers the click listener receives.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates the layout and keeps its TextView in a ViewHolder tag; a recycled
            // row takes it back from the tag.
            if (convertView==null){
                holder=new ViewHolder();
                convertView=View.inflate(context,R.layout.a_textview,null);
                holder.label=(TextView)convertView.findViewById(R.id.tv_item);
                convertView.setTag(holder);
            }else {
                holder=(ViewHolder)convertView.getTag();
            }
            holder.label.setText(items.get(position).getName());
            // Color is set on every bind, so a recycled row that was green turns gray again unless
            // it is the selected position.
            holder.label.setTextColor(context.getResources().getColor(position==selectedIndex?R.color.app_green:R.color.light_gray));
            return convertView;
        }
    }
    private class ViewHolder {
        TextView label;
    }
}
