/*
 * Extends RegisterActivity by binding its twelve view fields and routing their events, following
 * the AndroidAnnotations runtime contract. onCreate installs this instance's notifier while the
 * parent's onCreate runs, so the static registration attaches to it, then restores the previous
 * notifier and sets the register layout. Each setContentView overload then fires onViewChanged.
 * That method looks up every view, attaches click listeners that forward to onBackClick or
 * onViewClick, adds a TextWatcher on the phone field for onPhoneTextChanged and calls initViews
 * last. IntentBuilder starts the screen from a Context or a fragment.
 */
package com.ixtezo.job.push.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class RegisterActivity_
        extends RegisterActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Fired by each setContentView overload so the fields are rebound whenever the content
     * changes.
     */
    private final OnViewChangedNotifier androidAnnotationsHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes androidAnnotationsHelper the static current notifier during super.onCreate, so
        // bindAndroidAnnotations registers this activity on it; the prior notifier is put back
        // afterwards.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(androidAnnotationsHelper);
        bindAndroidAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Inflating the layout here runs onViewChanged through the overridden setContentView,
        // which binds the fields and calls initViews.
        setContentView(R.layout.a_activity_register);
    }

    private void bindAndroidAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the super call means the new views are attached and findViewById can
        // reach them.
        androidAnnotationsHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        androidAnnotationsHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        androidAnnotationsHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public View findViewById(int id) {
        // HasViews asks for the plain View form of the (generic) inherited lookup.
        return super.findViewById(id);
    }

    /**
     * Each overload returns a new builder, and start or startForResult on it launches the screen.
     */
    public static RegisterActivity_.IntentBuilder intent(Context context) {
        return new RegisterActivity_.IntentBuilder(context);
    }

    public static RegisterActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new RegisterActivity_.IntentBuilder(supportFragment);
    }

    public static RegisterActivity_.IntentBuilder intent(android.app.Fragment fragment) {
        return new RegisterActivity_.IntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields are assigned before any listener is attached or initViews is called; a lookup
        // yields null if its id is missing from the layout.
        codeInput = ((EditText) hasViews.findViewById(R.id.et_confirmation_code));
        phoneInput = ((EditText) hasViews.findViewById(R.id.et_phone));
        passwordInput = ((EditText) hasViews.findViewById(R.id.et_password));
        sendCodeLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_send_code));
        sendCodeButton = ((TextView) hasViews.findViewById(R.id.tv_send_code));
        voiceCodeButton = ((TextView) hasViews.findViewById(R.id.tv_voice_confirmation_code));
        registerButton = ((TextView) hasViews.findViewById(R.id.tv_register));
        clearButton = ((ImageView) hasViews.findViewById(R.id.iv_clear));
        protocolButton = ((TextView) hasViews.findViewById(R.id.tv_register_protocol));
        backButton = ((ImageView) hasViews.findViewById(R.id.title_iv_back));
        switchButton = ((ImageView) hasViews.findViewById(R.id.iv_switch));
        parentLayout = ((FrameLayout) hasViews.findViewById(R.id.fl_parent));
        // backButton goes to onBackClick, which takes no view, while the six buttons below share
        // onViewClick, which switches on the clicked view's id.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.onBackClick();
                }
            });
        }
        if (registerButton != null) {
            registerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.onViewClick(view);
                }
            });
        }
        if (protocolButton != null) {
            protocolButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.onViewClick(view);
                }
            });
        }
        if (sendCodeButton != null) {
            sendCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.onViewClick(view);
                }
            });
        }
        if (switchButton != null) {
            switchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.onViewClick(view);
                }
            });
        }
        if (clearButton != null) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.onViewClick(view);
                }
            });
        }
        if (voiceCodeButton != null) {
            voiceCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.onViewClick(view);
                }
            });
        }
        // The phone field is looked up again as a TextView for the watcher. Only onTextChanged
        // forwards, passing the view and the new text, so the clear button's visibility follows
        // every edit, including setText("").
        final TextView phoneInputView = ((TextView) hasViews.findViewById(R.id.et_phone));
        if (phoneInputView != null) {
            phoneInputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    RegisterActivity_.this.onPhoneTextChanged(phoneInputView, s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        // Runs after every lookup and listener above, so initViews sees the bound parentLayout and
        // switchButton.
        initViews();
    }

    /**
     * Builds the Intent for this screen, and a fragment passed in is kept so results return to it.
     */
    public static class IntentBuilder
            extends ActivityIntentBuilder<RegisterActivity_.IntentBuilder> {

        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, RegisterActivity_.class);
        }

        public IntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), RegisterActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RegisterActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence, then a platform fragment, then the context.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                // The lastOptions overloads exist only from Jelly Bean on, so older devices start
                // without options.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else {
                // A non-Activity context cannot get a result, so the screen is started and
                // requestCode is dropped.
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
            return new PostActivityStarter(context);
        }

    }

}
