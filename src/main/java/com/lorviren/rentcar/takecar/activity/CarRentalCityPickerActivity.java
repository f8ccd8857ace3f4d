/*
 * Shows the rental cities as an alphabetical list with a side letter bar, a search box and a
 * current-location row, and sends the chosen city on to the shop picker. initViews runs
 * initDataCity, initView and initLocation in that order; the first builds the city list and the
 * adapter that the other two use. The location row is filled from the intent's city when one is
 * given, and otherwise from a one-shot AMap location request, which the location row can restart.
 * Picking a city from the list or from the search results goes through back, which looks up its id
 * and starts the next screen.
 */
package com.lorviren.rentcar.takecar.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.avishome.utils.ShopUtils;
import com.lorviren.avisapp.avishome.utils.citypicker.adapter.CityListAdapter;
import com.lorviren.avisapp.avishome.utils.citypicker.adapter.ResultListAdapter;
import com.lorviren.avisapp.avishome.utils.citypicker.model.City;
import com.lorviren.avisapp.avishome.utils.citypicker.utils.StringUtils;
import com.lorviren.avisapp.avishome.utils.citypicker.view.SideLetterBar;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.rentcar.takecar.adapter.CaeRentalCityListAdapter;
import com.lorviren.common.model.CarRentalListCityContent;
import com.lorviren.rentcar.takecar.model.ListCitySort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CarRentalCityPickerActivity extends BaseActivity implements View.OnClickListener {


    public static final String KEY_PICKED_CITY = "picked_city";
    public static final int KEY_RESULTCODE_CITY = 10000;
    private int type;
    private int activityType;
    private String city;//定位城市
    private String offerCityId;
    private LatLng latLng;
    private ImageView backBtn;
    private EditText searchBox;
    private ImageView clearBtn;
    private ViewGroup emptyView;

    private ListView mListView;
    private ResultListAdapter mResultAdapter;
    private ListView mResultListView;
    private CaeRentalCityListAdapter mCityAdapter;
    private SideLetterBar mLetterBar;
    private AMapLocationClient mLocationClient;

    private List<CarRentalListCityContent> listCityHostInfos;

    @Override
    public int getLayoutResId() {
        return R.layout.cp_activity_city_list;
    }

    @Override
    protected void initData() {
        super.initData();
        // Missing extras fall back to empty strings, and type and activityType fall back to 1.
        // Except for city, which decides whether location runs, these values are only passed on to
        // ActivityStartUtils in back.
        city = TextUtils.isEmpty(getIntent().getStringExtra("city")) ? "" : getIntent().getStringExtra("city");
        offerCityId = TextUtils.isEmpty(getIntent().getStringExtra("offerCityId")) ? "" : getIntent().getStringExtra("offerCityId");
        type = getIntent().getIntExtra("type", 1);
        activityType = getIntent().getIntExtra("activityType", 1);
        latLng = getIntent().getParcelableExtra("latLng");

        // The list must exist before initDataCity adds to it.
        listCityHostInfos = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        super.initViews();
        initDataCity();
        initView();
        initLocation();
    }

    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置为单次定位
        clientOption.setOnceLocation(true);
        mLocationClient.setLocationOption(clientOption);
        // 设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null location is ignored and leaves the row as it was; an error code other
                // than LOCATION_SUCCESS becomes state 666 with no name.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        //定位成功回调信息，设置相关消息
                        String locatedCity = aMapLocation.getCity();
                        String locateDistrict = aMapLocation.getDistrict();//获取当前定位点的区
                        // The row text comes from StringUtils.extractLocation on the city and
                        // district names, and 888 is the same state used when the intent already
                        // supplies a city.
                        String address = StringUtils.extractLocation(locatedCity, locateDistrict);
                        mCityAdapter.updateLocateState(888, address);
                    } else {
                        //定位失败
                        mCityAdapter.updateLocateState(666, null);
                    }
                }
            }
        });
        // With a city from the intent, no location request is made and the row shows that city at
        // once; the client is still created, so onLocateClick and onDestroy can use it.
        if (TextUtils.isEmpty(city)) {
            mLocationClient.startLocation();
        } else {
            mCityAdapter.updateLocateState(888, city);
        }
    }

    private void initDataCity() {

        // Cleared first so that a repeat call does not add each city twice.
        if (!ListUtils.isEmpty(listCityHostInfos)) {
            listCityHostInfos.clear();
        }
        HashMap<String, ArrayList<CarRentalListCityContent>> hashMap = ShopUtils.getlistCityGroup(AirportModelPerecenter.getCarRentalListCityHostInfo());
        if (hashMap != null) {
            // Groups under an empty or null key are skipped, so those cities never reach the list,
            // the letter bar or the search.
            for (String key : hashMap.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    listCityHostInfos.addAll(hashMap.get(key));
                }
            }
        }

        // HashMap iteration order is arbitrary, so the merged list is put in order with
        // ListCitySort; the adapter and the letter bar are both built from this list.
        Collections.sort(listCityHostInfos, new ListCitySort());

        mCityAdapter = new CaeRentalCityListAdapter(this, listCityHostInfos);
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name) {
                back(name);
            }

            // Sets state 111 before restarting the one-shot request; the listener later replaces
            // it with 888 or 666 unless the result is null.
            @Override
            public void onLocateClick() {
                mCityAdapter.updateLocateState(111, null);
                mLocationClient.startLocation();
            }
        });
        // Starts with no data; search fills it through changeData.
        mResultAdapter = new ResultListAdapter(this, null);
    }

    private void initView() {
        //城市列表
        mListView = (ListView) findViewById(R.id.listview_all_city);
        mListView.setAdapter(mCityAdapter);
        TextView overlay = (TextView) findViewById(R.id.tv_letter_overlay);
        mLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        mLetterBar.setOverlay(overlay);
        // Initials come from the same sorted list as the adapter, so each letter maps to a list
        // position through getLetterPosition.
        mLetterBar.setInitials(AirportModelPerecenter.getCarRentalInitials(listCityHostInfos));
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.smoothScrollToPosition(position);
            }
        });
        //搜索框
        searchBox = (EditText) findViewById(R.id.et_search);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-runs the search on the trimmed text, so input made only of
                // whitespace behaves like an empty box.
                search(s.toString().trim());
            }
        });
        emptyView = (ViewGroup) findViewById(R.id.empty_view);
        mResultListView = (ListView) findViewById(R.id.listview_search_result);
        mResultListView.setAdapter(mResultAdapter);
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Results carry only names, so back looks the city up again by name to get its id.
                back(mResultAdapter.getItem(position).getName());
            }
        });
        clearBtn = (ImageView) findViewById(R.id.iv_search_clear);
        backBtn = (ImageView) findViewById(R.id.back);
        clearBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    /**
     * Filters the rental cities by name or English name into the result list.
     */
    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            clearBtn.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            mResultListView.setVisibility(View.GONE);
            return;
        }
        clearBtn.setVisibility(View.VISIBLE);
        mResultListView.setVisibility(View.VISIBLE);
        List<City> result = new ArrayList<>();
        // The Chinese name must contain the keyword exactly, while the English name is matched as
        // a case-insensitive prefix. For example, the keyword Sh becomes sh and matches an English
        // name such as Shanghai, but not one where sh appears later.
        String lower = keyword.toLowerCase();
        for (CarRentalListCityContent info : listCityHostInfos) {
            if (info.getCityName().contains(keyword) || info.getCityNameEn().toLowerCase().startsWith(lower)) {
                result.add(new City(info.getCityName(), info.getCityNameEn()));
            }
        }
        // The empty view shows only when a non-empty keyword finds nothing; the result list stays
        // visible but holds no rows.
        emptyView.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
        mResultAdapter.changeData(result);
    }

    private void back(String city) {
        String cityId = "";
        // A name with no matching city info gives an empty cityId, which is still passed on to the
        // shop picker.
        CarRentalListCityContent carRentalListCityContent = AirportModelPerecenter.getCarRentalCityHostInfo(city);
        if (carRentalListCityContent != null) {
            cityId = carRentalListCityContent.getCityId();
        }
        // This screen is not finished here, so it stays open behind the shop picker.
        ActivityStartUtils.startChooseShopActivity(this, cityId, type, activityType, offerCityId);
        // Logging errors are caught and printed so they do not block the navigation that has
        // already started.
        try {
            AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                    .setUserLogStore()
                    .setLogMessage(CarRentalCityPickerActivity.class.getName() + ":租车选择城市:" + city)
                    .setMethod(CarRentalCityPickerActivity.class.getName() + ":back()").build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_search_clear) {
            // Clearing the text also fires afterTextChanged, whose empty-keyword branch hides the
            // same three views; the explicit hides repeat that.
            searchBox.setText("");
            clearBtn.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            mResultListView.setVisibility(View.GONE);
        } else if (id == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a pending location request and releases the client when the screen closes; the
        // client is null only if initViews never ran.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

}
