/*
 * Lets an employer fill in a job form and post it to the server, either as a new job or as an
 * update to an existing one. initViews picks the mode from the "expect_job_id" extra, loads option
 * lists from ConstantManager and registers a broadcast receiver. In edit mode a JobDetailEvent
 * from EventBus fills the fields. Each row click opens a dialog or another screen, and its result
 * is written both to a String field and to that row's TextView. submitNew and submitUpdate check
 * those String fields and post them, while onResume applies a job type received by broadcast and
 * onLocationResult applies the chosen city.
 */
package com.ixtezo.job.push.boss;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.data.AreaDao;
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.event.FinishEvent;
import com.ixtezo.job.push.event.JobDetailEvent;
import com.ixtezo.job.push.event.RefreshCountEvent;
import com.ixtezo.job.push.findjob.SelectCityActivity;
import com.ixtezo.job.push.findjob.SelectCityActivity_;
import com.ixtezo.job.push.io.bean.PublishJobBean;
import com.ixtezo.job.push.io.bean.PublishedJobListBean;
import com.ixtezo.job.push.io.bean.Result;
import com.ixtezo.job.push.io.bean.skbean.Area;
import com.ixtezo.job.push.io.bean.skbean.TableConstant;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.io.okhttp.callback.ResultCallBack;
import com.ixtezo.job.push.ui.JobTypeActivity_;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.view.dialog.BottomFilterDialog;
import com.ixtezo.job.push.view.dialog.InputAreaDialog;
import com.ixtezo.job.push.view.dialog.SalaryPickerDialog;
import com.ixtezo.job.push.view.dialog.SingleChoiceDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 上传职位
 */
@EActivity(R.layout.a_activity_publish_job)
public class PublishJobActivity extends BaseActivity {
	/**
	 * Request code for the city picker. PublishJobActivity_ matches the literal 107 in
	 * onActivityResult, so both values must stay equal or the city result will not reach
	 * onLocationResult.
	 */
	private static final int REQUEST_CITY = 107;
	/**
	 * Static, so it is shared by all instances and rebuilt on each initViews. Its entries run
	 * parallel to degreeList, so a dialog position i maps back to degreeList.get(i).
	 */
	private static String[] jobDegreeNames;
	/**
	 * Keys for the jobName, salary code and workTime id that go into the success screen's intent
	 * after a successful submit.
	 */
	public static final String JOB_NAME_EXTRA = "intent_jobname";
	public static final String JOB_SALARY_EXTRA = "intent_jobsalary";
	public static final String JOB_EXP_EXTRA = "intent_jobexp";
	/**
	 * Filled in initViews from ConstantManager groups. experienceList and degreeList back the
	 * experience and degree dialogs.
	 */
	private List<TableConstant> positionClassList, categoryList,
			experienceList, degreeList;
	/**
	 * Indices of the last chosen item, starting at 0. They are passed to the dialogs so the
	 * previous choice is preselected.
	 */
	private int positionClassIndex, experienceIndex, degreeIndex;

	/**
	 * Null means a new job, which shows "发布" and hides delete. Non-null means edit mode, and the
	 * value is sent as the jobId parameter when saving or deleting.
	 */
	private String jobId;

	@ViewById(R.id.tv_position_class)
	TextView positionClassView;

	@ViewById(R.id.tv_position_name)
	TextView positionNameView;

	@ViewById(R.id.tv_position_salary)
	TextView salaryView;

	@ViewById(R.id.tv_experience)
	TextView experienceView;

	@ViewById(R.id.tv_degree)
	TextView degreeView;

	@ViewById(R.id.tv_work_location)
	TextView workLocationView;

	@ViewById(R.id.tv_work_responsibility)
	TextView workResponsibilityView;

	@ViewById(R.id.tv_save)
	TextView saveView;

	@ViewById(R.id.tv_delete)
	TextView deleteView;

	/**
	 * Form values are kept as the exact strings that get posted. Any value that is null or empty
	 * fails the check in submitNew and submitUpdate.
	 */
	String fnId;
	String jobName;
	String salary;
	String workTime;
	String cityId;
	String desc;
	String degree;
	/**
	 * Salary bounds in thousands, taken from the picker value arrays. They are posted as "min" and
	 * "max" even when salary is not the custom-range code "0".
	 */
	int minSalary;// 最小工资
	int maxSalary;// 最大工资

	/**
	 * Choices for the lower bound, where label i pairs with value i. Both arrays stop at 12k.
	 */
	String[] salaryShortLabels = new String[] { "1k", "2k", "3k", "4k", "5k",
			"6k", "7k", "8k", "9k", "10k", "12k" };

	String[] salaryShortValues = new String[] { "1", "2", "3", "4", "5", "6",
			"7", "8", "9", "10", "12" };
	/**
	 * Choices for the upper bound, where label i pairs with value i. Both arrays run up to 70k.
	 */
	String[] salaryLabels = new String[] { "1k", "2k", "3k", "4k", "5k", "6k",
			"7k", "8k", "9k", "10k", "12k", "15k", "20k", "30k", "40k", "50k",
			"60k", "70k" };
	String[] salaryValues = new String[] { "1", "2", "3", "4", "5", "6", "7",
			"8", "9", "10", "12", "15", "20", "30", "40", "50", "60", "70" };
	/**
	 * Set by jobHopeReceiver. hasExpectJobId marks an id that refreshJobHope has not yet applied.
	 */
	private String expectJobId;
	private boolean hasExpectJobId;

	@Override
	protected void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs inside the base onCreate, before PublishJobActivity_ calls setContentView, so
		// registration comes before views are bound. onDestroy unregisters it.
		EventBus.getDefault().register(this);

	}

	@AfterViews
	void initViews() {
		// The same extra key that the broadcast uses for a job type id, but read here from the
		// launch intent to choose edit or new mode.
		jobId = getIntent().getStringExtra("expect_job_id");
		if (jobId != null) {
			saveView.setText("保存");
			deleteView.setVisibility(View.VISIBLE);
		} else {
			saveView.setText("发布");
			deleteView.setVisibility(View.GONE);
		}
		// Loads four option groups by their numeric group id.
		positionClassList = ConstantManager.getInstance().getConstants(3);
		categoryList = ConstantManager.getInstance().getConstants(44);
		experienceList = ConstantManager.getInstance().getConstants(2);
		degreeList = ConstantManager.getInstance().getConstants(1);
		// Copies the degree names so SingleChoiceDialog can show them as plain strings.
		jobDegreeNames = new String[degreeList.size()];
		for (int i = 0; i < degreeList.size(); i++) {
			jobDegreeNames[i] = degreeList.get(i).getName();

		}
		// Paired with unregisterReceiver in onDestroy.
		registerJobHopeReceiver();

	}

	/**
	 * EventBus delivers a method with this name on the main thread, so views are set directly.
	 * Fills every form field from an existing job, and event.getJobEntity() must be non-null.
	 */
	public void onEventMainThread(JobDetailEvent event) {
		if (event != null) {
			PublishedJobListBean.DataEntity entity = event.getJobEntity();
			// Appending "" turns the numeric ids into strings. A zero id becomes "0", which is not
			// empty and so passes the submit check.
			fnId = entity.getFnId() + "";
			jobName = entity.getJobName();
			salary = entity.getSalary() + "";
			workTime = entity.getWorkTime() + "";
			cityId = entity.getCityId() + "";
			desc = entity.getDesc();
			degree = entity.getDegree() + "";
			minSalary = entity.getMin();
			maxSalary = entity.getMax();
			// 0: 自定义范围, 1: 面议
			if (salary.equals("0")) {
				// For example, min 5 and max 10 display as "5k - 10k".
				salaryView.setText(entity.getMin() + "k - " + entity.getMax()
						+ "k");
			} else if (salary.equals("1")) {
				salaryView.setText("面议");
			} else {
				// Any other salary code is treated as a constant id and shown by its name.
				salaryView.setText(ConstantManager.getInstance().getNameById(
						entity.getSalary()));
			}
			positionNameView.setText(jobName);
			workResponsibilityView.setText(desc);
			degreeView.setText(ConstantManager.getInstance().getNameById(
					entity.getDegree()));
			positionClassView.setText(ConstantManager.getInstance()
					.getNameById(entity.getFnId()));
			experienceView.setText(ConstantManager.getInstance().getNameById(
					entity.getWorkTime()));
			Area area = AreaDao.getInstance().findById(entity.getCityId());
			// If no area matches, the location row keeps whatever text it had.
			if (area != null) {
				workLocationView.setText(area.getName());
			}
		}
	}

	@Click({ R.id.title_iv_back, R.id.rl_position_class, R.id.rl_position_name,
			R.id.rl_position_salary, R.id.rl_work_responsibility,
			R.id.rl_work_location, R.id.rl_degree, R.id.rl_experience,
			R.id.tv_save, R.id.tv_delete })
	void onViewClick(View v) {
		// Every bound row, the back icon, save and delete arrive here through the listeners set in
		// PublishJobActivity_.onViewChanged.
		switch (v.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.tv_save:
			// jobId alone decides whether the form is sent as an update or as a new job.
			if (jobId != null) {
				submitUpdate();
			} else {
				submitNew();
			}
			break;
		case R.id.rl_degree:
			// Opens with degreeIndex preselected. The callback stores the chosen entry's id in
			// degree, not its name.
			SingleChoiceDialog dialog = new SingleChoiceDialog(mContext,
					degreeIndex, jobDegreeNames);
			dialog.show();
			dialog.setOnItemSelectedListener(new SingleChoiceDialog.OnItemSelectedListener() {
				@Override
				public void onItemSelected(final int position) {
					((Activity) mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							degreeView.setText(degreeList.get(position)
									.getName());
							degree = degreeList.get(position).getId() + "";
							degreeIndex = position;
						}
					});
				}
			});

			break;
		case R.id.tv_delete:
			// Only possible in edit mode, where the delete button is visible.
			if (jobId != null) {
				deleteJob(jobId);
			}
			break;
		case R.id.rl_position_class:
			// 跳转到职位分类界面
			JobTypeActivity_.intent(mContext).start();
			break;
		case R.id.rl_position_name:
			// 打开对话框，输入文本
			InputAreaDialog inputDialog = new InputAreaDialog(mContext);
			inputDialog.show();
			inputDialog.setBackIcon(R.mipmap.ic_action_cancel);
			inputDialog.setConfirmIcon(R.mipmap.ic_action_done);
			inputDialog.setTitleText("职位名称");
			inputDialog.setMaxCount(15);
			inputDialog.setInputText(jobName);
			inputDialog
					.setOnConfirmListener(new InputAreaDialog.InputAreaConfirmListener() {
						@Override
						public void onConfirm(String text) {
							// Confirming empty text keeps the previous job name.
							if (!TextUtils.isEmpty(text)) {
								jobName = text;
								positionNameView.setText(jobName);
							}
						}
					});
			break;
		case R.id.rl_position_salary:
			final SalaryPickerDialog salaryDialog = new SalaryPickerDialog(
					mContext, 1, 0, salaryShortLabels, salaryLabels);
			salaryDialog.show();
			salaryDialog
					.setOnRangeSelectListener(new SalaryPickerDialog.OnRangeSelectListener() {
						@Override
						public void onRangeSelect(int minIndex, int maxIndex) {
							// Example: minIndex 4 and maxIndex 12 give min 5 and max 15 and the
							// label "5k-15k". Setting salary to "0" marks a custom range, the same
							// code onEventMainThread checks.
							minSalary = Integer
									.parseInt(salaryShortValues[minIndex]);
							maxSalary = Integer
									.parseInt(salaryValues[maxIndex]);
							salaryView.setText(salaryShortLabels[minIndex]
									+ "-" + salaryLabels[maxIndex]);
							salary = "0";
						}
					});
			break;
		case R.id.rl_experience:
			BottomFilterDialog experienceDialog = new BottomFilterDialog(
					mContext, experienceList, "经验");
			experienceDialog.show();
			// Called after show so the stored experienceIndex is marked as selected.
			experienceDialog.populate(experienceIndex);
			experienceDialog
					.setFilterListener(new BottomFilterDialog.FilterListener() {
						@Override
						public void onFilterSelected(int index) {
							experienceIndex = index;
							experienceView.setText(experienceList.get(index)
									.getName());
							// workTime holds the experience entry's id, not its name.
							workTime = experienceList.get(index).getId() + "";
						}

						@Override
						public void onFilterFinished() {

						}
					});
			break;
		case R.id.rl_work_location:
			// 转到选择地区的界面
			SelectCityActivity_.intent(mContext).startForResult(REQUEST_CITY);
			break;
		case R.id.rl_work_responsibility:
			// 弹出输入框对话框
			InputAreaDialog areaDialog = new InputAreaDialog(mContext);
			areaDialog.show();
			areaDialog.setBackIcon(R.mipmap.ic_action_cancel);
			areaDialog.setConfirmIcon(R.mipmap.ic_action_done);
			areaDialog.setTitleText("职位描述");
			areaDialog.setMaxCount(200);
			areaDialog.setInputText(desc);
			areaDialog
					.setOnConfirmListener(new InputAreaDialog.InputAreaConfirmListener() {
						@Override
						public void onConfirm(String text) {
							// Confirming empty text keeps the previous description.
							if (!TextUtils.isEmpty(text)) {
								desc = text;
								workResponsibilityView.setText(desc);
							}
						}
					});
			break;
		default:
			break;
		}
	}

	private void deleteJob(String jobId) {
		// Only jobId identifies the job to delete.
		HttpRequestBuilder.post().url(MyApplication.getInstance().getConfigManager().deleteJobUrl)
				.addParam("access_token", MyApplication.serverUrl)
				.addParam("jobId", jobId).build()
				.execute(new ResultCallBack() {
					@Override
					public void onResponse(Result response) {
						onDeleteResult(response);
					}

					@Override
					public void onError(okhttp3.Call call, Exception e) {
						ToastUtil.showToast(mContext, "连接服务器异常,请重试");
					}

					public void onDeleteResult(Result result) {
						// Only resultCode 1 counts as success, and any other code shows the
						// failure toast.
						if (result.getResultCode() == 1) {
							ToastUtil.showToast(mContext, "删除职位成功");
							// Posts a FinishEvent carrying "PublishJobedDetailActivity" and a
							// RefreshCountEvent. This screen then closes 200 ms later through the
							// application handler.
							EventBus.getDefault().post(
									new FinishEvent("PublishJobedDetailActivity"));
							EventBus.getDefault().post(
									new RefreshCountEvent(true));
							MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
								@Override
								public void run() {
									finish();
								}
							}, 200);
						} else {
							ToastUtil.showToast(mContext, "删除职位失败");
						}
					}
				});
	}

	/**
	 * Uses the same URL as submitNew, and only the jobId parameter tells the server this is an
	 * update. | evaluates all seven checks, which gives the same result as || here. min and max
	 * are always sent: the job's own, or the salary picker's.
	 */
	private void submitUpdate() {
		if (TextUtils.isEmpty(fnId) | TextUtils.isEmpty(jobName)
				| TextUtils.isEmpty(salary) | TextUtils.isEmpty(workTime)
				| TextUtils.isEmpty(cityId) | TextUtils.isEmpty(desc)
				| TextUtils.isEmpty(degree)) {
			ToastUtil.showToast(mContext, "请填写完整再点击上传");
		} else {
			// Posts the same fields as submitNew plus jobId.
			HttpRequestBuilder.post().url(MyApplication.getInstance().getConfigManager().saveJobUrl)
					.addParam("access_token", MyApplication.serverUrl)
					.addParam("jobId", jobId).addParam("fnId", fnId)
					.addParam("jobName", jobName)
					.addParam("salary", salary).addParam("workTime", workTime)
					.addParam("degree", degree).addParam("cityId", cityId)
					.addParam("desc", desc)
					.addParam("min", minSalary + "")
					.addParam("max", maxSalary + "").build()
					.execute(new MyCallBack<PublishJobBean>() {
						@Override
						public void responseException(PublishJobBean result) {
							onSubmitFailure(result);
						}

						@Override
						public void responseSuccess(PublishJobBean result) {
							onSubmitSuccess(result);
						}

						public void onSubmitSuccess(PublishJobBean bean) {
							LogUtils.info("更新职位成功__" + resultString);
							ToastUtil.showToast(mContext, "更新职位成功");
							MyApplication.isDebug = true;
							EventBus.getDefault().post(
									new RefreshCountEvent(true));
							// Passes the salary code and workTime id, not their display labels.
							Intent intent = PublishJobSuccessActivity_
									.intent(mContext).get();
							intent.putExtra(JOB_NAME_EXTRA, jobName);
							intent.putExtra(JOB_SALARY_EXTRA, salary);
							intent.putExtra(JOB_EXP_EXTRA, workTime);
							startActivity(intent);
							// Finishing here means Back from the success screen does not return to
							// this form.
							finish();
						}

						public void onSubmitFailure(PublishJobBean bean) {
							ToastUtil.showToast(mContext,
									"更新失败" + bean.getResultMsg());
						}

						@Override
						public void responseErro(okhttp3.Call call, Exception e) {
							ToastUtil.showToast(mContext, "连接服务器失败");
						}
					});
		}
	}

	/**
	 * Uses the same check as submitUpdate. With no jobId in the request, the post is a new job.
	 */
	private void submitNew() {
		if (TextUtils.isEmpty(fnId) | TextUtils.isEmpty(jobName)
				| TextUtils.isEmpty(salary) | TextUtils.isEmpty(workTime)
				| TextUtils.isEmpty(cityId) | TextUtils.isEmpty(desc)
				| TextUtils.isEmpty(degree)) {
			ToastUtil.showToast(mContext, "请填写完整再点击上传");
		} else {
			HttpRequestBuilder.post().url(MyApplication.getInstance().getConfigManager().saveJobUrl)
					.addParam("access_token", MyApplication.serverUrl)
					.addParam("fnId", fnId)
					.addParam("jobName", jobName).addParam("salary", salary)
					.addParam("workTime", workTime).addParam("degree", degree)
					.addParam("cityId", cityId).addParam("desc", desc)
					.addParam("min", minSalary + "")
					.addParam("max", maxSalary + "").build()
					.execute(new MyCallBack<PublishJobBean>() {
						@Override
						public void responseException(PublishJobBean result) {
							onSubmitFailure(result);
						}

						@Override
						public void responseSuccess(PublishJobBean result) {
							onSubmitSuccess(result);
						}

						public void onSubmitSuccess(PublishJobBean bean) {
							LogUtils.info("发布职位成功___" + resultString);
							ToastUtil.showToast(mContext, "发布职位成功");
							MyApplication.isDebug = true;
							// Reads bean.getData() without a null check, so a success response
							// must carry data. The new job's id is added to pushAliases and fnId
							// to pushTags.
							MyApplication.pushAliases.add(bean.getData().getJobId());
							MyApplication.pushTags.add(fnId);
							EventBus.getDefault().post(
									new RefreshCountEvent(true));
							// 跳转到发布成功界面
							Intent intent = PublishJobSuccessActivity_
									.intent(mContext).get();
							intent.putExtra(JOB_NAME_EXTRA, jobName);
							intent.putExtra(JOB_SALARY_EXTRA, salary);
							intent.putExtra(JOB_EXP_EXTRA, workTime);
							startActivity(intent);
							finish();
						}

						public void onSubmitFailure(PublishJobBean bean) {
							ToastUtil.showToast(mContext,
									"发布失败" + bean.getResultMsg());
						}

						@Override
						public void responseErro(okhttp3.Call call, Exception e) {
							ToastUtil.showToast(mContext, "连接服务器失败");
						}
					});
		}
	}

	// 接收选择的求职期望
	private void registerJobHopeReceiver() {
		// Listens only for "com.ixtezo.job.push.jobhopeid", which jobHopeReceiver also checks.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixtezo.job.push.jobhopeid");
		registerReceiver(jobHopeReceiver, filter);
	}

	private BroadcastReceiver jobHopeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only stores the id and sets the flag. Views are updated later in refreshJobHope when
			// the screen resumes.
			if (intent.getAction().equals("com.ixtezo.job.push.jobhopeid")) {
				expectJobId = intent.getStringExtra("expect_job_id");
				ToastUtil.showToast(mContext, "id:" + expectJobId);
				hasExpectJobId = true;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Undoes both registrations made in onCreate and initViews before the base teardown.
		EventBus.getDefault().unregister(this);
		if (jobHopeReceiver != null) {
			unregisterReceiver(jobHopeReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each return to this screen, so a job type received while another screen was on
		// top is applied here.
		refreshJobHope();

	}

	/**
	 * Example: expectJobId "12" sets fnId to "12" and shows getNameById(12) in both the class row
	 * and the name row. A non-numeric id throws NumberFormatException. The flag is cleared even
	 * when the id is empty, so an empty broadcast changes nothing.
	 */
	private void refreshJobHope() {
		if (hasExpectJobId) {
			if (!TextUtils.isEmpty(expectJobId)) {
				jobName = ConstantManager.getInstance().getNameById(
						Integer.parseInt(expectJobId));
				fnId = expectJobId;
				positionClassView.setText(jobName);
				positionNameView.setText(jobName);
			}
			hasExpectJobId = false;
		}
	}

	@OnActivityResult(REQUEST_CITY)
	void onLocationResult(int resultCode, Intent data) {
		// 110: 已选择城市
		if (resultCode == SelectCityActivity.RESULT_CITY) {
			// Falls back to city id 1 when the extra is missing.
			cityId = data.getIntExtra("city_id", 1) + "";
			workLocationView.setText(AreaDao.getInstance()
					.findById(Integer.parseInt(cityId)).getName());
		}
	}
}
