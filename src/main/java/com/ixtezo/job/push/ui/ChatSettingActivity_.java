/*
 * Subclass of ChatSettingActivity that binds it to its layout. onCreate installs the layout, and
 * each setContentView variant tells the notifier that the views changed, which calls
 * onViewChanged. onViewChanged looks up the switches and rows by id into the parent's fields and
 * attaches click listeners that forward to onViewClicked. It then runs initViews, so initViews
 * always runs after this binding. The static intent methods return a builder that starts this
 * class from a context, a framework Fragment or a support Fragment.
 */
package com.ixtezo.job.push.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.view.SwitchButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatSettingActivity_
    extends ChatSettingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; its registered listeners receive notifyViewChanged after
     * each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in while init_ and super.onCreate run, so
        // registerOnViewChangedListener attaches this activity to it; afterwards the previous
        // notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after the previous notifier is back, and the override below then
        // triggers onViewChanged, which binds the views and runs initViews.
        setContentView(R.layout.a_activity_chat_setting);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies again, so replacing the layout binds the fields again
     * and runs initViews once more.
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
        // Activity.findViewById is generic from API 26 on, so it no longer implements
        // HasViews.findViewById by itself.
        return super.findViewById(id);
    }

    /**
     * The builder lets callers add extras before calling start or get; ChatSettingActivity reads
     * its partner from the "userId" extra.
     */
    public static ChatSettingActivity_.IntentBuilder_ intent(Context context) {
        return new ChatSettingActivity_.IntentBuilder_(context);
    }

    public static ChatSettingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ChatSettingActivity_.IntentBuilder_(fragment);
    }

    public static ChatSettingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ChatSettingActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are filled by id; findViewById returns null for an id that is not in the layout.
        isTopSwitch = ((SwitchButton) hasViews.findViewById(R.id.chat_sort_button));
        blackListSwitch = ((SwitchButton) hasViews.findViewById(R.id.chat_black_list));
        blackAddLayout = ((LinearLayout) hasViews.findViewById(R.id.chat_black_add));
        topLayout = ((LinearLayout) hasViews.findViewById(R.id.chat_top));
        // iv_back holds the add_into_report view and tv_back holds the title_iv_back view; each
        // gets a listener only if it was found.
        View iv_back = hasViews.findViewById(R.id.add_into_report);
        View tv_hello_setting = hasViews.findViewById(R.id.tv_chat_hello_setting);
        View tv_back = hasViews.findViewById(R.id.title_iv_back);
        View tv_chat_record = hasViews.findViewById(R.id.tv_history_message);

        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }
            });
        }
        if (tv_hello_setting != null) {
            tv_hello_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }
            });
        }
        // The pin and blacklist rows also forward to onViewClicked; the switches get their own
        // listeners in initViews.
        if (blackAddLayout != null) {
            blackAddLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }
            });
        }

        if (topLayout != null) {
            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }
            });
        }
        if (tv_back != null) {
            tv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }
            });
        }
        if (tv_chat_record != null) {
            tv_chat_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }
            });
        }

        // Runs last, so every field and row listener is in place before initViews reads the friend
        // and sets the switches.
        initViews();
    }

    /**
     * Keeps whichever launcher it was given; startForResult tries a support Fragment first, then a
     * framework Fragment, then the context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChatSettingActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, ChatSettingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The builder's context is the fragment's host activity, which getActivity returns as
            // null while the fragment is not attached.
            super(fragment.getActivity(), ChatSettingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ChatSettingActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // Options are passed only on API 16 and later, where the overloads that take a
                    // Bundle exist.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // A context that is not an activity cannot receive a result, so it only starts
                    // the activity and requestCode is not used.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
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
