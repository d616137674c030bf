/*
 * Lets a job seeker edit name, WeChat id, gender, work years, degree and avatar, then sends them
 * to the server. loadData runs once the views are bound; it fills the two constant lists and the
 * degree names. onResume then copies the cached user profile into the views and turns its
 * work-time and degree ids into list positions. Clicks go through one handler that opens pickers
 * and input dialogs, which write back to the text views and to the shared index and gender fields.
 * Confirm checks the texts, posts the ids found at those positions, and on success stores them in
 * the cached profile and finishes with RESULT_OK, while avatar changes come back as an activity
 * result and are uploaded on their own.
 */
package com.ixtezo.job.push.findjob;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.ixtezo.job.push.io.http.BaseResponse;
import com.ixtezo.job.push.io.bean.Result;
import com.ixtezo.job.push.io.bean.skbean.TableConstant;
import com.ixtezo.job.push.io.bean.skbean.User;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.ResultCallBack;
import com.ixtezo.job.push.model.cache.ImageLoaderHelper;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.utils.BitmapUtil;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.view.dialog.SingleChoiceDialog;
import com.ixtezo.job.push.view.dialog.InputDialog;
import com.ixtezo.job.push.view.dialog.BottomFilterDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import cz.msebera.android.httpclient.Header;

@EActivity(R.layout.a_activity_edit_geek_base_info)
public class EditGeekInfoActivity extends BaseActivity {

    /**
     * Request code for the avatar selector; the result dispatch in the generated subclass matches
     * the literal 5, so both must change together.
     */
    private static final int REQUEST_AVATAR = 5;

    /**
     * Display names of degreeList in the same order, built in loadData; a position picked in the
     * single-choice dialog indexes both this array and degreeList.
     */
    private String[] degreeNames;
    /**
     * Holds whichever progress or exit dialog was shown last; each show method replaces it, and
     * the submit paths cancel it through this field.
     */
    private SweetAlertDialog alertDialog;

    @ViewById(R.id.title_iv_back)
    ImageView backIv;

    @ViewById(R.id.title_tv_text)
    TextView titleText;

    @ViewById(R.id.iv_avatar)
    CircleImageView avatarIv;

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

    @ViewById(R.id.tv_confirm)
    TextView confirmText;

    /**
     * Both lists are filled from ConstantManager in loadData and read by position in onResume, the
     * pickers and submitInfo; workYearIndex and degreeIndex point into them.
     */
    List<TableConstant> workYearList;
    List<TableConstant> degreeList;

    /**
     * Positions in degreeList and workYearList, not server ids; the ids that are sent and cached
     * are looked up in the lists at these positions.
     */
    private int degreeIndex;
    private int workYearIndex;
    private String genderLabel;
    private ApiUrls config;

    /**
     * 1：男 2：女
     */
    private int gender = 1;

    //上传等待框
    private void showUploadDialog() {
        // Progress dialog shown before submitInfo runs; each outcome of submitInfo cancels it
        // again.
        alertDialog = null;
        alertDialog = new SweetAlertDialog(EditGeekInfoActivity.this,
                SweetAlertDialog.PROGRESS_TYPE);
        alertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        alertDialog.setTitleText("正在上传信息中...");
        alertDialog.show();
    }

    //退出确认框
    private void showExitDialog() {
        // Confirm cancels the dialog and finishes the activity without saving; the cancel button
        // gets no listener here.
        alertDialog = null;
        alertDialog = new SweetAlertDialog(EditGeekInfoActivity.this, SweetAlertDialog.WARNING_TYPE);
        alertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        alertDialog.setTitleText("温馨提示");
        alertDialog.setContentText("个人信息还未上传,您确定退出吗?");
        alertDialog.setConfirmText("确定");
        alertDialog.setCancelText("取消");
        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                alertDialog.cancel();
                finish();
            }
        });
        alertDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so that leaving goes through the exit confirmation; other keys keep the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Left empty; setup happens in loadData once the views are bound.
     */
    @Override
    protected void initData() {

    }

    /**
     * Called by the generated subclass after the layout is set and the views are bound, which is
     * before onResume, so the lists exist when onResume reads them.
     */
    @AfterViews
    void loadData() {
        //初始化操作
        titleText.setText("个人信息");
        // Draws the default male selection; onResume later replaces it with the sex stored in the
        // cached profile.
        setGender(gender);
        genderLabel = "女";
        config = MyApplication.getInstance().getConfigManager();
        //工作年限列表
        workYearList = ConstantManager.getInstance().getConstants(2);
        degreeList = ConstantManager.getInstance().getConstants(1);
        // Copies each name in list order, e.g. a three-entry degree list gives a three-element
        // array whose position 1 holds the second entry's name.
        degreeNames = new String[degreeList.size()];
        for (int i = 0; i < degreeList.size(); i++) {
            degreeNames[i] = degreeList.get(i).getName();
        }
        //加载头像
        ImageLoaderHelper.getInstance().displayImage(
                MyApplication.getInstance().userProfile.getUserId(), avatarIv, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the avatar selector, so the name,
        // gender, work years, degree and WeChat views are reset to the cached profile each time.
        // An id with no match gives position 0, so the first entry is shown; get(0) on an empty
        // list throws, so both lists must hold at least one entry.
        User user = MyApplication.getInstance().userProfile;
        nameText.setText(user.getNickName());//姓名填写
        setGender(user.getSex());//性别加载
        workYearIndex = indexOfId(user.getWorkTime(), workYearList);
        workYearText.setText(workYearList.get(workYearIndex).getName());
        degreeIndex = indexOfId(user.getDegree(), degreeList);
        degreeText.setText(degreeList.get(degreeIndex).getName());
        weixinText.setText(user.getWeiXin());
    }

    /**
     * Linear scan with no early exit: the last matching position wins, and 0 comes back when
     * nothing matches. Example: id 7 over ids [3, 7, 9] gives 1; id 8 gives 0, the same as a match
     * on the first entry.
     */
    private int indexOfId(int id, List<TableConstant> list) {
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (id == list.get(i).getId()) {
                index = i;
            }
        }
        return index;
    }

    @Click({R.id.title_iv_back, R.id.tv_confirm,
            R.id.rl_name, R.id.rl_weixin,
            R.id.tv_gender_male, R.id.rl_work_year, R.id.rl_degree, R.id.tv_gender_female,
            R.id.iv_avatar, R.id.tv_save})
    void onViewClicked(View view) {
        // Single handler for the clicked views; the generated subclass routes each view's listener
        // here.
        switch (view.getId()) {
            case R.id.title_iv_back:
                showExitDialog();
                break;

            case R.id.tv_confirm:
                // The progress dialog is shown first because submitInfo cancels it itself, both on
                // a failed check and in both network callbacks.
                showUploadDialog();
                submitInfo();
                break;

            case R.id.tv_gender_female:
                // 2 selects female and 1 male, the same values later sent as sex.
                setGender(2);
                break;

            case R.id.tv_gender_male:
                setGender(1);
                break;

            case R.id.iv_avatar:
                //头像上传
                SelectorAvatarDialogActivity_.intent(mContext).startForResult(REQUEST_AVATAR);
                break;

            case R.id.rl_work_year:
                //工作年限
                BottomFilterDialog filterDialog = new BottomFilterDialog(mContext, workYearList, "工作经验");
                // The dialog is shown before populate marks the current workYearIndex; a pick
                // stores the new position and shows its name, and onFilterFinished does nothing.
                filterDialog.show();
                filterDialog.populate(workYearIndex);
                filterDialog.setFilterListener(new BottomFilterDialog.FilterListener() {

                    @Override
                    public void onFilterSelected(int position) {
                        workYearIndex = position;
                        workYearText.setText(workYearList.get(position).getName());
                    }

                    @Override
                    public void onFilterFinished() {

                    }
                });
                break;

            case R.id.rl_degree:
                //学历
                if (null != degreeNames) {
                    // Opens with the current degreeIndex preselected; the picked position updates
                    // both the text and the index, posted to the UI thread through mContext, which
                    // must be an Activity for the cast to hold.
                    SingleChoiceDialog degreeDialog = new SingleChoiceDialog(mContext, degreeIndex, degreeNames);
                    degreeDialog.show();
                    degreeDialog.setOnItemSelectedListener(new SingleChoiceDialog.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(final int position) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    degreeText.setText(degreeNames[position]);
                                    degreeIndex = position;
                                }
                            });
                        }
                    });
                }
                break;

            case R.id.rl_name:
                //姓名
                InputDialog nameDialog = new InputDialog(mContext);
                nameDialog.show();
                nameDialog.setBackIcon(R.mipmap.ic_action_cancel);
                nameDialog.setConfirmIcon(R.mipmap.ic_action_done);
                nameDialog.setTitleText("姓名");
                // Name input is capped at 10 characters and starts from the name now shown.
                nameDialog.setMaxCount(10);
                nameDialog.setInputText(nameText.getText().toString().trim());
                nameDialog.setOnConfirmListener(new InputDialog.InputConfirmListener() {

                    @Override
                    public void onConfirm(final String text) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                nameText.setText(text);
                            }
                        });
                    }
                });
                break;

            case R.id.rl_weixin:
                //微信
                InputDialog weixinDialog = new InputDialog(mContext);
                weixinDialog.show();
                // WeChat input is capped at 20 characters, set to digits only, and starts from the
                // value now shown.
                weixinDialog.setMaxCount(20);
                weixinDialog.setDigitsOnly();
                weixinDialog.setBackIcon(R.mipmap.ic_action_cancel);
                weixinDialog.setConfirmIcon(R.mipmap.ic_action_done);
                weixinDialog.setTitleText("微信号");
                weixinDialog.setInputText(weixinText.getText().toString().trim());
                weixinDialog.setOnConfirmListener(new InputDialog.InputConfirmListener() {

                    @Override
                    public void onConfirm(final String text) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                weixinText.setText(text);
                            }
                        });
                    }
                });

                break;
        }
    }

    /**
     * 提交个人信息
     */
    private void submitInfo() {
        // The four texts are only checked for being non-empty; for work years and degree the
        // values actually sent are the ids at workYearIndex and degreeIndex, not these texts.
        final String name = nameText.getText().toString().trim();
        final String workYear = workYearText.getText().toString().trim();
        final String degree = degreeText.getText().toString().trim();
        final String weixin = weixinText.getText().toString().trim();
        if (TextUtils.isEmpty(name)
                || TextUtils.isEmpty(weixin)
                || TextUtils.isEmpty(workYear)
                || TextUtils.isEmpty(degree)) {
            // Nothing is sent on incomplete input, so the progress dialog is closed here because
            // no callback will close it.
            ToastUtil.showToast(mContext, "请填写完整资料再上传");
            if (alertDialog != null) {
                alertDialog.cancel();
            }
        } else {
            // Sends name, WeChat id and gender as text plus the two looked-up ids; the callback
            // either handles the Result or reports a connection failure.
            HttpRequestBuilder.request()
                    .url(MyApplication.getInstance().getConfigManager().updateUserUrl)
                    .addParam("access_token", MyApplication.serverUrl)
                    .addParam("name", name)
                    .addParam("workTime", "" + workYearList.get(workYearIndex).getId())
                    .addParam("weixin", weixin)
                    .addParam("sex", "" + gender)
                    .addParam("degree", "" + degreeList.get(degreeIndex).getId())
                    .build()
                    .execute(new ResultCallBack() {

                        @Override
                        public void onResponse(Result response) {
                            handleResult(response);
                        }

                        @Override
                        public void onError(okhttp3.Call call, Exception e) {
                            ToastUtil.showToast(mContext, "连接服务器失败");
                            if (alertDialog != null) {
                                alertDialog.cancel();
                            }
                        }

                        public void handleResult(Result result) {
                            // Result code 1 counts as success; only then is the cached profile
                            // updated with the submitted values, saved through CacheManager, and
                            // RESULT_OK returned to the caller before finishing.
                            if (result.getResultCode() == 1) {
                                ToastUtil.showToast(mContext, "更新信息成功");
                                //修改缓存
                                User user = MyApplication.getInstance().userProfile;
                                user.setNickName(name);
                                user.setSex(gender);
                                user.setWorkTime(workYearList.get(workYearIndex).getId());
                                user.setDegree(degreeList.get(degreeIndex).getId());
                                user.setWeiXin(weixin);
                                CacheManager.getInstance().saveUser(user);
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtil.showToast(mContext, "更新信息失败");
                            }
                            // The progress dialog is cancelled after either outcome.
                            if (alertDialog != null) {
                                alertDialog.cancel();
                            }
                        }
                    });
        }
    }

    /**
     * The selector returns either a cropped image path or a built-in drawable id; in both cases
     * the avatar view shows the choice at once and the image is uploaded as a file, and any other
     * result code does nothing.
     */
    @OnActivityResult(REQUEST_AVATAR)
    void handleActivityResult(int resultCode, Intent data) {
        // 选择了本地图片
        if (resultCode == SelectorAvatarDialogActivity.RESULT_CROPPED_AVATAR) {
            String filePath = data.getStringExtra("selecter_avatar_path");
            if (filePath != null) {
                Uri uri = Uri.parse("file://" + filePath);
                avatarIv.setImageURI(uri);
                uploadAvatar(new File(filePath));
            }
        } else if (resultCode == SelectorAvatarDialogActivity.RESULT_DEFAULT_AVATAR) {// 系统默认头像选择
            // Uses the default head photo when the extra is absent; the drawable is decoded and
            // written to a file by BitmapUtil.saveBitmap so that it can be posted the same way as
            // a cropped image.
            int avatarId = data.getIntExtra("selecter_avatar_id",
                    R.mipmap.ic_head_photo_default);
            avatarIv.setImageResource(avatarId);
            String path = BitmapUtil.saveBitmap(BitmapFactory.decodeResource(getResources(),
                    avatarId));
            uploadAvatar(new File(path));
            // Asks for a collection once the decoded bitmap is no longer needed.
            System.gc();
        }
    }

    /**
     * 性别选择
     */
    public void setGender(int gender) {

        // Stores the value even when it is neither 1 nor 2, but icons and text colors change only
        // for those two, e.g. 0 leaves the previous look in place. The unselected icon takes the
        // female icon's minimum size, and compound drawables are drawn only after their bounds are
        // set.
        this.gender = gender;
        Drawable checked_female = getResources().getDrawable(
                R.mipmap.ic_gender_choose_female);
        Drawable checked_male = getResources().getDrawable(
                R.mipmap.ic_gender_choose_male);
        Drawable unchecked = getResources().getDrawable(
                R.mipmap.ic_gender_unselected);
        unchecked.setBounds(0, 0, checked_female.getMinimumWidth(),
                checked_female.getMinimumHeight());
        if (gender == 2) {
            checked_female.setBounds(0, 0, checked_female.getMinimumWidth(),
                    checked_female.getMinimumHeight());
            femaleText.setCompoundDrawables(checked_female, null, null, null);
            maleText.setCompoundDrawables(unchecked, null, null, null);
            maleText.setTextColor(getResources().getColor(R.color.hint_gray));
            femaleText.setTextColor(Color.BLACK);
        } else if (gender == 1) {
            checked_male.setBounds(0, 0, checked_male.getMinimumWidth(),
                    checked_male.getMinimumHeight());
            maleText.setCompoundDrawables(checked_male, null, null, null);
            femaleText.setCompoundDrawables(unchecked, null, null, null);
            femaleText.setTextColor(getResources().getColor(R.color.hint_gray));
            maleText.setTextColor(Color.BLACK);
        }
    }

    /**
     * 头像上传
     */
    private void uploadAvatar(File file) {
        // A missing file sends nothing and shows no message. The request is multipart, with the
        // user id and the file under file1; if the file cannot be opened, the error is printed and
        // the request is still posted.
        if (file.exists()) {
            final RequestParams params = new RequestParams();
            final String userId = MyApplication.getInstance().userProfile.getUserId();
            params.put("userId", userId);
            try {
                params.put("file1", file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            new AsyncHttpClient().post(config.uploadAvatarUrl, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Success needs both HTTP 200 and a body that parses to a BaseResponse with
                    // result code 1; any exception while parsing leaves it false.
                    boolean isSuccess = false;
                    if (statusCode == 200) {
                        String result = null;
                        try {
                            result = new String(responseBody);
                            BaseResponse baseResponse = JSON.parseObject(result, BaseResponse.class);
                            LogUtils.log("result:" + baseResponse.toString());
                            if (null != baseResponse && baseResponse.getResultCode() == 1) {
                                isSuccess = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (isSuccess) {
                        // On success the image loader's cache for this user id is cleared before
                        // the toast.
                        ImageLoaderHelper.getInstance().clearCache(userId);
                        ToastUtil.showToast(mContext, "上传头像成功");
                    } else {
                        ToastUtil.showToast(mContext, "上传头像失败");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
                    // This path only shows a toast; the avatar view keeps the newly chosen image
                    // whatever the upload outcome.
                    ToastUtil.showToast(mContext, "上传头像异常");
                }
            });
        }
    }
}
