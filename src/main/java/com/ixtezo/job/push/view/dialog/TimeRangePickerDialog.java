/*
 * Bottom sheet with two linked wheels for a time span. The left wheel shows leftOptions, and the
 * right wheel shows a prefix of options that reaches one entry past the left index. onCreate
 * builds that prefix before setupWheels attaches adapters, because the right adapter's item count
 * reads it. Each time the left wheel finishes drawing, the prefix is rebuilt and the right wheel
 * is refreshed on a posted handler message. On OK the listener receives the two chosen strings
 * rather than their indexes.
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
 *  双滚轮选择器
 */
public class TimeRangePickerDialog extends Dialog implements View.OnClickListener {

    Context context;

    private String[] options; // 全部选项
    private String[] leftOptions; // 左侧选项
    /**
     * Static, so every instance of this class shares one array, and each buildRightOptions call
     * replaces it.
     */
    private static String[] rightOptions; // 右侧选项

    private static final int LEFT_WHEEL = 1;
    private static final int RIGHT_WHEEL = 2;

    private int leftIndex; // 当前左侧滚轮索引
    /**
     * Counted within the prefix, and because the prefix starts at options[0], it is also an index
     * into options.
     */
    private int rightIndex; // 当前右侧滚轮的索引

    private Map<Integer, TextView> leftLabels; // 存储左侧视图, 供切换时效果用
    private Map<Integer, TextView> rightLabels; // 存储右侧视图, 供切换时使用

    public TimeRangePickerDialog(Context context, int leftIndex, int rightIndex,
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
        // Must come before setupWheels, because WheelAdapter(RIGHT_WHEEL) sizes itself from
        // rightOptions.
        buildRightOptions();

        setupWheels();
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT); // 宽度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM; // 底部居中显示
        dialogWindow.setAttributes(lp);
    }

    /**
     *  设置双滚轮
     */
    public void setupWheels() {
        final WheelView leftWheel = (WheelView) findViewById(R.id.wv_left_wheel);
        final WheelView rightWheel = (WheelView) findViewById(R.id.wv_right_wheel);
        ImageView okBtn = (ImageView) findViewById(R.id.iv_ok);
        ImageView cancelBtn = (ImageView) findViewById(R.id.iv_cancel);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("时间段");

        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        styleWheel(leftWheel);
        styleWheel(rightWheel);

        leftWheel.setViewAdapter(new WheelAdapter(LEFT_WHEEL));
        rightWheel.setViewAdapter(new WheelAdapter(RIGHT_WHEEL));

        leftWheel.setCurrentItem(leftIndex);
        // rightIndex has to stay below the prefix length, since OK reads rightOptions[rightIndex].
        rightWheel.setCurrentItem(rightIndex);

        leftWheel.setREDrawedListener(new OnWheelDrawingListener() {
            @Override
            public void onDrawingStarted(WheelView wheel) {
            }

            @Override
            public void onDrawingEnded(WheelView wheel) {
                // After the left wheel draws, the right prefix is rebuilt for the new leftIndex.
                // The right wheel is redrawn on a later handler message and keeps its selection,
                // limited to the last item of the new prefix.
                buildRightOptions();
                // Deferred to the application handler so the right wheel refreshes after the
                // current draw. For example, with rightIndex 10 and leftIndex 3 the prefix has 5
                // items, so the right wheel moves to item 4.
                MyApplication.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        rightWheel.invalidateWheel(true);
                        rightWheel.postInvalidate();
                        rightWheel.setCurrentItem(Math.min(rightIndex, rightOptions.length - 1));
                    }
                });
            }
        });

        leftWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                leftIndex = wheel.getCurrentItem();
                LogUtils.log("item:" + leftIndex);

                // Only labels already built are recoloured: black for the new index, hint grey for
                // the rest.
                if (leftLabels != null)
                    for (int i : leftLabels.keySet()) {
                        TextView tv = leftLabels.get(i);
                        tv.setTextColor(leftIndex == i ? Color.BLACK : context.getResources().getColor(
                                R.color.hint_gray));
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
                        tv.setTextColor(rightIndex == i ? Color.BLACK : context.getResources().getColor(
                                R.color.hint_gray));
                    }
            }
        });
    }

    /**
     *  构建右侧滚轮选项
     */
    private void buildRightOptions() {
        // For example, with 24 options, leftIndex 5 gives count 7 (options[0] to options[6]),
        // while leftIndex 22 or 23 reaches the cap and takes all 24.
        int count = leftIndex + 2; // 右侧选项截取到左侧索引之后一项
        // The cap also applies when options has fewer entries than leftIndex + 2, so the copy loop
        // never reads past the end.
        if (count >= options.length) {
            count = options.length;
        }
        rightOptions = new String[count];

        for (int i = 0; i < count; i++) {
            rightOptions[i] = options[i];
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
                // Turns both indexes into display strings. The start comes from leftOptions and
                // the end from the prefix of options, which are separate arrays. The listener is
                // called without a null check.
                listener.onRangeSelected(leftOptions[leftIndex], rightOptions[rightIndex]);
                this.dismiss();
                break;
            default:
                break;
        }
    }

    OnRangeSelectedListener listener;

    public void setOnRangeSelectedListener(OnRangeSelectedListener l) {
        listener = l;
    }

    public interface OnRangeSelectedListener {
        void onRangeSelected(String start, String end);
    }

    /**
     * Serves either wheel depending on wheelType, and constructing one replaces that side's label
     * map.
     */
    private class WheelAdapter implements WheelViewAdapter {
        public int wheelType;

        public WheelAdapter(int type) {
            wheelType = type;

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
            // A new label is made for each call with cachedView unused, and it is stored under its
            // index so the change listeners and getItemView can reach it.
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setPadding(DensityUtils.dip2px(context, 8.0F), DensityUtils.dip2px(context, 8.0F),
                    DensityUtils.dip2px(context, 8.0F), DensityUtils.dip2px(context, 8.0F));

            if (wheelType == LEFT_WHEEL) {
                label.setText(leftOptions[index]);
                leftLabels.put(index, label);

                if (index == leftIndex) {
                    label.setTextColor(Color.BLACK);
                }
            } else {
                // Only the current item gets black text here; the others keep the default colour
                // until a change event greys them.
                if (index == rightIndex) {
                    label.setTextColor(Color.BLACK);
                }

                label.setText(rightOptions[index]);
                rightLabels.put(index, label);
            }
            return label;
        }

        @Override
        public View getItemView(int index) {
            // Returns null for an index that getItem has not built.
            return wheelType == LEFT_WHEEL ? leftLabels.get(index) : rightLabels
                    .get(index);
        }

        /**
         * Observers are not tracked; a rebuilt prefix reaches the right wheel through
         * invalidateWheel in the posted refresh.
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
