/*
 * Shows a mission screen with an activity-score leaderboard for one of two user roles, picked by
 * MyApplication.getAppState(): 1 takes the geek branch and any other value the boss branch.
 * initViews builds a list header (own score, rank, sign-in and shortcut buttons) and a
 * role-specific footer, attaches MissionAdapter, then loads once after the first layout and again
 * on pull-to-refresh or after a successful sign-in. loadGeekRank and loadBossRank store the
 * response in the role's data and list fields, post message 101 to handler to fill the header, and
 * call bindMyRank for the footer. The last list entry is treated as the current user, so the
 * adapter's rows are every entry but that one.
 */
package com.ixtezo.job.push.findjob;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.data.CountDao;
import com.ixtezo.job.push.io.bean.Result;
import com.ixtezo.job.push.io.bean.VitalityBean;
import com.ixtezo.job.push.io.bean.VitalityBossBean;
import com.ixtezo.job.push.io.bean.skbean.Count;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.io.okhttp.callback.ResultCallBack;
import com.ixtezo.job.push.model.cache.ImageLoaderHelper;
import com.ixtezo.job.push.ui.AppShareActivity_;
import com.ixtezo.job.push.ui.NewJobActivity_;
import com.ixtezo.job.push.utils.DensityUtils;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.view.SelfSwipeRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_activity_geek_mission)
public class GeekMissionActivity extends BaseActivity implements View.OnTouchListener {
    @ViewById(R.id.title_iv_back)
    ImageView backButton;
    @ViewById(R.id.title_iv_btn_1)
    ImageView helpButton;
    @ViewById(R.id.title_tv_text)
    TextView titleText;
    /**
     * Message code the handler uses after a successful sign-in response; it only switches the sign
     * button to its signed-in look and does not touch the score or rank.
     */
    private static final int SIGN_DONE_WHAT = 105;
    int taskId;//1签到
    @ViewById(R.id.lv_mission)
    ListView missionList;
    private MissionAdapter adapter;
    /**
     * Last geek response payload; handler reads its task-status list to decide whether the sign
     * button is shown as already used.
     */
    VitalityBean.DataEntity geekData;
    /**
     * Geek leaderboard from the last response; its final element is read as the current user's own
     * entry by handler, bindMyRank and MissionAdapter.getCount.
     */
    List<VitalityBean.DataEntity.ListEntity> geekRankList;
    /**
     * Last boss response payload, used like geekData when userType is not 1.
     */
    VitalityBossBean.DataEntity bossData;
    /**
     * Boss leaderboard; like geekRankList, its final element is the current user and is left out
     * of the adapter rows.
     */
    List<VitalityBossBean.DataEntity.ListEntity> bossRankList;
    private TextView rankText;
    private TextView scoreText;
    private CircleImageView headAvatarView;
    @ViewById(R.id.ssr_ptr)
    SelfSwipeRefreshLayout refreshLayout;
    private TextView myRankText;
    private TextView myNameText;
    private TextView myScoreText;
    private TextView myDescText;
    private CircleImageView myAvatarView;
    /**
     * Set once in initViews; every later branch (header labels, footer layout, which loader runs,
     * adapter rows) reads it, so recycled row views always match the role.
     */
    int userType;
    /**
     * Selector values for showScore: SCORE_TYPE writes into scoreText, RANK_TYPE into rankText.
     */
    private int SCORE_TYPE = 1;
    private int RANK_TYPE = 2;
    /**
     * Cached counters for the current network type; the boss branch of handler writes the user's
     * ranking into it.
     */
    Count myCount;
    /**
     * Replaced with a new dialog on each sign-in; the request callbacks either cancel it or turn
     * it into an error dialog.
     */
    private SweetAlertDialog progressDialog;
    /**
     * Lives in the list header; both handler branches disable it and relabel it once the user has
     * signed in.
     */
    TextView signButton;
    @Override
    protected void initData() {

    }

    /**
     * Runs header updates; message 101 follows a rank load and SIGN_DONE_WHAT follows a sign-in.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Fills the header from the last list entry: score is its total and rank is its
                // ranking plus one, so a ranking of 0 shows as 1. The score is also copied into
                // the user profile.
                case 101:
                    if (userType == 1) {
                        if (geekRankList != null) {//傻屌哥
                            int Score = geekRankList.get(geekRankList.size() - 1).getTotal();//活跃度赋值
                            showScore(Score, SCORE_TYPE);
                            MyApplication.getInstance().userProfile.setMissonScore(Score);
                            showScore(geekRankList.get(geekRankList.size() - 1).getRanking() + 1, RANK_TYPE);//傻屌哥排名
                            List<VitalityBean.DataEntity.TaskStatusEntity> status = geekData.getTaskStatus();//返回签到状态
                            // Any task-status entry with taskId 1 means today's sign-in is done,
                            // so the button is disabled; other task ids leave it as is.
                            if (status != null && status.size() != 0) {
                                for (int i = 0; i < status.size(); i++) {
                                    if (status.get(i).getTaskId() == 1) {
                                        signButton.setEnabled(false);
                                        signButton.setText("已签到");
                                        signButton.setBackgroundResource(R.drawable.bg_green_button_press);
                                    }

                                }
                            }
                        }
                    } else {
                        if (bossRankList != null) {//牛逼们
                            int Score = bossRankList.get(bossRankList.size() - 1).getTotal();//活跃度赋值
                            showScore(Score, SCORE_TYPE);
                            MyApplication.getInstance().userProfile.setMissonScore(Score);
                            // Only the boss branch keeps the raw ranking in the cached Count.
                            myCount.setRanking(bossRankList.get(bossRankList.size() - 1).getRanking());
                            showScore(bossRankList.get(bossRankList.size() - 1).getRanking() + 1, RANK_TYPE);
                            List<VitalityBossBean.DataEntity.TaskStatusEntity> status = bossData.getTaskStatus();//返回签到状态
                            if (status != null && status.size() != 0) {
                                for (int i = 0; i < status.size(); i++) {
                                    if (status.get(i).getTaskId() == 1) {
                                        signButton.setEnabled(false);
                                        signButton.setText("已签到");
                                        signButton.setBackgroundResource(R.drawable.bg_green_button_press);
                                    }

                                }
                            }
                        }
                    }
                    break;
                case SIGN_DONE_WHAT:
                    signButton.setEnabled(false);
                    signButton.setText("已签到");
                    signButton.setBackgroundResource(R.drawable.bg_green_button_press);
                    break;
            }
        }
    };

    /**
     * Writes score as decimal text into the header field chosen by type. The loop sets the same
     * text score+1 times, so the result is just the value; for a negative score the body never
     * runs and the text stays unchanged. Nothing happens until initViews has found both header
     * views.
     */
    private void showScore(int score, int type) {
        if (scoreText != null && rankText != null) {
            for (int i = 0; i <= score; i++) {
                if (type == SCORE_TYPE)
                    scoreText.setText(score + "");
                else
                    rankText.setText(score + "");
            }

        }

    }

    /**
     * Runs once the annotated views are bound; it must build the header and footer before
     * setAdapter, since ListView expects header and footer views to be added before the adapter.
     */
    @AfterViews
    void initViews() {
        // The same counter object is read again by networkType in signIn before it adds points.
        myCount = MyApplication.getInstance().getCount(MyApplication.networkType);
        userType = MyApplication.getAppState();//获取用户身份
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Lets the refresh spinner travel down 130 dp, converted to pixels for the device density.
        refreshLayout.setProgressViewEndTarget(true, DensityUtils.dip2px(mContext, 130.0F));//设置下拉长度
        helpButton.setImageResource(R.mipmap.ic_action_helper);
        helpButton.setVisibility(View.VISIBLE);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(mContext, "此功能待开发");
            }
        });
        //ListView的HeadView代码开始
        View listViewHead = View.inflate(mContext, R.layout.a_view_mission_head, null);
        TextView talkNewList = (TextView) listViewHead.findViewById(R.id.tv_talk_newlist);
        headAvatarView = (CircleImageView) listViewHead.findViewById(R.id.iv_avatar);
        scoreText = (TextView) listViewHead.findViewById(R.id.tv_score);
        rankText = (TextView) listViewHead.findViewById(R.id.tv_rank);
        TextView rankName = (TextView) listViewHead.findViewById(R.id.tv_rank_name);

        if (userType == 1) {
            talkNewList.setText("聊聊新职位");
            rankName.setText("牛人排名");
            // The geek avatar is loaded by the profile's user id string.
            ImageLoaderHelper.getInstance().displayImage(MyApplication.getInstance().userProfile.getUserId(), headAvatarView, true);
        } else {
            talkNewList.setText("聊聊新牛人");
            rankName.setText("Boss排名");
            // The boss avatar key is the numeric user id minus one, e.g. id "42" loads "41"; a
            // non-numeric id makes parseInt throw NumberFormatException.
            ImageLoaderHelper.getInstance().displayImage((Integer.parseInt(MyApplication.getInstance().userProfile.getUserId()) - 1) + "", headAvatarView, true);
        }
        TextView quickDating = (TextView) listViewHead.findViewById(R.id.tv_mission_quick_dating);
        TextView goNewJobList = (TextView) listViewHead.findViewById(R.id.tv_go_newjob_list);
        TextView appShare = (TextView) listViewHead.findViewById(R.id.tv_app_share);
        signButton = (TextView) listViewHead.findViewById(R.id.tv_sign);
        quickDating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(mContext, "此功能待开发");
            }
        });
        goNewJobList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewJobActivity_.intent(mContext).start();
            }
        });

        appShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppShareActivity_.intent(mContext).start();

            }
        });
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        //ListView的HeadView代码结束
        missionList.addHeaderView(listViewHead);//添加ListView的HeadView

        //ListView的FooterView代码开始
        if (userType == 1) {
            View geekFootView = View.inflate(mContext, R.layout.a_view_mission_footer, null);
            myRankText = (TextView) geekFootView.findViewById(R.id.tv_my_rank);
            myScoreText = (TextView) geekFootView.findViewById(R.id.tv_my_score);
            myNameText = (TextView) geekFootView.findViewById(R.id.tv_geek_name);
            myAvatarView = (CircleImageView) geekFootView.findViewById(R.id.iv_my_avatar);
            missionList.addFooterView(geekFootView);//添加ListView的FooterView
        } else {
            View bossFootView = View.inflate(mContext, R.layout.a_view_mission_footer_boss, null);
            myAvatarView = (CircleImageView) bossFootView.findViewById(R.id.iv_my_avatar);
            myRankText = (TextView) bossFootView.findViewById(R.id.tv_my_rank);
            myScoreText = (TextView) bossFootView.findViewById(R.id.tv_my_score);
            myDescText = (TextView) bossFootView.findViewById(R.id.tv_my_desc);
            missionList.addFooterView(bossFootView);//添加ListView的FooterView
        }
        //ListView的FooterView代码结束
        missionList.setAdapter(adapter = new MissionAdapter());

        // A pull waits one second on the application handler, reloads the role's list and hides
        // the spinner; the request is only queued by then, so the response arrives later through
        // the callbacks.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (userType == 1) {
                            loadGeekRank();
                        } else {
                            loadBossRank();
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);//刷新结束
                    }
                }, 1000);

            }
        });

        // The first child of the content frame is the inflated layout root; its first global
        // layout marks the screen as measured.
        final View rootView = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(16)
            public void onGlobalLayout() {
                // Removing the listener first keeps this automatic first load to a single run,
                // since global layout fires again on every relayout.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                refreshLayout.setRefreshing(true);//开始刷新
                // The spinner is shown at once, and the load starts 800 ms later.
                MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (userType == 1) {
                            loadGeekRank();
                        } else {
                            loadBossRank();
                        }
                    }
                }, 800);
            }
        });
    }

    /**
     * Sends task 1 (sign-in) to the task-finish URL behind a progress dialog; the result decides
     * between a success path that updates points and reloads ranks and an error dialog.
     */
    private void signIn() {
        progressDialog = null;
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText("Loading");
        progressDialog.show();
        taskId = 1;
        HttpRequestBuilder.request().url(MyApplication.getInstance().getConfigManager().taskFinishUrl)
                .addParam("access_token", MyApplication.serverUrl)
                .addParam("taskId", taskId + "")
                .build().execute(new ResultCallBack() {
            @Override
            public void onResponse(Result response) {
                handleResult(response);
            }

            @Override
            public void onError(okhttp3.Call call, Exception e) {
                // A network failure reuses the open progress dialog as an error dialog instead of
                // closing it.
                progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                progressDialog.setTitleText("错误");
                progressDialog.setContentText("连接服务器失败");
                progressDialog.setConfirmText("OK");
            }

            public void handleResult(Result response) {
                // Only result code 1 counts as success; a null response or any other code goes to
                // the failure dialog.
                if (response != null && response.getResultCode() == 1) {
                    // This local Count shadows the field; the activity value is raised by 10 and
                    // written to CountDao under the network type as a string, e.g. 40 becomes
                    // "50".
                    Count myCount = MyApplication.getInstance().getCount(MyApplication.networkType);
                    myCount.setActivity(myCount.getActivity() + 10);  //每次签到加10积分
                    CountDao.getInstance().setActivityCount(MyApplication.networkType + "", myCount.getActivity() + "");
                    ToastUtil.showToast(mContext, "签到成功");
                    Message msg = Message.obtain();
                    msg.what = SIGN_DONE_WHAT;
                    handler.sendMessage(msg);
                    progressDialog.cancel();
                    // After a second the leaderboard is reloaded so the extra points show in the
                    // header and footer.
                    MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (userType == 1) {
                                loadGeekRank();
                            } else {
                                loadBossRank();
                            }
                            adapter.notifyDataSetChanged();
                            refreshLayout.setRefreshing(false);//刷新结束
                        }
                    }, 1000);
                } else {
                    progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    progressDialog.setTitleText("错误");
                    progressDialog.setContentText("签到失败");
                    progressDialog.setConfirmText("OK");
                }
            }
        });
    }


    /**
     * Requests the activity ranking for a boss user; a successful payload goes into bossData and
     * bossRankList, and error callbacks only show a toast.
     */
    private void loadBossRank() {

        HttpRequestBuilder.request().url(MyApplication.getInstance().getConfigManager().vitalityRankUrl)
                .addParam("access_token", MyApplication.serverUrl)
                .build()
                .execute(new MyCallBack<VitalityBossBean>() {
                    @Override
                    public void responseException(VitalityBossBean obj) {
                        VitalityBossBean result = obj;
                        handleBossError(result);
                    }

                    @Override
                    public void responseSuccess(VitalityBossBean obj) {
                        VitalityBossBean result = obj;
                        handleBossData(result);
                    }

                    public void handleBossData(VitalityBossBean result) {

                        // A null payload leaves the previous data, list and views untouched.
                        bossData = result.getData();

                        if (bossData != null) {
                            // The header update is queued on handler rather than done here.
                            Message msg = Message.obtain();
                            msg.what = 101;
                            handler.sendMessage(msg);
                            bossRankList = bossData.getList();
                            // The adapter is null only before initViews has run; the footer is
                            // bound in the same step as the list refresh.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                                bindMyRank();
                            }
                        }
                    }

                    public void handleBossError(VitalityBossBean result) {
                        ToastUtil.showToast(mContext, "获取数据失败");
                    }

                    @Override
                    public void responseErro(okhttp3.Call call, Exception e) {
                        ToastUtil.showToast(mContext, "从服务器获取数据失败");
                    }
                });
        // Runs right after the request is queued, not when it finishes, so the spinner stops
        // before the data arrives.
        refreshLayout.setRefreshing(false);
    }

    /**
     * Same request and flow as loadBossRank, parsed as the geek bean and stored in geekData and
     * geekRankList.
     */
    private void loadGeekRank() {
        HttpRequestBuilder.request().url(MyApplication.getInstance().getConfigManager().vitalityRankUrl)
                .addParam("access_token", MyApplication.serverUrl)
                .build()
                .execute(new MyCallBack<VitalityBean>() {
                    @Override
                    public void responseException(VitalityBean obj) {
                        VitalityBean result = obj;
                        handleGeekError(result);
                    }

                    @Override
                    public void responseSuccess(VitalityBean obj) {
                        VitalityBean result = obj;
                        handleGeekData(result);
                    }

                    public void handleGeekData(VitalityBean result) {
                        geekData = result.getData();
                        if (geekData != null) {
                            Message msg = Message.obtain();
                            msg.what = 101;
                            handler.sendMessage(msg);
                            geekRankList = geekData.getList();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                                bindMyRank();
                            }
                        }
                    }

                    public void handleGeekError(VitalityBean result) {
                        ToastUtil.showToast(mContext, "获取数据失败");
                    }

                    @Override
                    public void responseErro(okhttp3.Call call, Exception e) {
                        ToastUtil.showToast(mContext, "从服务器获取数据失败");
                    }
                });
        // As in loadBossRank, this hides the spinner without waiting for the response.
        refreshLayout.setRefreshing(false);
    }

    /**
     * Fills the footer from the last list entry, the current user, with the same rank-plus-one
     * display as the header; the boss footer uses the id-minus-one avatar key and a name, short
     * name and job line.
     */
    private void bindMyRank() {
        if (userType == 1) {//傻屌哥设置我的排名
            if (geekRankList != null) {
                VitalityBean.DataEntity.ListEntity myEntity = geekRankList.get(geekRankList.size() - 1);
                myRankText.setText((myEntity.getRanking() + 1) + "");
                myNameText.setText(myEntity.getName());
                myScoreText.setText(" | 活跃度" + myEntity.getTotal());
                ImageLoaderHelper.getInstance().displayImage(myEntity.getUserId() + "", myAvatarView, true);
            }
        } else {
            if (bossRankList != null) {//boss设置我的排名
                VitalityBossBean.DataEntity.ListEntity myEntity = bossRankList.get(bossRankList.size() - 1);
                myRankText.setText((myEntity.getRanking() + 1) + "");
                myScoreText.setText(" | 活跃度" + myEntity.getTotal());
                ImageLoaderHelper.getInstance().displayImage((myEntity.getUserId() - 1) + "", myAvatarView, true);
                myDescText.setText(myEntity.getName() + " | " + myEntity.getShortName() + " | " + myEntity.getJobName());
            }
        }
    }

    /**
     * Caches a row's views in the row's tag so recycled rows skip findViewById; nameText is filled
     * only for geek rows and descText only for boss rows.
     */
    public class MissionViewHolder {
        CircleImageView avatar;
        TextView rankText;
        TextView nameText;
        TextView scoreText;
        TextView descText;
        LinearLayout layout;
    }

    /**
     * Shows every leaderboard entry except the last one, which belongs to the current user and
     * appears in the footer.
     */
    private class MissionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            int num = 0;
            if (userType == 1) {
                if (geekRankList != null) {
                    num = geekRankList.size() - 1;
                }
            } else {
                if (bossRankList != null) {
                    num = bossRankList.size() - 1;
                }
            }
            return num;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MissionViewHolder holder = null;
            if (convertView == null) {
                holder = new MissionViewHolder();
                if (userType == 1) {
                    convertView = View.inflate(mContext, R.layout.a_item_view_mission, null);
                    holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_item_geek_avatar);
                    holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_geek_name);
                    holder.rankText = (TextView) convertView.findViewById(R.id.tv_item_geek_rank);
                    holder.scoreText = (TextView) convertView.findViewById(R.id.tv__item_my_score);
                    holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_my_rank);
                } else {
                    convertView = View.inflate(mContext, R.layout.a_item_view_mission_boss, null);
                    holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_my_avatar);
                    holder.rankText = (TextView) convertView.findViewById(R.id.tv_my_rank);
                    holder.scoreText = (TextView) convertView.findViewById(R.id.tv_my_score);
                    holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_my_rank);
                    holder.descText = (TextView) convertView.findViewById(R.id.tv_my_desc);
                }
                convertView.setTag(holder);
            } else {
                holder = (MissionViewHolder) convertView.getTag();
            }
            if (userType == 1) {
                // The first row gets the top background and the row at size-2, the last shown row,
                // gets the bottom one: with five entries, rows 0 to 3 show and row 3 is the
                // bottom. When only one row shows, it gets the top background because that check
                // comes first.
                if (position == 0) {
                    holder.layout.setBackgroundResource(R.drawable.bg_mission_white_top);
                } else if (position == geekRankList.size() - 2) {
                    holder.layout.setBackgroundResource(R.drawable.bg_mission_white_bottom);
                } else {
                    holder.layout.setBackgroundResource(R.drawable.bg_mission_white_normal);
                }
                VitalityBean.DataEntity.ListEntity entity = geekRankList.get(position);
                holder.nameText.setText(entity.getName());
                holder.rankText.setText((entity.getRanking() + 1) + "");
                holder.scoreText.setText(" | 活跃度" + entity.getTotal());
                // Geek avatars use the entry's user id; boss rows below use the id minus one, as
                // the header and footer do.
                ImageLoaderHelper.getInstance().displayImage(entity.getUserId() + "", holder.avatar, true);
            } else {
                if (position == 0) {
                    holder.layout.setBackgroundResource(R.drawable.bg_mission_white_top);
                } else if (position == bossRankList.size() - 2) {
                    holder.layout.setBackgroundResource(R.drawable.bg_mission_white_bottom);
                } else {
                    holder.layout.setBackgroundResource(R.drawable.bg_mission_white_normal);
                }
                VitalityBossBean.DataEntity.ListEntity entity = bossRankList.get(position);
                holder.rankText.setText((entity.getRanking() + 1) + "");
                holder.scoreText.setText(" | 活跃度" + entity.getTotal());
                ImageLoaderHelper.getInstance().displayImage((entity.getUserId() - 1) + "", holder.avatar, true);
                holder.descText.setText(entity.getName() + " | " + entity.getShortName() + " | " + entity.getJobName());
            }
            return convertView;
        }
    }

    /**
     * Both title buttons are routed here, but only the back button does anything: it finishes the
     * activity.
     */
    @Click({R.id.title_iv_back, R.id.title_iv_btn_1})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }
}
