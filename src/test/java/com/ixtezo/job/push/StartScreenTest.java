/*
 * Checks the start screen under Robolectric: its buttons, the toggling of the extra buttons, and
 * that a location known at startup ends up in MyApplication's static latitude and longitude. The
 * stub backend is started once for the class. The location test prepares the shadow
 * LocationManager before building the activity and then idles the main looper so that a posted
 * result gets delivered.
 */
package com.ixtezo.job.push;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.ixtezo.job.push.ui.LoginActivity_;
import com.ixtezo.job.push.ui.RegisterActivity_;
import com.ixtezo.job.push.ui.StartActivity_;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @BeforeClass
    public static void backend() throws Exception {
        // The returned server is not kept; the call only makes sure the stub is running before any
        // activity is built.
        Backend.get();
    }

    @Test
    public void buttonsOpenRegisterAndLoginAndStartNowTogglesTheExtraButtons() {
        StartActivity_ start = Robolectric.buildActivity(StartActivity_.class).setup().get();
        View findGeek = start.findViewById(R.id.tv_find_geek);
        // The extra buttons start hidden, and each tap on tv_started_now flips them between
        // visible and gone.
        assertEquals(View.GONE, findGeek.getVisibility());
        start.findViewById(R.id.tv_started_now).performClick();
        assertEquals(View.VISIBLE, findGeek.getVisibility());
        assertEquals(View.VISIBLE, start.findViewById(R.id.tv_find_job).getVisibility());
        start.findViewById(R.id.tv_started_now).performClick();
        assertEquals(View.GONE, findGeek.getVisibility());

        start.findViewById(R.id.tv_register).performClick();
        assertEquals(RegisterActivity_.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.tv_login).performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locationAtStartIsStoredInTheApplication() {
        Context app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted; without them the LocationClient in this document
        // catches the SecurityException and reports no fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        // The provider has to be enabled, because LocationClient only reads the last known
        // location from enabled providers.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Robolectric.buildActivity(StartActivity_.class).setup();
        // LocationClient.start posts its result to the main looper, so nothing is delivered until
        // the looper is idled here.
        ShadowLooper.idleMainLooper();
        // 1e-9 is a tolerance for double comparison; the values must come through unchanged from
        // the fix set above.
        assertEquals(31.23, MyApplication.latitude, 1e-9);
        assertEquals(121.47, MyApplication.longitude, 1e-9);
    }
}
