/*
 * Subclass of PersonInfoActivity that binds its views, click handlers and result routing through
 * AndroidAnnotations. During onCreate it puts its own notifier in place, registers itself, and
 * then setContentView fires onViewChanged. That callback looks up every view, sends the clickable
 * ones to onViewClick and finally calls initViews. onActivityResult passes request code 5 to
 * onAvatarResult. IntentBuilder starts the screen from a context, a platform fragment or a support
 * fragment.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonInfoActivity_
  extends PersonInfoActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Per-instance registry. Only this activity's listener is added to it, through init_.
   */
  private final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // replaceNotifier makes this registry the current one, so the registration in init_ lands
    // here. The previous notifier is restored after super.onCreate.
    OnViewChangedNotifier previousRegistry = OnViewChangedNotifier.replaceNotifier(this.viewRegistry);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousRegistry);
    // Setting the layout triggers notifyViewChanged, so views are bound and initViews runs before
    // onCreate returns, and thus before onResume.
    setContentView(R.layout.a_activity_personinfo);
  }
  
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Every setContentView overload notifies the registry, so the views are looked up again
    // whenever the content is replaced.
    this.viewRegistry.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.viewRegistry.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.viewRegistry.notifyViewChanged(this);
  }
  
  @Override
  public View findViewById(int id)
  {
    // Activity.findViewById is generic from API 26 on, so it no longer implements
    // HasViews.findViewById by itself.
    return super.findViewById(id);
  }
  
  /**
   * Entry points for starting this screen. Each returns a builder tied to the given caller.
   */
  public static IntentBuilder intent(Context context)
  {
    return new IntentBuilder(context);
  }
  
  public static IntentBuilder intent(Fragment fragment)
  {
    return new IntentBuilder(fragment);
  }
  
  public static IntentBuilder intent(android.support.v4.app.Fragment supportFragment)
  {
    return new IntentBuilder(supportFragment);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Binds each @ViewById field by id. titleText is only looked up and gets no click listener.
    this.backButton = ((ImageView)hasViews.findViewById(R.id.title_iv_back));
    this.titleText = ((TextView)hasViews.findViewById(R.id.title_tv_text));
    this.avatarView = ((CircleImageView)hasViews.findViewById(R.id.iv_avatar));
    this.workYearLayout = ((RelativeLayout)hasViews.findViewById(R.id.rl_work_year));
    this.degreeLayout = ((RelativeLayout)hasViews.findViewById(R.id.rl_degree));
    this.degreeText = ((TextView)hasViews.findViewById(R.id.tv_degree));
    this.workYearText = ((TextView)hasViews.findViewById(R.id.tv_work_year));
    this.nameLayout = ((RelativeLayout)hasViews.findViewById(R.id.rl_name));
    this.nameText = ((TextView)hasViews.findViewById(R.id.tv_name));
    this.weixinLayout = ((RelativeLayout)hasViews.findViewById(R.id.rl_weixin));
    this.weixinText = ((TextView)hasViews.findViewById(R.id.tv_weixin));
    this.femaleText = ((TextView)hasViews.findViewById(R.id.tv_gender_female));
    this.maleText = ((TextView)hasViews.findViewById(R.id.tv_gender_male));
    this.saveButton = ((TextView)hasViews.findViewById(R.id.tv_save));
    // Each listener is attached only when its view exists in the layout, and every one forwards to
    // onViewClick, which dispatches on the view id.
    if (this.avatarView != null) {
      this.avatarView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PersonInfoActivity_.this.onViewClick(view);
        }
      });
    }
    if (this.weixinLayout != null) {
      this.weixinLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PersonInfoActivity_.this.onViewClick(view);
        }
      });
    }
    if (this.degreeLayout != null) {
      this.degreeLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PersonInfoActivity_.this.onViewClick(view);
        }
      });
    }
    if (this.workYearLayout != null) {
      this.workYearLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PersonInfoActivity_.this.onViewClick(view);
        }
      });
    }
    if (this.nameLayout != null) {
      this.nameLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PersonInfoActivity_.this.onViewClick(view);
        }
      });
    }
    if (this.femaleText != null) {
      this.femaleText.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PersonInfoActivity_.this.onViewClick(view);
        }
      });
    }
    if (this.maleText != null) {
      this.maleText.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PersonInfoActivity_.this.onViewClick(view);
        }
      });
    }
    if (this.backButton != null) {
      this.backButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PersonInfoActivity_.this.onViewClick(view);
        }
      });
    }
    if (this.saveButton != null) {
      this.saveButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PersonInfoActivity_.this.onViewClick(view);
        }
      });
    }
    // Called last so that initViews can rely on every field above being set.
    initViews();
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // The base handling runs first. Code 5 equals REQUEST_CODE_AVATAR, and other request codes are
    // ignored here.
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode)
    {
    case 5: 
      onAvatarResult(resultCode, data);
      break;
    default:
      break;
    }
  }
  
  public static class IntentBuilder
    extends ActivityIntentBuilder<IntentBuilder>
  {
    /**
     * At most one of the two fragment fields is set, depending on which constructor built this
     * builder. startForResult checks them to pick the caller.
     */
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;
    
    public IntentBuilder(Context context)
    {
      super(context, PersonInfoActivity_.class);
    }
    
    public IntentBuilder(Fragment fragment)
    {
      super(fragment.getActivity(), PersonInfoActivity_.class);
      this.fragment = fragment;
    }
    
    public IntentBuilder(android.support.v4.app.Fragment fragment)
    {
      super(fragment.getActivity(), PersonInfoActivity_.class);
      this.supportFragment = fragment;
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // The result is delivered to the support fragment first, then to the platform fragment, then
      // to an Activity context. Any other context starts the screen with no result, since it
      // cannot receive one. The SDK 16 checks decide whether the options Bundle is passed along.
      if (this.supportFragment != null) {
        this.supportFragment.startActivityForResult(this.intent, requestCode);
      } else if (this.fragment != null) {
        if (Build.VERSION.SDK_INT >= 16) {
          this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
        } else {
          this.fragment.startActivityForResult(this.intent, requestCode);
        }
      } else if ((this.context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      } else if (Build.VERSION.SDK_INT >= 16) {
        this.context.startActivity(this.intent, this.lastOptions);
      } else {
        this.context.startActivity(this.intent);
      }
      return new PostActivityStarter(this.context);
    }
  }
}
