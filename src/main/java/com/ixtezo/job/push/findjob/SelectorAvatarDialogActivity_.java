/*
 * Subclass of SelectorAvatarDialogActivity that installs the dialog layout, fills the view fields
 * and routes the four option views to onOptionClick, then lets the window fill the screen.
 * onCreate puts this instance's own OnViewChangedNotifier in place while init_ registers on it,
 * restores the previous notifier, and only then calls setContentView, whose notification reaches
 * onViewChanged. IntentBuilder starts the activity from the fragment or context that should
 * receive onActivityResult.
 */
package com.ixtezo.job.push.findjob;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtezo.job.push.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectorAvatarDialogActivity_ extends SelectorAvatarDialogActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to the notifier that is current at that moment, so
        // init_ must run inside this swap for the activity to hear about its own layout.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content is set after the parent onCreate, and setDialogLayout then runs from
        // onViewChanged.
        setContentView(R.layout.a_activity_dialog_selector_avatar);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads notify, so any later content change rebinds every field and calls
        // setDialogLayout again.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public View findViewById(int id) {
        // Activity.findViewById is generic from API 26 on, so it no longer implements
        // HasViews.findViewById by itself.
        return super.findViewById(id);
    }

    public static SelectorAvatarDialogActivity_.IntentBuilder intent(Context context) {
        return new SelectorAvatarDialogActivity_.IntentBuilder(context);
    }

    /**
     * The fragment overloads resolve their context through getActivity() at this point, so the
     * fragment needs to be attached.
     */
    public static SelectorAvatarDialogActivity_.IntentBuilder intent(android.app.Fragment fragment) {
        return new SelectorAvatarDialogActivity_.IntentBuilder(fragment);
    }

    public static SelectorAvatarDialogActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new SelectorAvatarDialogActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews holder) {
        openCameraView = ((TextView) holder.findViewById(R.id.tv_open_camera));
        openGalleryView = ((TextView) holder.findViewById(R.id.tv_open_gallery));
        openDefaultView = ((TextView) holder.findViewById(R.id.tv_open_default));
        dialogLayout = ((LinearLayout) holder.findViewById(R.id.ll_dialog_selector_avatar));
        selectMethodLayout = ((LinearLayout) holder.findViewById(R.id.ll_select_method));
        defaultAvatarGrid = ((GridView) holder.findViewById(R.id.gv_default_avatar));
        // The cancel view is needed only for its listener, so it is kept in a local variable
        // rather than a field.
        View view_cancel = holder.findViewById(R.id.tv_cancel);
        // Camera, default, gallery and cancel all forward the clicked view to onOptionClick, whose
        // id selects the branch; a view missing from the layout gets no listener.
        if (openCameraView!= null) {
            openCameraView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SelectorAvatarDialogActivity_.this.onOptionClick(view);
                }

            }
            );
        }
        if (openDefaultView!= null) {
            openDefaultView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SelectorAvatarDialogActivity_.this.onOptionClick(view);
                }

            }
            );
        }
        if (openGalleryView!= null) {
            openGalleryView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SelectorAvatarDialogActivity_.this.onOptionClick(view);
                }

            }
            );
        }
        if (view_cancel!= null) {
            view_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SelectorAvatarDialogActivity_.this.onOptionClick(view);
                }

            }
            );
        }
        // Called after every field is bound, even when some lookups returned null.
        setDialogLayout();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<SelectorAvatarDialogActivity_.IntentBuilder> {

        private android.app.Fragment fragment;

        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SelectorAvatarDialogActivity_.class);
        }

        public IntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), SelectorAvatarDialogActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelectorAvatarDialogActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launchers are tried in this order: the support fragment without lastOptions, then
            // the platform fragment with options from Jelly Bean on, then an Activity context
            // through ActivityCompat.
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
                    // Only a context that is an Activity can receive the result; any other context
                    // starts the activity plainly and does not use requestCode.
                    if (context instanceof Activity) {
                        android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Returned after whichever launch ran, wrapping the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
