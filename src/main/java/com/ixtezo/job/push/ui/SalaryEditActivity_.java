package com.ixtezo.job.push.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.view.SwitchButton;

import org.androidannotations.api.a.f;
import org.androidannotations.api.d.b;
import org.androidannotations.api.d.c;

public final class SalaryEditActivity_
        extends SalaryEditActivity
        implements org.androidannotations.api.d.a_2, b {

    private final c mixin = new c();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        c previousMixin = c.a(mixin);
        registerCallbacks(savedInstanceState);
        super.onCreate(savedInstanceState);
        c.a(previousMixin);
        setContentView(R.layout.a_activity_salaryedit);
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

    public static SalaryEditActivityBuilder intent(Context context) {
        return new SalaryEditActivityBuilder(context);
    }

    public static SalaryEditActivityBuilder intent(android.app.Fragment fragment) {
        return new SalaryEditActivityBuilder(fragment);
    }

    public static SalaryEditActivityBuilder intent(android.support.v4.app.Fragment fragment) {
        return new SalaryEditActivityBuilder(fragment);
    }

    @Override
    public void a(org.androidannotations.api.d.a_2 sourceView) {
        titleText = (TextView) sourceView.findViewById(R.id.title_tv_text);
        backButton = (ImageView) sourceView.findViewById(R.id.title_iv_back);
        doneButton = (ImageView) sourceView.findViewById(R.id.title_iv_btn_1);
        rangeLayout = (RelativeLayout) sourceView.findViewById(R.id.rl_salary_range);
        diySwitch = (SwitchButton) sourceView.findViewById(R.id.sb_isDiy);
        salaryRangeText = (TextView) sourceView.findViewById(R.id.tv_salary_range);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SalaryEditActivity_.this.onViewClicked(view);
                }
            });
        }
        if (doneButton != null) {
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SalaryEditActivity_.this.onViewClicked(view);
                }
            });
        }
        if (rangeLayout != null) {
            rangeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SalaryEditActivity_.this.onViewClicked(view);
                }
            });
        }
        initViews();
    }

    public static class SalaryEditActivityBuilder
            extends org.androidannotations.api.a.a_2<SalaryEditActivityBuilder> {

        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public SalaryEditActivityBuilder(Context context) {
            super(context, SalaryEditActivity_.class);
        }

        public SalaryEditActivityBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), SalaryEditActivity_.class);
            this.fragment = fragment;
        }

        public SalaryEditActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SalaryEditActivity_.class);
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
