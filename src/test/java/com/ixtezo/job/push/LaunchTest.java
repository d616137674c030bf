/*
 * Covers the launch path: the welcome screen waits on the backend's config and then goes on to the
 * guide on a first run, or to the start screen after that. launch() builds the welcome screen,
 * advances the main looper 100 ms per poll until the screen finishes, and returns the intent it
 * started; JobDetailTest reuses it. Because the backend is shared, @After puts back the config
 * route and clears the failure flag. The tests cover the guide being shown once, apiUrl from the
 * config rewriting the API addresses, and a failed config keeping the default addresses.
 */
package com.ixtezo.job.push;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ixtezo.job.push.ui.GuideActivity_;
import com.ixtezo.job.push.ui.StartActivity_;
import com.ixtezo.job.push.ui.WelcomeActivity;
import com.ixtezo.job.push.utils.SpUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private static StubServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = Backend.get();
    }

    @After
    public void restoreConfig() {
        // Other tests expect config to succeed with the default reply, so both settings are
        // restored after every test.
        server.setConfigFails(false);
        server.route("/config", server::config);
    }

    /** Launches the app as the launcher does and returns the screen it goes on to. */
    static Intent launch() throws Exception {
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Backend.await(() -> {
            // The welcome screen moves on through delayed main-looper messages, so each poll
            // pushes the clock forward 100 ms.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return welcome.isFinishing();
        });
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void freshInstallShowsGuideOnceThenStartScreen() throws Exception {
        Intent next = launch();
        assertEquals(GuideActivity_.class.getName(), next.getComponent().getClassName());

        GuideActivity_ guide = Robolectric.buildActivity(GuideActivity_.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        // Three guide pages; moving to the last one, index 2, and idling the looper lets the start
        // button be tapped.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        guide.findViewById(R.id.tv_start).performClick();
        assertEquals(StartActivity_.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Finishing the guide stores false under is_first_check_app (read here with a default of
        // true), so the next launch goes straight to the start screen.
        assertFalse(SpUtils.getBoolean(guide, "is_first_check_app", true));

        assertEquals(StartActivity_.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void configFromBackendSetsTheApiAddresses() throws Exception {
        // Wraps the normal config reply and replaces apiUrl with the base URL plus "/v2"; the
        // login address is then that value plus "/user/login".
        server.route("/config", p -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> reply = (Map<String, Object>) server.config(p);
            ((Map<String, Object>) reply.get("data")).put("apiUrl", server.getBaseUrl() + "/v2");
            return reply;
        });
        launch();
        assertEquals(server.getBaseUrl() + "/v2/user/login", MyApplication.getInstance().getConfigManager().loginUrl);
    }

    @Test
    public void failedConfigFallsBackToDefaults() throws Exception {
        server.setConfigFails(true);
        Intent next = launch();
        assertEquals(GuideActivity_.class.getName(), next.getComponent().getClassName());
        // When config fails, the login address stays at the base URL plus "/user/login".
        assertEquals(server.getBaseUrl() + "/user/login", MyApplication.getInstance().getConfigManager().loginUrl);
    }
}
