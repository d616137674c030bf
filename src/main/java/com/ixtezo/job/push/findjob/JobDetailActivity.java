/*
 * Shows the details of one job posting fetched by id, and lets the user toggle interest in it,
 * share it, open the poster's other postings or start a chat with the poster. onResume calls
 * loadJobDetail; its HTTP callback stores the bean in jobDetail and posts a message to handler,
 * which reveals the content and, after a short delay, has bindJobDetail fill the views. Starting a
 * chat needs both the bound CoreService and a loaded jobDetail: requestContactExchange leads to
 * openChat, which on a first contact sends job, resume and greeting messages before opening
 * ChatActivity and finishing. The app-wide count object is changed here and written back in
 * onDestroy, and sweetDialog is shared by the interest and chat flows.
 */
package com.ixtezo.job.push.findjob;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.ixtezo.job.push.ApiUrls;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.broadcast.BadgeBroadcaster;
import com.ixtezo.job.push.data.AreaDao;
import com.ixtezo.job.push.data.ChatMessageStore;
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.data.CountDao;
import com.ixtezo.job.push.data.FriendDao;
import com.ixtezo.job.push.event.RefreshCountEvent;
import com.ixtezo.job.push.io.bean.ExchangeContactBean;
import com.ixtezo.job.push.io.bean.JobDetailBean;
import com.ixtezo.job.push.io.bean.MessageJobBean;
import com.ixtezo.job.push.io.bean.MessageResumeBean;
import com.ixtezo.job.push.io.bean.Result;
import com.ixtezo.job.push.io.bean.message.ChatMessage;
import com.ixtezo.job.push.io.bean.message.NewFriendMessage;
import com.ixtezo.job.push.io.bean.skbean.Count;
import com.ixtezo.job.push.io.bean.skbean.Friend;
import com.ixtezo.job.push.io.bean.skbean.MyResume;
import com.ixtezo.job.push.io.bean.skbean.TableConstant;
import com.ixtezo.job.push.io.bean.skbean.User;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.io.okhttp.callback.ResultCallBack;
import com.ixtezo.job.push.model.cache.ImageLoaderHelper;
import com.ixtezo.job.push.model.message.ChatActivity;
import com.ixtezo.job.push.model.xmpp.CoreService;
import com.ixtezo.job.push.model.xmpp.XmppConnectionManager;
import com.ixtezo.job.push.model.xmpp.XmppListener;
import com.ixtezo.job.push.ui.holder.JobDetailViewHolder;
import com.ixtezo.job.push.utils.DateUtil;
import com.ixtezo.job.push.utils.DialogUtil;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.SpUtils;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.view.FlowLayout.FlowLayout;
import com.ixtezo.job.push.view.FlowLayout.TagAdapter;
import com.ixtezo.job.push.view.dialog.ShareDialog;
import com.ixtezo.job.push.view.loading.LoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.UUID;

import okhttp3.Call;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class JobDetailActivity extends BaseActivity implements XmppListener {
    /**
     * The message codes sent to handler: load success and load failure come from loadJobDetail's
     * callback, and the interest codes come from toggleInterest's callbacks and switch the icon.
     */
    private static final int MSG_LOAD_FAILED = 100;
    private static final int MSG_LOAD_SUCCESS = 101;
    /**
     * Intent extra key for the poster's user id, passed as a string when the position count is
     * tapped and the poster's released jobs are opened.
     */
    public static final String BOSS_USER_ID = "boss_user_id";
    private static final int MSG_INTEREST_ADDED = 105;// 添加感兴趣了
    private static final int MSG_INTEREST_REMOVED = 106;// 取消添加感兴趣
    private ProgressDialog progressDialog;
    /**
     * Read from the "is_intent_taskid" extra; when true, loadJobDetail adds a taskId parameter to
     * every detail request.
     */
    private boolean isTaskIdIntent;// 是否根据taskId跳转到这里
    /**
     * Null until the binding connects and again after a disconnect; startChat checks it before
     * anything is sent through it.
     */
    private CoreService coreService;
    /**
     * Holds bindService's return value, so onDestroy only unbinds when binding was accepted.
     */
    private boolean serviceBound;
    /**
     * Shared by toggleInterest and startChat, each of which replaces it with a new dialog;
     * dismissDialog and showConnectError act on whichever one was created last.
     */
    private SweetAlertDialog sweetDialog;
    private ServiceConnection coreConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            coreService = null;
        }

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder arg1) {
            // The service runs in the same process, so the binder can be cast to CoreBinder to
            // reach the service object directly.
            coreService = ((CoreService.CoreBinder) arg1).getService();
        }
    };

    @ViewById(R.id.title_iv_back)
    ImageView titleBackIcon;
    @ViewById(R.id.title_tv_text)
    TextView titleText; // 标题文字
    @ViewById(R.id.title_tv_btn_3)
    TextView titleButton;// 右上角的举报
    @ViewById(R.id.tv_start_chat)
    TextView startChatButton; // 发起沟通
    @ViewById(R.id.iv_interest)
    ImageView interestIcon;//感兴趣图标
    @ViewById(R.id.tv_position_count)
    TextView positionCountView;// 在招职位的数量

    /**
     * Built from rootView in initViews; hideJobContent and showJobContent check it for null
     * because they can be reached before that.
     */
    JobDetailViewHolder jobDetailView;
    String jobId; // 通过jobId请求服务器获取到jobDetail
    /**
     * Null until the first successful load; a later failed load leaves the earlier bean in place,
     * so share and chat keep working with it.
     */
    JobDetailBean jobDetail;// 请求详情
    View rootView;
    User user;
    /**
     * A field rather than a local because sendHelloMessage's delayed runnable reads it after
     * openChat has set it.
     */
    String chatUserId;// 聊天对象的id
    ApiUrls serverConfig;
    /**
     * The application's counter object for the current networkType; toggleInterest and openChat
     * change it in memory and onDestroy persists it.
     */
    Count count;//聊一聊或者感兴趣了
    LoadingDialog loadingDialog;
    /**
     * requestStartTime is set in afterInject and on each retry tap, but not on onResume, so the
     * delay computed by handler is measured from the last of those.
     */
    long requestStartTime, requestEndTime;
    /**
     * A Boolean set only by bindJobDetail and the interest callbacks; toggleInterest reads it to
     * choose between the add and cancel requests.
     */
    Boolean interested;//是否当前感兴趣了

    @Override
    protected void initContentView() {

        // The inflated root is kept because JobDetailViewHolder is built from it in initViews.
        rootView = View.inflate(context, R.layout.a_activity_job_detail, null);
        setContentView(rootView);
    }

    @Override
    protected void initData() {
    }

    /**
     * Runs before the views exist, so the first load's elapsed time is measured from activity
     * creation.
     */
    @AfterInject
    void afterInject() {
        // 记录请求开始时间
        requestStartTime = System.currentTimeMillis();
    }

    @AfterViews
    void initViews() {
        // The loading dialog is shown at once and cannot be cancelled; only the handler's success
        // or failure branch hides it.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.showLoading();
        loadingDialog.setCanCancel(false);
        // Taken from the application for the current networkType; onDestroy writes its interest
        // and talk values back under the same key.
        count = MyApplication.getInstance().getCount(MyApplication.networkType);
        progressDialog = DialogUtil.createProgressDialog(this, null, getString(R.string.please_wait));
        serverConfig = MyApplication.getInstance().getConfigManager();
        // Removed again in onDestroy; without that the connection manager would keep referring to
        // a destroyed activity.
        XmppConnectionManager.getInstance().addListener(this);
        // BIND_AUTO_CREATE starts the service if needed, but coreService is only set when
        // onServiceConnected is called later, so a chat tap right after opening may find it null.
        serviceBound = bindService(CoreService.getServiceIntent(), coreConnection, Context.BIND_AUTO_CREATE);
        jobDetailView = new JobDetailViewHolder(rootView);
        titleButton.setVisibility(View.VISIBLE);
        titleButton.setText("举报");
        titleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showToast(context, "此功能待开放");
            }
        });
        // The id must be set here before onResume calls loadJobDetail; a missing extra leaves
        // jobId null and no request is sent.
        jobId = getIntent().getStringExtra("job_id");
        isTaskIdIntent = getIntent().getBooleanExtra("is_intent_taskid", false);
        // 如果请求失败可以重新请求
        jobDetailView.getEmptyImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStartTime = System.currentTimeMillis();
                // Recreated if missing so the retry can show a loading dialog before the request.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(context);

                }
                loadingDialog.showLoading();
                loadJobDetail(jobId);

            }
        });
        jobDetailView.getCompanyHomepageLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showToast(context, "此功能待开发");
            }
        });

    }

    // 隐藏中间的工作详情
    private void hideJobContent() {
        // Posted through runOnUiThread so it can be called from any thread; on the main thread the
        // runnable runs at once. Errors are printed and swallowed.
        try {
            if (jobDetailView != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 只显示请求错误
                        jobDetailView.getLoadingView().setVisibility(View.GONE);
                        jobDetailView.getChatLayout().setVisibility(View.GONE);
                        jobDetailView.getEmptyImage().setVisibility(View.VISIBLE);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示中间的工作详情
    private void showJobContent() {
        // The mirror of hideJobContent, with the same threading and error handling.
        try {
            if (jobDetailView != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 显示正常
                        jobDetailView.getLoadingView().setVisibility(View.VISIBLE);
                        jobDetailView.getChatLayout().setVisibility(View.VISIBLE);
                        jobDetailView.getEmptyImage().setVisibility(View.GONE);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Listener removal and unbinding come first; the counters are then saved, including any
        // talk increment made by openChat just before it finished the activity.
        XmppConnectionManager.getInstance().removeListener(this);
        if (serviceBound) {
            this.unbindService(coreConnection);
        }
        // Both counters are stored as strings keyed by the networkType string, e.g. an interest of
        // 5 is saved as "5".
        CountDao.getInstance().setInterestCount("" + MyApplication.networkType, "" + count.getInterest());
        CountDao.getInstance().setTalkCount("" + MyApplication.networkType, "" + count.getTalk());
        super.onDestroy();
    }

    /**
     * Created in a field initializer on the main thread, so it handles messages on the main looper
     * and HTTP callbacks can post UI updates to it from any thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_SUCCESS:
                    LogUtils.debug("SUCCESS");
                    // 显示中间工作详情
                    showJobContent();
                    requestEndTime = System.currentTimeMillis();
                    // Elapsed whole seconds become a delay of (2 - seconds) × 700 ms: 0 s gives
                    // 1400 ms, 1 s gives 700 ms and 2 s gives 0. From 3 s on, the else branch
                    // gives no delay.
                    long time = (requestEndTime - requestStartTime) / 1000;
                    long waitTime;
                    if (time <= 2) {
                        waitTime = 2 - time;
                    } else {
                        waitTime = 0;
                    }
                    // The runnable fills the views first and only then hides the dialog, so the
                    // user sees filled fields when the dialog goes away.
                    MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bindJobDetail();
                            if (loadingDialog != null) {
                                loadingDialog.hideLoading();
                            }
                        }
                    }, waitTime * 700);

                    break;
                case MSG_LOAD_FAILED:
                    LogUtils.debug("ERRO");
                    // Failure shows a toast, switches to the retry image and hides the loading
                    // dialog; jobDetail is left as it was.
                    ToastUtil.showToast(context, "获取职位详情失败");
                    // 隐藏中间工作详情
                    hideJobContent();
                    if (loadingDialog != null) {
                        loadingDialog.hideLoading();
                    }
                    break;
                // Only the icon changes here; the interest callback has already updated interested
                // and the counter before posting this message.
                case MSG_INTEREST_ADDED://添加感兴趣
                    interestIcon.setImageResource(R.mipmap.ic_interested_geek_boss);
                    break;
                case MSG_INTEREST_REMOVED://取消添加感兴趣
                    interestIcon.setImageResource(R.mipmap.ic_interest_default);
                    break;
            }
        }
    };


    // 绑定数据
    private void bindJobDetail() {
        // Does nothing until a load has succeeded. It reads everything from the bean and the
        // constant and area tables, and it is called again after every successful reload.
        if (jobDetail != null) {
            final JobDetailBean.DataEntity data = jobDetail.getData();
            jobDetailView.getPositionNameText().setText(data.getJobName());
            // Salary code 0 means a custom range built from min and max, e.g. min 8 and max 12
            // give "8k -12 k"; code 1 shows the negotiable label; any other code is looked up as a
            // constant name.
            if (data.getSalary() == 0) {
                // 自定义薪资
                jobDetailView.getPositionSalaryText().setText(data.getMin() + "k -" + data.getMax() + " k");
            } else if (data.getSalary() == 1) {
                jobDetailView.getPositionSalaryText().setText("面议");
            } else {
                jobDetailView.getPositionSalaryText().setText(ConstantManager.getInstance().getConstantName(data.getSalary()));
            }
            // The function constant's name becomes the title when found; otherwise the job name is
            // used.
            TableConstant constant = ConstantManager.getInstance().getConstant(data.getFnId());
            //是否当前是感兴趣的工作
            interested = (data.getExtFields().getIsInterest() == 1);
            interestIcon.setImageResource(data.getExtFields().getIsInterest() == 1 ? R.mipmap.ic_interested_geek_boss : R.mipmap.ic_interest_default);
            // An isTalk value of 0 selects the first-contact label, and openChat uses the same
            // field to decide whether to send the opening messages.
            jobDetailView.getStartChatText().setText(data.getExtFields().getIsTalk() == 0 ? "立即沟通" : "继续沟通");
            if (constant == null) {
                titleText.setText(data.getJobName());
            } else {
                titleText.setText(constant.getName());
            }
            // This local shadows the count field: it holds the posting's own browse, interest and
            // share numbers, not the app counter. A null count leaves those three texts unchanged.
            JobDetailBean.DataEntity.CountEntity count = data.getCount();
            if (count != null) {
                jobDetailView.getViewCountText().setText(count.getBrowse() + "");
                jobDetailView.getInterestCountText().setText(count.getInterest() + "");
                jobDetailView.getShareCountText().setText(count.getShare() + "");
            }

            jobDetailView.getPositionClassText().setText(ConstantManager.getInstance().getConstantName(data.getFnId()));
            // The city name is shown twice, here as the work place and again as the company
            // location.
            jobDetailView.getLocationText().setText(AreaDao.getInstance().findById(data.getCityId()).getName()); // 工作地
            jobDetailView.getWorkYearText().setText(ConstantManager.getInstance().getConstantName(data.getWorkTime()));
            // The degree name is kept in a local because it is also added to the end of the boss
            // description line.
            String name = ConstantManager.getInstance().getConstant(data.getDegree()).getName(); // 学历
            jobDetailView.getDegreeText().setText(name);// 学历

            jobDetailView.getBossNameText().setText(data.getExtFields().getName());
            // The description joins job name, short name and degree, the first two with " | " and
            // the last with "|", e.g. "HR | Acme|Bachelor".
            jobDetailView.getBossDescText().setText(data.getExtFields().getJobName() + " | " + data.getExtFields().getShortName() + "|" + name);
            jobDetailView.getPositionCountText().setText(data.getExtFields().getTotal() + "个职位");
            jobDetailView.getAdvantageText().setText(data.getExtFields().getForte());
            jobDetailView.getPositionDescText().setText(data.getDesc());
            jobDetailView.getCompanyScale().setText(ConstantManager.getInstance().getConstantName(data.getExtFields().getScale()));
            jobDetailView.getCompanyWebhost().setText(data.getExtFields().getWebsite());
            jobDetailView.getCompanyName().setText(data.getExtFields().getCompanyName());
            jobDetailView.getCompanyLocation().setText(AreaDao.getInstance().findById(data.getCityId()).getName()); // 工作地
            // The avatar key is the poster's user id minus one, as a string, e.g. 1025 gives
            // "1024"; the share dialog builds its image URL from the same key.
            ImageLoaderHelper.getInstance().displayImage(String.valueOf(data.getUserId() - 1), jobDetailView.getAvatarImage(), false);

            // 配置标签flowLayout
            jobDetailView.getJobTagLayout().setForbidClick(true);
            jobDetailView.getJobTagLayout().setAdapter(new TagAdapter<String>(data.getExtFields().getTags()) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    // Inflated against the keywords layout with attachToRoot false, which only
                    // supplies layout parameters; the FlowLayout adds the returned view itself.
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.a_textview_tag_green, jobDetailView.getKeywordsSkillsLayout(), false);
                    tv.setEnabled(false);
                    tv.setText(o);
                    return tv;
                }
            });
            jobDetailView.getJobTagLayout().setMaxSelectCount(0);
            jobDetailView.getPositionDetailLayout().invalidate();
        }
    }


    /**
     * Reloads on every resume, so the interest state and counters are refreshed when the user
     * comes back. Since requestStartTime is not reset here, a reload ten seconds after opening
     * gives a whole-second time of 10 and no delay.
     */
    protected void onResume() {
        super.onResume();
        loadJobDetail(jobId);
    }

    // 1.加载任务:首先加载jobDetail进行详情的扩展显示
    private void loadJobDetail(String jobId) {
        LogUtils.debug("job_id___" + jobId);
        // With a null id no request is sent and neither handler branch runs.
        if (jobId != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("access_token", MyApplication.serverUrl);
            params.put("jobId", jobId);
            // The taskId parameter is only added when the screen was opened with the task-id flag.
            if (isTaskIdIntent) {
                // 如果是通过taskId打开详情则带上taskId
                params.put("taskId", "3");
            }
            // MyCallBack reports a parsed success, a parsed non-success response and a transport
            // error separately; the two failing outcomes both lead to the same failure message.
            HttpRequestBuilder.newBuilder().url(MyApplication.getInstance().getConfigManager().jobDetailUrl).params(params)
                    .build().execute(new MyCallBack<JobDetailBean>() {
                @Override
                public void responseException(JobDetailBean obj) {
                    handleFailure(obj);
                }

                @Override
                public void responseSuccess(JobDetailBean response) {
                    handleSuccess(response);

                }

                public void handleSuccess(JobDetailBean bean) {
                    Message message = Message.obtain();
                    // The bean is stored before the message is sent, so bindJobDetail on the main
                    // thread reads the new data.
                    jobDetail = bean;
                    message.what = MSG_LOAD_SUCCESS;
                    JobDetailActivity.this.handler.sendMessage(message);
                }

                // The failed bean is ignored, so jobDetail keeps whatever an earlier success
                // stored.
                public void handleFailure(JobDetailBean bean) {
                    Message message = Message.obtain();
                    message.what = MSG_LOAD_FAILED;
                    JobDetailActivity.this.handler.sendMessage(message);

                }

                @Override
                public void responseErro(Call call, Exception e) {
                    LogUtils.debug("job详情错误:" + e.toString());
                    Message message = Message.obtain();
                    message.what = MSG_LOAD_FAILED;
                    JobDetailActivity.this.handler.sendMessage(message);
                }
            });
        }
    }

    // 点击事件
    @Click({2131755574, 2131755077, 2131755575, 2131755576, 2131755310})
    void onViewClick(View view) {
        // Each click is routed by the view's id; an id with no case does nothing.
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.title_iv_btn_1:
                ToastUtil.showToast(context, "此功能待开发");
                break;
            // Only works after a successful load; the poster's numeric id is passed as a string
            // under BOSS_USER_ID.
            case R.id.tv_position_count:
                //在招岗位的数量
                if(jobDetail != null){
                    String bossUserId = jobDetail.getData().getUserId()+"";
                    //跳转到boss发布的岗位界面
                    Intent intent = ReleasedJobActivity_.intent(context).get();
                    intent.putExtra(BOSS_USER_ID,bossUserId);
                    startActivity(intent);
                }

                break;

            // The share text combines the poster's name with the job function's constant name, and
            // the image URL is built from the same user-id-minus-one key as the avatar.
            case R.id.iv_share:
                if (jobDetail != null) {
                    JobDetailBean.DataEntity jobDetailData = jobDetail.getData();
                    String jobTypeString = ConstantManager.getInstance().getConstantName(jobDetailData.getFnId());
                    String text = "[求职通]" + jobDetailData.getName() + "正在直聘" + jobTypeString
                            + ".来求职通试试用聊天的方式找工作~";
                    String imageUrl = ImageLoaderHelper.getInstance().buildImageUrl(String.valueOf(jobDetailData.getUserId() - 1), true);
                    ShareDialog shareDialog = new ShareDialog((Activity) context, 3,
                            "如果一份简历写不尽你的才华,来求职通在线直聘,我们直接与老板开聊", imageUrl, text);
                    shareDialog.show();
                }
                break;
            case R.id.tv_start_chat:
                startChat();
                break;
            case R.id.iv_interest:
                //添加感兴趣或取消感兴趣
                interestIcon.setEnabled(false);//事件不可用
                toggleInterest();
                break;
        }
    }

    /**
     * 添加该岗位感兴趣 或取消感兴趣
     */
    private void toggleInterest() {
        // Only acts once jobDetail is loaded; it shows a dialog the user cannot dismiss, then
        // sends the add or cancel request depending on interested.
        if (jobDetail != null) {
            sweetDialog = null;
            // The dialog cannot be cancelled by touch or back, so it stays until a callback calls
            // dismissDialog.
            sweetDialog = new SweetAlertDialog(this,
                    5);
            sweetDialog.getProgressHelper()
                    .setBarColor(Color.parseColor("#A5DC86"));
            sweetDialog.setTitleText("Loading");
            sweetDialog.setCanceledOnTouchOutside(false);
            sweetDialog.setCancelable(false);
            sweetDialog.show();
            // Both branches send the same access_token, userId and jobId parameters and differ
            // only in the URL and in how the result is applied.
            if (!interested) {
                //请求添加感兴趣
                HttpRequestBuilder.newBuilder().url(MyApplication.getInstance().getConfigManager().addInterestUrl)
                        .addParam("access_token", MyApplication.serverUrl)
                        .addParam("userId", "" + jobDetail.getData().getUserId())
                        .addParam("jobId", jobId).build().execute(new ResultCallBack() {
                    @Override
                    public void onResponse(Result response) {
                        handleResult(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showToast(context, "连接服务器失败");
                        dismissDialog();
                        enableInterestButton();
                    }

                    public void handleResult(Result response) {//没异常
                        // Only a result code of 1 counts as success; the counter goes up by one,
                        // e.g. 4 to 5, interested becomes true and the icon switch is posted to
                        // handler.
                        if (response.getResultCode() == 1) {
                            Message message = Message.obtain();// 更改感兴趣数字显示
                            message.what = MSG_INTEREST_ADDED;
                            ToastUtil.showToast(context,"添加感兴趣成功");
                            count.setInterest(count.getInterest() + 1);
                            //改变interested的值
                            interested = true;
                            handler.sendMessage(message);

                        }else
                        {
                            // On failure interested and the counter keep their old values, so the
                            // next tap tries the same request again.
                            ToastUtil.showToast(context,"添加感兴趣失败");
                        }
                        // Reached on both outcomes, so the dialog is closed and the icon
                        // re-enabled whether the server agreed or not.
                        dismissDialog();
                        enableInterestButton();
                    }
                });
            } else {
                //请求取消感兴趣
                HttpRequestBuilder.newBuilder().url(MyApplication.getInstance().getConfigManager().cancelInterestUrl)
                        .addParam("access_token", MyApplication.serverUrl)
                        .addParam("userId", "" + jobDetail.getData().getUserId())
                        .addParam("jobId", jobId).build().execute(new ResultCallBack() {
                    @Override
                    public void onResponse(Result response) {
                        handleResult(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showToast(context, "连接服务器失败");
                        dismissDialog();
                        enableInterestButton();
                    }

                    public void handleResult(Result response) {//没异常
                        // Success decrements the counter, e.g. 5 to 4, clears interested and posts
                        // a RefreshCountEvent on the default EventBus; the add path posts no such
                        // event.
                        if (response.getResultCode() == 1) {//取消感兴趣
                            Message message = Message.obtain();// 消息
                            message.what = MSG_INTEREST_REMOVED;
                            count.setInterest(count.getInterest() - 1);
                            //改变interested的值
                            interested = false;
                            ToastUtil.showToast(context,"取消感兴趣成功");
                            EventBus.getDefault().post(new RefreshCountEvent("event_refresh_count"));


                            handler.sendMessage(message);
                        }else
                        {
                            // As in the add path, a refused cancel leaves the state unchanged.
                            ToastUtil.showToast(context,"取消感兴趣失败");
                        }

                        dismissDialog();
                        enableInterestButton();
                    }
                });
            }
        }
    }

    /**
     * Cancels whichever dialog sweetDialog currently refers to; the null check covers calls made
     * before any dialog was created.
     */
    private void dismissDialog() {
        if (sweetDialog != null) {
            sweetDialog.cancel();
        }
    }


    /**
     * Routed through runOnUiThread so the view is changed on the main thread whichever thread the
     * HTTP callback runs on.
     */
    private void enableInterestButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interestIcon.setEnabled(true);
            }
        });
    }


    /**
     * Builds an outgoing NewFriendMessage from the given user to friendId. The packet id is a
     * random UUID with its dashes removed, so 32 hexadecimal characters; the send time is in
     * seconds, the owner is the sending user, and the message is marked as read and as sent by
     * this side.
     */
    public static NewFriendMessage buildNewFriendMessage(User user, int type,
                                                         String content, String friendId, String firendName, int companyId) {
        String packetId = UUID.randomUUID().toString().replace("-", "");
        NewFriendMessage message = new NewFriendMessage();
        message.setPacketId(packetId);
        message.setFromUserId(user.getUserId());
        message.setFromUserName(user.getNickName());
        message.setFromCompanyId(user.getCompanyId());
        message.setTimeSend(DateUtil.currentSeconds());
        message.setType(type);
        message.setContent(content);
        message.setOwnerId(user.getUserId());
        message.setUserId(friendId);
        message.setNickName(firendName);
        message.setCompanyId(companyId);
        message.setRead(true);
        message.setMySend(true);
        return message;
    }

    /**
     * Both listener callbacks are empty: new friend messages are ignored here and shouldIntercept
     * answers false for every message.
     */
    @Override
    public void onNewMessage(String from, NewFriendMessage message, int type) {
    }

    @Override
    public boolean shouldIntercept(NewFriendMessage message) {
        return false;
    }

    /**
     * The dialog is shown before the checks; if the service is not yet bound or no detail has
     * loaded, it is cancelled at once and no request is sent.
     */
    private void startChat() {
        // 启动对话框
        sweetDialog = null;
        sweetDialog = new SweetAlertDialog(this,
                5);
        sweetDialog.getProgressHelper()
                .setBarColor(Color.parseColor("#A5DC86"));
        sweetDialog.setTitleText("Loading");
        sweetDialog.show();

        // 请求交换联系人
        if (coreService != null && jobDetail != null) {
            requestContactExchange();
        } else {
            sweetDialog.cancel();
        }

    }

    // 打开聊天界面
    private void openChat(ExchangeContactBean response) {
        // The boss id comes from the loaded job detail; the response's toUserId is used only when
        // that string is empty.
        response.getData();
        //老板的id
        chatUserId = jobDetail.getData().getUserId() + "";
        if (TextUtils.isEmpty(chatUserId) ) {
            chatUserId = response.getData().getToUserId() + "";
        }
        //配置聊天界面Friend的参数
        Friend mFriend = FriendDao.getInstance().createFriend(MyApplication.getInstance().userProfile.getUserId(), chatUserId, jobDetail.getData().getName(), jobDetail.getData().getCo().getName(), response, 2);//老板
        // A first contact sends three messages in order: the job card (type 11), the resume (type
        // 12) and the greeting (type 1, sent one second later). The talk counter goes up by one
        // and is persisted when onDestroy runs after finish.
        if (jobDetail.getData().getExtFields().getIsTalk() == 0) {
            // 如果是第一次聊天的话需要发送招聘信息的消息、简历的消息与打招呼的内容三条消息给老板
            sendJobMessage();
            sendResumeMessage();
            sendHelloMessage();
            //聊一聊加一
            count.setTalk(count.getTalk() + 1);
        }
        // The message badge is refreshed and broadcast so other screens see the new conversation
        // state.
        BadgeBroadcaster.updateMessageBadge(this);
        BadgeBroadcaster.send(this);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("friend", mFriend);

        if (sweetDialog != null) {
            sweetDialog.cancel();
        }
        startActivity(intent);
        // Finishing removes this screen from the back stack, so leaving the chat does not return
        // here; onDestroy then saves the counters.
        finish();

    }








    // 发送打招呼信息
    private void sendHelloMessage() {
        // The greeting is saved locally straight away but sent through coreService only after a
        // one-second delay on the application's handler, which places it after the job and resume
        // messages.
        final String myId = MyApplication.getInstance().userProfile.getUserId();
        final ChatMessage message = new ChatMessage();
        message.setType(1);
        message.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
        message.setFromUserId(myId);
        message.setFromUserName(MyApplication.getInstance().userProfile.getNickName());
        message.setTimeSend(DateUtil.currentSeconds() + 1);
        // 信息的内容:利用sp查找出打招呼的信息。
        String[] chatHelloToBossItems = getResources().getStringArray(R.array.chat_hello_to_boss);
        // The greeting index is stored per networkType and defaults to 3. If it is outside the
        // string array, e.g. index 3 with only three items, the exception is caught and the
        // content becomes an empty string.
        int selectItem = SpUtils.getInt(context, "is_select_chat_hello_item" + MyApplication.networkType, 3);
        String lastChatHelloItem = null;
        try {
            lastChatHelloItem = chatHelloToBossItems[selectItem];
            // The sample-position placeholder in the chosen greeting is replaced by the job name.
            lastChatHelloItem = lastChatHelloItem.replace("(示例职位)",
                    jobDetail.getData().getJobName());
        } catch (Exception e) {
            e.printStackTrace();
            lastChatHelloItem = "";
        }
        message.setContent(lastChatHelloItem);
        // 保存数据库内容
        ChatMessageStore.getInstance().saveMessage(myId, chatUserId, message);
        // 延时1S后进行发送
        MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                coreService.sendChatMessage(chatUserId, message);
            }
        }, 1000);


    }

    // 发送候选人的简历信息
    private void sendResumeMessage() {
        // Without a cached resume for the current networkType nothing is sent and the conversation
        // starts with the job card and the greeting only.
        MyResume mResume = MyApplication.getInstance().getResume(MyApplication.networkType);
        LogUtils.debug("初始化简历.....");
        if (mResume != null) {
            LogUtils.debug("初始化简历.....发送消息");
            MessageResumeBean resumeMessage = new MessageResumeBean();
            resumeMessage.setCityId(mResume.getResCityId());
            MessageResumeBean.CountEntity countEntity = new MessageResumeBean.CountEntity();
            countEntity.setBrowse(mResume.getBrowse());
            countEntity.setFans(mResume.getFans());
            countEntity.setShare(mResume.getShare());
            countEntity.setTotal(mResume.getTotal());
            resumeMessage.setCount(countEntity);
            resumeMessage.setDegree(mResume.getDegree());
            resumeMessage.setFnId(mResume.getResFnId());
            resumeMessage.setForte(mResume.getForte());
            resumeMessage.setJobStatus(mResume.getJobStatus());
            resumeMessage.setMax(mResume.getMax());
            resumeMessage.setMin(mResume.getMin());
            resumeMessage.setName(mResume.getName());
            resumeMessage.setResumeId(mResume.getResumeId());
            resumeMessage.setSalary(mResume.getResSalary());
            resumeMessage.setSex(mResume.getSex());
            resumeMessage.setStatus(mResume.getStatus());
            // The resume fields are copied one by one into the message bean, which Gson turns into
            // the JSON content of a type-12 message.
            resumeMessage.setUserId(MyApplication.networkType);
            resumeMessage.setWorkTime(mResume.getWorktime());

            // Type 12 is the one type sendMessage sends without saving it to the local store.
            Gson gson = new Gson();
            String json = gson.toJson(resumeMessage);
            sendMessage(jobDetail.getData().getUserId() + "", json,
                    12);
        }

    }

    // 发送职位信息给老板
    private void sendJobMessage() {
        // Copies the loaded posting, including company, counters, extra fields and profile, into a
        // MessageJobBean, serialises it with Gson and sends it to the poster as a type-11 message.
        MessageJobBean messageJobBean = new MessageJobBean();
        if (jobDetail != null) {
            JobDetailBean.DataEntity data = jobDetail.getData();
            if (data != null) {
                messageJobBean.setActive(data.getActive());
                messageJobBean.setAreaId(data.getAreaId());
                messageJobBean.setCityId(data.getCityId());
                MessageJobBean.CoEntity coEntity = new MessageJobBean.CoEntity();
                JobDetailBean.DataEntity.CoEntity coDetail = data.getCo();
                coEntity.setId(coDetail.getId());
                coEntity.setInd(coDetail.getInd());
                coEntity.setName(coDetail.getName());
                coEntity.setNat(coDetail.getNat());
                coEntity.setSca(coDetail.getSca());
                messageJobBean.setCo(coEntity);
                // setCount
                MessageJobBean.CountEntity countEntity = new MessageJobBean.CountEntity();
                JobDetailBean.DataEntity.CountEntity dataCount = data.getCount();
                countEntity.setActive(dataCount.getActive());
                countEntity.setApply(dataCount.getApply());
                countEntity.setBrowse(dataCount.getBrowse());
                countEntity.setInterest(dataCount.getInterest());
                countEntity.setRead(dataCount.getRead());
                countEntity.setShare(dataCount.getShare());
                messageJobBean.setCount(countEntity);
                messageJobBean.setCountryId(data.getCountryId());
                messageJobBean.setDegree(data.getDegree());
                messageJobBean.setDesc(data.getDesc());
                messageJobBean.setExpiredTime(data.getExpiredTime());
                // 详细的工作属性
                MessageJobBean.ExtFieldsEntity extFieldsEntity = new MessageJobBean.ExtFieldsEntity();
                JobDetailBean.DataEntity.ExtFieldsEntity dataExt = data
                        .getExtFields();
                extFieldsEntity.setJobName(dataExt.getJobName());
                extFieldsEntity.setName(dataExt.getName());
                extFieldsEntity.setScale(dataExt.getScale());
                extFieldsEntity.setShortName(dataExt.getShortName());
                extFieldsEntity.setTags(dataExt.getTags());
                messageJobBean.setExtFields(extFieldsEntity);
                messageJobBean.setFnId(data.getFnId());
                messageJobBean.setJobId(data.getJobId());
                messageJobBean.setJobName(data.getJobName());
                messageJobBean.setMax(data.getMax());
                messageJobBean.setMin(data.getMin());
                MessageJobBean.ProfileEntity profileEntity = new MessageJobBean.ProfileEntity();
                JobDetailBean.DataEntity.ProfileEntity dataProfile = data
                        .getProfile();
                profileEntity.setIsOffline(dataProfile.getIsOffline());
                profileEntity.setIsVideo(dataProfile.getIsVideo());
                messageJobBean.setProfile(profileEntity);

                messageJobBean.setProvinceId(data.getProvinceId());
                messageJobBean.setPublishTime(data.getPublishTime());
                messageJobBean.setRefreshTime(data.getPublishTime());
                messageJobBean.setSalary(data.getSalary());
                messageJobBean.setStatus(data.getStatus());
                messageJobBean.setUserId(data.getUserId());
                messageJobBean.setVacancy(data.getVacancy());
                messageJobBean.setWorkTime(data.getWorkTime());
            }
            Gson gson = new Gson();
            String json = gson.toJson(messageJobBean);
            // Type 11 makes sendMessage also record the company name on the friend entry.
            sendMessage(data.getUserId() + "", json, 11);
        }

    }

    // 发送消息给好友，简历消息(12)不保存到本地
    private void sendMessage(String friendId, String content, int type) {
        // Sends first through coreService, then, for any type but 12, saves the message, updates
        // the friend entry and sets it as the conversation's last message.
        LogUtils.debug("message:___friendId:" + friendId + "__content:" + content + "___type:" + type);
        String myId = MyApplication.getInstance().userProfile.getUserId();
        ChatMessage message = new ChatMessage();
        message.setType(type);
        // The packet id is fixed for a sender, receiver and type rather than random: the resource
        // prefix followed by myId, friendId and type, e.g. myId "7", friendId "9" and type 11 give
        // the prefix plus "7911".
        message.setPacketId(getResources().getString(R.string.UUID_GEEK) + myId + friendId + type);
        message.setFromUserId(myId);
        message.setFromUserName(MyApplication.getInstance().userProfile.getNickName());
        message.setMessageState(1);
        message.setTimeSend(DateUtil.currentSeconds() + 1);
        message.setContent(content);
        message.setMySend(true);
        coreService.sendChatMessage(friendId, message);
        if (type != 12) {
            ChatMessageStore.getInstance().saveMessage(myId, friendId, message);
            FriendDao.getInstance().updateFriend(myId, friendId);
            // The company name is only written for job-card messages; any exception while reading
            // it is printed and does not stop the last-message update.
            if (type == 11) {
                try {
                    FriendDao.getInstance().updateCompanyName(myId, friendId, jobDetail.getData().getCo().getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            FriendDao.getInstance().updateLastMessage(myId, friendId, message);
        }
    }

    // 网络请求错误的发送错误信息
    private void sendErrorMessage(String friendId) {
        // Builds a type-50 message whose content is the whole job detail as JSON, or a fallback
        // text when none is loaded, and stores it locally without sending it.
        String json = null;
        if (jobDetail != null) {
            Gson gson = new Gson();
            json = gson.toJson(jobDetail);

        }
        String content = json == null ? "数据错误" : json;
        // 消息
        final String myId = MyApplication.getInstance().userProfile.getUserId();
        final ChatMessage message = new ChatMessage();
        message.setType(50);
        message.setPacketId(getResources().getString(R.string.UUID_BOSS)
                + jobDetail.getData().getJobId());
        // The message is marked as not sent by this side and carries a fixed sender id, so it is
        // stored as an incoming message in the conversation with friendId.
        message.setFromUserId("4343");
        message.setMessageState(1);
        message.setTimeSend(DateUtil.currentSeconds() + 1);
        message.setContent(content);
        message.setMySend(false);
        // 保存
        ChatMessageStore.getInstance().saveMessage(myId, friendId, message);
        FriendDao.getInstance().updateLastMessage(myId, friendId, message);

    }

    /**
     * 请求交换联系方式
     */
    public void requestContactExchange() {

        // Sends the poster's userId, the function id and the jobId; a parsed success opens the
        // chat, while a non-success response or a transport error turns the loading dialog into an
        // error.
        JobDetailBean.DataEntity data = jobDetail.getData();
        // With no data entry no request is sent and the loading dialog from startChat stays open.
        if (data != null) {
            HttpRequestBuilder.newBuilder().url(MyApplication.getInstance().getConfigManager().exchangeContactUrl)
                    .addParam("access_token", MyApplication.serverUrl)
                    .addParam("userId", "" + data.getUserId()).addParam("fnId", "" + data.getFnId())
                    .addParam("jobId", data.getJobId()).build().execute(new MyCallBack<ExchangeContactBean>() {
                @Override
                public void responseException(ExchangeContactBean response) {
                    handleFailure(response);
                }

                @Override
                public void responseSuccess(ExchangeContactBean response) {
                    handleSuccess(response);
                }

                public void handleSuccess(ExchangeContactBean response) {
                    openChat(response);
                }

                public void handleFailure(ExchangeContactBean response) {
                    showConnectError();
                }

                @Override
                public void responseErro(Call call, Exception e) {
                    showConnectError();
                }
            });

        }

    }

    /**
     * Converts the loading dialog from startChat into an error dialog in place instead of
     * dismissing it, so the user closes it; sweetDialog must already exist when this is called.
     */
    private void showConnectError() {
        sweetDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        sweetDialog.setContentText("连接服务器失败");
        sweetDialog.setTitleText("错误");
    }


}
