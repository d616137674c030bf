/*
 * Runs the screens beside the main tabs against BrowseTest's fixture: its employer, its job seeker
 * and its jobs on the shared backend. It adds three job seekers of its own, whose resumes are
 * saved before the class runs and removed after it. Helpers open the screen an intent names, tap
 * rows on the main screen's my page, send interest straight to the backend in the form the detail
 * screens use, and pick rows on the salary wheels. Role 1 is the job seeker and role 2 the
 * employer. Tests that add jobs remove them or leave them to the @AfterClass cleanup, because
 * other tests count the backend's lists.
 */
package com.ixtezo.job.push;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtezo.job.push.boss.AllPublishedJobActivity_;
import com.ixtezo.job.push.boss.BossEditInfo_;
import com.ixtezo.job.push.findjob.GeekMissionActivity_;
import com.ixtezo.job.push.boss.GeekResumeDetailActivity_;
import com.ixtezo.job.push.findjob.EditGeekInfoActivity_;
import com.ixtezo.job.push.findjob.JobDetailActivity_;
import com.ixtezo.job.push.findjob.ReleasedJobActivity_;
import com.ixtezo.job.push.ui.ContactedBossActivity_;
import com.ixtezo.job.push.ui.InterestJobActivity_;
import com.ixtezo.job.push.ui.JobMainActivity;
import com.ixtezo.job.push.ui.NewJobActivity_;
import com.ixtezo.job.push.ui.NoticeListActivity_;
import com.ixtezo.job.push.ui.SearchActivity_;
import com.ixtezo.job.push.ui.SettingActivity_;
import com.ixtezo.job.push.view.wheel.WheelView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import stub.server.JobApi.Job;
import stub.server.StubServer.UserRecord;

import static com.ixtezo.job.push.BrowseTest.click;
import static com.ixtezo.job.push.BrowseTest.login;
import static com.ixtezo.job.push.BrowseTest.rows;
import static com.ixtezo.job.push.BrowseTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lists beside the main screen's tabs: search, new, interested, contacted, notices, and the my pages that open them. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /** job seekers with resumes (expected functions 300, 300, 301) */
    static UserRecord geek0, geek1, geek2;

    @BeforeClass
    public static void backend() throws Exception {
        // Runs first so BrowseTest's server, employer and job seeker exist before the users below
        // are added.
        BrowseTest.backend();
        // The users are created only the first time this runs in the JVM. The resumes are saved on
        // every run because the @AfterClass hook removes them.
        if (geek0 == null) {
            geek0 = BrowseTest.user("13900000050", 1);
            geek1 = BrowseTest.user("13900000051", 1);
            geek2 = BrowseTest.user("13900000052", 1);
        }
        server.jobs.saveResume(geek0, 300, 8, 12, "lists0");
        server.jobs.saveResume(geek1, 300, 8, 12, "lists1");
        server.jobs.saveResume(geek2, 301, 8, 12, "lists2");
    }

    /** BrowseTest expects its own jobs and resumes alone, whichever class runs first. */
    @AfterClass
    public static void dropTheOthers() {
        // Drops every job not published by BrowseTest's employer, including those published here
        // by boss2, boss3 and boss5.
        server.jobs.jobs.removeIf(j -> j.userId != BrowseTest.boss.id);
        server.jobs.resumes.removeIf(r -> r.userId == geek0.id || r.userId == geek1.id || r.userId == geek2.id);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        // Loads the class named by the intent's component; the unchecked cast trusts the caller's
        // type.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Opens the main screen's my page and taps the row, returning the screen it starts. */
    static Intent myPage(JobMainActivity main, int row) {
        // The my tab is tapped first so the row is on screen; the started intent is returned, or
        // null if the tap started nothing.
        main.findViewById(R.id.ll_tab_my).performClick();
        main.findViewById(row).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The user marks interest in the other side (for a job seeker, in the job), as the detail screens ask the backend. */
    static void interest(UserRecord user, int role, UserRecord other, Job job, boolean add) {
        // The same parameters a detail screen sends: a token from a new session in the given role
        // and the other user's id. A jobId is added only when a job is given, so an employer
        // marking a candidate passes null.
        Map<String, String> p = new HashMap<>();
        p.put("access_token", server.newSession(user, role).token);
        p.put("userId", "" + other.id);
        if (job != null) {
            p.put("jobId", job.jobId);
        }
        server.jobs.interest(p, add);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the find tab's salary range by its wheels' rows (row 0: 默认). */
    static void salary(JobMainActivity main, int left, int right) {
        // Row 0 on either wheel means no bound on that side; confirming applies the range and
        // reloads the list.
        main.findViewById(R.id.ll_filter_param1).performClick();
        Dialog salary = ShadowDialog.getLatestDialog();
        ((WheelView) salary.findViewById(R.id.wv_left_wheel)).setCurrentItem(left);
        ((WheelView) salary.findViewById(R.id.wv_right_wheel)).setCurrentItem(right);
        salary.findViewById(R.id.iv_ok).performClick();
    }

    @Test
    public void findLoadsTheNextPageAtTheEndAndASalaryRangeStartsOverFromTheFirst() throws Exception {
        JobMainActivity main = login(BrowseTest.geek, 1);
        // The first page has ten rows; selecting the last one loads the next page, up to 20 rows
        // or however many jobs there are.
        ListView list = rows(main, 10);
        list.setSelection(9);
        rows(main, Math.min(20, server.jobs.jobs.size()));

        // Left row 12 and right row 1 give the range shown as "15k-20k".
        salary(main, 12, 1);
        // BrowseTest's jobs paying within 15k-20k: Java开发5..11 and 产品经理
        rows(main, 8);
        assertEquals("15k-20k", text(main, R.id.tv_filter_param1));
        // ten in the range: the end asks for an empty next page, and the next load starts over
        UserRecord boss5 = BrowseTest.user("13900000053", 2);
        // Two more jobs paying 15-20 bring the range to ten rows, a full page, so reaching its end
        // asks for a next page that comes back empty.
        java.util.List<Job> two = Arrays.asList(server.jobs.publish(boss5, "架构师", 300, 13, 8, 15, 20),
                server.jobs.publish(boss5, "架构师", 300, 13, 8, 15, 20));
        salary(main, 12, 1);
        rows(main, 10).setSelection(9);
        Backend.await(() -> "没有更多数据了".equals(AccountTest.toast()));
        server.jobs.jobs.removeAll(two);
        // With the two jobs removed, applying the range again shows 8 rows from the first page,
        // not a continuation of the empty page.
        salary(main, 12, 1);
        rows(main, 8);
        // 默认-默认 bounds neither end: the whole list again, for both roles
        salary(main, 0, 0);
        // No bounds: a full first page of ten.
        rows(main, 10);
        main = login(BrowseTest.boss, 2);
        salary(main, 0, 0);
        // The employer's list is filtered by the function tag at the selected job index, so the
        // expected count is the number of resumes with that fnId.
        String fnId = MyApplication.pushTags.get(JobMainActivity.selectedJobIndex);
        rows(main, (int) server.jobs.resumes.stream().filter(r -> fnId.equals("" + r.fnId)).count());
        assertEquals("默认-默认", text(main, R.id.tv_filter_param1));
    }

    @Test
    public void searchFromTheTitleButtonFindsJobsByKeyword() throws Exception {
        JobMainActivity main = login(BrowseTest.geek, 1);
        // The title button opens the search screen.
        main.findViewById(R.id.title_iv_btn_1).performClick();
        Activity search = open(shadowOf(main).getNextStartedActivity());
        AccountTest.type(search, R.id.et_search, "产品");
        search.findViewById(R.id.tv_search).performClick();
        // other tests publish jobs on the same stand-in too
        ListView list = rows(search, R.id.lv_search_result, (int) server.jobs.jobs.stream().filter(j -> j.jobName.contains("产品")).count());
        Intent detail = click(search, list, 0);
        assertEquals(JobDetailActivity_.class.getName(), detail.getComponent().getClassName());
        // The first result is the job whose name is 产品经理.
        assertEquals("产品经理", server.jobs.jobs.stream().filter(j -> j.jobId.equals(detail.getStringExtra("job_id"))).findFirst().get().jobName);
    }

    @Test
    public void searchAsEmployerFindsCandidatesAndShowsTheEmptyImageWhenNothingMatches() throws Exception {
        login(BrowseTest.boss, 2);
        SearchActivity_ search = Robolectric.buildActivity(SearchActivity_.class).setup().get();
        // The keyword differs from geek1's resume text "lists1" only in case, and one row,
        // geek1's, is expected.
        AccountTest.type(search, R.id.et_search, "LISTS1");
        search.findViewById(R.id.tv_search).performClick();
        ListView list = rows(search, R.id.lv_search_result, 1);
        assertEquals(geek1.id, click(search, list, 0).getIntExtra("userId", 0));

        AccountTest.type(search, R.id.et_search, "没有这个人");
        search.findViewById(R.id.tv_search).performClick();
        Backend.await(() -> search.findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE);
        // When the empty image shows, the result list is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.ssrf_result).getVisibility());
    }

    @Test
    public void aHiddenJobLeavesTheJobSeekersSearchNewestAndEmployerLists() throws Exception {
        UserRecord boss4 = BrowseTest.user("13900000040", 2);
        Job shown = server.jobs.publish(boss4, "运维工程师", 360, 14, 7, 6, 9), hidden = server.jobs.publish(boss4, "运维主管", 360, 14, 7, 6, 9);
        // Status 2 is the value this test gives the job it means to hide.
        hidden.status = 2;
        try {
            login(BrowseTest.geek, 1);
            SearchActivity_ search = Robolectric.buildActivity(SearchActivity_.class).setup().get();
            AccountTest.type(search, R.id.et_search, "运维");
            search.findViewById(R.id.tv_search).performClick();
            assertEquals(shown.jobId, click(search, rows(search, R.id.lv_search_result, 1), 0).getStringExtra("job_id"));
            NewJobActivity_ jobs = Robolectric.buildActivity(NewJobActivity_.class).setup().get();
            // The hidden job was published after the shown one, so in a newest-first list it would
            // be row 0 if it were not left out.
            assertEquals(shown.jobId, click(jobs, rows(jobs, R.id.lv_interest_job, 10), 0).getStringExtra("job_id"));
            // Opened directly with the employer's id as a String extra, the way the job detail's
            // link does.
            ReleasedJobActivity_ released = open(ReleasedJobActivity_.intent(search).get().putExtra("boss_user_id", "" + boss4.id));
            assertEquals(shown.jobId, click(released, rows(released, R.id.lv_interest_job, 1), 0).getStringExtra("job_id"));
        } finally {
            // other tests count the jobs
            server.jobs.jobs.remove(shown);
            server.jobs.jobs.remove(hidden);
        }
    }

    @Test
    public void newJobsAndNewCandidatesListTheNewestFirstForTheMissionTask() throws Exception {
        // (each role's main screen loads its first page before the next login changes the role)
        rows(login(BrowseTest.geek, 1), 10);
        // started by the missions screen's "new jobs" link
        NewJobActivity_ jobs = Robolectric.buildActivity(NewJobActivity_.class).setup().get();
        assertEquals("新职位", text(jobs, R.id.title_tv_text));
        Intent detail = click(jobs, rows(jobs, R.id.lv_interest_job, 10), 0);
        // The first row matches the first job in the backend's list.
        assertEquals(server.jobs.jobs.get(0).jobId, detail.getStringExtra("job_id"));
        // The is_intent_taskid flag marks that the detail was opened from the new-jobs list.
        assertTrue(detail.getBooleanExtra("is_intent_taskid", false));

        login(BrowseTest.boss, 2);
        NewJobActivity_ geeks = Robolectric.buildActivity(NewJobActivity_.class).setup().get();
        assertEquals("新牛人", text(geeks, R.id.title_tv_text));
        // Every resume on the backend is listed, and row 0 is the backend's first resume.
        Intent resume = click(geeks, rows(geeks, R.id.lv_interest_job, server.jobs.resumes.size()), 0);
        assertEquals(server.jobs.resumes.get(0).userId, resume.getIntExtra("userId", 0));
    }

    @Test
    public void interestedListsFromTheMyPagesOpenTheDetailAndClose() throws Exception {
        // The last job in the backend's list, marked by geek0 toward BrowseTest's employer.
        Job job = server.jobs.jobs.get(server.jobs.jobs.size() - 1);
        interest(geek0, 1, BrowseTest.boss, job, true);
        JobMainActivity main = login(geek0, 1);
        rows(main, 10);
        InterestJobActivity_ list = open(myPage(main, R.id.rl_interest_boss));
        assertEquals("感兴趣的职位", text(list, R.id.title_tv_text));
        Intent detail = click(list, rows(list, R.id.lv_interest_job, 1), 0);
        assertEquals(job.jobId, detail.getStringExtra("job_id"));
        // The interested list finishes itself once it has opened the detail.
        assertTrue(list.isFinishing());

        // A null job: an employer marking interest in a candidate carries no jobId.
        interest(BrowseTest.boss, 2, geek1, null, true);
        main = login(BrowseTest.boss, 2);
        list = open(myPage(main, R.id.rl_interest_geeks));
        Intent resume = click(list, rows(list, R.id.lv_interest_job, 1), 0);
        assertEquals(GeekResumeDetailActivity_.class.getName(), resume.getComponent().getClassName());
        assertEquals(geek1.id, resume.getIntExtra("userId", 0));
        // the employer's published job for the candidate's expected function
        assertEquals(300, server.jobs.jobs.stream().filter(j -> j.jobId.equals(resume.getStringExtra("expect_job_id"))).findFirst().get().fnId);
    }

    @Test
    public void listsShowTheEmptyImageWhenNothingIsRecordedOrTheInterestWasCancelled() throws Exception {
        Job job = server.jobs.jobs.get(0);
        // Added and then cancelled, so BrowseTest's job seeker has nothing on the interest list.
        interest(BrowseTest.geek, 1, server.users.get(job.userId), job, true);
        interest(BrowseTest.geek, 1, server.users.get(job.userId), job, false);
        login(BrowseTest.geek, 1);
        for (Class<? extends Activity> screen : Arrays.asList(InterestJobActivity_.class, ContactedBossActivity_.class, NoticeListActivity_.class)) {
            Activity list = Robolectric.buildActivity(screen).setup().get();
            // Each of the three screens shows its empty image.
            Backend.await(() -> list.findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void contactedListsFromTheMyPagesForBothRoles() throws Exception {
        Job job = server.jobs.jobs.get(server.jobs.jobs.size() - 2);
        // Records a conversation between geek2 and BrowseTest's employer about the second-to-last
        // job.
        server.jobs.contact(geek2, BrowseTest.boss, job);
        JobMainActivity main = login(geek2, 1);
        rows(main, 10);
        ContactedBossActivity_ list = open(myPage(main, R.id.rl_contacted_boss));
        assertEquals("沟通过的boss", text(list, R.id.title_tv_text));
        assertEquals(job.jobId, click(list, rows(list, R.id.lv_interest_job, 1), 0).getStringExtra("job_id"));

        main = login(BrowseTest.boss, 2);
        list = open(myPage(main, R.id.rl_contacted_geeks));
        Intent resume = click(list, rows(list, R.id.lv_interest_job, 1), 0);
        assertEquals(geek2.id, resume.getIntExtra("userId", 0));
        // The candidate row carries the job they talked about as expect_job_id.
        assertEquals(job.jobId, resume.getStringExtra("expect_job_id"));
    }

    @Test
    public void noticesAreMarkedReadOnOpenAndANewJobLeadsToTheEmployersJobs() throws Exception {
        UserRecord boss2 = BrowseTest.user("13900000020", 2);
        // City 2 is what the employer's job row later shows as 上海.
        boss2.boss.cityId = 2;
        // Function 301 is geek2's expected function, so this publish raises geek2's new-job count
        // to 1.
        Job job = server.jobs.publish(boss2, "测试工程师", 301, 14, 7, 6, 9);
        assertEquals(1, (int) geek2.geek.count.get("nj"));
        login(geek2, 1);
        // started by the messages tab's notice row
        NoticeListActivity_ notices = Robolectric.buildActivity(NoticeListActivity_.class).setup().get();
        ListView list = rows(notices, R.id.lv_notice, 1);
        // Opening the list resets the count to 0 and marks the backend's notice as read.
        assertEquals(0, (int) geek2.geek.count.get("nj"));
        assertTrue(server.jobs.notices.get(0).read);
        Intent next = click(notices, list, 0);
        assertEquals(ReleasedJobActivity_.class.getName(), next.getComponent().getClassName());

        ReleasedJobActivity_ released = open(next);
        list = rows(released, R.id.lv_interest_job, 1);
        // The employer's job list uses the employer's name as its title.
        assertEquals(boss2.boss.name, text(released, R.id.title_tv_text));
        assertEquals("上海", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_location)).getText().toString());
        assertEquals(job.jobId, click(released, list, 0).getStringExtra("job_id"));
    }

    @Test
    public void noticesLoadTheNextPageAtTheEndAndEmployersSeeInterest() throws Exception {
        UserRecord boss3 = BrowseTest.user("13900000030", 2);
        boss3.boss.scale = 45;
        Job job = server.jobs.publish(boss3, "运营", 360, 14, 7, 6, 9);
        // Eleven notices plus one from the interest below make 12: ten on the first page, and two
        // more once row 9 is selected.
        for (int i = 0; i < 11; i++) {
            server.jobs.notice(boss3.id, 2, 2, geek0, job);
        }
        interest(geek1, 1, boss3, job, true);
        login(boss3, 2);
        NoticeListActivity_ notices = Robolectric.buildActivity(NoticeListActivity_.class).setup().get();
        ListView list = rows(notices, R.id.lv_notice, 10);
        View row = list.getAdapter().getView(0, null, list);
        // The interest notice is the newest, so it is row 0.
        assertTrue(((TextView) row.findViewById(R.id.tv_contact_desc)).getText().toString().endsWith("刚刚收藏了您发布的职位"));
        list.setSelection(9);
        rows(notices, R.id.lv_notice, 12);
    }

    @Test
    public void myPagesShowTheCountsAndOpenTheEditScreens() throws Exception {
        // a thousand more active job seekers put geek1's place past the my page's cap
        for (int i = 0; i < 1000; i++) {
            UserRecord u = server.addUser("1377000" + (1000 + i), "pw");
            u.geek.name = "活跃" + i;
            // Each new user's activity is one above geek1's, so all 1000 rank ahead of geek1 and
            // the rank is shown as "999+".
            u.geek.count.put("activity", geek1.geek.count.get("activity") + 1);
        }
        MyApplication.isLoggedIn = false;
        JobMainActivity main = login(geek1, 1);
        rows(main, 10);
        assertEquals(EditGeekInfoActivity_.class.getName(), myPage(main, R.id.ll_edit_info).getComponent().getClassName());
        assertEquals("999+", text(main, R.id.tv_rank));
        assertEquals("" + geek1.geek.count.get("interest"), text(main, R.id.tv_interest_count));
        assertEquals(GeekMissionActivity_.class.getName(), myPage(main, R.id.ll_score).getComponent().getClassName());
        // The view-resume row passes an extra whose value is its own key.
        assertEquals("is_enter_create_resume", myPage(main, R.id.ll_view_resume).getStringExtra("is_enter_create_resume"));

        main = login(BrowseTest.boss, 2);
        Intent edit = myPage(main, R.id.ll_edit_info);
        assertEquals(BossEditInfo_.class.getName(), edit.getComponent().getClassName());
        // The employer's edit screen is opened with IS_ENTER_NEXT set to 1.
        assertEquals(1, edit.getIntExtra("IS_ENTER_NEXT", 0));
        assertEquals("发布的13个职位", text(main, R.id.tv_position_count));
        // The contacted count shows the employer's "talk" count from the backend.
        assertEquals("" + BrowseTest.boss.boss.count.get("talk"), text(main, R.id.tv_contacted_count));
        assertEquals(AllPublishedJobActivity_.class.getName(), myPage(main, R.id.ll_view_position).getComponent().getClassName());
        main.findViewById(R.id.ic_general_settings).performClick();
        assertEquals(SettingActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
