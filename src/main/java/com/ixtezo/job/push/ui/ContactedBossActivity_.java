/*
 * Subclass of ContactedBossActivity that binds its views and gives a way to launch it. onCreate
 * makes its own OnViewChangedNotifier the current one, registers itself, runs the parent onCreate,
 * puts the previous notifier back and then sets the a_activity_interest_job layout. Each
 * setContentView overload fires that notifier, which calls onViewChanged: it looks up five views,
 * attaches the back button click and calls initViews. The static intent methods return an
 * IntentBuilder, and its startForResult launches through whichever support Fragment, platform
 * Fragment or Context built it.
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
import com.ixtezo.job.push.view.SelfSwipeRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactedBossActivity_ extends ContactedBossActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Holds this instance's view-change listeners; onCreate makes it the current notifier only
     * while registration and the parent onCreate run.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, kept in ctx_ so it can be
        // restored; the swap must come first because registration goes to whatever notifier is
        // current at that moment.
        OnViewChangedNotifier ctx_ = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(ctx_);
        // Runs after the notifier is restored, yet onViewChanged still fires, because the
        // setContentView overrides notify annotationHelper directly.
        setContentView(R.layout.a_activity_interest_job);
    }

    private void injectExtras_(Bundle savedInstanceState) {
        // Reads no extras; it only adds this activity to the current notifier, which at this point
        // is annotationHelper.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the parent has installed the layout, so the lookups in onViewChanged
        // search the new hierarchy; a second setContentView call rebinds every field and reruns
        // initViews.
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
        return super.findViewById(id);
    }

    public static ContactedBossActivity_.IntentBuilder intent(Context context) {
        return new ContactedBossActivity_.IntentBuilder(context);
    }

    public static ContactedBossActivity_.IntentBuilder intent(Fragment fragment) {
        return new ContactedBossActivity_.IntentBuilder(fragment);
    }

    public static ContactedBossActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new ContactedBossActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; only backButton is null-checked
        // before use here.
        backButton = ((ImageView) hasViews.findViewById(R.id.title_iv_back));
        titleText = ((TextView) hasViews.findViewById(R.id.title_tv_text));
        refreshLayout = ((SelfSwipeRefreshLayout) hasViews.findViewById(R.id.ssrf_list_interest_job));
        listView = ((ListView) hasViews.findViewById(R.id.lv_interest_job));
        emptyView = ((ImageView) hasViews.findViewById(R.id.iv_empty));
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ContactedBossActivity_.this.onViewClicked(view);
                }

            });
        }
        // Called last so initViews sees every field bound above.
        initViews();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<ContactedBossActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ContactedBossActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The builder's context comes from fragment.getActivity(), so the fragment must
            // already be attached when the builder is made.
            super(fragment.getActivity(), ContactedBossActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ContactedBossActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context,
            // then any other context. Example: built from an Application context on API 16 or
            // later, both fragment fields are null and the context is not an Activity, so
            // context.startActivity(intent, lastOptions) runs and requestCode goes unused.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // The Fragment overload that takes an options Bundle exists only from
                    // JELLY_BEAN (API 16); below that, lastOptions is left out.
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
