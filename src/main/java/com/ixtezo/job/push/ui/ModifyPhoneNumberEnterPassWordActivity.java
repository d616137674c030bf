/*
 * Asks for the password before a phone number change. The back click closes the screen. The
 * confirm click opens ModifyPhoneNumberActivity_ without reading passwordInput, and this screen
 * stays on the back stack.
 */
package com.ixtezo.job.push.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_activity_enter_password)
public class ModifyPhoneNumberEnterPassWordActivity extends BaseActivity {

    @ViewById(R.id.title_iv_back)
    ImageView backButton;
    @ViewById(R.id.title_tv_text)
    TextView titleText;
    @ViewById(R.id.tv_phone)
    TextView phoneText;
    @ViewById(R.id.et_password)
    EditText passwordInput;
    @ViewById(R.id.tv_confirm)
    TextView confirmButton;

    @Override
    protected void initData() {

    }

    @AfterViews
    void initTitle() {
        titleText.setText("输入密码");
    }

    /**
     * Both views share this handler, and the branch is picked by the clicked view's id.
     */
    @Click({R.id.title_iv_back, R.id.tv_confirm})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Starts the subclass through its builder so that its views are bound; the typed
                // password is not passed along.
                ModifyPhoneNumberActivity_.intent(context).start();
                break;
        }
    }
}
