/*
 * Contract with three calls: initView takes a ViewGroup, OnEnvent takes a View, and
 * OnItemClickListener takes a raw-typed click callback.
 */
package com.lorviren.rentcar.takecar.inteface;

import android.view.View;
import android.view.ViewGroup;

import com.lorviren.common.inteface.BaseOnItemClickListener;

public interface BaseScorllerAdapterInterface {
    void initView(ViewGroup lsyManage);

    void OnEnvent(View view);

    void OnItemClickListener(BaseOnItemClickListener mOnItemClickListener);
}
