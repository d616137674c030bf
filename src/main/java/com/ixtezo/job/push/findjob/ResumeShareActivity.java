/*
 * Shows a web page for a resume or a recruiter profile and offers a share dialog for it, choosing
 * both by the "type_share" intent extra. setDialogLayout reads the type once, and both the share
 * click handler and the URL choice below switch on it. Only types 1 and 3 do anything. The dialog
 * text is built at click time from MyApplication state.
 */
package com.ixtezo.job.push.findjob;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.io.bean.skbean.MyResume;
import com.ixtezo.job.push.model.cache.ImageLoaderHelper;
import com.ixtezo.job.push.view.dialog.ShareDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_activity_resume_share)
public class ResumeShareActivity extends BaseActivity {
    @Override
    protected void initData() {

    }

    @ViewById(R.id.title_iv_back)
    ImageView backButton;

    @ViewById(R.id.wv_share)
    WebView webView;
    /**
     * Stays null unless the type is 1 or 3.
     */
    String shareUrl;

    @ViewById(R.id.title_iv_btn_1)
    ImageView shareButton;
    /**
     * Set only inside the share click handler, just before it is passed to the dialog.
     */
    String shareContent = null;

    @AfterViews
    void setDialogLayout() {
        // A missing extra reads as 0, which matches no case, so the page URL stays null and the
        // share button does nothing.
        final int shareType = getIntent().getIntExtra("type_share", 0);
        shareButton.setImageResource(R.mipmap.ic_share_green);
        shareButton.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (shareType) {
                    case 1: {
                        // The id passes through a String: after Integer.parseInt it is the resume
                        // lookup key, and as text it is the image id given to buildImageUrl.
                        String id = MyApplication.networkType + "";
                        shareContent = "如果一份简历写不尽你的才华,来聘吧在线和boss们开聊吧";
                        MyResume resume = MyApplication.getInstance().getResume(Integer.parseInt(id));
                        // Worktime and resFnId are codes that ConstantManager turns into display
                        // names.
                        String resumeInfo = "牛人" + resume.getName() + "工作经验"
                                + ConstantManager.getInstance().getConstantName(resume.getWorktime()) + ",期望职位"
                                + ConstantManager.getInstance().getConstantName(resume.getResFnId()) + ",求靠谱boss带走";
                        String url = ImageLoaderHelper.buildImageUrl(id, true);
                        ShareDialog dialog = new ShareDialog((Activity) context, 3, shareContent, url, resumeInfo);
                        dialog.show();

                        break;
                    }
                    case 3:
                        // A null pushTags skips the dialog entirely. An empty list uses a title
                        // without a count; otherwise the title includes pushTags.size().
                        if (MyApplication.pushTags != null) {
                            if (MyApplication.pushTags.size() == 0) {
                                String title = "[聘吧]" + MyApplication.getInstance().userProfile.getNickName() + "正在招聘,来聘吧试试与boss零距离沟通的方式找工作吧";
                                shareContent = "如果一份简历写不尽你的才华,来聘吧在线和boss们开聊吧";
                                // The image id here is networkType minus one, unlike case 1, which
                                // uses networkType itself.
                                String url = ImageLoaderHelper.buildImageUrl((MyApplication.networkType - 1) + "", true);
                                ShareDialog dialog = new ShareDialog((Activity) context, 3, shareContent, url, title);
                                dialog.show();
                            } else {
                                String title = "[聘吧]" + MyApplication.getInstance().userProfile.getNickName() + "正在招聘"
                                        + MyApplication.pushTags.size() + "个职位来聘吧试试与boss零距离沟通的方式找工作吧";
                                shareContent = "如果一份简历写不尽你的才华,来聘吧在线和boss们开聊吧";
                                String url = ImageLoaderHelper.buildImageUrl((MyApplication.networkType - 1) + "", true);
                                ShareDialog dialog = new ShareDialog((Activity) context, 3, shareContent, url, title);
                                dialog.show();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        switch (shareType) {
            case 1:
                // Type 1 loads resume details with MyApplication.serverUrl as the access_token
                // parameter; type 3 loads the current user's profile by userId.
                shareUrl = MyApplication.getInstance().getConfigManager().resumeDetailUrl
                        + "?access_token=" + MyApplication.serverUrl;
                break;
            case 3:
                shareUrl = MyApplication.getInstance().getConfigManager().userResumeUrl + "?userId="
                        + MyApplication.getInstance().userProfile.getUserId();
                break;
            default:
                break;
        }
        // JavaScript is switched on before loading, since settings apply to the loads that follow.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(shareUrl);
    }
}
