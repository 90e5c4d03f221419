package com.cn.library.http;

/**
 * Result of a call started with ApiManager.getCall(call).enqueue(callBack). onFinish comes last,
 * after onSuccess or onError.
 */
public abstract class BaseHttpCallBack {

    public abstract void onSuccess(ApiBean bean);

    /**
     * code is the HTTP status, or -1 when no answer arrived.
     */
    public abstract void onError(int code, Exception e);

    public abstract void onFinish();
}
