/*
 * Subclass of SelectorCompanyIndustryActivity that sets the industry layout, binds the list,
 * back-button and title fields, and then runs setupViews. onCreate makes its own
 * OnViewChangedNotifier current during init_ so the activity registers on it. It then lets the
 * superclass onCreate read the launch index, restores the previous notifier and sets the content,
 * which triggers onViewChanged. IntentBuilder launches the screen for a result from a support
 * fragment, a platform fragment or a context.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectorCompanyIndustryActivity_ extends SelectorCompanyIndustryActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The superclass onCreate must finish first because it stores selectedIndex from the
        // intent, and setupViews needs that value when it builds the adapter.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.a_activity_selector_company_industry);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change rebinds the fields and runs setupViews again, which also adds one
        // more footer to the list.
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
     * Callers start the screen through these; when a row is tapped, result code 23 with the
     * position comes back to whichever activity or fragment launched it for a result.
     */
    public static SelectorCompanyIndustryActivity_.IntentBuilder intent(Context context) {
        return new SelectorCompanyIndustryActivity_.IntentBuilder(context);
    }

    public static SelectorCompanyIndustryActivity_.IntentBuilder intent(android.app.Fragment fragment) {
        return new SelectorCompanyIndustryActivity_.IntentBuilder(fragment);
    }

    public static SelectorCompanyIndustryActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new SelectorCompanyIndustryActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews holder) {
        industryList = ((ListView) holder.findViewById(R.id.lv_company_industry));
        backButton = ((ImageView) holder.findViewById(R.id.title_iv_back));
        titleView = ((TextView) holder.findViewById(R.id.title_tv_text));
        // The back button gets its listener only if it was found; the listener calls the
        // parameterless onBackClick, which finishes.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SelectorCompanyIndustryActivity_.this.onBackClick();
                }

            }
            );
        }
        // Runs last, after all three fields are assigned, because it writes the title and fills
        // the list.
        setupViews();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<SelectorCompanyIndustryActivity_.IntentBuilder> {

        private android.app.Fragment fragment;

        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SelectorCompanyIndustryActivity_.class);
        }

        public IntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), SelectorCompanyIndustryActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelectorCompanyIndustryActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The first launcher present is used: the support fragment without options, the
            // platform fragment with lastOptions on Jelly Bean and later, or an Activity context
            // through ActivityCompat.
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
                    if (context instanceof Activity) {
                        android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is unused
                        // on this path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // The starter wraps the builder's context for follow-up calls.
            return new PostActivityStarter(context);
        }

    }

}
