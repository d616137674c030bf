/*
 * Shows a job seeker's resume to a recruiter and lets the recruiter comment on it, mark interest,
 * share it or start a chat. initData inflates the layout, binds CoreService and starts the resume
 * and comment requests in parallel. The resume callback only stores the data and posts message 101
 * or 103 to the handler, which either binds the data after a short minimum delay or switches to a
 * tap-to-retry image. Interest and comment requests update the shared Count, a per-user
 * SharedPreferences flag and the comment list on success. Starting a chat needs both a bound
 * CoreService and a loaded resume: it exchanges contacts, stores a Friend, sends a job card and a
 * greeting on first contact, then opens ChatActivity and finishes; resumeData, progressDialog and
 * coreService are the state these paths share.
 */
package com.ixtezo.job.push.boss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.broadcast.BadgeBroadcaster;
import com.ixtezo.job.push.event.RefreshCountEvent;
import com.ixtezo.job.push.data.AreaDao;
import com.ixtezo.job.push.data.ChatMessageStore;
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.data.FriendDao;
import com.ixtezo.job.push.io.bean.ExchangeContactBean;
import com.ixtezo.job.push.io.bean.MessageJobBean;
import com.ixtezo.job.push.io.bean.PublishedJobListBean;
import com.ixtezo.job.push.io.bean.Result;
import com.ixtezo.job.push.io.bean.ResumeBean;
import com.ixtezo.job.push.io.bean.ResumeCommnetBean;
import com.ixtezo.job.push.io.bean.message.ChatMessage;
import com.ixtezo.job.push.io.bean.message.NewFriendMessage;
import com.ixtezo.job.push.io.bean.skbean.Area;
import com.ixtezo.job.push.io.bean.skbean.Count;
import com.ixtezo.job.push.io.bean.skbean.Friend;
import com.ixtezo.job.push.io.bean.skbean.User;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.io.okhttp.callback.ResultCallBack;
import com.ixtezo.job.push.io.okhttp.callback.ResumeCallBack;
import com.ixtezo.job.push.model.SingleImagePreviewActivity;
import com.ixtezo.job.push.model.ScrollListener;
import com.ixtezo.job.push.model.cache.ImageLoaderHelper;
import com.ixtezo.job.push.model.message.ChatActivity;
import com.ixtezo.job.push.model.xmpp.CoreService;
import com.ixtezo.job.push.model.xmpp.XmppConnectionManager;
import com.ixtezo.job.push.model.xmpp.XmppListener;
import com.ixtezo.job.push.ui.JobMainActivity;
import com.ixtezo.job.push.ui.holder.GeekResumeHolder;
import com.ixtezo.job.push.ui.adapter.ResumeCommentAdapter;
import com.ixtezo.job.push.ui.adapter.ResumeImageAdapter;
import com.ixtezo.job.push.ui.adapter.ResumeVideoAdapter;
import com.ixtezo.job.push.utils.DateUtil;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.SpUtils;
import com.ixtezo.job.push.view.SmoothStateScrollView;
import com.ixtezo.job.push.view.dialog.CommentDialog;
import com.ixtezo.job.push.view.dialog.ShareDialog;
import com.ixtezo.job.push.view.actionbutton.FloatingActionButton;
import com.ixtezo.job.push.view.loading.LoadingDialog;
import com.ixtezo.job.push.view.video.JCVideoPlayer;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**牛人详情*/
@EActivity
public class GeekResumeDetailActivity extends BaseActivity implements XmppListener {

    /**
     * What-codes for handler messages that swap the interest icon after a successful add or
     * cancel; 101 (resume loaded) and 103 (resume failed) are used inline as plain numbers.
     */
    private static final int MSG_INTEREST_ADDED = 105;
    private static final int MSG_INTEREST_REMOVED = 106;
    /**
     * Static, so every instance of this activity shares it; nothing in this class changes it, so
     * both comment loaders always request page 0 with a page size of 20.
     */
    private static int currentPage=0;


    @ViewById(R.id.title_tv_text)
    TextView titleText;

    @ViewById(R.id.title_tv_btn_3)
    TextView titleButton;


    /**
     * Disabled in onButtonClick before each toggle and re-enabled by enableInterestButton when the
     * request ends, so a second tap cannot start an overlapping interest request.
     */
    @ViewById(R.id.iv_interest)
    ImageView interestButton;

    /**
     * Profile owner's id from the "userId" extra, 0 when the extra is absent; it keys the resume,
     * comment and interest requests, the avatar image and the SharedPreferences interest flag.
     */
    int userId;
    /**
     * From the "expect_job_id" extra and sent as jobId in the contact exchange; getStringExtra
     * gives null when the extra is missing.
     */
    String expectJobId;
    /**
     * Both are set by loadResume's callback before message 101 is sent; sharing, commenting,
     * interest and chat all check resumeData and do nothing until it is loaded.
     */
    ResumeBean resumeBean;
    ResumeBean.DataEntity resumeData;
    GeekResumeHolder viewHolder;
    User user;
    /**
     * Set in onContactExchanged and read by sendHelloMessage, including inside its delayed
     * runnable.
     */
    String chatUserId;
    LoadingDialog loadingDialog;
    /**
     * Shared Count object taken from MyApplication for the current network type; the interest and
     * talk counters are changed in place on it.
     */
    Count count;
    /**
     * Together they measure how long the resume request took, which sets the binding delay in
     * message 101.
     */
    long startTime;
    long endTime;
    ListView attachmentList;
    ListView videoList;
    ListView commentList;
    FloatingActionButton fabButton;
    ResumeCommentAdapter commentAdapter;
    /**
     * Null until the resume is bound; toggleInterest treats null the same as false, so a tap
     * before binding sends an add request.
     */
    Boolean isInterested;
    /**
     * Set in onServiceConnected and cleared on disconnect; while it is null startChat gives up
     * without sending anything.
     */
    private CoreService coreService;
    /**
     * Result of bindService, checked in onDestroy so unbindService is only called when the bind
     * succeeded.
     */
    private boolean serviceBound;
    /**
     * Shared by toggleInterest and startChat, each of which replaces it with a new dialog;
     * dismissDialog, showContactError and onContactExchanged all act on whichever dialog is
     * current.
     */
    private SweetAlertDialog progressDialog;
    private ProgressDialog loadingProgress;
    /**
     * From the "is_intent_taskid" extra; when true, loadResume adds a taskId parameter.
     */
    private boolean isFromTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @AfterInject
    void recordStartTime()
    {
        // Baseline for the minimum-display delay computed in message 101; the retry click resets
        // it the same way.
        startTime=System.currentTimeMillis();
    };



    /**
     * Switches the screen to its failure state: it hides the loading view, chat bar and comment
     * button and shows the empty image that the user taps to retry. Called for message 103; any
     * exception from the holder views is printed and swallowed.
     */
    private void showLoading()
    {
        try {
            if (viewHolder!=null)
            {
                viewHolder.getLoadingView().setVisibility(View.GONE);
                viewHolder.getChatLayout().setVisibility(View.GONE);
                viewHolder.getFloatingButton().setVisibility(View.GONE);

                viewHolder.getEmptyImage().setVisibility(View.VISIBLE);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Reverse of showLoading: it reveals the loading view, chat bar and floating button and hides
     * the retry image. Called for message 101 before the data is bound.
     */
    private void hideLoading()
    {
        try {
            if (viewHolder!=null)
            {
                viewHolder.getLoadingView().setVisibility(View.VISIBLE);
                viewHolder.getChatLayout().setVisibility(View.VISIBLE);
                viewHolder.getFloatingButton().setVisibility(View.VISIBLE);
                viewHolder.getEmptyImage().setVisibility(View.GONE);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Built in a field initializer, so it is tied to the thread that constructs the activity, the
     * main thread; network callbacks send 101/103 and the interest codes here instead of touching
     * views themselves.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 101:
                    hideLoading();
                    endTime=System.currentTimeMillis();

                    // Elapsed whole seconds, truncated: a 1.6 s request gives offset 1 and time 1.
                    long offset = (endTime - startTime)/1000;
                    // keep the loading view up for a short minimum time before binding
                    long  time= offset>=2?0:(2-offset);

                    // The wait is time*700 ms: offset 0 waits 1400 ms, offset 1 waits 700 ms, and
                    // 2 s or more binds at once. It is posted on the application handler rather
                    // than this one.
                    MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bindResumeData();
                        }
                    },time*700);

                    break;

                case 103:
                    showLoading();
                    // On failure this also closes the loading dialog, which bindResumeData would
                    // otherwise close.
                    if (loadingDialog!=null) {
                        loadingDialog.hideLoading();
                    }
                    break;

                case MSG_INTEREST_ADDED:
                    // Reached from the interest callbacks through sendMessage, so the icon change
                    // runs on this handler's thread after isInterested has already been updated.
                    viewHolder.getInterestIcon().setImageResource(R.mipmap.ic_interested_geek_boss);
                    break;

                case MSG_INTEREST_REMOVED:
                    viewHolder.getInterestIcon().setImageResource(R.mipmap.ic_interest_default);
                    break;

            }
        }
    };


    @Override
    protected void initData() {
        // Read before the layout is built so the interest and chat paths can adjust its counters
        // later.
        count=MyApplication.getInstance().getCount(MyApplication.networkType);
        View view = View.inflate(context, R.layout.a_activity_geek_resume_detail, null);
        setContentView(view);
        // Every later viewHolder access depends on this holder, which is built from the same view
        // that was just set as content.
        viewHolder = new GeekResumeHolder(view);

        viewHolder.getTitleText().setVisibility(View.VISIBLE);

        viewHolder.getFloatingButton().setType(1);


        viewHolder.getOperationButton3Text().setVisibility(View.VISIBLE);
        // The third title button is a report entry whose click only shows a not-yet-available
        // toast.
        viewHolder.getOperationButton3Text().setText("举报");

        viewHolder.getOperationButton3Text().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(context,"此功能待开发");
            }
        });
        // The extras must be read before loadResume and loadComments run, because both requests
        // use userId and loadResume uses isFromTask.
        userId = getIntent().getIntExtra("userId",0);
        expectJobId = getIntent().getStringExtra("expect_job_id");
        isFromTask=getIntent().getBooleanExtra("is_intent_taskid",false);
         LogUtils.log("istask_id___"+isFromTask);
        // Registered here and removed in onDestroy. bindService returns at once; coreService stays
        // null until onServiceConnected fires.
        XmppConnectionManager.getInstance().addListener(this);
        serviceBound = bindService(CoreService.getServiceIntent(),
                serviceConnection, BIND_AUTO_CREATE);

       // The two requests run independently, so the comment section can appear before, after or
       // without the resume.
       loadResume();
       loadComments();


        viewHolder.getScrollParent().setScrollViewListener(new ScrollListener() {
            @Override
            public void onScrollChanged(SmoothStateScrollView scrollView, int x, int y, int oldX, int oldY) {

            }
        });
        // The floating button opens a CommentDialog; the text and score chosen there go to
        // sendComment.
        viewHolder.getFloatingButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentDialog commentDialog = new CommentDialog(context);
                commentDialog.show();
                commentDialog.setOnScoreSelectedListener(new CommentDialog.OnScoreSelectedListener() {
                    @Override
                    public void onScoreSelected(String text, int score) {
                        sendComment(text,score);
                    }
                });
            }
        });


        viewHolder.getEmptyImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry path: resetting startTime measures the minimum delay from this tap, the
                // existing loadingDialog is reused when present, and only the resume is requested
                // again, not the comments.
                startTime=System.currentTimeMillis();
                if (loadingDialog==null) {
                    loadingDialog = new LoadingDialog(context);
                }
                loadingDialog.showLoading();
                loadResume();
            }
        });


        // Created after both requests have started. setCanCancel(false) keeps it up until message
        // 103 or bindResumeData closes it.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.showLoading();
        loadingDialog.setCanCancel(false);
    }

    /**
     * Does nothing until the resume has loaded, because resumeId comes from resumeData. On result
     * code 1 it refreshes the list through reloadComments and toasts success; any other code or a
     * network error only toasts failure.
     */
    private void sendComment(String text, int score) {
        if (resumeData!=null)
        {
            HttpRequestBuilder.post().url(MyApplication.getInstance().getConfigManager().resumeCommentAddUrl).
                    addParams("access_token", MyApplication.serverUrl).
                    addParams("toUserId", ""+userId).
                    addParams("resumeId", resumeData.getResumeId()).
                    addParams("text", text).
                    addParams("score", ""+score).
                    build()
                    .execute(new ResultCallBack() {
                        @Override
                        public void onResponse(Result tag) {
                            handleResult(tag);
                        }

                        @Override
                        public void onError(okhttp3.Call call, Exception e) {
                            ToastUtil.showToast(context,"评论失败");
                        }

                        public void handleResult(Result result)
                        {
                            if (result.getResultCode()==1)
                            {
                               reloadComments(2);
                                ToastUtil.showToast(context,"评论成功");
                            }else {
                                ToastUtil.showToast(context,"评论失败");
                            }
                        }
                    });
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every JCVideoPlayer, including those in the video attachment list, whenever the
        // activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Fills every resume section from resumeData and runs from the delayed runnable posted by
     * message 101. When viewHolder or resumeData is null nothing is bound, but the loading dialog
     * is still closed at the end.
     */
    private  void bindResumeData() {
        if (viewHolder!=null)
        {
            if (resumeData!=null)
            {
                viewHolder.getTitleText().setText(resumeData.getName()+"");
                viewHolder.getGeekNameText().setText(resumeData.getName()+"");
                viewHolder.getPositionStatusText().setText(ConstantManager.getInstance().getNameById(resumeData.getJobStatus()));
                // The location text is set only when the city id resolves in AreaDao; otherwise it
                // keeps whatever the layout shows.
                Area a = AreaDao.getInstance().findById(resumeData.getCityId());
                if (a!=null)
                    viewHolder.getLocationText().setText(a.getName());
                viewHolder.getWorkYearText().setText(ConstantManager.getInstance().getNameById(resumeData.getWorkTime()));
                viewHolder.getDegreeText().setText(ConstantManager.getInstance().getNameById(resumeData.getDegree()));
                viewHolder.getPositionNameText().setText(ConstantManager.getInstance().getNameById(resumeData.getFnId()));
                ImageLoaderHelper.getInstance().displayImage(userId+"",viewHolder.getAvatarImage(),true);
                // Salary 0 means a range built from min and max, for example min 10 and max 15
                // give "10k-15k"; 1 shows a fixed negotiable label; any other value is looked up
                // as a constant name.
                if (resumeData.getSalary()==0)
                {
                    viewHolder.getPositionSalaryText().setText(resumeData.getMin()+"k"+"-"+resumeData.getMax()+"k");
                }
                else if (resumeData.getSalary()==1)
                {
                    viewHolder.getPositionSalaryText().setText("面议");
                }else
                    viewHolder.getPositionSalaryText().setText(ConstantManager.getInstance().getNameById(resumeData.getSalary()));
                // isTalk 0 marks a first contact and picks the start-chat label;
                // onContactExchanged checks the same flag to decide whether to send the opening
                // messages.
                viewHolder.getStartChatText().setText(resumeData.getExtFields().getIsTalk()==0?"立即沟通":"继续沟通");
                // Sex 0 shows the female icon; any other value shows the male icon.
                viewHolder.getGenderIcon().setImageResource(resumeData.getSex()==0? R.mipmap.ic_gender_female:R.mipmap.ic_gender_male);
                viewHolder.getAdvantageText().setText(resumeData.getForte()+"");
                List<ResumeBean.DataEntity.WorkListEntity> workList = resumeData.getWorkList();
                List<ResumeBean.DataEntity.EduListEntity> eduList = resumeData.getEduList();
                // Both sections are cleared before rows are added, so binding again after a retry
                // does not duplicate them.
                viewHolder.getWorkSetLayout().removeAllViews();
                viewHolder.getEduSetLayout().removeAllViews();

                // Seeds the toggle state, the icon and the per-user SharedPreferences flag from
                // the server's isInterest field, so toggleInterest picks the right request on the
                // first tap.
                if (resumeData.getExtFields().getIsInterest()==1)
                {
                    isInterested=true;
                }else
                    isInterested=false;
                viewHolder.getInterestIcon().setImageResource(resumeData.getExtFields().getIsInterest()==0? R.mipmap.ic_interest_default:R.mipmap.ic_interested_geek_boss);

                SpUtils.putBoolean(context,userId+"",resumeData.getExtFields().getIsInterest()==0?false:true);

                // Each work entry inflates one row showing "department | company", "begin-end",
                // the position and industry names, the description and the company-scale name.
                for (int i = 0; i<workList.size(); i++)
                {

                    ResumeBean.DataEntity.WorkListEntity item = workList.get(i);
                    View v = View.inflate(context, R.layout.a_view_work_exp, null);
                    ((TextView)v.findViewById(R.id.tv_company_name)).setText(item.getDepartment()+" | "+item.getCompanyName());
                    ((TextView)v.findViewById(R.id.tv_time_range)).setText(item.getBegin()+"-"+item.getEnd());
                    ((TextView)v.findViewById(R.id.tv_position_name)).setText(ConstantManager.getInstance().getNameById(item.getFnId())+" | "+ConstantManager.getInstance().getNameById(item.getIndustryId()));
                    ((TextView)v.findViewById(R.id.tv_work_dec)).setText(item.getDesc());
                    ((TextView)v.findViewById(R.id.tv_company_scale)).setText(ConstantManager.getInstance().getNameById(item.getScaleId()));
                    viewHolder.getWorkSetLayout().addView(v);
                }

                // Each education entry inflates one row with the school, its time range, the major
                // name and the major description.
                for (int i = 0; i<eduList.size(); i++)
                {

                    ResumeBean.DataEntity.EduListEntity item = eduList.get(i);
                    View v = View.inflate(context, R.layout.a_view_edu_exp, null);
                    ((TextView)v.findViewById(R.id.tv_school)).setText(item.getName());
                    ((TextView)v.findViewById(R.id.tv_time_range)).setText(item.getBegin()+"-"+item.getEnd());
                    ((TextView)v.findViewById(R.id.tv_major)).setText(ConstantManager.getInstance().getNameById(item.getMajor()));
                    ((TextView)v.findViewById(R.id.tv_edu_description)).setText(item.getMajorDesc());
                    viewHolder.getEduSetLayout().addView(v);
                }

                List<ResumeBean.DataEntity.ImagesEntity> images = resumeData.getImages();
                // The image section is made visible and expanded only when the resume has at least
                // one image.
                if (images!=null&&images.size()!=0)
                {

                    viewHolder.getPictureExpandLayout().setVisibility(View.VISIBLE);
                    FrameLayout contentLayout = viewHolder.getPictureExpandLayout().getContentLayout();
                    TextView headerText = (TextView) viewHolder.getPictureExpandLayout().getHeaderLayout().findViewById(R.id.header_text);
                    headerText.setText(resumeData.getName()+"的图片附件");
                    attachmentList = (ListView) contentLayout.findViewById(R.id.lv_attachment);
                    attachmentList.setAdapter(new ResumeImageAdapter(context,images));
                    viewHolder.getPictureExpandLayout().expand();
                    // Tapping a row opens SingleImagePreviewActivity with that image's URL passed
                    // under "image_uri"; the row position indexes the same list the adapter was
                    // built from.
                    attachmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            String path = images.get(position).getUrl();
                            Intent i = new Intent(context, SingleImagePreviewActivity.class);
                            i.putExtra("image_uri", path);
                            startActivity(i);
                        }
                    });


                }

                List<ResumeBean.DataEntity.VideosEntity> videos = resumeData.getVideos();
                // The video section follows the same rule as the images; its players are released
                // in onPause.
                if (videos!=null&&videos.size()!=0)
                {
                    viewHolder.getVideoExpandLayout().setVisibility(View.VISIBLE);
                    FrameLayout contentLayout = viewHolder.getVideoExpandLayout().getContentLayout();
                    TextView headerText = (TextView) viewHolder.getVideoExpandLayout().getHeaderLayout().findViewById(R.id.header_text);
                    headerText.setText(resumeData.getName()+"的视频附件");
                    videoList = (ListView) contentLayout.findViewById(R.id.lv_attachment);
                    videoList.setAdapter(new ResumeVideoAdapter(context,videos));
                    viewHolder.getVideoExpandLayout().expand();
                }
            }
        }
        // Runs whether or not anything was bound, so the dialog opened in initData or by a retry
        // never stays up after a successful response.
        if (loadingDialog!=null) {
            loadingDialog.hideLoading();
        }
    }

    /**
     * The callback never touches views: it stores the data and posts 101 or 103 to the handler. A
     * result code other than 1 is treated as a failure, just like a network error, except that
     * only the network error shows a toast.
     */
    private void loadResume() {
        Map<String,String> params = new HashMap<>();
        params.put("access_token",MyApplication.serverUrl);
        params.put("userId",""+userId);
        if (isFromTask)
        {
       // Adds a fixed taskId only when the activity was opened with the is_intent_taskid flag.
       params.put("taskId","7");
        }
        HttpRequestBuilder.get().url(MyApplication.getInstance().getConfigManager().resumeDetailUrl).
                params(params).build().execute(new ResumeCallBack() {
            @Override
            public void onResponse(ResumeBean tag) {
                handleResume(tag);
            }

            @Override
            public void onError(okhttp3.Call call, Exception e) {
                ToastUtil.showToast(context,"获取简历失败");
                Message m = Message.obtain();m.what=103;
                handler.sendMessage(m);
            }

            public void handleResume(ResumeBean result)
            {
                Message m = Message.obtain();
                if (result.getResultCode()==1)
                {
                    m.what=101;
                    // Stored before the message is sent, so bindResumeData reads the fresh data
                    // when the delayed runnable fires.
                    resumeBean =result;
                    resumeData =result.getData();
                }else
                {
                    m.what=103;
                }
                handler.sendMessage(m);
            }
        });
    }


    /**
     * Makes the comment section visible with a new adapter and keeps that adapter in
     * commentAdapter so reloadComments can refresh it in place; it touches views directly.
     */
    private void showComments(List<ResumeCommnetBean.DataEntity> comments) {
        viewHolder.getCommentExpandLayout().setVisibility(View.VISIBLE);
        FrameLayout contentLayout = viewHolder.getCommentExpandLayout().getContentLayout();
        TextView headerText = (TextView) viewHolder.getCommentExpandLayout().getHeaderLayout().findViewById(R.id.header_text);
        headerText.setText("牛人的简历评论");
        commentList = (ListView) contentLayout.findViewById(R.id.lv_attachment);
        commentList.setAdapter(commentAdapter = new ResumeCommentAdapter(context, comments));
        viewHolder.getCommentExpandLayout().expand();
    }


    /**
     * Fetches page currentPage of 20 comments. The section appears only when at least one comment
     * comes back; server or network errors leave it hidden and show no message.
     */
    private void loadComments() {
        HttpRequestBuilder.get().url(MyApplication.getInstance().getConfigManager().resumeCommentListUrl).
                addParams("access_token",MyApplication.serverUrl).
                addParams("toUserId",""+userId).
                addParams("pageSize","20").
                addParams("pageIndex",""+currentPage).
                build().execute(new MyCallBack<ResumeCommnetBean>() {
            @Override
            public void responseException(ResumeCommnetBean tag) {
                handleCommentError(tag);
            }

            @Override
            public void responseSuccess(ResumeCommnetBean tag) {
                handleComments(tag);
            }

            public void handleComments(ResumeCommnetBean resume){
                List<ResumeCommnetBean.DataEntity> comments = resume.getData();
                if (comments!=null&&comments.size()!=0)
                {
                    showComments(comments);
                }
            }

            public void handleCommentError(ResumeCommnetBean result)
            {

            }


            @Override
            public void responseErro(okhttp3.Call call, Exception e) {

            }
        });
    }

    /**
     * Same request as loadComments, used after a comment is posted. With an existing adapter it
     * swaps in the new list and notifies on the UI thread; if no section exists yet, because the
     * list was empty before, it creates one. An empty reply leaves the current list untouched.
     */
    private void reloadComments(int index) {
        HttpRequestBuilder.get().url(MyApplication.getInstance().getConfigManager().resumeCommentListUrl).
                addParams("access_token",MyApplication.serverUrl).
                addParams("toUserId",""+userId).
                addParams("pageSize","20").
                addParams("pageIndex",""+currentPage).
                build().execute(new MyCallBack<ResumeCommnetBean>() {
            @Override
            public void responseException(ResumeCommnetBean tag) {
                handleCommentError(tag);
            }

            @Override
            public void responseSuccess(ResumeCommnetBean tag) {
                handleComments(tag);
            }

            public void handleComments(ResumeCommnetBean resume){
                List<ResumeCommnetBean.DataEntity> comments = resume.getData();
                if (comments!=null&&comments.size()!=0)
                {
                    if (commentAdapter!=null)
                    {
                        commentAdapter.setComments(comments);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                commentAdapter.notifyDataSetChanged();
                            }
                        });

                    }else
                    {
                        if (comments.size()!=0)
                            showComments(comments);
                    }

                }
            }

            public void handleCommentError(ResumeCommnetBean result)
            {

            }


            @Override
            public void responseErro(okhttp3.Call call, Exception e) {

            }
        });
    }

    /**
     * AndroidAnnotations routes clicks on these four view ids to this method.
     */
    @Click({R.id.title_iv_back, R.id.iv_share, R.id.tv_start_chat, R.id.iv_interest})
    void onButtonClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.iv_share:
                if (resumeData!=null) {
                    // The share title is built from the name, the work-years label and the target
                    // position name; the shared image link is the profile owner's avatar URL from
                    // buildImageUrl. Nothing is shared until the resume has loaded.
                    String title = "牛人" + resumeData.getName() + "" + ConstantManager.getInstance().getNameById(resumeData.getWorkTime()) + "工作经验," + "目标职位" + ConstantManager.getInstance().getNameById(resumeData.getFnId()) + ",求靠谱boss带走.";
                    String content = "如果一份简历写不尽你的才华,来聘吧在线直聘,我们直接与老板开聊";
                    String url= ImageLoaderHelper.buildImageUrl(""+resumeData.getUserId(), true);
                    new ShareDialog((Activity) context,3, content, url, title).show();
                }
                break;
            case R.id.tv_start_chat:
                startChat();
                break;
            case R.id.iv_interest:
                // Disabled before the request starts; every outcome of toggleInterest, including
                // an unloaded resume, re-enables it.
                interestButton.setEnabled(false);
                toggleInterest();
                break;
        }
    }

    /**
     * Sends an add request when isInterested is not true and a cancel request otherwise. On result
     * code 1 it flips isInterested, adjusts the shared interest counter, posts a
     * RefreshCountEvent, stores the new flag and swaps the icon through the handler; every outcome
     * then closes the progress dialog and re-enables the button.
     */
    private void toggleInterest() {
        if (resumeData==null)
            enableInterestButton();
        else
        {
            progressDialog=null;
            progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setTitleText("Loading");
            progressDialog.show();
            // Boolean.TRUE.equals treats null and false alike: both send the add request, and only
            // true sends the cancel request.
            if (!Boolean.TRUE.equals(isInterested)) {
                HttpRequestBuilder.post().url(MyApplication.getInstance().getConfigManager().interestAddUrl)
                        .addParams("access_token", MyApplication.serverUrl).addParams("userId", "" + userId).build().execute(new ResultCallBack() {
                    @Override
                    public void onResponse(Result tag) {
                        handleResult(tag);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e) {
                        ToastUtil.showToast(context, "连接服务器失败");
                        dismissDialog();
                        enableInterestButton();
                    }

                    public void handleResult(Result result) {
                        if (result.getResultCode() == 1) {
                            Message msg = Message.obtain();
                            msg.what = MSG_INTEREST_ADDED;
                            ToastUtil.showToast(context, "添加感兴趣成功");
                            isInterested = true;
                            // Changed in place on the shared Count, so an interest count of 3
                            // becomes 4 for everything else holding that object.
                            count.setInterest(count.getInterest() + 1);

                            EventBus.getDefault().post(new RefreshCountEvent("event_refresh_count"));
                            SpUtils.putBoolean(context, userId + "", true);
                            handler.sendMessage(msg);
                        } else {
                            ToastUtil.showToast(context, "添加感兴趣失败");
                        }
                        // Runs for both result codes, so a refused request still releases the
                        // dialog and the button.
                        dismissDialog();
                        enableInterestButton();
                    }
                });
            }else
            {
                HttpRequestBuilder.post().url(MyApplication.getInstance().getConfigManager().interestCancelUrl)
                        .addParams("access_token", MyApplication.serverUrl).addParams("userId", "" + userId).build().execute(new ResultCallBack() {
                    @Override
                    public void onResponse(Result tag) {
                        handleResult(tag);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e) {
                        ToastUtil.showToast(context, "连接服务器失败");
                        dismissDialog();
                        enableInterestButton();
                    }

                    public void handleResult(Result result) {
                        if (result.getResultCode() == 1) {
                            Message msg = Message.obtain();
                            msg.what = MSG_INTEREST_REMOVED;
                            isInterested = false;
                            // Mirror of the add path: the shared counter drops by one, for example
                            // from 4 to 3.
                            count.setInterest(count.getInterest() - 1);
                            ToastUtil.showToast(context, "取消感兴趣成功");
                            EventBus.getDefault().post(new RefreshCountEvent("event_refresh_count"));
                            SpUtils.putBoolean(context, userId + "", false);
                            handler.sendMessage(msg);
                        } else {
                            ToastUtil.showToast(context, "取消感兴趣失败");
                        }
                        dismissDialog();
                        enableInterestButton();
                    }
                });
            }
        }
    }

    /**
     * Cancels whichever dialog is current; it does nothing before toggleInterest or startChat has
     * created one.
     */
    private void dismissDialog() {
        if (progressDialog!=null)
            progressDialog.cancel();
    }

    /**
     * Uses runOnUiThread so it can be called from network callbacks as well as from the main
     * thread.
     */
    private void enableInterestButton()
    {
       runOnUiThread(new Runnable() {
           @Override
           public void run() {
               interestButton.setEnabled(true);
           }
       });
    }

    //-------------------------------------发消息 开始---------------------------------------------------------------------------------------------------------
    @Override
    protected void onDestroy() {
        // Undoes initData's registrations: the XMPP listener is removed, and the service is
        // unbound only if the bind had succeeded.
        super.onDestroy();
        XmppConnectionManager.getInstance().removeListener(this);
        if (serviceBound)
            unbindService(serviceConnection);
    }

    /**
     * This screen ignores incoming XMPP messages.
     */
    @Override
    public void onMessageReceived(String userId, NewFriendMessage message, int flag) {
    }


    /**
     * Returns false for every new-friend message and takes no action on it.
     */
    @Override
    public boolean handleNewFriendMessage(NewFriendMessage message) {
        return false;
    }

    /**
     * Static and independent of activity state: sender fields come from the given user and
     * recipient fields from the arguments. The packet id is a random UUID with its dashes removed,
     * 32 hex characters, and the message is marked read and sent by this user.
     */
    public static  NewFriendMessage buildFriendMessage(User user, int type, String title, String uerId, String nickName, int companyId){
        String packetId = UUID.randomUUID().toString().replace("-", "");
        NewFriendMessage message = new NewFriendMessage();
        message.setPacketId(packetId);
        message.setFromUserId(user.getUserId());
        message.setFromUserName(user.getNickName());
        message.setFromCompanyId(user.getCompanyId());
        message.setTimeSend(DateUtil.currentSeconds());
        message.setType(type);
        message.setContent(title);
        message.setOwnerId(user.getUserId());
        message.setUserId(uerId);
        message.setNickName(nickName);
        message.setCompanyId(companyId);
        message.setRead(true);
        message.setMySend(true);//消息我发的要设置为True
        return message;
    }



    /**
     * The progress dialog is shown first. If the service is not bound yet or the resume has not
     * loaded, the dialog is cancelled and the method returns silently; otherwise the contact
     * exchange runs, and the dialog is closed by onContactExchanged or turned into an error by
     * showContactError.
     */
    private void startChat() {

        progressDialog=null;
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText("Loading");
        progressDialog.show();
        if(coreService == null||resumeData==null){
            progressDialog.cancel();
            return;
        }
        requestContactExchange();
    }




    /**
     * Creates a Friend from the current user's id, the chat user id, the resume name and the
     * exchange result. If that fails, the dialog is closed and a toast is shown, and the screen
     * stays open; otherwise the job name is attached, first contacts get the opening messages and
     * a talk-count increment, badges are refreshed and ChatActivity opens.
     */
    private void onContactExchanged(ExchangeContactBean exchangeContactBean){
        // 存储好友信息

        ExchangeContactBean.DataEntity data = exchangeContactBean.getData();
        chatUserId = resumeData.getUserId()+"";
        if (TextUtils.isEmpty(chatUserId))
            chatUserId = data.getToUserId()+"";

       Friend friend = FriendDao.getInstance().createFriend(MyApplication.getInstance().userProfile.getUserId(), chatUserId, resumeData.getName(), null, exchangeContactBean, 2);
        if (friend == null) {
            if (progressDialog!=null)
            progressDialog.cancel();
            ToastUtil.showToast(context,"获取朋友信息失败");

        } else {
            if (resumeData != null)
                friend.setJobName(ConstantManager.getInstance().getNameById(resumeData.getFnId()));

            // 跳转到聊天界面
            if (resumeData.getExtFields().getIsTalk()==0) {
                count.setTalk(count.getTalk() + 1);
                sendJobCardMessage();
                sendHelloMessage();
            }

            BadgeBroadcaster.updateMessageBadge(this);
            BadgeBroadcaster.send(this);
             Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("friend", friend);
            if (progressDialog!=null)
                progressDialog.cancel();
            startActivity(intent);
            // Finishing here means back navigation from the chat skips this screen.
            finish();
        }

    }

    /**
     * Builds the greeting from the template the user chose in chat_hello_to_geek (index stored per
     * network type, default 3). Its placeholders are filled with the candidate's name and with the
     * company, job name and nickname taken from the published job stored under
     * pushAliases[selectedJobIndex]. If any replacement throws, the default greeting is kept. It
     * returns early when there are no aliases.
     */
    private void sendHelloMessage() {
        if (MyApplication.pushAliases==null||MyApplication.pushAliases.size()==0)
            return;
        String jsonString = SpUtils.getString(context, MyApplication.pushAliases.get(JobMainActivity.selectedJobIndex));
        Gson gson = new Gson();
        PublishedJobListBean.DataEntity entity = gson.fromJson(jsonString, PublishedJobListBean.DataEntity.class);
        // Continues only when a stored job JSON exists for the selected alias.
        if (jsonString!=null) {
            String currentUserId = MyApplication.getInstance().userProfile.getUserId();
            ChatMessage message = new ChatMessage();
            message.setType(1);
            message.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));//UUID
            message.setFromUserId(currentUserId);
            message.setFromUserName(MyApplication.getInstance().userProfile.getNickName());
            message.setTimeSend(DateUtil.currentSeconds()+1);
            String content ="请问在考虑新的工作机会吗";
            String[] hello_to_geek = getResources().getStringArray(R.array.chat_hello_to_geek);
            int i= SpUtils.getInt(context, "is_select_chat_hello_item" + MyApplication.networkType, 3);
            try {
                content = hello_to_geek[i].replace("张三(示例姓名)", resumeData.getName())
                        .replace("视酷信息技术(示例公司)", entity.getCo().getName())
                        .replace("产品经理(示例职位)", entity.getExtFields().getJobName())
                        .replace("Hero(示例BOSS姓名)", MyApplication.getInstance().userProfile.getNickName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            message.setContent(content);

            ChatMessageStore.getInstance().saveMessage(currentUserId,chatUserId,message);
            // The message is saved locally first and sent one second later; chatUserId and
            // coreService are read when the runnable runs, not when it is posted.
            MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    coreService.sendChatMessage(chatUserId, message);
                }
            }, 1000);
        }
    }

    /**
     * Copies the selected published job field by field into a MessageJobBean, including its nested
     * company, counters, extra fields and profile, then serializes it to JSON and sends it to the
     * resume owner as message type 11. It returns without sending when there are no aliases; if
     * the stored job does not parse, an empty bean is still serialized and sent.
     */
    private void sendJobCardMessage() {
        MessageJobBean bean = new MessageJobBean();
        if (MyApplication.pushAliases==null||MyApplication.pushAliases.size()==0)
            return;
        String jsonString = SpUtils.getString(context, MyApplication.pushAliases.get(JobMainActivity.selectedJobIndex));
        Gson gson = new Gson();
        PublishedJobListBean.DataEntity entity = gson.fromJson(jsonString, PublishedJobListBean.DataEntity.class);
        if (entity!=null)
        {
            bean.setActive(entity.getActive());
            bean.setAreaId(entity.getAreaId());
            bean.setCityId(entity.getCityId());
            MessageJobBean.CoEntity co = new MessageJobBean.CoEntity();
            PublishedJobListBean.DataEntity.CoEntity _co = entity.getCo();
            co.setId(_co.getId());
            co.setInd(_co.getInd());
            co.setName(_co.getName());
            co.setNat(_co.getNat());
            co.setSca(_co.getSca());
            bean.setCo(co);
            // This local count shadows the activity's Count field, so the job's counters are
            // copied here without touching the shared interest and talk counts.
            MessageJobBean.CountEntity count = new MessageJobBean.CountEntity();
            PublishedJobListBean.DataEntity.CountEntity _count = entity.getCount();
            count.setActive(_count.getActive());
            count.setApply(_count.getApply());
            count.setBrowse(_count.getBrowse());
            count.setInterest(_count.getInterest());
            count.setRead(_count.getRead());
            count.setShare(_count.getShare());
            bean.setCount(count);
            bean.setCountryId(entity.getCountryId());
            bean.setDegree(entity.getDegree());
            bean.setDesc(entity.getDesc());
            bean.setExpiredTime(entity.getExpiredTime());
            MessageJobBean.ExtFieldsEntity extFields = new MessageJobBean.ExtFieldsEntity();
            PublishedJobListBean.DataEntity.ExtFieldsEntity _extFields = entity.getExtFields();
            extFields.setJobName(_extFields.getJobName());
            extFields.setName(_extFields.getName());
            extFields.setScale(_extFields.getScale());
            extFields.setShortName(_extFields.getShortName());
            bean.setExtFields(extFields);
            bean.setFnId(entity.getFnId());
            bean.setJobId(entity.getJobId());
            bean.setJobName(entity.getJobName());
            bean.setMax(entity.getMax());
            bean.setMin(entity.getMin());
            MessageJobBean.ProfileEntity profile = new MessageJobBean.ProfileEntity();
            PublishedJobListBean.DataEntity.ProfileEntity _profile = entity.getProfile();
            profile.setIsOffline(_profile.getIsOffline());
            profile.setIsVideo(_profile.getIsVideo());
            bean.setProfile(profile);
            bean.setProvinceId(entity.getProvinceId());
            bean.setPublishTime(entity.getPublishTime());
            bean.setRefreshTime(entity.getRefreshTime());
            bean.setSalary(entity.getSalary());
            bean.setStatus(entity.getStatus());
            bean.setUserId(entity.getUserId());
            bean.setVacancy(entity.getVacancy());
            bean.setWorkTime(entity.getWorkTime());
        }

        Gson gson1 = new Gson();
        String result = gson1.toJson(bean);

        sendChatMessage(resumeData.getUserId()+"",result,11);
    }


    /**
     * The packet id is a fixed resource prefix plus the sender and receiver ids, so it is the same
     * on every call for the same pair. The message goes to coreService first, then is saved
     * locally and the friend's record, job name and last message are updated; coreService must be
     * non-null, which startChat checks before this path can run.
     */
    private void sendChatMessage(String userId, String content, int type) {
        String fromUserId = MyApplication.getInstance().userProfile.getUserId();
        ChatMessage message = new ChatMessage();
        message.setType(type);
        message.setPacketId(getResources().getString(R.string.UUID_BOSS) + fromUserId + userId);
        message.setFromUserId(fromUserId);
        message.setFromUserName(MyApplication.getInstance().userProfile.getNickName());//昵称
        message.setMessageState(1);
       message.setTimeSend(DateUtil.currentSeconds()+1);//发送时间
        message.setContent(content);
        message.setMySend(true);

        coreService.sendChatMessage(userId, message);


        ChatMessageStore.getInstance().saveMessage(fromUserId,userId,message);
        FriendDao.getInstance().updateFriend(fromUserId, userId);
        FriendDao.getInstance().updateJobName(fromUserId, userId,ConstantManager.getInstance().getNameById(resumeData.getFnId()));

        FriendDao.getInstance().updateLastMessage(fromUserId,userId,message);
        try {
            FriendDao.getInstance().updateJobName(fromUserId, userId,ConstantManager.getInstance().getNameById(resumeData.getFnId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks resumeData again because it is public. It posts the profile owner's id, the target
     * function id and expectJobId; a success response goes to onContactExchanged, and both a
     * server exception and a network error go to showContactError.
     */
    public void requestContactExchange() {
        if (resumeData == null) {
            ToastUtil.showToast(context, "参数配置错误");
            return;
        }

        HttpRequestBuilder.post().url(MyApplication.getInstance().getConfigManager().exchangeContactUrl)
                .addParams("access_token", MyApplication.serverUrl)
        .addParams("userId", "" + resumeData.getUserId()).
                addParams("fnId", resumeData.getFnId()+"")
                        .addParams("jobId",expectJobId).
                build().execute(new MyCallBack<ExchangeContactBean>() {
            @Override
            public void responseException(ExchangeContactBean tag) {
                handleExchangeError(tag);
            }

            @Override
            public void responseSuccess(ExchangeContactBean tag) {
                handleExchangeContact(tag);
            }

            public void handleExchangeContact(ExchangeContactBean contactBean){
                onContactExchanged(contactBean);
            }

            public void handleExchangeError(ExchangeContactBean bean)
            {
                showContactError();
            }

            @Override
            public void responseErro(okhttp3.Call call, Exception e) {
                showContactError();
            }
        });
    }

    /**
     * Turns the current progress dialog into an error dialog with a title and message and leaves
     * it open for the user to close. It needs progressDialog to be the one created by startChat.
     */
    private void showContactError(){
        progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        progressDialog.setContentText("连接服务器失败");
        progressDialog.setTitleText("错误");
    }

    /**
     * Keeps coreService in step with the bind state: it is set when the service connects and
     * cleared when it disconnects.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            coreService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            coreService = ((CoreService.CoreBinder) service).getService();

        }
    };

    //-------------------------------------发消息 结束---------------------------------------------------------------------------------------------------------


}
