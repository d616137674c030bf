/*
 * Form screen where a user fills in their own name, WeChat ID and job title plus company details
 * and tags, then uploads them in one POST to the boss info endpoint. Name and WeChat come from the
 * cached user profile in initViews, and the other fields come from a BossInfoBean received over
 * EventBus in fillData. Each row's dialog writes into a shared String field and its TextView, and
 * uploadInfo sends those fields, not the TextView text. The avatar is handled separately: the
 * picker activity returns a file, and uploadAvatar posts it at once. Leaving, by the back key or
 * the title back button, always goes through showExitDialog.
 */
package com.ixtezo.job.push.boss;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixtezo.job.push.ApiUrls;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.data.CacheManager;
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.event.RefreshCountEvent;
import com.ixtezo.job.push.findjob.SelectorAvatarDialogActivity;
import com.ixtezo.job.push.findjob.SelectorAvatarDialogActivity_;
import com.ixtezo.job.push.io.bean.BossInfoBean;
import com.ixtezo.job.push.io.bean.Result;
import com.ixtezo.job.push.io.bean.Tag;
import com.ixtezo.job.push.io.bean.skbean.TableConstant;
import com.ixtezo.job.push.io.bean.skbean.User;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.ResultCallBack;
import com.ixtezo.job.push.io.http.BaseResponse;
import com.ixtezo.job.push.model.cache.ImageLoaderHelper;
import com.ixtezo.job.push.ui.JobMainActivity_;
import com.ixtezo.job.push.ui.SelectVersionActivity_;
import com.ixtezo.job.push.utils.BitmapUtil;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.SpUtils;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.view.dialog.BottomFilterDialog;
import com.ixtezo.job.push.view.dialog.InputAreaDialog;
import com.ixtezo.job.push.view.dialog.InputDialog;
import com.ixtezo.job.push.view.dialog.TagDialog;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import cz.msebera.android.httpclient.Header;

/**
 * Boss填写信息Activity
 */
@EActivity(R.layout.a_activity_boss_edit_info)
public class BossEditInfo extends BaseActivity {

    private final static int AVATAR_REQUEST_CODE = 5;

    @ViewById(R.id.tv_save)
    TextView saveView;
    @ViewById(R.id.title_iv_back)
    ImageView titleBackView;
    @ViewById(R.id.rl_company_avatar)
    RelativeLayout companyAvatarLayout;//企业LOGO

    @ViewById(R.id.rl_avatar)
    RelativeLayout avatarLayout;//HR照片
    @ViewById(R.id.rl_set_wechat)
    RelativeLayout wechatLayout;//微信号
    @ViewById(R.id.rl_name)
    RelativeLayout nameLayout;//姓名
    @ViewById(R.id.iv_avatar)
    CircleImageView avatarView;
    @ViewById(R.id.tv_name)
    TextView nameView;
    @ViewById(R.id.tv_set_wechat)
    TextView wechatView;

    @ViewById(R.id.rl_company_position)
    RelativeLayout positionLayout;//我的职位
    @ViewById(R.id.tv_company_position)
    TextView positionView;
    @ViewById(R.id.rl_advantage_keywords)
    RelativeLayout advantageKeywordsLayout;
    @ViewById(R.id.rl_advantage_title)
    RelativeLayout advantageTitleLayout;//公司简介
    @ViewById(R.id.tv_advantage_title)
    TextView advantageTitleView;
    @ViewById(R.id.rl_company_name)
    RelativeLayout companyNameLayout;//公司简称
    @ViewById(R.id.tv_company_name)
    TextView companyNameView;
    @ViewById(R.id.rl_company_scale)
    RelativeLayout companyScaleLayout;//公司规模
    @ViewById(R.id.tv_company_scale)
    TextView companyScaleView;
    @ViewById(R.id.rl_company_fullname)
    RelativeLayout fullNameLayout;//公司全称
    @ViewById(R.id.tv_company_fullname)
    TextView fullNameView;
    @ViewById(R.id.rl_company_website)
    RelativeLayout websiteLayout;//公司网站
    @ViewById(R.id.tv_company_website)
    TextView websiteView;
    @ViewById(R.id.rl_company_address)
    RelativeLayout addressLayout;//公司地址
    @ViewById(R.id.tv_company_address)
    TextView addressView;
    @ViewById(R.id.iv_tags_hasinput)
    ImageView tagsHasInputView;

    /**
     * Tag model handed to TagDialog so it can show which tags are checked; fillData and updateTags
     * rebuild it from tagNames.
     */
    private List<Tag> tagList;

    private ApiUrls apiConfig;
    /**
     * Working copies of every uploaded value; the dialogs, fillData and initViews write them, and
     * uploadInfo reads only these, so a value shown in a TextView but not stored here is not sent.
     */
    String companyName, shortName, jobName, scale, forte, website, address, nickName, weiXin;
    /**
     * Options for the company-size dialog; the index the dialog reports is looked up here to get
     * both the displayed name and the id stored in scale.
     */
    private List<TableConstant> scaleList;

    /**
     * Tag names sent as tags[i]; it stays null until fillData or a tag selection sets it, and a
     * null list makes uploadInfo refuse to send.
     */
    List<String> tagNames;
    /**
     * Read from the IS_ENTER_NEXT extra, default 0; the value 1 makes both the exit dialog and a
     * successful upload just finish this screen, while any other value moves forward to another
     * activity.
     */
    private int enterNextFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy bounds the time onEventMainThread can
        // receive BossInfoBean events to this activity's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers BossInfoBean posts to this handler on the main thread, which fillData
     * needs because it writes views.
     */
    public void onEventMainThread(BossInfoBean bossInfoBean) {
        fillData(bossInfoBean);
    }

    /**
     * Copies the server data into the working fields and their TextViews, so that saving without
     * edits resends the same values; it needs the injected views, and it should run after
     * initViews, which resets tagList to the default list.
     */
    private void fillData(BossInfoBean bossInfoBean) {
        BossInfoBean.DataEntity data = bossInfoBean.getData();
        jobName = data.getJobName();
        forte = data.getForte();
        shortName = data.getShortName();
        // Converted to a String because every upload parameter is a String; the TextView instead
        // shows the name ConstantManager maps for that id.
        scale = data.getScale() + "";
        companyName = data.getCompanyName();
        website = data.getWebsite();
        address = data.getAddress();

        positionView.setText(jobName);
        advantageTitleView.setText(forte);
        companyNameView.setText(shortName);
        companyScaleView.setText(ConstantManager.getInstance().getNameById(data.getScale()));
        fullNameView.setText(companyName);
        websiteView.setText(website);
        addressView.setText(address);

        tagNames = data.getTags();
        // An empty tag list keeps the default tags from initViews and leaves the "has input" marker
        // hidden.
        if (tagNames.size() != 0) {
            tagList = Tag.initTag(tagNames);
            tagsHasInputView.setVisibility(View.VISIBLE);
        }
    }

    @AfterViews
    void initViews() {
        // Starts with the default tag set; fillData or updateTags replace it once real tag names
        // are known.
        tagList = Tag.initTag();
        enterNextFlag = getIntent().getIntExtra("IS_ENTER_NEXT", 0);
        nickName = MyApplication.getInstance().userProfile.getNickName();
        weiXin = MyApplication.getInstance().userProfile.getWeiXin();
        // 公司规模列表
        scaleList = ConstantManager.getInstance().getConstantList(44);
        apiConfig = MyApplication.getInstance().getConfigManager();
        // The avatar key is the user id minus one, as a string, the same key uploadAvatar clears;
        // Integer.parseInt throws NumberFormatException if the stored id is not numeric.
        ImageLoaderHelper.getInstance().displayImage(
                (Integer.parseInt(MyApplication.getInstance().userProfile.getUserId()) - 1) + "", avatarView, true);

        nameView.setText(nickName);
        wechatView.setText(weiXin);
    }

    @Override
    protected void initData() {

    }


    /**
     * Confirming discards all edits; the dialog's cancel button only closes it, leaving the form
     * as it was.
     */
    private void showExitDialog() {
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText("友情提示");
        sweetAlertDialog.setContentText("退出将不会保存简历哦?");
        sweetAlertDialog.setConfirmText("放弃");
        sweetAlertDialog.setCancelText("点错了");
        sweetAlertDialog.show();
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                // A flag of 1 just closes this screen; otherwise SelectVersionActivity is started
                // with the saved phone number and password from SpUtils before this screen closes.
                if (enterNextFlag == 1) {
                    BossEditInfo.this.finish();
                } else {
                    Intent intentMain = SelectVersionActivity_.intent(mContext).get();
                    intentMain.putExtra("last_phonenumber", SpUtils.getString(mContext, "last_phonenumber"));
                    intentMain.putExtra("last_password", SpUtils.getString(mContext, "last_password"));
                    startActivity(intentMain);
                    BossEditInfo.this.finish();
                    sweetAlertDialog.cancel();
                }
            }
        });
    }

    /**
     * Consumes the back key by returning true, so the activity closes only through a choice in the
     * exit dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Kept in a field so the HTTP callbacks in uploadInfo can dismiss the same dialog on every
     * outcome.
     */
    SweetAlertDialog progressDialog;

    private void uploadInfo() {
        // The progress dialog is shown before validation, so the incomplete-form branch must
        // dismiss it as well.
        progressDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText("正在上传中");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The non-short-circuit | evaluates every check, but the result is the same as with ||;
        // website is not checked and is optional, and an empty but non-null tagNames passes.
        boolean isNotComplete = TextUtils.isEmpty(nickName) |
                TextUtils.isEmpty(weiXin) |
                TextUtils.isEmpty(scale) |
                TextUtils.isEmpty(shortName) |
                TextUtils.isEmpty(jobName) |
                TextUtils.isEmpty(forte) |
                TextUtils.isEmpty(companyName) |
                TextUtils.isEmpty(address) |
                (tagNames == null);
        if (isNotComplete) {
            ToastUtil.showToast(mContext, "请填写完整资料,再点击上传");
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } else {
            // Builds the form body: required fields always, website only when non-empty, then one
            // entry per tag.
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("access_token", MyApplication.serverUrl);
            paramsMap.put("name", nickName);
            paramsMap.put("weixin", weiXin);
            paramsMap.put("scale", scale);
            paramsMap.put("shortName", shortName);
            paramsMap.put("jobName", jobName);
            paramsMap.put("forte", forte);
            paramsMap.put("companyName", companyName);
            if (!TextUtils.isEmpty(website)) {
                paramsMap.put("website", website);
            }
            paramsMap.put("address", address);

            // Indexed keys carry the list: for tags ["a","b"] the map gets tags[0]=a and
            // tags[1]=b, and an empty list adds no tag entries.
            for (int i = 0; i < tagNames.size(); i++) {
                paramsMap.put("tags[" + i + "]", tagNames.get(i));
            }

            HttpRequestBuilder.post().url(MyApplication.getInstance().getConfigManager().bossInfoUrl).params(paramsMap).build().execute(new ResultCallBack() {
                @Override
                public void onResponse(Result o) {
                    handleResult(o);
                }

                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showToast(mContext, "上传资料失败,请重新上传");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                // Only resultCode 1 counts as success; any other code just closes the progress
                // dialog with no message, leaving the form open for another try.
                public void handleResult(Result result) {
                    if (result.getResultCode() == 1) {
                        User user = MyApplication.getInstance().getCurrentUser(MyApplication.networkType);
                        LogUtils.log("loguser__" + user.toString());

                        // On success the in-memory User and CacheManager are updated for website,
                        // name and WeChat, so other screens see the new values without reloading;
                        // website is written only when it was filled in.
                        if (!TextUtils.isEmpty(website)) {
                            user.setWebsite(website);
                            CacheManager.getInstance().updateWebsite(MyApplication.networkType + "", website);
                        }
                        user.setNickName(nickName);
                        user.setWeiXin(weiXin);
                        CacheManager.getInstance().updateNickName(MyApplication.networkType + "", nickName);
                        CacheManager.getInstance().updateWeiXin(MyApplication.networkType + "", weiXin);
                        // When enterNextFlag is 1, the caller is told the boss info changed and
                        // this screen dismisses the progress dialog and closes. Otherwise the
                        // app moves on to the main screen.
                        if (enterNextFlag == 1) {
                            EventBus.getDefault().post(new RefreshCountEvent(true, RefreshCountEvent.TYPE_USER_INFO));
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            finish();
                            return;
                        } else {
                            ToastUtil.showToast(mContext, "上传资料成功");
                            JobMainActivity_.intent(mContext).start();
                            finish();
                        }

                    }
                    // Reached after a non-success result and after the forward-navigation branch;
                    // the enterNextFlag == 1 branch dismisses earlier and returns.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        }

    }

    /**
     * One handler for the title bar and all form rows, dispatched on the clicked view's id.
     */
    @Click({R.id.title_iv_back,R.id.tv_save, R.id.rl_avatar, R.id.rl_company_avatar, R.id.rl_name,
            R.id.rl_set_wechat, R.id.rl_company_position, R.id.rl_advantage_keywords,
            R.id.rl_advantage_title, R.id.rl_company_name, R.id.rl_company_scale,
            R.id.rl_company_fullname, R.id.rl_company_website, R.id.rl_company_address})
    void onItemClick(final View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                showExitDialog();
                break;
            case R.id.tv_save://保存
                uploadInfo();
                break;
            case R.id.rl_avatar://HR照片
                // The picked or cropped image comes back through onAvatarResult under
                // AVATAR_REQUEST_CODE.
                SelectorAvatarDialogActivity_.intent(mContext).startForResult(AVATAR_REQUEST_CODE);
                break;
            case R.id.rl_company_avatar://企业logo
                ToastUtil.showToast(mContext, "此功能待开放");
                break;
            case R.id.rl_name://姓名
                // Every single-line InputDialog case follows the same pattern: show, cap the
                // length with setMaxCount, preload the current text trimmed, and on confirm store
                // the text in the field and the TextView.
                final InputDialog inputDialog = new InputDialog(this.mContext);
                inputDialog.show();
                inputDialog.setBackIcon(R.mipmap.ic_action_cancel);
                inputDialog.setConfirmIcon(R.mipmap.ic_action_done);
                inputDialog.setMaxCount(10);
                inputDialog.setTitleText("姓名");
                inputDialog.setInputText(nameView.getText().toString().trim());
                // Unlike the company introduction, an empty confirmed name is stored as is, and
                // uploadInfo then rejects the form as incomplete.
                inputDialog.setOnConfirmListener(new InputDialog.InputConfirmListener() {
                    @Override
                    public void onConfirm(final String text) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nickName = text;

                                nameView.setText(nickName);
                            }
                        });
                    }
                });
                break;
            case R.id.rl_set_wechat://微信号
                InputDialog wechatSetDialog = new InputDialog(this.mContext);
                wechatSetDialog.show();
                wechatSetDialog.setMaxCount(40);
                wechatSetDialog.setBackIcon(R.mipmap.ic_action_cancel);
                wechatSetDialog.setConfirmIcon(R.mipmap.ic_action_done);
                wechatSetDialog.setTitleText("微信号");
                wechatSetDialog.setInputText(wechatView.getText().toString().trim());
                wechatSetDialog.setOnConfirmListener(new InputDialog.InputConfirmListener() {
                    @Override
                    public void onConfirm(final String text) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                weiXin = text;

                                wechatView.setText(weiXin);
                            }
                        });
                    }
                });
                break;
            case R.id.rl_company_position://我的职位
                InputDialog positionSetDialog = new InputDialog(this.mContext);
                positionSetDialog.show();
                positionSetDialog.setMaxCount(40);
                positionSetDialog.setBackIcon(R.mipmap.ic_action_cancel);
                positionSetDialog.setConfirmIcon(R.mipmap.ic_action_done);
                positionSetDialog.setTitleText("我的职位");
                positionSetDialog.setInputText(positionView.getText().toString().trim());
                positionSetDialog.setOnConfirmListener(new InputDialog.InputConfirmListener() {
                    @Override
                    public void onConfirm(final String text) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                jobName = text;

                                positionView.setText(jobName);
                            }
                        });
                    }
                });
                break;

            case R.id.rl_advantage_keywords://个性标签
                // The dialog gets the current tagList, so tags chosen earlier or loaded by
                // fillData appear checked when it opens.
                TagDialog tagDialog = new TagDialog(mContext, tagList);
                tagDialog.show();
                tagDialog.setMaxSelectCount(8);
                tagDialog.bindTags();
                tagDialog.applyCheckedTags();
                tagDialog.setTitleText("个性标签");
                tagDialog.setWarning("最多8个标签");
                tagDialog.setBackIcon(R.mipmap.ic_action_cancel);
                tagDialog.setRightIcon(R.mipmap.ic_action_done);
                tagDialog.setSelectListener(new TagDialog.SelectListener() {
                    @Override
                    public void onSelected(List<Tag> tags, Object[] moreLayout) {
                        updateTags(tags);
                        // The marker is only ever made visible; selecting nothing later does not
                        // hide it, and updateTags also ignores an empty selection.
                        if (tags.size() != 0) {
                            tagsHasInputView.setVisibility(View.VISIBLE);
                        }
                    }

                });
                break;
            case R.id.rl_advantage_title:
                InputAreaDialog inputAreaDialog = new InputAreaDialog(mContext);
                inputAreaDialog.show();
                inputAreaDialog.setTitleText("");
                inputAreaDialog.setBackIcon(R.mipmap.ic_action_cancel);
                inputAreaDialog.setConfirmIcon(R.mipmap.ic_action_done);
                inputAreaDialog.setWarningText("公司简介");
                inputAreaDialog.setMaxCount(140);
                inputAreaDialog.setInputText(advantageTitleView.getText().toString().trim());
                inputAreaDialog.setOnConfirmListener(new InputAreaDialog.InputAreaConfirmListener() {
                    @Override
                    public void onConfirm(final String text) {
                        // Empty input is ignored here, so the previous introduction stays in force
                        // rather than being cleared.
                        if (!TextUtils.isEmpty(text)) {

                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    forte = text;

                                    advantageTitleView.setText(forte);
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.rl_company_name://公司简称
                InputDialog companyNameSetDialog = new InputDialog(this.mContext);
                companyNameSetDialog.show();
                companyNameSetDialog.setMaxCount(10);
                companyNameSetDialog.setBackIcon(R.mipmap.ic_action_cancel);
                companyNameSetDialog.setConfirmIcon(R.mipmap.ic_action_done);
                companyNameSetDialog.setTitleText("公司简称");
                companyNameSetDialog.setInputText(companyNameView.getText().toString().trim());
                companyNameSetDialog.setOnConfirmListener(new InputDialog.InputConfirmListener() {
                    @Override
                    public void onConfirm(final String text) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                shortName = text;

                                companyNameView.setText(shortName);
                            }
                        });
                    }
                });
                break;
            case R.id.rl_company_scale://公司规模
                // The dialog lists scaleList; the selected index maps back into the same list.
                final BottomFilterDialog dialogProfession = new BottomFilterDialog(mContext, scaleList, "公司规模");
                dialogProfession.show();
                dialogProfession.populate(0);
                dialogProfession.setFilterListener(new BottomFilterDialog.FilterListener() {
                    @Override
                    public void onFilterFinished() {
                    }

                    @Override
                    public void onFilterSelected(int index) {
                        companyScaleView.setText(scaleList.get(index).getName());
                        // Stores the option's id, not its name, because the upload sends the id
                        // while the view shows the name.
                        scale = scaleList.get(index).getId() + "";
                    }
                });
                break;
            case R.id.rl_company_fullname://公司全称
                InputDialog fullNameSetDialog = new InputDialog(this.mContext);
                fullNameSetDialog.show();
                fullNameSetDialog.setMaxCount(20);
                fullNameSetDialog.setBackIcon(R.mipmap.ic_action_cancel);
                fullNameSetDialog.setConfirmIcon(R.mipmap.ic_action_done);
                fullNameSetDialog.setTitleText("公司全称");
                fullNameSetDialog.setInputText(fullNameView.getText().toString().trim());
                fullNameSetDialog.setOnConfirmListener(new InputDialog.InputConfirmListener() {
                    @Override
                    public void onConfirm(final String text) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                companyName = text;

                                fullNameView.setText(companyName);
                            }
                        });
                    }
                });
                break;
            case R.id.rl_company_website://公司官网
                InputDialog websiteSetDialog = new InputDialog(this.mContext);
                websiteSetDialog.show();
                websiteSetDialog.setMaxCount(20);
                websiteSetDialog.setBackIcon(R.mipmap.ic_action_cancel);
                websiteSetDialog.setConfirmIcon(R.mipmap.ic_action_done);
                websiteSetDialog.setTitleText("公司官网");
                websiteSetDialog.setInputText(websiteView.getText().toString().trim());
                websiteSetDialog.setOnConfirmListener(new InputDialog.InputConfirmListener() {
                    @Override
                    public void onConfirm(final String text) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                website = text;

                                websiteView.setText(website);
                            }
                        });
                    }
                });
                break;
            case R.id.rl_company_address://公司地址
                InputDialog addressSetDialog = new InputDialog(this.mContext);
                addressSetDialog.show();
                addressSetDialog.setMaxCount(20);
                addressSetDialog.setBackIcon(R.mipmap.ic_action_cancel);
                addressSetDialog.setConfirmIcon(R.mipmap.ic_action_done);
                addressSetDialog.setTitleText("公司地址");
                addressSetDialog.setInputText(addressView.getText().toString().trim());
                addressSetDialog.setOnConfirmListener(new InputDialog.InputConfirmListener() {
                    @Override
                    public void onConfirm(final String text) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                address = text;

                                addressView.setText(address);
                            }
                        });
                    }
                });
                break;

        }
    }

    /**
     * Turns the dialog's selected Tag objects into names for upload and rebuilds tagList from
     * them, so the next TagDialog opens with exactly this selection checked.
     */
    private void updateTags(List<Tag> tags) {
        // A null or empty selection changes nothing, so the last non-empty tag set remains the one
        // uploaded.
        if (tags != null && tags.size() != 0) {
            // An existing list is cleared in place rather than replaced.
            if (tagNames != null) {
                tagNames.clear();
            } else {
                tagNames = new ArrayList<>();
            }
            for (int i = 0; i < tags.size(); i++) {
                tagNames.add(tags.get(i).getName());
            }
            tagList = Tag.initTag(tagNames);
        }
    }

    /**
     * 回调接受到的结果
     */
    @OnActivityResult(AVATAR_REQUEST_CODE)
    void onAvatarResult(int resultCode, Intent data) {
        // Two result codes are handled: a cropped photo arrives as a file path, and a built-in
        // avatar arrives as a drawable resource id; any other result code does nothing.
        if (resultCode == SelectorAvatarDialogActivity.RESULT_CROPPED_AVATAR) {
            String path = data.getStringExtra("selecter_avatar_path");
            // The new image is shown before the upload, so it stays on screen even if uploadAvatar
            // then fails.
            if (path != null) {
                Uri uri = Uri.parse("file://" + path);
                avatarView.setImageURI(uri);
                uploadAvatar(new File(path));
            }

        } else if (resultCode == SelectorAvatarDialogActivity.RESULT_DEFAULT_AVATAR) {  // 选择默认头像

            // Falls back to the default head photo resource when the extra is missing.
            int localResId = data.getIntExtra("selecter_avatar_id", R.mipmap.ic_head_photo_default);
            avatarView.setImageResource(localResId);
            // A resource has no file of its own, so it is decoded and saved through BitmapUtil to
            // get a file that uploadAvatar can post.
            String path = BitmapUtil.saveBitmap(BitmapFactory.decodeResource(getResources(), localResId));
            uploadAvatar(new File(path));
            System.gc();
        }

    }

    /**
     * 上传头像
     */
    private void uploadAvatar(File file) {
        // A missing file skips the upload entirely, with no message to the user.
        if (file.exists()) {
            RequestParams params = new RequestParams();
            // This uses the same minus-one id as the avatar display key in initViews, so the cache
            // cleared after a successful upload is the one this screen shows.
            final String userId = (Integer.valueOf(MyApplication.getInstance().userProfile.getUserId()) - 1) + "";
            params.put("userId", userId);
            try {
                params.put("file1", file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            AsyncHttpClient client = new AsyncHttpClient();
            client.post(apiConfig.uploadAvatarUrl, params, new AsyncHttpResponseHandler() {
                // Starts false and becomes true only when the HTTP status is 200 and the body
                // parses to a BaseResponse whose resultCode is 1.
                boolean flag = false;

                @Override
                public void onSuccess(int resultCode, Header[] headers, byte[] resultStr) {
                    if (resultCode == 200) {
                        BaseResponse result = null;
                        try {
                            // A parse failure is caught and leaves result null, which the flag
                            // check below treats as a failed upload.
                            result = JSON.parseObject(new String(resultStr), BaseResponse.class);
                            LogUtils.log("result:" + result.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        flag = result != null && result.getResultCode() == 1;
                    }

                    if (flag) {
                        // Clearing the cached image under the same key initViews uses for display
                        // makes the next load fetch the new avatar.
                        ImageLoaderHelper.getInstance().clearCache(userId);
                        ToastUtil.showToast(mContext, "上传头像成功");
                    } else {
                        ToastUtil.showToast(mContext, "上传头像失败");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    // onFailure covers transport or HTTP errors, while a 200 reply with a bad
                    // result code reports its failure in onSuccess.
                    ToastUtil.showToast(mContext, "上传头像异常");
                }
            });

        }
    }

}
