/*
 * Subclass that binds the form's views and click listeners for PublishJobActivity and builds
 * intents to start it. While the base onCreate runs, onCreate puts in its own
 * OnViewChangedNotifier, then sets the layout. Each setContentView override notifies that
 * notifier, which calls onViewChanged to fill the TextView fields, attach listeners and then run
 * initViews. onActivityResult passes request 107 to onLocationResult. IntentBuilder starts the
 * screen from a context, a platform fragment or a support fragment.
 */
package com.ixtezo.job.push.boss;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtezo.job.push.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PublishJobActivity_ extends PublishJobActivity
        implements HasViews, OnViewChangedListener {

    /**
     * One notifier per instance. initState registers this activity on it, and every setContentView
     * call fires it.
     */
    private final OnViewChangedNotifier viewHolder = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so initState registers this
        // activity on its own notifier. The old one is restored after the base onCreate, which
        // leaves other notifiers untouched.
        OnViewChangedNotifier previousState = OnViewChangedNotifier.replaceNotifier(this.viewHolder);
        this.initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousState);
        // Runs after the base onCreate, so views, their listeners and initViews exist only once
        // the base setup, including EventBus registration, has finished.
        this.setContentView(R.layout.a_activity_publish_job);
    }

    private void initState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each variant notifies after the content is set, so calling setContentView again rebinds
        // every field and listener and runs initViews once more.
        super.setContentView(layoutResID);
        this.viewHolder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewHolder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHolder.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        // HasViews asks for the plain View form of the (generic) inherited lookup.
        return super.findViewById(id);
    }

    /**
     * Entry points for building an intent to open this screen. The overload used decides how
     * startForResult launches it.
     */
    public static PublishJobActivity_.IntentBuilder intent(Context context) {
        return new PublishJobActivity_.IntentBuilder(context);
    }

    public static PublishJobActivity_.IntentBuilder intent(Fragment fragment) {
        return new PublishJobActivity_.IntentBuilder(fragment);
    }

    public static PublishJobActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new PublishJobActivity_.IntentBuilder(supportFragment);
    }

    /**
     * Fields are bound first, then listeners, then initViews last because it reads saveView and
     * deleteView. A missing id yields null and its listener is skipped. Every listener forwards to
     * onViewClick, which switches on the view id.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        // A missing id leaves the field null, and later code that calls its methods would then
        // throw.
        this.positionClassView = ((TextView) (finder.findViewById(R.id.tv_position_class)));
        this.positionNameView = ((TextView) (finder.findViewById(R.id.tv_position_name)));
        this.salaryView = ((TextView) (finder.findViewById(R.id.tv_position_salary)));
        this.experienceView = ((TextView) (finder.findViewById(R.id.tv_experience)));
        this.degreeView = ((TextView) (finder.findViewById(R.id.tv_degree)));
        this.workLocationView = ((TextView) (finder.findViewById(R.id.tv_work_location)));
        this.workResponsibilityView = ((TextView) (finder.findViewById(R.id.tv_work_responsibility)));
        this.saveView = ((TextView) (finder.findViewById(R.id.tv_save)));
        this.deleteView = ((TextView) (finder.findViewById(R.id.tv_delete)));
        View view_title_iv_back = finder.findViewById(R.id.title_iv_back);
        View view_rl_position_class = finder.findViewById(R.id.rl_position_class);
        View view_rl_position_name = finder.findViewById(R.id.rl_position_name);
        View view_rl_position_salary = finder.findViewById(R.id.rl_position_salary);
        View view_rl_work_responsibility = finder.findViewById(R.id.rl_work_responsibility);
        View view_rl_work_location = finder.findViewById(R.id.rl_work_location);
        View view_rl_degree = finder.findViewById(R.id.rl_degree);
        View view_rl_experience = finder.findViewById(R.id.rl_experience);

        // Each click view gets its own listener that passes the clicked view on, so onViewClick
        // can switch on its id.
        if (deleteView != null) {
            deleteView.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }

            });
        }
        if (view_title_iv_back != null) {
            view_title_iv_back.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }
            });
        }
        if (saveView != null) {
            saveView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }
            });
        }
        if (view_rl_position_class != null) {
            view_rl_position_class.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }
            });
        }
        if (view_rl_position_name != null) {
            view_rl_position_name.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }
            });
        }
        if (view_rl_position_salary != null) {
            view_rl_position_salary.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }
            });
        }
        if (view_rl_work_responsibility != null) {
            view_rl_work_responsibility.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }
            });
        }
        if (view_rl_work_location != null) {
            view_rl_work_location.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }
            });
        }
        if (view_rl_degree != null) {
            view_rl_degree.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }
            });
        }
        if (view_rl_experience != null) {
            view_rl_experience.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }
            });
        }
        // Called last so initViews sees saveView and deleteView already assigned.
        this.initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls the base first, then matches the literal 107, which equals REQUEST_CITY. Any other
        // request code is ignored here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 107:
                onLocationResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    public static class IntentBuilder extends ActivityIntentBuilder<PublishJobActivity_.IntentBuilder> {

        /**
         * At most one of these is set, depending on the constructor. A non-null one receives the
         * result instead of the context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, PublishJobActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // Takes the fragment's activity as the context, so the fragment must be attached when
            // this runs.
            super(fragment.getActivity(), PublishJobActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PublishJobActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks in order: support fragment, platform fragment, Activity context, then any
            // other context.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (fragment != null) {
                // The overload that takes an options Bundle exists only from Jelly Bean on, so
                // older versions drop lastOptions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    fragment.startActivityForResult(this.intent, requestCode);
                }
            } else if (context instanceof Activity) {
                // ActivityCompat passes lastOptions only where the platform supports them.
                ActivityCompat.startActivityForResult(((Activity) context), this.intent, requestCode, this.lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // A context that is not an Activity cannot receive a result, so the screen is
                    // started without the request code.
                    context.startActivity(this.intent, this.lastOptions);
                } else {
                    context.startActivity(this.intent);
                }
            }
            // Wraps the context so the caller can chain post-start steps such as transitions.
            return new PostActivityStarter(context);
        }

    }

}
