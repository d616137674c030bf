/*
 * The launched class is AttachmentActivity_, which fills the view fields after the layout is
 * inflated and then calls initViews. initViews takes the cached resume of the account whose id is
 * MyApplication.networkType. It parses the stored images and videos JSON with Gson and gives each
 * list its adapter. It shows the empty text only when both lists are empty.
 */
package com.ixtezo.job.push.findjob;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.io.bean.ResumeBean;
import com.ixtezo.job.push.io.bean.skbean.MyResume;
import com.ixtezo.job.push.model.SingleImagePreviewActivity;
import com.ixtezo.job.push.ui.adapter.ResumeImageAdapter;
import com.ixtezo.job.push.ui.adapter.ResumeVideoAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.List;

/**
 * 我的附件: the image and video attachments of the locally cached resume. Tapping an image opens
 * it in SingleImagePreviewActivity.
 */
@EActivity(R.layout.a_activity_attachment)
public class AttachmentActivity extends BaseActivity {

    @ViewById(R.id.title_tv_text)
    TextView titleText;

    @ViewById(R.id.lv_picture)
    ListView pictureList;

    @ViewById(R.id.lv_video)
    ListView videoList;

    @ViewById(R.id.tv_empty)
    TextView emptyText;

    /**
     * All set-up waits for initViews, because the view fields are still unset before the layout is
     * bound.
     */
    @Override
    protected void initData() {
    }

    @AfterViews
    void initViews() {
        titleText.setText("我的附件");
        MyResume resume = MyApplication.getInstance().getResume(MyApplication.networkType);
        // Gson gives null for a null or empty string, and that null goes to the adapter as it is.
        final List<ResumeBean.DataEntity.ImagesEntity> images = new Gson().fromJson(resume.getImages(),
                new TypeToken<List<ResumeBean.DataEntity.ImagesEntity>>() {
                }.getType());
        List<ResumeBean.DataEntity.VideosEntity> videos = new Gson().fromJson(resume.getVideos(),
                new TypeToken<List<ResumeBean.DataEntity.VideosEntity>>() {
                }.getType());
        pictureList.setAdapter(new ResumeImageAdapter(context, images));
        videoList.setAdapter(new ResumeVideoAdapter(context, videos));
        // The two adapters' counts are summed, so 0 images and 0 videos show the text, while 2
        // images and 0 videos hide it.
        emptyText.setVisibility(pictureList.getCount() + videoList.getCount() == 0 ? View.VISIBLE : View.GONE);
        pictureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, SingleImagePreviewActivity.class);
                // position indexes the same list the adapter was built from, so row n opens image
                // n's URL.
                intent.putExtra("image_uri", images.get(position).getUrl());
                startActivity(intent);
            }
        });
    }

    /**
     * AttachmentActivity_ wires this to the title's back icon.
     */
    @Click(R.id.title_iv_back)
    void onBackClick() {
        finish();
    }
}
