/*
 * Screen for editing a résumé in one of two modes, chosen by the "is_enter_create_resume" intent
 * extra. When that extra is non-empty (create mode), each edit is kept in fields and on the cached
 * MyResume, and submitResume sends everything in one request. Otherwise each edit is posted at
 * once to the update URL through saveResumeField, saveSalary or the tag request, and the cached
 * MyResume is changed only after the server returns result code 1. Salary, city, work and
 * education screens report back through onEditResult, all under the same request code. The chosen
 * job arrives as a broadcast, is stored in expectJobId, and is applied in onResume; refreshResume
 * reloads the résumé from the server, saves it to MyResumeDao and redraws both lists.
 */
package com.ixtezo.job.push.findjob;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.data.MyResumeDao;
import com.ixtezo.job.push.event.RefreshCountEvent;
import com.ixtezo.job.push.io.bean.Result;
import com.ixtezo.job.push.io.bean.ResumeBean;
import com.ixtezo.job.push.io.bean.Tag;
import com.ixtezo.job.push.io.bean.skbean.MyResume;
import com.ixtezo.job.push.io.bean.skbean.TableConstant;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.io.okhttp.callback.ResultCallBack;
import com.ixtezo.job.push.io.okhttp.callback.ResumeCallBack;
import com.ixtezo.job.push.ui.JobTypeActivity_;
import com.ixtezo.job.push.ui.SalaryEditActivity;
import com.ixtezo.job.push.ui.SalaryEditActivity_;
import com.ixtezo.job.push.utils.GsonUtil;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.view.dialog.BottomFilterDialog;
import com.ixtezo.job.push.view.dialog.InputAreaDialog;
import com.ixtezo.job.push.view.dialog.TagDialog;

import de.greenrobot.event.EventBus;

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

@EActivity(R.layout.a_activity_enter_myresume)
public class EnterEditMyResumeActivity extends BaseActivity {
	//修改简历
	private static final int REQUEST_CODE_EDIT = 107;

	@ViewById(R.id.title_iv_back)
	ImageView backIcon;

	@ViewById(R.id.title_tv_text)
	TextView titleText;

	//选择我的优势
	@ViewById(R.id.rl_advantage)
	RelativeLayout advantageLayout;

	//求职意向
	@ViewById(R.id.rl_job_hope)
	RelativeLayout jobHopeLayout;

	//薪资期望
	@ViewById(R.id.rl_scary_hope)
	RelativeLayout salaryHopeLayout;

	//地点期望
	@ViewById(R.id.rl_location_hope)
	RelativeLayout locationHopeLayout;

	//当前状态
	@ViewById(R.id.rl_work_state)
	RelativeLayout workStateLayout;

	//我的标签
	@ViewById(R.id.rl_my_tag)
	RelativeLayout myTagLayout;

	//新增工作经验
	@ViewById(R.id.rl_add_work)
	RelativeLayout addWorkLayout;

	//新增教育经历
	@ViewById(R.id.rl_add_edu)
	RelativeLayout addEduLayout;

	//简历优势check
	@ViewById(R.id.iv_advantage_hasinput)
	ImageView advantageCheck;

	//简历求职意向check
	@ViewById(R.id.iv_jobhope_hasinput)
	ImageView jobHopeCheck;

	//简历期望薪资check
	@ViewById(R.id.iv_salaryhope_hasinput)
	ImageView salaryHopeCheck;

	//简历求职城市
	@ViewById(R.id.iv_cityhope_hasinput)
	ImageView cityHopeCheck;

	//简历求职状态
	@ViewById(R.id.iv_jobstatus_hasinput)
	ImageView jobStatusCheck;

	//简历个性标签
	@ViewById(R.id.iv_tags_hasinput)
	ImageView tagsCheck;

	//工作经历
	@ViewById(R.id.ll_work_set)
	LinearLayout workContainer;

	//教育经历
	@ViewById(R.id.ll_edu_set)
	LinearLayout eduContainer;

	//完成编辑简历
	@ViewById(R.id.tv_update_resume)
	TextView updateButton;
	/**
	 * Read from MyApplication in initResumeView; accepted edits in both modes write their values
	 * into this object, and submitResume and the single-field saves depend on it being non-null.
	 */
	MyResume resume;
	/**
	 * Options for the job-status dialog, from ConstantManager group 52; a dialog position is used
	 * directly as an index into this list.
	 */
	List<TableConstant> workStateOptions;
	/**
	 * Tags handed to TagDialog; replaced through Tag.initTagForGeek when stored tags exist and
	 * after each selection in saveTags.
	 */
	private List<Tag> tagList;

	//个人优势
	String forte;

	//期望求职名称id
	private String expectJobId;

	//期望职位id
	String jobId;

	//期望薪水
	String salary;

	//期望薪水上限
	String salaryMax;

	//期望薪水下限
	String salaryMin;

	//期望城市
	String cityId;
	String cityName;

	//求职状态
	String jobStatus;

	//个性标签
	String tagsJson;
	/**
	 * Names of the last selected tags, filled by saveTags.
	 */
	List<String> tagNames;
	/**
	 * Allocated only in create mode, so only create-mode paths may add to it; it holds the first
	 * stored entry plus entries returned by the education screen, and submitResume sends it as
	 * JSON and requires it non-empty.
	 */
	private List<ResumeBean.DataEntity.EduListEntity> eduExpList;
	/**
	 * Same rules as eduExpList, for work entries returned by the work screen.
	 */
	private List<ResumeBean.DataEntity.WorkListEntity> workExpList;

	String description;
	private int state;
	@Override
	protected void initData() {

	}
	/**
	 * Mode switch read once in initResumeView; nearly every handler branches on whether it is
	 * empty.
	 */
	String createResumeFlag;//不为空 代表是完善简历;

	/**
	 * The flag and the two lists must be set before bindWorkList and bindEduList run, because in
	 * create mode those methods add to the lists. Each check mark shows when its stored field is
	 * non-zero or non-empty.
	 */
	@AfterViews
	void initResumeView() {
		// Default tag set; replaced at the later initTagForGeek call when the résumé already has
		// tags.
		tagList = Tag.initTagForGeek();
		createResumeFlag = getIntent().getStringExtra("is_enter_create_resume");
		//从创建进入编辑简历
		if (!TextUtils.isEmpty(createResumeFlag)){
			updateButton.setVisibility(View.VISIBLE);
			eduExpList = new ArrayList<>();
			workExpList = new ArrayList<>();
		}
		titleText.setText("编辑微简历");
		resume = MyApplication.getInstance()
				.getResume(MyApplication.networkType);
		LogUtils.log(resume.toString());
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the screen.
		registerResumeReceiver();
		workStateOptions = ConstantManager.getInstance().getConstants(52);
		if (!TextUtils.isEmpty(resume.getResAdvantage())) {
			advantageCheck.setVisibility(View.VISIBLE);
		}
		if (resume.getResFnId() != 0) {
			jobHopeCheck.setVisibility(View.VISIBLE);
		}
		// Salary counts as filled when either value is set: a negotiable choice stores salary 1
		// with max 0, and a range stores salary 0 with a non-zero max.
		if (resume.getResSalary() != 0 || resume.getMax() != 0) {
			salaryHopeCheck.setVisibility(View.VISIBLE);
		}
		if (resume.getResCityId() != 0) {
			cityHopeCheck.setVisibility(View.VISIBLE);
		}
		if (resume.getResWorkState() != 0) {
			jobStatusCheck.setVisibility(View.VISIBLE);
		}
		// Tags are stored on the résumé as a JSON string array of names.
		List<String> myTags = GsonUtil.fromJsonList(resume.getTags(), String.class);
		if (myTags != null && myTags.size() != 0) {
			tagList = Tag.initTagForGeek(myTags);
			tagsCheck.setVisibility(View.VISIBLE);
		}
		bindWorkList(resume);
		bindEduList(resume);
	}

	/**
	 * The job-choice action only records an id, which onResume then applies; the work-update
	 * action triggers a full refresh.
	 */
	private void registerResumeReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ixtezo.job.push.jobhopeid");
		intentFilter.addAction("com.ixtezo.job.push.action.update_workexp");
		registerReceiver(resumeReceiver, intentFilter);
	}

	/**
	 * Parses the stored JSON. In create mode only the first entry is copied into eduExpList, so a
	 * stored list of three entries submits one, while all three are still drawn.
	 */
	private void bindEduList(MyResume resume) {
		String eduList = resume.getEduList();
		Gson gson1 = new Gson();
		// Gson returns null for a null string, and showEduList then draws no rows.
		List<ResumeBean.DataEntity.EduListEntity> eduList1 = gson1.fromJson(eduList,
				new TypeToken<List<ResumeBean.DataEntity.EduListEntity>>() {
				}
						.getType());
		if (!TextUtils.isEmpty(createResumeFlag)){
			if (eduList1!=null&&eduList1.size()!=0){
				eduExpList.add(eduList1.get(0));
			}
		}
		showEduList(eduList1);
	}

	/**
	 * Clears the container and adds one row per entry, showing the name and "begin-end", for
	 * example "2012-2016". A null or empty list leaves the section empty.
	 */
	private void showEduList(List<ResumeBean.DataEntity.EduListEntity> eduList) {
		eduContainer.removeAllViews();
		if (eduList != null && eduList.size() != 0) {
			for (int i = 0; i < eduList.size(); i++) {
				final ResumeBean.DataEntity.EduListEntity eduListEntity = eduList.get(i);
				View view = View.inflate(mContext, R.layout.a_view_rl_add_item, null);
				final TextView leftText = (TextView) view.findViewById(R.id.tv_item_left);
				TextView rightText = (TextView) view.findViewById(R.id.tv_item_right);
				leftText.setText(eduListEntity.getName());
				rightText.setText(eduListEntity.getBegin() + "-" + eduListEntity.getEnd());
				// The entry reaches the opened screen only as an EventBus event posted 100 ms
				// after startActivity, not as an intent extra; IS_ENTER_NEXT is 4 in create mode
				// and 1 otherwise.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = EducationGreateActivity_.intent(mContext).get();
						if (!TextUtils.isEmpty(createResumeFlag)){
							intent.putExtra("IS_ENTER_NEXT", enterStepFour);
						}else {
							intent.putExtra("IS_ENTER_NEXT", enterStepOne);
						}
						startActivity(intent);
						MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
							@Override
							public void run() {
								EventBus.getDefault().post(eduListEntity);
							}
						}, 100L);
					}
				});
				eduContainer.addView(view);
			}
		}
	}

	/**
	 * Same flow as bindEduList for work entries: in create mode only the first parsed entry is
	 * added to workExpList, and the whole parsed list is drawn.
	 */
	private void bindWorkList(MyResume resume) {
		Gson gson = new Gson();
		String workList = resume.getWorkList();
		LogUtils.log(workList+"_____________");
		List<ResumeBean.DataEntity.WorkListEntity> workLists = gson
				.fromJson(workList, new TypeToken<List<ResumeBean.DataEntity.WorkListEntity>>() {
				}
						.getType());
		if (!TextUtils.isEmpty(createResumeFlag)){
			if (workLists!=null&&workLists.size()!=0){
				workExpList.add(workLists.get(0));
			}
		}
		showWorkList(workLists);
	}

	/**
	 * Same layout as showEduList, with the company name on the left; clicking a row opens the work
	 * screen and posts the entry on EventBus after 100 ms.
	 */
	private void showWorkList(List<ResumeBean.DataEntity.WorkListEntity> workList) {
		workContainer.removeAllViews();
		if (workList != null && workList.size() != 0) {
			for (int i1 = 0; i1 < workList.size(); i1++) {
				final ResumeBean.DataEntity.WorkListEntity workItem = workList.get(i1);
				View view = View.inflate(mContext, R.layout.a_view_rl_add_item, null);
				final TextView left = (TextView) view.findViewById(R.id.tv_item_left);
				final TextView right = (TextView) view.findViewById(R.id.tv_item_right);
				left.setText(workItem.getCompanyName());
				right.setText(workItem.getBegin() + "-" + workItem.getEnd());
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = WorkExpCreateActivity_.intent(mContext).get();
						if (!TextUtils.isEmpty(createResumeFlag)){
							intent.putExtra("IS_ENTER_NEXT", enterStepFour);
						}else {
							intent.putExtra("IS_ENTER_NEXT", enterStepOne);
						}

						startActivity(intent);
						MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
							@Override
							public void run() {
								EventBus.getDefault().post(workItem);
							}
						}, 100L);
					}
				});
				workContainer.addView(view);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is set by its initializer, so this check always passes and the receiver from
		// registerResumeReceiver is removed.
		if (resumeReceiver != null) {
			unregisterReceiver(resumeReceiver);
		}
	}

	//提交本地简历
	private void submitResume() {
		// Create-mode submission: all seven values must be non-empty and both lists must have an
		// entry, or only a toast is shown. salaryMin and salaryMax are not checked; onEditResult
		// sets them together with salary.
		if (TextUtils.isEmpty(forte) || TextUtils.isEmpty(jobId)
				|| TextUtils.isEmpty(salary) || TextUtils.isEmpty(cityId)
				|| TextUtils.isEmpty(jobStatus) || TextUtils.isEmpty(tagsJson)|| eduExpList.size()==0||workExpList.size()==0) {
			ToastUtil.showToast(mContext, "请填写完整简历再点击上传");
			return;
		}
		final Gson gson = new Gson();
		Map<String, String> params = new HashMap<>();
		//我的优势
		params.put("forte", forte);
		//申请的岗位
		params.put("fnId", jobId);
		//期望月薪
		params.put("salary", salary);
		//期望下限
		params.put("min", salaryMin);
		//期望上限
		params.put("max", salaryMax);
		//期望工作地点
		params.put("cityId", cityId);
		//目前工作状态
		params.put("jobStatus", jobStatus);
		//标签集合
		List<Tag> tagList = new Gson().fromJson(tagsJson, new TypeToken<List<Tag>>() {
		}.getType());
		// tagsJson holds serialized Tag objects; each name is sent as an indexed key, so two tags
		// become tags[0] and tags[1].
		if (tagList != null && tagList.size() != 0) {
			for (int i = 0; i < tagList.size(); i++) {
				params.put("tags[" + i + "]", tagList.get(i).getName());
			}
		}
		//工作经验集合
		params.put("workList", gson.toJson(workExpList));
		//教育经历集合
		params.put("eduList", gson.toJson(eduExpList));
		// Every request in this screen sends MyApplication.serverUrl under the "access_token" key.
		params.put("access_token",MyApplication.serverUrl);
		LogUtils.log("_____resume:salary___:hopeSalary:" + salary + "__salayMax__" + salaryMax + "__salaryMin__" + salaryMin);
		// On success the screen reloads the résumé from the server, sets isLoggedIn, posts a
		// RefreshCountEvent carrying jobId and finishes. Exceptions and request errors only show a
		// toast and keep the screen open.
		HttpRequestBuilder.post().url(MyApplication.getInstance().getConfigManager().updateResumeUrl)
				.params(params).build().execute(new MyCallBack<Result>() {
			@Override
			public void responseException(Result o) {
				ToastUtil.showToast(mContext, "联网保存失败");
			}

			@Override
			public void responseSuccess(Result o) {
				refreshResume();
				MyApplication.isLoggedIn = true;
				RefreshCountEvent event = new RefreshCountEvent(true);
				event.setJobId(jobId);
				EventBus.getDefault().post(event);
				finish();
			}
			@Override
			public void responseErro(Call call, Exception e) {
				ToastUtil.showToast(mContext, "联网保存失败");

			}
		});
	}

	/**
	 * Dispatches on result code. A salary reply defaults to negotiable when "is_mianyi" is
	 * missing, and a city reply defaults to id 1 when "city_id" is missing.
	 */
	@OnActivityResult(REQUEST_CODE_EDIT)
	void onEditResult(int resultCode, Intent intent) {
		if (resultCode == SalaryEditActivity.RESULT_CODE_SALARY) {
			boolean isMianyi = intent.getBooleanExtra("is_mianyi", true);
			int minSalary = intent.getIntExtra("salary_min", 0);
			int maxSalary = intent.getIntExtra("salary_max", 0);
			//参加完善简历流程
			if (!TextUtils.isEmpty(createResumeFlag)){
				salary = "";
				if (isMianyi)salary="1";
				else salary = "0";
				salaryMax = ""+maxSalary;
				salaryMin = ""+minSalary;

				resume.setResSalary(Integer.parseInt(salary));
				resume.setMin(minSalary);
				resume.setMax(maxSalary);
				resume.setIsInputSalary(true);
				((Activity)mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						salaryHopeCheck.setVisibility(View.VISIBLE);
					}
				});
			}else {
				// In edit mode a negotiable choice sends salary type 1 with min and max 0; a range
				// sends type 0 with its bounds.
				if (isMianyi) saveSalary(true, 1, 0, 0);
				else saveSalary(false, 0, minSalary, maxSalary);
			}
		} else if (resultCode == SelectCityActivity.RESULT_CITY) {
			int cityIdString = intent.getIntExtra("city_id", 1);
			if (!TextUtils.isEmpty(createResumeFlag)){
				cityId = "" + cityIdString;
				((Activity)mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						cityHopeCheck.setVisibility(View.VISIBLE);
					}
				});

				// cityId was just built from an int, so parsing it back cannot fail.
				resume.setResCityId(Integer.parseInt(cityId));
			}else saveResumeField(4, ""+cityIdString);
		} else if (resultCode == 112) {
			//新增教育经历
			LogUtils.log("新增一条教育经历");
			// The new education row is only drawn here; it is not added to eduExpList, and
			// clicking it only toasts the school name.
			View view = View.inflate(mContext, R.layout.a_view_rl_add_item, null);
			final TextView left = (TextView) view.findViewById(R.id.tv_item_left);
			TextView right = (TextView) view.findViewById(R.id.tv_item_right);
			left.setText(intent.getStringExtra("schoolName"));
			right.setText(intent.getStringExtra("begin") + "-" + intent.getStringExtra("end"));
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ToastUtil.showToast(mContext, left.getText().toString());
				}
			});
			eduContainer.addView(view);
		} else if (resultCode == WorkExpCreateActivity.RESULT_SAVED) {
			// The work screen returns its entry as JSON. The entry is appended to workExpList and
			// the whole list is redrawn.
			String resultJson = intent.getStringExtra("result_json");
			LogUtils.log("result:" + resultJson);
			Gson gson = new Gson();
			ResumeBean.DataEntity.WorkListEntity workEntry = gson.fromJson(resultJson,
					ResumeBean.DataEntity.WorkListEntity.class);
			workExpList.add(workEntry);
			showWorkList(workExpList);
		} else if (resultCode == EducationGreateActivity.RESULT_SAVE) {
			// Same as the work branch, for an education entry.
			String resultJson = intent.getStringExtra("result_json");
			LogUtils.log("result:" + resultJson);
			Gson gson = new Gson();
			ResumeBean.DataEntity.EduListEntity eduEntry = gson.fromJson(resultJson,
					ResumeBean.DataEntity.EduListEntity.class);
			eduExpList.add(eduEntry);
			showEduList(eduExpList);
		}
	}

	//从期望职位界面选择完职位
	@Override
	protected void onResume() {
		// expectJobId is set by the broadcast while the job screen is in front, so the choice is
		// applied when this screen returns.
		super.onResume();
		LogUtils.log("jobhopeid:" + expectJobId);
		if (!TextUtils.isEmpty(expectJobId)) {
			//如果是创建简历模式
			if (!TextUtils.isEmpty(createResumeFlag)){
				jobId = expectJobId;
				if (expectJobId!=null)
				resume.setResFnId(Integer.parseInt(jobId));
				jobHopeCheck.setVisibility(View.VISIBLE);
			}else{
				// Edit mode sends fnId after 700 ms; saveResumeField clears expectJobId on
				// success, so a later onResume does not send it again.
				MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						LogUtils.log("upadateresume___________");
						saveResumeField(2, EnterEditMyResumeActivity.this.expectJobId);
						jobHopeCheck.setVisibility(View.VISIBLE);
					}
				}, 700L);
			}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Runs on the main thread while the screen exists. The job action keeps only the id, and the
	 * work action reloads the whole résumé.
	 */
	private BroadcastReceiver resumeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.ixtezo.job.push.jobhopeid")) {
				expectJobId = intent.getStringExtra("expect_job_id");
			} else if (intent.getAction().equals("com.ixtezo.job.push.action.update_workexp")) {
				//简历更新了 刷新简历
				LogUtils.log("接收到工作经验更新");
				refreshResume();
			}
		}
	};


	/**
	 * Fetches the résumé. On result code 1 with data, server fields are copied into
	 * MyApplication's résumé, its lists and tags are stored as JSON strings, the résumé is written
	 * to MyResumeDao, and both lists are redrawn. Any other code, or an error, only shows a toast.
	 */
	private void refreshResume() {
		HttpRequestBuilder.post().url(MyApplication.getInstance().getConfigManager().resumeUrl)
				.addParam("access_token",MyApplication.serverUrl).build().execute(new ResumeCallBack() {

			@Override
			public void onResponse(ResumeBean o) {
				ResumeBean bean = o;
				Message.obtain();
				if (bean.getResultCode() == 1) {
					LogUtils.log("获取简历成功");
					ResumeBean.DataEntity dataEntity = bean.getData();
					if (dataEntity != null) {
						MyResume resume = MyApplication.getInstance().getResume(
								MyApplication.networkType);
						resume.setResCityId(dataEntity.getCityId());
						ResumeBean.DataEntity.CountEntity count = dataEntity.getCount();
						if (count != null) {
							resume.setBrowse(count.getBrowse());
							resume.setFans(count.getFans());
							resume.setShare(count.getShare());
							resume.setTotal(count.getTotal());
						}
						resume.setCreateAt("" + dataEntity.getCreateAt());
						resume.setDegree(dataEntity.getDegree());
						resume.setResFnId(dataEntity.getFnId());
						resume.setForte(dataEntity.getForte());
						resume.setJobStatus(dataEntity.getJobStatus());
						resume.setName(dataEntity.getName());
						resume.setResumeId(dataEntity.getResumeId());
						resume.setUserId(dataEntity.getUserId());
						// The server's forte fills both the advantage and the forte field, which
						// the advantage dialog and its check mark read.
						resume.setResAdvantage(dataEntity.getForte());
						resume.setResSalary(dataEntity.getSalary());
						resume.setMax(dataEntity.getMax());
						resume.setMin(dataEntity.getMin());
						resume.setSex(dataEntity.getSex());
						resume.setStatus(dataEntity.getStatus());
						// jobStatus fills both status fields, the same pairing that
						// saveResumeField code 5 keeps.
						resume.setResWorkState(dataEntity.getJobStatus());
						List<ResumeBean.DataEntity.EduListEntity> eduList = dataEntity
								.getEduList();
						List<ResumeBean.DataEntity.WorkListEntity> workList = dataEntity
								.getWorkList();
						Gson gson = new Gson();
						resume.setEduList(gson.toJson(eduList));
						resume.setWorkList(gson.toJson(workList));
						resume.setTags(gson.toJson(dataEntity.getTags()));
						resume.setWorktime(dataEntity.getWorkTime());
						// Saved before the redraw, so the stored copy matches what is shown.
						MyResumeDao.getInstance().replace(resume);
						bindWorkList(resume);
						bindEduList(resume);
					}
				} else {
					ToastUtil.showToast(mContext, "刷新简历失败");
				}
			}

			@Override
			public void onError(Call call, Exception e) {
				ToastUtil.showToast(mContext, "刷新简历失败");
			}
		});
	}

	/**
	 * Shows a progress dialog and posts the update after 1000 ms. Only a range adds min and max,
	 * so a negotiable choice sends salary=1 alone.
	 */
	private void saveSalary(final boolean isMianyi, final int salaryType, final int min, final int max) {
		if (progressDialog != null) progressDialog = null;
		progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
		progressDialog.setTitleText("联网上传中..");
		progressDialog.show();
		final HashMap<String, String> map = new HashMap<>();
		map.put("access_token",MyApplication.serverUrl);
		//更新 salary
		map.put("salary",salaryType+"");
		if (!isMianyi) {
			map.put("max", "" + max);
			map.put("min", "" + min);
		}
		MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				HttpRequestBuilder.post().url(MyApplication.getInstance().getConfigManager().updateResumeUrl)
						.params(map).build()
						.execute(new ResultCallBack() {
							@Override
							public void onResponse(Result o) {
								Result result = o;
								if (result != null) {
									if (result.getResultCode() == 1
											) {
										// On result code 1 the résumé takes the sent values, for
										// example type 1 with min 0 and max 0 for negotiable. A
										// null result shows a failure toast; any other code only
										// closes the dialog.
										if (resume != null) {
											resume.setResSalary(salaryType);
											resume.setMin(min);
											resume.setMax(max);
											resume.setIsInputSalary(true);
											((Activity)mContext).runOnUiThread(new Runnable() {

												@Override
												public void run() {
													salaryHopeCheck.setVisibility(View.VISIBLE);
												}
											});
										}
										progressDialog.cancel();
										ToastUtil.showToast(mContext, "更新简历成功");
									} else {
										progressDialog.cancel();
									}
								} else {
									ToastUtil.showToast(mContext, "联网保存失败");
									progressDialog.cancel();
								}
							}

							@Override
							public void onError(Call call, Exception e) {
								progressDialog.cancel();
								ToastUtil.showToast(mContext, "联网保存失败");

							}
						});
			}
		}, 1000L);
	}

	/**
	 * Sends one field after 800 ms. Codes map to keys: 1 forte, 2 fnId, 3 salary, 4 cityId, 5
	 * jobStatus. Any other code, or a null value, closes the dialog and sends nothing.
	 */
	private void saveResumeField(final int what, final String value) {
		String key = null;
		if (progressDialog != null) progressDialog = null;
		progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
		progressDialog.setTitleText("联网上传中..");
		progressDialog.show();
		switch (what){
			case 1:
				key = "forte";
				break;
			case 2:
				key = "fnId";
				break;
			case 3:
				key = "salary";
				break;
			case 4:
				key = "cityId";
				break;
			case 5:
				key = "jobStatus";
				break;
		}
		if (key==null||value==null)progressDialog.cancel(); else{
		final String finalKey = key;
		MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				HttpRequestBuilder.post().url(MyApplication.getInstance().getConfigManager().updateResumeUrl)
						.addParam("access_token",MyApplication.serverUrl)
						.addParam(finalKey, value).build()
						.execute(new ResultCallBack() {
							@Override
							public void onResponse(Result o) {
								Result result = o;
								if (result != null) {
									if (result.getResultCode() == 1
											) {
										// Code 2 updates the résumé from the expectJobId field,
										// not from value, and then clears the field, which stops
										// onResume from sending the id again.
										if (what == 2) {
											LogUtils.log("jobId"+EnterEditMyResumeActivity.this.expectJobId);
											if (resume != null&&EnterEditMyResumeActivity.this.expectJobId != null) {
												resume.setResFnId(Integer.parseInt(EnterEditMyResumeActivity.this.expectJobId));
											}
											EnterEditMyResumeActivity.this.expectJobId = null;
										} else if (what == 1) {
											((Activity)mContext).runOnUiThread(new Runnable() {

												@Override
												public void run() {
													advantageCheck.setVisibility(View.VISIBLE);
												}
											});
											if (resume != null) {
												resume.setResAdvantage(value);
												resume.setForte(value);
											}
										} else if (what==4){
											((Activity)mContext).runOnUiThread(new Runnable() {

												@Override
												public void run() {
													cityHopeCheck.setVisibility(View.VISIBLE);
												}
											});
											if (resume!=null){
												resume.setResCityId(Integer.parseInt(value));
											}
										} else if (what==5){
											((Activity)mContext).runOnUiThread(new Runnable() {

												@Override
												public void run() {
													jobStatusCheck.setVisibility(View.VISIBLE);
												}
											});
											if (resume!=null){
												resume.setResWorkState(Integer.parseInt(value));
												resume.setJobStatus(Integer.parseInt(value));
											}
										}
										// Code 3 has no branch above, so a salary saved here
										// changes nothing locally; salary edits go through
										// saveSalary instead.
										progressDialog.dismiss();
										ToastUtil.showToast(mContext, "更新简历成功");
									} else {
										progressDialog.dismiss();
									}
								} else {
									ToastUtil.showToast(mContext, "联网保存失败");
									progressDialog.dismiss();
								}
							}

							@Override
							public void onError(Call call, Exception e) {
								progressDialog.dismiss();
								ToastUtil.showToast(mContext, "联网保存失败");

							}
						});
			}
		}, 800L);
		}
	}
	/**
	 * Single click handler for every section; each section branches on createResumeFlag, either to
	 * keep the value locally or to save it at once.
	 */
	@Click({R.id.title_iv_back, R.id.rl_advantage,
			R.id.rl_job_hope, R.id.rl_scary_hope,
			R.id.rl_location_hope, R.id.rl_work_state,
			R.id.rl_my_tag,
			R.id.rl_add_work, R.id.rl_add_edu,
			R.id.tv_update_resume})
	void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.title_iv_back:
				finish();
				break;
			case R.id.rl_advantage:
				// The dialog allows 140 characters and opens with the current advantage. Empty
				// input is ignored in both modes.
				final InputAreaDialog inputAreaDialog = new InputAreaDialog(mContext);
				inputAreaDialog.show();
				inputAreaDialog.setBackIcon(R.mipmap.ic_action_cancel);
				inputAreaDialog.setConfirmIcon(R.mipmap.ic_action_done);
				inputAreaDialog.setTitleText("我的优势");
				inputAreaDialog.setMaxCount(140);
				inputAreaDialog.setInputText(resume.getResAdvantage());
				inputAreaDialog.setOnConfirmListener(new InputAreaDialog.InputAreaConfirmListener() {
					@Override
					public void onConfirm(String input) {
						if (!TextUtils.isEmpty(input)){
							if (!TextUtils.isEmpty(createResumeFlag)){
								forte = input;
								advantageCheck.setVisibility(View.VISIBLE);
								resume.setResAdvantage(forte);
								resume.setForte(forte);
							}else{
								saveResumeField(1, input);
							}
						}
					}
				});
				break;
			case R.id.rl_job_hope:
				//选择求职意向
				JobTypeActivity_.intent(mContext).start();
				break;
			case R.id.rl_scary_hope:
				//设置期望薪资
				SalaryEditActivity_.intent(mContext).startForResult(REQUEST_CODE_EDIT);
				break;
			case R.id.rl_location_hope:
			{
				SelectCityActivity_.intent(mContext).startForResult(REQUEST_CODE_EDIT);
			}
			break;
			case R.id.rl_work_state:
			{
			// A selected position is mapped to the option's id, which is what gets stored or sent.
			final BottomFilterDialog jobStateDialog = new BottomFilterDialog(mContext,
					workStateOptions, "求职状态");
			jobStateDialog.show();
			jobStateDialog.populate(0);
			jobStateDialog
					.setFilterListener(new BottomFilterDialog.FilterListener() {
						@Override
						public void onFilterSelected(int position) {
							if (!TextUtils.isEmpty(createResumeFlag)){
								jobStatus = "" + workStateOptions.get(position).getId();
								((Activity)mContext).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										jobStatusCheck.setVisibility(View.VISIBLE);

									}
								});
								if (resume!=null){
									resume.setResWorkState(Integer.parseInt(jobStatus));
									resume.setJobStatus(Integer.parseInt(jobStatus));

								}
							}else{
								saveResumeField(5, ""+workStateOptions.get(position).getId());
							}

						}
						@Override
						public void onFilterFinished() {
						}
					});
		 }
			break;
			//我的标签
		case R.id.rl_my_tag:
			// At most 8 tags. saveTags runs first in both modes. Create mode keeps the Tag objects
			// as JSON in tagsJson, while an edit-mode upload stores only the names as JSON on the
			// résumé.
			final TagDialog tagDialog = new TagDialog(mContext, tagList);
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
				public void onSelected(final List<Tag> selectedTags, Object[] notShowNum) {
					saveTags(selectedTags);
					if (!TextUtils.isEmpty(createResumeFlag)){
						Gson gson = new Gson();
						tagsJson = gson.toJson(selectedTags);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								tagsCheck.setVisibility(View.VISIBLE);
							}
						});
					}else{
						// An empty selection in edit mode sends nothing and leaves the stored tags
						// unchanged.
						if (selectedTags==null||selectedTags.size()==0)return;
						Map<String,String> params = new HashMap<>();
						params.put("access_token",MyApplication.serverUrl);
						for (int i = 0; i <selectedTags.size() ; i++) {
							params.put("tags["+i+"]",selectedTags.get(i).getName());
						}
						HttpRequestBuilder.post().url(MyApplication.getInstance().getConfigManager().updateResumeUrl).
								params(params).build().execute(new ResultCallBack() {

							@Override
							public void onResponse(Result o) {
								Result result = o;
								if (result.getResultCode()==1){
									ToastUtil.showToast(mContext,"上传标签成功");
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											tagsCheck.setVisibility(View.VISIBLE);
										}
									});
									List<String> tagNames = new ArrayList<String>();
									for (int i = 0; i <selectedTags.size() ; i++) {
										tagNames.add(selectedTags.get(i).getName());
									}
									resume.setTags(new Gson().toJson(tagNames));
								}
							}

							@Override
							public void onError(Call call, Exception e) {
								ToastUtil.showToast(mContext,"连接服务器失败");
							}
						});
					}
				}
			});
			break;
			//新增工作经验
		case R.id.rl_add_work:{
			// Opened for a result so the saved entry returns to onEditResult; IS_ENTER_NEXT is 4
			// in create mode and 2 otherwise.
			Intent intent = WorkExpCreateActivity_.intent(mContext).get();
			if (!TextUtils.isEmpty(createResumeFlag)){
				intent.putExtra("IS_ENTER_NEXT", enterStepFour);
			}else intent.putExtra("IS_ENTER_NEXT", enterStepTwo);
			startActivityForResult(intent, REQUEST_CODE_EDIT);
		}break;
		//新增教育经历
		case R.id.rl_add_edu:{
			// Same as adding work, for the education screen.
			Intent intent = EducationGreateActivity_.intent(mContext).get();
			if (!TextUtils.isEmpty(createResumeFlag)){
				intent.putExtra("IS_ENTER_NEXT", enterStepFour);
			}else intent.putExtra("IS_ENTER_NEXT", enterStepTwo);
			startActivityForResult(intent, REQUEST_CODE_EDIT);
		}break;
			//完成编辑简历
			case R.id.tv_update_resume:
				submitResume();
				break;
		}
	}

	/**
	 * Values passed as the IS_ENTER_NEXT extra to the work and education screens.
	 */
	private final int enterStepOne = 1;
	private final int enterStepTwo = 2;
	private final int enterStepThree = 3;
	private final int enterStepFour = 4;
	private final int enterStepFive = 5;
	/**
	 * Shared by saveSalary and saveResumeField and replaced on each call, so a callback closes
	 * whichever dialog is current when it runs.
	 */
	private SweetAlertDialog progressDialog;



	/**
	 * Ignores a null or empty selection. Otherwise it records the names and rebuilds tagList with
	 * Tag.initTagForGeek, the same call initResumeView uses for stored tags.
	 */
	private void saveTags(List<Tag> selectedTags) {
		if (selectedTags != null && selectedTags.size() != 0) {
			tagNames = new ArrayList<>();
			for (int i = 0; i < selectedTags.size(); i++) {
				tagNames.add(selectedTags.get(i).getName());
			}
			tagList = Tag.initTagForGeek(tagNames);
		}
	}
}
