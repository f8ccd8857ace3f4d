/*
 * Click-listener base that ignores the one-object callback and makes subclasses handle the
 * selected list, a selected flag and a position.
 */
package com.lorviren.rentcar.takecar.impl;

import com.lorviren.common.inteface.BaseOnItemClickListener;

import java.util.LinkedList;

public abstract class LabelOnclickImpl<T> implements BaseOnItemClickListener {

    @Override
    public void onItemClick(Object object) throws Exception {
    }

    public abstract void onItemClick(LinkedList<Object> selectd, boolean isSelected, int positon) throws Exception;
}
