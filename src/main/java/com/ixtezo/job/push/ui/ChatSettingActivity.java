/*
 * Settings screen for one chat partner, where the user can pin the conversation and add or remove
 * the partner from the blacklist. The friend is read from FriendDao by the "userId" extra and the
 * network type, and the two switches start from its isTop and status values. A tap on a row or
 * switch first disables those controls. Flipping the switch then fires its checked-change
 * listener, which does the work and enables the controls again. Pinning is stored only locally,
 * while a blacklist change goes to the server first and is written to the friend and FriendDao
 * only on success; on failure the switch is reset to the stored status.
 */
package com.ixtezo.job.push.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.data.FriendDao;
import com.ixtezo.job.push.io.bean.Result;
import com.ixtezo.job.push.io.bean.skbean.Friend;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.ToastUtil;
import com.ixtezo.job.push.view.SwitchButton;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_activity_chat_setting)
public class ChatSettingActivity extends BaseActivity {

    @ViewById(R.id.chat_sort_button)
    SwitchButton isTopSwitch;

    @ViewById(R.id.chat_black_list)
    SwitchButton blackListSwitch;

    @ViewById(R.id.chat_black_add)
    LinearLayout blackAddLayout;

    @ViewById(R.id.chat_top)
    LinearLayout topLayout;

    /**
     * Loaded in initViews and null when FriendDao has no match, in which case the toggles only
     * restore their controls or show a toast. Its status and isTop are changed in place, so the
     * switch listeners compare against the latest values.
     */
    Friend friend;

    @Override
    protected void initData() {

    }

    @AfterViews
    void initViews() {
        String userId = getIntent().getStringExtra("userId");
        // The network type is made a string by concatenating it with an empty string, and every
        // FriendDao call in this class uses the same key.
        friend = FriendDao.getInstance().getFriend("" + MyApplication.networkType, userId);

        if (friend != null) {
            // A status of -1 marks a blacklisted friend; any other status, such as the 2 set after
            // removal, shows the switch off.
            blackListSwitch.setChecked(friend.getStatus() == -1);

            if (friend.getIsTop() == 0) {
                isTopSwitch.setChecked(false);
            } else {
                isTopSwitch.setChecked(true);
            }
        }

        // Clicking the switch itself only locks the blacklist controls; the toggle that follows
        // reaches the checked-change listener below, which unlocks them once the request ends.
        blackListSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockBlackAdd();
            }
        });

        blackListSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A switch already matching the friend status is a restore after a failed request.
                if (friend != null && isChecked == (friend.getStatus() == -1)) {
                    return;
                }
                // Reached only for a real change by the user, so the server request is sent and
                // the controls stay disabled until its callback runs.
                toggleBlackList();
            }
        });

        isTopSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // isChecked is not read: toggleTop works out the new value from the friend's current
        // isTop, so each change flips the stored pin state.
        isTopSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleTop();
            }
        });
    }

    /**
     * Disables the pin row and switch while a change is applied; toggleTop enables both again.
     */
    private void lockTopControls() {
        topLayout.setEnabled(false);
        isTopSwitch.setEnabled(false);
    }

    /**
     * 切换 自己给好友设置的 置顶属性
     */
    private void toggleTop() {
        if (friend == null) {
            // 好友信息缺失时只恢复控件
            topLayout.setEnabled(true);
            isTopSwitch.setEnabled(true);
            return;
        }
        // A nonzero isTop is the pin time in whole seconds, so pinning stores the clock divided by
        // 1000 (a clock of 1234567 ms stores 1234), and unpinning stores 0.
        int isTop = 0;
        if(friend.getIsTop()== 0){
            isTop =  (int) (System.currentTimeMillis() / 1000);
            friend.setIsTop(isTop);
        }else{
            isTop =0;
            friend.setIsTop(isTop);
        }
        topLayout.setEnabled(true);
        isTopSwitch.setEnabled(true);

        // Written to FriendDao after the controls are unlocked; pinning makes no server call.
        FriendDao.getInstance().updateTopTime("" + MyApplication.networkType, friend.getUserId(), isTop);
    }

    @Click({R.id.title_iv_back, R.id.chat_top, R.id.tv_history_message, R.id.tv_chat_hello_setting, R.id.chat_black_add, R.id.add_into_report})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            // Locks the pin controls and flips the switch, which runs toggleTop through the
            // checked-change listener.
            case R.id.chat_top:
                lockTopControls();
                isTopSwitch.setChecked(!isTopSwitch.isChecked());
                break;
            case R.id.tv_history_message:
                if (friend == null) {
                    ToastUtil.showToast(context, "信息出错");
                } else {
                    // The history screen receives the whole Friend object as an extra, so it opens
                    // only when a friend record was found.
                    Intent intent = HistoryMessageActivity_.intent(context).get();
                    intent.putExtra("friend", friend);
                    startActivity(intent);
                }
                break;
            case R.id.tv_chat_hello_setting:
                ChatHelloSettingAct_.intent(context).start();
                break;
            case R.id.chat_black_add:

                // Same path as tapping the blacklist switch: lock first, then flip it so the
                // checked-change listener sends the request.
                lockBlackAdd();
                blackListSwitch.setChecked(!blackListSwitch.isChecked());
                break;
            case R.id.add_into_report:
                ToastUtil.showToast(context, "此功能待开放");
                break;
        }
    }

    /**
     * Disables the blacklist row and switch so that a second tap cannot start another request
     * while one is pending.
     */
    private void lockBlackAdd() {
        blackAddLayout.setEnabled(false);
        blackListSwitch.setEnabled(false);
    }

    /**
     * The stored status picks the request: a friend with status -1 is removed from the blacklist,
     * and any other status is added.
     */
    private void toggleBlackList() {
        if (friend == null) {
            ToastUtil.showToast(context, "朋友信息出错");
            unlockBlackAdd();
        } else if (friend.getStatus() == -1) {
            HttpRequestBuilder.newRequest().url(MyApplication.getInstance().getConfigManager().friendsBlacklistDelete)
                    .addParam("access_token", MyApplication.serverUrl)
                    .addParam("toUserId", friend.getUserId())
                    .build().execute(new MyCallBack<Result>() {
                @Override
                public void responseException(Result data) {
                    handleException(data);
                }

                @Override
                public void responseSuccess(Result data) {
                    handleSuccess(data);
                }

                public void handleSuccess(Result result) {
                    ToastUtil.showToast(context, "从黑名单移除成功");
                    friend.setStatus(2);//取消黑名单成功直接修改朋友账号属性为正常
                    LogUtils.log("thread__" + Thread.currentThread().toString());
                    // Writes status 2 to the database to match the in-memory friend.
                    FriendDao.getInstance().updateStatus("" + MyApplication.networkType, friend.getUserId(), 2);
                    unlockBlackAdd();
                }

                public void handleException(Result result) {
                    // Setting the switch back to the unchanged status fires the checked-change
                    // listener, whose guard sees the match and returns, so no new request is sent.
                    blackListSwitch.setChecked(friend.getStatus() == -1);
                    unlockBlackAdd();
                }

                @Override
                public void responseErro(Call call, Exception e) {
                    // A network failure is handled the same way as an error result from the
                    // server.
                    blackListSwitch.setChecked(friend.getStatus() == -1);
                    unlockBlackAdd();
                }
            });

        } else {
            HttpRequestBuilder.newRequest().url(MyApplication.getInstance().getConfigManager().friendsBlacklistAdd)
                    .addParam("access_token", MyApplication.serverUrl)
                    .addParam("toUserId", friend.getUserId())
                    .build().execute(new MyCallBack<Result>() {

                @Override
                public void responseException(Result data) {
                    handleException(data);
                }

                @Override
                public void responseSuccess(Result data) {
                    handleSuccess(data);
                }

                public void handleSuccess(Result result) {
                    ToastUtil.showToast(context, "添加到黑名单成功");
                    //成功加入黑名单直接修改代表黑名单的属性值
                    friend.setStatus(-1);
                    // Mirrors the in-memory -1 in FriendDao, so the switch shows on the next time
                    // this screen is opened.
                    FriendDao.getInstance().updateStatus("" + MyApplication.networkType, friend.getUserId(), -1);
                    unlockBlackAdd();
                }

                public void handleException(Result result) {
                    // Same restore as in the removal path: the switch goes back to the stored
                    // status, and the guard in its listener stops another request.
                    blackListSwitch.setChecked(friend.getStatus() == -1);
                    unlockBlackAdd();
                }

                @Override
                public void responseErro(Call call, Exception e) {
                    blackListSwitch.setChecked(friend.getStatus() == -1);
                    unlockBlackAdd();
                }
            });

        }
    }

    /**
     * Enables both blacklist controls again; every outcome of toggleBlackList calls it, including
     * a missing friend.
     */
    private void unlockBlackAdd() {
        blackAddLayout.setEnabled(true);
        blackListSwitch.setEnabled(true);
    }
}
