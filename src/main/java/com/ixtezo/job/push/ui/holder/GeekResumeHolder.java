/*
 * Caches the views of the resume detail screen by looking each one up once, in the constructor,
 * and hands them out through getters so the detail activity need not repeat the lookups. Lookups
 * go from the root to container views such as the title frame, loading view and chat bar, then
 * down into those containers, so every container must be found before its children. A separately
 * set activity reference controls only whether the root view is shown: setActivity stores it and
 * calls updateVisibility, which shows the root for a non-null reference and hides it otherwise.
 */
package com.ixtezo.job.push.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.boss.GeekResumeDetailActivity;
import com.ixtezo.job.push.view.SmoothStateScrollView;
import com.ixtezo.job.push.view.actionbutton.FloatingActionButton;
import com.ixtezo.job.push.view.expand.ExpandableLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holder类，用于初始化GeekResumeDetailActivity中find的控件
 *
 */
public class GeekResumeHolder {
    /**
     * Root of the inflated screen; it is where all lookups start and the only view whose
     * visibility this holder changes.
     */
    private View rootView;
    /**
     * Title-area frame; the back button, filter text, task count, validation views, operation
     * views and floating button are searched inside it rather than from the root.
     */
    private FrameLayout parentLayout;
    private ImageView backButton;//返回按钮
    private TextView centerFilterText;//筛选文本
    private ImageView emptyImage; //空白图片
    private TextView missionCountText;//任务数
    private LinearLayout authenticationLayout;//验证布局
    private ImageView validationIcon;//验证图标
    private TextView validationDesc;//验证描述
    private TextView titleText;//标题显示文本
    private LinearLayout operationsLayout;//操作按钮布局
    private ImageView operationButton1;//操作按钮
    private ImageView operationButton2;//操作按钮
    private TextView operationButton3Text;//操作按钮
    private LinearLayout loadingView;//加载布局
    private LinearLayout section2Layout;//人员信息第一部分
    private TextView geekNameText;//姓名
    private TextView positionStatusText;//求职状态
    private TextView locationText;//地址
    private TextView workYearText;//工作年限
    private TextView degreeText;//学历
    private FrameLayout avatarLayout;//头像布局
    private CircleImageView avatarImage;//头像
    private ImageView genderIcon;//性别图标
    private LinearLayout viewMorePositionLayout;//查看更多职位布局
    private TextView positionNameText;//职位名称显示
    private TextView viewMorePositionText;//查看更多职位
    private TextView positionSalaryText;//职位工资显示
    private RelativeLayout industryLayout;//行业领域
    private TextView industryText;//行业
    private TextView industryTagsText;//行业标签
    private LinearLayout section3Layout;//个人信息第二部分
    private TextView advantageText;//个人优势
    private RelativeLayout communityLayout;//个人主页入口
    private LinearLayout section4Layout;//个人信息第三部分
    private LinearLayout workSetLayout;//工作经历
    private LinearLayout section5Layout;//个人信息第四部分
    private LinearLayout projectSetLayout;//项目经验
    private LinearLayout section6Layout;//个人信息第五部分
    private LinearLayout eduSetLayout;//教育经历
    private LinearLayout chatLayout;//聊天布局（分享、感兴趣、开始聊天）
    private ImageView shareIcon;//分享图标
    private TextView startChatText;//开始聊天
    private ImageView interestIcon;//感兴趣图标
    private ExpandableLayout pictureExpandLayout;//简历图片
    private ExpandableLayout videoExpandLayout;//简历视频
    private ExpandableLayout commentExpandLayout;//简历备注
    /**
     * Found inside the title frame, not in the scrolling content.
     */
    private FloatingActionButton floatingButton;
    /**
     * Scroll container located within the loading view.
     */
    private SmoothStateScrollView scrollParent;

    /**
     * Every getter below returns the reference captured by the constructor; none searches the
     * layout again, so a view swapped in later is not seen through them.
     */
    public TextView getCenterFilterText() {
        return centerFilterText;
    }

    public FrameLayout getParentLayout() {
        return parentLayout;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getMissionCountText() {
        return missionCountText;
    }

    public LinearLayout getAuthenticationLayout() {
        return authenticationLayout;
    }

    public ImageView getValidationIcon() {
        return validationIcon;
    }

    public TextView getValidationDesc() {
        return validationDesc;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public LinearLayout getOperationsLayout() {
        return operationsLayout;
    }

    public ImageView getOperationButton1() {
        return operationButton1;
    }

    public ImageView getOperationButton2() {
        return operationButton2;
    }

    public TextView getOperationButton3Text() {
        return operationButton3Text;
    }

    public LinearLayout getLoadingView() {
        return loadingView;
    }

    public LinearLayout getSection2Layout() {
        return section2Layout;
    }

    public TextView getGeekNameText() {
        return geekNameText;
    }

    public TextView getPositionStatusText() {
        return positionStatusText;
    }

    public TextView getLocationText() {
        return locationText;
    }

    public TextView getWorkYearText() {
        return workYearText;
    }

    public TextView getDegreeText() {
        return degreeText;
    }

    public FrameLayout getAvatarLayout() {
        return avatarLayout;
    }

    public CircleImageView getAvatarImage() {
        return avatarImage;
    }

    public ImageView getGenderIcon() {
        return genderIcon;
    }

    public LinearLayout getViewMorePositionLayout() {
        return viewMorePositionLayout;
    }

    public TextView getPositionNameText() {
        return positionNameText;
    }

    public TextView getViewMorePositionText() {
        return viewMorePositionText;
    }

    public TextView getPositionSalaryText() {
        return positionSalaryText;
    }

    public RelativeLayout getIndustryLayout() {
        return industryLayout;
    }

    public TextView getIndustryText() {
        return industryText;
    }

    public TextView getIndustryTagsText() {
        return industryTagsText;
    }

    public LinearLayout getSection3Layout() {
        return section3Layout;
    }

    public TextView getAdvantageText() {
        return advantageText;
    }

    public RelativeLayout getCommunityLayout() {
        return communityLayout;
    }

    public LinearLayout getSection4Layout() {
        return section4Layout;
    }

    public LinearLayout getWorkSetLayout() {
        return workSetLayout;
    }

    public LinearLayout getSection5Layout() {
        return section5Layout;
    }

    public LinearLayout getProjectSetLayout() {
        return projectSetLayout;
    }

    public LinearLayout getSection6Layout() {
        return section6Layout;
    }

    public LinearLayout getEduSetLayout() {
        return eduSetLayout;
    }

    public LinearLayout getChatLayout() {
        return chatLayout;
    }

    public ImageView getShareIcon() {
        return shareIcon;
    }

    public TextView getStartChatText() {
        return startChatText;
    }

    public ImageView getInterestIcon() {
        return interestIcon;
    }

    public ImageView getEmptyImage() {
        return emptyImage;
    }

    public FloatingActionButton getFloatingButton() {
        return floatingButton;
    }

    public ExpandableLayout getCommentExpandLayout() {
        return commentExpandLayout;
    }

    public ExpandableLayout getPictureExpandLayout() {
        return pictureExpandLayout;
    }

    public ExpandableLayout getVideoExpandLayout() {
        return videoExpandLayout;
    }

    public SmoothStateScrollView getScrollParent() {
        return scrollParent;
    }

    /**
     * Each lookup narrows the search to a container found earlier, so the order of these
     * assignments matters: if a container id is absent from the layout, its field is null and the
     * next lookup inside it throws a NullPointerException. Because findViewById is generic here, a
     * view whose layout type differs from the field type fails with a ClassCastException at the
     * assignment.
     */
    public GeekResumeHolder(View rootView) {
        this.rootView = rootView;
        this.parentLayout = rootView.findViewById(R.id.fl_parent);
        // The empty-state image is searched from the root, outside the title frame.
        this.emptyImage = rootView.findViewById(R.id.iv_empty);
        this.backButton = parentLayout.findViewById(R.id.title_iv_back);
        this.centerFilterText = parentLayout.findViewById(R.id.tv_center_filter);
        this.missionCountText = parentLayout.findViewById(R.id.tv_mission_count);
        this.authenticationLayout = parentLayout.findViewById(R.id.ll_authentication);
        // The validation icon and text are looked up within the authentication layout, so that
        // layout must be found first.
        this.validationIcon = authenticationLayout.findViewById(R.id.iv_validation);
        this.validationDesc = authenticationLayout.findViewById(R.id.tv_validation_desc);
        this.titleText = parentLayout.findViewById(R.id.title_tv_text);
        this.operationsLayout = parentLayout.findViewById(R.id.ll_operations);
        // All three operation controls live under the operations layout; the third is a TextView
        // rather than an image.
        this.operationButton1 = operationsLayout.findViewById(R.id.title_iv_btn_1);
        this.operationButton2 = operationsLayout.findViewById(R.id.title_iv_btn_2);
        this.operationButton3Text = operationsLayout.findViewById(R.id.title_tv_btn_3);

        // The loading view holds content sections 2 to 6, the expandable blocks and the scroll
        // container.
        this.loadingView = rootView.findViewById(R.id.loading_view);
        this.section2Layout = loadingView.findViewById(R.id.ll_section_2);
        this.geekNameText = section2Layout.findViewById(R.id.tv_geek_name);
        this.positionStatusText = section2Layout.findViewById(R.id.tv_position_status);
        this.locationText = section2Layout.findViewById(R.id.tv_location);
        this.workYearText = section2Layout.findViewById(R.id.tv_work_year);
        this.degreeText = section2Layout.findViewById(R.id.tv_degree);
        this.avatarLayout = section2Layout.findViewById(R.id.fl_avatar);
        // The avatar and gender icon are nested inside the avatar frame, two levels below the
        // loading view.
        this.avatarImage = avatarLayout.findViewById(R.id.iv_avatar);
        this.genderIcon = avatarLayout.findViewById(R.id.iv_gender);
        this.viewMorePositionLayout = section2Layout.findViewById(R.id.ll_view_more_position);
        // The position name and view-more text sit inside the view-more layout, while the salary
        // text is searched across the whole second section.
        this.positionNameText = viewMorePositionLayout.findViewById(R.id.tv_position_name);
        this.viewMorePositionText = viewMorePositionLayout.findViewById(R.id.tv_view_more_position);
        this.positionSalaryText = section2Layout.findViewById(R.id.tv_position_salary);
        this.industryLayout = section2Layout.findViewById(R.id.rl_keywords_industry);
        // Both the industry text and the tag text are children of the industry layout.
        this.industryText = industryLayout.findViewById(R.id.tv_industry);
        this.industryTagsText = industryLayout.findViewById(R.id.tv_industry_tags);

        // Sections 3 to 6 are each found under the loading view, and each one's single content
        // container is found within it.
        this.section3Layout = loadingView.findViewById(R.id.ll_section_3);
        this.advantageText = section3Layout.findViewById(R.id.tv_advantage_content);
        this.communityLayout = section3Layout.findViewById(R.id.rl_community_homepage);

        this.section4Layout = loadingView.findViewById(R.id.ll_section_4);
        this.workSetLayout = section4Layout.findViewById(R.id.ll_work_set);

        this.section5Layout = loadingView.findViewById(R.id.ll_section_5);
        this.projectSetLayout = section5Layout.findViewById(R.id.ll_project_set);

        this.section6Layout = loadingView.findViewById(R.id.ll_section_6);
        this.eduSetLayout = section6Layout.findViewById(R.id.ll_edu_set);

        // The chat bar is looked up from the root, so it sits outside the loading view; its three
        // controls are searched inside it.
        this.chatLayout = rootView.findViewById(R.id.ll_chat);
        this.shareIcon = chatLayout.findViewById(R.id.iv_share);
        this.startChatText = chatLayout.findViewById(R.id.tv_start_chat);
        this.interestIcon = chatLayout.findViewById(R.id.iv_interest);

        // The picture, video and comment blocks are searched across the whole loading view, not
        // inside a numbered section.
        this.pictureExpandLayout = loadingView.findViewById(R.id.expand_picture);
        this.videoExpandLayout = loadingView.findViewById(R.id.expand_video);
        this.commentExpandLayout = loadingView.findViewById(R.id.expand_comment);

        this.floatingButton = parentLayout.findViewById(R.id.floatButton);
        this.scrollParent = loadingView.findViewById(R.id.sc_parent);
    }

    /**
     * Getter for rootView.
     *
     * @return rootView
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * Getter for activity.
     *
     * @return activity
     */
    public GeekResumeDetailActivity getActivity() {
        // Returns null until setActivity is called with a non-null activity.
        return activity;
    }

    /**
     * 更新显示的视图 activity不为空则显示，否则隐藏，不执行任何绑定工作
     */
    public void updateVisibility() {
        // Changes only the root view's visibility and binds nothing to the child views. The
        // constructor does not call this, so the root keeps its layout visibility until
        // setActivity runs.
        if (activity != null) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Setter for activity.
     *
     * @param activity to set
     */
    public void setActivity(GeekResumeDetailActivity activity) {
        // The reference is stored before updateVisibility because that method reads this field;
        // passing null hides the whole screen.
        this.activity = activity;
        updateVisibility();
    }

    /**
     * Declared after the methods but starts as null like any field, so getActivity returns null
     * until it is set.
     */
    private GeekResumeDetailActivity activity;
}
