/*
 * Extends GeekMissionActivity so that its view fields are filled and its click handlers attached
 * once a layout is set, and offers static builders that launch it. onCreate registers the activity
 * as a view-change listener on its own OnViewChangedNotifier, runs the parent onCreate, then sets
 * the mission layout. Every setContentView overload notifies that helper, which calls
 * onViewChanged to look up the refresh layout, list, title text and two buttons before initViews
 * runs. The intent builders keep a context and possibly a platform or support fragment, and
 * startForResult launches through the first of these that is present.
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

public final class GeekMissionActivity_
    extends GeekMissionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier fired by every setContentView overload; it reaches only listeners registered while
     * onCreate has it set as the current notifier.
     */
    private final OnViewChangedNotifier activityHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes activityHelper the static current notifier and returns the one it
        // replaced, so the registration in initInjection, and any made during super.onCreate, land
        // on activityHelper.
        OnViewChangedNotifier previousInjectionHelper = OnViewChangedNotifier.replaceNotifier(activityHelper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps registrations made later, elsewhere, from reaching
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousInjectionHelper);
        // The listener is already registered, so this call triggers onViewChanged; the view fields
        // are assigned from here on, as far as the layout holds their ids.
        setContentView(R.layout.a_activity_geek_mission);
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

    public static GeekMissionActivity_.GeekMissionActivityIntentBuilder intent(Context context) {
        return new GeekMissionActivity_.GeekMissionActivityIntentBuilder(context);
    }

    public static GeekMissionActivity_.GeekMissionActivityIntentBuilder intent(Fragment fragment) {
        return new GeekMissionActivity_.GeekMissionActivityIntentBuilder(fragment);
    }

    public static GeekMissionActivity_.GeekMissionActivityIntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new GeekMissionActivity_.GeekMissionActivityIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup runs again on every content change, so the fields point into the current
        // layout; an id missing from it yields null.
        refreshLayout = ((SelfSwipeRefreshLayout) hasViews.findViewById(R.id.ssr_ptr));
        missionList = ((ListView) hasViews.findViewById(R.id.lv_mission));
        backButton = ((ImageView) hasViews.findViewById(R.id.title_iv_back));
        helpButton = ((ImageView) hasViews.findViewById(R.id.title_iv_btn_1));
        titleText = ((TextView) hasViews.findViewById(R.id.title_tv_text));
        // Only the back and help buttons get click handling, and both are routed to onViewClicked.
        if (backButton!= null) {
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }
            }
            );
        }
        if (helpButton!= null) {
            helpButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }
            }
            );
        }
        // Called last so that initViews sees every field assigned above.
        initViews();
    }

    public static class GeekMissionActivityIntentBuilder
        extends ActivityIntentBuilder<GeekMissionActivity_.GeekMissionActivityIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public GeekMissionActivityIntentBuilder(Context context) {
            super(context, GeekMissionActivity_.class);
        }

        public GeekMissionActivityIntentBuilder(Fragment fragment) {
            // fragment.getActivity() serves as the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), GeekMissionActivity_.class);
            this.fragment = fragment;
        }

        public GeekMissionActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GeekMissionActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference order is support fragment, then platform fragment, then the context; each
            // constructor sets at most one fragment, so only one of the first two branches can
            // apply.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // The Fragment overload with the lastOptions argument exists only from API 16.
                    // Older devices launch without them.
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        // ActivityCompat passes lastOptions on only where the running platform
                        // supports them, so no version check is needed on this path.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // context is not an Activity here, so requestCode is dropped and no result comes
                        // back.
                        if (Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Gives the caller a starter bound to the same context for follow-up after the launch.
            return new PostActivityStarter(context);
        }

    }

}
