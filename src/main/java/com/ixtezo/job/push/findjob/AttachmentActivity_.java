/*
 * Binds AttachmentActivity's title, picture list, video list and empty text to the
 * a_activity_attachment layout, and starts that screen. During onCreate it makes its own
 * OnViewChangedNotifier current only long enough to register itself, then sets the layout after
 * the parent's onCreate. Each setContentView variant fires that notifier, so onViewChanged fills
 * the parent's fields, wires the back button to onBackClick and calls initViews. The nested
 * IntentBuilder launches the screen from a Context, a platform Fragment or a support Fragment.
 */
package com.ixtezo.job.push.findjob;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtezo.job.push.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 我的附件: binds AttachmentActivity's views.
 */
public final class AttachmentActivity_ extends AttachmentActivity implements HasViews, OnViewChangedListener {

    /**
     * Belongs to this instance alone; notifyViewChanged on it reaches this activity's
     * onViewChanged each time a content view is set.
     */
    private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so that one can be put back as
        // soon as super.onCreate returns.
        OnViewChangedNotifier previousLifecycleHelper = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        // Must run while lifecycleHelper is current, because registerOnViewChangedListener adds to
        // whichever notifier is current at the time of the call.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousLifecycleHelper);
        // Set only after super.onCreate, so titleText, both lists and emptyText are still null
        // while the parent's onCreate runs.
        setContentView(R.layout.a_activity_attachment);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        // HasViews asks for the plain View form of the (generic) inherited lookup.
        return super.findViewById(id);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // An id missing from the layout leaves its field null instead of failing; a view of
        // another type fails at the cast.
        titleText = ((TextView) finder.findViewById(R.id.title_tv_text));
        pictureList = ((ListView) finder.findViewById(R.id.lv_picture));
        videoList = ((ListView) finder.findViewById(R.id.lv_video));
        emptyText = ((TextView) finder.findViewById(R.id.tv_empty));
        View back = finder.findViewById(R.id.title_iv_back);
        if (back != null) {
            back.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    AttachmentActivity_.this.onBackClick();
                }
            });
        }
        // Runs last, once every field above is filled and the back click is wired.
        initViews();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<AttachmentActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, AttachmentActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), AttachmentActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), AttachmentActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is tried first and receives the result in its own
            // onActivityResult; lastOptions are not passed on this path.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // With no fragment, an Activity context starts for a result; any other Context
                    // can only start the activity, so requestCode is dropped there.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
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
