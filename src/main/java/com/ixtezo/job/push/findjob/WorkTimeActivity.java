/*
 * Screen where the user types a company name and picks a range of working years, then sends both
 * back to the caller. initViews fills the views from the launch intent's extras. onViewClicked
 * handles cancel, save and opening the year picker. On save the range text is split into start and
 * end years and returned with result code WORK_TIME_RESULT.
 */
package com.ixtezo.job.push.findjob;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.utils.ViewUtil;
import com.ixtezo.job.push.view.dialog.TimeRangePickerDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 插入工作经历 时间选择
 *
 */
@EActivity(R.layout.a_activity_worktime)
public class WorkTimeActivity extends BaseActivity {

    @ViewById(R.id.title_tv_text)
    TextView titleText;

    @ViewById(R.id.title_iv_back)
    ImageView backButton;

    @ViewById(R.id.title_iv_btn_1)
    ImageView rightButton;

    @ViewById(R.id.tv_time_range)
    TextView timeRangeView;

    @ViewById(R.id.et_company_name)
    EditText companyNameInput;

    /**
     * These hold the years last chosen in the picker. Save overwrites both from the displayed
     * range text.
     */
    String startYear;

    String endYear;

    /**
     * Result code passed to setResult when a save succeeds.
     */
    public static final int WORK_TIME_RESULT = 22;

    /**
     * Picker choices, newest first: 20 start years from 2015 to 1996 and 21 end years from 2016 to
     * 1996.
     */
    private static final String[] START_YEARS = {
            "2015", "2014", "2013", "2012", "2011", "2010",
            "2009", "2008", "2007", "2006", "2005", "2004",
            "2003", "2002", "2001", "2000", "1999", "1998", "1997", "1996"};

    private static final String[] END_YEARS = {
            "2016", "2015", "2014", "2013", "2012", "2011",
            "2010", "2009", "2008", "2007", "2006", "2005",
            "2004", "2003", "2002", "2001", "2000", "1999", "1998", "1997", "1996"};

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initViews() {
        titleText.setText("工作经历");
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.mipmap.ic_action_cancel);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.mipmap.ic_action_done);

        // 显示传递过来的数据
        companyNameInput.setText(getIntent().getStringExtra("selecter_company_name"));
        // Pre-fills with extras stored under the same keys that the save path returns, so the
        // fields show what was passed in.
        timeRangeView.setText(getIntent().getStringExtra("selecter_work_time"));
    }

    @Click({R.id.title_iv_back, R.id.title_iv_btn_1, R.id.rl_time_range})
    void onViewClicked(View v) {
        switch (v.getId()) {
            // Cancel finishes without setResult, so the caller gets no data back.
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.title_iv_btn_1:
                // 保存数据
                String companyName = companyNameInput.getText().toString().trim();
                String workTime = timeRangeView.getText().toString().trim();
                // The name is checked before the time. An empty name also shakes the input field.
                if (TextUtils.isEmpty(companyName)) {
                    companyNameInput.startAnimation(ViewUtil.createShakeAnimation(5));
                    ToastUtil.showToast(context, "请输入公司名称");
                } else if (TextUtils.isEmpty(workTime)) {
                    ToastUtil.showToast(context, "请选择工作时间段");
                } else {
                    Intent data = new Intent();
                    data.putExtra("selecter_company_name", companyName);
                    data.putExtra("selecter_work_time", workTime);
                    // For the text the picker writes, "2010-2015" gives startYear "2010"
                    // (characters 0 to 3) and endYear "2015" (index 5 onward).
                    startYear = workTime.substring(0, 4);
                    endYear = workTime.substring(5);
                    data.putExtra("work_time_start", startYear);
                    data.putExtra("work_time_end", endYear);
                    setResult(WORK_TIME_RESULT, data);
                    finish();
                }
                break;
            case R.id.rl_time_range:
                // 显示时间选择框
                TimeRangePickerDialog dialog = new TimeRangePickerDialog(context, 1, 0, START_YEARS, END_YEARS);
                // The listener is attached after show(). It updates both fields and the shown
                // range, so picking 2012 and 2015 displays "2012-2015".
                dialog.show();
                dialog.setOnRangeSelectedListener(new TimeRangePickerDialog.OnRangeSelectedListener() {

                    @Override
                    public void onRangeSelected(String startYear, String endYear) {
                        WorkTimeActivity.this.startYear = startYear;
                        WorkTimeActivity.this.endYear = endYear;
                        timeRangeView.setText(startYear + "-" + endYear);
                    }
                });
                break;
            default:
                break;
        }
    }
}
