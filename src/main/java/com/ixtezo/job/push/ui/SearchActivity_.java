/*
 * Subclass of SearchActivity that binds its views and clicks. onCreate swaps in its own
 * OnViewChangedNotifier while the parent's onCreate runs, then sets the search layout. Each
 * setContentView overload then notifies listeners, which calls onViewChanged. That method looks up
 * the six view fields by id, routes the back and search clicks to onViewClick, and calls
 * setupViews last, so setupViews sees the looked-up views. The static intent methods return
 * IntentBuilder_, which targets this activity from a Context, a framework Fragment or a support
 * Fragment.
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
import android.widget.EditText;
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

public final class SearchActivity_
  extends SearchActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds the listener registered during onCreate; only this instance's notifier is told when its
   * content changes.
   */
  private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // This notifier is swapped in around registerHolder and super.onCreate so this activity
    // registers with injectionHelper. The previous notifier is put back afterwards.
    OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
    registerHolder(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousHelper);
    // The layout is set after the old notifier is restored, and the overload below then triggers
    // onViewChanged.
    setContentView(R.layout.a_activity_search);
  }
  
  private void registerHolder(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  /**
   * Each overload notifies only after the parent has installed the view, so the findViewById calls
   * in onViewChanged find the new views.
   */
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.injectionHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.injectionHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.injectionHelper.notifyViewChanged(this);
  }

  @Override
  public View findViewById(int id) {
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
  
  public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }
  
  /**
   * A view missing from the layout leaves its field null and gets no click listener. setupViews
   * runs only after all six fields are assigned.
   */
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.searchInput = ((EditText)hasViews.findViewById(R.id.et_search));
    this.searchButton = ((TextView)hasViews.findViewById(R.id.tv_search));
    this.backButton = ((ImageView)hasViews.findViewById(R.id.title_iv_back));
    this.emptyView = ((ImageView)hasViews.findViewById(R.id.iv_empty));
    this.refreshLayout = ((SelfSwipeRefreshLayout)hasViews.findViewById(R.id.ssrf_result));
    this.resultList = ((ListView)hasViews.findViewById(R.id.lv_search_result));
    if (this.searchButton != null) {
      this.searchButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          SearchActivity_.this.onViewClick(view);
        }
      });
    }
    if (this.backButton != null) {
      this.backButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          SearchActivity_.this.onViewClick(view);
        }
      });
    }
    setupViews();
  }
  
  /**
   * Remembers the fragment it was built from, so startForResult can start the activity through
   * that fragment.
   */
  public static class IntentBuilder_
    extends ActivityIntentBuilder<IntentBuilder_>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;
    
    public IntentBuilder_(Context context)
    {
      super(context, SearchActivity_.class);
    }
    
    public IntentBuilder_(Fragment fragment)
    {
      super(fragment.getActivity(), SearchActivity_.class);
      this.fragment = fragment;
    }
    
    public IntentBuilder_(android.support.v4.app.Fragment fragment)
    {
      super(fragment.getActivity(), SearchActivity_.class);
      this.supportFragment = fragment;
    }
    
    /**
     * Chooses the starter in this order: support fragment, framework fragment, an Activity
     * context, then any other Context. lastOptions is passed on API 16 and later, and also through
     * ActivityCompat. A non-Activity context starts the activity without a request code.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      if (this.supportFragment != null) {
        this.supportFragment.startActivityForResult(this.intent, requestCode);
      } else if (this.fragment != null)
      {
        if (Build.VERSION.SDK_INT >= 16) {
          this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
        } else {
          this.fragment.startActivityForResult(this.intent, requestCode);
        }
      }
      else if ((this.context instanceof Activity)) {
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
