/*
 * Subclass of EditGeekInfoActivity that adds its view binding, click wiring and result dispatch.
 * onCreate registers it as a view-changed listener, and setContentView then fires onViewChanged,
 * which looks up the annotated views, attaches click listeners that forward to onViewClicked, and
 * finally calls loadData. onActivityResult forwards request code 5 to handleActivityResult. The
 * static intent methods return a builder that launches this class from a context, a platform
 * fragment or a support fragment.
 */
package com.ixtezo.job.push.findjob;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtezo.job.push.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.builder.ActivityIntentBuilder;

public final class EditGeekInfoActivity_
        extends EditGeekInfoActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; the setContentView overrides fire onViewChanged through it.
     */
    private final OnViewChangedNotifier callbackHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Puts this instance's notifier in place while registering itself and running
        // super.onCreate, then puts the previous one back. The layout is set only after that, so
        // onViewChanged, and with it loadData, run once the listener is registered.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.callbackHelper);
        registerCallbacks(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.a_activity_edit_geek_base_info);
    }

    private void registerCallbacks(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    /**
     * Each setContentView form rebinds the fields, reattaches the listeners and calls loadData
     * again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.callbackHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.callbackHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.callbackHelper.notifyViewChanged((HasViews) this);
    }

    /**
     * onViewChanged resolves all its fields through this lookup.
     */
    @Override
    public View findViewById(int id) {
        // HasViews asks for the plain View form of the (generic) inherited lookup.
        return super.findViewById(id);
    }

    /**
     * Each entry point returns a new builder; the fragment forms take their context from the
     * fragment's activity and keep the fragment for startForResult.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned from the current content view; an id absent from the layout leaves
        // its field null, and the null checks below then skip that view's listener.
        backIv = ((ImageView) hasViews.findViewById(R.id.title_iv_back));
        titleText = ((TextView) hasViews.findViewById(R.id.title_tv_text));
        avatarIv = ((CircleImageView) hasViews.findViewById(R.id.iv_avatar));
        workYearLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_work_year));
        degreeLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_degree));
        degreeText = ((TextView) hasViews.findViewById(R.id.tv_degree));
        workYearText = ((TextView) hasViews.findViewById(R.id.tv_work_year));
        nameLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_name));
        nameText = ((TextView) hasViews.findViewById(R.id.tv_name));
        weixinLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_weixin));
        weixinText = ((TextView) hasViews.findViewById(R.id.tv_weixin));
        femaleText = ((TextView) hasViews.findViewById(R.id.tv_gender_female));
        maleText = ((TextView) hasViews.findViewById(R.id.tv_gender_male));
        confirmText = ((TextView) hasViews.findViewById(R.id.tv_confirm));
        // tv_save is looked up only to attach a listener and is not kept in a field.
        View view_tv_save = hasViews.findViewById(R.id.tv_save);
        // Each listener forwards to onViewClicked, which chooses the action by view id.
        if (avatarIv != null) {
            avatarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditGeekInfoActivity_.this.onViewClicked(view);
                }
            });
        }
        if (degreeLayout != null) {
            degreeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditGeekInfoActivity_.this.onViewClicked(view);
                }
            });
        }
        if (workYearLayout != null) {
            workYearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditGeekInfoActivity_.this.onViewClicked(view);
                }
            });
        }
        if (nameLayout != null) {
            nameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditGeekInfoActivity_.this.onViewClicked(view);
                }
            });
        }
        if (femaleText != null) {
            femaleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditGeekInfoActivity_.this.onViewClicked(view);
                }
            });
        }

        if (maleText != null) {
            maleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditGeekInfoActivity_.this.onViewClicked(view);
                }
            });
        }
        if (backIv != null) {
            backIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditGeekInfoActivity_.this.onViewClicked(view);
                }
            });
        }
        if (view_tv_save != null) {
            view_tv_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditGeekInfoActivity_.this.onViewClicked(view);
                }
            });
        }
        if (weixinLayout != null) {
            weixinLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditGeekInfoActivity_.this.onViewClicked(view);
                }
            });
        }
        if (confirmText != null) {
            confirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditGeekInfoActivity_.this.onViewClicked(view);
                }
            });
        }
        // loadData runs last so that the views it fills, such as the title and avatar, are already
        // bound.
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5, the avatar selector's code, is handled; the result code and data
        // pass through unchanged.
        switch (requestCode) {
            case 5:
                handleActivityResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Builder for the intent that starts this class; at most one of the two fragment fields is
     * set, depending on the constructor used.
     */
    public static class IntentBuilder
            extends ActivityIntentBuilder<IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, EditGeekInfoActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), EditGeekInfoActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EditGeekInfoActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context;
            // a context that is not an Activity can only start without a result, so requestCode is
            // dropped there. The JELLY_BEAN checks pick the overloads that also pass lastOptions,
            // which do not exist below that level.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // The returned starter wraps the builder's context.
            return new PostActivityStarter(context);
        }

    }
}
