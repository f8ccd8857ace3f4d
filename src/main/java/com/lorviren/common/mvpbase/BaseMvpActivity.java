package com.lorviren.common.mvpbase;

import android.os.Bundle;

import com.lorviren.common.ui.activity.base.BaseActivity;

/**
 * A screen with a presenter: the presenter is made by initPresenter and attached before the
 * screen's init steps run, and detached when the screen is destroyed.
 */
public abstract class BaseMvpActivity<V extends BaseView, P extends NewBasePresenter<V>> extends BaseActivity {
    protected P presenter;

    public abstract P initPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
