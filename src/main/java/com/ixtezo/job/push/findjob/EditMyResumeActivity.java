/*
 * Shows the signed-in user's own resume and lets them share it or go on to edit it. After the
 * views are bound, initViews posts loadResume to run 600 ms later on the application's handler.
 * loadResume fetches a MyResume from the application object and takes name, work time and degree
 * from the user profile. It parses the resume's JSON string fields with Gson into tag, work,
 * education, image and video lists and fills the header, the rows and the attachment panels. Every
 * click goes through onViewClick, and the share branch reads the resume field that loadResume
 * assigns, so sharing does nothing until a resume has been stored.
 */
package com.ixtezo.job.push.findjob;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.data.AreaDao;
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.io.bean.ResumeBean;
import com.ixtezo.job.push.io.bean.skbean.Area;
import com.ixtezo.job.push.io.bean.skbean.MyResume;
import com.ixtezo.job.push.io.bean.skbean.User;
import com.ixtezo.job.push.model.SingleImagePreviewActivity;
import com.ixtezo.job.push.model.cache.ImageLoaderHelper;
import com.ixtezo.job.push.ui.adapter.ResumeImageAdapter;
import com.ixtezo.job.push.ui.adapter.ResumeVideoAdapter;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.view.FlowLayout.FlowLayout;
import com.ixtezo.job.push.view.FlowLayout.TagAdapter;
import com.ixtezo.job.push.view.FlowLayout.TagFlowLayout;
import com.ixtezo.job.push.view.dialog.ShareDialog;
import com.ixtezo.job.push.view.expand.ExpandableLayout;
import com.ixtezo.job.push.view.progressbar.GoogleProgressBar;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 牛简历详情展示界面
 * 1.工作经历
 * 2.教育经历
 * 3.附件
 * 4.求职意向
 * <p>
 * 实现动态UI设置 分享etc
 */

@EActivity(R.layout.a_activity_edit_geek_resume)
public class EditMyResumeActivity extends BaseActivity {
    @ViewById(R.id.expand_picture)
    ExpandableLayout expandPicture;
    @ViewById(R.id.expand_video)
    ExpandableLayout expandVideo;
    /**
     * Not bound by annotation: loadResume looks these up inside each expandable panel's content
     * layout, and only when that panel has items.
     */
    ListView pictureListView;
    ListView videoListView;
    @ViewById(R.id.title_iv_back)
    ImageView backButton;
    @ViewById(R.id.title_iv_btn_1)
    ImageView rightButton;
    @ViewById(R.id.title_tv_text)
    TextView titleText;
    @ViewById(R.id.ll_edit_resume)
    LinearLayout editResumeLayout;
    @ViewById(R.id.loading_view)
    LinearLayout loadingView;
    @ViewById(R.id.pb_my_resume)
    GoogleProgressBar progressBar;
    @ViewById(R.id.iv_empty)
    ImageView emptyView;
    @ViewById(R.id.tv_view_count)
    TextView viewCountText;
    @ViewById(R.id.tv_interest_count)
    TextView interestCountText;
    @ViewById(R.id.tv_share_count)
    TextView shareCountText;
    @ViewById(R.id.tv_geek_name)
    TextView geekNameText;
    @ViewById(R.id.tv_position_status)
    TextView positionStatusText;
    @ViewById(R.id.tv_location)
    TextView locationText;
    @ViewById(R.id.tv_work_year)
    TextView workYearText;
    @ViewById(R.id.tv_degree)
    TextView degreeText;
    @ViewById(R.id.tv_position_name)
    TextView positionNameText;
    @ViewById(R.id.tv_position_salary)
    TextView positionSalaryText;
    @ViewById(R.id.tv_industry)
    TextView industryText;
    @ViewById(R.id.tv_advantage_content)
    TextView advantageText;
    @ViewById(R.id.iv_avatar)
    ImageView avatarView;
    @ViewById(R.id.ll_work_set)
    LinearLayout workSetLayout;
    @ViewById(R.id.ll_edu_set)
    LinearLayout eduSetLayout;
    @ViewById(R.id.tag_flowlayout)
    TagFlowLayout tagFlowLayout;
    /**
     * Assigned at the start of loadResume and read by the share click; it stays null until the
     * delayed load runs.
     */
    MyResume resume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void initData() {
    }

    /**
     * Called from the generated subclass's onViewChanged once every bound field is set, so all the
     * views used here already exist.
     */
    @AfterViews
    void initViews() {
        progressBar.setVisibility(View.GONE);
        titleText.setText(MyApplication.getInstance().userProfile.getNickName());
        rightButton.setImageResource(R.mipmap.ic_share_green);
        rightButton.setVisibility(View.VISIBLE);
        // The 600 ms delay means the counters, labels and lists appear a moment after the screen
        // opens.
        MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadResume();
            }
        }, 600);
    }

    /**
     * The whole body is one try block, so any failure is logged and whatever was already filled in
     * stays on screen. If getResume returns null, resume.toString() throws and the field stays
     * null, which keeps sharing disabled.
     */
    private void loadResume() {
        try {
            resume = MyApplication.getInstance().getResume(MyApplication.networkType);
            final User user = MyApplication.getInstance().userProfile;
            LogUtils.debug(resume.toString());
            // Concatenating with an empty string turns each counter into text before it reaches
            // the TextView.
            viewCountText.setText("" + resume.getBrowse());
            shareCountText.setText("" + resume.getShare());
            interestCountText.setText("" + resume.getFans());
            geekNameText.setText(user.getNickName());//获得昵称

            workYearText.setText(ConstantManager.getInstance().getLabel(user.getWorkTime()));//从常量表中获得时间
            degreeText.setText(ConstantManager.getInstance().getLabel(user.getDegree()));
            positionStatusText.setText(ConstantManager.getInstance().getLabel(resume.getResWorkState()));//求职状态
            // When no area matches the city id, the location text keeps whatever the layout
            // already shows.
            Area area = AreaDao.getInstance().findById(resume.getResCityId());
            if (area != null) {
                locationText.setText(area.getName());//意向城市
            }
            positionNameText.setText(ConstantManager.getInstance().getLabel(resume.getResFnId()));
            // Salary codes are handled in three cases. Code 0 builds a range from min and max, so
            // min 8 and max 12 gives "8k-12k". Code 1 shows a fixed text. Any other code is looked
            // up as a constant label.
            int salary = resume.getResSalary();
            if (salary == 0) {
                positionSalaryText.setText(resume.getMin() + "k-" + resume.getMax() + "k");
            } else if (salary == 1) {
                positionSalaryText.setText("面议");
            } else {
                positionSalaryText.setText(ConstantManager.getInstance().getLabel(salary));
            }
            //技能标签
            Gson gson = new Gson();
            // Gson returns null for a null JSON string, and "[]" yields an empty list; in both
            // cases no tag adapter is set.
            List<String> tags = gson.fromJson(resume.getTags(), new TypeToken<List<String>>() {
            }.getType());
            //设置标签
            if (tags != null && tags.size() != 0) {
                // Each tag becomes a disabled green TextView. The view is inflated against
                // tagFlowLayout with attachToRoot false, so it gets that parent's layout params
                // while the adapter decides where it is added.
                tagFlowLayout.setAdapter(new TagAdapter<String>(tags) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.a_textview_tag_green, tagFlowLayout, false);
                        textView.setEnabled(false);
                        textView.setText(s);
                        return textView;
                    }
                });
                // These two calls on the tag layout are given true and a maximum selection count
                // of 0.
                tagFlowLayout.setForbidClick(true);
                tagFlowLayout.setMaxSelectCount(0);
            }
            advantageText.setText(resume.getForte());//获得擅长
            //头像
            ImageLoaderHelper.getInstance().displayImage(MyApplication.getInstance().userProfile.getUserId(), avatarView, true);
            //工作经历
            List<ResumeBean.DataEntity.WorkListEntity> workList = new Gson().fromJson(resume.getWorkList(), new TypeToken<List<ResumeBean.DataEntity.WorkListEntity>>() {
            }.getType());
            List<ResumeBean.DataEntity.EduListEntity> eduList = new Gson().fromJson(resume.getEduList(), new TypeToken<List<ResumeBean.DataEntity.EduListEntity>>() {
            }.getType());
            // Declared final because the item-click listener below indexes into this same list.
            final List<ResumeBean.DataEntity.ImagesEntity> images = new Gson().fromJson(resume.getImages(), new TypeToken<List<ResumeBean.DataEntity.ImagesEntity>>() {
            }.getType());
            List<ResumeBean.DataEntity.VideosEntity> videoList = new Gson().fromJson(resume.getVideos(), new TypeToken<List<ResumeBean.DataEntity.VideosEntity>>() {
            }.getType());

            // Clearing both containers first keeps a repeated load from duplicating the work and
            // education rows.
            workSetLayout.removeAllViews();
            eduSetLayout.removeAllViews();
            //工作经历
            if (workList != null) {
                // Each work entry inflates its own row and is appended in list order.
                for (int i = 0; i < workList.size(); i++) {
                    final ResumeBean.DataEntity.WorkListEntity workListEntity = workList.get(i);
                    //添加一个view
                    View view = View.inflate(context, R.layout.a_view_work_exp, null);
                    TextView companyNameText = (TextView) view.findViewById(R.id.tv_company_name);
                    // Joins the industry label and the company name with " | ", so a label "IT"
                    // and company "Acme" read "IT | Acme".
                    companyNameText.setText(ConstantManager.getInstance().getLabel(workListEntity.getIndustryId()) + " | " + workListEntity.getCompanyName());
                    TextView timerangeText = (TextView) view.findViewById(R.id.tv_time_range);
                    // Begin and end are joined with a hyphen exactly as stored, so begin "A" and
                    // end "B" show "A-B".
                    timerangeText.setText(workListEntity.getBegin() + "-" + workListEntity.getEnd());
                    TextView fnText = (TextView) view.findViewById(R.id.tv_position_name);
                    // Combines the job-function label with the department in the same "label |
                    // value" form.
                    fnText.setText(ConstantManager.getInstance().getLabel(workListEntity.getFnId()) + " | " + workListEntity.getDepartment());
                    TextView workDec = (TextView) view.findViewById(R.id.tv_work_dec);
                    workDec.setText(workListEntity.getDesc());
                    TextView scaleText = (TextView) view.findViewById(R.id.tv_company_scale);
                    scaleText.setText(ConstantManager.getInstance().getLabel(workListEntity.getScaleId()));
                    workSetLayout.addView(view);
                }
            }
            //教育经历
            if (eduList != null) {
                // Education rows follow the same pattern as work rows, with the major shown as a
                // constant label.
                for (int i = 0; i < eduList.size(); i++) {
                    ResumeBean.DataEntity.EduListEntity eduListEntity = eduList.get(i);
                    //添加一个view
                    View eduView = View.inflate(context, R.layout.a_view_edu_exp, null);
                    TextView eduSchoolText = (TextView) eduView.findViewById(R.id.tv_school);
                    eduSchoolText.setText(eduListEntity.getName());
                    TextView eduTimeRangeText = (TextView) eduView.findViewById(R.id.tv_time_range);
                    eduTimeRangeText.setText(eduListEntity.getBegin() + "-" + eduListEntity.getEnd());
                    TextView majorText = (TextView) eduView.findViewById(R.id.tv_major);
                    majorText.setText(ConstantManager.getInstance().getLabel(eduListEntity.getMajor()));
                    TextView departmentText = (TextView) eduView.findViewById(R.id.tv_edu_description);
                    departmentText.setText(eduListEntity.getMajorDesc());
                    eduSetLayout.addView(eduView);
                }
            }
            //附件
            if (images != null && images.size() != 0) {
                expandPicture.setVisibility(View.VISIBLE);
                FrameLayout contentLayout1 = expandPicture.getContentLayout();
                // The header text is found inside the panel's header layout, which both attachment
                // panels share by id.
                TextView ptHeaderText = (TextView) expandPicture.getHeaderLayout().findViewById(R.id.header_text);
                ptHeaderText.setText(user.getNickName() + "的图片附件");
                pictureListView = (ListView) contentLayout1.findViewById(R.id.lv_attachment);
                pictureListView.setAdapter(new ResumeImageAdapter(context, images));
                // Expanded by default so the attachments are visible without a tap.
                expandPicture.expand();  //默认展开
                // The clicked position indexes the same images list the adapter was built from, so
                // row i opens image i's URL.
                pictureListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        String imageUrl = images.get(i).getUrl();
                        Intent intent = new Intent(context, SingleImagePreviewActivity.class);
                        intent.putExtra("image_uri", imageUrl);
                        startActivity(intent);
                    }
                });
            }
            // The video panel mirrors the picture panel but has no item-click listener.
            if (videoList != null && videoList.size() != 0) {
                expandVideo.setVisibility(View.VISIBLE);
                FrameLayout vdFrameLayout = expandVideo.getContentLayout();
                TextView vdHeaderText = (TextView) expandVideo.getHeaderLayout().findViewById(R.id.header_text);
                vdHeaderText.setText(user.getNickName() + "的视频附件");
                videoListView = (ListView) vdFrameLayout.findViewById(R.id.lv_attachment);
                videoListView.setAdapter(new ResumeVideoAdapter(context, videoList));
                expandVideo.expand();
            }
        } catch (Exception error) {
            LogUtils.error("错误:" + error.toString());
            error.printStackTrace();
        }
    }

    /**
     * Receives clicks from the listeners wired in the generated subclass; each branch is chosen by
     * view id.
     */
    @Click({R.id.title_iv_back, R.id.ll_edit_resume, R.id.title_iv_btn_1, R.id.iv_empty})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.title_iv_btn_1://分享牛简历
                // Sharing is skipped while no resume has been stored.
                if (resume == null) {
                    break;
                }
                //构建分享内容
                String userId = MyApplication.getInstance().userProfile.getUserId();
                // The title uses the resume's own name and work time, while the screen header
                // shows the profile's nickname and work time.
                String shareTitle = "牛人" + resume.getName() + "工作经验" +
                        ConstantManager.getInstance().getLabel(resume.getWorktime()) + ",期望职位" +
                        ConstantManager.getInstance().getLabel(resume.getResFnId()) + ",求靠谱boss带走";
                // The share image URL comes from the user id, with the same flag that displayImage
                // uses when it loads the avatar.
                String imageUrl = ImageLoaderHelper.buildImageUrl(userId, true);
                ShareDialog shareDialog = new ShareDialog((Activity) context, 3, "如果一份简历写不尽你的才华,来聘吧在线和boss们开聊吧", imageUrl, shareTitle);
                shareDialog.show();
                break;
            case R.id.ll_edit_resume:
                //写简历
                startActivity(EnterEditMyResumeActivity_.intent(context).get());
                break;
            // Shows the loading view and hides the empty image; no reload is started from this
            // branch.
            case R.id.iv_empty:
                //显示加载视图
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
