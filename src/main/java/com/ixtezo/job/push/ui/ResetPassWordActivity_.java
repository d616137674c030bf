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

import org.androidannotations.api.a.f;
import org.androidannotations.api.d.b;
import org.androidannotations.api.d.c;

public final class ResetPassWordActivity_
        extends ResetPassWordActivity
        implements org.androidannotations.api.d.a_2, b {


    private final c mixin = new c();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        c previousMixin = c.a(mixin);
        registerCallbacks(savedInstanceState);
        super.onCreate(savedInstanceState);
        c.a(previousMixin);
        setContentView(R.layout.a_activity_reset_password);
    }

    private void registerCallbacks(Bundle savedInstanceState) {
        c.a((b) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mixin.a((org.androidannotations.api.d.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        mixin.a((org.androidannotations.api.d.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mixin.a((org.androidannotations.api.d.a_2) this);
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
    public void a(org.androidannotations.api.d.a_2 sourceView) {
        phoneInput = (EditText) sourceView.findViewById(R.id.et_phone);
        passwordInput = (EditText) sourceView.findViewById(R.id.et_password);
        confirmCodeInput = (EditText) sourceView.findViewById(R.id.et_confirmation_code);
        confirmButton = (TextView) sourceView.findViewById(R.id.tv_confirm);
        sendCodeButton = (TextView) sourceView.findViewById(R.id.tv_send_code);
        {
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
        initConfig();
    }

    public static class ResetPassWordActivityBuilder
            extends org.androidannotations.api.a.a_2<ResetPassWordActivityBuilder> {

        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public ResetPassWordActivityBuilder(Context context) {
            super(context, ResetPassWordActivity_.class);
        }

        public ResetPassWordActivityBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), ResetPassWordActivity_.class);
            this.fragment = fragment;
        }

        public ResetPassWordActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ResetPassWordActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public f a(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(c, requestCode);
            } else if (fragment != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(c, requestCode, a);
                } else {
                    fragment.startActivityForResult(c, requestCode);
                }
            } else if (b instanceof Activity) {
                ActivityCompat.startActivityForResult(
                        (Activity) b, c, requestCode, a);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    b.startActivity(c, a);
                } else {
                    b.startActivity(c);
                }
            }
            return new f(b);
        }
    }

}
