/*
 * Binds the boss profile screen's view tree to typed references and ties the screen's visibility
 * to whether a fragment is attached. The constructor keeps the root view, then resolves every
 * widget once under the swipe-refresh container in four groups: the dark overlay, the basic-info
 * header, the score and rank row, and the contacts block with its nested content rows. Getters
 * return those cached references. setFragment stores the fragment and immediately calls
 * updateVisibility, which shows the root when a fragment is held and sets it to GONE when none is.
 */
package com.ixtezo.job.push.ui.holder;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.ui.fragment.MyInfoBossFragment;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyInfoBossHolder {
    /**
     * Kept so that updateVisibility can toggle the whole screen rather than just one child.
     */
    private View rootView;
    /**
     * Starts null and is assigned only through setFragment. The constructor neither sets it nor
     * calls updateVisibility, so the root keeps the layout's own visibility until setFragment is
     * first called.
     */
    private MyInfoBossFragment fragment;

    private SwipeRefreshLayout refreshLayout;
    private FrameLayout blackLayer;
    private CircleImageView bgImage;
    private TextView blackLayerText;

    private LinearLayout basicInfoLayout;
    private ImageView shareIcon;
    private ImageView settingsIcon;
    private LinearLayout authenticationLayout;
    private ImageView validationIcon;
    private TextView validationDesc;
    private CircleImageView avatarImage;
    private TextView titleText;
    private ImageView authenticationIcon;
    private LinearLayout positionLayout;
    private TextView positionCount;
    private View positionPoint;
    private LinearLayout editInfoLayout;

    private LinearLayout scoreRankLayout;
    private LinearLayout scoreLayout;
    private TextView scoreText;
    private LinearLayout rankLayout;
    private TextView rankText;

    private LinearLayout contactsLayout;
    private RelativeLayout homePageLayout;
    private TextView homePageText;
    private RelativeLayout interestGeeksLayout;
    private TextView interestCountText;
    private RelativeLayout contactedGeeksLayout;
    private TextView contactedCountText;
    private LinearLayout myContentsLayout;
    private RelativeLayout shareVjdLayout;
    private RelativeLayout participationLayout;
    private TextView participateTitle;
    private TextView participateDesc;
    private RelativeLayout privilegeLayout;
    private TextView privilegeTitle;
    private TextView privilegeDesc;
    private LinearLayout customizationLayout;

    /**
     * Every lookup runs on a container found earlier, so each parent has to be resolved before its
     * children. A missing container id gives null and the next call throws NullPointerException. A
     * view of a different class than the cast makes it throw ClassCastException.
     */
    public MyInfoBossHolder(View view) {
        rootView = view;

        // All other widgets are searched beneath this refresh container, so it must exist inside
        // the given root.
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ptr);
        blackLayer = (FrameLayout) refreshLayout.findViewById(R.id.fl_black_layer);
        bgImage = (CircleImageView) blackLayer.findViewById(R.id.iv_bg);
        blackLayerText = (TextView) blackLayer.findViewById(R.id.tv_black_layer);
        // Most header widgets below are searched directly within this container. The validation
        // pair and the position count and marker are narrowed further, to their own rows.
        basicInfoLayout = (LinearLayout) refreshLayout.findViewById(R.id.rl_basic_info);
        shareIcon = (ImageView) basicInfoLayout.findViewById(R.id.ic_share);
        settingsIcon = (ImageView) basicInfoLayout.findViewById(R.id.ic_general_settings);
        authenticationLayout = (LinearLayout) basicInfoLayout.findViewById(R.id.ll_authentication);
        validationIcon = (ImageView) authenticationLayout.findViewById(R.id.iv_validation);
        validationDesc = (TextView) authenticationLayout.findViewById(R.id.tv_validation_desc);
        avatarImage = (CircleImageView) basicInfoLayout.findViewById(R.id.iv_avatar);
        titleText = (TextView) basicInfoLayout.findViewById(R.id.tv_title);
        authenticationIcon = (ImageView) basicInfoLayout.findViewById(R.id.iv_authentication);
        positionLayout = (LinearLayout) basicInfoLayout.findViewById(R.id.ll_view_position);
        positionCount = (TextView) positionLayout.findViewById(R.id.tv_position_count);
        // Kept as a plain View with no cast, so any view class with this id is accepted.
        positionPoint = positionLayout.findViewById(R.id.v_position_point);
        editInfoLayout = (LinearLayout) basicInfoLayout.findViewById(R.id.ll_edit_info);

        // Score and rank each resolve through their own row, so each text view is looked up only
        // inside its row.
        scoreRankLayout = (LinearLayout) refreshLayout.findViewById(R.id.ll_score_rank);
        scoreLayout = (LinearLayout) scoreRankLayout.findViewById(R.id.ll_score);
        scoreText = (TextView) scoreLayout.findViewById(R.id.tv_score);
        rankLayout = (LinearLayout) scoreRankLayout.findViewById(R.id.ll_rank);
        rankText = (TextView) rankLayout.findViewById(R.id.tv_rank);

        // The contacts block holds a nested content container. The share, participation and
        // privilege rows are searched inside that container, while the customization row is
        // searched directly under the contacts block.
        contactsLayout = (LinearLayout) refreshLayout.findViewById(R.id.ll_contacts);
        homePageLayout = (RelativeLayout) contactsLayout.findViewById(R.id.rl_home_page);
        homePageText = (TextView) homePageLayout.findViewById(R.id.tv_home_page);
        interestGeeksLayout = (RelativeLayout) contactsLayout.findViewById(R.id.rl_interest_geeks);
        interestCountText = (TextView) interestGeeksLayout.findViewById(R.id.tv_interest_count);
        contactedGeeksLayout = (RelativeLayout) contactsLayout.findViewById(R.id.rl_contacted_geeks);
        contactedCountText = (TextView) contactedGeeksLayout.findViewById(R.id.tv_contacted_count);
        myContentsLayout = (LinearLayout) contactsLayout.findViewById(R.id.ll_my_contents);
        shareVjdLayout = (RelativeLayout) myContentsLayout.findViewById(R.id.rl_share_vjd);
        participationLayout = (RelativeLayout) myContentsLayout.findViewById(R.id.rl_participation);
        participateTitle = (TextView) participationLayout.findViewById(R.id.tv_participate_title);
        participateDesc = (TextView) participationLayout.findViewById(R.id.tv_participate_desc);
        privilegeLayout = (RelativeLayout) myContentsLayout.findViewById(R.id.rl_my_privilege);
        privilegeTitle = (TextView) privilegeLayout.findViewById(R.id.tv_privilege_title);
        privilegeDesc = (TextView) privilegeLayout.findViewById(R.id.tv_privilege_desc);
        customizationLayout = (LinearLayout) contactsLayout.findViewById(R.id.ll_my_customization);
    }

    /**
     * Getters return the references cached in the constructor, so callers act on the live widgets.
     */
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public FrameLayout getBlackLayer() {
        return blackLayer;
    }

    public CircleImageView getBgImage() {
        return bgImage;
    }

    public TextView getBlackLayerText() {
        return blackLayerText;
    }

    public LinearLayout getBasicInfoLayout() {
        return basicInfoLayout;
    }

    public ImageView getShareIcon() {
        return shareIcon;
    }

    public ImageView getSettingsIcon() {
        return settingsIcon;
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

    public CircleImageView getAvatarImage() {
        return avatarImage;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public ImageView getAuthenticationIcon() {
        return authenticationIcon;
    }

    public LinearLayout getPositionLayout() {
        return positionLayout;
    }

    public TextView getPositionCount() {
        return positionCount;
    }

    public View getPositionPoint() {
        return positionPoint;
    }

    public LinearLayout getEditInfoLayout() {
        return editInfoLayout;
    }

    public LinearLayout getScoreRankLayout() {
        return scoreRankLayout;
    }

    public LinearLayout getScoreLayout() {
        return scoreLayout;
    }

    public TextView getScoreText() {
        return scoreText;
    }

    public LinearLayout getRankLayout() {
        return rankLayout;
    }

    public TextView getRankText() {
        return rankText;
    }

    public LinearLayout getContactsLayout() {
        return contactsLayout;
    }

    public RelativeLayout getHomePageLayout() {
        return homePageLayout;
    }

    public TextView getHomePageText() {
        return homePageText;
    }

    public RelativeLayout getInterestGeeksLayout() {
        return interestGeeksLayout;
    }

    public TextView getInterestCountText() {
        return interestCountText;
    }

    public RelativeLayout getContactedGeeksLayout() {
        return contactedGeeksLayout;
    }

    public TextView getContactedCountText() {
        return contactedCountText;
    }

    public LinearLayout getMyContentsLayout() {
        return myContentsLayout;
    }

    public RelativeLayout getShareVjdLayout() {
        return shareVjdLayout;
    }

    public RelativeLayout getParticipationLayout() {
        return participationLayout;
    }

    public TextView getParticipateTitle() {
        return participateTitle;
    }

    public TextView getParticipateDesc() {
        return participateDesc;
    }

    public RelativeLayout getPrivilegeLayout() {
        return privilegeLayout;
    }

    public TextView getPrivilegeTitle() {
        return privilegeTitle;
    }

    public TextView getPrivilegeDesc() {
        return privilegeDesc;
    }

    public LinearLayout getCustomizationLayout() {
        return customizationLayout;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Checks only whether a fragment reference is held, not the fragment's own state. A non-null
     * fragment makes the root VISIBLE. With none held, the root becomes GONE and takes no space in
     * its parent layout.
     */
    public void updateVisibility() {
        if (fragment != null) {
            getRootView().setVisibility(View.VISIBLE);
        } else {
            getRootView().setVisibility(View.GONE);
        }
    }

    /**
     * Returns null until setFragment has been given a fragment.
     */
    public MyInfoBossFragment getFragment() {
        return fragment;
    }

    /**
     * Passing null hides the screen: the field becomes null and updateVisibility sets the root to
     * GONE. Passing any fragment, including the one already held, applies VISIBLE again.
     */
    public void setFragment(MyInfoBossFragment fragment) {
        this.fragment = fragment;
        updateVisibility();
    }
}
