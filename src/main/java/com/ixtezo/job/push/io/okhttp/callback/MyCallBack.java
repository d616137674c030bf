/*
 * Base callback that turns a JSON response body into the type argument named by the concrete
 * subclass, using Gson. The constructor captures that type. parseNetworkResponse reads and logs
 * the body into resultString and deserializes it. onResponse then routes the object: a Result is
 * split by its result code into responseSuccess, responseException or a token refresh, while any
 * other type goes straight to responseSuccess. Network failures pass through onError to
 * responseErro.
 */
package com.ixtezo.job.push.io.okhttp.callback;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.io.bean.BossUserBean;
import com.ixtezo.job.push.io.bean.Result;
import com.ixtezo.job.push.io.bean.UserBean;
import com.ixtezo.job.push.io.bean.skbean.User;
import com.ixtezo.job.push.io.okhttp.HttpRequestBuilder;
import com.ixtezo.job.push.utils.DeviceUtils;
import com.ixtezo.job.push.utils.LogUtils;
import com.ixtezo.job.push.utils.ToastUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public abstract class MyCallBack<T> extends Callback<T> {

	Type mType;
	Gson mGson;

	public String resultString;

	public MyCallBack() {
		// Works only when the runtime class names T directly, such as an anonymous new
		// MyCallBack<UserBean>() {}, because the type is read from its generic superclass.
		mType = getSuperclassTypeParameter(getClass());
		mGson = new Gson();
	}

	static Type getSuperclassTypeParameter(Class<?> subclass) {
		Type superclass = subclass.getGenericSuperclass();
		// A raw superclass carries no type argument to deserialize into, so construction fails.
		if (superclass instanceof Class) {
			throw new RuntimeException("Missing type parameter.");
		}
		ParameterizedType parameterized = (ParameterizedType) superclass;
		// canonicalize converts the reflected type into Gson's own Type implementation, so
		// fromJson can also build generic types.
		return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
	}

	@Override
	public void onResponse(T response) {
		if (response instanceof Result) {
			int resultCode = ((Result) response).getResultCode();
			// Code 1 is the success case. Code 1030102 shows a token message and starts resetToken
			// without calling either subclass method.
			if (resultCode == 1) {
				LogUtils.d("服务器请求成功");
				responseSuccess(response);
			} else if (resultCode == 1030102) {
				ToastUtil.showToast(MyApplication.getInstance().getContext(), "TOKEN过期,请刷新重试");
				resetToken();
			} else {
				LogUtils.d("服务器请求异常");
				responseException(response);
			}
		} else {
			responseSuccess(response);
		}
	}

	@Override
	public T parseNetworkResponse(Response response) throws IOException {
		// The body can be read only once, so the text is kept in resultString for subclasses that
		// need the raw JSON.
		resultString = response.body().string();
		LogUtils.i("网络访问返回值__" + System.currentTimeMillis() + "_____" + resultString);
		return mGson.fromJson(resultString, mType);
	}

	public abstract void responseSuccess(T response);

	public abstract void responseException(T response);

	@Override
	public void onError(Call call, Exception e) {
		LogUtils.i("网络访问返回值__连接服务器失败__" + e.toString());
		responseErro(call, e);
	}

	public abstract void responseErro(Call call, Exception e);

	protected void resetToken() {
		User userBean = MyApplication.getInstance().userProfile;
		// Both branches send the same relogin request with the stored telephone and password, and
		// the state value is also sent as version. App state 1 parses the reply as UserBean, and
		// any other state parses it as BossUserBean.
		if (MyApplication.getAppState() == 1) {
			HttpRequestBuilder.post().url(MyApplication.getInstance().getConfigManager().reloginUrl).addParam("telephone", userBean.getTelephone()).addParam("password", userBean.getPassword())
					.addParam("serial", MyApplication.deviceId).addParam("model", DeviceUtils.getModel()).addParam("latitude", String.valueOf(MyApplication.latitude)).
					addParam("longitude", String.valueOf(MyApplication.longitude)).addParam("version", "" + MyApplication.getAppState()).build()
					.execute(new MyCallBack<UserBean>() {

						@Override
						public void responseSuccess(UserBean response) {
							LogUtils.d("_______重新获取了token");
							// The new access token is stored in MyApplication.serverUrl, and the
							// request that failed is not retried here.
							MyApplication.serverUrl = response.getData().getAccess_token();
						}

						@Override
						public void responseException(UserBean response) {
							LogUtils.d("_______重新获取token异常" + response.getResultMsg());
						}

						@Override
						public void responseErro(Call call, Exception e) {
							LogUtils.d("_______重新获取token错误" + e.toString());
						}
					});
		} else {
			HttpRequestBuilder.post().url(MyApplication.getInstance().getConfigManager().reloginUrl).addParam("telephone", userBean.getTelephone()).addParam("password", userBean.getPassword())
					.addParam("serial", MyApplication.deviceId).addParam("model", DeviceUtils.getModel()).addParam("latitude", String.valueOf(MyApplication.latitude)).
					addParam("longitude", String.valueOf(MyApplication.longitude)).addParam("version", "" + MyApplication.getAppState()).build()
					.execute(new MyCallBack<BossUserBean>() {

						@Override
						public void responseSuccess(BossUserBean response) {
							LogUtils.d("_______重新获取了token");
							MyApplication.serverUrl = response.getData().getAccess_token();
						}

						@Override
						public void responseException(BossUserBean response) {
							LogUtils.d("_______重新获取token异常" + response.getResultMsg());
						}

						@Override
						public void responseErro(Call call, Exception e) {
							LogUtils.d("_______重新获取token错误" + e.toString());
						}
					});
		}
	}
}
