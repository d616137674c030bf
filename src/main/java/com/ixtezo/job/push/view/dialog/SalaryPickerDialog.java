/*
 * Bottom sheet with two linked wheels for choosing a range. The left wheel shows leftOptions, and
 * the right wheel shows the tail of options starting at the left index, so the end can never come
 * before the start. The constructor stores the starting indexes, and onCreate builds the right
 * tail before setupWheels attaches adapters, because the right adapter's item count reads it. When
 * the left wheel finishes drawing at a new position, the tail is rebuilt and the right wheel is
 * reset on a posted handler message. On OK the listener receives both positions as indexes into
 * options.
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

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.utils.DensityUtils;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.view.wheel.OnWheelChangedListener;
import com.ixtezo.job.push.view.wheel.OnWheelDrawingListener;
import com.ixtezo.job.push.view.wheel.WheelView;
import com.ixtezo.job.push.view.wheel.adapters.WheelViewAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 双滚轮选择器
 */
public class SalaryPickerDialog extends Dialog implements View.OnClickListener {

    Context context;

    private String[] options; // 全部选项
    private String[] leftOptions; // 左侧选项
    /**
     * Static, so every instance of this class shares it rather than keeping one per dialog.
     */
    private static String[] rightOptions; // 右侧选项

    private static final int LEFT_WHEEL = 1;
    private static final int RIGHT_WHEEL = 2;

    private int leftIndex; // 当前左侧滚轮索引
    /**
     * Counted within the right tail, not within options; onClick adds leftIndex to turn it into an
     * options index.
     */
    private int rightIndex; // 当前右侧滚轮的索引

    /**
     * Filled by the adapters as items are created and keyed by item index, so the change listeners
     * can recolour every label already built.
     */
    private Map<Integer, TextView> leftLabels; // 存储左侧视图, 供切换时效果用
    private Map<Integer, TextView> rightLabels; // 存储右侧视图, 供切换时使用

    public SalaryPickerDialog(Context context, int leftIndex, int rightIndex,
            String[] leftOptions, String[] options) {
        super(context, R.style.dialogstyle);
        this.context = context;
        this.leftIndex = leftIndex;
        this.rightIndex = rightIndex;
        this.options = options;
        this.leftOptions = leftOptions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_view_double_wheel);

        // Must run before setupWheels, because the right WheelAdapter sizes itself from
        // rightOptions.
        buildRightOptions(); // 构建右侧选项
        setupWheels();
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT); // 宽度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM; // 底部居中显示
        dialogWindow.setAttributes(lp);
    }

    /**
     * 设置双滚轮
     */
    public void setupWheels() {
        final WheelView leftWheel = (WheelView) findViewById(R.id.wv_left_wheel);
        final WheelView rightWheel = (WheelView) findViewById(R.id.wv_right_wheel);
        ImageView okBtn = (ImageView) findViewById(R.id.iv_ok);
        ImageView cancelBtn = (ImageView) findViewById(R.id.iv_cancel);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("自定义薪资区间");

        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        styleWheel(leftWheel);
        styleWheel(rightWheel);

        leftWheel.setViewAdapter(new WheelAdapter(LEFT_WHEEL));
        rightWheel.setViewAdapter(new WheelAdapter(RIGHT_WHEEL));

        // Both starting positions come straight from the constructor, and rightIndex is read as an
        // offset into the tail.
        leftWheel.setCurrentItem(leftIndex);
        rightWheel.setCurrentItem(rightIndex);

        leftWheel.setREDrawedListener(new OnWheelDrawingListener() {
            @Override
            public void onDrawingStarted(WheelView wheel) {
            }

            @Override
            public void onDrawingEnded(WheelView wheel) {
                // When the left wheel finishes drawing on a new leftIndex, the right options are
                // rebuilt from it. The right wheel is then redrawn on a later handler
                // message and reset to item 0, its first allowed option.
                if (rightOptions.length == options.length - leftIndex) {
                    return;
                }
                buildRightOptions();
                // Posted to the application handler so the right wheel refreshes after the current
                // drawing pass. Item 0 is options[leftIndex], the same value as the start.
                MyApplication.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        rightWheel.invalidateWheel(true);
                        rightWheel.postInvalidate();
                        rightWheel.setCurrentItem(0);
                    }
                });
            }
        });

        leftWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                leftIndex = wheel.getCurrentItem();
                LogUtils.log("item:" + leftIndex);

                // Only labels the wheel has already built are recoloured: the selected one black,
                // the rest hint grey.
                if (leftLabels != null)
                    for (int i : leftLabels.keySet()) {
                        TextView tv = leftLabels.get(i);
                        tv.setTextColor(leftIndex == i ? Color.BLACK : context
                                .getResources().getColor(R.color.hint_gray));
                    }
            }
        });

        rightWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                rightIndex = wheel.getCurrentItem();
                LogUtils.log("item:" + rightIndex);

                if (rightLabels != null)
                    for (int i : rightLabels.keySet()) {
                        TextView tv = rightLabels.get(i);
                        tv.setTextColor(rightIndex == i ? Color.BLACK
                                : context.getResources().getColor(
                                        R.color.hint_gray));
                    }
            }
        });
    }

    /**
     *  构建右侧滚轮选项
     */
    private void buildRightOptions() {
        // Copies options[leftIndex..end]. For example, 6 options with leftIndex 2 give 4 entries,
        // options[2] to options[5], and a leftIndex equal to options.length gives an empty array.
        rightOptions = new String[options.length - leftIndex];
        int index = 0;

        for (int i = leftIndex; i < options.length; i++) {
            rightOptions[index] = options[i];
            index++;
        }
    }

    /**
     * 设置滚轮样式
     */
    private void styleWheel(WheelView wheel) {
        wheel.setWheelForeground(R.drawable.bg_translate); // 设置透明前景图
        wheel.setWheelBackground(R.drawable.bg_white_edittext); // 设置滚轮背景
        wheel.setDrawShadows(false); // 不使用阴影
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_cancel:
            this.dismiss();
            break;
        case R.id.iv_ok:
            // Turns the right offset back into an options index: leftIndex 2 with right item 1
            // reports end 3. The listener is called without a null check, so it must be set before
            // OK is pressed.
            listener.onRangeSelect(leftIndex, rightIndex + leftIndex);
            this.dismiss();
            break;
        default:
            break;
        }
    }
    OnRangeSelectListener listener;

    public void setOnRangeSelectListener(OnRangeSelectListener l) {
        listener = l;
    }

    public interface OnRangeSelectListener {
        void onRangeSelect(int start, int end);
    }

    /**
     * Serves either wheel, chosen by wheelType.
     */
    private class WheelAdapter implements WheelViewAdapter {
        public int wheelType;

        public WheelAdapter(int type) {
            wheelType = type;

            // Each adapter gets a fresh map, so labels from an earlier adapter on that side are
            // dropped.
            if (wheelType == LEFT_WHEEL) {
                leftLabels = new HashMap<Integer, TextView>();
            } else {
                rightLabels = new HashMap<Integer, TextView>();
            }
        }

        @Override
        public int getItemsCount() {
            return wheelType == LEFT_WHEEL ? leftOptions.length : rightOptions.length;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // A new TextView is built for each request and cachedView is ignored. The label is
            // recorded under its index, replacing any older label there.
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setPadding(DensityUtils.dip2px(context, 8.0F), DensityUtils.dip2px(context, 8.0F),
                    DensityUtils.dip2px(context, 8.0F), DensityUtils.dip2px(context, 8.0F));
            
            if (wheelType == LEFT_WHEEL) {
                label.setText(leftOptions[index]);
                leftLabels.put(index, label);
                
                // Only the selected item is set black here; the others keep the default colour
                // until a change event greys them.
                if (index == leftIndex) {
                    label.setTextColor(Color.BLACK);
                }
            } else {
                if (index == rightIndex) {
                    label.setTextColor(Color.BLACK);
                }
                
                label.setText(rightOptions[index]);
                rightLabels.put(index, label);
            }
            return label;
        }

        /**
         * Returns the label recorded by getItem, or null if that index has not been built yet.
         */
        @Override
        public View getItemView(int index) {
            return wheelType == LEFT_WHEEL ? leftLabels.get(index) : rightLabels
                    .get(index);
        }

        /**
         * Observers are not tracked; the right wheel picks up a rebuilt tail through the explicit
         * invalidateWheel call instead.
         */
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
}
