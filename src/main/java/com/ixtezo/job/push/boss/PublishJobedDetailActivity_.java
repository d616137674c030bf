/*
 * Subclass that the app launches for the job-detail screen. It adds no view bindings of its own,
 * because PublishJobedDetailActivity builds its layout through a holder. onCreate installs this
 * instance's OnViewChangedNotifier only while the superclass is created, and each setContentView
 * overload notifies it after the content is set. The static intent methods and the nested builder
 * start this class from a Context, a platform Fragment or a support Fragment, and startForResult
 * picks the most specific launcher available.
 */
package com.ixtezo.job.push.boss;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PublishJobedDetailActivity_
    extends PublishJobedDetailActivity
    implements HasViews
{

    /**
     * init_ registers no listener, so nothing in this class receives the notifications sent by the
     * setContentView overloads.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so the swap covers only the
        // superclass's creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
    }

    /**
     * The parent's initData passes its inflated root to setContentView(View), which resolves to
     * the single-View overload below.
     */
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
     * Entry points; a builder created from a fragment keeps that fragment so results go back to
     * it.
     */
    public static PublishJobedDetailActivity_.JobedDetailIntentBuilder_ intent(Context context) {
        return new PublishJobedDetailActivity_.JobedDetailIntentBuilder_(context);
    }

    public static PublishJobedDetailActivity_.JobedDetailIntentBuilder_ intent(android.app.Fragment fragment) {
        return new PublishJobedDetailActivity_.JobedDetailIntentBuilder_(fragment);
    }

    public static PublishJobedDetailActivity_.JobedDetailIntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PublishJobedDetailActivity_.JobedDetailIntentBuilder_(supportFragment);
    }

    public static class JobedDetailIntentBuilder_
        extends ActivityIntentBuilder<PublishJobedDetailActivity_.JobedDetailIntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public JobedDetailIntentBuilder_(Context context) {
            super(context, PublishJobedDetailActivity_.class);
        }

        /**
         * Takes its Context from the fragment's activity, so the fragment must be attached when
         * the builder is created.
         */
        public JobedDetailIntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PublishJobedDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        public JobedDetailIntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), PublishJobedDetailActivity_.class);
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
            // Returns a starter for the same context in every branch.
            return new PostActivityStarter(context);
        }

    }

}
