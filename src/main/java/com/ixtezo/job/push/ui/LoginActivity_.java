/*
 * Subclass of LoginActivity that the app launches. It inflates the login layout, looks up each
 * view into the parent's fields, attaches the click and text-change handlers, and then calls
 * initViews. onCreate puts its own OnViewChangedNotifier in place around super.onCreate, so the
 * listener registered during that window lands on this notifier. Each setContentView override then
 * notifies it, which runs onViewChanged. The nested IntentBuilder starts the screen from a
 * Context, a framework Fragment or a support Fragment.
 */
package com.ixtezo.job.push.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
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

public final class LoginActivity_ extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while super.onCreate runs and the previous one is then
        // restored. setContentView comes afterwards, so views are bound after the parent has
        // registered its finish receiver.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.a_activity_login);
    }

    private void injectExtras(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which at this point is viewNotifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView form notifies listeners, so replacing the content view again
        // rebinds the fields and handlers and reruns initViews.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        // HasViews asks for the plain View form of the (generic) inherited lookup.
        return super.findViewById(id);
    }

    /**
     * Launch entry points: each returns an IntentBuilder aimed at LoginActivity_.
     */
    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    /**
     * A view missing from the layout leaves its field null and gets no listener, because each
     * attachment checks for null first. Back maps to onBackClick, and the six clickable views all
     * map to onViewClick, which tells them apart by id.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        backIcon = ((ImageView) hasViews.findViewById(R.id.title_iv_back));
        parentLayout = ((FrameLayout) hasViews.findViewById(R.id.fl_parent));
        passwordSwitch = ((ImageView) hasViews.findViewById(R.id.iv_switch));
        forgetPasswordText = ((TextView) hasViews.findViewById(R.id.tv_forget_password));
        passwordInput = ((EditText) hasViews.findViewById(R.id.et_password));
        phoneInput = ((EditText) hasViews.findViewById(R.id.et_phone));
        clearButton = ((ImageView) hasViews.findViewById(R.id.iv_clear));
        registerText = ((TextView) hasViews.findViewById(R.id.tv_register));
        geekLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_binc_geek));
        bossLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_binc_boss));
        View view_tv_login = hasViews.findViewById(R.id.tv_login);
        if (backIcon!= null) {
            backIcon.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBackClick();
                }

            }
            );
        }
        if (bossLayout!= null) {
            bossLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }

            }
            );
        }
        if (geekLayout!= null) {
            geekLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }

            }
            );
        }
        if (passwordSwitch!= null) {
            passwordSwitch.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }

            }
            );
        }
        if (view_tv_login!= null) {
            view_tv_login.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }

            }
            );
        }
        if (clearButton!= null) {
            clearButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }

            }
            );
        }
        if (forgetPasswordText!= null) {
            forgetPasswordText.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }

            }
            );
        }
        // et_phone is looked up again as a TextView. Only onTextChanged forwards anything, passing
        // the field and the new text to onPhoneTextChanged.
        final TextView phoneText = ((TextView) hasViews.findViewById(R.id.et_phone));
        if (phoneText!= null) {
            phoneText.addTextChangedListener(new TextWatcher() {


                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    onPhoneTextChanged(phoneText, s);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

            }
            );
        }
        // Runs last, after all fields are set, because initViews uses phoneInput, passwordInput,
        // parentLayout and registerText.
        initViews();
    }

    /**
     * Remembers the fragment it was built from, if any, so that startForResult can deliver the
     * result to that fragment rather than to an activity.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, LoginActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), LoginActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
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
