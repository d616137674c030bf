/*
 * Subclass of SelectVersionActivity that carries out what its annotations ask for. It sets the
 * layout, binds the three clickable views to onGeekClick, onBossClick and onExitLoginClick, and
 * then calls initData. The binding goes through OnViewChangedNotifier: onCreate installs this
 * instance's notifier while the parent's onCreate runs, so this activity is registered as its
 * listener, and each setContentView then notifies it, which runs onViewChanged. IntentBuilder
 * creates the intents that open this screen from a Context or from either Fragment type.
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

public final class SelectVersionActivity_
    extends SelectVersionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its listener; it is the current notifier only for the duration of
     * super.onCreate.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this notifier so the registration made during super.onCreate goes to it, then
        // restores the previous one. Setting the layout afterwards fires onViewChanged once the
        // views exist.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.a_activity_select_version);
    }

    private void registerInjector(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change notifies the listener, so onViewChanged, and with it initData, runs
        // again if the content view is replaced.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        // HasViews asks for the plain View form of the (generic) inherited lookup.
        return super.findViewById(id);
    }

    public static SelectVersionActivity_.IntentBuilder intent(Context context) {
        return new SelectVersionActivity_.IntentBuilder(context);
    }

    public static SelectVersionActivity_.IntentBuilder intent(Fragment fragment) {
        return new SelectVersionActivity_.IntentBuilder(fragment);
    }

    public static SelectVersionActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new SelectVersionActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks that id, and no click listener is set for
        // that view.
        View view_binc_geek = ((View) hasViews.findViewById(R.id.ll_binc_geek));
        View view_binc_boss = ((View) hasViews.findViewById(R.id.ll_binc_boss));
        View view_exit_login = ((View) hasViews.findViewById(R.id.rl_exit_login));

        if (view_binc_geek!= null) {
            view_binc_geek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectVersionActivity_.this.onGeekClick();
                }
            });
        }

        if (view_binc_boss!= null) {
            view_binc_boss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectVersionActivity_.this.onBossClick();
                }
            });
        }

        if (view_exit_login != null) {
            view_exit_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectVersionActivity_.this.onExitLoginClick();
                }
            });
        }

        // initData runs last, after the click listeners are in place, so it sees bound views as
        // AfterViews requires.
        SelectVersionActivity_.this.initData();
    }

    /**
     * Builds the Intent for SelectVersionActivity_. SettingActivity calls get() on it to add
     * extras before starting the screen itself.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<SelectVersionActivity_.IntentBuilder>
    {

        /**
         * The constructor used sets at most one of these; when both are null, the context is used
         * to start the activity.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SelectVersionActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's host activity becomes the context for the intent.
            super(fragment.getActivity(), SelectVersionActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelectVersionActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting prefers the support fragment, then the framework fragment, then an Activity
            // context. Options are passed only on Jelly Bean and later. A non-Activity context has
            // no result channel, so it falls back to a plain startActivity and the requestCode
            // goes unused.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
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
