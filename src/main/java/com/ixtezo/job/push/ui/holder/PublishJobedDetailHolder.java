/*
 * Caches the views of the published job detail screen by finding each one once in the constructor
 * and exposing them through getters for the job detail activity. Lookups start at the root for the
 * title frame, loading view, position operation bar and edit-job bar, then descend into those
 * containers, so each container must resolve before its children are searched. Under the loading
 * view the content runs through the statistics row, the reward block and sections 2 to 6. A
 * separately stored activity reference only decides whether the root view is shown: setActivity
 * saves it and calls updateVisibility, which shows the root for a non-null reference and hides it
 * for null.
 */
package com.ixtezo.job.push.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.boss.PublishJobedDetailActivity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holder 类
 *
 */
public class PublishJobedDetailHolder {
    /**
     * Root of the inflated screen; every lookup begins here, and it is the only view whose
     * visibility the holder sets.
     */
    private View rootView;
    /**
     * Title frame; the company texts, back button, task count, validation views and operation
     * views are all found inside it.
     */
    private FrameLayout parentLayout;
    private ImageView backButton;//返回按钮
    private TextView companyNameText;//公司名
    private TextView companyScaleText;//公司规模
    private TextView companyLocationText;//公司地址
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
    private LinearLayout section1Layout;//职位的浏览量，感兴趣人数，分享量
    private RelativeLayout viewCountLayout;//职位的浏览量
    /**
     * Count text found inside the view-count layout.
     */
    private TextView viewCountText;
    private RelativeLayout interestCountLayout;//职位感兴趣人数
    /**
     * Count text found inside the interest-count layout.
     */
    private TextView interestCountText;
    private RelativeLayout shareCountLayout;//职位的分享量
    private ImageView shareCountIcon;//分享量图标
    private TextView shareCountText;//职位的分享量
    private FrameLayout rewardLayout;//悬赏布局
    private CircleImageView rewardTagIcon;//悬赏标签
    private TextView rewardDescText;//悬赏描述
    private CircleImageView rewardIcon;//悬赏图标
    private FrameLayout section2Layout;//职位信息
    private TextView positionNameText;//职位名称
    private LinearLayout salaryLayout ;//工资布局
    private TextView positionSalaryText;//职位工资
    private TextView positionClassText;//薪资档次
    private LinearLayout positionDetailLayout;//职位基本信息(地址、工作经验、学历)
    private TextView locationText;//地址
    private TextView workYearText;//工作经验
    private TextView degreeText;//学历
    private RelativeLayout skillsLayout;//技能标签
    private ImageView deleteIcon;//删除（叉）
    private LinearLayout section3Layout;//老板信息
    private CircleImageView avatarIcon;//老板头像
    private CircleImageView crownIcon;//皇冠，老板标签
    private ImageView authenticationIcon;//认证图标
    private TextView bossNameText;//老板名称
    private TextView bossDescText;//老板职务
    private TextView positionCountText;//发布职位数
    private RelativeLayout companyHomepageLayout;//公司首页
    private TextView arrowText;//箭头，进入公司
    private LinearLayout section4Layout;//职位优势及参与的人
    private LinearLayout advantageLayout;//优势布局
    private TextView advantageText;//优势内容
    private View dividerView;//分割线
    private LinearLayout participatedLayout;//参与的人
    private TextView viewMoreText;//查看更多
    private LinearLayout section5Layout;//职位描述
    private TextView positionDescText;//职位描述
    private View expandDivider;//分割线
    private TextView expandToggleText;//展开/收起 职位描述
    /**
     * Sixth section container; the constructor finds it but searches no child views inside it.
     */
    private LinearLayout section6Layout;
    private LinearLayout positionOperationLayout;//职位操作布局   --编辑、关闭/打开
    private LinearLayout editLayout;//操作布局   --编辑、关闭/打开
    private LinearLayout editPositionLayout;//编辑职位
    private LinearLayout openHidePositionLayout;//开启/关闭职位
    private ImageView positionStatusIcon;//职位状态图标
    private TextView positionStatusText;//职位状态
    private RelativeLayout editJobLayout;//编辑、隐藏职位
    private TextView editJobText;//编辑
    /**
     * Divider held as an ImageView, unlike the plain View dividers in sections 4 and 5.
     */
    private ImageView dividerLine;//分割线
    private TextView hideJobText;//隐藏
    /**
     * Every getter returns the reference set in the constructor and does not search the layout
     * again, so a view replaced later is not visible through these getters.
     */
    public TextView getOperationButton3Text() {
        return operationButton3Text;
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

    public LinearLayout getLoadingView() {
        return loadingView;
    }

    public LinearLayout getSection1Layout() {
        return section1Layout;
    }

    public RelativeLayout getViewCountLayout() {
        return viewCountLayout;
    }

    public TextView getViewCountText() {
        return viewCountText;
    }

    public RelativeLayout getInterestCountLayout() {
        return interestCountLayout;
    }

    public TextView getInterestCountText() {
        return interestCountText;
    }

    public RelativeLayout getShareCountLayout() {
        return shareCountLayout;
    }

    public ImageView getShareCountIcon() {
        return shareCountIcon;
    }

    public TextView getShareCountText() {
        return shareCountText;
    }

    public FrameLayout getRewardLayout() {
        return rewardLayout;
    }

    public CircleImageView getRewardTagIcon() {
        return rewardTagIcon;
    }

    public TextView getRewardDescText() {
        return rewardDescText;
    }

    public CircleImageView getRewardIcon() {
        return rewardIcon;
    }

    public FrameLayout getSection2Layout() {
        return section2Layout;
    }

    public TextView getPositionNameText() {
        return positionNameText;
    }

    public LinearLayout getSalaryLayout() {
        return salaryLayout;
    }

    public TextView getPositionSalaryText() {
        return positionSalaryText;
    }

    public TextView getPositionClassText() {
        return positionClassText;
    }

    public LinearLayout getPositionDetailLayout() {
        return positionDetailLayout;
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

    public RelativeLayout getSkillsLayout() {
        return skillsLayout;
    }

    public ImageView getDeleteIcon() {
        return deleteIcon;
    }

    public LinearLayout getSection3Layout() {
        return section3Layout;
    }

    public CircleImageView getAvatarIcon() {
        return avatarIcon;
    }

    public CircleImageView getCrownIcon() {
        return crownIcon;
    }

    public ImageView getAuthenticationIcon() {
        return authenticationIcon;
    }

    public TextView getBossNameText() {
        return bossNameText;
    }

    public TextView getBossDescText() {
        return bossDescText;
    }

    public TextView getPositionCountText() {
        return positionCountText;
    }

    public RelativeLayout getCompanyHomepageLayout() {
        return companyHomepageLayout;
    }

    public TextView getArrowText() {
        return arrowText;
    }

    public LinearLayout getSection4Layout() {
        return section4Layout;
    }

    public LinearLayout getAdvantageLayout() {
        return advantageLayout;
    }

    public TextView getAdvantageText() {
        return advantageText;
    }

    public View getDividerView() {
        return dividerView;
    }

    public LinearLayout getParticipatedLayout() {
        return participatedLayout;
    }

    public TextView getViewMoreText() {
        return viewMoreText;
    }

    public LinearLayout getSection5Layout() {
        return section5Layout;
    }

    public TextView getPositionDescText() {
        return positionDescText;
    }

    public View getExpandDivider() {
        return expandDivider;
    }

    public TextView getExpandToggleText() {
        return expandToggleText;
    }

    public LinearLayout getSection6Layout() {
        return section6Layout;
    }

    public LinearLayout getPositionOperationLayout() {
        return positionOperationLayout;
    }

    public LinearLayout getEditLayout() {
        return editLayout;
    }

    public LinearLayout getEditPositionLayout() {
        return editPositionLayout;
    }

    public LinearLayout getOpenHidePositionLayout() {
        return openHidePositionLayout;
    }

    public ImageView getPositionStatusIcon() {
        return positionStatusIcon;
    }

    public TextView getPositionStatusText() {
        return positionStatusText;
    }

    public RelativeLayout getEditJobLayout() {
        return editJobLayout;
    }

    public TextView getEditJobText() {
        return editJobText;
    }

    public ImageView getDividerLine() {
        return dividerLine;
    }

    public TextView getHideJobText() {
        return hideJobText;
    }

    public TextView getCompanyScaleText() {
        return companyScaleText;
    }

    public TextView getCompanyNameText() {
        return companyNameText;
    }

    public TextView getCompanyLocationText() {
        return companyLocationText;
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
    public PublishJobedDetailActivity getActivity() {
        // Returns null until setActivity receives a non-null activity.
        return activity;
    }

    /**
     * 更新显示的视图 activity不为空则显示，否则隐藏，不执行任何绑定工作
     */
    public void updateVisibility() {
        // Changes only the root view's visibility and binds no data. Since the constructor never
        // calls it, the root keeps its layout visibility until setActivity is first called.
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
    public void setActivity(PublishJobedDetailActivity activity) {
        // Stored before updateVisibility runs because that method reads this field; passing null
        // hides the whole screen.
        this.activity = activity;
        updateVisibility();
    }

    /**
     * Declared below the methods but starts as null like any field, and getActivity returns that
     * null until it is set.
     */
    private PublishJobedDetailActivity activity;

    /**
     * Each lookup searches inside a container found earlier, so the order of these assignments
     * matters: a container id missing from the layout leaves its field null, and the next lookup
     * inside it throws a NullPointerException. findViewById is generic here, so a view whose
     * layout type differs from the field type fails with a ClassCastException at that assignment.
     */
    public PublishJobedDetailHolder(View rootView){
        this.rootView = rootView;
        this.parentLayout = rootView.findViewById(R.id.fl_parent);
        // The company location, scale and name texts are searched in the title frame, not in the
        // loading view.
        this.companyLocationText = parentLayout.findViewById(R.id.tv_jobdetail_company_loacation);
        this.companyScaleText = parentLayout.findViewById(R.id.tv_jobdetail_company_scale);
        this.companyNameText = parentLayout.findViewById(R.id.tv_jobdetail_company_name);
        this.backButton = parentLayout.findViewById(R.id.title_iv_back);
        this.missionCountText = parentLayout.findViewById(R.id.tv_mission_count);
        this.authenticationLayout = parentLayout.findViewById(R.id.ll_authentication);
        // The validation icon and text are looked up within the authentication layout.
        this.validationIcon = authenticationLayout.findViewById(R.id.iv_validation);
        this.validationDesc = authenticationLayout.findViewById(R.id.tv_validation_desc);
        this.titleText = parentLayout.findViewById(R.id.title_tv_text);
        this.operationsLayout = parentLayout.findViewById(R.id.ll_operations);
        // The three operation controls are children of the operations layout; the third is a
        // TextView.
        this.operationButton1 = operationsLayout.findViewById(R.id.title_iv_btn_1);
        this.operationButton2 = operationsLayout.findViewById(R.id.title_iv_btn_2);
        this.operationButton3Text = operationsLayout.findViewById(R.id.title_tv_btn_3);

        // The loading view contains the statistics row, the reward frame and sections 2 to 6, all
        // looked up from it.
        this.loadingView = rootView.findViewById(R.id.loading_view);
        this.section1Layout = loadingView.findViewById(R.id.ll_section_1);
        // Each statistic has its own layout, and its text (plus the share icon) is found inside
        // that layout, so each layout must be assigned before its children.
        this.viewCountLayout = section1Layout.findViewById(R.id.rl_view_count);
        this.viewCountText = viewCountLayout.findViewById(R.id.tv_view_count);
        this.interestCountLayout = section1Layout.findViewById(R.id.rl_interest_count);
        this.interestCountText = interestCountLayout.findViewById(R.id.tv_interest_count);
        this.shareCountLayout = section1Layout.findViewById(R.id.rl_share_count);
        this.shareCountIcon = shareCountLayout.findViewById(R.id.iv_share_count);
        this.shareCountText = shareCountLayout.findViewById(R.id.tv_share_count);
        // The reward frame sits directly under the loading view, and its tag icon, description and
        // icon are found within it.
        this.rewardLayout = loadingView.findViewById(R.id.fl_section_reward);
        this.rewardTagIcon = rewardLayout.findViewById(R.id.iv_reward_tag);
        this.rewardDescText = rewardLayout.findViewById(R.id.tv_reward_description);
        this.rewardIcon = rewardLayout.findViewById(R.id.iv_reward_icon);
        this.section2Layout = loadingView.findViewById(R.id.fl_section_2);
        // The position name is searched across all of section 2.
        this.positionNameText = section2Layout.findViewById(R.id.tv_position_name);
        // The salary text and salary class text are children of the salary layout; location, work
        // years and degree are children of the position detail layout.
        this.salaryLayout = section2Layout.findViewById(R.id.ll_salary);
        this.positionSalaryText= salaryLayout.findViewById(R.id.tv_position_salary);
        this.positionClassText = salaryLayout.findViewById(R.id.tv_position_class);
        this.positionDetailLayout = section2Layout.findViewById(R.id.ll_position_detail);
        this.locationText = positionDetailLayout.findViewById(R.id.tv_location);
        this.workYearText = positionDetailLayout.findViewById(R.id.tv_work_year);
        this.degreeText = positionDetailLayout.findViewById(R.id.tv_degree);
        // The skills layout and delete icon are searched across the whole second section.
        this.skillsLayout = section2Layout.findViewById(R.id.rl_keywords_skills);
        this.deleteIcon = section2Layout.findViewById(R.id.iv_delete);
        this.section3Layout = loadingView.findViewById(R.id.ll_section_3);
        // The boss avatar, crown, authentication icon, name, description and position count are
        // found anywhere under section 3.
        this.avatarIcon = section3Layout.findViewById(R.id.iv_avatar);
        this.crownIcon = section3Layout.findViewById(R.id.iv_crown);
        this.authenticationIcon = section3Layout.findViewById(R.id.iv_authentication);
        this.bossNameText = section3Layout.findViewById(R.id.tv_boss_name);
        this.bossDescText = section3Layout.findViewById(R.id.tv_boss_desc);
        this.positionCountText = section3Layout.findViewById(R.id.tv_position_count);
        this.companyHomepageLayout = section3Layout.findViewById(R.id.rl_view_company_homepage);
        // The arrow is assigned to a TextView field, so the view with this id has to be a TextView
        // in the layout or the assignment fails.
        this.arrowText = companyHomepageLayout.findViewById(R.id.iv_arrow);
        this.section4Layout = loadingView.findViewById(R.id.ll_section_4);
        // The advantage text lives in the advantage layout, while the divider, participant layout
        // and view-more text are searched across section 4.
        this.advantageLayout = section4Layout.findViewById(R.id.ll_advantage);
        this.advantageText = advantageLayout.findViewById(R.id.tv_advantage_content);
        this.dividerView = section4Layout.findViewById(R.id.divider);
        this.participatedLayout = section4Layout.findViewById(R.id.ll_participated_show);
        this.viewMoreText = section4Layout.findViewById(R.id.tv_view_more);
        this.section5Layout = loadingView.findViewById(R.id.ll_section_5);
        // The description text, its divider and the expand or withdraw toggle are all children of
        // section 5.
        this.positionDescText = section5Layout.findViewById(R.id.tv_position_desc);
        this.expandDivider = section5Layout.findViewById(R.id.divider_expand);
        this.expandToggleText = section5Layout.findViewById(R.id.tv_expand_or_withdraw);
        this.section6Layout = loadingView.findViewById(R.id.ll_section_6);
        // The position operation bar is looked up from the root, outside the loading view; its
        // edit layout must be found before the edit and open/hide layouts inside it.
        this.positionOperationLayout = rootView.findViewById(R.id.ll_position_operation);
        this.editLayout = positionOperationLayout.findViewById(R.id.ll_edit);
        this.editPositionLayout = editLayout.findViewById(R.id.ll_edit_position);
        this.openHidePositionLayout = editLayout.findViewById(R.id.ll_open_hide_position);
        // The status icon and status text are nested inside the open/hide layout, three levels
        // below the operation bar.
        this.positionStatusIcon = openHidePositionLayout.findViewById(R.id.iv_position_status);
        this.positionStatusText = openHidePositionLayout.findViewById(R.id.tv_position_status);
        // The edit-job bar is also searched from the root; its edit text, dvid_line divider and
        // hide text are found within it.
        this.editJobLayout = rootView.findViewById(R.id.rl_edit_publishedjob);
        this.editJobText = editJobLayout.findViewById(R.id.tv_edit_job);
        this.dividerLine = editJobLayout.findViewById(R.id.dvid_line);
        this.hideJobText = editJobLayout.findViewById(R.id.tv_hide_job);
    }
}
