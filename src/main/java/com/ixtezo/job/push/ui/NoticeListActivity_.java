/*
 * Extends NoticeListActivity with the view binding and launch helpers it relies on, following the
 * AndroidAnnotations runtime contract. onCreate puts this instance's notifier in place while the
 * parent's onCreate runs, so the static registration lands on it, then restores the previous
 * notifier and sets the notice list layout. Each setContentView overload fires that notifier,
 * which calls onViewChanged. onViewChanged looks up the refresh layout, list, back button and
 * empty image, wires the back button to onBackClick and then calls initViews. IntentBuilder starts
 * the screen from a Context or from either kind of fragment.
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
import android.widget.ListView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.view.SelfSwipeRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NoticeListActivity_
        extends NoticeListActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; it holds the listener registered in bindAndroidAnnotations and is
     * fired from each setContentView overload.
     */
    private final OnViewChangedNotifier androidAnnotationsHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static current notifier for the span of super.onCreate makes the static
        // registration in bindAndroidAnnotations attach to androidAnnotationsHelper; restoring it
        // afterwards leaves any outer notifier as it was.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(androidAnnotationsHelper);
        bindAndroidAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // This goes through the overridden setContentView below, so the views are looked up and
        // initViews runs as part of this call.
        setContentView(R.layout.a_activity_notice_list);
    }

    private void bindAndroidAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        androidAnnotationsHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        androidAnnotationsHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        androidAnnotationsHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * The fragment forms use fragment.getActivity() as the context and keep the fragment, so
     * startForResult can route the result back to it.
     */
    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    public static IntentBuilder intent(android.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null for an id absent from the current layout; only backButton is
        // checked before use here.
        refreshLayout = ((SelfSwipeRefreshLayout) hasViews.findViewById(R.id.lv_ptr_notice));
        listView = ((ListView) hasViews.findViewById(R.id.lv_notice));
        backButton = ((ImageView) hasViews.findViewById(R.id.title_iv_back));
        emptyView = ((ImageView) hasViews.findViewById(R.id.iv_empty));
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NoticeListActivity_.this.onBackClick(view);
                }
            });
        }
        // This is called last so every field above is already set, and it runs again on every
        // later setContentView.
        initViews();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<IntentBuilder> {

        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, NoticeListActivity_.class);
        }

        public IntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), NoticeListActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NoticeListActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then context; the
            // constructor that was used decides which one is non-null.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                // The overloads taking lastOptions exist only from Jelly Bean on, so older devices
                // start without the options Bundle.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else {
                // A plain Context cannot receive a result, so requestCode is dropped and the
                // activity is only started.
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
            return new PostActivityStarter(context);
        }

    }

}
