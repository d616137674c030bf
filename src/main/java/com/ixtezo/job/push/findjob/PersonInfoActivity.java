/*
 * Shows and edits the signed-in user's profile (name, weixin, gender, work experience, degree) and
 * the avatar. initViews loads the two constant lists and shows defaults, and onResume then fills
 * the views from the in-memory User when it already has a nickname or weixin. Clicks open dialogs
 * that write into the TextViews and into workYearIndex and degreeIndex. Save reads those back and
 * posts them, and only on result code 1 copies them into the User, caches it and opens
 * JobMainActivity_. An avatar picked in another screen returns through onAvatarResult and is
 * uploaded on its own, apart from the profile save.
 */
package com.ixtezo.job.push.findjob;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.data.CacheManager;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.event.FinishEvent;
import com.ixtezo.job.push.io.http.BaseResponse;
import com.ixtezo.job.push.io.bean.Result;
import com.ixtezo.job.push.io.bean.skbean.TableConstant;
import com.ixtezo.job.push.io.bean.skbean.User;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.ResultCallBack;
import com.ixtezo.job.push.model.cache.ImageLoaderHelper;
import com.ixtezo.job.push.ui.JobMainActivity_;
import com.ixtezo.job.push.ui.SelectVersionActivity_;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.utils.BitmapUtil;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.SpUtils;
import com.ixtezo.job.push.view.dialog.SingleChoiceDialog;
import com.ixtezo.job.push.view.dialog.InputDialog;
import com.ixtezo.job.push.view.dialog.BottomFilterDialog;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import cz.msebera.android.httpclient.Header;

/**
 * 个人信息
 */
@EActivity(R.layout.a_activity_personinfo)
public class PersonInfoActivity extends BaseActivity {

    /**
     * Request code for the avatar picker. PersonInfoActivity_.onActivityResult matches the literal
     * 5 and routes it to onAvatarResult, so the two values must stay equal.
     */
    private static final int REQUEST_CODE_AVATAR = 0x05;

    /**
     * These view fields are null until PersonInfoActivity_.onViewChanged binds them during
     * onCreate. Code that touches them must run from initViews onward.
     */
    @ViewById(R.id.title_iv_back)
    ImageView backButton;
    @ViewById(R.id.title_tv_text)
    TextView titleText;
    @ViewById(R.id.iv_avatar)
    CircleImageView avatarView;
    @ViewById(R.id.rl_work_year)
    RelativeLayout workYearLayout;
    @ViewById(R.id.rl_degree)
    RelativeLayout degreeLayout;
    @ViewById(R.id.tv_degree)
    TextView degreeText;
    @ViewById(R.id.tv_work_year)
    TextView workYearText;
    @ViewById(R.id.rl_name)
    RelativeLayout nameLayout;
    @ViewById(R.id.tv_name)
    TextView nameText;
    @ViewById(R.id.rl_weixin)
    RelativeLayout weixinLayout;
    @ViewById(R.id.tv_weixin)
    TextView weixinText;
    @ViewById(R.id.tv_gender_female)
    TextView femaleText;
    @ViewById(R.id.tv_gender_male)
    TextView maleText;
    @ViewById(R.id.tv_save)
    TextView saveButton;
    /**
     * Filled in initViews from ConstantManager. workYearIndex and degreeIndex point into these
     * lists, and the getId of the chosen entry is what gets sent and stored. Both lists need at
     * least one entry, because index 0 is read whenever no id matches.
     */
    List<TableConstant> workYearList;
    List<TableConstant> degreeList;
    /**
     * Text label that updateGender keeps in step with genderCode.
     */
    private String gender;
    private ApiUrls appConfig;
    /**
     * One field shared by the upload and exit dialogs. The save callbacks cancel whatever dialog
     * it holds when they finish, after a null check.
     */
    private SweetAlertDialog progressDialog;
    /**
     * Sent as the "sex" parameter and stored on the User. 2 is the female choice and 1 the male
     * choice, as set by updateGender.
     */
    private int genderCode = 2;//默认为女性
    /**
     * Built in the same order as degreeList, so position p in the choice dialog maps to
     * degreeList.get(p).
     */
    private String[] degreeNames;
    /**
     * Both indexes start at 0, so the first entry of each list is used until onResume or a dialog
     * changes them.
     */
    private int degreeIndex;  //学历
    private int workYearIndex;    //工作经验

    /**
     * 上传基本资料时，显示的对话框
     */
    private void showUploadingDialog() {
        // Replaces the shared reference, so later cancel calls reach this dialog rather than an
        // earlier one.
        progressDialog = null;
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText("正在上传信息中...");
        progressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 未点击保存，就想返回，弹出对话框
     */
    private void showExitDialog() {
        progressDialog = null;
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText("温馨提示");
        progressDialog.setContentText("个人信息还未上传,您确定退出吗?");
        progressDialog.setConfirmText("确定");
        progressDialog.setCancelText("取消");
        progressDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Cancels the dialog before finishing so it is not left attached to a finishing
                // activity.
                progressDialog.cancel();
                finish();
            }
        });
        progressDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (returns true) and shows the give-up dialog instead of closing
        // the screen. All other keys go to the default handling.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showGiveUpDialog();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void initData() {

    }

    /**
     * 完善资料时点击返回时，要提示。
     */
    private void showGiveUpDialog() {
        // The dialog is shown before the confirm listener is set. The confirm button takes effect
        // only through that listener.
        final SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("友情提示");
        dialog.setContentText("离高薪职位只差一步,你确定放弃?");
        dialog.setConfirmText("放弃");
        dialog.setCancelText("点错了");
        dialog.show();
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {

                // On confirm, opens SelectVersionActivity_ with the last phone number and password
                // read from SpUtils, then finishes this screen.
                Intent isCode = SelectVersionActivity_.intent(context).get();
                isCode.putExtra("last_phonenumber", SpUtils.getString(context, "last_phonenumber"));
                isCode.putExtra("last_password", SpUtils.getString(context, "last_password"));
                startActivity(isCode);
                finish();
                dialog.cancel();
            }
        });
    }

    @AfterViews
    void initViews() {
        titleText.setText("个人信息");
        // Highlights the female choice by default, since genderCode starts at 2.
        updateGender(genderCode);
        gender = "女";
        appConfig = MyApplication.getInstance().getConfigManager();
        // workYearList comes from constant list 2 and degreeList from list 1.
        workYearList = ConstantManager.getInstance().getConstantList(2);
        degreeList = ConstantManager.getInstance().getConstantList(1);

        // degreeNames is rebuilt here, so it always matches the current degreeList in length and
        // order.
        degreeNames = new String[degreeList.size()];
        for (int i = 0; i < degreeList.size(); i++) {
            degreeNames[i] = degreeList.get(i).getName();
        }
        //向启动页发送事件
        EventBus.getDefault().post(new FinishEvent("StartActivity"));
        // Loads the avatar keyed by user id. uploadAvatar clears that same key's cache after a
        // successful upload.
        ImageLoaderHelper.getInstance().displayImage(MyApplication.getInstance().userProfile.getUserId(), avatarView, true);
    }

    @Override
    protected void onResume() {
        // Runs after initViews on first start, because the views are bound inside onCreate. It
        // runs again when returning from the avatar picker, and then refills the fields from the
        // stored User, replacing edits that were not saved.
        super.onResume();
        User userProfile = MyApplication.getInstance().userProfile;
        //已有个人信息时，显示到界面上
        if (!TextUtils.isEmpty(userProfile.getNickName()) || !(TextUtils.isEmpty(userProfile.getWeiXin()))) {
            nameText.setText(userProfile.getNickName());
            updateGender(userProfile.getSex());
            //根据工作经验的Id得到其在列表中的位置
            workYearIndex = findIndexById(userProfile.getWorkTime(), workYearList);
            workYearText.setText(workYearList.get(workYearIndex).getName());

            degreeIndex = findIndexById(userProfile.getDegree(), degreeList);
            degreeText.setText(degreeList.get(degreeIndex).getName());
            weixinText.setText(userProfile.getWeiXin());
        }
    }

    /**
     * Linear scan in which the last matching position wins. If nothing matches it returns 0, so an
     * unknown id such as 99 silently shows the first entry.
     */
    private int findIndexById(int id, List<TableConstant> list) {
        int workYearIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            if (id == list.get(i).getId()) {
                workYearIndex = i;
            }
        }
        return workYearIndex;
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Click({R.id.title_iv_back, R.id.tv_save, R.id.rl_weixin, R.id.iv_avatar, R.id.tv_gender_male, R.id.rl_degree, R.id.tv_gender_female, R.id.rl_name, R.id.rl_work_year})
    void onViewClick(View view) {
        // Dispatches on the view id. The ids listed in @Click match the views that
        // PersonInfoActivity_ wires to this method.
        switch (view.getId()) {
            case R.id.title_iv_back:
                //弹出对话框，确认是否放弃。
                showGiveUpDialog();
                break;
            case R.id.iv_avatar:
                // Starts the avatar picker for a result. Its answer arrives in onAvatarResult.
                SelectorAvatarDialogActivity_.intent(context).startForResult(REQUEST_CODE_AVATAR);
                break;
            case R.id.tv_gender_female://女
                // The female view passes 2 and the male view passes 1 to updateGender.
                updateGender(2);
                break;
            case R.id.tv_gender_male://男
                updateGender(1);
                break;
            case R.id.rl_name://姓名
                InputDialog nameInputDialog = new InputDialog(context);
                nameInputDialog.show();
                nameInputDialog.setBackIcon(R.mipmap.ic_action_cancel);
                nameInputDialog.setConfirmIcon(R.mipmap.ic_action_done);
                nameInputDialog.setTitleText("姓名");
                // The name is limited to 10 characters. The current text is pre-filled so the user
                // edits rather than retypes it.
                nameInputDialog.setMaxCount(10);
                nameInputDialog.setInputText(nameText.getText().toString().trim());
                nameInputDialog.setOnConfirmListener(new InputDialog.InputConfirmListener() {
                    @Override
                    public void onConfirm(final String name) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nameText.setText(name);
                            }
                        });
                    }
                });
                break;
            case R.id.rl_weixin://微信
                InputDialog weixinInputDialog = new InputDialog(context);
                weixinInputDialog.show();
                // The weixin input allows up to 20 characters and, through setDigitsOnly, digits
                // only.
                weixinInputDialog.setMaxCount(20);
                weixinInputDialog.setBackIcon(R.mipmap.ic_action_cancel);
                weixinInputDialog.setConfirmIcon(R.mipmap.ic_action_done);
                weixinInputDialog.setTitleText("微信号");
                weixinInputDialog.setDigitsOnly();
                weixinInputDialog.setInputText(weixinText.getText().toString().trim());
                weixinInputDialog.setOnConfirmListener(new InputDialog.InputConfirmListener() {
                    @Override
                    public void onConfirm(final String weixin) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                weixinText.setText(weixin);
                            }
                        });
                    }
                });
                break;
            case R.id.rl_work_year://经验
                final BottomFilterDialog filterDialog1 = new BottomFilterDialog(context, workYearList, "工作经验");
                filterDialog1.show();
                // Preselects the current workYearIndex, so reopening the dialog shows the last
                // choice.
                filterDialog1.populate(workYearIndex);
                filterDialog1.setFilterListener(new BottomFilterDialog.FilterListener() {
                    @Override
                    public void onFilterSelected(int index) {
                        // Stores the position, not the id. submitInfo and handleResult convert it
                        // with workYearList.get(index).getId().
                        workYearIndex = index;
                        workYearText.setText(workYearList.get(index).getName());
                    }

                    @Override
                    public void onFilterFinished() {

                    }
                });
                break;
            case R.id.rl_degree:
                // Guard for the case where initViews has not built the names yet.
                if (degreeNames != null) {
                    SingleChoiceDialog dialog = new SingleChoiceDialog(context, degreeIndex, degreeNames);
                    dialog.show();
                    dialog.setOnItemSelectedListener(new SingleChoiceDialog.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(final int position) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    degreeText.setText(degreeNames[position]);
                                    // Updates the text and the index together, so the shown name
                                    // and the id sent on save stay consistent.
                                    degreeIndex = position;
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.tv_save://保存
                // The progress dialog is shown first. Every branch of submitInfo (validation
                // failure, error, any server result) cancels it.
                showUploadingDialog();
                submitInfo();
                break;
            default://其他的
                break;
        }
    }

    //个人信息必须要填写微信号
    private void submitInfo() {
        // All four values are read from the TextViews, so whatever the dialogs or onResume last
        // wrote is what gets saved.
        final String name = nameText.getText().toString().trim();
        String workYearStr = workYearText.getText().toString().trim();
        String degreeStr = degreeText.getText().toString().trim();
        final String weixin = weixinText.getText().toString().trim();


        // All four fields must be non-empty. Otherwise nothing is sent and only a toast is shown.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(weixin) && !TextUtils.isEmpty(workYearStr) && !TextUtils.isEmpty(degreeStr)) {
            // Work time and degree are sent as the ids of the entries at the current indexes. For
            // example, degreeIndex 2 sends degreeList.get(2).getId(), and genderCode 1 sends sex
            // "1".
            HttpRequestBuilder.newRequest().url(MyApplication.getInstance().getConfigManager().updateUserUrl).addParam("access_token", MyApplication.serverUrl).addParam("name", name).addParam("workTime", workYearList.get(workYearIndex).getId() + "").addParam("weixin", weixin).addParam("sex", genderCode + "").addParam("degree", degreeList.get(degreeIndex).getId() + "").build().execute(new ResultCallBack() {
                @Override
                public void onResponse(Result response1) {
                    Result result = response1;
                    handleResult(result);
                }

                @Override
                public void onError(Call call, Exception exception) {
                    // Network or request errors show a toast and close the progress dialog. The
                    // User is left untouched.
                    ToastUtil.showToast(context, "连接服务器失败");
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                }

                public void handleResult(Result result) {
                    // Only result code 1 counts as success. Any other code shows a failure toast
                    // and keeps the user on this screen.
                    if (result.getResultCode() == 1) {
                        ToastUtil.showToast(context, "更新信息成功");

                        // The in-memory User is changed only after the server accepts the update.
                        // A failed save leaves the stored profile as it was.
                        User userProfile = MyApplication.getInstance().userProfile;
                        userProfile.setNickName(name);
                        userProfile.setSex(genderCode);
                        userProfile.setWorkTime(workYearList.get(workYearIndex).getId());
                        userProfile.setDegree(degreeList.get(degreeIndex).getId());
                        userProfile.setWeiXin(weixin);
                        //保存用户信息
                        CacheManager.getInstance().saveUser(userProfile);
                        JobMainActivity_.intent(context).start();
                        finish();
                    } else {
                        ToastUtil.showToast(context, "更新信息失败");
                    }
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                }
            });
        } else {
            ToastUtil.showToast(context, "请填写完整资料再上传");
            if (progressDialog != null) {
                progressDialog.cancel();
            }
        }
    }

    /**
     * 修改头像
     */
    @OnActivityResult(REQUEST_CODE_AVATAR)
    void onAvatarResult(int resultCode, Intent data) {
        // The picker answers with either a cropped image path or a built-in drawable id. Any other
        // result code does nothing.
        if (resultCode == SelectorAvatarDialogActivity.RESULT_CROPPED_AVATAR) {
            String path = data.getStringExtra("selecter_avatar_path");
            if (path != null) {
                // The avatar view is updated from the file right away. The upload runs separately
                // and the view is not reverted if it fails.
                Uri uri = Uri.parse("file://" + path);
                avatarView.setImageURI(uri);

                //将头像上传
                File file = new File(path);
                uploadAvatar(file);
            }
        } else if (resultCode == SelectorAvatarDialogActivity.RESULT_DEFAULT_AVATAR) {
            // Falls back to ic_head_photo_default when no id extra is present.
            int id = data.getIntExtra("selecter_avatar_id", R.mipmap.ic_head_photo_default);
            avatarView.setImageResource(id);
            // The drawable is decoded and saved to a file through BitmapUtil, so the same
            // file-based upload path serves both cases.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
            String avatarPath = BitmapUtil.saveBitmap(bitmap);
            File avatarFile = new File(avatarPath);
            uploadAvatar(avatarFile);
            System.gc();
        }
    }


    /**
     * 选择性别
     *
     * @param gender 传入的性别
     */
    public void updateGender(int gender) {
        // The unselected icon is sized from the female icon's minimum size and shared by whichever
        // side is not chosen.
        Drawable female = getResources().getDrawable(R.mipmap.ic_gender_choose_female);
        Drawable male = getResources().getDrawable(R.mipmap.ic_gender_choose_male);
        Drawable unselected = getResources().getDrawable(R.mipmap.ic_gender_unselected);
        unselected.setBounds(0, 0, female.getMinimumWidth(), female.getMinimumHeight());
        // 2 highlights femaleText. Any other value, such as a profile sex of 0, highlights
        // maleText and stores 1.
        if (gender == 2) {//女
            this.gender = "女";
            genderCode = 2;

            female.setBounds(0, 0, female.getMinimumWidth(), female.getMinimumHeight());
            femaleText.setCompoundDrawables(female, null, null, null);
            maleText.setCompoundDrawables(unselected, null, null, null);

            maleText.setTextColor(getResources().getColor(R.color.hint_gray));
            femaleText.setTextColor(Color.BLACK);
        } else {//男
            this.gender = "男";
            genderCode = 1;

            male.setBounds(0, 0, male.getMinimumWidth(), male.getMinimumHeight());
            maleText.setCompoundDrawables(male, null, null, null);
            femaleText.setCompoundDrawables(unselected, null, null, null);

            femaleText.setTextColor(getResources().getColor(R.color.hint_gray));
            maleText.setTextColor(Color.BLACK);
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(File avatarFile) {
        // A missing file skips the upload entirely, with no toast.
        if (avatarFile.exists()) {
            RequestParams params = new RequestParams();
            final String userId = MyApplication.getInstance().userProfile.getUserId();
            params.put("userId", userId);
            try {
                // If the file cannot be attached, the trace is printed and the request is still
                // sent without file1.
                params.put("file1", avatarFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // appConfig is set in initViews, so this must not run before the views are bound.
            new AsyncHttpClient().post(appConfig.uploadAvatarUrl,
                    params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                            boolean isUploadSuccess = false;
                            // Success needs both HTTP 200 and a parsed resultCode of 1. A body
                            // that does not parse leaves baseResponse null and counts as failure.
                            if (statusCode == 200) {
                                BaseResponse baseResponse = null;
                                try {
                                    baseResponse = JSON.parseObject(
                                            new String(responseBody),
                                            BaseResponse.class);
                                    LogUtils.print("result:"
                                            + baseResponse.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (baseResponse != null) {
                                    if (baseResponse.getResultCode() == 1) {
                                        isUploadSuccess = true;
                                    }
                                }
                            }
                            if (isUploadSuccess) {
                                // Clears the cached avatar for this user id so the next
                                // displayImage fetches the new picture.
                                ImageLoaderHelper.getInstance().clearCache(userId);
                                ToastUtil.showToast(context, "上传头像成功");
                            } else {
                                ToastUtil.showToast(context, "上传头像失败");
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                            // Called for transport errors and non-success HTTP statuses, shown
                            // with a separate toast text.
                            ToastUtil.showToast(context, "上传头像异常");
                        }
                    });
        }
    }
}
