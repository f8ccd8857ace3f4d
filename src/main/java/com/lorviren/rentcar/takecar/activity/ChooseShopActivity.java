/*
 * Shows the rental shops of one city as tabs, one per group the shop query returns, with each tab
 * showing a ShopFragment. The city and mode come from the intent. The first query uses any
 * location fix already stored in LocationControl. A fresh fix from LocationPrecenter triggers a
 * new query. A sequence counter drops replies that arrive after a newer query has started. Results
 * are kept in listMap, and the tabs and fragments are rebuilt on the main queue by a shared
 * Runnable, which is cancelled when a new fix arrives and when the activity is destroyed.
 */
package com.lorviren.rentcar.takecar.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.amap.api.maps.model.LatLng;
import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.adapter.TabAdapter;
import com.lorviren.common.callback.LocationCallBack;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.LocationErrorMessage;
import com.lorviren.common.model.LocationSuccessMessage;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.common.controller.LocationPrecenter;
import com.lorviren.avisapp.avishome.utils.ShopUtils;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.FileUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.TaskQueue;
import com.lorviren.rentcar.takecar.control.LocationControl;
import com.lorviren.rentcar.takecar.fragement.ShopFragment;
import com.lorviren.common.model.CarRentalListCityContent;
import com.lorviren.rentcar.takecar.model.QueryShopContent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChooseShopActivity extends BaseActivity {

    private BaseTitleLayout title;
    private FrameLayout flContent;
    private RadioGroup radiogroup_main;
    private HttpRequstPerecenter httpRequstPerecenter;
    /**
     * Filled and cleared only inside runnable. The position of each fragment matches the id of the
     * radio button built for it.
     */
    private List<Fragment> fragments;//选点tab下的界面集合
    /**
     * Never changed here, so the tab adapter always starts at index 0.
     */
    private int fragmentIndex = 0; //当前fragment索引
    private int currIndex = 0;
    private TabAdapter adapter; //tab适配器
    private String cityId; //城市ID
    /**
     * Holds the city id for the current fix, with a trailing character stripped when it contains
     * "市". It is compared against cityId to decide whether coordinates go into the query.
     */
    private String lcayionCity;//定位城市
    private int activityType;
    private int cityType;
    private LocationSuccessMessage locationSuccessMessage;
    private View base_no_data;
    private String offerCityId;
    /**
     * Set by initFragment before runnable is posted. runnable reads it only when it runs, so it
     * uses the latest map stored.
     */
    private Map<String, ArrayList<QueryShopContent>> listMap;//门店列表
    private LatLng latLng;//当前定位坐标
    /**
     * Incremented once per getShopsInfo call. Each callback keeps the value from its own call and
     * ignores success results once a newer call has raised it.
     */
    private int shopsRequestSeq;//最近一次门店查询序号

    @Override
    public int getLayoutResId() {
        return R.layout.activity_choose_shop;
    }

    @Override
    protected void initData() {
        super.initData();
        LocationPrecenter.getLocationPrecenter().initlocation(this);
        httpRequstPerecenter = new HttpRequstPerecenter(this);
        fragments = new ArrayList<>();
        // Null and empty extras both become "". This keeps the equals check in getShopsList and
        // the query arguments non-null.
        cityId = TextUtils.isEmpty(this.getIntent().getStringExtra("cityId")) ? "" : this.getIntent().getStringExtra("cityId");
        offerCityId = TextUtils.isEmpty(this.getIntent().getStringExtra("offerCityId")) ? "" : this.getIntent().getStringExtra("offerCityId");
        cityType = this.getIntent().getIntExtra("type", 1);
        activityType = this.getIntent().getIntExtra("activityType", 1);
        // Seeds the first query with the last stored fix, so coordinates can be sent before this
        // screen gets a location of its own.
        locationSuccessMessage = LocationControl.getLocationControl().getSuccessMessage();

    }

    @Override
    protected void initViews() {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        flContent = (FrameLayout) findViewById(R.id.fl_content);
        radiogroup_main = (RadioGroup) findViewById(R.id.radiogroup_main);
        base_no_data = findViewById(R.id.tv_no_data);
        title.setTitle("选择门店");
    }

    @Override
    protected void initRequests() {
        super.initRequests();

        // Runs first with whatever fix initData picked up. The listener registered next may call
        // getShopsList again once a new fix arrives.
        getShopsList();

        initlocation();
    }

    private void initlocation() {
        LocationPrecenter.getLocationPrecenter().setLocationListener(new LocationCallBack() {
            @Override
            public void onSuccess(LocationSuccessMessage o) {
                super.onSuccess(o);
                Logger.i("HHH", "LocationSuccessMessage++++++++++++++++++++");
                // Stores the fix in LocationControl so later screens start from it, as initData
                // does here.
                LocationControl.getLocationControl().setSuccessMessage(o);
                locationSuccessMessage = o;
                // Stops a rebuild still queued from an earlier reply, since a fresh query follows
                // immediately.
                if (runnable != null) {
                    TaskQueue.mainQueue().cancel(runnable);
                }
                getShopsList();
            }

            @Override
            public void onFail(LocationErrorMessage locationErrorMessage) {
                super.onFail(locationErrorMessage);
                Logger.i("HHH", "LocationErrorMessage++++++++++++++++++++");
            }
        });
    }

    /**
     * Sends coordinates only when the located city matches the requested cityId. With no fix, or a
     * fix in another city, the query goes out without coordinates.
     */
    private void getShopsList() {
        Logger.i("HHH", "getShopsList++++++++++++++++++++");

        if (locationSuccessMessage != null) {
            latLng = new LatLng(locationSuccessMessage.getmLatitude(), locationSuccessMessage.getmLongitude());
            CarRentalListCityContent listCityContent = AirportModelPerecenter.getCarRentalCityHostInfo(locationSuccessMessage.getmCity());
            if (listCityContent != null) {
                lcayionCity = listCityContent.getCityId();
            }
            if (!TextUtils.isEmpty(lcayionCity)) {
                // Example: a city id of "XX市" becomes "XX" before it is compared with cityId.
                lcayionCity = lcayionCity.contains("市") ? lcayionCity.substring(0, lcayionCity.length() - 1) : lcayionCity;
            } else {
                lcayionCity = "";
            }
            if (lcayionCity.equals(cityId)) {
                getShopsInfo(latLng);
            } else {
                getShopsInfo(null);
            }
        } else {
            getShopsInfo(null);
        }

    }

    /**
     * Picks the source by the text FileUtils.readTxtFile returns. Empty text goes to
     * httpRequstPerecenter.queryLocationList; anything else goes to ShopUtils.getList. Both paths
     * feed the same initFragment.
     */
    private void getShopsInfo(LatLng latLng) {
        String info = FileUtils.readTxtFile();
        // Example: the first query takes seq 1. A location success then starts seq 2. A later
        // reply for seq 1 finds shopsRequestSeq == 2 and returns without touching the tabs.
        final int seq = ++shopsRequestSeq;
        if (TextUtils.isEmpty(info)) {
            httpRequstPerecenter.queryLocationList(this, cityId, latLng, new ViewCallBack<LinkedHashMap<String, ArrayList<QueryShopContent>>>() {
                @Override
                public void onSuccess(LinkedHashMap<String, ArrayList<QueryShopContent>> stringListMap) throws Exception {
                    super.onSuccess(stringListMap);
                    if (seq != shopsRequestSeq) {
                        return;
                    }

                    initFragment(stringListMap);
                }

                @Override
                public void onFailed(SimpleMsg simleMsg) {
                    super.onFailed(simleMsg);
                    base_no_data.setVisibility(View.VISIBLE);
                }
            });
        } else {
            ShopUtils.getList(cityId, latLng, new ViewCallBack<LinkedHashMap<String, ArrayList<QueryShopContent>>>() {
                @Override
                public void onSuccess(LinkedHashMap<String, ArrayList<QueryShopContent>> stringListMap) throws Exception {
                    super.onSuccess(stringListMap);
                    if (seq != shopsRequestSeq) {
                        return;
                    }

                    initFragment(stringListMap);
                }

                @Override
                public void onFailed(SimpleMsg simleMsg) {
                    super.onFailed(simleMsg);
                    ToastUtil.show(ChooseShopActivity.this, simleMsg.getErrMsg());
                    base_no_data.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void initFragment(Map<String, ArrayList<QueryShopContent>> stringListMap) {
        Logger.i("HHH", "fragment++++++++++++++++++++");
        // A null or empty map shows the no-data view. Only a non-null map is stored and rebuilt,
        // so an empty map still clears the old tabs.
        if (stringListMap == null || stringListMap.size() == 0) {
            base_no_data.setVisibility(View.VISIBLE);
        } else {
            base_no_data.setVisibility(View.GONE);
        }
        if (stringListMap != null) {
            listMap = stringListMap;
            TaskQueue.mainQueue().execute(runnable);
        }
    }

    /**
     * The body is empty and super is not called, so nothing is written into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Rebuilds every tab from listMap. Old radio buttons and fragments are removed first, so
     * calling it again does not duplicate tabs. It iterates in the map's key order, which for the
     * LinkedHashMap from the callbacks is the order the server returned.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (radiogroup_main != null && radiogroup_main.getChildCount() > 0) {
                radiogroup_main.removeAllViews();
            }
            if (!ListUtils.isEmpty(fragments)) {
                fragments.clear();
            }
            List<String> listindex = new ArrayList<>();
            String name = "";
            int index = 0;
            for (String key : listMap.keySet()) {
                ArrayList<QueryShopContent> list = listMap.get(key);
                // Reset for each key, so an empty group gets a blank title instead of the previous
                // group's name.
                name = "";
                if (!ListUtils.isEmpty(list)) {
                    // tab title comes from the first shop of the group
                    for (int ii = 0; ii < list.size(); ii++) {
                        QueryShopContent shopContent = list.get(0);
                        name = shopContent.getDistName();
                        // These two keys get fixed titles in place of the district name.
                        if (key.equals("111")) {
                            name = "附近门店";
                        } else if (key.equals("11")) {
                            name = "机场/火车站";
                        }
                        break;
                    }

                }
                listindex.add(name);
                // The group list may be null or empty here, and a fragment is still created for
                // it.
                ShopFragment shopFragment = ShopFragment.newInstance(name, list, cityType, activityType, offerCityId);
                if (fragments != null) {
                    fragments.add(shopFragment);
                }
                RadioButton radioButton = new RadioButton(ChooseShopActivity.this);
                radioButton.setBackgroundResource(R.drawable.select_bagroud_color);
                radioButton.setButtonDrawable(null);
                radioButton.setTextColor(getResources().getColorStateList(R.color.shop_button_selec_color));//字体颜色
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                radioButton.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                lp.gravity = Gravity.CENTER;
                lp.height = (int) getResources().getDimension(R.dimen.shop_button_height);
                radioButton.setLayoutParams(lp);
                // Ids run 0, 1, 2… in key order, matching each fragment's index in fragments.
                radioButton.setId(index);
                radioButton.setText(name);
                if (radiogroup_main != null) {
                    radiogroup_main.addView(radioButton);
                }
                index++;
            }
            // Receives the group, the content container id, the rebuilt fragment list and the
            // start index. The change listener below does nothing.
            adapter = new TabAdapter(ChooseShopActivity.this, radiogroup_main, R.id.fl_content, fragments, fragmentIndex);
            adapter.setTachangeListener(new TabAdapter.OnTabChangeListener() {
                @Override
                public void onTabChange(RadioGroup group, int checkedId, Fragment fragment, int newPosition) {
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        // Releases location before the listener could deliver a fix to a destroyed screen. The
        // queued rebuild is also cancelled, so it cannot touch views after destruction.
        LocationPrecenter.getLocationPrecenter().destroyLocation();
        if (runnable != null) {
            TaskQueue.mainQueue().cancel(runnable);
        }
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        if (locationSuccessMessage != null) {
            locationSuccessMessage = null;
        }
        super.onDestroy();
    }
}
