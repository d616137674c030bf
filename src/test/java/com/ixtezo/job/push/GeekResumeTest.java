/*
 * Drives the employer's resume detail screen in Robolectric against the shared test backend,
 * checking both the screen and the backend's records. The @Before hook starts the chat backend
 * through a ChatTest helper and creates a fresh employer and candidate whose phone numbers no
 * earlier test in the run has used. It then publishes one job and logs in as the employer. @After
 * closes the chat helper and removes that job and the candidate's resumes. Each test saves a
 * resume, opens the screen with the extras the employer's lists pass, and uses Backend.await to
 * wait for replies before asserting; the failing-load test saves its resume only after the first
 * load has failed.
 */
package com.ixtezo.job.push;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtezo.job.push.boss.GeekResumeDetailActivity_;
import com.ixtezo.job.push.data.ChatMessageStore;
import com.ixtezo.job.push.findjob.EditMyResumeActivity_;
import com.ixtezo.job.push.io.bean.message.ChatMessage;
import com.ixtezo.job.push.model.message.ChatActivity;
import com.ixtezo.job.push.ui.JobMainActivity_;
import com.ixtezo.job.push.ui.NoticeListActivity_;
import com.ixtezo.job.push.view.seekbar.SeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.server.JobApi.Job;
import stub.server.JobApi.Resume;
import stub.server.StubServer;

import static com.ixtezo.job.push.AccountTest.click;
import static com.ixtezo.job.push.AccountTest.toast;
import static com.ixtezo.job.push.AccountTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An employer on a candidate's resume: reads it, comments and scores it, shares it and starts a chat. */
@RunWith(RobolectricTestRunner.class)
public class GeekResumeTest {
    /**
     * Static, so it keeps counting across the instances JUnit creates for each test method. Each
     * setup takes the next value, 1000, 1001 and so on, so no two tests in one run share a phone.
     */
    private static int phones;
    /**
     * Provides the backend start, the role login and the close; its static server field is only
     * read after backend() has run.
     */
    private final ChatTest chat = new ChatTest();
    private StubServer server;
    private StubServer.UserRecord boss, geek;
    private Job job;

    @Before
    public void employerAndCandidate() throws Exception {
        // Has to run before ChatTest.server is read on the next line, or server would not point at
        // the running backend.
        chat.backend();
        server = ChatTest.server;
        // The first test gets "1000", which gives the employer 13300001000 and the candidate
        // 13200001000, both eleven digits.
        String n = "" + (1000 + phones++);
        boss = user("1330000" + n, "pw");
        boss.boss.name = "陈经理";
        boss.boss.companyName = "好软科技";
        boss.boss.jobName = "技术总监";
        geek = user("1320000" + n, "pw");
        geek.geek.name = "李雷";
        // The job uses function 300, the same function resume() saves, with salary bounds 10 and
        // 20.
        job = server.jobs.publish(boss, "Java开发", 300, 13, 8, 10, 20);
        // Logs in by tapping the employer role row, so the screens below run as the employer.
        chat.loginAs(boss.phone, R.id.ll_binc_boss);
    }

    @After
    public void close() {
        chat.close();
        // other tests count the stand-in's jobs and resumes
        server.jobs.jobs.remove(job);
        // Removes every resume of this candidate, however many this test saved.
        server.jobs.resumes.removeIf(r -> r.userId == geek.id);
    }

    private Resume resume() {
        // Function 300 with salary 8 and 12, which the detail screen shows as "8k-12k". Dates
        // below are yyyymm integers.
        Resume r = server.jobs.saveResume(geek, 300, 8, 12, "五年后端经验");
        r.workList.add(StubServer.map("companyName", "示例公司", "department", "研发部", "begin", 201501, "end", 201806));
        r.eduList.add(StubServer.map("name", "示例大学", "begin", 201009, "end", 201407));
        return r;
    }

    /** Opened with the extras the employer's lists pass. */
    private GeekResumeDetailActivity_ open() {
        // The same two extras the interest and contacted lists pass, as ListsTest asserts, so the
        // screen loads this candidate for this job.
        Intent intent = GeekResumeDetailActivity_.intent(RuntimeEnvironment.getApplication()).get()
                .putExtra("userId", geek.id).putExtra("expect_job_id", job.jobId);
        // setup() takes the activity through create, start and resume, so the load request is
        // already sent when this returns; callers wait for the name.
        return Robolectric.buildActivity(GeekResumeDetailActivity_.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The rows of the resume's comment section. */
    private static List<View> comments(GeekResumeDetailActivity_ screen) {
        // The list is looked up inside the expand_comment section, so a list with the same id
        // elsewhere on the screen is not picked.
        ListView list = (ListView) screen.findViewById(R.id.expand_comment).findViewById(R.id.lv_attachment);
        List<View> rows = new ArrayList<>();
        // Until the first load the adapter is null and the loop returns an empty list, so awaits
        // on the size simply keep polling. getView with a null convertView builds a fresh row for
        // each index.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    private static Dialog comment(GeekResumeDetailActivity_ screen, String text, int score) {
        // The floating button opens the comment dialog, which is then the latest dialog. The score
        // is set before the text, then confirm is tapped. The dialog is returned so callers can
        // check whether it stayed open after rejected input.
        click(screen, R.id.floatButton);
        Dialog d = ShadowDialog.getLatestDialog();
        ((SeekBar) d.findViewById(R.id.seekbar_score)).setProgress(score);
        ((EditText) d.findViewById(R.id.et_input)).setText(text);
        d.findViewById(R.id.tv_confirm).performClick();
        return d;
    }

    @Test
    public void employerReadsCommentsSharesAndStartsAChatThatReachesTheCandidate() throws Exception {
        resume();
        GeekResumeDetailActivity_ screen = open();
        // The name appears only once the asynchronous resume load has been applied.
        Backend.await(() -> "李雷".equals(text(screen, R.id.tv_geek_name)));
        assertEquals("研发部 | 示例公司", text(screen.findViewById(R.id.ll_work_set), R.id.tv_company_name));
        assertEquals("示例大学", text(screen.findViewById(R.id.ll_edu_set), R.id.tv_school));
        assertEquals("8k-12k", text(screen, R.id.tv_position_salary));
        assertEquals("立即沟通", text(screen, R.id.tv_start_chat));

        comment(screen, "基础扎实", 95);
        Backend.await(() -> comments(screen).size() == 1);
        View row = comments(screen).get(0);
        // Joined into one string so that a failure shows all three fields at once.
        assertEquals("陈经理 基础扎实 95", text(row, R.id.tv_boss_name) + " " + text(row, R.id.tv_boss_commnet) + " " + text(row, R.id.tv_resume_score));

        // The WeChat option starts a chooser intent; the share toast follows the backend's reply,
        // and that share is what the candidate's screen counts at the end.
        click(screen, R.id.iv_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
        Backend.await(() -> " 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));

        // Counted before the tap so the await below can check that exactly two messages were sent:
        // the job card and the greeting.
        int recorded = server.chat.xmpp.records.size();
        click(screen, R.id.tv_start_chat);
        Intent next = PublishJobTest.next(screen);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        // Starting the chat also finishes the resume screen.
        assertTrue(screen.isFinishing());
        // The conversation the backend records between the two users carries the published job's
        // id.
        assertEquals(job.jobId, server.chat.talk(boss.id, geek.id).jobId);
        Backend.await(() -> server.chat.xmpp.records.size() == recorded + 2);

        // the job seeker logs in: the job card and the greeting are in the conversation with the employer
        chat.loginAs(geek.phone, R.id.ll_binc_geek);
        List<ChatMessage> got = new ArrayList<>();
        Backend.await(() -> {
            // Reads the stored conversation from the candidate's side. A null reply is treated as
            // empty, so the await keeps polling until both messages arrive.
            List<ChatMessage> l = ChatMessageStore.getInstance().listMessages("" + geek.id, "" + boss.id, 0, 10);
            got.clear();
            got.addAll(l == null ? new ArrayList<ChatMessage>() : l);
            return got.size() == 2;
        });
        // The two messages may arrive in either order; type 11 identifies the job card, and the
        // other message is the greeting.
        ChatMessage card = got.get(0).getType() == 11 ? got.get(0) : got.get(1), hello = got.get(0) == card ? got.get(1) : got.get(0);
        assertEquals(11, card.getType());
        assertTrue(card.getContent().contains("\"jobName\":\"Java开发\""));
        // The greeting is built from the candidate's name and the employer's company, title and
        // name set in setup.
        assertEquals("李雷您好,我是好软科技的技术总监陈经理,对您的简历很感兴趣,期待您的回复。", hello.getContent());

        // the candidate's resume screen counts the employer's view and share
        Robolectric.buildActivity(JobMainActivity_.class).setup();
        Backend.await(() -> MyApplication.getInstance().getResume(geek.id).getShare() == 1);
        EditMyResumeActivity_ mine = Robolectric.buildActivity(EditMyResumeActivity_.class).setup().get();
        Backend.await(() -> "1".equals(text(mine, R.id.tv_share_count)));
        // One view, from the employer opening the detail screen once.
        assertEquals("1", text(mine, R.id.tv_view_count));
    }

    @Test
    public void interestOnAndOffIsShownAfterReopeningAndTheCandidateIsToldOfTheView() throws Exception {
        resume();
        GeekResumeDetailActivity_ screen = open();
        Backend.await(() -> "李雷".equals(text(screen, R.id.tv_geek_name)));
        // Three taps: add, cancel, add. Each tap waits for the add or cancel toast and for the
        // button to be enabled again before the next tap.
        click(screen, R.id.iv_interest);
        Backend.await(() -> "添加感兴趣成功".equals(toast()));
        Backend.await(() -> screen.findViewById(R.id.iv_interest).isEnabled());
        click(screen, R.id.iv_interest);
        Backend.await(() -> "取消感兴趣成功".equals(toast()));
        Backend.await(() -> screen.findViewById(R.id.iv_interest).isEnabled());
        click(screen, R.id.iv_interest);
        Backend.await(() -> "添加感兴趣成功".equals(toast()));
        // After add, cancel and add, the employer's interest count is 1.
        assertEquals(1, MyApplication.getInstance().getCount(boss.id).getInterest());

        GeekResumeDetailActivity_ again = open();
        Backend.await(() -> "李雷".equals(text(again, R.id.tv_geek_name)));
        // A newly opened screen shows the interested icon, so the state comes from the backend and
        // not from the first screen.
        assertEquals(R.mipmap.ic_interested_geek_boss, shadowOf(((ImageView) again.findViewById(R.id.iv_interest)).getDrawable()).getCreatedFromResId());
        click(again, R.id.iv_interest);
        Backend.await(() -> "取消感兴趣成功".equals(toast()));

        // the job seeker's notices: the views and the interest
        chat.loginAs(geek.phone, R.id.ll_binc_geek);
        NoticeListActivity_ notices = Robolectric.buildActivity(NoticeListActivity_.class).setup().get();
        // Waits for four notice rows; the row at index 3 is a view notice naming the employer.
        ListView list = BrowseTest.rows(notices, R.id.lv_notice, 4);
        assertEquals("陈经理刚刚查看了您的简历", text(list.getAdapter().getView(3, null, list), R.id.tv_contact_desc));
    }

    @Test
    public void aCommentMustHaveTextWithinFiftyCharactersAndAHighScoreShowsRed() throws Exception {
        resume();
        GeekResumeDetailActivity_ screen = open();
        Backend.await(() -> "李雷".equals(text(screen, R.id.tv_geek_name)));

        // Text made only of spaces is refused as empty, and the dialog stays open.
        Dialog d = comment(screen, "   ", 80);
        assertEquals("评论内容不能为空", toast());
        assertTrue(d.isShowing());
        // A char array of 51 '\0' characters turned into 51 copies of one character, one over the
        // 50 limit.
        String fiftyOne = new String(new char[51]).replace('\0', '好');
        EditText input = (EditText) d.findViewById(R.id.et_input);
        // Edited through the Editable so the dialog's counter updates: it shows 51 and turns red,
        // 0xFFE5534B.
        input.getText().replace(0, input.length(), fiftyOne);
        assertEquals("51", text(d.findViewById(R.id.rl_input), R.id.tv_input_count));
        assertEquals(0xFFE5534B, ((TextView) d.findViewById(R.id.tv_input_count)).getCurrentTextColor());
        d.findViewById(R.id.tv_confirm).performClick();
        // Confirm is refused while the text is over the limit.
        assertEquals("超过字数限制", toast());
        assertTrue(d.isShowing());
        // Dropping one character leaves exactly 50, which is accepted: the dialog closes and a
        // comment with score 80 is posted.
        input.getText().delete(0, 1);
        d.findViewById(R.id.tv_confirm).performClick();
        assertTrue(!d.isShowing());
        Backend.await(() -> comments(screen).size() == 1);

        comment(screen, "还不错", 90);
        Backend.await(() -> comments(screen).size() == 2);
        // newest first: 90 gets the red badge, 80 the blue one
        assertEquals(0xFFE5534B, color(comments(screen).get(0)));
        assertEquals(0xFF42A5F5, color(comments(screen).get(1)));
    }

    /**
     * Reads the fill color of the score badge's GradientDrawable background.
     */
    private static int color(View row) {
        return ((GradientDrawable) row.findViewById(R.id.tv_resume_score).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void aResumeThatFailsToLoadShowsTheRetryImageAndLoadsOnTap() throws Exception {
        // No resume has been saved yet, so the load fails: the retry image shows and the chat bar
        // stays hidden.
        GeekResumeDetailActivity_ screen = open();
        Backend.await(() -> screen.findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_chat).getVisibility());

        // The resume exists only after the failed load, so the tap on the retry image must send a
        // new request.
        resume();
        click(screen, R.id.iv_empty);
        // interest tapped in the moment the loaded resume waits before it shows
        Backend.await(() -> screen.findViewById(R.id.ll_chat).getVisibility() == View.VISIBLE);
        click(screen, R.id.iv_interest);
        Backend.await(() -> "添加感兴趣成功".equals(toast()));
        Backend.await(() -> "李雷".equals(text(screen, R.id.tv_geek_name)));
        // Once loaded, the retry image is hidden again and the chat bar shows.
        assertEquals(View.GONE, screen.findViewById(R.id.iv_empty).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_chat).getVisibility());
    }
}
