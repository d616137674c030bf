/*
 * Tests cover the mission screen's activity ranking, daily sign-in and links, and the page an
 * employer shares, all against the shared stub backend. Each test starts logged out with
 * AccountTest pointed at the same server. Each test creates users with phones starting 1362002,
 * and the @After hook removes their jobs. The ranking is read line by line between its header and
 * footer rows. The share test fetches the WebView's URL over HTTP to check its HTML.
 */
package com.ixtezo.job.push;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtezo.job.push.findjob.GeekMissionActivity_;
import com.ixtezo.job.push.findjob.ResumeShareActivity_;
import com.ixtezo.job.push.ui.AppShareActivity_;
import com.ixtezo.job.push.ui.JobMainActivity_;
import com.ixtezo.job.push.ui.NewJobActivity_;
import com.ixtezo.job.push.view.dialog.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

import static com.ixtezo.job.push.AccountTest.click;
import static com.ixtezo.job.push.AccountTest.login;
import static com.ixtezo.job.push.AccountTest.nextScreen;
import static com.ixtezo.job.push.AccountTest.toast;
import static com.ixtezo.job.push.AccountTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Missions (ranking, sign-in, links) and the page an employer shares. */
@RunWith(RobolectricTestRunner.class)
public class MissionTest {
    private StubServer server;

    @Before
    public void backend() throws Exception {
        server = Backend.get();
        AccountTest.server = server;
        // Login state kept by the application survives between tests, so it is cleared before each
        // one.
        MyApplication.getInstance().clearLoginState();
    }

    /** Other tests count the jobs that job seekers find, so this test's job goes again. */
    @After
    public void dropJobs() {
        // All users in this class have phones starting 1362002, so this drops exactly the jobs
        // they published.
        server.jobs.jobs.removeIf(j -> server.users.get(j.userId).phone.startsWith("1362002"));
    }

    private static String text(android.view.View v) {
        return ((TextView) v).getText().toString();
    }

    /** The ranking's lines (between the list's header and footer): the text of the view id in each. */
    private static List<String> lines(GeekMissionActivity_ missions, int id) {
        ListView list = (ListView) missions.findViewById(R.id.lv_mission);
        List<String> lines = new ArrayList<>();
        // Index 0 is the list header and the last index is the footer, so only ranking lines are
        // read.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            lines.add(text(list.getAdapter().getView(i, null, list).findViewById(id)));
        }
        return lines;
    }

    @Test
    public void theRankingEndsWithTheUsersOwnLineAndSigningInAddsItsPoints() throws Exception {
        // A score of 5000 puts this user first in the ranking, ahead of the logged-in user.
        StubServer.UserRecord top = user("13620020001", "pw");
        top.geek.name = "第一名";
        top.geek.count.put("activity", 5000);
        // An employer is added to show that the job seeker ranking leaves employers out.
        user("13620020005", "pw").boss.name = "某老板";
        StubServer.UserRecord u = user("13620020002", "pw");
        u.geek.name = "我自己";
        // Degree, WeChat and work time are filled in so that login goes past the
        // profile-completion screen.
        u.geek.degree = 8;
        u.geek.weixin = "me";
        u.geek.workTime = 13;
        login("13620020002", "pw", R.id.ll_binc_geek);
        GeekMissionActivity_ missions = Robolectric.buildActivity(GeekMissionActivity_.class).setup().get();
        ListView list = (ListView) missions.findViewById(R.id.lv_mission);
        // More than two items means the header, the footer and at least one ranking line have
        // loaded.
        Backend.await(() -> list.getAdapter().getCount() > 2);
        assertEquals("第一名", text(list.getAdapter().getView(1, null, list).findViewById(R.id.tv_item_geek_name)));
        assertEquals("我自己", text(missions.findViewById(R.id.tv_geek_name)));
        // The logged-in user starts with no activity points, so the score reads 0.
        assertEquals(" | 活跃度0", text(missions.findViewById(R.id.tv_my_score)));
        int rank = Integer.parseInt(text(missions.findViewById(R.id.tv_my_rank)));
        assertTrue(rank > 1);
        // job seekers only, and the my page shows the same place
        assertTrue(!lines(missions, R.id.tv_item_geek_name).contains(""));
        JobMainActivity_ main = Robolectric.buildActivity(JobMainActivity_.class).setup().get();
        main.findViewById(R.id.ll_tab_my).performClick();
        // The my tab of the main screen must show the same rank number as the mission screen.
        assertEquals("" + rank, text(main.findViewById(R.id.tv_rank)));

        click(missions, R.id.tv_sign);
        // Signing in adds 10 points. The test waits for the label, then checks both the server
        // record and the app's cached count.
        Backend.await(() -> " | 活跃度10".equals(text(missions.findViewById(R.id.tv_my_score))));
        assertEquals(10, (int) u.geek.count.get("activity"));
        assertEquals(10, MyApplication.getInstance().getCount(u.id).getActivity());
        assertEquals("已签到", text(missions.findViewById(R.id.tv_sign)));
        // A fresh mission screen must read the sign-in state back from the server.
        GeekMissionActivity_ again = Robolectric.buildActivity(GeekMissionActivity_.class).setup().get();
        Backend.await(() -> "已签到".equals(text(again.findViewById(R.id.tv_sign))));

        click(missions, R.id.tv_mission_quick_dating);
        // Quick dating is not built yet and only shows a toast.
        assertEquals("此功能待开发", toast());
        click(missions, R.id.tv_go_newjob_list);
        assertEquals(NewJobActivity_.class.getName(), nextScreen(missions));
        click(missions, R.id.tv_app_share);
        assertEquals(AppShareActivity_.class.getName(), nextScreen(missions));
    }

    @Test
    public void anEmployerRanksAmongEmployersWithCompanyAndPosition() throws Exception {
        StubServer.UserRecord boss = user("13620020004", "pw");
        boss.boss.name = "赵总";
        boss.boss.shortName = "排行科技";
        boss.boss.jobName = "创始人";
        boss.boss.count.put("activity", 30);
        user("13620020006", "pw").geek.name = "求职者";
        login("13620020004", "pw", R.id.ll_binc_boss);
        GeekMissionActivity_ missions = Robolectric.buildActivity(GeekMissionActivity_.class).setup().get();
        // The description joins name, short name and position with " | ". The short name is used
        // here, not the full company name.
        Backend.await(() -> "赵总 | 排行科技 | 创始人".equals(text(missions.findViewById(R.id.tv_my_desc))));
        assertEquals(" | 活跃度30", text(missions.findViewById(R.id.tv_my_score)));
        assertEquals("Boss排名", text(missions.findViewById(R.id.tv_rank_name)));
        // A job seeker listed in the employer ranking would have no employer fields and render as
        // "null | null | null".
        assertTrue(!lines(missions, R.id.tv_my_desc).contains("null | null | null"));
    }

    @Test
    public void theSharePageShowsTheEmployersJobsAndOffersTheShareTargets() throws Exception {
        StubServer.UserRecord boss = user("13620020003", "pw");
        boss.boss.name = "王总";
        boss.boss.companyName = "分享科技";
        server.jobs.publish(boss, "安卓工程师", 320, 13, 8, 10, 20);
        login("13620020003", "pw", R.id.ll_binc_boss);
        // The type value 3 opens the employer share page with its jobs.
        Intent share = new Intent(MyApplication.getInstance(), ResumeShareActivity_.class).putExtra("type_share", 3);
        ResumeShareActivity_ page = Robolectric.buildActivity(ResumeShareActivity_.class, share).setup().get();
        // The WebView does not render under Robolectric, so the test reads the URL it was given
        // and fetches the page directly.
        String url = shadowOf((WebView) page.findViewById(R.id.wv_share)).getLastLoadedUrl();
        String html;
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes the Scanner return the whole stream as one token.
            html = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        assertTrue(html.contains("分享科技") && html.contains("安卓工程师"));
        click(page, R.id.title_iv_btn_1);
        // The title button opens the share dialog with its share targets.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }
}
