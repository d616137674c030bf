/*
 * Adds view binding and a typed launcher to JobTypeActivity using the AndroidAnnotations runtime.
 * onCreate registers this activity with its own OnViewChangedNotifier and then inflates the
 * job-type layout. Every setContentView variant fires that notifier, which calls onViewChanged.
 * onViewChanged looks up the back button, title and list, wires the back click and then runs
 * initViews. The nested IntentBuilder is how callers start this screen from a Context or either
 * kind of Fragment, and it picks the matching start call.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JobTypeActivity_
    extends JobTypeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. It only reaches this activity because init_ registers while this
     * notifier is the one installed.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier first makes the registration in init_ land here
        // rather than on whatever notifier was current. The previous one is restored once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires notifyViewChanged through the override below. View fields are
        // therefore filled, and initViews runs, only after the layout exists.
        setContentView(R.layout.a_activity_job_type);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // onViewChanged reaches the views through this method via the HasViews interface.
        return super.findViewById(id);
    }

    public static JobTypeActivity_.IntentBuilder intent(Context context) {
        return new JobTypeActivity_.IntentBuilder(context);
    }

    public static JobTypeActivity_.IntentBuilder intent(Fragment fragment) {
        return new JobTypeActivity_.IntentBuilder(fragment);
    }

    public static JobTypeActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new JobTypeActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the inflated layout lacks that id. Only the back view is
        // null-checked before use.
        backView = ((ImageView) hasViews.findViewById(R.id.title_iv_back));
        titleView = ((TextView) hasViews.findViewById(R.id.title_tv_text));
        listView = ((ListView) hasViews.findViewById(R.id.lv_job_type));
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBackClick();
                }

            });
        }
        // Runs last so initViews sees all three bound fields.
        initViews();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<JobTypeActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, JobTypeActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // A fragment builder takes the fragment's host activity as its context and keeps the
            // fragment so the start call can go through it.
            super(fragment.getActivity(), JobTypeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), JobTypeActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start path in priority order: support fragment, then platform fragment, then the
            // context. The support-fragment path never passes lastOptions.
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
                    // A non-Activity context cannot receive a result, so the branch below starts
                    // the screen without the request code.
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
