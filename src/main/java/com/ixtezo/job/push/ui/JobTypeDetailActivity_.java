/*
 * Binds JobTypeDetailActivity's views and provides a typed launcher for it using the
 * AndroidAnnotations runtime. onCreate registers this activity with a per-instance
 * OnViewChangedNotifier and then inflates the detail layout, and each setContentView variant
 * notifies that notifier. onViewChanged fills the back, title, list and tag-layout fields, hooks
 * the back click to onBackClick and calls setupViews. IntentBuilder starts the screen from a
 * Context, a platform Fragment or a support Fragment.
 */
package com.ixtezo.job.push.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.view.FlowLayout.TagFlowLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JobTypeDetailActivity_
    extends JobTypeDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration inside init_ goes to whichever notifier is current. This instance's
        // notifier is therefore installed around init_ and super.onCreate, and the earlier one is
        // put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged through the setContentView override, so setupViews runs with the
        // layout already inflated. setupViews uses titleTv, positionList and tagLayout without
        // null checks, so the layout must contain those ids.
        setContentView(R.layout.a_activity_job_type_desc);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every variant notifies after the content is set, so listeners look up views in the new
        // content.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        // onViewChanged reaches the views through this method via HasViews.
        return super.findViewById(id);
    }

    public static JobTypeDetailActivity_.IntentBuilder intent(Context context) {
        return new JobTypeDetailActivity_.IntentBuilder(context);
    }

    public static JobTypeDetailActivity_.IntentBuilder intent(Fragment fragment) {
        return new JobTypeDetailActivity_.IntentBuilder(fragment);
    }

    public static JobTypeDetailActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new JobTypeDetailActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        backIv = ((ImageView) hasViews.findViewById(R.id.title_iv_back));
        titleTv = ((TextView) hasViews.findViewById(R.id.title_tv_text));
        positionList = ((ListView) hasViews.findViewById(R.id.lv_second_position));
        tagLayout = ((TagFlowLayout) hasViews.findViewById(R.id.tag_flowlayout));
        // Only the back view is guarded. When it is absent, the back click simply has no handler.
        if (backIv != null) {
            backIv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBackClick();
                }

            });
        }
        // Called last so setupViews sees all four bound fields.
        setupViews();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<JobTypeDetailActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, JobTypeDetailActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // Uses the fragment's host activity as the launch context and keeps the fragment, so a
            // result started through it returns to that fragment.
            super(fragment.getActivity(), JobTypeDetailActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), JobTypeDetailActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start path in priority order: a support fragment (without lastOptions), then a
            // platform fragment (with options only from JELLY_BEAN), then an Activity context
            // through ActivityCompat. Otherwise it falls back to a plain start with no request
            // code, since a non-Activity context receives no result.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(this.intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                    } else {
                        fragment.startActivityForResult(this.intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), this.intent, requestCode, this.lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(this.intent, this.lastOptions);
                        } else {
                            context.startActivity(this.intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
