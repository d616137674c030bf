/*
 * Shows a form for one education entry of a resume (school, major, degree, year range,
 * description) and saves it in one of three ways, chosen by the IS_ENTER_NEXT extra that initViews
 * reads. The user fills fields through dialogs. The major comes back as a broadcast caught by
 * majorReceiver, and an existing entry can arrive as an EventBus post handled by fillForm. On
 * save, onItemClick disables the button and routes to saveLocal (result intent carrying JSON),
 * updateEdu (server update with eduId) or uploadEdu (server create). Each route re-enables the
 * button after a failed check or an answer. Successful server changes and deletes broadcast the
 * update_workexp action, and both the back key and the back icon go through a discard dialog.
 */
package com.ixtezo.job.push.findjob;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.event.FinishEvent;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.io.bean.Result;
import com.ixtezo.job.push.io.bean.ResumeBean;
import com.ixtezo.job.push.io.bean.skbean.TableConstant;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.ResultCallBack;
import com.ixtezo.job.push.ui.JobMainActivity_;
import com.ixtezo.job.push.ui.MajorTypeActivity_;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.view.dialog.InputDialog;
import com.ixtezo.job.push.view.dialog.SingleChoiceDialog;
import com.ixtezo.job.push.view.dialog.TimeRangePickerDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_activity_edu_edit)
public class EducationGreateActivity extends BaseActivity {

    /**
     * Result code that saveLocal sets, together with a result_json extra holding the entry.
     */
    public static final int RESULT_SAVE = 124;
    public static final int REQUEST_CODE_EDIT = 112;
    /**
     * Start-year choices, newest first, with 22 entries from 2015 down to 1994; the end list has
     * the same length, shifted up one year. Both go to TimeRangePickerDialog. Its chosen strings
     * become beginYear and endYear, which saveLocal later parses with Long.parseLong.
     */
    private static final String[] beginYears = {"2015", "2014", "2013", "2012", "2011", "2010", "2009", "2008",
            "2007", "2006", "2005", "2004", "2003", "2002", "2001", "2000",
            "1999", "1998", "1997", "1996", "1995", "1994"};
    private static final String[] endYears = {"2016", "2015", "2014", "2013", "2012", "2011", "2010", "2009",
            "2008", "2007", "2006", "2005", "2004", "2003", "2002", "2001",
            "2000", "1999", "1998", "1997", "1996", "1995"};
    /**
     * Display names of degreeList in the same order, rebuilt in initViews, so an index from the
     * dialog maps straight back into degreeList to get the id.
     */
    private static String[] degreeNames;
    /**
     * Index preselected the first time the degree dialog opens; index 3 is the fourth entry of
     * degreeList, and after each pick it holds the last chosen index.
     */
    private int selectedDegreeIndex = 3;//默认选中项

    @ViewById(R.id.tv_save)
    TextView saveButton;
    @ViewById(R.id.tv_delete)
    TextView deleteButton;
    @ViewById(R.id.et_exp_description)
    EditText descEditText;
    @ViewById(R.id.title_iv_back)
    ImageView backButton;
    @ViewById(R.id.title_tv_text)
    TextView titleText;
    @ViewById(R.id.rl_school)
    RelativeLayout schoolLayout;
    @ViewById(R.id.rl_major)
    RelativeLayout majorLayout;
    @ViewById(R.id.rl_degree)
    RelativeLayout degreeLayout;
    @ViewById(R.id.rl_time_range)
    RelativeLayout timeRangeLayout;
    @ViewById(R.id.tv_school)
    TextView schoolText;
    @ViewById(R.id.tv_major)
    TextView majorText;
    @ViewById(R.id.tv_degree)
    TextView degreeText;
    @ViewById(R.id.tv_time_range)
    TextView timeRangeText;
    @ViewById(R.id.tv_total_number)
    TextView totalNumberText;
    @ViewById(R.id.tv_current_number)
    TextView currentNumberText;

    /**
     * Form state kept as strings: ids are the decimal text of the int ids, and years are text such
     * as "2010" and "2014", joined into timeRange as "2010-2014". The save methods only check
     * these for emptiness.
     */
    String beginYear;
    String endYear;
    String timeRange;
    String schoolName;
    String majorId;
    String degreeId;
    String majorDesc;
    /**
     * Degree constants loaded in initViews and read again on each degree pick to turn an index
     * into a name and an id.
     */
    List<TableConstant> degreeList;
    /**
     * Text captured by descWatcher before each change and measured in afterTextChanged for the
     * character counter.
     */
    CharSequence descText;

    /**
     * Value of the IS_ENTER_NEXT extra; 4 makes save hand the entry back to the caller through
     * saveLocal instead of the server.
     */
    private int enterNext;//是否是"下一步"进入此页面
    /**
     * Set only by fillForm; it is sent as the id param when deleting and as the id key in
     * updateEdu.
     */
    private String eduId;//教育经历的服务器返回id,编辑专用
    /**
     * Read from the same IS_ENTER_NEXT extra as enterNext, so both hold one number. It picks the
     * button text, whether delete shows, update versus upload, and what happens after an upload or
     * a discard.
     */
    private int enterMode;//从哪个页面进入0=下一步,1=编辑进入,2=创建进入

    /**
     * 接收选中的专业
     */
    private BroadcastReceiver majorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The id extra is parsed to an int and turned into a display name by ConstantManager,
            // while majorId keeps the string form for saving.
            if (intent.getAction().equals("com.ixtezo.job.push.major")) {
                majorId = intent.getStringExtra("expect_job_id");
                majorText.setText(ConstantManager.getInstance().getNameById(Integer.parseInt(majorId)));
            }
        }
    };

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registration lets EduListEntity and FinishEvent posts reach the onEventMainThread
        // handlers on the main thread until onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pairs with registerReceiver in initViews, which runs once the content view is set during
        // onCreate.
        unregisterReceiver(majorReceiver);
    }

    /**
     * Receives an existing entry to edit; the views it writes to are bound once onCreate has set
     * the content view.
     */
    public void onEventMainThread(ResumeBean.DataEntity.EduListEntity edu_bean) {
        //回填数据
        fillForm(edu_bean);
    }

    /**
     * 收到结束事件时关闭此页面
     */
    public void onEventMainThread(FinishEvent finishEvent) {
        // A FinishEvent whose flag is false is ignored and the page stays open.
        if (finishEvent.isFlag()) {
            finish();
        }
    }

    /**
     * 根据传过来的数据回填表单
     */
    private void fillForm(ResumeBean.DataEntity.EduListEntity edu_bean) {
        // Numbers become strings through + "", so major 12 becomes "12". Begin 2010 and end 2014
        // give timeRange "2010-2014", which also fills the time label.
        eduId = edu_bean.getId();
        schoolName = edu_bean.getName();
        majorId = edu_bean.getMajor() + "";
        degreeId = edu_bean.getDegree() + "";
        beginYear = edu_bean.getBegin() + "";
        endYear = edu_bean.getEnd() + "";
        majorDesc = edu_bean.getMajorDesc();
        timeRange = beginYear + "-" + endYear;
        //基本情况
        schoolText.setText(schoolName);
        majorText.setText(ConstantManager.getInstance().getNameById(edu_bean.getMajor()));
        degreeText.setText(ConstantManager.getInstance().getNameById(edu_bean.getDegree()));
        timeRangeText.setText(timeRange);
        //专业描述
        descEditText.setText(majorDesc);

        // The counter shows the trimmed length of the restored description; an empty description
        // leaves the counter's earlier text in place.
        String text = null;
        try {
            text = descEditText.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(text)) {
            currentNumberText.setText("" + text.trim().length());
        }
    }

    @AfterViews
    void initViews() {
        // Both mode fields come from IS_ENTER_NEXT with default 0, so a missing extra means the
        // next-step flow.
        enterNext = getIntent().getIntExtra("IS_ENTER_NEXT", 0);
        //从哪个页面进入0=下一步,1=编辑进入,2=创建进入
        enterMode = getIntent().getIntExtra("IS_ENTER_NEXT", 0);
        // Mode 0 labels the button next step, mode 1 shows save plus the delete label, and mode 2
        // shows save. Other values, such as 4, keep the layout's text until the check below.
        switch (enterMode) {
            case 0:
                saveButton.setText("下一步");
                break;
            case 1:
                saveButton.setText("保存");
                deleteButton.setVisibility(View.VISIBLE);
                // Delete posts node name eduList with eduId, which only has a value when an entry
                // came in through fillForm.
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除
                        HttpRequestBuilder.post()
                                .url(MyApplication.getInstance().getConfigManager().deleteResumeNodeUrl)
                                .addParams("access_token", MyApplication.serverUrl)
                                .addParams("nodeName", "eduList")
                                .addParams("id", eduId)
                                .build()
                                .execute(new ResultCallBack() {
                                    @Override
                                    public void onResponse(Result response) {
                                        onResult(response);
                                    }

                                    @Override
                                    public void onError(Call request, Exception e) {
                                        ToastUtil.showToast(EducationGreateActivity.this.mContext, "连接服务器失败");
                                    }

                                    public void onResult(Result bean) {
                                        // Result code 1 means the node was deleted: the
                                        // update_workexp broadcast lets other screens reload, then
                                        // this page closes. Any other code shows a failure toast
                                        // and keeps the page open.
                                        if (bean.getResultCode() == 1) {
                                            ToastUtil.showToast(EducationGreateActivity.this.mContext, "删除成功");
                                            Intent intent = new Intent();
                                            intent.setAction("com.ixtezo.job.push.action.update_workexp");
                                            EducationGreateActivity.this.sendBroadcast(intent);
                                            EducationGreateActivity.this.finish();
                                        } else {
                                            ToastUtil.showToast(EducationGreateActivity.this.mContext, "删除失败");
                                        }
                                    }
                                });
                    }
                });

                break;
            case 2:
                saveButton.setText("保存");
                break;
        }

        // Any non-zero value forces the save label, so only mode 0 keeps the next-step text.
        if (enterNext != 0) {
            saveButton.setText("保存");
        }

        titleText.setText("创建微简历");
        //拿到学位列表
        degreeList = ConstantManager.getInstance().getConstantList(1);
        degreeNames = new String[degreeList.size()];
        for (int i = 0; i < degreeList.size(); i++) {
            degreeNames[i] = degreeList.get(i).getName();
        }

        //注册专业选中广播
        IntentFilter filter = new IntentFilter();
        // Must match the action checked in majorReceiver, since the major pick arrives as a
        // broadcast rather than an activity result.
        filter.addAction("com.ixtezo.job.push.major");
        registerReceiver(majorReceiver, filter);
        //绑定编辑监听
        descEditText.addTextChangedListener(descWatcher);//编辑内容监听
    }

    /**
     * 字数改变监听
     */
    TextWatcher descWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the sequence so afterTextChanged can count its length.
            descText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter and both number labels turn hint_red above 300 characters, the same
            // limit the save methods apply to the trimmed text. At exactly 300 they stay
            // main_color.
            if (currentNumberText != null) {
                currentNumberText.setText("" + descText.length());
            }

            currentNumberText.setTextColor(mContext.getResources().
                    getColor(descText.length() > 300 ? R.color.hint_red : R.color.main_color
                    ));
            totalNumberText.setTextColor(mContext.getResources().
                    getColor(descText.length() > 300 ? R.color.hint_red : R.color.main_color
                    ));
        }
    };

    @Click({R.id.title_iv_back, R.id.tv_save,
            R.id.rl_school, R.id.rl_major, R.id.rl_degree, R.id.rl_time_range})
    void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save://保存
                // Disabled first so repeated taps don't submit twice; each save path turns it back
                // on after a failed check or once the request answers.
                saveButton.setEnabled(false);
                // enterNext 4 returns the entry locally; otherwise mode 1 updates the existing
                // server entry and every other mode creates a new one.
                if(enterNext==4) {//把结果返回给上一页面
                    saveLocal();
                }else if(enterMode == 1) {
                    updateEdu();
                }else{
                    uploadEdu();
                }
                break;
            case R.id.title_iv_back://返回
                showGiveUpDialog();
                break;
            case R.id.rl_school://教育学校
                InputDialog inputDialog = new InputDialog(mContext);
                inputDialog.show();
                // The school name is limited to 15 characters in the dialog, which is prefilled
                // with the current label.
                inputDialog.setMaxCount(15);
                inputDialog.setBackIcon(R.mipmap.ic_action_cancel);
                inputDialog.setConfirmIcon(R.mipmap.ic_action_done);
                inputDialog.setTitleText("填写学校");
                inputDialog.setInputText(schoolText.getText().toString().trim());
                inputDialog.setOnConfirmListener(new InputDialog.InputConfirmListener() {
                    @Override
                    public void onConfirm(final String name) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                schoolText.setText(name);
                                schoolName = name;
                            }
                        });
                    }
                });
                break;
            case R.id.rl_major://专业
                // No result is awaited here; the chosen major comes back through majorReceiver.
                MajorTypeActivity_.intent(mContext).start();
                break;
            case R.id.rl_degree://学历
                // The chosen index maps back through degreeList to both the label and the stored
                // id; for example, index 3 uses the name and id of degreeList.get(3).
                SingleChoiceDialog degreeDialog = new SingleChoiceDialog(mContext, selectedDegreeIndex, degreeNames);
                degreeDialog.show();
                degreeDialog.setOnItemSelectedListener(new SingleChoiceDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(final int index) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                degreeText.setText(degreeList.get(index).getName());
                                degreeId = degreeList.get(index).getId() + "";
                                selectedDegreeIndex = index;
                            }
                        });
                    }
                });
                break;
            case R.id.rl_time_range://起始日期
                TimeRangePickerDialog timeRangeDialog = new TimeRangePickerDialog(mContext, 1, 0, beginYears, endYears);
                timeRangeDialog.show();
                // The listener replaces beginYear, endYear and the label in one step; for example,
                // 2012 and 2016 give "2012-2016".
                timeRangeDialog.setOnRangeSelectedListener(new TimeRangePickerDialog.OnRangeSelectedListener() {
                    @Override
                    public void onRangeSelected(String beginTime, String endTime) {
                        beginYear = beginTime;
                        endYear = endTime;
                        timeRange = beginTime + "-" + endTime;
                        timeRangeText.setText(timeRange);
                    }
                });

                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the page only closes through the discard dialog;
        // other keys get the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            //dealwith back
            showGiveUpDialog();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private void showGiveUpDialog() {
        final SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
        dialog.setContentText("内容尚未保存,确定放弃?");
        dialog.setTitleText("友情提示");
        dialog.setConfirmText("放弃");
        dialog.setCancelText("点错了");
        dialog.show();
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                // Modes 1 and 2 and the local-return case close straight back to the caller. The
                // next-step flow instead opens JobMainActivity_ before closing.
                if((enterMode == 1)||(enterNext==4)||(enterMode==2)) {
                    finish();
                }else {
                    JobMainActivity_.intent(mContext).start();
                    finish();
                    dialog.cancel();
                }
            }
        });
    }

    /**
     * 把教育经历以json形式返回给上一页面
     */
    private void saveLocal() {
        // The trimmed description is checked along with the other fields: all five must be
        // non-empty, then the description must be at most 300 characters. Failing either shows a
        // toast and re-enables save.
        majorDesc = descEditText.getText().toString().trim();
        if (TextUtils.isEmpty(schoolName) || TextUtils.isEmpty(majorId)
                || TextUtils.isEmpty(degreeId) || TextUtils.isEmpty(timeRange) || TextUtils.isEmpty(majorDesc)) {
            ToastUtil.showToast(mContext, "请完整填写好教育简历,就能得到跟多的面试机会哦");
            saveButton.setEnabled(true);
            return;
        }
        if (majorDesc.toString().length() > 300) {
            saveButton.setEnabled(true);
            ToastUtil.showToast(mContext, "填写的专业描述超出规定字数");
            return;
        }
        ResumeBean.DataEntity.EduListEntity edu_bean = new ResumeBean.DataEntity.EduListEntity();
        edu_bean.setName(schoolName);
        // parseInt and parseLong rely on the numeric strings set by fillForm, the dialogs and the
        // receiver. The entry goes back as JSON under result_json with RESULT_SAVE.
        edu_bean.setMajor(Integer.parseInt(majorId));
        edu_bean.setMajorDesc(majorDesc);
        edu_bean.setDegree(Integer.parseInt(degreeId));
        edu_bean.setBegin(Long.parseLong(beginYear));
        edu_bean.setEnd(Long.parseLong(endYear));
        String json = new Gson().toJson(edu_bean);
        Intent intent=new Intent();
        intent.putExtra("result_json",json);
        setResult(RESULT_SAVE,intent);
        saveButton.setEnabled(true);
        finish();
    }

    private void enableSaveButton() {
        // Posted to the UI thread so the network callbacks can call it whatever thread they run
        // on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                saveButton.setEnabled(true);
            }
        });
    }

    /**
     * 编辑教育经历
     */
    private void updateEdu() {
        // Same completeness and 300-character checks as saveLocal, applied before anything is
        // sent.
        majorDesc = descEditText.getText().toString().trim();
        if (TextUtils.isEmpty(schoolName) || TextUtils.isEmpty(majorId)
                || TextUtils.isEmpty(degreeId) || TextUtils.isEmpty(timeRange) || TextUtils.isEmpty(majorDesc)) {
            ToastUtil.showToast(mContext, "请完整填写好教育简历,就能得到跟多的面试机会哦");
            saveButton.setEnabled(true);
            return;
        }
        if (majorDesc.toString().length() > 300) {
            ToastUtil.showToast(mContext, "填写的专业描述超出规定字数");
            saveButton.setEnabled(true);
            return;
        }
        // eduList is sent as a JSON array holding one object whose values are all strings, with
        // the id key carrying eduId for the entry being edited.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("name", schoolName);
        map.put("major", majorId);
        map.put("majorDesc", majorDesc);
        map.put("degree", degreeId);
        map.put("begin", "" + beginYear);
        map.put("end", "" + endYear);
        map.put("id", eduId);
        list.add(map);
        String json = new Gson().toJson(list);//传到服务器的json
        HttpRequestBuilder.post()
                .url(MyApplication.getInstance().getConfigManager().updateResumeUrl)
                .addParams("access_token", MyApplication.serverUrl)
                .addParams("eduList", json)
                .build()
                .execute(new ResultCallBack() {
                    @Override
                    public void onResponse(Result response) {
                        onResult(response);
                    }

                    @Override
                    public void onError(Call request, Exception e) {
                        EducationGreateActivity.this.enableSaveButton();
                        ToastUtil.showToast(EducationGreateActivity.this.mContext, "连接服务器失败");
                    }

                    // The button comes back on for any answer. Only result code 1 shows success,
                    // broadcasts update_workexp and closes; other codes leave the page as it is
                    // with no message.
                    public void onResult(Result bean) {
                        EducationGreateActivity.this.enableSaveButton();
                        if (bean.getResultCode() == 1) {
                            ToastUtil.showToast(EducationGreateActivity.this.mContext, "更新教育经历成功");
                            Intent intent = new Intent();
                            intent.setAction("com.ixtezo.job.push.action.update_workexp");
                            EducationGreateActivity.this.sendBroadcast(intent);
                            EducationGreateActivity.this.finish();
                        }
                    }
                });
    }

    /**
     * 上传教育经历
     */
    private void uploadEdu() {
        // Same checks as saveLocal and updateEdu.
        majorDesc = descEditText.getText().toString().trim();
        if (TextUtils.isEmpty(schoolName) || TextUtils.isEmpty(majorId)
                || TextUtils.isEmpty(degreeId) || TextUtils.isEmpty(timeRange) || TextUtils.isEmpty(majorDesc)) {
            ToastUtil.showToast(mContext, "请完整填写好教育简历,就能得到跟多的面试机会哦");
            saveButton.setEnabled(true);
            return;
        }
        if (majorDesc.toString().length() > 300) {
            saveButton.setEnabled(true);
            ToastUtil.showToast(mContext, "填写的专业描述超出规定字数");
            return;
        }
        // Same payload as updateEdu, but without the id key.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("name", schoolName);
        map.put("major", majorId);
        map.put("majorDesc", majorDesc);
        map.put("degree", degreeId);
        map.put("begin", "" + beginYear);
        map.put("end", "" + endYear);
        list.add(map);
        String json = new Gson().toJson(list);//传到服务器的json
        HttpRequestBuilder.post()
                .url(MyApplication.getInstance().getConfigManager().updateResumeUrl)
                .addParams("access_token", MyApplication.serverUrl)
                .addParams("eduList", json)
                .build()
                .execute(new ResultCallBack() {
                    @Override
                    public void onResponse(Result response) {
                        onResult(response);
                    }

                    @Override
                    public void onError(Call request, Exception e) {
                        EducationGreateActivity.this.enableSaveButton();
                        ToastUtil.showToast(EducationGreateActivity.this.mContext, "连接服务器失败");
                    }

                    public void onResult(Result bean) {
                        EducationGreateActivity.this.enableSaveButton();
                        // On code 1, mode 2 broadcasts and closes as an edit does, while mode 0
                        // moves on to MyAdvantageActivity_ and keeps this page open. Other codes
                        // only re-enable the button.
                        if (bean.getResultCode() == 1) {
                            ToastUtil.showToast(EducationGreateActivity.this.mContext, "上传教育经历成功");
                            if (enterMode == 2) {
                                Intent intent = new Intent();
                                intent.setAction("com.ixtezo.job.push.action.update_workexp");
                                EducationGreateActivity.this.sendBroadcast(intent);
                                EducationGreateActivity.this.finish();
                            } else if(enterMode ==0) {
                                MyAdvantageActivity_.intent(EducationGreateActivity.this.mContext).start();
                            }
                        }
                    }
                });
    }
}
