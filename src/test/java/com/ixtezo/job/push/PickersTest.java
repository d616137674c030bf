/*
 * Tests cover the job function and major pickers, the city side bar and quick dating's back
 * button. `pick` listens for the picker's broadcast on the application context and taps a row to
 * open the detail screen. It then taps a tag there and runs the main looper, after which both
 * screens must be finishing and exactly one answer is read. The two pickers differ only in the
 * broadcast action they answer on.
 */
package com.ixtezo.job.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtezo.job.push.findjob.SelectCityActivity_;
import com.ixtezo.job.push.model.sort.SideBar;
import com.ixtezo.job.push.ui.JobTypeActivity_;
import com.ixtezo.job.push.ui.JobTypeDetailActivity;
import com.ixtezo.job.push.ui.MajorTypeActivity_;
import com.ixtezo.job.push.ui.QuickDatingActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static com.ixtezo.job.push.BrowseTest.click;
import static com.ixtezo.job.push.ListsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The job function and major pickers (started by the resume, work, education and publish screens), and quick dating. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /** Opens the picker's row, taps the detail screen's tag and returns what the picker broadcast. */
    static Intent pick(Activity picker, int row, int tag, String action) throws Exception {
        // The list collects every broadcast carrying the action, but only the first one is
        // returned.
        final List<Intent> answers = new ArrayList<>();
        // The receiver is registered on the application context so it keeps receiving while both
        // activities finish.
        picker.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent);
            }
        }, new IntentFilter(action));
        // `open` starts the screen that the tapped row launched, which is the detail screen
        // holding the tags.
        Activity detail = open(click(picker, (ListView) picker.findViewById(R.id.lv_job_type), row));
        ((ViewGroup) detail.findViewById(R.id.tag_flowlayout)).getChildAt(tag).performClick();
        // Running the main looper delivers the queued broadcast and lets the finish calls take
        // effect before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(detail.isFinishing());
        assertTrue(picker.isFinishing());
        // If no broadcast arrived, `get(0)` throws and the test fails.
        return answers.get(0);
    }

    @Test
    public void jobFunctionPickerAnswersWithTheTappedFunctionAndBothScreensClose() throws Exception {
        JobTypeActivity_ types = Robolectric.buildActivity(JobTypeActivity_.class).setup().get();
        ListView list = (ListView) types.findViewById(R.id.lv_job_type);
        TextView desc = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_job_fnid_desc);
        assertEquals("后端开发 |前端开发 |移动开发 |测试", desc.getText().toString());
        // The first tag of the first function group answers with id "300".
        assertEquals("300", pick(types, 0, 0, JobTypeDetailActivity.ACTION_JOB_HOPE_ID).getStringExtra("expect_job_id"));
    }

    @Test
    public void majorPickerAnswersOnItsOwnBroadcast() throws Exception {
        MajorTypeActivity_ majors = Robolectric.buildActivity(MajorTypeActivity_.class).setup().get();
        // The major picker uses the same extra but its own action, so a job function receiver
        // would not hear it.
        assertEquals("1100", pick(majors, 0, 0, JobTypeDetailActivity.ACTION_MAJOR).getStringExtra("expect_job_id"));
    }

    @Test
    public void touchingALetterOfTheCitySideBarMovesTheListToThatLettersCities() {
        SelectCityActivity_ city = Robolectric.buildActivity(SelectCityActivity_.class).setup().get();
        View bar = city.findViewById(R.id.country_sidrbar);
        // A y of 2.5 letter heights falls in the middle of the third letter's slot, whatever the
        // bar's height or letter count.
        float y = (2.5f / SideBar.LETTERS.length) * bar.getHeight();
        // The arguments are down time, event time, action, x, y and meta state. Only the down
        // event is needed to select a letter.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) city.findViewById(R.id.country_lv);
        // After the jump, the first visible row shows the catalog header of the chosen letter.
        assertEquals("C", ((TextView) list.getChildAt(0).findViewById(R.id.catalog)).getText().toString());
    }

    @Test
    public void quickDatingClosesOnBack() {
        QuickDatingActivity_ dating = Robolectric.buildActivity(QuickDatingActivity_.class).setup().get();
        assertFalse(dating.isFinishing());
        dating.findViewById(R.id.title_iv_back).performClick();
        assertTrue(dating.isFinishing());
    }
}
