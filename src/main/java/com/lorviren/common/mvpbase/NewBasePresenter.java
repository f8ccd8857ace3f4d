package com.lorviren.common.mvpbase;

/**
 * Base of the presenters: holds the view while its screen is alive (BaseMvpActivity attaches and
 * detaches it).
 */
public class NewBasePresenter<V extends BaseView> {
    private V mvpView;

    public void attachView(V view) {
        this.mvpView = view;
    }

    public void detachView() {
        this.mvpView = null;
    }

    public V getMvpView() {
        return mvpView;
    }

    /**
     * True while the view is attached, i.e. its screen has not been destroyed.
     */
    public boolean isActivityAlive() {
        return mvpView != null;
    }
}
