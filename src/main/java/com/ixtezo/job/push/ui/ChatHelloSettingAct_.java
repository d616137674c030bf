/*
 * Concrete subclass of ChatHelloSettingAct that binds views and clicks and offers an intent
 * builder for starting the screen. In onCreate it puts viewHelper in place as the active notifier,
 * so registering this instance as a listener goes to viewHelper. It restores the old notifier
 * after super.onCreate, then sets the layout. Any setContentView call fires viewHelper, which
 * calls onViewChanged. That method assigns the switch, text and list fields, attaches click
 * listeners, and calls initViews last.
 */
package com.ixtezo.job.push.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.view.SwitchButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatHelloSettingAct_ extends ChatHelloSettingAct implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier active before is saved so it can be restored once super.onCreate returns.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        bindAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // Triggers onViewChanged, so the fields are bound only after the base onCreate has run.
        setContentView(R.layout.a_activity_chat_hello);
    }

    private void bindAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change rebinds everything and reruns initViews, so the wiring in initViews
        // is repeated too.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        // Activity.findViewById is generic from API 26 on, so it no longer implements
        // HasViews.findViewById by itself.
        return super.findViewById(id);
    }

    /**
     * Static entry points build an IntentBuilder aimed at this subclass.
     */
    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Casts expect these ids to hold a SwitchButton, a TextView and a ListView; other types
        // throw ClassCastException.
        chatHelloSwitch = ((SwitchButton) finder.findViewById(R.id.switch_chat_hello));
        chatHelloText = ((TextView) finder.findViewById(R.id.chat_hello_text));
        helloListView = ((ListView) finder.findViewById(R.id.lv_chat_hello));
        View view_title_iv_back = finder.findViewById(R.id.title_iv_back);
        View view_ll_chat_hello = finder.findViewById(R.id.ll_chat_hello);
        // A view missing from the layout simply gets no listener. Both listeners forward to
        // onViewClick, which tells them apart by id.
        if (view_title_iv_back!= null) {
            view_title_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChatHelloSettingAct_.this.onViewClick(view);
                }

            }
                    );
        }
        if (view_ll_chat_hello!= null) {
            view_ll_chat_hello.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChatHelloSettingAct_.this.onViewClick(view);
                }

            }
                    );
        }
        // Runs after all fields are set, because initViews reads the switch, text and list.
        initViews();
    }

    /**
     * Records which kind of fragment, if any, launched the screen; at most one field is set.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ChatHelloSettingAct_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's activity supplies the context, and the fragment is kept so it can
            // receive the result.
            super(fragment.getActivity(), ChatHelloSettingAct_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ChatHelloSettingAct_.class);
            supportFragment = fragment;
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
            // The returned starter wraps the same context used to build the intent.
            return new PostActivityStarter(context);
        }

    }

}
