/*
 * Runs MajorTypeActivity with its views bound by AndroidAnnotations runtime classes. onCreate
 * makes this instance's notifier current while the parent's onCreate runs, and then inflates the
 * job-type layout. Each setContentView overload fires that notifier, which calls onViewChanged.
 * onViewChanged looks up the back button, title and list, binds the back click and then runs
 * initViews. The nested builder creates intents that target this subclass. It launches them from a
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MajorTypeActivity_ extends MajorTypeActivity implements HasViews, OnViewChangedListener {
    /**
     * Belongs to this instance and is fired by each setContentView overload, so the listener
     * registered in onCreate receives onViewChanged once a layout exists.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // replaceNotifier makes injector the current static notifier and returns the earlier one.
        // That lets registerListener attach to this instance, and restoring the earlier notifier
        // after super.onCreate limits the swap to this call.
        final OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        this.registerListener(savedInstanceState);
        // The parent's onCreate runs while injector is current, so any listener it registers
        // through OnViewChangedNotifier also attaches to this instance.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // The layout is set only after the earlier notifier is restored. The override below then
        // fires onViewChanged, so the views are bound after the parent's onCreate has returned.
        this.setContentView(R.layout.a_activity_job_type);
    }

    private void registerListener(final Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to injector;
        // the Bundle is not read.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the super call means the layout is already attached when onViewChanged
        // looks up its views.
        this.injector.notifyViewChanged((HasViews) this);
    }

    @Override
    public View findViewById(int id) {
        // Satisfies HasViews by delegating to the activity's own lookup, which onViewChanged uses
        // through the hasViews argument.
        return super.findViewById(id);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged((HasViews) this);
    }

    /**
     * Each entry point returns a builder; calling start() or startForResult on it launches this
     * subclass, so views get bound.
     */
    public static MajorTypeActivityIntentBuilder intent(final Context context) {
        return new MajorTypeActivityIntentBuilder(context);
    }

    public static MajorTypeActivityIntentBuilder intent(final Fragment fragment) {
        return new MajorTypeActivityIntentBuilder(fragment);
    }

    public static MajorTypeActivityIntentBuilder intent(final android.support.v4.app.Fragment supportFragment) {
        return new MajorTypeActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        // A lookup returns null when the layout lacks the id; of the three fields, only backButton
        // is null-checked before use here.
        this.backButton = (ImageView) hasViews.findViewById(R.id.title_iv_back);
        this.titleText = (TextView) hasViews.findViewById(R.id.title_tv_text);
        this.jobTypeList = (ListView) hasViews.findViewById(R.id.lv_job_type);
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    MajorTypeActivity_.this.onBackClick();
                }
            });
        }
        // initViews runs last, so it sees all three view fields already assigned.
        this.initViews();
    }

    /**
     * At most one of fragment and supportFragment is set, by the matching constructor;
     * startForResult uses them to choose which component receives the result.
     */
    public static class MajorTypeActivityIntentBuilder extends ActivityIntentBuilder<MajorTypeActivityIntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public MajorTypeActivityIntentBuilder(final Context context) {
            super(context, MajorTypeActivity_.class);
        }

        public MajorTypeActivityIntentBuilder(final Fragment fragment) {
            // getActivity() supplies the Context and is null for a fragment that is not attached,
            // so only build from an attached fragment.
            super(fragment.getActivity(), MajorTypeActivity_.class);
            this.fragment = fragment;
        }

        public MajorTypeActivityIntentBuilder(final android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MajorTypeActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(final int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context,
            // and last a plain startActivity, where requestCode is not used.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                // The Fragment overload that takes an options bundle needs API 16 (JELLY_BEAN); on
                // older devices lastOptions is dropped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    this.fragment.startActivityForResult(this.intent, requestCode);
                }
            } else if (this.context instanceof Activity) {
                // ActivityCompat passes lastOptions where the platform supports it, so no version
                // check is needed on this branch.
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.context.startActivity(this.intent, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }
            // Wraps the same context the intent was started from.
            return new PostActivityStarter(this.context);
        }
    }
}
