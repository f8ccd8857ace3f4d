/*
 * View callbacks that show and hide a loading indicator.
 */
package com.lorviren.common.mvpbase;

public interface BaseView {
    void showLoading();

    void hideLoading();
}
