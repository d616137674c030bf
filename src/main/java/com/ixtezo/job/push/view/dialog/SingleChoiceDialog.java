/*
 * Bottom sheet with one wheel for picking an entry from items. initViews attaches an ItemAdapter,
 * places the wheel at selectedIndex and updates that index as the wheel moves, recolouring the
 * built labels so the current one is black. OK reports the index to the listener and dismisses,
 * while cancel only dismisses.
 */
package com.ixtezo.job.push.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.utils.DensityUtils;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.view.wheel.OnWheelChangedListener;
import com.ixtezo.job.push.view.wheel.WheelView;
import com.ixtezo.job.push.view.wheel.adapters.WheelViewAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 *  单滚轮选择器
 */
public class SingleChoiceDialog extends Dialog implements View.OnClickListener {

    Context context;
    private String[] items; // 选项
    private int selectedIndex; // 当前选中索引
    /**
     * Labels created by the adapter, keyed by item index, so the change listener can recolour
     * them.
     */
    private Map<Integer, TextView> labels;

    public SingleChoiceDialog(Context context, int selected, String[] items) {
        super(context, R.style.dialogstyle);
        this.context = context;
        this.selectedIndex = selected;
        this.items = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews looks up views from this layout, so the content view is set first.
        setContentView(R.layout.a_view_single_weel);
        initViews();
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT); // 宽度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM; // 底部居中显示
        dialogWindow.setAttributes(lp);
    }

    public void initViews() {
        final WheelView yearWheel = (WheelView) findViewById(R.id.wv_year);

        ImageView okBtn = (ImageView) findViewById(R.id.iv_ok);
        ImageView cancelBtn = (ImageView) findViewById(R.id.iv_cancel);

        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        yearWheel.setWheelForeground(R.drawable.bg_translate);
        yearWheel.setWheelBackground(R.drawable.bg_white_edittext);
        yearWheel.setDrawShadows(false);

        yearWheel.setViewAdapter(new ItemAdapter());
        // Places the wheel at the index given to the constructor, or to setSelectedIndex before
        // the dialog was created.
        yearWheel.setCurrentItem(selectedIndex);
        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedIndex = wheel.getCurrentItem();
                LogUtils.log("item:" + selectedIndex);

                // Every label built so far turns hint grey except the one at the new index.
                if (labels != null)
                    for (int i : labels.keySet()) {
                        TextView tv = labels.get(i);
                        tv.setTextColor(selectedIndex == i ? Color.BLACK
                                : context.getResources().getColor(
                                        R.color.hint_gray));
                    }
            }
        });
    }

    private class ItemAdapter implements WheelViewAdapter {
        /**
         * Creating the adapter resets the label map it shares with the change listener.
         */
        public ItemAdapter() {
            labels = new HashMap<Integer, TextView>();
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Built fresh on each call with cachedView ignored, and the map entry for its index is
            // overwritten with it.
            TextView label = new TextView(context);
            if (index == selectedIndex) {
                label.setTextColor(Color.BLACK);
            }
            label.setGravity(Gravity.CENTER);
            label.setPadding(DensityUtils.dip2px(context, 8.0F),
                    DensityUtils.dip2px(context, 8.0F), DensityUtils.dip2px(context, 8.0F),
                    DensityUtils.dip2px(context, 8.0F));
            label.setText(items[index]);
            labels.put(index, label);
            return label;
        }

        @Override
        public View getItemView(int index) {
            // Returns null for an index the wheel has not yet asked getItem to build.
            return labels.get(index);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public View getEmptyItem(View cachedView, ViewGroup parent) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_cancel:
            this.dismiss();
            break;
        case R.id.iv_ok:
            // Called without a null check, so a listener must be set before OK is pressed. It
            // reports the last position seen by the change listener, or the starting index if the
            // wheel never moved.
            listener.onItemSelected(selectedIndex);
            this.dismiss();
            break;
        default:
            break;
        }
    }

    OnItemSelectedListener listener;

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        listener = l;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * Before the dialog is created this sets the wheel's starting position. Afterwards it only
     * changes the value OK reports, because the wheel itself is not moved.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }
}
