/*
 * Wraps GeekResumeDetailActivity with automatic view binding, but sets no layout itself. onCreate
 * registers this activity on its own notifier and calls recordStartTime before the parent's
 * onCreate runs. Whenever the parent calls any setContentView variant, the override notifies the
 * registry. onViewChanged then binds the title text, the title button and the interest button, and
 * routes four clickable ids to onButtonClick. IntentBuilder_ starts the screen from a context or
 * from either kind of fragment.
 */
package com.ixtezo.job.push.boss;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtezo.job.push.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass that is the activity actually started. The screen sets its own content view
 * in initData; that call binds the views and click listeners here.
 */
public final class GeekResumeDetailActivity_
  extends GeekResumeDetailActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The displaced notifier is restored after the parent's onCreate, so only registrations made
    // in init_ and during that call land in this activity's registry.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Runs here, before super.onCreate, so it precedes all of the parent's setup, layout included.
    recordStartTime();
  }

  @Override
  public void setContentView(int layoutResID)
  {
    // Binding happens only through these overrides; if the parent never sets a content view, the
    // fields stay null and no button responds.
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public View findViewById(int id)
  {
    // HasViews asks for the plain View form of the (generic) inherited lookup.
    return super.findViewById(id);
  }

  public static IntentBuilder_ intent(Context context)
  {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }

  public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment)
  {
    return new IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    titleText = ((TextView) hasViews.findViewById(R.id.title_tv_text));
    titleButton = ((TextView) hasViews.findViewById(R.id.title_tv_btn_3));
    interestButton = ((ImageView) hasViews.findViewById(R.id.iv_interest));
    // One handler serves all four ids. iv_interest is both stored in interestButton and made
    // clickable, while the two title text views are only stored. Ids missing from the layout are
    // skipped.
    for (int id : new int[] {R.id.title_iv_back, R.id.iv_share, R.id.tv_start_chat, R.id.iv_interest}) {
      View view = hasViews.findViewById(id);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            GeekResumeDetailActivity_.this.onButtonClick(view);
          }
        });
      }
    }
  }

  public static class IntentBuilder_
    extends ActivityIntentBuilder<IntentBuilder_>
  {
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context)
    {
      super(context, GeekResumeDetailActivity_.class);
    }

    public IntentBuilder_(Fragment fragment)
    {
      super(fragment.getActivity(), GeekResumeDetailActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment)
    {
      super(fragment.getActivity(), GeekResumeDetailActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Same precedence as BossEditInfo_.IntentBuilder: support fragment, platform fragment,
      // Activity context, and last a plain context, where requestCode is dropped and no result
      // returns.
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else if (fragment_ != null) {
        if (Build.VERSION.SDK_INT >= 16) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          fragment_.startActivityForResult(intent, requestCode);
        }
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else if (Build.VERSION.SDK_INT >= 16) {
        context.startActivity(intent, lastOptions);
      } else {
        context.startActivity(intent);
      }
      return new PostActivityStarter(context);
    }
  }
}
