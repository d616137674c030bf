/*
 * Holds direct references to the widgets of a job detail screen, so callers can fill and toggle
 * them without searching the view tree again. The constructor resolves every widget once from a
 * single root view by walking down a fixed hierarchy. Title bar widgets are found inside
 * fl_parent, the content sections inside loadingView, and the operation, chat and delete bars
 * directly under parentLayout. Getters then hand out these cached references. A separate
 * JobDetailActivity reference, set through setActivity, decides whether the root view is VISIBLE
 * or GONE.
 */
package com.ixtezo.job.push.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.findjob.JobDetailActivity;
import com.ixtezo.job.push.view.FlowLayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The class has no logic beyond lookups and visibility. Every field is assigned in the constructor
 * except activity, which stays null until setActivity is called.
 */
public class JobDetailViewHolder {

    /**
     * Starts as null. Whether it is null is the only input updateVisibility uses to show or hide
     * rootView.
     */
    private JobDetailActivity activity;

    /**
     * The view passed to the constructor. Every other widget here is one of its descendants, and
     * it is the only view whose visibility this class changes.
     */
    private View rootView;

    /**
     * Resolved early because fl_parent, loadingView, the operation bar, the chat bar and the
     * delete row are all searched for inside it.
     */
    private RelativeLayout parentLayout;

    // 职位标签
    private TagFlowLayout jobTagLayout;

    // 团队的标签
    private TagFlowLayout teamTagLayout;

    // 公司规模
    private TextView companyScale;

    // 公司网址
    private TextView companyWebhost;

    // 公司名称
    private TextView companyName;

    // 公司地址
    private TextView companyLocation;

    // 页面为空时显示的图片
    private ImageView iv_empty;

    /**
     * Container of the title bar. The back arrow, the title text and ll_operations are searched
     * for within it, not in the whole tree.
     */
    private FrameLayout fl_parent;

    // 左上角的返回箭头
    private ImageView title_imageview_back;

    // 标题
    private TextView title_textview_text;

    // titlebar的三个按钮
    private LinearLayout ll_operations;
    /**
     * The two icon buttons and the text button are looked up inside ll_operations rather than
     * fl_parent, so they must be descendants of that row.
     */
    private ImageView title_imageview_button1_image;
    private ImageView title_imageview_button2_image;
    private TextView title_textview_button3_text;

    // 页面加载显示的view
    private LinearLayout loadingView;
    // 第1部分
    private LinearLayout ll_section_1;
    // 查看次数
    private RelativeLayout viewCountLayout;
    /**
     * Each count text is found by searching inside the layout declared just above it, so it must
     * be nested in that layout.
     */
    private TextView viewCountText;
    // 感兴趣次数
    private RelativeLayout interestCountLayout;
    private TextView interestCountText;
    // 分享次数
    private RelativeLayout shareCountLayout;
    private ImageView shareCountIcon;
    private TextView shareCountText;
    // 赏金
    private FrameLayout rewardSection;
    /**
     * The reward tag, description and icon are all searched for inside rewardSection.
     */
    private CircleImageView rewardTagImage;
    private TextView rewardDescriptionText;
    private CircleImageView rewardIcon;
    // 第2部分--工作详细情况
    private FrameLayout section2;
    /**
     * Searched within section2, as are the salary row and the detail row below it.
     */
    private TextView positionNameText;
    // 薪水部分
    private LinearLayout salaryLayout;
    private TextView positionSalaryText;
    private TextView positionClassText;
    // 职位的详细信息的行
    private LinearLayout positionDetailLayout;
    private TextView locationText;
    private TextView workYearText;
    private TextView degreeText;
    // 关键词和关键技能的行
    private RelativeLayout keywordsSkillsLayout;
    // 删除图片
    private ImageView deleteImage;
    // 第3部分--公司，上司个人
    private LinearLayout section3;
    /**
     * Avatar, crown, badge, name, description and position count are all searched for inside
     * section3.
     */
    private CircleImageView avatarImage;
    private CircleImageView crownImage;
    private ImageView authenticationImage;
    private TextView bossNameText;
    private TextView bossDescText;
    private TextView positionCountText;
    // 查看公司主页和箭头
    private RelativeLayout companyHomepageLayout;
    /**
     * Looked up inside companyHomepageLayout and cast to TextView. The layout must therefore
     * declare that id as a TextView or a subclass, or construction fails with ClassCastException.
     */
    private TextView arrowText;
    // 第4部分--福利待遇
    private LinearLayout section4;
    private LinearLayout advantageLayout;
    private TextView advantageContentText;
    /**
     * Found within section4. The expandDivider below is a separate view, searched for inside
     * section5.
     */
    private View divider;
    private LinearLayout participatedLayout;
    private TextView viewMoreText;
    // 第5部分--职位描述和展开收起的行
    private LinearLayout section5;
    private TextView positionDescText;
    private View expandDivider;
    private TextView expandWithdrawText;
    // 第6部分
    private LinearLayout section6;
    // 职位操作按钮
    private LinearLayout positionOperationLayout;
    /**
     * editLayout is found inside positionOperationLayout, and the edit row and the open/hide row
     * are found inside editLayout.
     */
    private LinearLayout editLayout;
    private LinearLayout editPositionLayout;
    private LinearLayout openHidePositionLayout;
    /**
     * The status icon and text are looked up inside the open/hide row, so both must be nested in
     * it.
     */
    private ImageView positionStatusIcon;
    private TextView positionStatusText;
    // 3个按钮---||分享，开始聊天，感兴趣||
    private LinearLayout chatLayout;
    /**
     * The share, start-chat and interest widgets are all found inside chatLayout.
     */
    private ImageView shareIcon;
    private TextView startChatText;
    private ImageView interestIcon;
    // 删除职位
    private RelativeLayout deleteLayout;


    /**
     * Returns the cached iv_empty view; the getter name does not match the field name.
     */
    public ImageView getEmptyImage() {
        return iv_empty;
    }

    public TextView getCompanyScale() {
        return companyScale;
    }

    public TextView getCompanyWebhost() {
        return companyWebhost;
    }

    public TextView getCompanyName() {
        return companyName;
    }

    public TextView getCompanyLocation() {
        return companyLocation;
    }

    public TagFlowLayout getJobTagLayout() {
        return jobTagLayout;
    }

    public TagFlowLayout getTeamTagLayout() {
        return teamTagLayout;
    }

    public RelativeLayout getParentLayout() {
        return parentLayout;
    }

    /**
     * Returns fl_parent, the container that holds the title bar widgets.
     */
    public FrameLayout getTitleFrame() {
        return fl_parent;
    }

    public ImageView getTitleBackIcon() {
        return title_imageview_back;
    }

    public TextView getTitleText() {
        return title_textview_text;
    }

    public LinearLayout getTitleOperations() {
        return ll_operations;
    }

    public ImageView getTitleButton1Icon() {
        return title_imageview_button1_image;
    }

    public ImageView getTitleButton2Icon() {
        return title_imageview_button2_image;
    }

    public TextView getTitleButton3Text() {
        return title_textview_button3_text;
    }

    public LinearLayout getLoadingView() {
        return loadingView;
    }

    public LinearLayout getSection1() {
        return ll_section_1;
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

    public FrameLayout getRewardSection() {
        return rewardSection;
    }

    public CircleImageView getRewardTagImage() {
        return rewardTagImage;
    }

    public TextView getRewardDescriptionText() {
        return rewardDescriptionText;
    }

    public CircleImageView getRewardIcon() {
        return rewardIcon;
    }

    public FrameLayout getSection2() {
        return section2;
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

    public RelativeLayout getKeywordsSkillsLayout() {
        return keywordsSkillsLayout;
    }

    public ImageView getDeleteImage() {
        return deleteImage;
    }

    public LinearLayout getSection3() {
        return section3;
    }

    public CircleImageView getAvatarImage() {
        return avatarImage;
    }

    public CircleImageView getCrownImage() {
        return crownImage;
    }

    public ImageView getAuthenticationImage() {
        return authenticationImage;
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

    public LinearLayout getSection4() {
        return section4;
    }

    public LinearLayout getAdvantageLayout() {
        return advantageLayout;
    }

    /**
     * Returns advantageContentText, the content text found inside advantageLayout.
     */
    public TextView getAdvantageText() {
        return advantageContentText;
    }

    public View getDivider() {
        return divider;
    }

    public LinearLayout getParticipatedLayout() {
        return participatedLayout;
    }

    public TextView getViewMoreText() {
        return viewMoreText;
    }

    public LinearLayout getSection5() {
        return section5;
    }

    public TextView getPositionDescText() {
        return positionDescText;
    }

    public View getExpandDivider() {
        return expandDivider;
    }

    public TextView getExpandWithdrawText() {
        return expandWithdrawText;
    }

    public LinearLayout getSection6() {
        return section6;
    }


    public LinearLayout getEditLayout() {
        return editLayout;
    }

    public LinearLayout getPositionOperationLayout() {
        return positionOperationLayout;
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

    public RelativeLayout getDeleteLayout() {
        return deleteLayout;
    }

    public View getRootView() {
        return rootView;
    }
    /**
     * Returns the activity last given to setActivity, or null if none has been set.
     */
    public  JobDetailActivity getActivity() {
        return activity;
    }

    /**
     * Resolves every widget once, in dependency order: each container is looked up before the
     * widgets searched inside it. findViewById returns null when an id is absent, so a missing
     * container id makes the next lookup throw NullPointerException. A widget whose class does not
     * match its cast throws ClassCastException. In either case the holder is never built. The
     * constructor does not change visibility and leaves activity null.
     */
    public JobDetailViewHolder(View rootView) {
        this.rootView = rootView;
        // The first eight lookups search the whole tree from rootView. From fl_parent onward, each
        // search is scoped to a parent found earlier.
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.parent);
        jobTagLayout = (TagFlowLayout) rootView.findViewById(R.id.tag_job_detail);
        teamTagLayout = (TagFlowLayout) rootView.findViewById(R.id.tag_team_detail);
        companyScale = (TextView) rootView.findViewById(R.id.tv_jobdetail_company_scale);
        companyWebhost = (TextView) rootView.findViewById(R.id.tv_jobdetail_company_webhost);
        companyName = (TextView) rootView.findViewById(R.id.tv_jobdetail_company_name);
        companyLocation = (TextView) rootView.findViewById(R.id.tv_jobdetail_company_loacation);
        iv_empty = (ImageView) rootView.findViewById(R.id.iv_empty);
        // Scoped to parentLayout, so the title bar must sit somewhere under the view with id
        // parent.
        fl_parent = (FrameLayout) parentLayout.findViewById(R.id.fl_parent);
        title_imageview_back = (ImageView) fl_parent.findViewById(R.id.title_iv_back);
        title_textview_text = (TextView) fl_parent.findViewById(R.id.title_tv_text);
        ll_operations = (LinearLayout) fl_parent.findViewById(R.id.ll_operations);
        title_imageview_button1_image = (ImageView) ll_operations.findViewById(R.id.title_iv_btn_1);
        title_imageview_button2_image = (ImageView) ll_operations.findViewById(R.id.title_iv_btn_2);
        title_textview_button3_text = (TextView) ll_operations.findViewById(R.id.title_tv_btn_3);
        // Sections 1 to 6 and the reward section are all searched inside loadingView, so it must
        // enclose every one of them.
        loadingView = (LinearLayout) parentLayout.findViewById(R.id.loading_view);
        // Section 1 is resolved before its three count rows, which are then searched only within
        // it.
        ll_section_1 = (LinearLayout) loadingView.findViewById(R.id.ll_section_1);
        viewCountLayout = (RelativeLayout) ll_section_1.findViewById(R.id.rl_view_count);
        viewCountText = (TextView) viewCountLayout.findViewById(R.id.tv_view_count);
        interestCountLayout = (RelativeLayout) ll_section_1.findViewById(R.id.rl_interest_count);
        interestCountText = (TextView) interestCountLayout.findViewById(R.id.tv_interest_count);
        shareCountLayout = (RelativeLayout) ll_section_1.findViewById(R.id.rl_share_count);
        shareCountIcon = (ImageView) shareCountLayout.findViewById(R.id.iv_share_count);
        shareCountText = (TextView) shareCountLayout.findViewById(R.id.tv_share_count);
        rewardSection = (FrameLayout) loadingView.findViewById(R.id.fl_section_reward);
        rewardTagImage = (CircleImageView) rewardSection.findViewById(R.id.iv_reward_tag);
        rewardDescriptionText = (TextView) rewardSection.findViewById(R.id.tv_reward_description);
        rewardIcon = (CircleImageView) rewardSection.findViewById(R.id.iv_reward_icon);
        section2 = (FrameLayout) loadingView.findViewById(R.id.fl_section_2);
        positionNameText = (TextView) section2.findViewById(R.id.tv_position_name);
        salaryLayout = (LinearLayout) section2.findViewById(R.id.ll_salary);
        positionSalaryText = (TextView) salaryLayout.findViewById(R.id.tv_position_salary);
        positionClassText = (TextView) salaryLayout.findViewById(R.id.tv_position_class);
        positionDetailLayout = (LinearLayout) section2.findViewById(R.id.ll_position_detail);
        locationText = (TextView) positionDetailLayout.findViewById(R.id.tv_location);
        workYearText = (TextView) positionDetailLayout.findViewById(R.id.tv_work_year);
        degreeText = (TextView) positionDetailLayout.findViewById(R.id.tv_degree);
        keywordsSkillsLayout = (RelativeLayout) section2.findViewById(R.id.rl_keywords_skills);
        deleteImage = (ImageView) section2.findViewById(R.id.iv_delete);
        section3 = (LinearLayout) loadingView.findViewById(R.id.ll_section_3);
        avatarImage = (CircleImageView) section3.findViewById(R.id.iv_avatar);
        crownImage = (CircleImageView) section3.findViewById(R.id.iv_crown);
        authenticationImage = (ImageView) section3.findViewById(R.id.iv_authentication);
        bossNameText = (TextView) section3.findViewById(R.id.tv_boss_name);
        bossDescText = (TextView) section3.findViewById(R.id.tv_boss_desc);
        positionCountText = (TextView) section3.findViewById(R.id.tv_position_count);
        companyHomepageLayout = (RelativeLayout) section3.findViewById(R.id.rl_view_company_homepage);
        arrowText = (TextView) companyHomepageLayout.findViewById(R.id.iv_arrow);
        section4 = (LinearLayout) loadingView.findViewById(R.id.ll_section_4);
        advantageLayout = (LinearLayout) section4.findViewById(R.id.ll_advantage);
        advantageContentText = (TextView) advantageLayout.findViewById(R.id.tv_advantage_content);
        // The field is typed View, so any view class with this id is accepted here without a cast
        // failure.
        divider       = (View) section4.findViewById(R.id.divider);
        participatedLayout = (LinearLayout) section4.findViewById(R.id.ll_participated_show);
        viewMoreText = (TextView) section4.findViewById(R.id.tv_view_more );
        section5 = (LinearLayout) loadingView.findViewById(R.id.ll_section_5);
        positionDescText = (TextView) section5.findViewById(R.id.tv_position_desc);
        expandDivider = (View) section5.findViewById(R.id.divider_expand);
        expandWithdrawText = (TextView) section5.findViewById(R.id.tv_expand_or_withdraw);
        // section6 is stored, but none of its children are looked up. The operation bar below is
        // searched from parentLayout instead.
        section6 = (LinearLayout) loadingView.findViewById(R.id.ll_section_6);
        // Searched from parentLayout rather than loadingView, so this bar is found whether or not
        // it sits inside loadingView.
        positionOperationLayout = (LinearLayout) parentLayout.findViewById(R.id.ll_position_operation);
        editLayout = (LinearLayout) positionOperationLayout.findViewById(R.id.ll_edit);
        editPositionLayout = (LinearLayout) editLayout.findViewById(R.id.ll_edit_position);
        openHidePositionLayout = (LinearLayout) editLayout.findViewById(R.id.ll_open_hide_position);
        positionStatusIcon = (ImageView) openHidePositionLayout.findViewById(R.id.iv_position_status);
        positionStatusText = (TextView) openHidePositionLayout.findViewById(R.id.tv_position_status);
        // Uses the same parentLayout scope as the operation bar, as does the delete row below.
        chatLayout = (LinearLayout) parentLayout.findViewById(R.id.ll_chat);
        shareIcon = (ImageView) chatLayout.findViewById(R.id.iv_share);
        startChatText = (TextView) chatLayout.findViewById(R.id.tv_start_chat);
        interestIcon = (ImageView) chatLayout.findViewById(R.id.iv_interest);
        deleteLayout = (RelativeLayout) parentLayout.findViewById(R.id.rl_delete);
    }

    /**
     * Derives visibility only from the activity field: non-null gives VISIBLE, and null gives
     * GONE, which also removes the root from layout. The field is not observed, so a change to
     * activity takes effect only through this call or setActivity. For example, a holder that is
     * just constructed keeps its inflated visibility until one of the two methods runs.
     */
    public void updateVisibility() {
        if (null != activity) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the activity and immediately re-applies visibility. Passing null hides the whole
     * screen, and passing an activity afterward shows it again. The same activity may be set
     * repeatedly with no further effect.
     */
    public void setActivity(JobDetailActivity activity) {
        this.activity = activity;
        updateVisibility();
    }

}
