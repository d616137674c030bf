/*
 * Shows the about page in a WebView: once the views are bound the title is set and the page is
 * loaded, and the back button closes the screen.
 */
package com.ixtezo.job.push.ui;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 关于我们: shows the about page that the config names (aboutUrl).
 */
@EActivity(R.layout.a_activity_about)
public class AppaboutActivity extends BaseActivity {

    @ViewById(R.id.title_iv_back)
    ImageView backButton;
    @ViewById(R.id.title_tv_text)
    TextView titleText;
    @ViewById(R.id.wv_about)
    WebView aboutView;

    @Override
    protected void initData() {

    }

    @AfterViews
    void initViews() {
        titleText.setText("关于我们");
        // The URL is read once, when the views are bound, so a later change to aboutUrl does not
        // reload a screen that is already open.
        aboutView.loadUrl(MyApplication.getInstance().getConfigManager().aboutUrl);
    }

    @Click(R.id.title_iv_back)
    void onBackClick() {
        finish();
    }
}
