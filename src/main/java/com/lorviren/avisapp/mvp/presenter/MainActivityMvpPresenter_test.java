/*
 * Presenter for the main screen. Item clicks become a message on the attached view. getdata shows
 * a loading state and posts a request through OkUtils; on success it decrypts the body with
 * AESEncodeUtil and hands the text to setListItem. Both outcomes hide the loading state before
 * anything else.
 */
package com.lorviren.avisapp.mvp.presenter;

import android.os.Handler;
import android.os.Looper;

import com.lorviren.avisapp.mvp.view.MainActivityMvpView_test;
import com.lorviren.common.mvpbase.NewBasePresenter;
import com.lorviren.common.utils.AESEncodeUtil;
import com.lorviren.common.utils.OkUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * MainActivity 的逻辑类
 */

public class MainActivityMvpPresenter_test extends NewBasePresenter<MainActivityMvpView_test> {
    /**
     * Bound to the main looper, so work posted here runs on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) ;

    //点击item
    public void onItemClick(int position) {
        getMvpView().showMessage("点击了item" + position);
    }

    // 获取数据
    public void getdata(){
        getMvpView().showLoading();
        // The error path updates the view directly inside the callback and does not go through
        // mHandler.
        OkUtils.postString(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                getMvpView().hideLoading();
                getMvpView().showMessage("请求失败");
            }

            @Override
            public void onResponse(final String response, int id) {
                // The response is handled inside a Runnable posted to mHandler, so hideLoading,
                // decryption and setListItem run on the main thread, in that order.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getMvpView().hideLoading();
                        String s = AESEncodeUtil.decrypt(response);
                        getMvpView().setListItem(s);
                    }
                });
            }
        });

    }


}
