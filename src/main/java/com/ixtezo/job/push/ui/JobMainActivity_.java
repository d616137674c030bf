/*
 * JobMainActivity subclass that Android starts. Before the base onCreate it registers itself for
 * view callbacks and runs afterInject. It then sets a_activity_main, which binds sixteen view
 * fields and attaches click listeners before calling initViews. All six click listeners call the
 * same onTabClick, so that method tells the views apart by the view passed in. The nested Builder
 * starts this class from a Context or from either fragment type.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtezo.job.push.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JobMainActivity_
        extends JobMainActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Target of the view-changed callback. Each setContentView overload fires it after the content
     * is replaced.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one while injection and the base onCreate
        // run, then restores the notifier that was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The view fields are bound only here, through onViewChanged, after the base onCreate has
        // finished.
        setContentView(R.layout.a_activity_main);
    }

    private void initInjections(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Runs before super.onCreate and before any layout is set, so the view fields are still
        // null when it executes.
        afterInject();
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
        // Activity.findViewById is generic from API 26 on, so it no longer implements
        // HasViews.findViewById by itself.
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

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup is cast to the type its field declares. A view absent from the layout gives
        // null, and the listener blocks below skip null views.
        findTab = (LinearLayout) finder.findViewById(R.id.ll_tab_find);
        nearbyTab = (LinearLayout) finder.findViewById(R.id.ll_tab_nearby);
        contactsTab = (LinearLayout) finder.findViewById(R.id.ll_tab_contacts);
        myTab = (LinearLayout) finder.findViewById(R.id.ll_tab_my);
        findTabIcon = (ImageView) finder.findViewById(R.id.iv_tab_find);
        contactsTabIcon = (ImageView) finder.findViewById(R.id.iv_tab_contacts);
        myTabIcon = (ImageView) finder.findViewById(R.id.iv_tab_my);
        nearbyTabIcon = (ImageView) finder.findViewById(R.id.iv_tab_nearby);
        findTypeText = (TextView) finder.findViewById(R.id.tv_find_type);
        missionCountText = (TextView) finder.findViewById(R.id.tv_mission_count);
        titleBackButton = (ImageView) finder.findViewById(R.id.title_iv_back);
        titleText = (TextView) finder.findViewById(R.id.title_tv_text);
        mLayoutAuthentication = (LinearLayout) finder.findViewById(R.id.ll_authentication);
        titleButton = (ImageView) finder.findViewById(R.id.title_iv_btn_1);
        parentLayout = (FrameLayout) finder.findViewById(R.id.fl_parent);
        contactsCountText = (TextView) finder.findViewById(R.id.tv_contacts_count);
        // The four tab containers, the title back arrow and the title button share onTabClick. The
        // icons and text views get no listener of their own.
        if (findTab != null) {
            findTab.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(
                                android.view.View view) {
                            onTabClick(view);
                        }
                    }
            );
        }
        if (nearbyTab != null) {
            nearbyTab.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(
                                android.view.View view) {
                            onTabClick(view);
                        }
                    }
            );
        }
        if (contactsTab != null) {
            contactsTab.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(
                                android.view.View view) {
                            onTabClick(view);
                        }
                    }
            );
        }
        if (myTab != null) {
            myTab.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(
                                android.view.View view) {
                            onTabClick(view);
                        }
                    }
            );
        }
        if (titleBackButton != null) {
            titleBackButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(
                                android.view.View view) {
                            onTabClick(view);
                        }
                    }
            );
        }
        if (titleButton != null) {
            titleButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(
                                android.view.View view) {
                            onTabClick(view);
                        }
                    }
            );
        }
        // Called last, once every field and listener is in place.
        initViews();
    }

    /**
     * Holds whichever fragment the caller started from, so startForResult can deliver the result
     * to it.
     */
    public static class Builder
            extends ActivityIntentBuilder<Builder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public Builder(Context context) {
            super(context, JobMainActivity_.class);
        }

        public Builder(Fragment fragment) {
            super(fragment.getActivity(), JobMainActivity_.class);
            this.fragment = fragment;
        }

        public Builder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), JobMainActivity_.class);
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
