/*
 * Screen for the a_activity_quick_dating layout whose only action is finishing when the title back
 * icon is tapped; initData does nothing.
 */
package com.ixtezo.job.push.ui;

import android.view.View;
import android.widget.ImageView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_activity_quick_dating)
public class QuickDatingActivity extends BaseActivity {

    @ViewById(R.id.title_iv_back)
    ImageView backIcon;

    @Click(R.id.title_iv_back)
    void onBackClick(View view) {
        // The id check means only title_iv_back finishes the screen.
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {


    }

}
