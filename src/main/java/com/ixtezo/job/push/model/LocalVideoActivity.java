/*
 * Lists the current user's recorded videos and lets the user play, delete or record one; in pick
 * mode it returns a chosen video to the caller. Records are read from VideoFileStore on a
 * background thread and copied into videoFiles on the main thread, where VideoListAdapter renders
 * them. Every add, removal or reload is followed by notifyDataSetChanged. Recording goes through
 * VideoRecordActivity with request code 1, and onActivityResult stores the new record and puts it
 * at the top of the list. Passing action=1 in the starting intent turns on pick mode.
 */
package com.ixtezo.job.push.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.audio.VideoRecordActivity;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.data.VideoFileStore;
import com.ixtezo.job.push.io.bean.skbean.VideoFile;
import com.ixtezo.job.push.utils.DateUtil;
import com.ixtezo.job.push.utils.ToastUtils;
import com.ixtezo.job.push.utils.ViewFinder;
import com.ixtezo.job.push.view.skview.PullToRefreshSlideListView;
import com.ixtezo.job.push.view.slideview.BaseSlideAdapter;
import com.ixtezo.job.push.view.slideview.SlideListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地视频页面
 */
public class LocalVideoActivity extends BaseActivity {
    /**
     * Backing list for the adapter; it is only touched on the main thread, from the load callback,
     * clicks and activity results.
     */
    private List<VideoFile> videoFiles;
    private PullToRefreshSlideListView listView;
    private VideoListAdapter videoAdapter;
    /**
     * Created in onCreate, so it posts to the main thread; loadVideos uses it to hand results back
     * from its worker thread.
     */
    private Handler handler;

    //1 表示点击所选择的文件 回传给调用者
    private int pickMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent()!=null){
            // Any value other than 1 leaves the screen in browse mode, where row clicks through
            // onItemClick do nothing.
            pickMode = getIntent().getIntExtra("action",0);
        }

        setContentView(R.layout.layout_pullrefresh_list_slide);

        handler = new Handler();
        videoFiles = new ArrayList<VideoFile>();
        videoAdapter = new VideoListAdapter(this);

        initViews();
    }

    @Override
    protected void initData() {
    }

    /**
     * 初始化视图 事件
     */
    private void initViews() {
        listView = (PullToRefreshSlideListView) findViewById(R.id.pull_refresh_list);
        //返回按钮
        findViewById(R.id.title_iv_back).setOnClickListener(
                new OnClickListener() {
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        //录像按钮
        ImageView addBtn = (ImageView) findViewById(R.id.title_iv_btn_1);
        addBtn.setVisibility(View.VISIBLE);
        addBtn.setImageResource(R.mipmap.ic_camera);
        addBtn.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View arg0) {
                // Request code 1 is the value onActivityResult checks to pick up the recording.
                startActivityForResult(new Intent(LocalVideoActivity.this, VideoRecordActivity.class), 1);
            }

        });

        // 没有数据空页面
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_empty_view, null);
        listView.setEmptyView(emptyView);

        ((SlideListView)listView.getRefreshableView()).setAdapter(videoAdapter);
        listView.setShowIndicator(false);
        // 下拉监听
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SlideListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<SlideListView> refreshView) {
                loadVideos();
            }
        });

        //如果是选择模式
        ((SlideListView)listView.getRefreshableView()).setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long selectId) {
                if(pickMode==1){
                    // The id comes from VideoListAdapter.getItemId, which returns the adapter's
                    // own index, so it indexes videoFiles directly.
                    VideoFile clickVideoFile = videoFiles.get((int)selectId);
                    // An empty path or a file gone from disk ends with a toast and no result, so
                    // the caller only receives paths that existed when tapped.
                    if (TextUtils.isEmpty(clickVideoFile.getFilePath())){
                        ToastUtils.showToast(LocalVideoActivity.this, R.string.video_file_not_exist);
                        return;
                    }

                    File file =  new File(clickVideoFile.getFilePath());
                    if(!file.exists()){
                        ToastUtils.showToast(LocalVideoActivity.this, R.string.video_file_not_exist);
                        return;
                    }

                    Intent searchIntent = new Intent();
                    // The caller reads select_id, file_path and time_len (milliseconds) from this
                    // result intent.
                    searchIntent.putExtra("select_id", clickVideoFile.get_id());
                    searchIntent.putExtra("file_path", clickVideoFile.getFilePath());
                    searchIntent.putExtra("time_len", clickVideoFile.getFileLength());

                    setResult(RESULT_OK, searchIntent);
                    finish();
                }
            }

        });

        listView.setAdapter(videoAdapter);

        // Initial load; pulling down on the list runs it again.
        loadVideos();
    }

    /**
     * 加载本地视频列表
     */
    private void loadVideos(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Times the store query so the main-thread update can be held back until about 200
                // ms have passed in total.
                long start = System.currentTimeMillis();

                final List<VideoFile> videos = VideoFileStore.getInstance().getVideoFiles(MyApplication.getInstance().userProfile.getUserId());	//匹配userId
                // Remaining delay: a 50 ms query gives 150 ms, and a 300 ms query gives -100,
                // which is clamped to 0 below. This means onRefreshComplete is not called sooner
                // than about 200 ms after the load began.
                final long time = 200L - (System.currentTimeMillis() - start);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the whole list rather than merging into it. A null or empty
                        // result leaves the list empty, so the empty view shows.
                        videoFiles.clear();
                        if (videos!=null && videos.size()>0){
                            videoFiles.addAll(videos);
                        }

                        videoAdapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }
                }, time >= 0 ? time : 0);
            }
        }).start();


    }

    /**
     * 删除视频
     */
    private boolean deleteVideo(VideoFile videoFile) {
        // Starts true, so a record with no path, or whose file is already gone, is still removed.
        // Only a failed File.delete keeps the record and returns false.
        boolean success = true;
        String filePath = videoFile.getFilePath();
        if(!TextUtils.isEmpty(filePath)){
            File file = new File(filePath);
            if(file.exists()){
                success = file.delete();
            }
        }

        if (success){
            // Removes the record from the in-memory list, then from the store, then refreshes the
            // rows.
            videoFiles.remove(videoFile);
            VideoFileStore.getInstance().deleteVideoFile(videoFile);
            videoAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //录像
        if(requestCode == 1){
            if(resultCode==RESULT_OK && data!=null){
                //录像的结果回传，
                String filePath = data.getStringExtra("result_file_path");
                // Missing or non-positive values fall back to 10 seconds and 10 KB, so the row
                // still shows a duration and a size.
                long timeLen = data.getLongExtra("result_time_len", 0);
                if(timeLen<=0) timeLen = 10 * 1000;
                long fileSize = data.getLongExtra("result_file_size", 0);
                if(fileSize<=0)  fileSize = 10 * 1024;	//默认10K

                VideoFile videoFile = new VideoFile();
                videoFile.setCreateTime(DateUtil.formatDateTime(System.currentTimeMillis()));
                videoFile.setFileLength(timeLen);
                videoFile.setFileSize(fileSize);
                videoFile.setFilePath(filePath);
                videoFile.setOwnerId(MyApplication.getInstance().userProfile.getUserId());

                //持久化 存到数据库
                VideoFileStore.getInstance().addVideoFile(videoFile);
                // Index 0 puts the new recording at the top without reloading from the store.
                videoFiles.add(0, videoFile);
                videoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 文件大小 字节换算
     */
    private static String formatFileSize(long fileLen) {
        // Converts bytes to a label. Under 1024 KB it shows whole kilobytes; otherwise it shows
        // megabytes or gigabytes cut to two decimals. For example, 1,572,864 bytes is 1536 KB,
        // then 1.5, giving "1.5M". Anything under 1024 bytes shows "0KB".
        float size = fileLen / (float) 1024;
        if (size < 1024) {
            return (int) size + "KB";
        } else {
            size = size / (float) 1024;
            if (size < 1024) {
                // Multiplying by 100, truncating to int and dividing again cuts to two decimals
                // without rounding, e.g. 1.239 becomes 1.23.
                size = ((int) (size * 100)) / (float) 100;
                return size + "M";
            } else {
                size = size / (float) 1024;
                return ((int) (size * 100)) / (float) 100 + "G";
            }
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, and writes each non-zero part padded to
     * two digits with its unit string. For example, 3,725,000 ms is 1 h 2 min 5 s, giving 01, 02
     * and 05 with their units. Anything under one second gives an empty string.
     */
    private String formatDuration(long timeLen) {
        int _secs = (int) (timeLen/1000);
        int hours = _secs / 3600;
        int mins = (_secs - 3600*hours) / 60;
        int secs = _secs - 3600*hours - 60*mins;

        StringBuilder duration = new StringBuilder();
        if(hours != 0){
            duration.append(hours<10 ? "0"+hours : hours).append(getString(R.string.hour));
        }
        if(mins != 0 ){
            duration.append(mins<10 ? "0"+mins : mins).append(getString(R.string.minute));
        }

        if(secs != 0 ){
            duration.append(secs<10 ? "0"+secs : secs).append(getString(R.string.second));
        }

        return duration.toString();
    }


    /**
     * Serves rows straight from videoFiles; getItem and getItemId both return the position itself.
     */
    private class VideoListAdapter extends BaseSlideAdapter {
        public VideoListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            return videoFiles.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Only a null convertView gets a new row from createConvertView; a recycled row is
            // reused and its children are looked up again below.
            if (convertView == null) {
                convertView = createConvertView(position);
            }

            ImageView thumbnail = ViewFinder.findViewCached(convertView, R.id.thumbnail_img);
            TextView desTV = ViewFinder.findViewCached(convertView, R.id.des_tv);
            TextView createTimeTV = ViewFinder.findViewCached(convertView, R.id.create_time_tv);
            TextView lengthTV = ViewFinder.findViewCached(convertView, R.id.length_tv);
            TextView sizeTV = ViewFinder.findViewCached(convertView, R.id.size_tv);
            TextView deleteTV = ViewFinder.findViewCached(convertView, R.id.delete_tv);

            String videoFilePath = videoFiles.get(position).getFilePath();
            Bitmap videoThumbnail = null;
            if(!TextUtils.isEmpty(videoFilePath)){
                // Thumbnails are kept in the image loader's memory cache, keyed by file path. A
                // row builds one with ThumbnailUtils, on the main thread, only when the cached
                // bitmap is absent or recycled.
                videoThumbnail = (Bitmap) ImageLoader.getInstance().getMemoryCache().get(videoFilePath);
                if(videoThumbnail==null || videoThumbnail.isRecycled()){
                    videoThumbnail = ThumbnailUtils.createVideoThumbnail(videoFilePath, MediaStore.Images.Thumbnails.MINI_KIND);
                    if(videoThumbnail != null){
                        ImageLoader.getInstance().getMemoryCache().put(videoFilePath, videoThumbnail);
                    }
                }

            }

            // Clearing the bitmap stops a recycled row from keeping another video's thumbnail.
            if(videoThumbnail==null || videoThumbnail.isRecycled()){
                thumbnail.setImageBitmap(null);
            }else{
                thumbnail.setImageBitmap(videoThumbnail);
            }


            // Listeners capture the row position at bind time and read videoFiles when clicked.
            thumbnail.setOnClickListener(new OnClickListener(){

                @Override
                public void onClick(View v) {
                    VideoFile clickVideoFile = videoFiles.get(position);
                    if (clickVideoFile!=null){
                        if (TextUtils.isEmpty(clickVideoFile.getFilePath())){
                            ToastUtils.showToast(LocalVideoActivity.this, R.string.video_file_not_exist);
                            return;
                        }

                        File file =  new File(clickVideoFile.getFilePath());
                        // A file gone from disk also drops its record through deleteVideo.
                        if(!file.exists()){
                            ToastUtils.showToast(LocalVideoActivity.this, R.string.video_file_not_exist);
                            deleteVideo(videoFiles.get(position));
                            return;
                        }

                        Intent intent = new Intent(LocalVideoActivity.this, VideoPlayActivity.class);
                        intent.putExtra("file_path", clickVideoFile.getFilePath());
                        startActivity(intent);
                    }

                }

            });

            String desc = videoFiles.get(position).getDesc();
            if(TextUtils.isEmpty(desc)){
                desTV.setVisibility(View.GONE);
            } else {
                desTV.setVisibility(View.VISIBLE);
                desTV.setText(desc);
            }
            //发布时间
            createTimeTV.setText(videoFiles.get(position).getCreateTime());
            //长度时间
            lengthTV.setText(formatDuration(videoFiles.get(position).getFileLength()));
            sizeTV.setText(formatFileSize(videoFiles.get(position).getFileSize()));

            // A failed file deletion keeps the row and shows the delete_failed toast.
            deleteTV.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    //删除文件数据
                    if(!deleteVideo(videoFiles.get(position))){
                        ToastUtils.showToast(LocalVideoActivity.this, R.string.delete_failed);
                    }
                }

            });

            return convertView;
        }

        @Override
        public int getFrontViewId(int position) {
            return R.layout.row_local_video;
        }

        @Override
        public int getLeftBackViewId(int position) {
            return 0;
        }

        @Override
        public int getRightBackViewId(int position) {
            return R.layout.row_item_delete;
        }

    }

}
