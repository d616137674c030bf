/*
 * Shows the change-phone-number screen with its title set. Its only action is the back click,
 * which closes the screen.
 */
package com.ixtezo.job.push.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_activity_change_phonenumber)
public class ModifyPhoneNumberActivity extends BaseActivity {

    @ViewById(R.id.title_iv_back)
    ImageView backButton;
    @ViewById(R.id.title_tv_text)
    TextView titleText;

    @Override
    protected void initData() {

    }

    @AfterViews
    void initTitle() {
        titleText.setText("修改手机号");
    }

    /**
     * Only the back button is routed here, so the switch has a single case.
     */
    @Click(R.id.title_iv_back)
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
        }
    }
}
