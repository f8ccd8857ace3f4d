/*
 * Generic callback with empty start, success, failure and finish hooks for subclasses to override;
 * onSuccess may throw.
 */
package com.lorviren.avisapp.avishome.callback;

import com.lorviren.common.model.SimpleMsg;

public abstract class ViewCallBack<T> {
    T value;

    public void onStart()
    {

    }

    public void onSuccess(T t) throws Exception
    {

    }

    public void onFailed(SimpleMsg msg)
    {

    }

    public void onFinish()
    {

    }

}
