/*
 * Adds an empty-input callback to the map SDK's input-tips result listener.
 */
package com.lorviren.rentcar.takecar.inteface;

import com.amap.api.services.help.Inputtips;

/**
 * 高德地址 监听 重写 清空接口
 */
public interface InputtipsAddressListener extends Inputtips.InputtipsListener {
    void editEmty();
}
