/*
 * Subclass of SelectCityActivity that sets the city layout, binds the view fields once the layout
 * is in place, hooks up the back button and builds launch intents. onCreate makes this instance's
 * OnViewChangedNotifier the current one while init_ registers the activity on it. That lets the
 * later setContentView call reach onViewChanged, which fills the fields and then calls
 * setDialogLayout. IntentBuilder records which fragment or context should launch the screen, and
 * startForResult uses that choice.
 */
package com.ixtezo.job.push.findjob;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.view.skview.ClearEditText;
import com.ixtezo.job.push.model.sort.SideBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectCityActivity_ extends SelectCityActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ has to run inside this swap because registerOnViewChangedListener adds to
        // whichever notifier is current. Restoring the previous one afterwards sends later
        // registrations elsewhere, not to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the superclass onCreate has run, so whatever that onCreate
        // prepares is ready before onViewChanged and setDialogLayout run.
        setContentView(R.layout.a_activity_select_city);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change, through any of the three overloads, re-runs onViewChanged, so the
        // fields are rebound and setDialogLayout runs again.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public View findViewById(int id) {
        // HasViews asks for the plain View form of the (generic) inherited lookup.
        return super.findViewById(id);
    }

    /**
     * The Fragment forms take their context from fragment.getActivity(), so the fragment must
     * already be attached when they are called.
     */
    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(android.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews holder) {
        // Each lookup is cast to the field's type. An id missing from the layout leaves the field
        // null, and a view of another type makes the cast throw ClassCastException.
        backButton = ((ImageView) holder.findViewById(R.id.title_iv_back));
        titleText = ((TextView) holder.findViewById(R.id.title_tv_text));
        filterEdit = ((ClearEditText) holder.findViewById(R.id.filter_edit));
        cityList = ((ListView) holder.findViewById(R.id.country_lv));
        dialogText = ((TextView) holder.findViewById(R.id.tv_dialog));
        sideBar = ((SideBar) holder.findViewById(R.id.country_sidrbar));
        // Only the back button gets a listener, and only when it was found; the click passes the
        // clicked view on to onBackClick.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SelectCityActivity_.this.onBackClick(view);
                }

            }
            );
        }
        // Runs after every field is assigned, so setDialogLayout can use any of them.
        setDialogLayout();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder> {

        private android.app.Fragment fragment;

        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SelectCityActivity_.class);
        }

        public IntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), SelectCityActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelectCityActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is checked first and gets no options bundle; a platform
            // fragment gets lastOptions only on Jelly Bean and later, where that overload exists.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // With an Activity context the result comes back to that activity; a
                    // non-Activity context can only call startActivity, so requestCode is dropped
                    // and no result is delivered.
                    if (context instanceof Activity) {
                        android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // The returned starter wraps the same context for calls made after the launch.
            return new PostActivityStarter(context);
        }

    }

}
