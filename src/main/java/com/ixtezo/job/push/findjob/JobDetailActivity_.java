/*
 * Extends JobDetailActivity so that the title, chat, interest and position-count views are looked
 * up and given click handling whenever a layout is set, and provides builders that launch it.
 * onCreate makes its own OnViewChangedNotifier current, registers this activity, calls afterInject
 * and then the parent onCreate, and restores the earlier notifier. It sets no layout itself, so
 * view binding happens when a setContentView overload runs and notifies the helper, which calls
 * onViewChanged and then initViews. The builders launch through a support fragment, a platform
 * fragment or the context, in that order.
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
import android.widget.TextView;

import com.ixtezo.job.push.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JobDetailActivity_
    extends JobDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier that setContentView fires; it reaches this activity and any listener registered
     * during super.onCreate while it was current.
     */
    private final OnViewChangedNotifier activityHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousInjectionHelper = OnViewChangedNotifier.replaceNotifier(activityHelper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        // No layout is set here; until a setContentView overload is called, onViewChanged has not
        // run and the view fields stay unassigned.
        OnViewChangedNotifier.replaceNotifier(previousInjectionHelper);
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // afterInject runs before super.onCreate and before any view is bound, so it cannot rely
        // on the view fields.
        afterInject();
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

    public static JobDetailActivityIntentBuilder intent(Context context) {
        return new JobDetailActivityIntentBuilder(context);
    }

    public static JobDetailActivityIntentBuilder intent(Fragment fragment) {
        return new JobDetailActivityIntentBuilder(fragment);
    }

    public static JobDetailActivityIntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new JobDetailActivityIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Six fields are reassigned on each notification; titleText and titleButton are only
        // stored, while the other four also get listeners below.
        titleBackIcon = ((ImageView) hasViews.findViewById(R.id.title_iv_back));
        titleText = ((TextView) hasViews.findViewById(R.id.title_tv_text));
        titleButton = ((TextView) hasViews.findViewById(R.id.title_tv_btn_3));
        startChatButton = ((TextView) hasViews.findViewById(R.id.tv_start_chat));
        interestIcon = ((ImageView) hasViews.findViewById(R.id.iv_interest));
        positionCountView = ((TextView) hasViews.findViewById(R.id.tv_position_count));
        {
            // The share icon is held only in a local: it needs a click handler but no field.
            View view = hasViews.findViewById(R.id.iv_share);
            // A null result means the current layout has no such id, and the listener is skipped
            // instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // All five clickable views route to onViewClick, which must tell them apart
                        // by view id.
                        onViewClick(view);
                    }
                }
                );
            }
        }
        if (titleBackIcon!= null) {
            titleBackIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }
            }
            );
        }
        if (startChatButton!= null) {
            startChatButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }
            }
            );
        }
        if (interestIcon!= null) {
            interestIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }
            }
            );
        }
        if (positionCountView!= null) {
            positionCountView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }
            }
            );
        }
        // Runs after all lookups and listener wiring, so initViews may use any of the fields; it
        // runs again on each later setContentView.
        initViews();
    }

    public static class JobDetailActivityIntentBuilder
        extends ActivityIntentBuilder<JobDetailActivityIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public JobDetailActivityIntentBuilder(Context context) {
            super(context, JobDetailActivity_.class);
        }

        public JobDetailActivityIntentBuilder(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment has to be attached
            // at this point.
            super(fragment.getActivity(), JobDetailActivity_.class);
            this.fragment = fragment;
        }

        public JobDetailActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), JobDetailActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence, then a platform fragment; the result is then
            // delivered to that fragment's onActivityResult rather than only its activity's.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // The platform fragment's startActivityForResult overload with an options
                    // bundle is used only from API 16 on; below that the options are left out.
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // Only an Activity context can deliver a result. Otherwise a plain start ignores
                    // requestCode.
                    if (context instanceof Activity) {
                        // ActivityCompat applies lastOptions only where the running platform
                        // supports them.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Context.startActivity takes an options bundle only from API 16, so older
                        // devices start without lastOptions.
                        if (Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Returned for the context, whichever branch did the launch.
            return new PostActivityStarter(context);
        }

    }

}
