/*
 * Drives the account screens under Robolectric as a user would, typing into fields and clicking
 * buttons. It then checks toasts, dialogs, the next started activity, saved preferences and
 * MyApplication's static state. Each test starts with a fresh backend handle, cleared login state
 * and app state 0. Replies that arrive later are waited for through Backend.await.
 */
package com.ixtezo.job.push;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtezo.job.push.boss.BossEditInfo_;
import com.ixtezo.job.push.findjob.PersonInfoActivity_;
import com.ixtezo.job.push.ui.JobMainActivity_;
import com.ixtezo.job.push.ui.LoginActivity_;
import com.ixtezo.job.push.ui.RegisterActivity_;
import com.ixtezo.job.push.ui.SelectVersionActivity_;
import com.ixtezo.job.push.ui.StartActivity_;
import com.ixtezo.job.push.ui.ChangeMobielActivity_;
import com.ixtezo.job.push.utils.EncryptUtils;
import com.ixtezo.job.push.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register and log in, as a user does it on the account screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Static so the static helpers can add users and read the server's records.
     */
    static StubServer server;

    @Before
    public void backend() throws Exception {
        server = Backend.get();
        MyApplication.getInstance().clearLoginState();
        MyApplication.setAppState(0);
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Reads the toast's view as a TextView. Null when no toast has been shown.
        return t == null ? null : ((TextView) t.getView()).getText().toString();
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a SweetAlertDialog that is still showing counts, so an earlier dismissed dialog
        // yields null.
        return d instanceof SweetAlertDialog && d.isShowing() ? ((SweetAlertDialog) d).getContentText() : null;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits for the next screen the activity starts, running its delayed posts. */
    static String nextScreen(final Activity a) throws Exception {
        final Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand back the intent it found while polling. The
        // condition holds once some activity has been started.
        Backend.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    static StubServer.UserRecord user(String phone, String password) {
        // The user is added with the password passed through EncryptUtils.encrypt, not in plain
        // text.
        return server.addUser(phone, EncryptUtils.encrypt(password));
    }

    /** Logs in on the login screen with the given role button and returns the screen it goes on to. */
    static String login(String phone, String password, int roleButton) throws Exception {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        click(login, roleButton);
        return nextScreen(login);
    }

    @Test
    public void registerSendsCodeThenRegistersAndGoesOnToChooseTheRole() throws Exception {
        RegisterActivity_ reg = Robolectric.buildActivity(RegisterActivity_.class).setup().get();
        // A seven-digit number is refused at once, so the toast is checked without waiting.
        type(reg, R.id.et_phone, "1380000");
        click(reg, R.id.tv_send_code);
        assertEquals("手机号码格式不正确", toast());

        type(reg, R.id.et_phone, "13811112222");
        click(reg, R.id.tv_send_code);
        Backend.await(() -> "发送验证码成功,请留意查收".equals(toast()));
        String code = server.lastCode("13811112222");

        type(reg, R.id.et_password, "secret1");
        click(reg, R.id.tv_register);
        assertEquals("验证码不能为空", toast());

        // Picks a code sure to differ from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        type(reg, R.id.et_confirmation_code, "000000".equals(code) ? "111111" : "000000");
        click(reg, R.id.tv_register);
        Backend.await(() -> "验证码错误".equals(dialogText()));

        type(reg, R.id.et_confirmation_code, code);
        click(reg, R.id.tv_register);
        // Registration saves the phone and the plain password in preferences, which the start
        // screen later uses to log in.
        assertEquals(SelectVersionActivity_.class.getName(), nextScreen(reg));
        assertEquals("13811112222", SpUtils.getString(reg, "last_phonenumber"));
        assertEquals("secret1", SpUtils.getString(reg, "last_password"));
        assertNotNull(server.usersByPhone.get("13811112222"));
    }

    @Test
    public void loginRoutesEachRoleByTheProfileItGetsBack() throws Exception {
        StubServer.UserRecord u = user("13822220001", "pw1");
        // A geek with an empty profile goes to the profile screen. networkType is expected to hold
        // the user's id, and serverUrl a key of a live server session.
        assertEquals(PersonInfoActivity_.class.getName(), login("13822220001", "pw1", R.id.ll_binc_geek));
        assertEquals(u.id, MyApplication.networkType);
        assertEquals(1, MyApplication.getAppState());
        assertNotNull(server.sessions.get(MyApplication.serverUrl));
        assertEquals(1, SpUtils.getInt(RuntimeEnvironment.getApplication(), "version"));

        // Filling in name, degree, weixin, work time and a resume count is enough for the same
        // login to reach the main screen.
        u.geek.name = "Li";
        u.geek.degree = 3;
        u.geek.weixin = "li";
        u.geek.workTime = 2;
        u.geek.count.put("resume", 1);
        assertEquals(JobMainActivity_.class.getName(), login("13822220001", "pw1", R.id.ll_binc_geek));
        assertTrue(MyApplication.isLoggedIn);
        assertEquals(1, MyApplication.getInstance().getCount(u.id).getResume());

        // The same account as boss without company details goes to BossEditInfo_. Once scale and a
        // job are set, it reaches the main screen, with the job id as push alias and its fnId as
        // push tag.
        assertEquals(BossEditInfo_.class.getName(), login("13822220001", "pw1", R.id.ll_binc_boss));
        assertEquals(2, MyApplication.getAppState());
        u.boss.scale = 2;
        u.boss.jobs.add(StubServer.map("jobId", 501, "fnId", 7));
        assertEquals(JobMainActivity_.class.getName(), login("13822220001", "pw1", R.id.ll_binc_boss));
        assertEquals("[501]", MyApplication.pushAliases.toString());
        assertEquals("[7]", MyApplication.pushTags.toString());
        assertTrue(MyApplication.isDebug);
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheBackendsRefusal() throws Exception {
        user("13822220002", "right");
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        // An empty phone is refused by a toast. A wrong password instead reaches the backend, its
        // refusal shows in a dialog, and no session key is stored.
        type(login, R.id.et_phone, "");
        click(login, R.id.ll_binc_geek);
        assertEquals("手机号码不能为空", toast());
        type(login, R.id.et_phone, "13822220002");
        type(login, R.id.et_password, "wrong");
        click(login, R.id.ll_binc_boss);
        Backend.await(() -> dialogText() != null && dialogText().contains("密码错误"));
        assertNull(MyApplication.serverUrl);
    }
    @Test
    public void autoLoginAtStartTakesTheSameRouteAndEntersOfflineWithoutNetwork() throws Exception {
        StubServer.UserRecord u = user("13822220003", "auto");
        u.boss.scale = 1;
        android.content.Context app = RuntimeEnvironment.getApplication();
        // A saved phone, password and version 2 make StartActivity log in without typing, ending
        // on the main screen and storing the boss user id.
        SpUtils.putString(app, "last_phonenumber", "13822220003");
        SpUtils.putString(app, "last_password", "auto");
        SpUtils.putInt(app, "version", 2);
        StartActivity_ start = Robolectric.buildActivity(StartActivity_.class).setup().get();
        assertEquals(JobMainActivity_.class.getName(), nextScreen(start));
        assertEquals(u.id, SpUtils.getInt(app, "auto_login_userid_boss"));
        assertEquals(2, MyApplication.getAppState());

        MyApplication.getInstance().clearLoginState();
        // With login pointed at a local address on port 1 and no active network, start still opens
        // the main screen with the cached user id and records the offline entry in preferences.
        MyApplication.getInstance().getConfigManager().loginUrl = "http://127.0.0.1:1/user/login";
        shadowOf((ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start = Robolectric.buildActivity(StartActivity_.class).setup().get();
        assertEquals(JobMainActivity_.class.getName(), nextScreen(start));
        assertEquals(u.id, MyApplication.networkType);
        assertEquals(10242048, SpUtils.getInt(app, "sp_is_not_notwork_enter"));
    }

    @Test
    public void anExpiredTokenLogsInAgainSilently() throws Exception {
        user("13822220004", "pw4");
        login("13822220004", "pw4", R.id.ll_binc_geek);
        String old = MyApplication.serverUrl;
        // Once the server expires the token, the next request from ChangeMobielActivity must log
        // in again by itself, replacing serverUrl with a session that has not expired.
        server.expireToken(old);
        ChangeMobielActivity_ change = Robolectric.buildActivity(ChangeMobielActivity_.class).setup().get();
        type(change, R.id.et_phone, "13822229999");
        type(change, R.id.et_confirmation_code, "123456");
        click(change, R.id.tv_confirm);
        Backend.await(() -> !old.equals(MyApplication.serverUrl));
        assertTrue(server.sessions.get(MyApplication.serverUrl).expiresAt > System.currentTimeMillis());
    }
}
