/*
 * Builds the job seeker's profile screen. createView looks up the views and sends most of their
 * clicks to this fragment's onClick switch; only the attachment row has its own listener. Each
 * onResume repaints the counters, name and description from the application's count and
 * userProfile. RefreshCountEvents that carry fetched counts overwrite the same counters. The
 * edit-info screen is started for a result, and its return reloads the avatar and name.
 */
package com.ixtezo.job.push.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.event.RefreshCountEvent;
import com.ixtezo.job.push.base.BaseFragment;
import com.ixtezo.job.push.findjob.AttachmentActivity_;
import com.ixtezo.job.push.findjob.EditGeekInfoActivity_;
import com.ixtezo.job.push.findjob.EditMyResumeActivity_;
import com.ixtezo.job.push.findjob.EnterEditMyResumeActivity_;
import com.ixtezo.job.push.findjob.GeekMissionActivity_;
import com.ixtezo.job.push.io.bean.AppCountBean;
import com.ixtezo.job.push.io.bean.skbean.Count;
import com.ixtezo.job.push.io.bean.skbean.User;
import com.ixtezo.job.push.model.SingleImagePreviewActivity;
import com.ixtezo.job.push.model.cache.ImageLoaderHelper;
import com.ixtezo.job.push.ui.ContactedBossActivity_;
import com.ixtezo.job.push.ui.InterestJobActivity_;
import com.ixtezo.job.push.utils.LogUtils;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

public class MyInfoFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "MyInfoFragment";
    /**
     * Passed to startActivityForResult for the edit screen and compared again in onActivityResult.
     */
    private static final int REQUEST_CODE_EDIT_INFO = 104;
    LinearLayout editInfoLayout;
    LinearLayout viewResumeLayout;
    CircleImageView avatarView;
    LinearLayout scoreLayout;
    LinearLayout rankLayout;
    SwipeRefreshLayout refreshLayout;
    TextView nameText;
    TextView descText;
    RelativeLayout interestBossLayout;
    RelativeLayout contactedBossLayout;
    RelativeLayout attachmentLayout;

    TextView scoreText;
    TextView rankText;
    TextView interestCountText;
    TextView contactedCountText;

    @Override
    protected View createView() {
        View view = View.inflate(activity, R.layout.a_fra_my, null);
        editInfoLayout = (LinearLayout) view.findViewById(R.id.ll_edit_info);
        viewResumeLayout = (LinearLayout) view.findViewById(R.id.ll_view_resume);
        scoreLayout = (LinearLayout) view.findViewById(R.id.ll_score);
        rankLayout = (LinearLayout) view.findViewById(R.id.ll_rank);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srf_my);
        avatarView = (CircleImageView) view.findViewById(R.id.iv_avatar);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        descText = (TextView) view.findViewById(R.id.tv_desc);
        interestBossLayout = (RelativeLayout) view.findViewById(R.id.rl_interest_boss);
        contactedBossLayout = (RelativeLayout) view.findViewById(R.id.rl_contacted_boss);

        attachmentLayout = (RelativeLayout) view.findViewById(R.id.rl_my_attachment);
        // The attachment row has its own listener, so its id is not a case in onClick.
        attachmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttachmentActivity_.intent(activity).start();
            }
        });
        // Point
        scoreText = (TextView) view.findViewById(R.id.tv_score);
        // Ranking
        rankText = (TextView) view.findViewById(R.id.tv_rank);
        // Number of interested persons
        interestCountText = (TextView) view.findViewById(R.id.tv_interest_count);
        // Exchanged
        contactedCountText = (TextView) view.findViewById(R.id.tv_contacted_count);

        // Each view registered here needs a matching case in onClick, or its click falls to the
        // default and is ignored.
        editInfoLayout.setOnClickListener(this);
        viewResumeLayout.setOnClickListener(this);
        scoreLayout.setOnClickListener(this);
        rankLayout.setOnClickListener(this);
        interestBossLayout.setOnClickListener(this);
        contactedBossLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        // Also loads the avatar, so the picture is requested as soon as the view is built.
        setupRefresh();
        return view;
    }

    private void setupRefresh() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new MyInfoRefreshListener());
        // Head
        ImageLoaderHelper.getInstance().displayImage(MyApplication.getInstance().userProfile.getUserId(), avatarView, true);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so count events are received even
        // while the fragment is paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("MyinfoFragment___onResume");
        // Repainting on every resume shows counts that changed while another screen was in front.
        updateStatistics();
        User user = MyApplication.getInstance().userProfile;
        nameText.setText(user.getNickName());
        // The degree and work-time codes are each looked up through ConstantManager and joined
        // with "|".
        descText.setText(ConstantManager.getInstance().getValue(user.getDegree()) + "|" + ConstantManager.getInstance().getValue(user.getWorkTime()));
    }

    private void updateStatistics() {
        // Fetched fresh for the current network type on every call and used without a null check.
        Count count = MyApplication.getInstance().getCount(MyApplication.networkType);
        // Points
        scoreText.setText("" + count.getActivity());
        // Ranking
        int rank = count.getRanking() + 1;
        // The ranking plus one is shown, capped as text: 0 gives "1", and 999 or more gives
        // "999+".
        rankText.setText(rank > 999 ? "999+" : "" + rank);
        interestCountText.setText("" + count.getInterest());
        contactedCountText.setText("" + count.getTalk());
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log("MyinfoFragment___onpause");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log("MyinfoFragment___onstart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.log("MyinfoFragment___onstop");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //  View head
            case R.id.iv_avatar:
                // Builds the full-size image URL from the profile id and hands it to the preview
                // screen as "image_uri".
                String imageUrl_big = ImageLoaderHelper.getInstance().buildImageUrl(MyApplication.getInstance().userProfile.getUserId(), false);
                Intent intent = new Intent(activity, SingleImagePreviewActivity.class);
                intent.putExtra("image_uri", imageUrl_big);
                activity.startActivity(intent);
                break;
            // Creating resume
            case R.id.ll_view_resume:
                // A logged-in user goes straight to resume editing; otherwise the entry screen
                // opens with the "is_enter_create_resume" extra.
                if (MyApplication.isLoggedIn) {
                    EditMyResumeActivity_.intent(activity).start();
                } else {
                    Intent intent_my = EnterEditMyResumeActivity_.intent(activity).get();
                    intent_my.putExtra("is_enter_create_resume", "is_enter_create_resume");
                    startActivity(intent_my);
                }

                break;
            // I Edit
            case R.id.ll_edit_info:
                // Started for a result so onActivityResult can reload the avatar and name
                // afterwards.
                startActivityForResult(EditGeekInfoActivity_.intent(activity).get(), REQUEST_CODE_EDIT_INFO);
                break;
            // Score
            case R.id.ll_score:
            // Leaderboard
            case R.id.ll_rank:
                // The score and rank cases fall through to here, so both open the mission screen.
                GeekMissionActivity_.intent(activity).start();
                break;
            // Focus on Boss
            case R.id.rl_interest_boss:
                InterestJobActivity_.intent(activity).start();
                break;
            // Exchanged with the Boss
            case R.id.rl_contacted_boss:
                ContactedBossActivity_.intent(activity).start();
                break;
            // Clicks on any other view are ignored.
            default:
                break;
        }
    }
    /**
     * The counts the messages tab fetched, with the ranking shown as in updateStatistics. Nothing
     * changes when the event has no count bean or no data.
     */
    public void onEventMainThread(RefreshCountEvent event) {
        AppCountBean rBean = event.getCountBean();
        if(null != rBean){
            AppCountBean.DataEntity bean = rBean.getData();
            if(null != bean){
                scoreText.setText("" + bean.getActivity());// Point
                int rank = bean.getRanking() + 1;// Ranking
                rankText.setText(rank > 999 ? "999+" : "" + rank);
                interestCountText.setText("" + bean.getInterest());
                contactedCountText.setText("" + bean.getTalk());
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The block runs when either the request code is the edit one or the result is RESULT_OK.
        // It reloads both the avatar and the name from userProfile.
        if (requestCode == REQUEST_CODE_EDIT_INFO || resultCode == Activity.RESULT_OK) {
            // Update header and name
            ImageLoaderHelper.getInstance().displayImage(MyApplication.getInstance().userProfile.getUserId(), avatarView, true);
            nameText.setText(MyApplication.getInstance().userProfile.getNickName());
        }
    }

    // Listeners
    private class MyInfoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Pulling only clears the spinner; no data is reloaded.
            refreshLayout.setRefreshing(false);
        }
    }

}
