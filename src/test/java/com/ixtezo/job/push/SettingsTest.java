/*
 * Drives the settings screen and the screens its rows open under Robolectric, against a shared
 * stub backend. Each test builds activities directly, acts through the click and type helpers
 * imported from AccountTest, and checks outcomes in three places: the next started activity, the
 * last toast, and the stub server's user records. It also checks the saved preferences and
 * MyApplication's static state. Before each test the stub is shared with AccountTest and the login
 * state is cleared, so every test starts logged out; tests that need a session create a user and
 * log in first.
 */
package com.ixtezo.job.push;

import android.content.Context;
import android.content.Intent;

import com.ixtezo.job.push.boss.BossEditInfo_;
import com.ixtezo.job.push.ui.AppaboutActivity_;
import com.ixtezo.job.push.ui.ChangeMobielActivity_;
import com.ixtezo.job.push.ui.LoginActivity_;
import com.ixtezo.job.push.ui.ModifyPassWordActivity_;
import com.ixtezo.job.push.ui.ResetPassWordActivity_;
import com.ixtezo.job.push.ui.SelectVersionActivity_;
import com.ixtezo.job.push.ui.SettingActivity_;
import com.ixtezo.job.push.utils.EncryptUtils;
import com.ixtezo.job.push.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

import static com.ixtezo.job.push.AccountTest.click;
import static com.ixtezo.job.push.AccountTest.login;
import static com.ixtezo.job.push.AccountTest.nextScreen;
import static com.ixtezo.job.push.AccountTest.toast;
import static com.ixtezo.job.push.AccountTest.type;
import static com.ixtezo.job.push.AccountTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen and what its rows lead to: identity, logout, passwords, phone number, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void backend() throws Exception {
        // AccountTest.server is set to this same instance so that AccountTest and this class point
        // at one stub when creating users and reading codes.
        server = Backend.get();
        AccountTest.server = server;
        MyApplication.getInstance().clearLoginState();
    }

    @Test
    public void switchingIdentityLogsInUnderTheOtherRoleAndLogoutClearsTheLogin() throws Exception {
        user("13855550001", "pw");
        login("13855550001", "pw", R.id.ll_binc_geek);
        SettingActivity_ settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        click(settings, R.id.rl_change_identity);
        Intent next = shadowOf(settings).getNextStartedActivity();
        // The identity row hands the chooser the current role as the "version" extra; after
        // logging in through ll_binc_geek it is 1.
        assertEquals(1, next.getIntExtra("version", 0));
        SelectVersionActivity_ select = Robolectric.buildActivity(SelectVersionActivity_.class, next).setup().get();
        click(select, R.id.ll_binc_boss);
        assertEquals(BossEditInfo_.class.getName(), nextScreen(select));
        // Choosing ll_binc_boss moves the app state to 2 and opens BossEditInfo_ rather than
        // returning to settings.
        assertEquals(2, MyApplication.getAppState());

        // A fresh settings activity is built because the first one has already started the
        // chooser.
        settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        click(settings, R.id.rl_logout);
        assertEquals(LoginActivity_.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Logout must reset three things at once: the server URL, the in-memory app state and the
        // "version" preference all go back to their empty values.
        assertNull(MyApplication.serverUrl);
        assertEquals(0, MyApplication.getAppState());
        assertEquals(0, SpUtils.getInt(app, "version"));
    }

    @Test
    public void resetPasswordWithTheCodeReplacesTheOldOne() throws Exception {
        StubServer.UserRecord u = user("13855550002", "old");
        ResetPassWordActivity_ reset = Robolectric.buildActivity(ResetPassWordActivity_.class).setup().get();
        type(reset, R.id.et_phone, "13855550002");
        click(reset, R.id.tv_send_code);
        // Sending a code goes through the backend, so the test waits for the success toast instead
        // of asserting straight away.
        Backend.await(() -> "发送验证码成功,请留意查收".equals(toast()));
        type(reset, R.id.et_password, "new");
        click(reset, R.id.tv_confirm);
        // This is asserted with no await, so a missing code is rejected before any request is
        // made.
        assertEquals("请填写验证码", toast());
        type(reset, R.id.et_confirmation_code, server.lastCode("13855550002"));
        click(reset, R.id.tv_confirm);
        Backend.await(() -> "修改密码成功".equals(toast()));
        // The stub stores the password in encrypted form, while the "last_password" preference
        // keeps the plain text.
        assertEquals(EncryptUtils.encrypt("new"), u.password);
        assertEquals("new", SpUtils.getString(app, "last_password"));
    }

    @Test
    public void changePasswordChecksOldNewAndConfirmationBeforeAskingTheBackend() throws Exception {
        StubServer.UserRecord u = user("13855550003", "one");
        login("13855550003", "one", R.id.ll_binc_geek);
        ModifyPassWordActivity_ modify = Robolectric.buildActivity(ModifyPassWordActivity_.class).setup().get();
        // Each row holds old, new, confirmation and the expected toast: a wrong old password, a
        // new password equal to the old one, and a mismatched confirmation.
        String[][] cases = {{"two", "x", "x", "输入的旧密码错误"}, {"one", "one", "one", "新密码和旧密码一样"},
                {"one", "two", "three", "两次密码输入不一致..."}};
        for (String[] c : cases) {
            type(modify, R.id.et_old, c[0]);
            type(modify, R.id.et_new, c[1]);
            type(modify, R.id.et_new_confirm, c[2]);
            click(modify, R.id.tv_save);
            // No await here, so each rejection has to appear without a backend round trip.
            assertEquals(c[3], toast());
        }
        type(modify, R.id.et_old, "one");
        type(modify, R.id.et_new, "two");
        type(modify, R.id.et_new_confirm, "two");
        click(modify, R.id.tv_save);
        Backend.await(() -> "修改密码成功".equals(toast()));
        assertEquals(EncryptUtils.encrypt("two"), u.password);
        assertEquals("two", SpUtils.getString(app, "last_password"));
    }

    @Test
    public void changePhoneChecksTheNewNumberSendsACodeAndConfirms() throws Exception {
        StubServer.UserRecord u = user("13855550004", "pw");
        // A second account makes 13855550005 already taken, so the first code request for it must
        // fail.
        user("13855550005", "pw");
        login("13855550004", "pw", R.id.ll_binc_boss);
        SettingActivity_ settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        click(settings, R.id.rl_change_phone);
        ChangeMobielActivity_ change = Robolectric.buildActivity(ChangeMobielActivity_.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The current number is shown masked: 13855550004 keeps its first three and last four
        // digits, giving 138****0004.
        assertEquals("138****0004", ((android.widget.TextView) change.findViewById(R.id.tv_my_phone)).getText().toString());
        type(change, R.id.et_phone, "13855550005");
        click(change, R.id.tv_send_code);
        Backend.await(() -> "手机号已注册职通".equals(toast()));
        type(change, R.id.et_phone, "13855550006");
        click(change, R.id.tv_send_code);
        Backend.await(() -> "发送验证码成功,请留意查收".equals(toast()));
        type(change, R.id.et_confirmation_code, server.lastCode("13855550006"));
        click(change, R.id.tv_confirm);
        Backend.await(() -> "修改手机号成功".equals(toast()));
        // A successful change must update three copies of the number: the stub's record, the
        // "last_phonenumber" preference and the in-memory user profile.
        assertEquals("13855550006", u.phone);
        assertEquals("13855550006", SpUtils.getString(app, "last_phonenumber"));
        assertEquals("13855550006", MyApplication.getInstance().userProfile.getTelephone());
    }

    @Test
    public void settingsRowsOpenTheirScreens() throws Exception {
        SettingActivity_ settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        // rows and screens are parallel arrays, so index i pairs each row with the activity it
        // must start.
        int[] rows = {R.id.rl_about_us, R.id.rl_change_password, R.id.rl_change_mobile};
        Class<?>[] screens = {AppaboutActivity_.class, ModifyPassWordActivity_.class, ResetPassWordActivity_.class};
        for (int i = 0; i < rows.length; i++) {
            click(settings, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
        click(settings, R.id.rl_notify_setting);
        // The notification row starts no screen and only shows a not-yet-available toast.
        assertEquals("此功能待开发", toast());
        AppaboutActivity_ about = Robolectric.buildActivity(AppaboutActivity_.class).setup().get();
        String url = shadowOf((android.webkit.WebView) about.findViewById(R.id.wv_about)).getLastLoadedUrl();
        assertEquals(MyApplication.getInstance().getConfigManager().aboutUrl, url);
        // The page is fetched for real from the about URL; the "\A" delimiter makes the Scanner
        // return the whole body as a single token.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h1>关于我们</h1>"));
        }
        assertTrue(about.findViewById(R.id.title_tv_text) != null);
    }
}
