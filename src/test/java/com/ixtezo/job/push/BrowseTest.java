/*
 * Exercises the main screen's find list, its filters and the nearby tab, for a job seeker and for
 * an employer, against the shared stub, plus one adapter-only check. Class setup seeds one
 * employer with thirteen jobs and three job seekers with resumes. It skips reseeding while the
 * stub still holds the same employer record. login goes through the real login screen and builds
 * the main screen from the intent it starts. rows keeps advancing the looper until a list holds an
 * expected count, and click and choose tap list rows and filter options; the expected counts
 * follow from the seeded values.
 */
package com.ixtezo.job.push;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtezo.job.push.boss.GeekResumeDetailActivity_;
import com.ixtezo.job.push.findjob.JobDetailActivity_;
import com.ixtezo.job.push.io.bean.FindJobBean;
import com.ixtezo.job.push.ui.adapter.FindJobAdapter;
import com.ixtezo.job.push.ui.adapter.JobHolder;
import com.ixtezo.job.push.ui.JobMainActivity;
import com.ixtezo.job.push.ui.JobMainActivity_;
import com.ixtezo.job.push.ui.LoginActivity_;
import com.ixtezo.job.push.utils.EncryptUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.server.StubServer;
import stub.server.StubServer.UserRecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's find and nearby tabs, for a job seeker and for an employer. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * Static so the seeded records outlive a single test and are shared by all tests of this
     * class.
     */
    static StubServer server;
    static UserRecord boss, geek;

    @BeforeClass
    public static void backend() throws Exception {
        server = Backend.get();
        // Backend.get empties the stub when another test class used it last, so the data is seeded
        // again unless the stub's user map still holds this very record, compared by identity.
        if (boss != null && server.users.get(boss.id) == boss) {
            return;
        }
        // Role 2 is the employer and role 1 the job seeker, matching the button login presses.
        boss = user("13900000001", 2);
        boss.boss.scale = 45;
        boss.boss.companyName = "示例科技";
        boss.boss.latitude = 31.2;
        for (int i = 0; i < 12; i++) {
            // work years 13 (1-3年) for the even jobs, degree 8 (本科) for every third
            server.jobs.publish(boss, "Java开发" + i, 300, i % 2 == 0 ? 13 : 14, i % 3 == 0 ? 8 : 7, 5 + i, 10 + i);
        }
        server.jobs.publish(boss, "产品经理", 340, 13, 8, 10, 20);
        geek = user("13900000002", 1);
        // Three job seekers at latitudes 31.0, 32.0 and 33.0; the nearby test sets the device to
        // 33.5 and expects the first row at 33.0.
        for (int i = 0; i < 3; i++) {
            UserRecord g = user("1390000001" + i, 1);
            g.geek.latitude = 31.0 + i;
            server.jobs.saveResume(g, i == 2 ? 340 : 300, 8, 12, "geek" + i);
        }
    }

    static UserRecord user(String phone, int role) {
        // Each user's stored password is "secret1" encrypted as the app would send it, while login
        // types it in plain.
        UserRecord u = server.addUser(phone, EncryptUtils.encrypt("secret1"));
        // The name takes the phone from index 7 on, so "13900000001" gives "用户0001".
        u.profile(role).name = "用户" + phone.substring(7);
        u.profile(role).degree = 8;
        u.profile(role).workTime = 13;
        u.profile(role).weixin = "wx" + phone;
        return u;
    }

    /** Logs in through the login screen as the app does and opens the main screen it goes on to. */
    static JobMainActivity login(UserRecord user, int role) throws Exception {
        final LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(user.phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        // Role 1 presses the job-seeker button; any other value presses the employer button.
        login.findViewById(role == 1 ? R.id.ll_binc_geek : R.id.ll_binc_boss).performClick();
        // The login screen finishes only after the backend reply is handled, so waiting on
        // isFinishing covers the HTTP round trip.
        Backend.await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(JobMainActivity_.class.getName(), next.getComponent().getClassName());
        // Builds the main screen from the started intent, so it gets the extras the login screen
        // set.
        return Robolectric.buildActivity(JobMainActivity_.class, next).setup().get();
    }

    /** Waits for the list to hold n rows (the first load starts 1 s after the list shows). */
    static ListView rows(final Activity main, final int n) throws Exception {
        return rows(main, R.id.lv_find, n);
    }

    static ListView rows(final Activity main, int listId, final int n) throws Exception {
        final ListView list = (ListView) main.findViewById(listId);
        // Each check advances the main looper a further 500 ms on top of await's 50 ms, so the
        // delayed first load fires within a few turns; the count must equal n exactly, so a list
        // still at an older size keeps waiting.
        Backend.await(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return list.getAdapter().getCount() == n;
        });
        return list;
    }

    static Intent click(Activity main, ListView list, int row) {
        // A real row view is built and passed in, since item click handlers may read it; position
        // and id are both the row index.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Returns the activity the click started, or null when the click started none.
        return shadowOf(main).getNextStartedActivity();
    }

    static void choose(int row) {
        // Uses the most recently shown dialog, so the matching filter button must have been
        // clicked just before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = (ListView) dialog.findViewById(R.id.lv_filter);
        options.performItemClick(options.getAdapter().getView(row, null, options), row, row);
    }

    @Test
    public void jobSeekerFindsJobsFiltersThemAndOpensOne() throws Exception {
        JobMainActivity main = login(geek, 1);
        assertEquals("职位", ((TextView) main.findViewById(R.id.tv_find_type)).getText().toString());
        // The job seeker's first page shows 10 of the 13 published jobs.
        ListView list = rows(main, 10);

        main.findViewById(R.id.ll_filter_param3).performClick();
        // Degree 8 is on loop jobs 0, 3, 6 and 9 and on the product job, five in all; that matches
        // the rows expected after option 5, shown as "本科".
        choose(5);
        list = rows(main, 5);
        assertEquals("本科", ((TextView) main.findViewById(R.id.tv_filter_param3)).getText().toString());
        main.findViewById(R.id.ll_filter_param2).performClick();
        // Of those five, jobs 0 and 6 and the product job carry work years 13, giving the three
        // rows expected after option 3.
        choose(3);
        list = rows(main, 3);

        Intent detail = click(main, list, 0);
        assertEquals(JobDetailActivity_.class.getName(), detail.getComponent().getClassName());
        // The first remaining row is the first published job, and its id travels as the "job_id"
        // extra.
        assertEquals(server.jobs.jobs.get(0).jobId, detail.getStringExtra("job_id"));
    }

    @Test
    public void employerSeesCandidatesForTheChosenJobAndNearbyByDistance() throws Exception {
        JobMainActivity main = login(boss, 2);
        // The employer sees two candidates; the first row opens the second saved resume, so the
        // list is not in save order.
        ListView list = rows(main, 2);
        Intent resume = click(main, list, 0);
        assertEquals(GeekResumeDetailActivity_.class.getName(), resume.getComponent().getClassName());
        assertEquals(server.jobs.resumes.get(1).userId, resume.getIntExtra("userId", 0));

        main.findViewById(R.id.ll_tab_find).performClick();
        // Option 12 of the job chooser is kept in the static selectedJobIndex, and only one
        // candidate then matches.
        choose(12);
        assertEquals(12, JobMainActivity.selectedJobIndex);
        list = rows(main, 1);

        // The static device latitude is read when the nearby tab loads, so it is set before the
        // tab click.
        MyApplication.latitude = 33.5;
        main.findViewById(R.id.ll_tab_nearby).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.lv_find).getVisibility());
        // All three job seekers are listed, and the first row is the one at 33.0, nearest to 33.5.
        list = rows(main, 3);
        resume = click(main, list, 0);
        assertEquals(33.0, server.users.get(resume.getIntExtra("userId", 0)).geek.latitude, 0);
    }

    @Test
    public void aJobRowWithoutTagsShowsNoneOfTheRecycledRowsTags() {
        // Gson parses two jobs: the first with one tag, the second with an empty extFields.
        List<FindJobBean.DataEntity> jobs = new Gson().fromJson("[{\"jobName\":\"a\",\"extFields\":{\"tags\":[\"五险一金\"]}},"
                + "{\"jobName\":\"b\",\"extFields\":{}}]", new TypeToken<List<FindJobBean.DataEntity>>() { }.getType());
        FindJobAdapter adapter = new FindJobAdapter(jobs, RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, null);
        assertEquals(1, ((JobHolder) row.getTag()).getTagLayout().getChildCount());
        // The first row's view is passed back as convertView for the second job, so the adapter
        // must empty the recycled tag layout rather than keep its one child.
        assertEquals(0, ((JobHolder) adapter.getView(1, row, null).getTag()).getTagLayout().getChildCount());
    }
}
