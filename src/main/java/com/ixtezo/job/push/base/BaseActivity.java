/*
 * Base for the app's activities: onCreate prepares a main-thread Handler, a MessageHelper and the
 * context fields, then calls the subclass hooks initData and initContentView in that order.
 * Lifecycle callbacks log their stage and bracket the visible period with analytics calls. A
 * result for request code 1002 with RESULT_OK triggers a POST to the share-task URL, and a success
 * answer shows a toast.
 */
package com.ixtezo.job.push.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.io.bean.Result;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.io.okhttp.callback.MyCallBack;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.MessageHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public abstract class BaseActivity extends AppCompatActivity {
    protected Handler mainHandler;
    /**
     * Both context and mContext point at this activity once onCreate has run; before that they are
     * null.
     */
    protected Context context;
    protected Context mContext;
    MessageHelper messageHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainHandler = new Handler();
        messageHelper = new MessageHelper(this);
        LogUtils.log("-----oncreate()-----");
        context = mContext = this;

        // The handler, the message helper and both context fields are set before initData runs, so
        // subclass hooks can use them; initContentView runs only after initData.
        initData();
        initContentView();
    }

    protected abstract void initData();

    /** Sets the screen's content for a subclass that builds its view itself. */
    protected void initContentView() {
    }

    protected void initData2() {
    }


    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.log("-----onStart()-----");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This analytics onResume and the onPause below must stay paired so each visible period is
        // counted.
        MobclickAgent.onResume(this);
        LogUtils.log("-----onResume()-----");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.log("-----onStop()-----");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.log("-----onDestroy()-----");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, yet every key, back included, is still handed to super, so
        // its default handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean isLoggedIn() {
        return MyApplication.getInstance().isNetworkAvailable();
    }


    public void showMessage(String message) {
        // messageHelper is created only in onCreate, so a call made before then shows nothing.
        if (messageHelper != null) {
            messageHelper.show(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and 1002 with any result other than RESULT_OK, get only the default
        // handling.
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {// 分享成功之后的回调
                setDialogLayout();
            }
        }
    }


    private void setDialogLayout() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.serverUrl);
        // App state 1 selects task 4 and any other state selects 8; for example, state 2 sends
        // taskId "8".
        int taskId = MyApplication.getAppState() == 1 ? 4 : 8;
        params.put("taskId", taskId + "");

        HttpRequestBuilder.post().url(MyApplication.getInstance().getConfigManager().shareTaskUrl).params(params).build().execute(
                new MyCallBack<Result>() {
                    // The failure and connection-error paths show nothing; only a success answer
                    // produces the toast.
                    @Override
                    public void responseException(Result result) {
                        onShareFailed(result);
                    }

                    @Override
                    public void responseSuccess(Result result) {
                        onShareSuccess(result);
                    }

                    @Override
                    public void responseErro(Call c, Exception e) {

                    }

                    public  void onShareSuccess(Result result) {
                        Toast.makeText(context, " 分享成功啦", Toast.LENGTH_SHORT).show();
                    }

                    public  void onShareFailed(Result result) {

                    }


                });
    }



}
