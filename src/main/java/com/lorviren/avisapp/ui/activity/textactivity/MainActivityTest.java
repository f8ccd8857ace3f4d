/*
 * Screen built on the MVP base activity. The base class's init hooks supply the layout, find the
 * progress bar and, in initRequests, ask the presenter for data. The presenter answers through the
 * view interface: setListItem, showMessage, showLoading and hideLoading. List item clicks pass
 * their position to the presenter. Two button handlers each write a persisted flag and then start
 * or stop DriverServiceNoKill.
 */
package com.lorviren.avisapp.ui.activity.textactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.mvp.presenter.MainActivityMvpPresenter_test;
import com.lorviren.avisapp.mvp.view.MainActivityMvpView_test;
import com.lorviren.avisapp.service.DriverServiceNoKill;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.mvpbase.BaseMvpActivity;
import com.lorviren.common.utils.ToasterManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MainActivityTest extends BaseMvpActivity<MainActivityMvpView_test, MainActivityMvpPresenter_test> implements MainActivityMvpView_test, AdapterView.OnItemClickListener {
    ProgressBar mvp_loading;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main_test;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // showLoading and hideLoading use this field without a null check, so it has to be set
        // before the presenter calls them.
        mvp_loading = (ProgressBar) findViewById(R.id.mvp_loading);
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        // Starts the presenter's load; results and loading state come back through the view
        // methods below.
        presenter.getdata();
    }

    @Override
    public MainActivityMvpPresenter_test initPresenter() {
        return new MainActivityMvpPresenter_test();
    }

    @Override
    public void setListItem(String data) {
        ToasterManager.showToast(data);
    }

    @Override
    public void showMessage(String message) {
        ToasterManager.showToast(message);
    }

    @Override
    public void showLoading() {
        // Once the presenter reports the activity is no longer alive, late callbacks leave the
        // progress bar alone.
        if (presenter.isActivityAlive()) {
            mvp_loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (presenter.isActivityAlive()) {
            mvp_loading.setVisibility(View.GONE);
        }
    }


    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The GrowingIO agent records the click before the presenter handles the position.
        VdsAgent.onItemClick(this, parent, view, position, id);
        presenter.onItemClick(position);
    }


    public void gomap(View view) {
    }


    public void location(View view) {
        // The flag is written before the service starts here, and cleared before it stops in
        // nolocation, so the stored value matches the last requested state.
        CPersisData.setServiceNoKill(true);
        startService(new Intent(this, DriverServiceNoKill.class));
    }

    public void nolocation(View view) {
        CPersisData.setServiceNoKill(false);
        stopService(new Intent(this, DriverServiceNoKill.class));
    }
}
