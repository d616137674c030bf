/*
 * Tests cover the job seeker's profile: completing it after the first login, uploading a built-in
 * avatar, and editing an existing profile. Each test starts logged out against the shared stub
 * backend. Text fields are filled through the latest dialog's input box. Results are checked on
 * the server's user record and in the app's cached profile. `chooseAvatar` runs the avatar picker
 * activity for a result and hands its answer back to the screen that asked.
 */
package com.ixtezo.job.push;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtezo.job.push.findjob.EditGeekInfoActivity_;
import com.ixtezo.job.push.findjob.PersonInfoActivity_;
import com.ixtezo.job.push.findjob.SelectorAvatarDialogActivity_;
import com.ixtezo.job.push.ui.JobMainActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;

import javax.imageio.ImageIO;

import stub.server.StubServer;

import static com.ixtezo.job.push.AccountTest.click;
import static com.ixtezo.job.push.AccountTest.login;
import static com.ixtezo.job.push.AccountTest.nextScreen;
import static com.ixtezo.job.push.AccountTest.toast;
import static com.ixtezo.job.push.AccountTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The job seeker's profile: completing it after the first login, and the avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private StubServer server;

    @Before
    public void backend() throws Exception {
        server = Backend.get();
        AccountTest.server = server;
        // The logged-in profile is kept by the application across tests, so each test starts
        // without it.
        MyApplication.getInstance().clearLoginState();
    }

    private static void input(String text) {
        // Each field row opens a dialog, so the latest dialog is the one to fill and confirm.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_input)).setText(text);
        d.findViewById(R.id.title_iv_btn_1).performClick();
    }

    @Test
    public void completingTheProfileSavesItAndOpensTheMainScreen() throws Exception {
        StubServer.UserRecord u = user("13866660001", "pw");
        // A user with an empty profile lands on the profile-completion screen after login.
        assertEquals(PersonInfoActivity_.class.getName(), login("13866660001", "pw", R.id.ll_binc_geek));
        PersonInfoActivity_ info = Robolectric.buildActivity(PersonInfoActivity_.class).setup().get();
        click(info, R.id.tv_save);
        // Saving with fields missing only shows a toast and stays on the screen.
        assertEquals("请填写完整资料再上传", toast());

        click(info, R.id.rl_name);
        input("王小明");
        click(info, R.id.rl_weixin);
        input("wx2024");
        click(info, R.id.rl_work_year);
        ListView years = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_filter);
        // There is no view, and position and id are both 1, which picks the second entry of the
        // work-year list.
        years.performItemClick(null, 1, 1);
        click(info, R.id.rl_degree);
        // Confirming the degree dialog without changes accepts whatever it preselects.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ok).performClick();
        click(info, R.id.tv_gender_male);
        click(info, R.id.tv_save);
        assertEquals(JobMainActivity_.class.getName(), nextScreen(info));
        assertEquals("王小明", u.geek.name);
        assertEquals("wx2024", u.geek.weixin);
        // Tapping male stores sex 1. The edit test shows that female stores 2.
        assertEquals(1, u.geek.sex);
        // Only non-zero is checked, because the chosen year and degree values depend on the dialog
        // lists.
        assertTrue(u.geek.workTime != 0 && u.geek.degree != 0);
        assertEquals("王小明", MyApplication.getInstance().userProfile.getNickName());
    }

    @Test
    public void aBuiltInAvatarIsUploadedAndServedAtTheAvatarAddress() throws Exception {
        StubServer.UserRecord u = user("13866660002", "pw");
        login("13866660002", "pw", R.id.ll_binc_geek);
        PersonInfoActivity_ info = Robolectric.buildActivity(PersonInfoActivity_.class).setup().get();
        chooseAvatar(info, R.id.iv_avatar, 2);
        Backend.await(() -> "上传头像成功".equals(toast()));
        // The avatar address is the base URL, then the user id modulo 10000, then the id plus
        // .jpg. For example, id 123456 gives /3456/123456.jpg.
        String url = MyApplication.getInstance().getConfigManager().avatarBaseUrl + "/" + u.id % 10000 + "/" + u.id + ".jpg";
        // the picture served is the one chosen (avatar_11's colour)
        assertEquals(0xFF5C6BC0, ImageIO.read(new URL(url)).getRGB(0, 0));
    }

    /** Chooses the built-in avatar at the grid position on the picker the screen's row opens, and hands it back. */
    static void chooseAvatar(Activity screen, int row, int position) {
        click(screen, row);
        // The row starts the avatar picker for a result, and its request is kept so the answer can
        // be routed back.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        SelectorAvatarDialogActivity_ picker = Robolectric.buildActivity(SelectorAvatarDialogActivity_.class, pick.intent).setup().get();
        // This button switches the picker to its grid of built-in avatars.
        click(picker, R.id.tv_open_default);
        ((GridView) picker.findViewById(R.id.gv_default_avatar)).performItemClick(null, position, position);
        // The picker's result code and intent are passed to the screen as if the picker had
        // returned.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void editingTheProfileSendsTheChangesAndReturnsOk() throws Exception {
        StubServer.UserRecord u = user("13866660003", "pw");
        u.geek.name = "张三";
        u.geek.weixin = "zs";
        u.geek.degree = 8;
        u.geek.workTime = 13;
        u.geek.sex = 1;
        login("13866660003", "pw", R.id.ll_binc_geek);
        EditGeekInfoActivity_ edit = Robolectric.buildActivity(EditGeekInfoActivity_.class).setup().get();
        assertEquals("张三", ((TextView) edit.findViewById(R.id.tv_name)).getText().toString());
        click(edit, R.id.rl_name);
        input("张三丰");
        click(edit, R.id.tv_gender_female);
        click(edit, R.id.tv_confirm);
        // The screen finishes only after the server has taken the changes, so the test waits for
        // that.
        Backend.await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("张三丰", u.geek.name);
        assertEquals(2, u.geek.sex);
        // Fields left untouched must be sent unchanged and not reset.
        assertEquals(8, u.geek.degree);
        assertEquals(13, u.geek.workTime);
    }
}
