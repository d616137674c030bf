package com.ixtezo.job.push.io.http;

import com.ixtezo.job.push.io.bean.Result;

/**
 * The reply envelope (resultCode, resultMsg, detailMsg) under the name the upload handlers and
 * the holders in this package use; the fields are those of Result.
 */
public class BaseResponse extends Result {
}
