/*
 * Click-listener base that ignores the one-object callback; subclasses get one typed item, a
 * selected flag and its position.
 */
package com.lorviren.rentcar.takecar.impl;

import com.lorviren.common.inteface.BaseOnItemClickListener;

public abstract class LabelSingleOnclickImpl<T> implements BaseOnItemClickListener {

    @Override
    public void onItemClick(Object object) {
    }

    public abstract void onItemClick(T t, boolean isSelected, int positon);
}
