/*
 * Extends SettingActivity to bind its title bar and setting rows once a layout is set, and offers
 * builders that start this screen. onCreate installs this instance's notifier so the listener
 * registration lands on it, runs the parent's onCreate, then restores the previous notifier before
 * setting the settings layout. Each setContentView variant then makes the notifier call
 * onViewChanged, which looks up the views, routes their clicks to the inherited onClick and
 * finally calls initViews. SettingActivityIntentBuilder starts the screen from a context, a
 * framework fragment or a support fragment, and can ask for a result.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtezo.job.push.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_ extends SettingActivity implements HasViews, OnViewChangedListener {
    /**
     * Owned by this activity; listeners registered while it is the current notifier are the ones
     * its notifyViewChanged calls.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, so this one is installed before
        // registerListener and the returned previous one is put back once super.onCreate is done.
        final OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        this.registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Goes through the override below, so the views are bound only after the parent's onCreate
        // has finished.
        this.setContentView(R.layout.a_activity_general_setting);
    }

    private void registerListener(final Bundle savedInstanceState) {
        // Adds this activity to the current notifier, which onCreate has just made injector.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change re-runs onViewChanged, so the fields are bound again and initViews
        // runs again.
        this.injector.notifyViewChanged((HasViews) this);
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

    @Override
    public View findViewById(final int id) {
        // HasViews asks for the plain View form of the (generic) inherited lookup.
        return super.findViewById(id);
    }

    /**
     * Each overload returns a builder whose context decides how startForResult launches the
     * screen.
     */
    public static SettingActivityIntentBuilder intent(final Context context) {
        return new SettingActivityIntentBuilder(context);
    }

    public static SettingActivityIntentBuilder intent(final Fragment fragment) {
        return new SettingActivityIntentBuilder(fragment);
    }

    public static SettingActivityIntentBuilder intent(final android.support.v4.app.Fragment supportFragment) {
        return new SettingActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        // Ids missing from the current layout give null, and a cast of null still succeeds, so the
        // fields can stay null.
        this.backButton = (ImageView) hasViews.findViewById(R.id.title_iv_back);
        this.titleText = (TextView) hasViews.findViewById(R.id.title_tv_text);
        this.notifySettingLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_notify_setting);
        this.changeMobileLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_change_mobile);
        this.changePasswordLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_change_password);
        this.versionUpdateLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_version_update);
        this.contactSecretaryLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_contact_secretary);
        this.aboutUsLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_about_us);
        this.changeIdentityLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_change_identity);
        this.logoutLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_logout);
        this.changePhoneLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_change_phone);
        // One listener for every row, forwarding to SettingActivity's onClick, which has to tell
        // the rows apart by the view it gets.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                SettingActivity_.this.onClick(view);
            }
        };
        final View[] clickViews = {this.backButton, this.changePhoneLayout, this.notifySettingLayout, this.changeMobileLayout,
                this.changePasswordLayout, this.versionUpdateLayout, this.contactSecretaryLayout, this.aboutUsLayout,
                this.changeIdentityLayout, this.logoutLayout};
        // Null views are skipped, so a layout without one of these rows does not throw here.
        for (final View clickView : clickViews) {
            if (clickView != null) {
                clickView.setOnClickListener(clickListener);
            }
        }
        // Called last so that it sees every field already bound.
        this.initViews();
    }

    public static class SettingActivityIntentBuilder extends ActivityIntentBuilder<SettingActivityIntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public SettingActivityIntentBuilder(final Context context) {
            super(context, SettingActivity_.class);
        }

        public SettingActivityIntentBuilder(final Fragment fragment) {
            // getActivity() becomes the context, so the fragment has to be attached when the
            // builder is made.
            super(fragment.getActivity(), SettingActivity_.class);
            this.fragment = fragment;
        }

        public SettingActivityIntentBuilder(final android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SettingActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(final int requestCode) {
            // Fragments come first so the result goes back to that fragment, then an Activity
            // context; a plain context can only start the screen, with no result returned.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                // The options overload exists only from JELLY_BEAN on; older releases drop
                // lastOptions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    this.fragment.startActivityForResult(this.intent, requestCode);
                }
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.context.startActivity(this.intent, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }
            return new PostActivityStarter(this.context);
        }
    }
}
