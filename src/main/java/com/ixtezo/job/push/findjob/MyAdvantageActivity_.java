/*
 * Extends MyAdvantageActivity to set its layout, assign its view fields and attach its click
 * handlers, and offers builders that launch it. onCreate registers this activity on its own
 * OnViewChangedNotifier while that notifier is current, runs the parent onCreate, restores the
 * earlier notifier and then sets the advantage layout. Each setContentView overload notifies the
 * helper, whose call to onViewChanged looks up the six views, routes four button clicks to
 * onButtonClick and finally calls populateSamples. The builders start the activity through a
 * support fragment, a platform fragment or the context, in that order of preference.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.view.WorkSampleView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyAdvantageActivity_
    extends MyAdvantageActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Listener list fired by every setContentView overload; it holds only what was registered
     * while onCreate had it current.
     */
    private final OnViewChangedNotifier activityHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While activityHelper is the current notifier, registerOnViewChangedListener in
        // initInjection adds this activity to it.
        OnViewChangedNotifier previousInjectionHelper = OnViewChangedNotifier.replaceNotifier(activityHelper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjectionHelper);
        // This call triggers onViewChanged, so the fields and the sample data are in place once
        // onCreate returns, provided the layout holds the ids.
        setContentView(R.layout.a_activity_my_advantage);
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        activityHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        activityHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        activityHelper.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        // HasViews asks for the plain View form of the (generic) inherited lookup.
        return super.findViewById(id);
    }

    public static MyAdvantageActivityIntentBuilder intent(Context context) {
        return new MyAdvantageActivityIntentBuilder(context);
    }

    public static MyAdvantageActivityIntentBuilder intent(Fragment fragment) {
        return new MyAdvantageActivityIntentBuilder(fragment);
    }

    public static MyAdvantageActivityIntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new MyAdvantageActivityIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups repeat on each layout change; an id absent from the layout leaves its field
        // null, and the checks below then skip its listener.
        advantageSampleView = ((WorkSampleView) hasViews.findViewById(R.id.ssv_sample_advantage));
        saveButton = ((TextView) hasViews.findViewById(R.id.tv_save_off));
        improveResumeButton = ((TextView) hasViews.findViewById(R.id.tv_improve_resume_off));
        backButton = ((ImageView) hasViews.findViewById(R.id.title_iv_back));
        showSampleButton = ((TextView) hasViews.findViewById(R.id.tv_show_sample));
        advantageInput = ((EditText) hasViews.findViewById(R.id.et_advantage));
        // The four clickable views are exactly the ids onButtonClick switches on, and all of them
        // share that one handler.
        if (showSampleButton!= null) {
            showSampleButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onButtonClick(view);
                }
            }
            );
        }
        if (improveResumeButton!= null) {
            improveResumeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onButtonClick(view);
                }
            }
            );
        }
        if (saveButton!= null) {
            saveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onButtonClick(view);
                }
            }
            );
        }
        if (backButton!= null) {
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onButtonClick(view);
                }
            }
            );
        }
        // Runs only after every field is assigned, since populateSamples needs
        // advantageSampleView.
        populateSamples();
    }

    public static class MyAdvantageActivityIntentBuilder
        extends ActivityIntentBuilder<MyAdvantageActivityIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public MyAdvantageActivityIntentBuilder(Context context) {
            super(context, MyAdvantageActivity_.class);
        }

        /**
         * The fragment's host activity is used as the context, so the fragment must be attached
         * when the builder is made.
         */
        public MyAdvantageActivityIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), MyAdvantageActivity_.class);
            this.fragment = fragment;
        }

        public MyAdvantageActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyAdvantageActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes to the support fragment if one was given, else to the platform
            // fragment, else to the context.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // An options bundle reaches a platform fragment only on API 16 or later, where
                    // that overload exists.
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // Only an Activity can return a result; for any other context requestCode is
                    // not used and the launch is a plain start.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Returns a starter bound to the builder's context for follow-up after the launch.
            return new PostActivityStarter(context);
        }

    }

}
