/*
 * Concrete subclass of SalaryEditActivity that binds its annotated views and click handlers, and
 * the class its static intent builders launch. While the base onCreate runs, its own
 * OnViewChangedNotifier is current and holds this activity as listener. Setting the layout then
 * fires onViewChanged, which finds the six views by id, attaches listeners that forward to
 * onViewClicked, and ends with initViews. The nested builder launches this class from a Context or
 * either kind of Fragment and routes any result back to it.
 */
package com.ixtezo.job.push.ui;

import android.app.Activity;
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
import com.ixtezo.job.push.view.SwitchButton;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.builder.ActivityIntentBuilder;

public final class SalaryEditActivity_
        extends SalaryEditActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; every setContentView form fires it.
     */
    private final OnViewChangedNotifier mixin = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in only around registration and the base onCreate, then the previous notifier is
        // restored.
        OnViewChangedNotifier previousMixin = OnViewChangedNotifier.replaceNotifier(mixin);
        registerCallbacks(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousMixin);
        // Still triggers onViewChanged after the restore, because the override notifies mixin
        // directly.
        setContentView(R.layout.a_activity_salaryedit);
    }

    private void registerCallbacks(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView repeats the lookups and calls initViews again, which re-reads
        // the saved switch state and sets a fresh switch listener.
        mixin.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        mixin.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mixin.notifyViewChanged((HasViews) this);
    }

    @Override
    public View findViewById(int id) {
        // HasViews asks for the plain View form of the (generic) inherited lookup.
        return super.findViewById(id);
    }

    /**
     * Each overload returns a builder whose intent targets this subclass, so the started activity
     * has the annotated wiring.
     */
    public static SalaryEditActivityBuilder intent(Context context) {
        return new SalaryEditActivityBuilder(context);
    }

    public static SalaryEditActivityBuilder intent(android.app.Fragment fragment) {
        return new SalaryEditActivityBuilder(fragment);
    }

    public static SalaryEditActivityBuilder intent(android.support.v4.app.Fragment fragment) {
        return new SalaryEditActivityBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews sourceView) {
        // initViews dereferences these fields without null checks, so the layout needs every id
        // that initViews touches; only the click listeners are guarded.
        titleText = (TextView) sourceView.findViewById(R.id.title_tv_text);
        backButton = (ImageView) sourceView.findViewById(R.id.title_iv_back);
        doneButton = (ImageView) sourceView.findViewById(R.id.title_iv_btn_1);
        rangeLayout = (RelativeLayout) sourceView.findViewById(R.id.rl_salary_range);
        diySwitch = (SwitchButton) sourceView.findViewById(R.id.sb_isDiy);
        salaryRangeText = (TextView) sourceView.findViewById(R.id.tv_salary_range);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SalaryEditActivity_.this.onViewClicked(view);
                }
            });
        }
        if (doneButton != null) {
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SalaryEditActivity_.this.onViewClicked(view);
                }
            });
        }
        if (rangeLayout != null) {
            rangeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SalaryEditActivity_.this.onViewClicked(view);
                }
            });
        }
        // Runs after all fields and listeners are set, so the switch and range row exist when
        // initViews reads them.
        initViews();
    }

    public static class SalaryEditActivityBuilder
            extends ActivityIntentBuilder<SalaryEditActivityBuilder> {

        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public SalaryEditActivityBuilder(Context context) {
            super(context, SalaryEditActivity_.class);
        }

        public SalaryEditActivityBuilder(android.app.Fragment fragment) {
            // The fragment's activity is the context, so the fragment must be attached when this
            // runs.
            super(fragment.getActivity(), SalaryEditActivity_.class);
            this.fragment = fragment;
        }

        public SalaryEditActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SalaryEditActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of launchers: support fragment, platform fragment, Activity context through
            // ActivityCompat, then plain context. Only the last cannot return a result to the
            // caller.
            if (supportFragment != null) {
                // The support fragment path passes no options Bundle.
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                // The Bundle overload needs API 16 (Jelly Bean), so older systems launch without
                // lastOptions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(
                        (Activity) context, intent, requestCode, lastOptions);
            } else {
                // A plain context can only start the activity, so the requestCode is unused on
                // this path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // Returned on every path, whichever launcher was used.
            return new PostActivityStarter(context);
        }
    }

}
