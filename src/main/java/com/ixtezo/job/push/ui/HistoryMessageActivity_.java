/*
 * Subclass of HistoryMessageActivity that binds its title views and provides a launch builder.
 * onCreate makes annotationHelper current while it registers itself and runs
 * HistoryMessageActivity.onCreate, which caches the user profile. It then restores the prior
 * notifier and sets a_activity_chat_history. That setContentView call runs onViewChanged, which
 * binds backButton and titleText and then calls initViews to read the Friend extra and start the
 * first load.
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
import android.widget.TextView;

import com.ixtezo.job.push.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HistoryMessageActivity_ extends HistoryMessageActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance and made current only around registration and the parent onCreate.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the previously current notifier so it can be restored once the parent onCreate
        // returns.
        OnViewChangedNotifier ctx_ = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(ctx_);
        // The parent onCreate has finished by now, so the cached user id and nickname are set
        // before initViews runs.
        setContentView(R.layout.a_activity_chat_history);
    }

    private void injectExtras_(Bundle savedInstanceState) {
        // Registers this activity with the current notifier, which is annotationHelper at this
        // point; no extras are read.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires onViewChanged after the layout is in place; a repeated setContentView call would
        // run initViews and the first history load again.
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
        // Activity.findViewById is generic from API 26 on, so it no longer implements
        // HasViews.findViewById by itself.
        return super.findViewById(id);
    }

    public static HistoryMessageActivity_.IntentBuilder intent(Context context) {
        return new HistoryMessageActivity_.IntentBuilder(context);
    }

    public static HistoryMessageActivity_.IntentBuilder intent(Fragment fragment) {
        return new HistoryMessageActivity_.IntentBuilder(fragment);
    }

    public static HistoryMessageActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new HistoryMessageActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the two title views are bound here; initViews finds chat_content_view itself.
        backButton = ((ImageView) hasViews.findViewById(R.id.title_iv_back));
        titleText = ((TextView) hasViews.findViewById(R.id.title_tv_text));
        // Runs after both bindings, since initViews uses titleText and backButton at once.
        initViews();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<HistoryMessageActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, HistoryMessageActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), HistoryMessageActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HistoryMessageActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries a support fragment first, then a platform fragment, then the context; only the
            // last two paths can pass lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // The platform fragment gets lastOptions only on API 16 or later, where that
                    // overload exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        // An Activity context gets a real result request; any other context falls
                        // back to startActivity, and requestCode is not used.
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
