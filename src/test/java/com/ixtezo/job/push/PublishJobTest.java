/*
 * Robolectric tests that drive the employer's job screens against the test backend from
 * Backend.get(). Before each test, a fresh employer account is created and logged in, and one city
 * row is stored. Helpers fill the input and wheel dialogs and wait for the intents each screen
 * starts. Each test then either publishes a job through the UI, or seeds jobs straight into
 * server.jobs and opens the published list, the detail and the edit screens. Every screen is built
 * by hand from the intent the previous one started. The list's controller is kept in a field so
 * @After can destroy it.
 */
package com.ixtezo.job.push;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtezo.job.push.boss.AllPublishedJobActivity_;
import com.ixtezo.job.push.boss.PublishJobActivity_;
import com.ixtezo.job.push.boss.PublishJobSuccessActivity_;
import com.ixtezo.job.push.boss.PublishJobedDetailActivity_;
import com.ixtezo.job.push.data.AreaDao;
import com.ixtezo.job.push.io.bean.skbean.Area;
import com.ixtezo.job.push.ui.JobMainActivity_;
import com.ixtezo.job.push.ui.JobTypeActivity_;
import com.ixtezo.job.push.ui.JobTypeDetailActivity_;
import com.ixtezo.job.push.view.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stub.server.JobApi.Job;
import stub.server.StubServer;

import static com.ixtezo.job.push.AccountTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The employer's jobs: publish one through the pickers, the list with its counts, detail, hide/open, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobTest {
    /**
     * Counter shared by every test in the JVM, so each login uses a new phone: the first is
     * 13700001000, the next 13700001001.
     */
    private static int phones;
    private StubServer server;
    private StubServer.UserRecord boss;

    @Before
    public void employer() throws Exception {
        // Also set on AccountTest.server, so that class's helpers and this test point at the same
        // server instance.
        server = AccountTest.server = Backend.get();
        // Drops any session left by an earlier test, so the login below starts from a logged-out
        // app.
        MyApplication.getInstance().clearLoginState();
        boss = AccountTest.user("1370000" + (1000 + phones++), "pw");
        boss.boss.name = "陈经理";
        boss.boss.scale = 47;
        boss.boss.companyName = "好软科技有限公司";
        // Logs in through the employer button (ll_binc_boss) with the profile filled in just
        // above.
        AccountTest.login(boss.phone, "pw", R.id.ll_binc_boss);
        // the city row of the picker (area data is shipped apart)
        Area city = new Area();
        city.setId(101);
        city.setName("上海");
        // Id 101 is the city_id that fillNewJob hands back from the location picker and that job()
        // sets, so both paths show this row's name.
        AreaDao.getInstance().areaDao.createOrUpdate(city);
    }

    /**
     * Relies on the click opening its dialog at once, since getLatestDialog returns whichever
     * dialog was shown last.
     */
    private static void input(Activity a, int row, String text) {
        click(a, row);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_input)).setText(text);
        d.findViewById(R.id.title_iv_btn_1).performClick();
    }

    /**
     * Works on the wheel dialog opened by the preceding click; iv_ok confirms whatever item is
     * current.
     */
    private static void wheel(int wheel, int item) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(wheel)).setCurrentItem(item);
        d.findViewById(R.id.iv_ok).performClick();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Waits for the next screen the activity starts. */
    static Intent next(Activity a) throws Exception {
        // A one-slot array lets the lambda keep the intent. getNextStartedActivity removes it from
        // the queue, so it cannot be read a second time after the wait.
        Intent[] n = new Intent[1];
        Backend.await(() -> (n[0] = shadowOf(a).getNextStartedActivity()) != null);
        return n[0];
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Fills every field of a new job through its pickers, as the employer does. */
    private PublishJobActivity_ fillNewJob() throws Exception {
        // The controller is kept so the screen can be paused and resumed once the type picker has
        // been used.
        ActivityController<PublishJobActivity_> screen = Robolectric.buildActivity(PublishJobActivity_.class).setup();
        PublishJobActivity_ publish = screen.get();
        click(publish, R.id.rl_position_class);
        JobTypeActivity_ types = open(JobTypeActivity_.class, shadowOf(publish).getNextStartedActivity());
        ((ListView) types.findViewById(R.id.lv_job_type)).performItemClick(null, 0, 0);
        JobTypeDetailActivity_ detail = open(JobTypeDetailActivity_.class, shadowOf(types).getNextStartedActivity());
        ((ViewGroup) detail.findViewById(R.id.tag_flowlayout)).getChildAt(0).performClick();
        Backend.await(() -> true);
        // Cycles the screen through pause and resume, as coming back from the picker would, before
        // the chosen class is read.
        screen.pause().resume();
        assertEquals("Java", text(publish, R.id.tv_position_class));

        input(publish, R.id.rl_position_name, "Java后端工程师");
        click(publish, R.id.rl_position_salary);
        // The left wheel stays at its first item and the right one moves to index 4, which the
        // test below reads as 2k-6k (min 2, max 6).
        wheel(R.id.wv_right_wheel, 4);
        click(publish, R.id.rl_experience);
        BrowseTest.choose(2);
        click(publish, R.id.rl_degree);
        wheel(R.id.wv_year, 4);
        click(publish, R.id.rl_work_location);
        // Answers the location request with result code 110 and city_id 101, the Area row stored
        // in @Before.
        shadowOf(publish).receiveResult(next(publish), 110, new Intent().putExtra("city_id", 101));
        input(publish, R.id.rl_work_responsibility, "负责后端服务开发");
        return publish;
    }

    @Test
    public void anEmployerPublishesAJobThroughThePickersAndSharesIt() throws Exception {
        PublishJobActivity_ publish = fillNewJob();
        assertEquals(Arrays.asList("2k-6k", "1-3年", "本科", "上海"), Arrays.asList(text(publish, R.id.tv_position_salary),
                text(publish, R.id.tv_experience), text(publish, R.id.tv_degree), text(publish, R.id.tv_work_location)));
        click(publish, R.id.tv_save);
        Intent success = next(publish);
        assertEquals(PublishJobSuccessActivity_.class.getName(), success.getComponent().getClassName());
        Job job = server.jobs.jobs.get(0);
        assertEquals(boss.id, job.userId);
        assertEquals(Arrays.asList("Java后端工程师", "负责后端服务开发"), Arrays.asList(job.jobName, job.desc));
        // Salary 0 with a min and max is how the backend records a ranged salary picked on the
        // wheels.
        assertEquals(Arrays.asList(300, 0, 2, 6, 13, 8, 101), Arrays.asList(job.fnId, job.salary, job.min, job.max, job.workTime, job.degree, job.cityId));
        // Publishing adds the new job's id to the app's push aliases.
        assertTrue(MyApplication.pushAliases.contains(job.jobId));
        JobMainActivity_ main = Robolectric.buildActivity(JobMainActivity_.class).setup().get();
        // Once a job exists, the employer's my-page entry leads to the published-jobs list.
        assertEquals(AllPublishedJobActivity_.class.getName(), ListsTest.myPage(main, R.id.ll_view_position).getComponent().getClassName());

        PublishJobSuccessActivity_ done = open(PublishJobSuccessActivity_.class, success);
        click(done, R.id.ll_share_pyq);
        assertEquals(Intent.ACTION_CHOOSER, next(done).getAction());
        // The share flow opens a chooser, then confirms with a toast whose text begins with a
        // space.
        Backend.await(() -> " 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void nothingIsSentUntilEveryFieldIsFilled() throws Exception {
        PublishJobActivity_ publish = Robolectric.buildActivity(PublishJobActivity_.class).setup().get();
        // Counted first, so the check below holds whatever jobs other tests left in the store.
        int jobs = server.jobs.jobs.size();
        input(publish, R.id.rl_position_name, "Java开发");
        input(publish, R.id.rl_work_responsibility, "负责后端服务开发");
        click(publish, R.id.tv_save);
        assertEquals("请填写完整再点击上传", AccountTest.toast());
        assertEquals(jobs, server.jobs.jobs.size());
        // A refused save keeps the form open, so the employer can finish it.
        assertFalse(publish.isFinishing());
    }

    @Test
    public void theDetailShowsANegotiableSalaryAndASalaryStepByName() throws Exception {
        // Both jobs have no min/max range, so the detail can only show a salary from the salary
        // value itself.
        job("销售", 20, 0, 0);
        job("产品经理", 1, 0, 0);
        AllPublishedJobActivity_ list = list();
        ListView rows = rows(list, 2);
        assertEquals("面议", text(detail(list, rows, 0), R.id.tv_position_salary));
        assertEquals("5k-10k", text(detail(list, rows, 1), R.id.tv_position_salary));
        // A detail screen that is slow to start still gets the row posted before it registers.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // Advances the main looper by 200 ms, past the 100 ms fill delay, before the detail
        // activity is even created.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        PublishJobedDetailActivity_ slow = open(PublishJobedDetailActivity_.class, next(list));
        Backend.await(() -> "面议".equals(text(slow, R.id.tv_position_salary)));
    }

    /** The test's published-jobs list: destroyed after the test, as it reloads (and sets the has-jobs flag) on any job published later. */
    private ActivityController<AllPublishedJobActivity_> list;

    /**
     * Stores the controller in the field so closeList can destroy this list after the test.
     */
    private AllPublishedJobActivity_ list() {
        return (list = Robolectric.buildActivity(AllPublishedJobActivity_.class).setup()).get();
    }

    @After
    public void closeList() {
        // Null in the tests that never open the list.
        if (list != null) {
            list.pause().stop().destroy();
        }
    }

    /** Publishes a job for the boss on the stand-in, as a saved job of the screen above. */
    private Job job(String name, int salary, int min, int max) {
        // Uses the same function, experience and degree values (300, 13, 8) that the picker flow
        // records in the first test. Salary is set afterwards: 0 means the min/max range applies.
        Job j = server.jobs.publish(boss, name, 300, 13, 8, min, max);
        j.salary = salary;
        j.cityId = 101;
        j.desc = "职位描述";
        return j;
    }

    private ListView rows(AllPublishedJobActivity_ list, int n) throws Exception {
        ListView rows = (ListView) list.findViewById(R.id.lv_all_job);
        // Waits for the row count and also for the refresh spinner to stop, so no pending reload
        // can replace the adapter while rows are read.
        Backend.await(() -> rows.getAdapter().getCount() == n && !((android.support.v4.widget.SwipeRefreshLayout) list.findViewById(R.id.lv_ptr)).isRefreshing());
        return rows;
    }

    /** Opens row i of the list and the detail screen it starts, filled from the row 100 ms later. */
    private PublishJobedDetailActivity_ detail(AllPublishedJobActivity_ list, ListView rows, int i) throws Exception {
        // Clicks with a real row view and passes the position as the id as well.
        rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
        PublishJobedDetailActivity_ detail = open(PublishJobedDetailActivity_.class, next(list));
        // The hide/open button only gets its text once the row has reached the detail, so a
        // non-empty label means the screen is filled.
        Backend.await(() -> !text(detail, R.id.tv_hide_job).isEmpty());
        return detail;
    }

    @Test
    public void myPublishedJobsShowTheirCountsAndAJobIsHiddenAndOpenedFromItsDetail() throws Exception {
        job("产品经理", 1, 0, 0);
        Job java = job("Java开发", 0, 8, 15);
        // Counts set on the stored job; row 0 shows them below (12 views, 3 interested, 0 shares).
        java.browse = 12;
        java.interest = 3;
        AllPublishedJobActivity_ list = list();
        ListView rows = rows(list, 2);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(Arrays.asList("Java开发", "12", "3", "0"), Arrays.asList(text(row, R.id.tv_position_name),
                text(row, R.id.tv_view_count), text(row, R.id.tv_interest_count), text(row, R.id.tv_share_count)));

        PublishJobedDetailActivity_ detail = detail(list, rows, 0);
        assertEquals(Arrays.asList("Java开发", "8k - 15k", "上海", "1-3年", "本科", "隐藏职位"), Arrays.asList(
                text(detail, R.id.tv_position_name), text(detail, R.id.tv_position_salary), text(detail, R.id.tv_location),
                text(detail, R.id.tv_work_year), text(detail, R.id.tv_degree), text(detail, R.id.tv_hide_job)));
        click(detail, R.id.tv_hide_job);
        Backend.await(() -> "开放职位".equals(text(detail, R.id.tv_hide_job)));
        // Hiding stores status 2 on the job, and the list row then reads 已隐藏.
        assertEquals(2, java.status);
        Backend.await(() -> "已隐藏".equals(text(rows.getAdapter().getView(0, null, rows), R.id.tv_position_status)));
        // MyApplication.versionCode reads 1 after the hide and 2 after the reopen below.
        assertEquals(1, MyApplication.versionCode);

        click(detail, R.id.tv_hide_job);
        Backend.await(() -> "隐藏职位".equals(text(detail, R.id.tv_hide_job)));
        // Reopening sets status back to 1, and the button returns to 隐藏职位.
        assertEquals(1, java.status);
        Backend.await(() -> MyApplication.versionCode == 2);
    }

    @Test
    public void editingAJobKeepsItsSalaryRangeAndDeletingItClosesItsDetail() throws Exception {
        // Salary 0 with 8 and 15 gives a ranged salary, shown as "8k - 15k".
        Job java = job("Java开发", 0, 8, 15);
        AllPublishedJobActivity_ list = list();
        ListView rows = rows(list, 1);
        PublishJobedDetailActivity_ detail = detail(list, rows, 0);
        click(detail, R.id.tv_edit_job);
        PublishJobActivity_ edit = open(PublishJobActivity_.class, next(detail));
        // The edit form loads the job asynchronously; the salary range showing means the form is
        // filled.
        Backend.await(() -> "8k - 15k".equals(text(edit, R.id.tv_position_salary)));
        // In edit mode the submit button reads 保存.
        assertEquals("保存", text(edit, R.id.tv_save));
        input(edit, R.id.rl_position_name, "高级Java开发");
        click(edit, R.id.tv_save);
        Intent success = next(edit);
        // Only the name changed; salary 0 and the 8-15 range survive the save.
        assertEquals(Arrays.asList("高级Java开发", 0, 8, 15), Arrays.asList(java.jobName, java.salary, java.min, java.max));
        PublishJobSuccessActivity_ done = open(PublishJobSuccessActivity_.class, success);
        // Saving an edit also closes the detail screen it came from.
        assertTrue(detail.isFinishing());
        click(done, R.id.ll_share_pyq);
        assertEquals(Intent.ACTION_CHOOSER, next(done).getAction());
        Backend.await(() -> " 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));

        // The list reloads after the edit, so the row is looked up again before the detail is
        // reopened.
        detail = detail(list, rows(list, 1), 0);
        click(detail, R.id.tv_edit_job);
        PublishJobActivity_ again = open(PublishJobActivity_.class, next(detail));
        // Delete is reached through the edit form of the reopened detail.
        click(again, R.id.tv_delete);
        Backend.await(again::isFinishing);
        // Deleting closes the edit form and the detail under it.
        assertTrue(detail.isFinishing());
        assertFalse(server.jobs.jobs.contains(java));
        // Waits until the list has reloaded with no rows left.
        rows(list, 0);
    }
}
