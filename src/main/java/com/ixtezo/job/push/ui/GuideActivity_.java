/*
 * Subclass of GuideActivity that wires the notifier around onCreate. While GuideActivity.onCreate
 * runs, annotationHelper is the current notifier and this activity is registered with it;
 * afterwards the previous notifier is restored. Setting a_activity_guide then triggers
 * onViewChanged through the setContentView override. onViewChanged must fill both fields before
 * the pager is built. IntentBuilder.startForResult picks how to launch from whichever support
 * Fragment, platform Fragment or Context created it.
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
import android.widget.LinearLayout;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.view.SelfNoLoadViewPager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds vp_guide and vp_point into GuideActivity and then runs setupViewPager. Launch it with
 * intent so that this subclass is the one started.
 */
public final class GuideActivity_ extends GuideActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Per-instance listener registry; it is current only during registration and the parent
     * onCreate.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier that was current is kept in ctx_ and put back after super.onCreate, so
        // other activities' registrations are not routed here.
        OnViewChangedNotifier ctx_ = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(ctx_);
        // setContentView is overridden below to notify annotationHelper, so this call is what
        // starts view binding and setupViewPager.
        setContentView(R.layout.a_activity_guide);
    }

    private void injectExtras_(Bundle savedInstanceState) {
        // Only adds this activity as a listener of the current notifier, which at this point is
        // annotationHelper; it reads no extras.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent call ensures findViewById sees the new layout; calling any
        // overload again repeats the binding and builds a new adapter.
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        // Activity.findViewById is generic from API 26 on, so it no longer implements
        // HasViews.findViewById by itself.
        return super.findViewById(id);
    }

    public static GuideActivity_.IntentBuilder intent(Context context) {
        return new GuideActivity_.IntentBuilder(context);
    }

    public static GuideActivity_.IntentBuilder intent(Fragment fragment) {
        return new GuideActivity_.IntentBuilder(fragment);
    }

    public static GuideActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new GuideActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields stay null if the layout lacks these ids, and setupViewPager uses viewPager
        // without a check.
        viewPager = ((SelfNoLoadViewPager) hasViews.findViewById(R.id.vp_guide));
        pointLayout = ((LinearLayout) hasViews.findViewById(R.id.vp_point));
        // Must follow the bindings because it calls setAdapter on viewPager.
        setupViewPager();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<GuideActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, GuideActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // Context is taken from fragment.getActivity(), so an unattached fragment yields no
            // context.
            super(fragment.getActivity(), GuideActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GuideActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes priority and is given no options Bundle; without fragments,
            // an Activity context goes through ActivityCompat.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // The options overload of Fragment.startActivityForResult needs API 16 or
                    // later; older devices launch without lastOptions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so only
                        // startActivity is called and requestCode is ignored.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
