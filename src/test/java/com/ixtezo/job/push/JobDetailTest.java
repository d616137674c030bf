/*
 * Walks one job seeker through a job's detail screen in a single scenario. It clears the login
 * state, launches the app, creates an employer in city 2 with one published job, and logs in as
 * the job seeker. It then binds a CoreService built by Robolectric so the chat layer can send
 * messages. The test checks the fields shown, the browse and interest counts on the backend's job
 * record, the link to the employer's jobs, the share, and the three messages sent when the chat
 * starts. It ends with each side's contacted list, checking the employer's only after a resume is
 * saved for the job seeker.
 */
package com.ixtezo.job.push;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtezo.job.push.data.FriendDao;
import com.ixtezo.job.push.findjob.JobDetailActivity_;
import com.ixtezo.job.push.findjob.ReleasedJobActivity_;
import com.ixtezo.job.push.model.message.ChatActivity;
import com.ixtezo.job.push.model.xmpp.CoreService;
import com.ixtezo.job.push.ui.ContactedBossActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.JobApi;
import stub.server.StubServer;

import static com.ixtezo.job.push.AccountTest.click;
import static com.ixtezo.job.push.AccountTest.login;
import static com.ixtezo.job.push.AccountTest.toast;
import static com.ixtezo.job.push.AccountTest.user;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A job seeker on a job's detail: what it shows, interest on and off, the employer's jobs, share, and the first chat, after which each side lists the other as contacted. */
@RunWith(RobolectricTestRunner.class)
public class JobDetailTest {

    static String text(JobDetailActivity_ a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aJobSeekerViewsAJobMarksInterestSharesItAndStartsTheChat() throws Exception {
        StubServer server = Backend.get();
        // AccountTest's user and login helpers read this static field, so it must point at the
        // same backend.
        AccountTest.server = server;
        // Cleared so the launch and login below start from a logged-out app.
        MyApplication.getInstance().clearLoginState();
        LaunchTest.launch();
        StubServer.UserRecord boss = user("13911110001", "pw"), geek = user("13911110002", "pw");
        boss.boss.name = "王经理";
        boss.boss.companyName = "好软科技";
        boss.boss.cityId = 2;
        JobApi.Job job = server.jobs.publish(boss, "安卓开发", 300, 13, 8, 10, 20);
        geek.geek.name = "李四";
        login("13911110002", "pw", R.id.ll_binc_geek);
        // Any bindService call for CoreService's intent receives this created instance's binder,
        // so the chat screens talk to it; it is destroyed once the chat checks are done.
        ServiceController<CoreService> core = Robolectric.buildService(CoreService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(CoreService.getServiceIntent(),
                new ComponentName(RuntimeEnvironment.getApplication(), CoreService.class), core.get().onBind(null));

        JobDetailActivity_ detail = Robolectric.buildActivity(JobDetailActivity_.class,
                new Intent().putExtra("job_id", job.jobId)).setup().get();
        Backend.await(() -> text(detail, R.id.tv_position_name).length() > 0);
        assertEquals("安卓开发", text(detail, R.id.tv_position_name));
        // Built from the published bounds 10 and 20.
        assertEquals("10k -20 k", text(detail, R.id.tv_position_salary));
        assertEquals("好软科技", text(detail, R.id.tv_jobdetail_company_name));
        // Comes from the employer's cityId 2.
        assertEquals("上海", text(detail, R.id.tv_location));
        assertEquals("1个职位", text(detail, R.id.tv_position_count));
        // Opening the detail screen once counts one browse on the backend's job record.
        assertEquals(1, job.browse);

        click(detail, R.id.iv_interest);
        Backend.await(() -> "添加感兴趣成功".equals(toast()));
        assertEquals(1, job.interest);
        click(detail, R.id.iv_interest);
        Backend.await(() -> "取消感兴趣成功".equals(toast()));
        // Add and then cancel leave the job's interest count back at 0.
        assertEquals(0, job.interest);

        click(detail, R.id.tv_position_count);
        Intent jobs = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReleasedJobActivity_.class.getName(), jobs.getComponent().getClassName());
        // The employer's id travels as a String extra, not an int.
        assertEquals("" + boss.id, jobs.getStringExtra("boss_user_id"));

        click(detail, R.id.iv_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat).performClick();
        Backend.await(() -> " 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());

        int recorded = server.chat.xmpp.records.size();
        click(detail, R.id.tv_start_chat);
        // Starting the chat sends three messages, and the first one goes to the employer.
        Backend.await(() -> server.chat.xmpp.records.size() == recorded + 3);
        assertEquals(boss.id, server.chat.xmpp.records.get(recorded).receiver);
        // the job card the seeker sent is their own, not an unread message
        assertEquals(0, FriendDao.getInstance().getFriend("" + geek.id, "" + boss.id).getUnReadNum());
        // the greeting names the job, and the chat's job card opens it
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        Backend.await(() -> ChatTest.rows(chat).contains("您好,看了您的安卓开发职位描述,很想加入贵公司,期待您的回复。"));
        ChatTest.clickInRow(chat, "[职位]", R.id.chat_row_text);
        assertEquals(job.jobId, shadowOf(chat).getNextStartedActivity().getStringExtra("job_id"));
        core.destroy();

        // each side's contacted list shows the other
        ContactedBossActivity_ contacted = Robolectric.buildActivity(ContactedBossActivity_.class).setup().get();
        // The job seeker's contacted list has one row, and tapping it opens the job by its id.
        ListView list = BrowseTest.rows(contacted, R.id.lv_interest_job, 1);
        assertEquals(job.jobId, BrowseTest.click(contacted, list, 0).getStringExtra("job_id"));
        // Saved before the employer logs in, so the employer's contacted row has a resume to open.
        server.jobs.saveResume(geek, 300, 8, 12, "三年安卓");
        login("13911110001", "pw", R.id.ll_binc_boss);
        ContactedBossActivity_ geeks = Robolectric.buildActivity(ContactedBossActivity_.class).setup().get();
        list = BrowseTest.rows(geeks, R.id.lv_interest_job, 1);
        // On the employer's side the row opens the candidate, by an int userId extra.
        assertEquals(geek.id, BrowseTest.click(geeks, list, 0).getIntExtra("userId", 0));
    }
}
