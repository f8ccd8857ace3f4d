package com.lorviren.common.ui.widget.wheel;

/**
 * Plain-text counterpart of WheelViewAdapter: items are strings, not views.
 */
public interface  WheelAdapter {

    /**
     * 获取条目数量
     * @return wheelView 的条目数量
     */
    int getItemsCount();

    /**
     *
     * @param index 条目的位置
     * @return 返回此条目的显示数据
     */
    String getItem(int index);
    /**
     * 获取条目中最大Lebal的长度
     * @return maximum label length 条目最大的长度
     */
    int getMaximumLength();
}
