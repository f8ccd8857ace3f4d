/*
 * Click callback whose default onItemClick does nothing, so subclasses override it as needed.
 */
package com.lorviren.common.model.event;

import android.view.View;

// 列表项点击回调
public abstract class SetOnItemClickListener {
    public void onItemClick(int position, View v, Object data) {

    }

}
