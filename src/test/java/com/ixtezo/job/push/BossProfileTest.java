package com.ixtezo.job.push;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.ixtezo.job.push.boss.BossEditInfo_;
import com.ixtezo.job.push.ui.JobMainActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

import stub.server.StubServer;

import static com.ixtezo.job.push.AccountTest.click;
import static com.ixtezo.job.push.AccountTest.login;
import static com.ixtezo.job.push.AccountTest.nextScreen;
import static com.ixtezo.job.push.AccountTest.toast;
import static com.ixtezo.job.push.AccountTest.user;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The employer's and the company's profile, filled in after an employer's first login. */
@RunWith(RobolectricTestRunner.class)
public class BossProfileTest {

    /**
     * Opens the edit dialog behind a profile row, types the text into its input and presses the
     * dialog's confirm button; it takes the latest dialog, so it relies on the row click having
     * just shown one.
     */
    private static void input(BossEditInfo_ edit, int row, String text) {
        click(edit, row);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_input)).setText(text);
        d.findViewById(R.id.title_iv_btn_1).performClick();
    }

    @Test
    public void anEmployerWithoutCompanyFillsItInAndGoesOnToTheMainScreen() throws Exception {
        // AccountTest's helpers (user, login, toast) read AccountTest.server, so it is pointed at
        // the shared stub before any of them run.
        AccountTest.server = Backend.get();
        // Clears a login left by an earlier test, so the login screen is really used and routes by
        // the stubbed account's state.
        MyApplication.getInstance().clearLoginState();
        StubServer.UserRecord u = user("13877770001", "pw");
        // A fresh employer account without a company is sent to the profile editor rather than the
        // main screen; login returns the class name of the next screen.
        assertEquals(BossEditInfo_.class.getName(), login("13877770001", "pw", R.id.ll_binc_boss));
        BossEditInfo_ edit = Robolectric.buildActivity(BossEditInfo_.class).setup().get();
        // Picks picture 5 in the avatar chooser; the upload reply arrives off the main thread, so
        // the next line waits for the upload-succeeded toast.
        ProfileTest.chooseAvatar(edit, R.id.rl_avatar, 5);
        Backend.await(() -> "上传头像成功".equals(toast()));
        // an employer's avatar is kept under the user id less one; avatar_14's colour
        assertEquals(0xFF9CCC65, ImageIO.read(new ByteArrayInputStream(AccountTest.server.avatars.get(u.id - 1))).getRGB(0, 0));
        // Seven text rows are filled here, in the same order as the stored fields compared after
        // saving.
        input(edit, R.id.rl_name, "陈经理");
        input(edit, R.id.rl_set_wechat, "chen88");
        input(edit, R.id.rl_company_position, "人事经理");
        input(edit, R.id.rl_advantage_title, "做好用的软件");
        input(edit, R.id.rl_company_name, "好软");
        input(edit, R.id.rl_company_fullname, "好软科技有限公司");
        input(edit, R.id.rl_company_address, "上海市徐汇区");
        click(edit, R.id.tv_save);
        // Saving with only text rows filled is refused with a toast asking for complete data,
        // because scale and keywords are still empty.
        assertEquals("请填写完整资料,再点击上传", toast());

        click(edit, R.id.rl_company_scale);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_filter)).performItemClick(null, 2, 2);
        click(edit, R.id.rl_advantage_keywords);
        Dialog tags = ShadowDialog.getLatestDialog();
        ViewGroup flow = (ViewGroup) tags.findViewById(R.id.id_flowlayout);
        // Selects the first two tags of the flow layout, so the saved boss carries two tags; the
        // dialog's confirm button then closes it.
        flow.getChildAt(0).performClick();
        flow.getChildAt(1).performClick();
        tags.findViewById(R.id.title_iv_btn_1).performClick();
        click(edit, R.id.tv_save);
        assertEquals(JobMainActivity_.class.getName(), nextScreen(edit));
        assertEquals(Arrays.asList("陈经理", "chen88", "人事经理", "做好用的软件", "好软", "好软科技有限公司", "上海市徐汇区"),
                Arrays.asList(u.boss.name, u.boss.weixin, u.boss.jobName, u.boss.forte, u.boss.shortName, u.boss.companyName, u.boss.address));
        assertEquals(2, u.boss.tags.size());
        assertEquals(47, u.boss.scale);
        // Saving also updates the app's in-memory profile, so its nickname equals the entered
        // name.
        assertEquals("陈经理", MyApplication.getInstance().userProfile.getNickName());
    }

    @Test
    public void twoNewEmployersEachKeepTheirOwnPictureAndNoJobSeekersChanges() throws Exception {
        // The local variable and AccountTest.server both point at the one shared stub.
        StubServer server = AccountTest.server = Backend.get();
        StubServer.UserRecord geek = user("13877770002", "pw");
        // The job seeker gets a one-byte avatar under its own id, so the test can see whether
        // either employer's upload overwrites it.
        server.avatars.put(geek.id, new byte[]{1});
        StubServer.UserRecord[] bosses = {user("13877770003", "pw"), user("13877770004", "pw")};
        // Counted after all three users exist, so only the uploads can change the count.
        int before = server.avatars.size();
        for (int i = 0; i < 2; i++) {
            login(bosses[i].phone, "pw", R.id.ll_binc_boss);
            BossEditInfo_ edit = Robolectric.buildActivity(BossEditInfo_.class).setup().get();
            // Picture indices 1 and 2 give the two employers different images.
            ProfileTest.chooseAvatar(edit, R.id.rl_avatar, i + 1);
            Backend.await(() -> "上传头像成功".equals(toast()));
            // Resets the toast record so the second pass waits for a new success toast instead of
            // seeing the first one.
            ShadowToast.reset();
        }
        // the my page, the job detail and the list rows show an employer's picture by its user id - 1
        assertTrue(server.avatars.containsKey(bosses[0].id - 1) && server.avatars.containsKey(bosses[1].id - 1));
        assertArrayEquals(new byte[]{1}, server.avatars.get(geek.id));
        // Exactly two new entries, one per employer: neither upload replaced an existing key.
        assertEquals(before + 2, server.avatars.size());
    }
}
