/*
 * Concrete subclass of ResetPassWordActivity that binds its annotated views and clicks, and the
 * class the static intent builders launch. onCreate makes its own OnViewChangedNotifier current
 * while it registers itself as listener and runs the base onCreate, then restores the previous
 * notifier and sets the layout. Each setContentView override fires that notifier. The notifier
 * calls onViewChanged, which looks up views by id, attaches listeners that forward to
 * onViewClicked, and finally calls initConfig. The nested builder starts this class from a Context
 * or either kind of Fragment.
 */
package com.ixtezo.job.push.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtezo.job.push.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResetPassWordActivity_
        extends ResetPassWordActivity
        implements HasViews, OnViewChangedListener {


    /**
     * One notifier per instance; it holds this activity as its listener and is fired from every
     * setContentView form.
     */
    private final OnViewChangedNotifier mixin = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration and the base onCreate happen while mixin is current, and the previous
        // notifier is put back afterwards.
        OnViewChangedNotifier previousMixin = OnViewChangedNotifier.replaceNotifier(mixin);
        registerCallbacks(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousMixin);
        // The layout is set after the restore yet still reaches onViewChanged, because the
        // override below notifies mixin directly.
        setContentView(R.layout.a_activity_reset_password);
    }

    private void registerCallbacks(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A later call with another layout runs onViewChanged again, so the fields are looked up
        // and initConfig runs once more.
        mixin.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        mixin.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mixin.notifyViewChanged((HasViews) this);
    }

    @Override
    public View findViewById(int id) {
        // HasViews asks for the plain View form of the (generic) inherited lookup.
        return super.findViewById(id);
    }

    public static ResetPassWordActivityBuilder intent(Context context) {
        return new ResetPassWordActivityBuilder(context);
    }

    public static ResetPassWordActivityBuilder intent(android.app.Fragment fragment) {
        return new ResetPassWordActivityBuilder(fragment);
    }

    public static ResetPassWordActivityBuilder intent(android.support.v4.app.Fragment fragment) {
        return new ResetPassWordActivityBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews sourceView) {
        // These five fields end up null if the layout lacks an id; listeners are attached only to
        // views that were found.
        phoneInput = (EditText) sourceView.findViewById(R.id.et_phone);
        passwordInput = (EditText) sourceView.findViewById(R.id.et_password);
        confirmCodeInput = (EditText) sourceView.findViewById(R.id.et_confirmation_code);
        confirmButton = (TextView) sourceView.findViewById(R.id.tv_confirm);
        sendCodeButton = (TextView) sourceView.findViewById(R.id.tv_send_code);
        {
            // The back button has no field, so it is looked up in this block only to attach its
            // listener.
            View view = sourceView.findViewById(R.id.title_iv_back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ResetPassWordActivity_.this.onViewClicked(view);
                    }
                });
            }
        }
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ResetPassWordActivity_.this.onViewClicked(view);
                }
            });
        }
        if (sendCodeButton != null) {
            sendCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ResetPassWordActivity_.this.onViewClicked(view);
                }
            });
        }
        // Called last, once the fields and listeners are in place.
        initConfig();
    }

    /**
     * Builds the launch intent for this subclass and remembers the fragment it came from, if any,
     * so the result goes back to that fragment.
     */
    public static class ResetPassWordActivityBuilder
            extends ActivityIntentBuilder<ResetPassWordActivityBuilder> {

        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public ResetPassWordActivityBuilder(Context context) {
            super(context, ResetPassWordActivity_.class);
        }

        public ResetPassWordActivityBuilder(android.app.Fragment fragment) {
            // Uses the fragment's activity as context, so the fragment has to be attached when the
            // builder is made.
            super(fragment.getActivity(), ResetPassWordActivity_.class);
            this.fragment = fragment;
        }

        public ResetPassWordActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ResetPassWordActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in this order: support fragment, platform fragment, an Activity
            // context through ActivityCompat, and last a plain context. The plain context can only
            // start the activity, without a result.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                // The overload taking the options Bundle is used only from API 16 (Jelly Bean) on;
                // below that lastOptions is dropped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(
                        (Activity) context, intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }
    }

}
