/*
 * Builds the employer's profile screen. createView inflates the layout into a MyInfoBossHolder,
 * then runs initListeners, which reads the cached user, fills the avatar and name, and points each
 * row at another screen. It ends by calling refreshCounts to fill the counters from the count
 * field. onCreate registers for EventBus, reads the count and starts loadBossInfo. That request
 * only stores its result in bossInfo, which the edit row later forwards over EventBus. A
 * RefreshCountEvent of the user-info type re-reads the current user and repaints the website,
 * avatar and name.
 */
package com.ixtezo.job.push.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.data.CacheManager;
import com.ixtezo.job.push.event.RefreshCountEvent;
import com.ixtezo.job.push.base.BaseFragment;
import com.ixtezo.job.push.boss.AllPublishedJobActivity_;
import com.ixtezo.job.push.boss.BossEditInfo_;
import com.ixtezo.job.push.boss.PublishJobActivity_;
import com.ixtezo.job.push.findjob.GeekMissionActivity_;
import com.ixtezo.job.push.findjob.ResumeShareActivity_;
import com.ixtezo.job.push.io.bean.BossInfoBean;
import com.ixtezo.job.push.io.bean.skbean.Count;
import com.ixtezo.job.push.io.bean.skbean.User;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.model.SingleImagePreviewActivity;
import com.ixtezo.job.push.model.cache.ImageLoaderHelper;
import com.ixtezo.job.push.ui.ContactedBossActivity_;
import com.ixtezo.job.push.ui.InterestJobActivity_;
import com.ixtezo.job.push.ui.SettingActivity_;
import com.ixtezo.job.push.ui.holder.MyInfoBossHolder;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

public class MyInfoBossFragment extends BaseFragment {
    /**
     * Null until createView runs, which is why the event handler checks it before touching any
     * view.
     */
    MyInfoBossHolder viewHolder;

    /**
     * Set from the cache in initListeners and replaced on each user-info event; the avatar click
     * reads it at click time, so it previews the latest user.
     */
    User user;
    /**
     * Stays null until loadBossInfo succeeds; the edit row forwards it only when it is non-null.
     */
    BossInfoBean bossInfo;
    /**
     * Read in onCreate; refreshCounts fetches it again only while it is null and then dereferences
     * it without another check.
     */
    Count count;

    @Override
    protected View createView() {
        View view = View.inflate(activity, R.layout.a_fra_myinfo_boss, null);
        viewHolder = new MyInfoBossHolder(view);
        initListeners();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events reach onEventMainThread only between
        // these two callbacks.
        EventBus.getDefault().register(this);
        count = MyApplication.getInstance().getCount(MyApplication.networkType);
        // The request is asynchronous, so bossInfo may still be null when the user first taps the
        // edit row.
        loadBossInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RefreshCountEvent event) {
        // Only the user-info event type is handled; every other RefreshCountEvent is ignored by
        // this fragment.
        if (event.getRefreshCount() == RefreshCountEvent.TYPE_USER_INFO) {
            if (viewHolder != null) {
                LogUtils.log("更新了boss个人信息");
                // Replaces the user field, so later avatar clicks build their URL from this newer
                // user.
                user = MyApplication.getInstance().getCurrentUser(MyApplication.networkType);
                String website = user.getWebsite();
                // A null or empty website leaves the previous home page text unchanged.
                if (!TextUtils.isEmpty(website)) {
                    viewHolder.getHomePageText().setText("" + website);
                }
                // The image key is the user id parsed as an integer minus one, so "42" gives "41";
                // a non-numeric id makes parseInt throw NumberFormatException.
                ImageLoaderHelper.getInstance().displayImage("" + (Integer.parseInt(user.getUserId()) - 1), viewHolder.getAvatarImage(), false);
                viewHolder.getTitleText().setText(user.getNickName());
            }
        }
    }

    private void initListeners() {
        // Reads the user cached under the network type turned into a string, then stores it as the
        // application's current user.
        user = CacheManager.getInstance().getUser("" + MyApplication.networkType);
        MyApplication.getInstance().setCurrentUser(user);
        viewHolder.getRefreshLayout().setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The listener only hides the spinner again, so a pull triggers no reload.
        viewHolder.getRefreshLayout().setOnRefreshListener(new BossRefreshListener());

        // Load head portrait
        ImageLoaderHelper.getInstance().displayImage("" + (Integer.parseInt(user.getUserId()) - 1), viewHolder.getAvatarImage(), false);
        // Title
        try {
            // Any exception while setting the nickname is printed and swallowed, so the listeners
            // below are still attached.
            viewHolder.getTitleText().setText(user.getNickName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Published job positions
        viewHolder.getPositionLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An employer with published jobs (isDebug) always opens the full list. Otherwise a
                // non-zero versionCode opens the list and zero opens the publish screen.
                if (MyApplication.isDebug) {
                    AllPublishedJobActivity_.intent(activity).start();
                } else {
                    if (MyApplication.versionCode != 0) {
                        AllPublishedJobActivity_.intent(activity).start();
                    } else {
                        PublishJobActivity_.intent(activity).start();
                    }
                }
            }
        });

        // View pictures
        viewHolder.getAvatarImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the URL from the same id-minus-one key as the avatar and passes it to the
                // preview screen as the "image_uri" extra.
                String imageUrl_big = ImageLoaderHelper.getInstance().buildImageUrl("" + (Integer.parseInt(user.getUserId()) - 1), false);
                Intent intent = new Intent(activity, SingleImagePreviewActivity.class);
                intent.putExtra("image_uri", imageUrl_big);
                activity.startActivity(intent);
            }
        });

        // Ranking
        viewHolder.getRankLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rank and score rows both open the same mission screen.
                GeekMissionActivity_.intent(activity).start();
            }
        });

        // Points
        viewHolder.getScoreLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeekMissionActivity_.intent(activity).start();
            }
        });


        // Home page
        viewHolder.getHomePageLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home page row only shows a toast.
                ToastUtil.showToast(activity, "此功能待开放");
            }
        });

        // Settings
        viewHolder.getSettingsIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity_.intent(activity).start();
            }
        });

        // The text is the size of pushTags, so three tags give "发布的3个职位"; when pushTags is null
        // the layout's own text stays.
        if (MyApplication.pushTags != null) {
            viewHolder.getPositionCount().setText("发布的" + MyApplication.pushTags.size() + "个职位");
        }

        // Edit
        viewHolder.getEditInfoLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get() returns the Intent rather than starting it, so the IS_ENTER_NEXT extra
                // with value 1 can be added first.
                Intent intent = BossEditInfo_.intent(activity).get();
                intent.putExtra("IS_ENTER_NEXT", 1);
                startActivity(intent);
                if (bossInfo != null) {
                    // The bean is posted 100 ms after the start call rather than at once, so it
                    // goes out after the edit screen has begun starting.
                    MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(bossInfo);
                        }
                    }, 100);
                }
            }
        });

        // Focus on the Geek
        viewHolder.getInterestGeeksLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterestJobActivity_.intent(activity).start();
            }
        });
        // Exchanged with the Geek
        viewHolder.getContactedGeeksLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactedBossActivity_.intent(activity).start();
            }
        });
        // Share
       viewHolder.getShareVjdLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share type 3 is passed to the share screen as "type_share".
                Intent intent = ResumeShareActivity_.intent(activity).get();
                intent.putExtra("type_share", 3);
                startActivity(intent);
            }
        });

        // Called last, after all rows are wired, so the counters show the count read in onCreate.
        refreshCounts();
    }

    private void loadBossInfo() {
        // Sends the user id from userProfile, not from the cached user field, and keeps the result
        // only through handleSuccess.
        HttpRequestBuilder.request()
                .url(MyApplication.getInstance().getConfigManager().bossInfoUrl)
                .addParam("access_token", MyApplication.serverUrl)
                .addParam("userId", MyApplication.getInstance().userProfile.getUserId())
                .build()
                .execute(new MyCallBack<BossInfoBean>() {
                    @Override
                    public void responseSuccess(BossInfoBean result) {
                        handleSuccess(result);
                    }

                    public void handleSuccess(BossInfoBean result) {
                        bossInfo = result;
                    }

                    // The exception path does nothing, so bossInfo keeps its earlier value.
                    public void handleException(BossInfoBean bossInfo) {
                    }

                    @Override
                    public void responseException(BossInfoBean object) {
                        handleException(object);
                    }

                    // Network errors are ignored as well; if no success ever came, bossInfo stays
                    // null and the edit row posts nothing.
                    @Override
                    public void responseErro(Call call, Exception e) {

                    }
                });
    }

    private void refreshCounts() {
        if (count == null) {
            count = MyApplication.getInstance().getCount(MyApplication.networkType);
        }
        if (viewHolder != null) {
            // The website here comes from userProfile, while the event handler reads it from the
            // current user.
            String website = MyApplication.getInstance().userProfile.getWebsite();
            if (!TextUtils.isEmpty(website)) {
                viewHolder.getHomePageText().setText("" + website);
            }
            // Number of interested persons
            viewHolder.getInterestCountText().setText("" + count.getInterest());
            // Exchanged with the Geek
            viewHolder.getContactedCountText().setText("" + count.getTalk());
            // Points
            viewHolder.getScoreText().setText("" + count.getActivity());
            // Ranking
            int rank = count.getRanking() + 1;
            // The displayed rank is the ranking plus one, so 0 shows "1", 998 shows "999", and 999
            // or more shows "999+".
            viewHolder.getRankText().setText(rank > 999 ? "999+" : "" + rank);
        }
    }

    // Listeners

    private class BossRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // The refresh only clears the spinner; counts and profile are not fetched again.
            viewHolder.getRefreshLayout().setRefreshing(false);
        }
    }


}
