/*
 * A RecyclerView subclass with no behavior of its own; its three constructors only forward to the
 * matching RecyclerView ones, so it can be created in code or inflated from XML, with or without a
 * style.
 */
package com.lorviren.avisapp.avishome.wegit;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 列表的基础RecyclerView，子类可以改写测量（如固定高度）
 */
public class BaseRecylerview extends RecyclerView {
    public BaseRecylerview(Context context) {
        super(context);
    }

    public BaseRecylerview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecylerview(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
