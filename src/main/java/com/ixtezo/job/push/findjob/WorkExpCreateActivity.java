/*
 * Runs a form screen for adding or editing one work-experience entry of a resume and saving it in
 * one of three ways. Company and time, industry, scale, department and position are each picked in
 * another screen, dialog or broadcast, and each result is written both to a label and to one of
 * the String form fields. When an existing entry is posted over EventBus, fillWorkExp loads it
 * into the same fields. The save click reads the IS_ENTER_NEXT extra to choose a path. Value 4
 * returns the entry as JSON to the caller, 1 updates it on the server by id, and anything else
 * creates it on the server and then navigates by mode.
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
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.event.FinishEvent;
import com.ixtezo.job.push.io.bean.Result;
import com.ixtezo.job.push.io.bean.ResumeBean;
import com.ixtezo.job.push.io.bean.skbean.TableConstant;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.ResultCallBack;
import com.ixtezo.job.push.ui.JobMainActivity_;
import com.ixtezo.job.push.ui.JobTypeActivity_;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.view.WorkSampleView;
import com.ixtezo.job.push.view.dialog.BottomFilterDialog;
import com.ixtezo.job.push.view.dialog.InputDialog;
import com.ixtezo.job.push.view.dialog.TagDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * The String fields below are the single form state. Every picker writes to them, and all three
 * save paths check them for emptiness and then send or parse them.
 */
@EActivity(R.layout.a_activity_work_exp_create)
public class WorkExpCreateActivity extends BaseActivity {
    public static final int REQUEST_WORK_EXP = 111;
    /**
     * Result code set by saveWorkExp. It comes with the entry serialized into the result_json
     * extra.
     */
    public static final int RESULT_SAVED = 123;
    /**
     * Result code set by submitWorkExp in mode 1, together with the is_upadate extra.
     */
    public static final int RESULT_UPDATED = 113;

    private final static int REQUEST_UNUSED = 10;
    /**
     * Both the work-time screen and the industry selector are started with this code, so
     * onWorkExpResult tells their results apart by result code.
     */
    private final static int REQUEST_WORK_TIME = 11;

    /**
     * Static, so the receiver can set it; each new instance clears it in onCreate until the
     * receiver or fillWorkExp sets it.
     */
    private static String fnId;
    /**
     * Counts how many times the sample view has been hidden. Taken modulo 6, it picks which sample
     * description to show next.
     */
    private int sampleIndex = 0;
    private boolean sampleHidden = true;

    /**
     * Form values are kept as strings. Ids are stored as decimal text such as "3", and beginTime
     * and endTime are parsed with Long.parseLong only in saveWorkExp.
     */
    String companyName;
    String timeRange;
    String beginTime;
    String endTime;
    String industryId;
    String department;
    String scaleId;
    String desc;

    /**
     * Lists of named constants from ConstantManager, filled in initViews. The scale list gains a
     * placeholder at index 0.
     */
    private List<TableConstant> industryList;
    private List<TableConstant> scaleList;

    /**
     * Positions in industryList and scaleList. They are passed to the pickers so a reopened picker
     * starts at the last choice.
     */
    private int industryIndex;
    private int scaleIndex;

    /**
     * Both fields are read from the same IS_ENTER_NEXT extra, so they always hold the same value.
     * 0 means next step, 1 means edit with delete, 2 means upload, and 4 means return the result
     * to the caller.
     */
    private int enterNextMode;
    private int enterNextFlag;

    /**
     * Holds the one map being sent. It is serialized as a JSON array because the server parameter
     * is named workList.
     */
    private List<HashMap<String,String>> workMapList;

    private ResumeBean.DataEntity.EduListEntity eduEntity;
    /**
     * Set only by fillWorkExp. It is sent as the "id" of the entry to update or delete.
     */
    private String workId;

    @ViewById(R.id.tv_show_sample)
    TextView showSampleView;

    @ViewById(R.id.ssv_sample)
    WorkSampleView sampleView;

    @ViewById(R.id.tv_skill)
    TextView  skillView ;

    @ViewById(R.id.rl_company_and_time)
    RelativeLayout companyAndTimeLayout;

    @ViewById(R.id.rl_company_department)
    RelativeLayout departmentLayout;

    @ViewById(R.id.tv_company_department)
    TextView departmentView;

    @ViewById(R.id.rl_company_scale)
    RelativeLayout scaleLayout;

    @ViewById(R.id.tv_company_name)
    TextView companyNameView;

    @ViewById(R.id.tv_time_range)
    TextView timeRangeView;

    @ViewById(R.id.tv_company_industry)
    TextView industryView;

    @ViewById(R.id.tv_save)
    TextView saveView;

    @ViewById(R.id.tv_delete)
    TextView deleteView;

    @ViewById(R.id.tv_position_class)
    TextView positionView;

    @ViewById(R.id.tv_company_scale)
    TextView scaleView;

    @ViewById(R.id.title_iv_back)
    ImageView backView;

    @ViewById(R.id.et_work_description)
    EditText descriptionEdit;

    @ViewById(R.id.title_tv_text)
    TextView titleView;

    @ViewById(R.id.tv_total_number)
    TextView totalNumberView;

    @ViewById(R.id.tv_current_number)
    TextView currentNumberView;
    /**
     * Written by beforeTextChanged and read in afterTextChanged to update the character counter
     * under the description field.
     */
    CharSequence previousText;
    TextWatcher textWatcher =  new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        // Shows the length of the captured text. Both counters turn hint_red once the length
        // passes 300, the same limit the save methods enforce. For example, 300 characters stay
        // main_color and 301 turns both red.
        @Override
        public void afterTextChanged(Editable s) {
            int hintRed = R.color.hint_red;
            if(currentNumberView!=null){
                currentNumberView.setText(previousText.length()+"");
            }
            currentNumberView.setTextColor(mContext.getResources().getColor(previousText.length() > 300 ? R.color.hint_red : R.color.main_color));
            totalNumberView.setTextColor(mContext.getResources().getColor(previousText.length() <= 300 ? R.color.main_color : hintRed));
        }
    };

    /**
     * Tag names offered by the skill dialog. The dialog lets the user pick at most three of them.
     */
    private String[] skillNames = new String[]{"平面设计", "UI", "视觉", "网页设计", "App设计",
            "广告设计","电商美工","美术设计", "交互", "手绘",
            "3D设计", "包装设计", "用户体验", "移动交互", "网页交互",
            "网店设计", "插画", "动画", "游戏角色", "Flash",
            "原画", "UE", "外观设计", "影视动画", "多媒体",
            "游戏界面", "UX设计", "游戏场景", "结构设计", "数值策划",
            "游戏设计", "工业设计", "游戏特效", "游戏动作", "无线交互",
            "U3D", "硬件交互", "Solidworks", "ProE", "+"

    };


    /**
     * Six sample descriptions shown in sampleView. The show-sample toggle cycles through them
     * using sampleIndex % 6.
     */
    private String[] sampleDescriptions = new String[]{
            "负责架构,管理Android客户端研发,分配组员具体的任务分工,解决疑难问题,优化系统,负责im模块的研发等!",
            "1.负责公司管理后台,运营系统,服务后台的开发;\n" +
                    "2.参与系统的需求分析,设计,编码等工作;\n" +
                    "3.负责系统的优化和重构工作,保证系统稳定可靠运行;\n" +
                    "4.负责公司网站前后端开发的移动端接口API开发.",
            "1.负责移动互联网产品手机端Android,ios的UI设计;\n" +
                    "2,制定APP界面的实现标准,输出设计规范及标准;\n" +
                    "3.负责维护版本迭代,提高界面的用户体验",
            "1.负责市场各类推广媒介,宣传品策划,设计,制作及管理;\n" +
                    "2.负责公司对外宣传内容策划,撰写和发布;\n" +
                    "3.配合产品完成既定市场目标,参与公司产品的市场推广;\n" +
                    "4,新媒体运营,微信,微博创作内容与发布",
            "1.主要负责新员工入职培训;\n" +
                    "2.分析制定员工每月个人销售业绩;\n" +
                    "3.帮助员工提高每日客单价,整体店面管理等工作",
            "1.对竞品进行研究,发掘优秀产品的理念,功能,设计等\n" +
                    "2.相关产品设计策划,原型绘制,交互设计;/n" +
                    "3.需求讲解,评审,跟踪项目开发进度,参与后期测试及其bug修正"};

    /**
     * Receives the chosen position id from the job-type screen that the position row starts. It
     * stores the id in the static fnId and shows the matching name. Integer.parseInt throws
     * NumberFormatException if the expect_job_id extra is missing or not numeric.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.ixtezo.job.push.jobhopeid")){
                WorkExpCreateActivity.fnId = intent.getStringExtra("expect_job_id");
                positionView.setText(ConstantManager.getInstance().getNameById(Integer.parseInt(fnId)));
            }
        }
    };


    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fnId is static, so a value left by an earlier instance would otherwise pass this form's
        // emptiness checks.
        fnId = null;
        // Registration lets the two onEventMainThread handlers receive posted entries and finish
        // events. It is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pairs with registerReceiver in initViews.
        unregisterReceiver(resultReceiver);
    }

    /**
     * Receives the entry to edit on the main thread, because fillWorkExp writes to views.
     */
    public void onEventMainThread(ResumeBean.DataEntity.WorkListEntity workEntity){
        fillWorkExp(workEntity);
    }

    /**
     * Closes this screen only when the posted FinishEvent carries a true flag.
     */
    public void  onEventMainThread(FinishEvent event){
        if(event.isFlag()){
            this.finish();
        }
    }
    /**
     * Copies an existing entry into the form fields. Numeric ids become text, so scaleId 5 becomes
     * "5". The labels show names that ConstantManager looks up from the raw ids.
     */
    private void fillWorkExp(ResumeBean.DataEntity.WorkListEntity workExp) {
         workId = workExp.getId();
         fnId = workExp.getFnId()+"";
         companyName = workExp.getCompanyName();
         // begin/end hold 4-digit years, as WorkTimeActivity returns them: 2015 and 2018 give
         // timeRange "2015-2018".
         beginTime = workExp.getBegin()+"";
         endTime = workExp.getEnd()+"";
         timeRange = beginTime + "-"+endTime;
         department = workExp.getDepartment();
         scaleId = workExp.getScaleId()+"";
         industryId = workExp.getIndustryId()+"";
         desc = workExp.getDesc();
        descriptionEdit.setText(desc);
        String description = null;
        try {
            description = descriptionEdit.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces any count written by the watcher with the trimmed length, which is the length
        // the save checks measure. An empty description leaves the counter unchanged.
        if (!TextUtils.isEmpty(description)) {
            currentNumberView.setText(description.trim().length() + "");
        }
            companyNameView.setText(companyName);
            timeRangeView.setText(timeRange);
            departmentView.setText(department);
            scaleView.setText(ConstantManager.getInstance().getNameById(workExp.getScaleId()));
            industryView.setText(ConstantManager.getInstance().getNameById(workExp.getIndustryId()));
            positionView.setText(ConstantManager.getInstance().getNameById(workExp.getFnId()));
}

    /**
     * Runs once the annotated views are bound. It configures the title and save label by mode,
     * loads the picker lists, and registers the position receiver and the text watcher.
     */
    @AfterViews
    void initViews() {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("工作经历");
        workMapList = new ArrayList<>();
        enterNextFlag = getIntent().getIntExtra("IS_ENTER_NEXT", 0);
        enterNextMode = getIntent().getIntExtra("IS_ENTER_NEXT", 0);
        // Mode 0 labels the button as a next step, mode 1 shows a delete button for the loaded
        // entry, and mode 2 labels it as an upload.
        switch (enterNextMode) {
            case 0:
                saveView.setText("下一步");
                break;

            case 1:
                saveView.setText("完成");
                deleteView.setVisibility(View.VISIBLE);
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Deletes the entry with id workId from the workList node of the resume.
                        HttpRequestBuilder.builder().url(MyApplication.getInstance().getConfigManager().deleteResumeNodeUrl)
                                .addParam("access_token", MyApplication.serverUrl)
                                .addParam("nodeName", "workList")
                                .addParam("id", workId)
                                .build().enqueue(new ResultCallBack() {
                            @Override
                            public void onResponse(Result response) {
                                handleResult(response);
                            }

                            @Override
                            public void onError(Call call, Exception e) {
                                ToastUtil.showToast(mContext, "连接服务器失败");
                            }

                            public void handleResult(final Result result) {
                                // A result code of 1 means success. The update_workexp broadcast
                                // tells listeners that the work list changed before this screen
                                // closes.
                                if (result.getResultCode() == 1) {
                                    ToastUtil.showToast(mContext, "删除成功");
                                    Intent updateBroadcast = new Intent();
                                    updateBroadcast.setAction("com.ixtezo.job.push.action.update_workexp");
                                    sendBroadcast(updateBroadcast);
                                    finish();
                                } else {
                                    ToastUtil.showToast(mContext, "删除失败");
                                }
                            }
                        });
                    }
                });
                break;
            case 2:
                saveView.setText("上传工作经验");
                break;
        }
        // Any nonzero value except 2 ends with the finish label. For value 4, no switch case
        // matches, so this line alone sets the label.
        if(enterNextFlag!=0 && enterNextMode != 2){
            saveView.setText("完成");
        }
        sampleView.setData(sampleDescriptions);
        industryList = ConstantManager.getInstance().getConstants(63);
        scaleList = ConstantManager.getInstance().getConstants(44);
        TableConstant constant = new TableConstant();
        constant.setName("默认");
        // The placeholder is inserted at index 0, so a scale dialog position of 0 selects this
        // placeholder and later positions are shifted by one.
        scaleList.add(0,constant);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixtezo.job.push.jobhopeid");
        // The position picker reports its choice through this broadcast instead of an activity
        // result.
        registerReceiver(resultReceiver,filter);
        descriptionEdit.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The back key is consumed and shows the confirmation dialog instead of closing the screen
     * directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void showExitDialog(){
        final SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("友情提示");
        dialog.setContentText("离高薪职位只差一步,你确定放弃?");
        dialog.setConfirmText("放弃");
        dialog.setCancelText("点错了");
        dialog.show();
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // In edit or upload mode, or with flag 4, the screen just closes. In mode 0 it
                // opens the main screen first, so leaving resume creation lands there.
                if (enterNextMode == 1 || enterNextFlag == 4
                        ||enterNextMode == 2) {
                    finish();
                    dialog.cancel();
                } else {

                    JobMainActivity_.intent(mContext).start();
                    finish();
                    dialog.cancel();
                }
            }
        });
    }


    /**
     * One handler for all clickable rows, dispatched by view id.
     */
    @Click({R.id.title_iv_back, R.id.tv_save, R.id.tv_show_sample,
            R.id.rl_company_and_time, R.id.rl_company_department, R.id.tv_company_industry,
            R.id.tv_skill, R.id.rl_company_scale, R.id.tv_position_class})
    void handleClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                showExitDialog();

                break;
            case R.id.tv_save:
                // Disabled to block repeated saves. Each path enables it again on a validation
                // failure, after a network reply or error, or before finishing.
                saveView.setEnabled(false);
                // Because both fields hold the same extra, value 4 always takes the local save,
                // value 1 the update upload, and any other value the create upload.
                if(enterNextFlag == 4){
                    saveWorkExp();
                }else {
                    if (enterNextMode == 1) {
                        LogUtils.log("编辑....");
                        uploadWorkExp();
                    } else {
                        LogUtils.log("新增.....");
                        submitWorkExp();
                    }
                }
                break;

            case R.id.tv_skill:
                TagDialog tagDialog = new TagDialog(mContext, skillNames);
                tagDialog.show();
                tagDialog.setMaxSelectCount(3);
                tagDialog.bindTagNames();
                tagDialog.setTitleText("工作重点");
                tagDialog.setBackIcon(R.mipmap.ic_action_cancel);
                tagDialog.setRightIcon(R.mipmap.ic_action_done);


                break;

            case R.id.tv_show_sample:

                // Showing jumps to sample sampleIndex % 6. Hiding advances the index, so the next
                // show moves on one sample. After six hides it wraps from 5 back to 0.
                if (sampleHidden) {
                    sampleView.setCurrentItem(sampleIndex % 6);
                    sampleView.setVisibility(View.VISIBLE);
                } else {

                    sampleView.setVisibility(View.GONE);
                    sampleIndex++;
                }
                sampleHidden = sampleHidden ? false : true;


                break;
            case R.id.rl_company_and_time:
                // Passes the current labels so the time screen can prefill them. The chosen values
                // come back in onWorkExpResult.
                Intent intent = WorkTimeActivity_.intent(mContext).get();

                intent.putExtra("selecter_company_name", companyNameView.getText().toString().trim());
                intent.putExtra("selecter_work_time", timeRangeView.getText().toString().trim());
                startActivityForResult(intent, REQUEST_WORK_TIME);

                break;

            case R.id.rl_company_department:
                InputDialog inputDialog = new InputDialog(mContext);
                inputDialog.show();
                // Department input is limited to 40 characters. On confirm, both the label and the
                // field are updated on the UI thread, because the save paths read the field.
                inputDialog.setMaxCount(40);
                inputDialog.setBackIcon(R.mipmap.ic_action_cancel);
                inputDialog.setConfirmIcon(R.mipmap.ic_action_done);
                inputDialog.setTitleText("所属部门");
                inputDialog.setInputText(departmentView.getText().toString().trim());
                inputDialog.setOnConfirmListener(new InputDialog.InputConfirmListener() {
                    @Override
                    public void onConfirm(final String inputContent) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                departmentView.setText(inputContent);

                                department = inputContent;
                            }
                        });

                    }
                });

                break;
            case R.id.rl_company_scale:
                BottomFilterDialog dialog = new BottomFilterDialog(mContext, scaleList, "公司规模");
                dialog.show();
                // Preselects the last chosen position. A selection updates scaleIndex, the label
                // and scaleId from the same list entry.
                dialog.populate(scaleIndex);
                dialog.setFilterListener(new BottomFilterDialog.FilterListener() {
                    @Override
                    public void onFilterSelected(int position) {
                        scaleIndex = position;
                        scaleView.setText(scaleList.get(position).getName());
                        scaleId = scaleList.get(position).getId() + "";
                    }

                    @Override
                    public void onFilterFinished() {

                    }
                });

                break;
            case R.id.tv_company_industry:
                Intent intent1 = SelectorCompanyIndustryActivity_.intent(mContext).get();
                // Passes the current index so the selector opens there. Its result shares
                // REQUEST_WORK_TIME and is recognized by RESULT_INDUSTRY_SELECTED.
                intent1.putExtra("data_industry_currentitem", industryIndex);
                startActivityForResult(intent1, REQUEST_WORK_TIME);


                break;
            case R.id.tv_position_class:
                // Started without a result request. The chosen id arrives through the jobhopeid
                // broadcast handled by resultReceiver.
                JobTypeActivity_.intent(mContext).start();
                break;
        }

    }


    /*****
     * 点击确定,保存数据,然后传到上一页面
     */
    private void saveWorkExp() {
        // Every form value and the trimmed description must be non-empty, the same rule the two
        // upload paths apply.
        if (TextUtils.isEmpty(fnId)||TextUtils.isEmpty(companyName)||TextUtils.isEmpty(timeRange)||
                TextUtils.isEmpty(department)||TextUtils.isEmpty(scaleId)||TextUtils.isEmpty(industryId)
                ||TextUtils.isEmpty(descriptionEdit.getText().toString().trim())) {
            ToastUtil.showToast(mContext, "请完全填写好简历,这样就会有更多的机会哦");
            saveView.setEnabled(true);
            return;
        }
        // The limit applies to the trimmed text, so surrounding spaces do not count toward 300.
        if (descriptionEdit.getText().toString().trim().length() > 300) {
            saveView.setEnabled(true);
            ToastUtil.showToast(mContext, "工作内容超出规定字数");
            return;
        }
        // Parses the text fields back into numbers. Integer.parseInt and Long.parseLong throw
        // NumberFormatException on any non-numeric value.
        ResumeBean.DataEntity.WorkListEntity workExp = new ResumeBean.DataEntity.WorkListEntity();
        workExp.setFnId(Integer.parseInt(fnId));
        workExp.setBegin(Long.parseLong(beginTime));
        workExp.setEnd(Long.parseLong(endTime));
        workExp.setIndustryId(Integer.parseInt(industryId));
        workExp.setDepartment(department);
        workExp.setScaleId(Integer.parseInt(scaleId));
        workExp.setCompanyName(companyName);
        workExp.setDesc(descriptionEdit.getText().toString().trim());
        Intent intent = new Intent();
        // Nothing is sent to the server on this path. The caller receives the entry as Gson JSON
        // and handles storing it.
        String json = new Gson().toJson(workExp);
        intent.putExtra("result_json", json);
        setResult(RESULT_SAVED, intent);
        saveView.setEnabled(true);
        finish();                  //成功才跳;
    }




    /**
     * Updates an existing entry on the server. The progress dialog is shown first and is cancelled
     * on each validation failure.
     */
    private void uploadWorkExp(){

        final SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setContentText("正在上传工作经验");
        dialog.setTitleText("提示");
        dialog.show();
        if (TextUtils.isEmpty(fnId)||TextUtils.isEmpty(companyName)||TextUtils.isEmpty(timeRange)||
                TextUtils.isEmpty(department)||TextUtils.isEmpty(scaleId)||TextUtils.isEmpty(industryId)
                ||TextUtils.isEmpty(descriptionEdit.getText().toString().trim())) {
            ToastUtil.showToast(mContext, "请完全填写好简历,这样就会有更多的机会哦");
            saveView.setEnabled(true);
            dialog.cancel();
            return;
        }
        if (descriptionEdit.getText().toString().trim().length() > 300) {
            ToastUtil.showToast(mContext, "工作内容超出规定字数");
            saveView.setEnabled(true);
            dialog.cancel();
            return;
        }
        // Unlike submitWorkExp, the map includes the entry's id, so the server updates that entry
        // instead of adding a new one.
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("fnId",fnId);
        map.put("industryId",industryId);
        map.put("scaleId",scaleId);
        map.put("companyName",companyName);
        map.put("department",department);
        map.put("begin",beginTime+"");
        map.put("end",endTime+"");
        map.put("id",workId);
        map.put("desc",descriptionEdit.getText().toString().trim());
        // Cleared first, so a retry after a failed request sends this entry alone.
        workMapList.clear();
        workMapList.add(map);

        // Produces a one-element JSON array of string values, for example
        // [{"fnId":"12","begin":"2015",...}].
        final String json = new Gson().toJson(workMapList);
        LogUtils.log(json);
        // The request is posted 1500 ms later on the application handler, so the progress dialog
        // stays up for at least that long.
        MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HttpRequestBuilder.builder()
                        .url(MyApplication.getInstance().getConfigManager().updateResumeUrl)
                        .addParam("access_token",MyApplication.serverUrl)
                        .addParam("workList",json)
                        .build().enqueue(new ResultCallBack() {
                    @Override
                    public void onResponse(Result response) {
                        handleResult((Result)response);
                    }

                    // On a network failure the dialog closes and the button is enabled again, with
                    // no message shown.
                    @Override
                    public void onError(Call call, Exception e) {
                        if(dialog!=null){
                            dialog.dismiss();
                        }
                        enableSaveButton();
                    }

                    public void handleResult(final Result result){
                        enableSaveButton();
                        // Only code 1 counts as success: a message is shown, update_workexp is
                        // broadcast and the screen finishes. Any other code just enables the
                        // button and closes the dialog.
                        if(result.getResultCode()==1){
                            ToastUtil.showToast(mContext,"上传工作经验成功");
                            onSaveFinished();
                            Intent updateBroadcast = new Intent();
                            updateBroadcast.setAction("com.ixtezo.job.push.action.update_workexp");
                            sendBroadcast(updateBroadcast);
                            finish();
                        }
                        if(dialog!=null){
                            dialog.dismiss();
                        }
                    }
                });
            }
        },(1500));
    }


    /**
     * Posts to the UI thread, so the network callbacks can call it whatever thread they run on.
     */
    private void enableSaveButton(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                saveView.setEnabled(true);
            }
        });
    }

    /**
     * Handles both launches that used REQUEST_WORK_TIME and branches on the result code. Any other
     * result code leaves the form unchanged.
     */
    @OnActivityResult(REQUEST_WORK_TIME)
    void onWorkExpResult(int result, Intent data) {
        if (result == WorkTimeActivity.WORK_TIME_RESULT) {
            companyName = data.getStringExtra("selecter_company_name");
            // The displayed range and the separate start and end values come back as separate
            // extras. Only start and end are sent to the server.
            timeRange = data.getStringExtra("selecter_work_time");
            beginTime = data.getStringExtra("work_time_start");
            endTime = data.getStringExtra("work_time_end");
            companyNameView.setText(companyName);
            timeRangeView.setText(timeRange);
        } else if (result == SelectorCompanyIndustryActivity.RESULT_INDUSTRY_SELECTED) {
            // The extra holds the selected index, not a name. The id and label are looked up in
            // industryList at that index, and the index is kept so the selector reopens there.
            industryIndex = data.getIntExtra("data_industry_currentitem_name", 0);
            industryId = industryList.get(industryIndex).getId() + "";
            industryView.setText(industryList.get(industryIndex).getName());
            LogUtils.log("回调执行了");
        }
    }
    /**
     * Creates a new entry on the server with the same validation and payload as uploadWorkExp but
     * without an id. After success it navigates according to the mode.
     */
    private void submitWorkExp(){
        final SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setContentText("正在上传工作经验");
        dialog.setTitleText("提示");
        dialog.show();
        if (TextUtils.isEmpty(fnId)||TextUtils.isEmpty(companyName)||TextUtils.isEmpty(timeRange)||
                TextUtils.isEmpty(department)||TextUtils.isEmpty(scaleId)||TextUtils.isEmpty(industryId)
                ||TextUtils.isEmpty(descriptionEdit.getText().toString().trim())) {
            ToastUtil.showToast(mContext, "请完全填写好简历,这样就会有更多的机会哦");
            saveView.setEnabled(true);
            dialog.cancel();
            return;
        }
        if (descriptionEdit.getText().toString().trim().length() > 300) {
            ToastUtil.showToast(mContext, "工作内容超出规定字数");
            saveView.setEnabled(true);
            dialog.cancel();
            return;
        }
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("fnId",fnId);
        map.put("industryId",industryId);
        map.put("scaleId",scaleId);
        map.put("companyName",companyName);
        map.put("department",department);
        map.put("begin",beginTime+"");
        map.put("end",endTime+"");
        map.put("desc",descriptionEdit.getText().toString().trim());
        workMapList.clear();
        workMapList.add(map);

        final String json = new Gson().toJson(workMapList);
        LogUtils.log(json);
        MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HttpRequestBuilder.builder()
                        .url(MyApplication.getInstance().getConfigManager().updateResumeUrl)
                        .addParam("access_token",MyApplication.serverUrl)
                        .addParam("workList",json)
                        .build().enqueue(new ResultCallBack() {
                    @Override
                    public void onResponse(Result response) {
                        handleResult((Result)response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        if(dialog!=null){
                            dialog.dismiss();
                        }
                        enableSaveButton();
                    }

                        public void handleResult(Result result){
                            enableSaveButton();
                            // Code 1 is success. Any other code only enables the button and closes
                            // the dialog.
                            if(result.getResultCode()==1){
                                ToastUtil.showToast(mContext,"上传工作经验成功");
                                onSaveFinished();
                                Intent intent = new Intent();


                                // Mode 0 opens the next resume step without finishing, so this
                                // screen stays in the back stack.
                                if(enterNextMode== 0){
                                    EducationGreateActivity_.intent(mContext).start();
                                }else if(enterNextMode==2){
                                    Intent updateBroadcast = new Intent();
                                    updateBroadcast.setAction("com.ixtezo.job.push.action.update_workexp");
                                    sendBroadcast(updateBroadcast);
                                    finish();
                                }else if(enterNextMode==1){
                                    // Mode 1 returns RESULT_UPDATED with is_upadate set to 2305
                                    // for the caller to check.
                                    intent.putExtra("is_upadate", 2305);

                                    setResult(RESULT_UPDATED, intent);
                                    finish();
                                }
                            }
                            if(dialog!=null){
                                dialog.dismiss();
                            }
                    }
                });
            }
        },(1500));
    }

    private void onSaveFinished(){

    }
}
