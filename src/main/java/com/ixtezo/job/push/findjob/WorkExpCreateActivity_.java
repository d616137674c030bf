/*
 * Extends WorkExpCreateActivity with view binding, click wiring, result routing and a launch
 * builder, using the AndroidAnnotations notifier API. onCreate makes this instance's
 * OnViewChangedNotifier current while registering itself, then sets the layout. Every
 * setContentView form fires that notifier, whose onViewChanged looks up each view into the
 * inherited fields, attaches one shared click handler and finally runs initViews. onActivityResult
 * passes one request code on to the inherited result handler. The nested IntentBuilder starts the
 * activity from a Context, a platform Fragment or a support Fragment and picks the matching start
 * call.
 */
package com.ixtezo.job.push.findjob;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtezo.job.push.view.WorkSampleView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WorkExpCreateActivity_ extends WorkExpCreateActivity implements HasViews, OnViewChangedListener {


    /**
     * Per-instance notifier: it is made current during onCreate so the registration lands here,
     * and each setContentView override fires it.
     */
    private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whatever notifier is current, so this one is made current
        // first. The previous one is saved so it can be put back afterwards.
        OnViewChangedNotifier previousLifecycleHelper = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the prior notifier back leaves any outer notifier as it was. lifecycleHelper
        // keeps the registration made above.
        OnViewChangedNotifier.replaceNotifier(previousLifecycleHelper);
        // The layout is set here, after super.onCreate, and that call triggers onViewChanged. So
        // the view fields are bound and initViews runs only once the layout exists.
        setContentView(com.ixtezo.job.push.R.layout.a_activity_work_exp_create);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notifier fires after inflation so the lookups in onViewChanged find the new views.
        // The two overloads below do the same, and each call binds fields and attaches listeners
        // again.
        super.setContentView(layoutResID);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        // HasViews asks for the plain View form of the (generic) inherited lookup.
        return super.findViewById(id);
    }

    /**
     * Returns a builder for launching this activity. The Fragment overloads below take the
     * fragment's activity as the context and also keep the fragment so startForResult can route
     * the result to it.
     */
    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup is cast to the declared field type. An id absent from the layout leaves its
        // field null.
        showSampleView = ((TextView) finder.findViewById(com.ixtezo.job.push.R.id.tv_show_sample));
        sampleView = ((WorkSampleView) finder.findViewById(com.ixtezo.job.push.R.id.ssv_sample));
        skillView = ((TextView) finder.findViewById(com.ixtezo.job.push.R.id.tv_skill));
        companyAndTimeLayout = ((RelativeLayout) finder.findViewById(com.ixtezo.job.push.R.id.rl_company_and_time));
        departmentLayout = ((RelativeLayout) finder.findViewById(com.ixtezo.job.push.R.id.rl_company_department));
        departmentView = ((TextView) finder.findViewById(com.ixtezo.job.push.R.id.tv_company_department));
        scaleLayout = ((RelativeLayout) finder.findViewById(com.ixtezo.job.push.R.id.rl_company_scale));
        companyNameView = ((TextView) finder.findViewById(com.ixtezo.job.push.R.id.tv_company_name));
        timeRangeView = ((TextView) finder.findViewById(com.ixtezo.job.push.R.id.tv_time_range));
        industryView = ((TextView) finder.findViewById(com.ixtezo.job.push.R.id.tv_company_industry));
        saveView = ((TextView) finder.findViewById(com.ixtezo.job.push.R.id.tv_save));
        deleteView = ((TextView) finder.findViewById(com.ixtezo.job.push.R.id.tv_delete));
        positionView = ((TextView) finder.findViewById(com.ixtezo.job.push.R.id.tv_position_class));
        scaleView = ((TextView) finder.findViewById(com.ixtezo.job.push.R.id.tv_company_scale));
        backView = ((ImageView) finder.findViewById(com.ixtezo.job.push.R.id.title_iv_back));
        descriptionEdit = ((EditText) finder.findViewById(com.ixtezo.job.push.R.id.et_work_description));
        titleView = ((TextView) finder.findViewById(com.ixtezo.job.push.R.id.title_tv_text));
        totalNumberView = ((TextView) finder.findViewById(com.ixtezo.job.push.R.id.tv_total_number));
        currentNumberView = ((TextView) finder.findViewById(com.ixtezo.job.push.R.id.tv_current_number));
        // Nine views share handleClick, which receives the clicked view. A null view is skipped,
        // so a layout lacking it gets no listener instead of failing.
        if (backView != null) {
            backView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    WorkExpCreateActivity_.this.handleClick(view);
                }
            });
        }
        if (positionView != null) {
            positionView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    WorkExpCreateActivity_.this.handleClick(view);
                }
            });
        }
        if (showSampleView != null) {
            showSampleView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    WorkExpCreateActivity_.this.handleClick(view);
                }
            });
        }
        if (scaleLayout != null) {
            scaleLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    WorkExpCreateActivity_.this.handleClick(view);
                }
            });
        }
        if (skillView != null) {
            skillView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    WorkExpCreateActivity_.this.handleClick(view);
                }
            });
        }
        if (companyAndTimeLayout != null) {
            companyAndTimeLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    WorkExpCreateActivity_.this.handleClick(view);
                }
            });
        }
        if (industryView != null) {
            industryView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    WorkExpCreateActivity_.this.handleClick(view);
                }
            });
        }
        if (saveView != null) {
            saveView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    WorkExpCreateActivity_.this.handleClick(view);
                }
            });
        }
        if (departmentLayout != null) {
            departmentLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    WorkExpCreateActivity_.this.handleClick(view);
                }
            });
        }
        // initViews runs last, after every field is bound and every listener attached, so it can
        // use them.
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11 is handled, by passing the result code and data to onWorkExpResult.
        // Any other code stops after the superclass call.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                onWorkExpResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<WorkExpCreateActivity_.IntentBuilder> {

        /**
         * At most one of these is set, depending on which constructor ran. startForResult checks
         * them to choose who starts the activity.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, WorkExpCreateActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), WorkExpCreateActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), WorkExpCreateActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first so its onActivityResult gets the result. Next
            // comes a platform fragment, which gets launch options only on API 16 and up, and then
            // an Activity context through ActivityCompat. A non-Activity context can only call
            // startActivity, so requestCode goes unused on that path.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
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
            return new PostActivityStarter(context);
        }

    }

}
