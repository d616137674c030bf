/*
 * Edits an expected salary either as an unlimited flag or as a min-max range picked from fixed
 * tables in thousands. A switch sets isUnlimited, hides the range row when on, and is saved to and
 * restored from preferences. Picking a range in SalaryPickerDialog stores integer min and max
 * values and shows their labels. The done button returns the choice with result code 109, or
 * finishes without a result when the switch is off and no range was picked.
 */
package com.ixtezo.job.push.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.utils.SpUtils;
import com.ixtezo.job.push.view.SwitchButton;
import com.ixtezo.job.push.view.dialog.SalaryPickerDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_activity_salaryedit)
public class SalaryEditActivity extends BaseActivity {

    @ViewById(R.id.title_tv_text)
    TextView titleText;
    @ViewById(R.id.title_iv_back)
    ImageView backButton;
    @ViewById(R.id.title_iv_btn_1)
    ImageView doneButton;

    @ViewById(R.id.rl_salary_range)
    RelativeLayout rangeLayout;


    @ViewById(R.id.sb_isDiy)
    SwitchButton diySwitch;
    @ViewById(R.id.tv_salary_range)
    TextView salaryRangeText;

    /**
     * Passed to setResult only from the done button; back finishes without setting a result.
     */
    public static final int RESULT_CODE_SALARY = 109;
    /**
     * Zero until a range is picked, which the done handler reads as nothing chosen; every table
     * value is at least 1.
     */
    int minSalary;
    int maxSalary;
    /**
     * Parallel tables: index 9 gives label 10k and value 10 in both pairs, and the max pair
     * continues past 20 up to 90.
     */
    String[] minLabels = {"1k", "2k", "3k", "4k", "5k", "6k", "7k", "8k", "9k", "10k", "12k", "15k", "20k"};
    String[] minValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "12", "15", "20"};
    String[] maxLabels = {"1k", "2k", "3k", "4k", "5k", "6k", "7k", "8k", "9k", "10k", "12k", "15k", "20k", "30k", "40k", "50k", "60k", "70k", "80k", "90k"};
    String[] maxValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "12", "15", "20", "30", "40", "50", "60", "70", "80", "90"};
    boolean isUnlimited = true;

    @AfterViews
    void initViews() {
        titleText.setText("期望薪资");
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.mipmap.ic_action_cancel);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setImageResource(R.mipmap.ic_action_done);
        // The key is suffixed with MyApplication.networkType, so each value of it keeps its own
        // saved switch state.
        diySwitch.setChecked(SpUtils.getBoolean(context, "sp_is_mianyi" + MyApplication.networkType, false));
        // The flag follows the restored switch state until the user toggles it
        isUnlimited = diySwitch.isChecked();
        if (diySwitch.isChecked()) {
            rangeLayout.setVisibility(View.GONE);
        } else {
            rangeLayout.setVisibility(View.VISIBLE);
        }
        // Each toggle is saved at once, so the state persists even when the screen is left with
        // back.
        diySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                isUnlimited = b;
                SpUtils.putBoolean(context, "sp_is_mianyi" + MyApplication.networkType, isUnlimited);
                rangeLayout.setVisibility(b ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Click(value = {R.id.title_iv_back, R.id.title_iv_btn_1, R.id.rl_salary_range})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.title_iv_btn_1:
                Intent intent = new Intent();

                // Unlimited wins even over a range picked earlier, and it returns only is_mianyi,
                // without salary_min or salary_max.
                if (isUnlimited) {
                    intent.putExtra("is_mianyi", true);
                } else if (minSalary == 0) {
                    finish();
                    break;
                } else {
                    intent.putExtra("is_mianyi", false);
                    intent.putExtra("salary_max", maxSalary);
                    intent.putExtra("salary_min", minSalary);
                }
                setResult(RESULT_CODE_SALARY, intent);
                finish();
                break;
            case R.id.rl_salary_range:
                final SalaryPickerDialog s = new SalaryPickerDialog(context, 1, 0, minLabels, maxLabels);
                s.show();
                s.setOnRangeSelectListener(new SalaryPickerDialog.OnRangeSelectListener() {
                    @Override
                    public void onRangeSelect(int minIndex, int maxIndex) {
                        // The reported indices are used on both the label and value tables. For
                        // example, minIndex 10 and maxIndex 14 give minSalary 12, maxSalary 40 and
                        // the text 12k-40k.
                        minSalary = Integer.parseInt(minValues[minIndex]);
                        maxSalary = Integer.parseInt(maxValues[maxIndex]);
                        salaryRangeText.setText(minLabels[minIndex] + "-" + maxLabels[maxIndex]);
                    }
                });
                break;
        }
    }

}
