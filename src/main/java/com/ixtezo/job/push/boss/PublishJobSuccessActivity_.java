/*
 * Subclass that the app launches for the success screen. Within onCreate it binds the title-bar
 * views and click handlers of PublishJobSuccessActivity and then runs its initViews. onCreate
 * swaps in this instance's OnViewChangedNotifier while the superclass is created, registers itself
 * as the listener, and then sets the layout. Each setContentView overload notifies that notifier,
 * which calls onViewChanged to look up the views by id. The static intent methods return a builder
 * that starts this class from a Context, a platform Fragment or a support Fragment.
 */
package com.ixtezo.job.push.boss;

import android.app.Activity;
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

public final class PublishJobSuccessActivity_
    extends PublishJobSuccessActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onViewChanged runs only through its notifyViewChanged calls in the
     * setContentView overloads.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the current one and returns the one it replaced. The
        // registration in init_ therefore lands here, and the old notifier is put back after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored. It goes through the override below, which notifies
        // onViewChanged, so the views are bound and initViews runs during onCreate.
        setContentView(R.layout.a_activity_job_success_published);
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this activity to the current notifier, which at this point is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        // HasViews asks for the plain View form of the (generic) inherited lookup.
        return super.findViewById(id);
    }

    /**
     * Builder entry points; when built from a fragment, the builder keeps that fragment so a
     * result can be delivered to it.
     */
    public static PublishJobSuccessActivity_.JobSuccessIntentBuilder_ intent(Context context) {
        return new PublishJobSuccessActivity_.JobSuccessIntentBuilder_(context);
    }

    public static PublishJobSuccessActivity_.JobSuccessIntentBuilder_ intent(android.app.Fragment fragment) {
        return new PublishJobSuccessActivity_.JobSuccessIntentBuilder_(fragment);
    }

    public static PublishJobSuccessActivity_.JobSuccessIntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PublishJobSuccessActivity_.JobSuccessIntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        backButton = ((ImageView) hasViews.findViewById(R.id.title_iv_back));
        rightButton = ((ImageView) hasViews.findViewById(R.id.title_iv_btn_1));
        titleText = ((TextView) hasViews.findViewById(R.id.title_tv_text));
        // The share row has no field of its own; it is looked up only to attach the click
        // listener.
        View view_ll_share_pyq = hasViews.findViewById(R.id.ll_share_pyq);
        // A lookup returns null when the id is not in the layout. The listener is then skipped,
        // and clicks on that view never reach onViewClicked.
        if (rightButton!= null) {
            rightButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PublishJobSuccessActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        if (view_ll_share_pyq!= null) {
            view_ll_share_pyq.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PublishJobSuccessActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        // Called last so that initViews sees the fields already assigned.
        initViews();
    }

    public static class JobSuccessIntentBuilder_
        extends ActivityIntentBuilder<PublishJobSuccessActivity_.JobSuccessIntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public JobSuccessIntentBuilder_(Context context) {
            super(context, PublishJobSuccessActivity_.class);
        }

        /**
         * Takes its Context from fragment.getActivity(), so the fragment must be attached when the
         * builder is created.
         */
        public JobSuccessIntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PublishJobSuccessActivity_.class);
            fragmentSupport_ = fragment;
        }

        public JobSuccessIntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), PublishJobSuccessActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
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
            // The returned starter wraps the builder's context, whichever branch was taken.
            return new PostActivityStarter(context);
        }

    }

}
