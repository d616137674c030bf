/*
 * Settings screen whose rows open other screens, show a toast, or change the login session. The
 * change-identity row hands the stored phone number, password and current app state to
 * SelectVersionActivity so the user can log in again under the other role, and then closes this
 * screen. Logout resets the stored and in-memory state, returns to the login screen and broadcasts
 * the logout.
 */
package com.ixtezo.job.push.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.model.cache.LoginManager;
import com.ixtezo.job.push.utils.SpUtils;
import com.ixtezo.job.push.utils.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_activity_general_setting)
public class SettingActivity extends BaseActivity {


    @ViewById(R.id.title_iv_back)
    ImageView backButton;
    @ViewById(R.id.title_tv_text)
    TextView titleText;

    @ViewById(R.id.rl_notify_setting)
    RelativeLayout notifySettingLayout;
    @ViewById(R.id.rl_change_mobile)
    RelativeLayout changeMobileLayout;
    @ViewById(R.id.rl_change_password)
    RelativeLayout changePasswordLayout;
    @ViewById(R.id.rl_version_update)
    RelativeLayout versionUpdateLayout;
    @ViewById(R.id.rl_contact_secretary)
    RelativeLayout contactSecretaryLayout;
    @ViewById(R.id.rl_about_us)
    RelativeLayout aboutUsLayout;
    @ViewById(R.id.rl_change_identity)
    RelativeLayout changeIdentityLayout;
    @ViewById(R.id.rl_logout)
    RelativeLayout logoutLayout;
    @ViewById(R.id.rl_change_phone)
    RelativeLayout changePhoneLayout;


    /**
     * Left empty; the title is set in initViews once the views are bound.
     */
    @Override
    protected void initData() {

    }

    @AfterViews
    void initViews() {
        titleText.setText("设置");
    }

    /**
     * One handler for all ten ids, dispatched on the id of the clicked view. Three rows only show
     * the same toast.
     */
    @Click({R.id.title_iv_back, R.id.rl_change_phone ,R.id.rl_notify_setting, R.id.rl_change_mobile, R.id.rl_change_password, R.id.rl_version_update, R.id.rl_contact_secretary, R.id.rl_about_us, R.id.rl_change_identity, R.id.rl_logout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;

            case R.id.rl_notify_setting:
                ToastUtil.showToast(mContext, "此功能待开发");
                break;

            case R.id.rl_change_mobile:
                ResetPassWordActivity_.intent(mContext).start();
                break;

            case R.id.rl_change_password:
                ModifyPassWordActivity_.intent(mContext).start();
                break;

            case R.id.rl_change_phone:
                ChangeMobielActivity_.intent(mContext).start();
                break;


            case R.id.rl_version_update:
                ToastUtil.showToast(mContext, "此功能待开发");
                break;

            case R.id.rl_contact_secretary:
                ToastUtil.showToast(mContext, "此功能待开发");
                break;

            case R.id.rl_about_us: {
                AppaboutActivity_.intent(mContext).start();
                break;
            }

            case R.id.rl_change_identity: {
                // 跳转到版本选择
                Intent intent = SelectVersionActivity_.intent(mContext).get();
                // These extra keys match what SelectVersionActivity.initData reads. "version"
                // carries the current app state, e.g. 1 after a geek login, so tapping the geek
                // role there just closes that screen.
                intent.putExtra("last_phonenumber", SpUtils.get(mContext, "last_phonenumber"));
                intent.putExtra("last_password", SpUtils.get(mContext, "last_password"));
                intent.putExtra("version", MyApplication.getAppState());
                startActivity(intent);
                // Finishing here means backing out of role selection does not return to this
                // screen.
                finish();
                break;
            }
            case R.id.rl_logout: {
                // Same reset as the exit button in SelectVersionActivity, followed by
                // LoginManager.broadcastLogout from the cache package and finishing this screen.
                SpUtils.put(mContext, "version", 0);
                MyApplication.isLoggedIn = false;
                MyApplication.getInstance().clearLoginState();

                MyApplication.setAppState(0);
                Intent intent = new Intent(this, LoginActivity_.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                Activity activity = MyApplication.getInstance().getLastActivity();
                if (null != activity) {
                    activity.finish();
                }

                LoginManager.broadcastLogout(mContext);

                finish();
                break;
            }
        }
    }
}
