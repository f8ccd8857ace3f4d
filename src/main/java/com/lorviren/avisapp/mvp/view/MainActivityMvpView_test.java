/*
 * View contract the presenter drives: a message text and the decrypted list payload.
 */
package com.lorviren.avisapp.mvp.view;

import com.lorviren.common.mvpbase.BaseView;

public interface MainActivityMvpView_test extends BaseView {
    void showMessage(String msg);
    void setListItem(String response);
}
