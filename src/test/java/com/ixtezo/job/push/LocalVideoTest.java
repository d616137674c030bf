/*
 * Robolectric tests drive the local video screen from recording to deletion, with a logged-in user
 * whose stub backend is shared through AccountTest. `record` plays the camera app for the list
 * screen. It clicks record and builds the recorder activity that was started for a result. It then
 * writes a 3 KB file where the capture intent asked for output, registers a fake duration for it,
 * and routes both results back in order. The test then checks a fresh list screen's labels,
 * playback, pick mode and deletion, and finally records into that same screen again.
 */
package com.ixtezo.job.push;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtezo.job.push.audio.VideoRecordActivity;
import com.ixtezo.job.push.model.LocalVideoActivity;
import com.ixtezo.job.push.model.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

import static com.ixtezo.job.push.AccountTest.click;
import static com.ixtezo.job.push.AccountTest.login;
import static com.ixtezo.job.push.AccountTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Local videos: recorded through the camera app, listed, played, picked for a chat and deleted. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoTest {

    /**
     * The screen may lay out a plain list under android.R.id.list or a pull-to-refresh list, whose
     * inner ListView comes from getRefreshableView.
     */
    private static ListView list(Activity videos) throws Exception {
        ListView list = (ListView) videos.findViewById(android.R.id.list);
        return list != null ? list : (ListView) ((com.ixtezo.job.push.view.skview.PullToRefreshSlideListView)
                videos.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** The video rows, without the pull-down list's header. */
    private static android.widget.ListAdapter rows(ListView list) {
        // The cast holds only because a header view was added to the list. Unwrapping it makes
        // position 0 the first video rather than the header.
        return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static View row(ListView list) {
        // Passing no convertView makes the adapter build a fresh view from its current data, so
        // the labels reflect the latest state rather than a laid-out child.
        return rows(list).getView(0, null, list);
    }

    /** Records a video of the given length (ms) through the camera app from the list's record button; the camera app tells no length. */
    private static File record(LocalVideoActivity videos, String length) throws Exception {
        click(videos, R.id.title_iv_btn_1);
        // The record button starts the recorder for a result. Keeping its request lets the
        // recorder's answer be routed back to the list later.
        ShadowActivity.IntentForResult record = shadowOf(videos).getNextStartedActivityForResult();
        VideoRecordActivity recorder = Robolectric.buildActivity(VideoRecordActivity.class, record.intent).setup().get();
        // The recorder in turn starts a video capture for a result. No camera runs, so the test
        // writes the file itself.
        Intent capture = shadowOf(recorder).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        File file = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writing 3 × 1024 bytes is what makes the size label read "3KB".
            out.write(new byte[3 * 1024]);
        }
        // The duration is given in milliseconds as a string. For example, 65000 ms is 65 s, which
        // the list shows as 01分05秒.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, length);
        // The recorder must receive the capture result before its own result code and intent can
        // be read and forwarded to the list.
        shadowOf(recorder).receiveResult(capture, Activity.RESULT_OK, new Intent());
        shadowOf(videos).receiveResult(record.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        return file;
    }

    @Test
    public void aRecordedVideoIsListedPlayedPickedAndDeleted() throws Exception {
        // The AccountTest helpers `user` and `login` talk to whichever server is stored there.
        AccountTest.server = Backend.get();
        user("13620030001", "pw");
        login("13620030001", "pw", R.id.ll_binc_geek);
        LocalVideoActivity videos = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();
        File file = record(videos, "65000");

        // A new screen is built so the row is loaded from what was stored, not from the screen
        // that did the recording.
        LocalVideoActivity again = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();
        ListView list = list(again);
        Backend.await(() -> rows(list).getCount() == 1);
        View row = row(list);
        assertEquals("01分05秒", ((TextView) row.findViewById(R.id.length_tv)).getText().toString());
        assertEquals("3KB", ((TextView) row.findViewById(R.id.size_tv)).getText().toString());
        row.findViewById(R.id.thumbnail_img).performClick();
        Intent play = shadowOf(again).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), play.getStringExtra("file_path"));

        // The extra action 1 opens the list in pick mode, where tapping a row returns the file
        // instead of playing it.
        Intent pick = new Intent(MyApplication.getInstance(), LocalVideoActivity.class).putExtra("action", 1);
        LocalVideoActivity picker = Robolectric.buildActivity(LocalVideoActivity.class, pick).setup().get();
        ListView pickList = list(picker);
        Backend.await(() -> rows(pickList).getCount() == 1);
        // The item position counts header views, so passing the header count selects the first
        // video row.
        pickList.performItemClick(row(pickList), pickList.getHeaderViewsCount(), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(file.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("file_path"));

        // The delete must remove the file on disk, the list row and the user's entry in
        // VideoFileStore.
        row(list).findViewById(R.id.delete_tv).performClick();
        assertFalse(file.exists());
        assertEquals(0, rows(list).getCount());
        assertEquals(0, com.ixtezo.job.push.data.VideoFileStore.getInstance()
                .getVideoFiles(MyApplication.getInstance().userProfile.getUserId()).size());
        // a second recording lists its own length
        record(again, "3000");
        // The list refreshes after recording into `again`. A length of 3000 ms is 3 s, which shows
        // as 03秒 with no minutes part.
        assertEquals("03秒", ((TextView) row(list).findViewById(R.id.length_tv)).getText().toString());
    }
}
