/*
 * Settings screen for turning automatic greeting messages on or off and choosing which greeting is
 * sent. Choices are kept through SpUtils under keys suffixed with MyApplication.networkType.
 * initViews loads the switch state and wires the controls. updateHelloState saves the state, then
 * shows either a greeting list or an explanation. Picking a list row stores its position.
 */
package com.ixtezo.job.push.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.ui.adapter.ChatHelloAdapter;
import com.ixtezo.job.push.utils.SpUtils;
import com.ixtezo.job.push.view.SwitchButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 招呼语设置
 */
@EActivity(R.layout.a_activity_chat_hello)
public class ChatHelloSettingAct extends BaseActivity {

	@ViewById(R.id.switch_chat_hello)
	SwitchButton chatHelloSwitch;
	@ViewById(R.id.chat_hello_text)
	TextView chatHelloText;
	@ViewById(R.id.lv_chat_hello)
	ListView helloListView;
	ChatHelloAdapter helloAdapter;

	@Override
	protected void initData() {
	}

	@AfterViews
	void initViews() {
		// The switch defaults to on when nothing is saved yet.
		chatHelloSwitch.setChecked(SpUtils.getBoolean(context, "is_can_chat_hello"
				+ MyApplication.networkType, true));
		updateHelloState();
		chatHelloSwitch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				SpUtils.putBoolean(context, "is_can_chat_hello",
						chatHelloSwitch.isChecked());
				updateHelloState();
			}
		});
		//点击打招呼语设置进行切换
		helloListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
									long id) {
				// Saves the tapped row index, then redraws the list through the current adapter.
				SpUtils.putInt(context, "is_select_chat_hello_item"
						+ MyApplication.networkType, position);
				if (helloAdapter != null) {
					helloAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void updateHelloState() {
		SpUtils.putBoolean(context, "is_can_chat_hello" + MyApplication.networkType,
				chatHelloSwitch.isChecked());
		// Saves the switch first, so the stored state always matches what the screen shows.
		if (chatHelloSwitch.isChecked()) {
			chatHelloText.setText("选择打招呼语");
			helloListView.setVisibility(View.VISIBLE);
			// App state 1 lists the to-boss greetings; any other state lists the to-geek ones. A
			// fresh adapter is built each time the switch turns on.
			if (MyApplication.getAppState() == 1) {
				String[] hello_array_list = getResources().getStringArray(
						R.array.chat_hello_to_boss);
				helloListView.setAdapter(helloAdapter = new ChatHelloAdapter(context, hello_array_list));
			}else{
				String[] hello_array_list = getResources().getStringArray(
						R.array.chat_hello_to_geek);
				helloListView.setAdapter(helloAdapter = new ChatHelloAdapter(context, hello_array_list));
			}
		}else{
			helloListView.setVisibility(View.GONE);
			// Only app state 2 gets the first wording; every other state gets the second.
			if (MyApplication.getAppState() == 2) {
				chatHelloText.setText("关闭后,系统将不再为您发出打招呼语,您可能会收到更少牛人的回复");
			}else{
				chatHelloText.setText("关闭后,系统将不再为您发出打招呼语,您可能会收到更少Boss的回复");
			}
		}
	}

	@Click({ R.id.title_iv_back, R.id.ll_chat_hello })
	void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.ll_chat_hello:
			// Tapping the whole row flips the switch as well.
			chatHelloSwitch.setChecked(!chatHelloSwitch.isChecked());
			updateHelloState();
			break;
		default:
			break;
		}
	}

}
