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

import org.androidannotations.api.a.f;

public final class InterestJobActivity_
        extends InterestJobActivity
        implements org.androidannotations.api.d.a_2, org.androidannotations.api.d.b {

    private final org.androidannotations.api.d.c viewNotifier = new org.androidannotations.api.d.c();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before super.onCreate and restored right after it, so the
        // swap covers only the base onCreate.
        org.androidannotations.api.d.c previousNotifier = org.androidannotations.api.d.c.a(viewNotifier);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.d.c.a(previousNotifier);
        setContentView(R.layout.a_activity_interest_job);
    }

    private void initInjections(Bundle savedInstanceState) {
        org.androidannotations.api.d.c.a((org.androidannotations.api.d.b) this);

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.a((org.androidannotations.api.d.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.a((org.androidannotations.api.d.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.a((org.androidannotations.api.d.a_2) this);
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
     * Every view is looked up first, and initViews runs last, after all fields are assigned. The
     * back listener is attached only if the layout has that view.
     */
    @Override
    public void a(org.androidannotations.api.d.a_2 finder) {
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

    public static class Builder
            extends org.androidannotations.api.a.a_2<Builder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public Builder(Context context) {
            super(context, InterestJobActivity_.class);
        }

        /**
         * The fragment must be attached, because getActivity() returns null otherwise.
         */
        public Builder(Fragment fragment) {
            super(fragment.getActivity(), InterestJobActivity_.class);
            this.fragment = fragment;
        }

        public Builder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InterestJobActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public f a(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(c, requestCode);
            } else if (fragment != null) {
                // Fragment.startActivityForResult with an options Bundle exists only from API 16;
                // older devices start without options.
                if (Build .VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(c, requestCode, a);
                } else {
                    fragment.startActivityForResult(c, requestCode);
                }
            } else {
                // A plain Context cannot receive a result, so requestCode is not used on this
                // path.
                if (b instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) b, c, requestCode, a);
                } else {
                    if (Build .VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        b.startActivity(c, a);
                    } else {
                        b.startActivity(c);
                    }
                }
            }
            return new f(b);
        }

    }

}
