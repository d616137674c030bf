/*
 * Subclass that binds the layout's views to the parent's fields, routes their clicks to
 * onItemClick and offers an intent builder for starting this screen. During onCreate it makes its
 * own OnViewChangedNotifier current, registers itself on it, runs the parent's onCreate and then
 * puts the earlier notifier back. setContentView then fires the notifier, and onViewChanged looks
 * up each view, sets listeners and finally calls initViews. The static intent methods return
 * IntentBuilder_, which starts this class from a Context, a Fragment or a support Fragment.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtezo.job.push.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EducationGreateActivity_ extends EducationGreateActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; every setContentView fires it so that onViewChanged runs once the
     * views exist.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier before restoreState makes the listener registration land on
        // it. The earlier notifier is restored right after the parent's onCreate, so later
        // components don't register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means initViews, reached through onViewChanged, runs after the
        // parent has registered with EventBus.
        setContentView(R.layout.a_activity_edu_edit);
    }

    private void restoreState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    /**
     * Each setContentView form notifies, so views and listeners are rebound whenever the content
     * changes, and initViews runs again each time.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public View findViewById(int id) {
        // HasViews asks for the plain View form of the (generic) inherited lookup.
        return super.findViewById(id);
    }

    /**
     * Returns a new builder on each call; the activity later reads IS_ENTER_NEXT from whatever
     * extras the built intent carries.
     */
    public static EducationGreateActivity_.IntentBuilder_ intent(Context context) {
        return new EducationGreateActivity_.IntentBuilder_(context);
    }

    public static EducationGreateActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EducationGreateActivity_.IntentBuilder_(fragment);
    }

    public static EducationGreateActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EducationGreateActivity_.IntentBuilder_(supportFragment);
    }


    /**
     * Looks up each view by id; a view missing from the layout stays null and gets no listener.
     * The delete label is not wired here, because initViews attaches its listener in mode 1 only.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        saveButton = ((TextView) hasViews.findViewById(R.id.tv_save));
        deleteButton = ((TextView) hasViews.findViewById(R.id.tv_delete));
        descEditText = ((EditText) hasViews.findViewById(R.id.et_exp_description));
        backButton = ((ImageView) hasViews.findViewById(R.id.title_iv_back));
        titleText = ((TextView) hasViews.findViewById(R.id.title_tv_text));
        schoolLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_school));
        majorLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_major));
        degreeLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_degree));
        timeRangeLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_time_range));
        schoolText = ((TextView) hasViews.findViewById(R.id.tv_school));
        majorText = ((TextView) hasViews.findViewById(R.id.tv_major));
        degreeText = ((TextView) hasViews.findViewById(R.id.tv_degree));
        timeRangeText = ((TextView) hasViews.findViewById(R.id.tv_time_range));
        totalNumberText = ((TextView) hasViews.findViewById(R.id.tv_total_number));
        currentNumberText = ((TextView) hasViews.findViewById(R.id.tv_current_number));
        if (saveButton != null) {
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EducationGreateActivity_.this.onItemClick(view);
                }
            });
        }

        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EducationGreateActivity_.this.onItemClick(view);
                }
            });
        }

        if (schoolLayout != null) {
            schoolLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EducationGreateActivity_.this.onItemClick(view);
                }
            });
        }

        if (majorLayout != null) {
            majorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EducationGreateActivity_.this.onItemClick(view);
                }
            });
        }

        if (degreeLayout != null) {
            degreeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EducationGreateActivity_.this.onItemClick(view);
                }
            });
        }

        if (timeRangeLayout != null) {
            timeRangeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EducationGreateActivity_.this.onItemClick(view);
                }
            });
        }

        // Called last so that initViews finds bound views when it sets labels, registers the
        // receiver and attaches the description watcher.
        initViews();
    }

    /**
     * Remembers which fragment, if any, should receive the result, since the constructors only
     * keep the fragment's activity as the context.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<EducationGreateActivity_.IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, EducationGreateActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EducationGreateActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EducationGreateActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes priority, then a platform fragment, then an Activity
            // context. A context that isn't an Activity can only start the screen without a
            // result. On API 16 and up the stored options Bundle is passed; older levels use the
            // overloads without it.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= 16) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }

            }
            return new PostActivityStarter(context);
        }

    }
}
