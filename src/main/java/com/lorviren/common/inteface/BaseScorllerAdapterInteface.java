/*
 * Contract for an adapter that builds its views inside a given parent, wires events on a parent
 * view, and accepts click callbacks.
 */
package com.lorviren.common.inteface;

import android.view.View;
import android.view.ViewGroup;

public interface BaseScorllerAdapterInteface {
    void initView(ViewGroup parentView);

    void onEnvent(View parentView);

    //item点击监听
    void onItemClickListener(BaseOnItemClickListener baseOnItemClickListener);

    //独有的item点击监听
    void onSingleItemClickListener(BaseOnItemClickListener baseOnItemClickListener);

}
