/*
 * Subclass that runs the annotated hooks of StartActivity: it sets the a_activity_start layout,
 * calls initAfterViews once content is set, and offers builders for intents that open this class.
 * onCreate briefly installs its own notifier so the listener registered in initHelper lands in it,
 * then restores the previous notifier. Each setContentView overload then calls notifyViewChanged,
 * which reaches onViewChanged.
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

import com.ixtezo.job.push.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StartActivity_ extends StartActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping first makes the registration in initHelper target lifecycleHelper; restoring it
        // afterwards leaves any outer notifier as it was.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        initHelper(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
        // Called after super.onCreate, so loginVersion and the EventBus registration exist before
        // initAfterViews runs from this call.
        setContentView(R.layout.a_activity_start);
    }

    private void initHelper(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        lifecycleHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        lifecycleHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        lifecycleHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public View findViewById(int id) {
        // Activity.findViewById is generic from API 26 on, so it no longer implements
        // HasViews.findViewById by itself.
        return super.findViewById(id);
    }

    public static StartActivity_.IntentBuilder intent(Context context) {
        return new StartActivity_.IntentBuilder(context);
    }

    public static StartActivity_.IntentBuilder intent(Fragment fragment) {
        return new StartActivity_.IntentBuilder(fragment);
    }

    public static StartActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new StartActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after every content change, so a second setContentView would schedule auto-login
        // again.
        initAfterViews();
    }

    /**
     * Builds an intent for StartActivity_ and keeps the fragment, if one was given, so a result
     * goes back to it.
     */
    public static class IntentBuilder
            extends ActivityIntentBuilder<StartActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, StartActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), StartActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), StartActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A result goes to the support fragment first, then the platform fragment, then an
            // Activity context. A plain context can only start the activity, without a result.
            // Launch options are passed on JELLY_BEAN and later.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
