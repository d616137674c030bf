/*
 * InterestJobActivity subclass that Android starts. It sets the a_activity_interest_job layout,
 * binds the annotated view fields from it, wires the back arrow, and then calls initViews. The
 * static intent(...) methods return a Builder that starts this class from a Context, a framework
 * Fragment or a support Fragment.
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

public final class InterestJobActivity_
        extends InterestJobActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Receives the view-changed callback registered in initInjections. Each setContentView
     * overload fires it, so the fields are bound again whenever the content changes.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While injection and super.onCreate run, this instance's notifier is the current one, so
        // the listener registration in initInjections goes to viewNotifier. The notifier that was
        // current before is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after onCreate triggers onViewChanged, which binds the fields and
        // runs initViews. The views exist only from this point on.
        setContentView(R.layout.a_activity_interest_job);
    }

    private void initInjections(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * A convenience builder for creating Intents to start this activity
     */
    public static Builder intent(Context context) {
        return new Builder(context);
    }

    /**
     * A convenience builder for creating Intents to start this activity
     */
    public static Builder intent(Fragment fragment) {
        return new Builder(fragment);
    }

    /**
     * A convenience builder for creating Intents to start this activity
     */
    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment);
    }

    /**
     * The field lookups must come before initViews, which uses titleView, refreshLayout, listView
     * and emptyView right away. A view missing from the layout leaves its field null, and only
     * backView is checked before use.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        backView = (ImageView) finder.findViewById(R.id.title_iv_back);
        titleView = (TextView) finder.findViewById(R.id.title_tv_text);
        refreshLayout = (SelfSwipeRefreshLayout) finder.findViewById(R.id.ssrf_list_interest_job);
        listView = (ListView) finder.findViewById(R.id.lv_interest_job);
        emptyView = (ImageView) finder.findViewById(R.id.iv_empty);
        if (backView != null) {
            backView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(
                                android.view.View view) {
                            onBackClick(view);
                        }
                    }
            );
        }
        initViews();

    }

    /**
     * Remembers the fragment the start came from, if any. Each constructor sets at most one of the
     * two fragment fields.
     */
    public static class Builder
            extends ActivityIntentBuilder<Builder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public Builder(Context context) {
            super(context, InterestJobActivity_.class);
        }

        public Builder(Fragment fragment) {
            super(fragment.getActivity(), InterestJobActivity_.class);
            this.fragment = fragment;
        }

        public Builder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InterestJobActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                if (Build .VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    if (Build .VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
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
