/*
 * Subclass of ResumeShareActivity through which AndroidAnnotations binds the resume-share layout.
 * onCreate registers this object with its own notifier, runs the parent's onCreate and then sets
 * the layout. Setting the layout fires onViewChanged, which looks up the three annotated views and
 * calls setDialogLayout. IntentBuilder_ builds and starts the Intent for this screen from a
 * Context or a Fragment.
 */
package com.ixtezo.job.push.findjob;

import android.app.Activity;
import android.content.Context;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ixtezo.job.push.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResumeShareActivity_
  extends ResumeShareActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this activity's notifier only around init_ and the parent's onCreate. The
    // registration in init_ therefore lands on onViewChangedNotifier_, and the previous notifier
    // is back in place afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating the layout comes after the parent's onCreate, and it is what binds the views and
    // runs setDialogLayout.
    setContentView(R.layout.a_activity_resume_share);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies after inflating, so any later setContentView call rebinds the views
    // and repeats setDialogLayout, including another loadUrl.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, LayoutParams params) {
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
    // HasViews asks for the plain View form of the (generic) inherited lookup.
    return super.findViewById(id);
  }

  public static ResumeShareActivity_ .IntentBuilder_ intent(Context context) {
    return new ResumeShareActivity_ .IntentBuilder_(context);
  }

  public static ResumeShareActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
    return new ResumeShareActivity_ .IntentBuilder_(fragment);
  }

  public static ResumeShareActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new ResumeShareActivity_ .IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    backButton = ((ImageView) hasViews.findViewById(R.id.title_iv_back));
    // No null checks here, so a layout without these ids makes setDialogLayout fail at the first
    // missing view.
    webView = ((WebView) hasViews.findViewById(R.id.wv_share));
    shareButton = ((ImageView) hasViews.findViewById(R.id.title_iv_btn_1));
    setDialogLayout();
  }

  /**
   * The Fragment constructors read fragment.getActivity() as the context, so they need an attached
   * fragment.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<ResumeShareActivity_ .IntentBuilder_> {

    private android.app.Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ResumeShareActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      super(fragment.getActivity(), ResumeShareActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ResumeShareActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Picks the launcher in this order: support fragment, platform fragment, Activity, plain
     * Context. Only the platform fragment and plain Context paths check for API 16 before passing
     * lastOptions. On the Activity path, ActivityCompat makes that check, and a plain Context
     * starts the activity without a result.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
            fragment_.startActivityForResult(intent, requestCode, lastOptions);
          } else {
            fragment_.startActivityForResult(intent, requestCode);
          }
        } else {
          if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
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
