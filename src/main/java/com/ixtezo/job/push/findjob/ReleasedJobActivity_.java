/*
 * Subclass of ReleasedJobActivity through which the AndroidAnnotations library binds its layout
 * and views. onCreate registers this object with a private notifier, runs the parent's onCreate,
 * then calls setContentView. That call fires onViewChanged, which looks up each annotated view,
 * wires the back button and finally calls setDialogLayout. IntentBuilder_ builds the Intent that
 * launches this screen from a Context or from either kind of Fragment.
 */
package com.ixtezo.job.push.findjob;

import android.app.Activity;
import android.content.Context;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.view.SelfSwipeRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReleasedJobActivity_
  extends ReleasedJobActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes onViewChangedNotifier_ the current notifier so that init_ registers this activity with
    // it. The previous notifier is restored afterwards, so objects created later do not join it.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating the layout is what triggers view binding and setDialogLayout, so both run after
    // the parent's onCreate has finished.
    setContentView(R.layout.a_activity_interest_job);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView overload re-runs onViewChanged, so calling one again rebinds the fields
    // and runs setDialogLayout a second time.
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

    /**
     * Satisfies HasViews by delegating to the activity's own lookup.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

  public static ReleasedJobActivity_.IntentBuilder_ intent(Context context) {
    return new ReleasedJobActivity_.IntentBuilder_(context);
  }

  public static ReleasedJobActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new ReleasedJobActivity_.IntentBuilder_(fragment);
  }

  public static ReleasedJobActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new ReleasedJobActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A missing id leaves its field null; only the back button is null-checked before a listener
    // is attached.
    backImage = ((ImageView) hasViews.findViewById(R.id.title_iv_back));
    titleText = ((TextView) hasViews.findViewById(R.id.title_tv_text));
    refreshLayout = ((SelfSwipeRefreshLayout) hasViews.findViewById(R.id.ssrf_list_interest_job));
    jobListView = ((ListView) hasViews.findViewById(R.id.lv_interest_job));
    emptyImage = ((ImageView) hasViews.findViewById(R.id.iv_empty));
    if (backImage != null) {
      backImage.setOnClickListener(new OnClickListener() {


        @Override
        public void onClick(View view) {
          ReleasedJobActivity_.this.onBackClick(view);
        }

      });
    }
    // Runs last so that setDialogLayout sees every field bound.
    setDialogLayout();
  }

  /**
   * Collects extras and options into an Intent aimed at ReleasedJobActivity_. The Fragment
   * constructors take their context from fragment.getActivity(), so the fragment must be attached.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<ReleasedJobActivity_.IntentBuilder_> {

    private android.app.Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ReleasedJobActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      super(fragment.getActivity(), ReleasedJobActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ReleasedJobActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Starts through the most specific launcher held: the support fragment first, then the
     * platform fragment, then an Activity context. A plain Context has no result channel, so
     * requestCode is dropped and the activity simply starts. Options are passed only on API 16 and
     * above, and the support fragment path never passes them.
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
