/*
 * Lets the user share the app. Once the views are bound the title is set. The back button closes
 * the screen, and the share button opens a ShareDialog with the current role and the text that
 * tv_share_text shows at that moment.
 */
package com.ixtezo.job.push.ui;

import android.view.View;
import android.widget.TextView;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.view.dialog.ShareDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 分享给朋友: the missions' "share the app" task. The share dialog reports a finished share as the
 * role's share task.
 */
@EActivity(R.layout.a_activity_app_share)
public class AppShareActivity extends BaseActivity {

    @ViewById(R.id.title_tv_text)
    TextView titleText;

    @ViewById(R.id.tv_share_text)
    TextView shareText;

    @Override
    protected void initData() {
    }

    @AfterViews
    void initViews() {
        titleText.setText("分享给朋友");
    }

    @Click({R.id.title_iv_back, R.id.tv_share})
    void onViewClicked(View view) {
        if (view.getId() == R.id.title_iv_back) {
            finish();
        } else {
            // The text is read at click time, so whatever tv_share_text shows then is what the
            // dialog shares.
            new ShareDialog(this, MyApplication.getAppState(), shareText.getText().toString()).show();
        }
    }
}
