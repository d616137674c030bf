/*
 * Bottom sheet with share targets for the SINA, WEIXIN and WEIXIN_CIRCLE platforms through the
 * Umeng ShareAction API, plus SMS through the system messaging app. Each tap builds the share
 * image fresh, from imagePath when given or from a bundled bitmap otherwise, then starts the share
 * for the tapped row. A successful Umeng share calls reportShare, which posts a task record to the
 * configured task URL and toasts the outcome; errors and cancels only toast. None of the share
 * paths calls dismiss; the cancel row does.
 */
package com.ixtezo.job.push.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.io.bean.Result;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;

public class ShareDialog extends Dialog implements View.OnClickListener{

    Activity activity;
    int shareType;
    String text;
    String title;
    /**
     * Rebuilt on every click, so an image from an earlier tap is never reused.
     */
    UMImage media=null;
    /**
     * imagePath may hold an image address or null; url is the fixed link attached to every share.
     */
    String imagePath,url;
    TextView weiboView,wechatView,momentView,cancelView,smsView;
    /**
     * Uses a fixed default title; the five-argument constructor takes a title from the caller
     * instead.
     */
    public ShareDialog(Activity activity, int shareType,String text, String imageUrl){
        super(activity, R.style.dialogstyle);
        this.activity=activity;
        this.shareType=shareType;
        this.text=text;
        this.imagePath =imageUrl;
        title="如果一份简历写不尽你的才华,请试试职达在线招聘";
        url="http://www.jobapp.example";
    }
    /**
     * No image, so shares use the bundled bitmap and the SMS body carries url.
     */
    public ShareDialog(Activity activity,int shareType,String text){
        this(activity,shareType,text,null);
    }
    public ShareDialog(Activity activity,int shareType,String text,String imagePath,String title){
        super(activity, R.style.dialogstyle);
        this.activity=activity;
        this.shareType=shareType;
        this.text=text;
        this.imagePath=imagePath;
        this.title=title;
        url="http://www.jobapp.example";
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_view_share);
        weiboView=(TextView)findViewById(R.id.tv_share_weibo);
        wechatView=(TextView)findViewById(R.id.tv_share_wechat);
        momentView=(TextView)findViewById(R.id.tv_share_moment);
        cancelView=(TextView)findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        smsView=(TextView)findViewById(R.id.tv_share_sms);
        weiboView.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        momentView.setOnClickListener(this);
        smsView.setOnClickListener(this);

        Window window=getWindow();
        window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity= Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(wl);
    }

    @Override
    public void onClick(View v) {

        // Only null selects the bundled bitmap; an empty string goes to UMImage as it is, while
        // shareBySms treats empty like null and falls back to url.
        if (imagePath==null){
            media=new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_welcome_human_3));

        }else {
            media=new UMImage(activity,imagePath);

        }
        switch (v.getId()){
            case R.id.tv_share_weibo:

                // This target gets text, image and link but no title.
                new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(shareListener)
                        .withText(text)
                        .withMedia(media)
                        .withTargetUrl(url)
                        .share();
                break;
            case R.id.tv_share_wechat:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .withTitle(title)
                        .withText(text)
                        .withTargetUrl(url)
                        .withMedia(media)
                        .share();
                break;
            case R.id.tv_share_moment:
                // Title and text are joined by a newline into the title, and text is also sent on
                // its own.
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .withTitle(title+"\n"+text)
                        .withText(text)
                        .withTargetUrl(url)
                        .withMedia(media)
                        .share();
                break;
            case R.id.tv_share_sms:
                // The SMS path bypasses shareListener, so it never reaches reportShare.
                shareBySms();
                break;
        }
    }
    private void shareBySms(){
        String body;
        // The image address takes the link's place when present: title "T", text "X" and no image
        // give "T\nX\n" followed by url.
        if (TextUtils.isEmpty(imagePath)){
            body=title+"\n"+text+"\n"+url;
        }else {
            body=title+"\n"+text+"\n"+imagePath;
        }
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(android.content.Intent.ACTION_VIEW, smsToUri);
        sendIntent.putExtra("sms_body", body);
        sendIntent.setType("vnd.android-dir/mms-sms");
        // Started for a result with request code 1002, which comes back to the activity's
        // onActivityResult rather than to this dialog.
        activity.startActivityForResult(sendIntent,1002);
    }

    /**
     * Only onResult reports the share to the server; onError and onCancel toast the platform name
     * and stop there.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            reportShare();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private void reportShare(){
        HashMap<String ,String> params=new HashMap<>();
        params.put("access_token", MyApplication.serverUrl);
        // taskId is 4 when getAppState() returns 1 and 8 for any other state, sent as a string.
        params.put("taskId",(MyApplication.getAppState()==1?4:8)+"");
        // Posted to taskUrl from the config manager; a server exception result and a transport
        // error both show the same failure toast, and success shows a success toast.
        HttpRequestBuilder.create(). url(MyApplication.getInstance().getConfigManager().taskUrl)
                .params(params).build().execute(new MyCallBack<Result>() {
            @Override
            public void responseException(Result data) {

                onShareFailure(data);
            }

            @Override
            public void responseSuccess(Result data) {
                handleSuccess(data);
            }

            @Override
            public void responseErro(okhttp3.Call call, Exception e) {
                Toast.makeText(activity," 分享任务提交失败", Toast.LENGTH_SHORT).show();
            }
            public void handleSuccess(Result result){
                Toast.makeText(activity," 分享成功啦", Toast.LENGTH_SHORT).show();
            }
            public void onShareFailure(Result result){
                Toast.makeText(activity," 分享任务提交失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
