/*
 * Wraps BossEditInfo so that view lookup and click wiring happen whenever a content view is set.
 * onCreate keeps this class's notifier installed while the parent's onCreate runs, then sets the
 * layout. Each setContentView variant then calls onViewChanged, which looks up every view field by
 * id, routes clicks on the rows and two title controls to onItemClick, and finally calls
 * initViews. onActivityResult forwards avatar results, and IntentBuilder starts the screen from a
 * context, a platform fragment or a support fragment.
 */
package com.ixtezo.job.push.boss;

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

/**
 * Generated subclass that is the activity actually started. It binds views and click listeners,
 * then calls initViews.
 */
public final class BossEditInfo_
  extends BossEditInfo
  implements HasViews, OnViewChangedListener
{
  /**
   * Collects the listeners registered in init_; notifying it is what calls onViewChanged after
   * each setContentView.
   */
  private final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // replaceNotifier makes this registry the target of registerOnViewChangedListener and returns
    // the one it displaced, so init_ must run between this call and the restore below.
    OnViewChangedNotifier previousRegistry = OnViewChangedNotifier.replaceNotifier(this.viewRegistry);
    init_(savedInstanceState);
    // If the parent's onCreate sets a content view itself, the overrides below already bind the
    // views, because init_ has registered the listener.
    super.onCreate(savedInstanceState);
    // Restoring the previous notifier keeps registrations made later by other objects out of this
    // activity's registry.
    OnViewChangedNotifier.replaceNotifier(previousRegistry);
    // Set after super.onCreate, so the views are bound and initViews runs inside onCreate,
    // before onResume.
    setContentView(R.layout.a_activity_boss_edit_info);
  }
  
  private void init_(Bundle savedInstanceState)
  {
    // Without this registration notifyViewChanged would reach nothing, and no field or click
    // handler would ever be set.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    // Every variant notifies only after the layout is installed, so a second call rebinds all
    // fields, replaces the listeners and runs initViews again.
    super.setContentView(layoutResID);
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
   * The Intent targets this subclass, not BossEditInfo, so the binding above takes place in the
   * started screen.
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
    // A field stays null when the current layout lacks its id; the null checks below then skip
    // that listener instead of failing.
    this.saveView = ((TextView)hasViews.findViewById(R.id.tv_save));
    this.titleBackView = ((ImageView)hasViews.findViewById(R.id.title_iv_back));
    this.companyAvatarLayout = ((RelativeLayout)hasViews.findViewById(R.id.rl_company_avatar));
    this.avatarLayout = ((RelativeLayout)hasViews.findViewById(R.id.rl_avatar));
    this.wechatLayout = ((RelativeLayout)hasViews.findViewById(R.id.rl_set_wechat));
    this.nameLayout = ((RelativeLayout)hasViews.findViewById(R.id.rl_name));
    this.avatarView = ((CircleImageView)hasViews.findViewById(R.id.iv_avatar));
    this.nameView = ((TextView)hasViews.findViewById(R.id.tv_name));
    this.wechatView = ((TextView)hasViews.findViewById(R.id.tv_set_wechat));
    this.positionLayout = ((RelativeLayout)hasViews.findViewById(R.id.rl_company_position));
    this.positionView = ((TextView)hasViews.findViewById(R.id.tv_company_position));
    this.advantageKeywordsLayout = ((RelativeLayout)hasViews.findViewById(R.id.rl_advantage_keywords));
    this.advantageTitleLayout = ((RelativeLayout)hasViews.findViewById(R.id.rl_advantage_title));
    this.advantageTitleView = ((TextView)hasViews.findViewById(R.id.tv_advantage_title));
    this.companyNameLayout = ((RelativeLayout)hasViews.findViewById(R.id.rl_company_name));
    this.companyNameView = ((TextView)hasViews.findViewById(R.id.tv_company_name));
    this.companyScaleLayout = ((RelativeLayout)hasViews.findViewById(R.id.rl_company_scale));
    this.companyScaleView = ((TextView)hasViews.findViewById(R.id.tv_company_scale));
    this.fullNameLayout = ((RelativeLayout)hasViews.findViewById(R.id.rl_company_fullname));
    this.fullNameView = ((TextView)hasViews.findViewById(R.id.tv_company_fullname));
    this.websiteLayout = ((RelativeLayout)hasViews.findViewById(R.id.rl_company_website));
    this.websiteView = ((TextView)hasViews.findViewById(R.id.tv_company_website));
    this.addressLayout = ((RelativeLayout)hasViews.findViewById(R.id.rl_company_address));
    this.addressView = ((TextView)hasViews.findViewById(R.id.tv_company_address));
    // This image view is only bound; it gets no click listener.
    this.tagsHasInputView = ((ImageView)hasViews.findViewById(R.id.iv_tags_hasinput));
    // Every clickable view routes to onItemClick, which dispatches on the view id.
    if (this.titleBackView != null) {
      // The fourteen blocks below differ only in the field. The views that show values, such as
      // avatarView and nameView, get no listener, so only the rows around them and the two title
      // controls react to taps.
      this.titleBackView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          BossEditInfo_.this.onItemClick(view);
        }
      });
    }
    if (this.saveView != null) {
      this.saveView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          BossEditInfo_.this.onItemClick(view);
        }
      });
    }
    if (this.avatarLayout != null) {
      this.avatarLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          BossEditInfo_.this.onItemClick(view);
        }
      });
    }
    if (this.companyAvatarLayout != null) {
      this.companyAvatarLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          BossEditInfo_.this.onItemClick(view);
        }
      });
    }
    if (this.nameLayout != null) {
      this.nameLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          BossEditInfo_.this.onItemClick(view);
        }
      });
    }
    if (this.wechatLayout != null) {
      this.wechatLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          BossEditInfo_.this.onItemClick(view);
        }
      });
    }
    if (this.positionLayout != null) {
      this.positionLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          BossEditInfo_.this.onItemClick(view);
        }
      });
    }
    if (this.advantageKeywordsLayout != null) {
      this.advantageKeywordsLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          BossEditInfo_.this.onItemClick(view);
        }
      });
    }
    if (this.advantageTitleLayout != null) {
      this.advantageTitleLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          BossEditInfo_.this.onItemClick(view);
        }
      });
    }
    if (this.companyNameLayout != null) {
      this.companyNameLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          BossEditInfo_.this.onItemClick(view);
        }
      });
    }
    if (this.companyScaleLayout != null) {
      this.companyScaleLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          BossEditInfo_.this.onItemClick(view);
        }
      });
    }
    if (this.fullNameLayout != null) {
      this.fullNameLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          BossEditInfo_.this.onItemClick(view);
        }
      });
    }
    if (this.websiteLayout != null) {
      this.websiteLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          BossEditInfo_.this.onItemClick(view);
        }
      });
    }
    if (this.addressLayout != null) {
      this.addressLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          BossEditInfo_.this.onItemClick(view);
        }
      });
    }
    // Runs last, so initViews can rely on every field above being bound, null only where the
    // layout lacks the id.
    initViews();
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // The parent's handling runs first; only request code 5 is passed on to onAvatarResult with
    // its result code and data, and every other code ends here.
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode)
    {
    // 5 is AVATAR_REQUEST_CODE written literally.
    case 5: 
      onAvatarResult(resultCode, data);
      break;
    default:
      break;
    }
  }
  
  /**
   * The library builder holds the Intent, the context and lastOptions; the two fragment fields
   * record which fragment should receive the result.
   */
  public static class IntentBuilder
    extends ActivityIntentBuilder<IntentBuilder>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;
    
    public IntentBuilder(Context context)
    {
      super(context, BossEditInfo_.class);
    }
    
    public IntentBuilder(Fragment fragment)
    {
      // The fragment must be attached, since its getActivity() supplies the context for the
      // Intent.
      super(fragment.getActivity(), BossEditInfo_.class);
      this.fragment = fragment;
    }
    
    public IntentBuilder(android.support.v4.app.Fragment fragment)
    {
      super(fragment.getActivity(), BossEditInfo_.class);
      this.supportFragment = fragment;
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Precedence is support fragment, then platform fragment, then an Activity context, so the
      // result returns to whoever built the intent. A plain non-Activity context can only call
      // startActivity, which drops requestCode, so no result comes back.
      if (this.supportFragment != null) {
        this.supportFragment.startActivityForResult(this.intent, requestCode);
      } else if (this.fragment != null) {
        // Fragment.startActivityForResult with an options Bundle exists only from API 16; older
        // releases drop lastOptions.
        if (Build.VERSION.SDK_INT >= 16) {
          this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
        } else {
          this.fragment.startActivityForResult(this.intent, requestCode);
        }
      } else if ((this.context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      } else if (Build.VERSION.SDK_INT >= 16) {
        // Context.startActivity with options likewise needs API 16.
        this.context.startActivity(this.intent, this.lastOptions);
      } else {
        this.context.startActivity(this.intent);
      }
      return new PostActivityStarter(this.context);
    }
  }
}
