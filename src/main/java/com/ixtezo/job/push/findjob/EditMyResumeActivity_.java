/*
 * Subclass that binds the views and click handlers declared on EditMyResumeActivity and provides
 * builders that start it. onCreate makes this activity's own notifier current, registers the
 * activity as its listener and runs the parent's onCreate. It then restores the previous notifier
 * and sets the layout. Each setContentView variant notifies the listener, and onViewChanged
 * assigns every annotated field, attaches click listeners that forward to onViewClick and finally
 * calls initViews. IntentBuilder starts this class from a Context, a platform Fragment or a
 * support Fragment.
 */
package com.ixtezo.job.push.findjob;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.view.FlowLayout.TagFlowLayout;
import com.ixtezo.job.push.view.expand.ExpandableLayout;
import com.ixtezo.job.push.view.progressbar.GoogleProgressBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditMyResumeActivity_
    extends EditMyResumeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per activity instance, used both to register this listener and to fire after a
     * layout is set.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier current and returns the previous one. The
        // registration in init_ therefore lands here, and the restore afterwards leaves other
        // components' notifiers as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate has returned, so no bound field or
        // initViews can run before this line.
        setContentView(R.layout.a_activity_edit_geek_resume);
    }


    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after the layout is set means onViewChanged runs again on each call, rebinding
        // the fields and calling initViews, which posts another delayed loadResume.
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Delegates to the activity's own lookup so onViewChanged can resolve ids through the HasViews
     * interface.
     */
    @Override
    public View findViewById(int id) {
        // HasViews asks for the plain View form of the (generic) inherited lookup.
        return super.findViewById(id);
    }

    /**
     * Builders start this generated class, not the annotated parent, so that view binding happens.
     */
    public static EditMyResumeActivity_.IntentBuilder intent(Context context) {
        return new EditMyResumeActivity_.IntentBuilder(context);
    }

    public static EditMyResumeActivity_.IntentBuilder intent(Fragment fragment) {
        return new EditMyResumeActivity_.IntentBuilder(fragment);
    }

    public static EditMyResumeActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new EditMyResumeActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup casts to the declared field type; an id missing from the layout leaves that
        // field null.
        backButton = ((ImageView) hasViews.findViewById(R.id.title_iv_back));
        rightButton = ((ImageView) hasViews.findViewById(R.id.title_iv_btn_1));
        titleText = ((TextView) hasViews.findViewById(R.id.title_tv_text));
        editResumeLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_edit_resume));
        loadingView = ((LinearLayout) hasViews.findViewById(R.id.loading_view));
        progressBar = ((GoogleProgressBar) hasViews.findViewById(R.id.pb_my_resume));
        emptyView = ((ImageView) hasViews.findViewById(R.id.iv_empty));
        viewCountText = ((TextView) hasViews.findViewById(R.id.tv_view_count));
        interestCountText = ((TextView) hasViews.findViewById(R.id.tv_interest_count));
        shareCountText = ((TextView) hasViews.findViewById(R.id.tv_share_count));
        geekNameText = ((TextView) hasViews.findViewById(R.id.tv_geek_name));
        positionStatusText = ((TextView) hasViews.findViewById(R.id.tv_position_status));
        locationText = ((TextView) hasViews.findViewById(R.id.tv_location));
        workYearText = ((TextView) hasViews.findViewById(R.id.tv_work_year));
        degreeText = ((TextView) hasViews.findViewById(R.id.tv_degree));
        positionNameText = ((TextView) hasViews.findViewById(R.id.tv_position_name));
        positionSalaryText = ((TextView) hasViews.findViewById(R.id.tv_position_salary));
        industryText = ((TextView) hasViews.findViewById(R.id.tv_industry));
        advantageText = ((TextView) hasViews.findViewById(R.id.tv_advantage_content));
        avatarView = ((ImageView) hasViews.findViewById(R.id.iv_avatar));
        workSetLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_work_set));
        eduSetLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_edu_set));
        tagFlowLayout = ((TagFlowLayout) hasViews.findViewById(R.id.tag_flowlayout));
        expandPicture = ((ExpandableLayout) hasViews.findViewById(R.id.expand_picture));
        expandVideo = ((ExpandableLayout) hasViews.findViewById(R.id.expand_video));
        // A null check guards each click listener, so a missing view is skipped instead of
        // failing. Every listener forwards to the same onViewClick.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }

            }
            );
        }
        if (editResumeLayout != null) {
            editResumeLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }

            }
            );
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }

            }
            );
        }
        if (emptyView != null) {
            emptyView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }

            }
            );
        }
        // Called last, after all fields and listeners are in place, because initViews touches the
        // progress bar, title and share button.
        initViews();
    }

    /**
     * Keeps at most one fragment source; startForResult checks the support fragment first, then
     * the platform fragment, then the context.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, EditMyResumeActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context and keeps the fragment so results return to
         * it.
         */
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), EditMyResumeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EditMyResumeActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Order of checks: a support fragment starts without the stored options, and a platform
         * fragment passes options only on API 16 and above. An Activity context goes through
         * ActivityCompat with options. Any other context uses plain startActivity, so requestCode
         * is dropped and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            }  else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Returned for every branch, wrapping the builder's context for calls made after the
            // start.
            return new PostActivityStarter(context);
        }

    }

}
