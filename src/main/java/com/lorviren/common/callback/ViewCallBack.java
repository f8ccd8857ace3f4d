/*
 * Generic callback that request code calls around a request. Every hook is an empty default, so a
 * caller overrides only what it needs. onSuccess may throw, and there are two onFailed overloads.
 */
package com.lorviren.common.callback;

import com.lorviren.common.model.SimpleMsg;
import com.lorviren.common.utils.MyOkHttpUtilsForRent;

public abstract class ViewCallBack<T> {
    /**
     * 请求开始之前回调
     */
    public void onStart() {

    }

    T t;

    public void onSuccess(T t) throws Exception{

    }

    public void onFailed(SimpleMsg simleMsg) {

    }

    public void onFailed(SimpleMsg simleMsg, MyOkHttpUtilsForRent.FailureType type) {

    }

    /**
     * 请求结束之后回调
     */
    public void onFinish() {
    }
}
