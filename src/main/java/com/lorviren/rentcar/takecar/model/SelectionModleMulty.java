package com.lorviren.rentcar.takecar.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the car model list: type 1 a car that can be booked, type 2 a car that is fully
 * rented. data is the row's car (OrderCarListItem).
 */
public class SelectionModleMulty implements MultiItemEntity {
    private int type;
    private Object data;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
