/*
 * Drives a weekly and monthly car rental booking screen: it chooses a pickup and a return shop,
 * works out default pickup and return times, sorts rentals into a 30-day, 5-day or 4-day bucket,
 * and finally hands an order draft to the car-model screen. Loading runs as a chain. The city list
 * comes from a cache or the network, then a city is picked from the location fix or a fixed
 * fallback name, then that city's shops are loaded and ranked. After that, setInfo fills the views
 * and setCarTime computes the times. Shops chosen in the picker screens come back through
 * onNewIntent and are written both to the fields and to the ShopContentControl singleton, which is
 * also what positionRanking checks before overriding a shop. Each time change ends in
 * setDays(long, long), which recounts the rental days and re-checks the matching radio button.
 */
package com.lorviren.rentcar.takecar.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.lorviren.avisapp.R;
import com.lorviren.common.callback.LocationCallBack;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.LocationErrorMessage;
import com.lorviren.common.model.LocationSuccessMessage;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.common.controller.LocationPrecenter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.avishome.utils.DateUtil;
import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.lorviren.avisapp.avishome.utils.ShopUtils;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.common.view.CornerRedButton;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.FileUtils;
import com.lorviren.common.utils.GrowingIOUtil;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.rentcar.takecar.config.CarRentalConfig;
import com.lorviren.rentcar.takecar.control.LocationControl;
import com.lorviren.rentcar.takecar.control.ShopContentControl;
import com.lorviren.common.model.CarRentalListCityContent;
import com.lorviren.rentcar.takecar.model.OrderCarCommitInfo;
import com.lorviren.rentcar.takecar.model.QueryShopContent;
import com.lorviren.rentcar.takecar.model.SortByDistance;
import com.lorviren.rentcar.takecar.model.event.CommitOrderFinish;
import com.lorviren.rentcar.takecar.view.RentalDayTimeView;
import com.lorviren.rentcar.takecar.view.TakeCarSeleTimeView;
import com.lorviren.rentcar.takecar.view.TakeCarViewLayout;
import com.lorviren.rentcar.takecar.wegit.CarRentalPop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Activity state is shared by the callbacks below. takeCarShop and returnCarShop drive every time
 * calculation, and takeCarTime and returnCarTime hold epoch milliseconds that setCarTime or the
 * time pop-up writes and the submit button reads.
 */
public class MonthlyRentActivity   extends BaseActivity {
    private HttpRequstPerecenter httpRequstPerecenter;
    private BaseTitleLayout title;
    private RadioGroup radioGroup_select;
    private TextView tv_content, tv_days;
    private RentalDayTimeView rentalDayTimeView;
    private LinearLayout layout_content;
    private TakeCarViewLayout take_car;
    private TakeCarViewLayout return_car;
    private TakeCarSeleTimeView take_car_date, return_car_date;
    private TakeCarSeleTimeView take_car_time, return_car_time;
    private CornerRedButton bnt_select_car;
    /**
     * Null until getCityInfo loads it from the cache or the network, so lookups against it before
     * that point have no list to search.
     */
    private List<CarRentalListCityContent> cityList;
    /**
     * Resolved city for the default shops; positionRanking matches its location code against shops
     * when there is no location fix.
     */
    private CarRentalListCityContent listCityHostInfo = null;
    String takeCityContent = "";
    String returnCarCityContent = "";
    String takeCarCityId = "";
    String returnCarCityId = "";
    private LocationSuccessMessage locationSuccessMessage;
    /**
     * Built in getShopsDefult only when a location fix exists; a null value makes positionRanking
     * skip the distance sort.
     */
    private LatLng latLng;//当前的经纬度
    private RadioButton radio_thirty_days, radio_five_days, radio_four_days;
    private long takeCarTime,returnCarTime;//取车时间  还车时间
    private QueryShopContent takeCarShop,returnCarShop;//取车门店  与还车门店
    /**
     * True once the user has confirmed a pickup time in the pop-up; onNewIntent resets both flags
     * after a shop change, and both are passed to CarRentalPop.
     */
    private boolean isSelectTakeCarTime = false;//是否选择取还车时间
    private boolean isSelectReturnCarTime = false;//是否选择取还车时间
    /**
     * Starts at 30. setDays() resets it from the checked radio button, and setDays(long, long)
     * then overwrites it with the computed day count.
     */
    private int days = 30;
    private TextView tv_left, tv_right;
    private TextView tv_days_content, tv_moth_content;
    //是否为免押门店
    private String secretFreeFlag_takecar;//取件门店是否免押

    /**
     * Layout inflated by BaseActivity; initViews looks up every view by id in it.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_monthly_rent;
    }
    /**
     * Runs before initViews and initRequests. It seeds the fields from singletons so that a shop
     * or location picked earlier in the session is reused.
     */
    @Override
    protected void initData() {
        super.initData();
        // Starts the location service. Its result arrives through the listener that initlocation
        // registers later.
        LocationPrecenter.getLocationPrecenter().initlocation(this);
        httpRequstPerecenter = new HttpRequstPerecenter(this);
        // May be null on a first launch; getShopsDefult then falls back to the fixed city and no
        // distance sort is done.
        locationSuccessMessage = LocationControl.getLocationControl().getSuccessMessage();   //获取定位保存的经纬度
        takeCarShop = ShopContentControl.getShopContentControl().getTakeCarShopContent();    //获取取车门店
        returnCarShop = ShopContentControl.getShopContentControl().getReturnCarShopContent(); //获取还车门店
    }

    /**
     * Every view is looked up before initTitle and onPress, because the listeners registered there
     * dereference these fields.
     */
    @Override
    protected void initViews() {
        super.initViews();
        title = findViewById(R.id.title);
        radioGroup_select = findViewById(R.id.radioGroup_select);
        tv_content = findViewById(R.id.tv_content);
        tv_days = findViewById(R.id.tv_days);
        rentalDayTimeView = findViewById(R.id.rentalDayTimeView);
        layout_content = findViewById(R.id.layout_content);
        take_car = findViewById(R.id.take_car);
        return_car = findViewById(R.id.return_car);
        take_car_date = findViewById(R.id.take_car_date);
        take_car_time = findViewById(R.id.take_car_time);
        return_car_date = findViewById(R.id.return_car_date);
        return_car_time = findViewById(R.id.return_car_time);
        bnt_select_car = findViewById(R.id.bnt_select_car);
        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right);
        tv_days_content = findViewById(R.id.tv_days_content);
        tv_moth_content = findViewById(R.id.tv_moth_content);
        radio_thirty_days = findViewById(R.id.radio_thirty_days);
        radio_five_days = findViewById(R.id.radio_five_days);
        radio_four_days = findViewById(R.id.radio_four_days);
        bnt_select_car.setCanCommitBgColor();
        // initTitle and onPress must run after all findViewById calls above.
        initTitle();
        onPress();
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        // Starts the loading chain: city list, then default shops, then setInfo and setCarTime.
        getCityInfo();
    }

    /**
     * Receives the result of the city or shop picker activities started from onPress. The "type"
     * extra is 1 for the pickup side, and any other value means the return side.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String city = intent.getStringExtra("city");
            QueryShopContent shopContent = intent.getParcelableExtra("shopContent");
            // A missing "type" extra counts as 1, so an intent without it updates both shops.
            int type = intent.getIntExtra("type", 1);
            if (shopContent != null) {
                // The shop is applied only when the returned city name is found in cityList;
                // otherwise the current shops stay as they were.
                CarRentalListCityContent carRentalListCityContent = AirportModelPerecenter.getCarRentalCityHostInfo(cityList, city);
                if (carRentalListCityContent != null) {
                    // Choosing a pickup shop also makes it the return shop, overwriting any
                    // earlier return choice. Both the fields and the ShopContentControl singleton
                    // are updated, so positionRanking won't replace them later.
                    if (type == 1) {
                        CarRentalConfig.TAKECARCITY = city;
                        ShopContentControl.getShopContentControl().setTakeCarShopContent(shopContent);
                        takeCarShop = shopContent;
                        CarRentalConfig.RETURNCARCITY = city;
                        ShopContentControl.getShopContentControl().setReturnCarShopContent(shopContent);
                        returnCarShop = shopContent;
                    } else {
                        CarRentalConfig.RETURNCARCITY = city;
                        ShopContentControl.getShopContentControl().setReturnCarShopContent(shopContent);
                        returnCarShop = shopContent;
                    }
                }
            }
            // Both flags are cleared, and setInfo then recomputes default times through
            // setCarTime, so times picked before the shop change are replaced.
            isSelectTakeCarTime = false;
            isSelectReturnCarTime = false;
            setInfo();
        }
    }

    /**
     * 获取城市集合
     */
    private void getCityInfo() {
        // A non-empty cached JSON under "carrentalcityjson" skips the network request and reads
        // the list locally through AirportModelPerecenter.
        String city_json = (String) SPUtils.getParam("carrentalcityjson", "");
        if (TextUtils.isEmpty(city_json)) {
            httpRequstPerecenter.queryCarRentalCityList(this, new ViewCallBack<List<CarRentalListCityContent>>() {
                @Override
                public void onSuccess(List<CarRentalListCityContent> carRentalCityListContents) throws Exception {
                    super.onSuccess(carRentalCityListContents);
                    cityList = carRentalCityListContents;
                    // getShopsDefult runs first with whatever location was cached in initData.
                    // initlocation then registers a listener that runs getShopsDefult again once a
                    // fresh fix or a failure arrives.
                    getShopsDefult();
                    initlocation();
                }

                @Override
                public void onFailed(SimpleMsg simleMsg) {
                    // On failure nothing more happens: cityList stays null and no default shops
                    // are chosen.
                    super.onFailed(simleMsg);
                }
            });
        } else {
            cityList = AirportModelPerecenter.getCarRentalListCityHostInfo();//去本地获取城市列表
            getShopsDefult();
            initlocation();
        }
    }

    /**
     * Location city name with a trailing character removed; set in getShopsDefult.
     */
    private String lcayionCity = "";

    /**
     * Chooses the city whose shops seed the defaults, then passes it to getShopsInfo. With a
     * location fix it tries the fix's city and falls back to the fixed name; without one it goes
     * straight to the fallback.
     */
    private void getShopsDefult() {
        if (locationSuccessMessage != null) {
            latLng = new LatLng(locationSuccessMessage.getmLatitude(), locationSuccessMessage.getmLongitude());
            // Returns null when the located city isn't in cityList, which triggers the fallback
            // lookup on the next line.
            listCityHostInfo = AirportModelPerecenter.getCarRentalCityHostInfo(cityList, locationSuccessMessage.getmCity());//获取定位城市是否存在于开城城市里面如果没有则默认取上海
            if (listCityHostInfo == null) {
                listCityHostInfo = AirportModelPerecenter.getCarRentalCityHostInfo(cityList, "上海");
            }
            // If even the fallback city is missing from cityList, no shops are loaded and the
            // views keep their current content.
            if (listCityHostInfo == null) {
                return;
            }
            lcayionCity = listCityHostInfo.getCityName();
            // When the name contains 市 anywhere, the last character is dropped. For example, a
            // three-character name ending in 市 becomes its first two characters.
            if (!TextUtils.isEmpty(lcayionCity)) {
                lcayionCity = lcayionCity.contains("市") ? lcayionCity.substring(0, lcayionCity.length() - 1) : lcayionCity;
            }
            getShopsInfo(listCityHostInfo.getCityId(), latLng);
        } else {
            // Without a location fix, a null position is passed on, so positionRanking keeps the
            // shop list in its grouped order.
            listCityHostInfo = AirportModelPerecenter.getCarRentalCityHostInfo(cityList, "上海");
            if (listCityHostInfo != null) {
                getShopsInfo(listCityHostInfo.getCityId(), null);
            }
        }
    }

    /**
     * Registers the callback for the location request started in initData. The empty if block has
     * no effect, so the listener is always set.
     */
    private void initlocation() {
        if (TextUtils.isEmpty(CarRentalConfig.TAKECARCITY) && TextUtils.isEmpty(CarRentalConfig.RETURNCARCITY)) {
        }
        LocationPrecenter.getLocationPrecenter().setLocationListener(new LocationCallBack() {
            @Override
            public void onSuccess(LocationSuccessMessage locationSuccessMessage) {
                super.onSuccess(locationSuccessMessage);
                // A successful fix is stored in the LocationControl singleton, so later screens
                // and initData read the new position.
                LocationControl.getLocationControl().setSuccessMessage(locationSuccessMessage);
                MonthlyRentActivity.this.locationSuccessMessage = locationSuccessMessage;
                getShopsDefult();
            }

            @Override
            public void onFail(LocationErrorMessage locationErrorMessage) {
                super.onFail(locationErrorMessage);
                // On failure getShopsDefult still runs, using the location from initData, which
                // may be null, so defaults are chosen either way.
                getShopsDefult();
            }
        });
    }
    /**
     * 获取门店信息
     *
     * @param cityId
     * @param latLng
     */
    private void getShopsInfo(final String cityId, final LatLng latLng) {
        // A non-empty shop file selects the local list from ShopUtils.getList(); an empty one
        // triggers the network query. Both paths then group, rank and fill in the same way.
        String stringFile = FileUtils.readTxtFile();//获取门店字符串文件
        if (TextUtils.isEmpty(stringFile)) {
            httpRequstPerecenter.queryLocationList(this, new ViewCallBack<ArrayList<QueryShopContent>>() {
                @Override
                public void onSuccess(ArrayList<QueryShopContent> queryShopPointInfo) throws Exception {
                    super.onSuccess(queryShopPointInfo);
                    // Groups every shop by city id, and the map is then keyed by the cityId
                    // captured from getShopsDefult.
                    LinkedHashMap<String, ArrayList<QueryShopContent>> listMap = ShopUtils.getlistGroup(queryShopPointInfo);
                    // Null or empty when the city has no shops. Ranking is then skipped, so the
                    // previous shops remain.
                    ArrayList<QueryShopContent> queryShopContents = listMap.get(cityId);
                    if (!ListUtils.isEmpty(queryShopContents)) {
                        positionRanking(queryShopContents, latLng);
                    }
                    // setInfo is called even when no shop was found, so times are still computed
                    // from whichever shops are set.
                    setInfo();
                }

                @Override
                public void onFailed(SimpleMsg simleMsg) {
                    super.onFailed(simleMsg);
                    // Shows the server error message; the fields keep their earlier values.
                    ToastUtil.show(MonthlyRentActivity.this, simleMsg.getErrMsg());
                }
            });
        } else {
            // Same grouping and ranking as the network branch, but run synchronously on the
            // calling thread.
            ArrayList<QueryShopContent> queryShopPointInfo = ShopUtils.getList();
            LinkedHashMap<String, ArrayList<QueryShopContent>> listMap = ShopUtils.getlistGroup(queryShopPointInfo);
            ArrayList<QueryShopContent> queryShopContents = listMap.get(cityId);
            if (!ListUtils.isEmpty(queryShopContents)) {
                positionRanking(queryShopContents, latLng);
            }
            setInfo();
        }
    }

    /**
     * 门店排名
     *
     * @param queryShopContents
     * @param latLng
     */
    private void positionRanking(ArrayList<QueryShopContent> queryShopContents, LatLng latLng) {
        // Callers only pass a non-empty list, which makes the get(0) calls below valid.
        if (latLng != null) {
            for (int i = 0; i < queryShopContents.size(); i++) {
                QueryShopContent queryShopPointText = queryShopContents.get(i);
                String latitude = queryShopPointText.getLatitude();
                String longitude = queryShopPointText.getLongitude();
                // The latitude and longitude strings must be numeric, since Double.parseDouble
                // throws on anything else and stops the ranking.
                LatLng latLng1 = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                // AMap straight-line distance in metres, truncated to an int and stored on the
                // shop for SortByDistance.
                float distance = AMapUtils.calculateLineDistance(latLng1, latLng);
                queryShopPointText.setDistance((int) distance);
                queryShopContents.set(i, queryShopPointText);
            }
            // Sorts in place with the order defined by SortByDistance. Index 0 is therefore the
            // shop that the located branch below picks.
            Collections.sort(queryShopContents, new SortByDistance());
        }
        // The singleton is checked rather than the field. A shop the user chose earlier, or one
        // stored by onNewIntent, is never replaced by a default.
        if (ShopContentControl.getShopContentControl().getTakeCarShopContent() == null) {
            // Without a location fix, the default is the first shop whose location code equals the
            // city's location code. If none matches, takeCarShop keeps its current value.
            if (locationSuccessMessage == null) {
                if (listCityHostInfo != null) {
                    for (int i = 0; i < queryShopContents.size(); i++) {
                        if (listCityHostInfo.getLocationCode().equals(queryShopContents.get(i).getLocationCode())) {
                            takeCarShop = queryShopContents.get(i);
                            break;
                        }
                    }
                }
            } else {
                // With a location fix, the first entry after sorting becomes the pickup default.
                takeCarShop = queryShopContents.get(0);
            }
        }
        // The same rule applies independently to the return shop, so both sides usually default to
        // the same shop.
        if (ShopContentControl.getShopContentControl().getReturnCarShopContent() == null) {
            if (locationSuccessMessage == null) {
                if (listCityHostInfo != null) {
                    for (int i = 0; i < queryShopContents.size(); i++) {
                        if (listCityHostInfo.getLocationCode().equals(queryShopContents.get(i).getLocationCode())) {
                            returnCarShop = queryShopContents.get(i);
                            break;
                        }
                    }
                }
            } else {
                returnCarShop = queryShopContents.get(0);
            }
        }
    }

    /**
     * 填充
     */
    private void setInfo() {
        // Posted to the UI thread because getShopsInfo can reach this from a network callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The city is resolved by the shop's city id. If the lookup returns null, the
                // view, the city name, the id-derived fields used by the pickers, and the deposit
                // flag all keep their old values, except takeCarCityId, which is already updated.
                if (takeCarShop != null) {
                    takeCarCityId = takeCarShop.getCityId();
                    CarRentalListCityContent carRentalListCityContent = AirportModelPerecenter.getCarRentalCityCodeHostInfo(takeCarCityId);
                    if (carRentalListCityContent != null) {
                        takeCityContent = carRentalListCityContent.getCityName();
                        // The deposit-free flag is read from the pickup city's entry, not from the
                        // shop, and is copied into the order draft on submit.
                        secretFreeFlag_takecar = carRentalListCityContent.getSecretFreeFlag();
                        take_car.setTv_city(takeCityContent);
                        take_car.setTv_address(takeCarShop.getLocationName());
                    }
                }
                if (returnCarShop != null) {
                    returnCarCityId = returnCarShop.getCityId();
                    CarRentalListCityContent carRentalListCityContent = AirportModelPerecenter.getCarRentalCityCodeHostInfo(returnCarCityId);
                    if (carRentalListCityContent != null) {
                        returnCarCityContent = carRentalListCityContent.getCityName();
                        return_car.setTv_city(returnCarCityContent);
                        return_car.setTv_address(returnCarShop.getLocationName());
                    }
                }
                // Recomputes default times for the shops just shown, replacing any earlier pickup
                // and return times.
                setCarTime();
            }
        });
    }
    /**
     * 日月切换
     * 点击事件
     */
    private void onPress() {
        // Switching between the 30-day, 5-day and 4-day buckets recomputes default times. The
        // extra content block is shown for the first two buckets and hidden for the 4-day one.
        radioGroup_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The listener acts only while one of the three buttons is pressed. Calls to
                // setChecked from selectDays, made without a press, therefore don't re-enter
                // setCarTime.
                if (radio_four_days.isPressed() || radio_five_days.isPressed() || radio_thirty_days.isPressed()) {
                    // Each branch logs the tap in its own try block, so a logging failure can't
                    // stop the visibility change or the setCarTime call.
                    if (checkedId == R.id.radio_thirty_days) {
                        layout_content.setVisibility(View.VISIBLE);
                        try {
                            AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                                    .setUserLogStore()
                                    .setLogMessage(MonthlyRentActivity.class.getName() + ":周租月租点击月租30天及以上")
                                    .setMethod(MonthlyRentActivity.class.getName() + ":onPress()")
                                    .build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (checkedId == R.id.radio_five_days) {
                        layout_content.setVisibility(View.VISIBLE);
                        try {
                            AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                                    .setUserLogStore()
                                    .setLogMessage(MonthlyRentActivity.class.getName() + ":周租月租点击周租5天及以上")
                                    .setMethod(MonthlyRentActivity.class.getName() + ":onPress()")
                                    .build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (checkedId == R.id.radio_four_days) {
                        layout_content.setVisibility(View.GONE);
                        try {
                            AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                                    .setUserLogStore()
                                    .setLogMessage(MonthlyRentActivity.class.getName() + ":周租月租点击日租4天及内")
                                    .setMethod(MonthlyRentActivity.class.getName() + ":onPress()")
                                    .build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // setCarTime reads the newly checked button through setDays(), then moves the
                    // times to match that bucket.
                    setCarTime();
                }
            }
        });
        // Opens the city picker for the pickup side with type 1. The result returns through
        // onNewIntent, which then sets both shops.
        take_car.setOnLayoutCityOnclick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // The current pickup city name is passed so the picker can start from it.
                ActivityStartUtils.startCarRentalCityPickerActivity(MonthlyRentActivity.this, takeCityContent, 1, 2);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(MonthlyRentActivity.class.getName() + ":周租月租点击取车城市")
                            .setMethod(MonthlyRentActivity.class.getName() + ":onPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        take_car.setOnAddressOnclick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                ActivityStartUtils.startChooseShopActivity(MonthlyRentActivity.this, takeCarCityId, 1, 2);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(MonthlyRentActivity.class.getName() + ":周租月租点击取车门店")
                            .setMethod(MonthlyRentActivity.class.getName() + ":onPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The return-side pickers pass type 2 and takeCarCityId. In onNewIntent, a non-1 type
        // updates only the return shop.
        return_car.setOnLayoutCityOnclick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                ActivityStartUtils.startCarRentalCityPickerActivity(MonthlyRentActivity.this, returnCarCityContent, 2, 2, takeCarCityId);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(MonthlyRentActivity.class.getName() + ":周租月租点击还车城市")
                            .setMethod(MonthlyRentActivity.class.getName() + ":onPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return_car.setOnAddressOnclick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Uses returnCarCityId as set by setInfo. It stays empty until a return shop's
                // city has been resolved.
                ActivityStartUtils.startChooseShopActivity(MonthlyRentActivity.this, returnCarCityId, 2, 2, takeCarCityId);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(MonthlyRentActivity.class.getName() + ":周租月租点击还车门店")
                            .setMethod(MonthlyRentActivity.class.getName() + ":onPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Both shops must be set before the order draft is built; otherwise a toast names the
        // missing side and nothing is launched.
        bnt_select_car.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                OrderCarCommitInfo orderCarCommitInfo = new OrderCarCommitInfo();
                if (takeCarShop == null) {
                    ToastUtil.show(MonthlyRentActivity.this, "取车门店不存在");
                } else if (returnCarShop == null) {
                    ToastUtil.show(MonthlyRentActivity.this, "还车门店不存在");
                } else {
                    if (takeCarShop != null) {
                        orderCarCommitInfo.setOfferCityId(takeCarShop.getCityId());
                        orderCarCommitInfo.setOfferLocationId(takeCarShop.getLocationId());
                        // Milliseconds become whole seconds in a string by integer division, so
                        // 90,500 ms becomes "90".
                        orderCarCommitInfo.setOfferDate("" + takeCarTime / 1000);
                        orderCarCommitInfo.setTakeCarLocationName(takeCarShop.getLocationName());
                        orderCarCommitInfo.setTakeCarLocationAddress(takeCarShop.getAddress());
                    }
                    if (returnCarShop != null) {
                        orderCarCommitInfo.setReturnCityId(returnCarShop.getCityId());
                        orderCarCommitInfo.setReturnLocationId(returnCarShop.getLocationId());
                        orderCarCommitInfo.setReturnDate("" + returnCarTime / 1000);
                        orderCarCommitInfo.setReturnCarLocationName(returnCarShop.getLocationName());
                        orderCarCommitInfo.setReturnCarLocationAddress(returnCarShop.getAddress());
                    }
                    // Copies the pickup city's deposit-free flag from setInfo, which is null if no
                    // city was ever resolved.
                    orderCarCommitInfo.setSecretFreeFlag_takecar(secretFreeFlag_takecar);
                    ActivityStartUtils.startSelectionModelCarActivity(MonthlyRentActivity.this, orderCarCommitInfo);
                    // The analytics event reads the labels now on screen, so it reports what the
                    // user sees rather than the raw times.
                    addButtonEvent();
                    try {
                        AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                                .setUserLogStore()
                                .setLogMessage(MonthlyRentActivity.class.getName() + ":周租月租点击选择车型")
                                .setMethod(MonthlyRentActivity.class.getName() + ":onPress()")
                                .build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        // tv_left opens the pop-up in pickup mode (1) and tv_right opens it in return mode (2).
        tv_left.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                showTimeSelect(1);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(MonthlyRentActivity.class.getName() + ":周租月租点击门店取车时间")
                            .setMethod(MonthlyRentActivity.class.getName() + ":onPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_right.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                showTimeSelect(2);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(MonthlyRentActivity.class.getName() + ":周租月租点击门店还车时间")
                            .setMethod(MonthlyRentActivity.class.getName() + ":onPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上报选择车型按钮的取还车时间、门店与城市
     */
    private void addButtonEvent() {
        // Date and time labels are joined with two spaces. GrowingIOUtil receives the return
        // values before the pickup values.
        String rtime = return_car_date.getTvTime() + "  " + return_car_time.getTvTime();
        String ptime = take_car_date.getTvTime() + "  " + take_car_time.getTvTime();
        String rstore = return_car.getTv_address();
        String pstore = take_car.getTv_address();
        String rcity = return_car.getTv_city();
        String pcity = take_car.getTv_city();
        GrowingIOUtil.addButtonEvent(rtime, ptime, rstore, pstore, rcity, pcity);
    }

    /**
     * 展示时间弹窗
     *
     * @param type 1取车时间 2还车时间
     */
    private void showTimeSelect(int type) {
        // Resets days from the checked button, which may differ from the day count that
        // setDays(long, long) stored last time.
        setDays();
        String advBookingHour = "0";//提前下单时长
        String maxBookingDay = "0";//可预约的最多取车天数
        String openStartTime = "0";//门店开门时间
        String openEndTime = "0";//门店关门时间
        String advBookingHourReturnCar = "0";//提前下单时长
        String maxBookingDayReturnCar = "0";//可预约的最多取车天数
        String openStartTimeReturnCar = "0";//门店开门时间
        String openEndTimeReturnCar = "0";//门店关门时间
        // Each "0" default stays when the matching shop is null.
        if (takeCarShop != null) {//取车门店
            advBookingHour = takeCarShop.getAdvBookingHour();
            maxBookingDay = takeCarShop.getMaxBookingDay();
            openStartTime = takeCarShop.getOpenStartTime();
            openEndTime = takeCarShop.getOpenEndTime();
            // When CarRentalPop.takeCarMoreReturnCarTime is true for the opening and closing
            // times, the closing time is replaced with 23:30.
            if (CarRentalPop.takeCarMoreReturnCarTime(openStartTime, openEndTime)) {
                openEndTime = "23:30";
            }
        }
        if (returnCarShop != null) {//还车门店
            advBookingHourReturnCar = returnCarShop.getAdvBookingHour();
            maxBookingDayReturnCar = returnCarShop.getMaxBookingDay();
            openStartTimeReturnCar = returnCarShop.getOpenStartTime();
            openEndTimeReturnCar = returnCarShop.getOpenEndTime();
            if (CarRentalPop.takeCarMoreReturnCarTime(openStartTimeReturnCar, openEndTimeReturnCar)) {
                openEndTimeReturnCar = "23:30";
            }
            //拿最小值来比较
            if (!TextUtils.isEmpty(maxBookingDay) && !TextUtils.isEmpty(maxBookingDayReturnCar)) {
                // Only the pickup side is limited to the smaller booking window of the two shops;
                // maxBookingDayReturnCar is passed on unchanged. For example, windows of 60 and 30
                // give the pickup side 30. Both strings must be numeric.
                if (Integer.parseInt(maxBookingDay) > Integer.parseInt(maxBookingDayReturnCar)) {
                    maxBookingDay = maxBookingDayReturnCar;
                }
            }
            // If the pickup shop's advance-booking value, converted by CarRentalPop.getDifference,
            // is larger, the return side uses the pickup shop's value too.
            int maxHour = CarRentalPop.getDifference(advBookingHour);
            int returnMaxHour = CarRentalPop.getDifference(advBookingHourReturnCar);
            if (maxHour > returnMaxHour) {
                advBookingHourReturnCar = advBookingHour;
            }
        }
        // The pop-up receives the mode, both selection flags and the current day bucket. Its
        // callback returns both times together, whichever side was edited.
        CarRentalPop carRentalPop = new CarRentalPop(this, LayoutInflater.from(this).inflate(R.layout.car_rental_pop, null), type, isSelectTakeCarTime, isSelectReturnCarTime, days, new CarRentalPop.MakeSureInterface() {
            @Override
            public void returnTime(long takecar, long returncar, int type) {
                // Only the flag for the edited side is set; the other keeps its value.
                if (type == 1) {//代表点击的是取车时间
                    isSelectTakeCarTime = true;
                } else {
                    isSelectReturnCarTime = true;
                }
                // The pop-up's times replace the stored ones, so a later submit sends exactly what
                // was confirmed here.
                takeCarTime = takecar;
                returnCarTime = returncar;
                String take_car_date_string = DateUtil.getDateToString(takecar, "MM-dd");
                String take_car_date_week = DateUtil.getDateToString(takecar, "EE");
                String take_car_time_string = DateUtil.getDateToString(takecar, "HH:mm");
                String return_car_date_string = DateUtil.getDateToString(returncar, "MM-dd");
                String return_car_date_week = DateUtil.getDateToString(returncar, "EE");
                String return_car_time_string = DateUtil.getDateToString(returncar, "HH:mm");
                take_car_date.setTvTime(take_car_date_string);
                take_car_time.setTvContent(take_car_date_week);
                take_car_time.setTvTime(take_car_time_string);
                return_car_date.setTvTime(return_car_date_string);
                return_car_time.setTvTime(return_car_time_string);
                return_car_time.setTvContent(return_car_date_week);
                // Recounts the days, which may check a different radio button. Because no button
                // is pressed, the times just chosen are not reset.
                setDays(takecar, returncar);
            }
        });
        // Both max-day strings must be numeric, since Integer.parseInt throws otherwise. The
        // current times are passed so the pop-up can start from them.
        carRentalPop.setDaysAndHour(Integer.parseInt(maxBookingDay), advBookingHour, openStartTime, openEndTime, takeCarTime);
        carRentalPop.setDaysAndHourReturn(Integer.parseInt(maxBookingDayReturnCar), advBookingHourReturnCar, openStartTimeReturnCar, openEndTimeReturnCar, returnCarTime);
        // The pop-up is anchored to tv_left in both modes.
        carRentalPop.showWindow(tv_left, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Maps the checked button to 30, 5 or 4. If none is checked, days keeps its previous value.
     */
    public void setDays() {
        if (radio_thirty_days.isChecked()) {
            days = 30;
        }
        if (radio_five_days.isChecked()) {
            days = 5;
        }
        if (radio_four_days.isChecked()) {
            days = 4;
        }
    }

    /**
     * 切换租期  设置时间
     * 核心逻辑
     */
    public void setCarTime() {
        // Resets days to the bucket of the checked button. That bucket, not the previous day
        // count, sets the rental length used below.
        setDays();
        String advBookingHour = "0";//提前下单时长
        String maxBookingDay = "0";//可预约的最多取车天数
        String openStartTime = "0";//门店开门时间
        String openEndTime = "0";//门店关门时间
        String advBookingHourReturnCar = "0";//提前下单时长
        String maxBookingDayReturnCar = "0";//可预约的最多取车天数
        String openStartTimeReturnCar = "0";//门店开门时间
        String openEndTimeReturnCar = "0";//门店关门时间
        // Collects the pickup shop's limits, with the same 23:30 substitution as in
        // showTimeSelect.
        if (takeCarShop != null) {//取车门店
            advBookingHour = takeCarShop.getAdvBookingHour();
            maxBookingDay = takeCarShop.getMaxBookingDay();
            openStartTime = takeCarShop.getOpenStartTime();
            openEndTime = takeCarShop.getOpenEndTime();
            if (CarRentalPop.takeCarMoreReturnCarTime(openStartTime, openEndTime)) {
                openEndTime = "23:30";
            }
        }
        // Difference in minutes between the two shops' opening times. It stays 0 unless a return
        // shop is set.
        int open_start_time = 0;
        int return_time = 0;
        if (returnCarShop != null) {//还车门店
            advBookingHourReturnCar = returnCarShop.getAdvBookingHour();
            maxBookingDayReturnCar = returnCarShop.getMaxBookingDay();
            openStartTimeReturnCar = returnCarShop.getOpenStartTime();
            openEndTimeReturnCar = returnCarShop.getOpenEndTime();
            if (CarRentalPop.takeCarMoreReturnCarTime(openStartTimeReturnCar, openEndTimeReturnCar)) {
                openEndTimeReturnCar = "23:30";
            }
            //拿最小值来比较
            if (!TextUtils.isEmpty(maxBookingDay) && !TextUtils.isEmpty(maxBookingDayReturnCar)) {
                // The booking window becomes the smaller of the two shops' values.
                if (Integer.parseInt(maxBookingDay) > Integer.parseInt(maxBookingDayReturnCar)) {
                    maxBookingDay = maxBookingDayReturnCar;
                }
            }

            int timeHour = 0;
            int timeMinitue = 0;

            int return_time_hour = 0;
            int return_minitue = 0;

            // Opening times are parsed as "HH:mm". A value without a colon, such as the "0"
            // default, leaves hour and minute at 0.
            if (!TextUtils.isEmpty(openStartTime)) {
                String[] time_string = openStartTime.split(":");
                if (time_string != null) {
                    if (time_string.length > 1) {
                        timeHour = Integer.parseInt(time_string[0]);
                        timeMinitue = Integer.parseInt(time_string[1]);
                    }
                }
            }
            if (!TextUtils.isEmpty(openStartTimeReturnCar)) {
                String[] time_string = openStartTimeReturnCar.split(":");
                if (time_string != null) {
                    if (time_string.length > 1) {
                        return_time_hour = Integer.parseInt(time_string[0]);
                        return_minitue = Integer.parseInt(time_string[1]);
                    }
                }
            }
            // Opening times of 08:30 and 09:00 give 510 and 540 minutes, so setIndexDayReturnCar
            // receives an offset of 30.
            open_start_time = timeHour * 60 + timeMinitue;
            return_time = return_time_hour * 60 + return_minitue;
        }
        // The pickup time comes from CarRentalPop using the booking window, advance hours, opening
        // hours and the day bucket.
        takeCarTime = CarRentalPop.setIndexDay(Integer.parseInt(maxBookingDay), advBookingHour, openStartTime, openEndTime, days);
        // The return time is derived from the pickup time, the opening-time offset, the return
        // shop's closing time and the same bucket.
        returnCarTime = CarRentalPop.setIndexDayReturnCar(takeCarTime, return_time - open_start_time, openEndTimeReturnCar, days);
        // Labels are updated first, and setDays(long, long) then recounts the real length, which
        // can move the radio to another bucket.
        setContenTime(takeCarTime, returnCarTime);
        setDays(takeCarTime, returnCarTime);
    }
    /**
     * Fills the four date and time views from millisecond timestamps. The weekday text goes into
     * the time views' content slots, while the date views keep the captions set in initTitle.
     */
    private void setContenTime(long takeCarTime, long returnCarTime) {
        String take_car_date_string = DateUtil.getDateToString(takeCarTime, "MM-dd");
        String take_car_date_week = DateUtil.getDateToString(takeCarTime, "EE");
        String take_car_time_string = DateUtil.getDateToString(takeCarTime, "HH:mm");
        String return_car_date_string = DateUtil.getDateToString(returnCarTime, "MM-dd");
        String return_car_date_week = DateUtil.getDateToString(returnCarTime, "EE");
        String return_car_time_string = DateUtil.getDateToString(returnCarTime, "HH:mm");
        take_car_date.setTvTime(take_car_date_string);
        take_car_time.setTvContent(take_car_date_week);
        take_car_time.setTvTime(take_car_time_string);
        return_car_date.setTvTime(return_car_date_string);
        return_car_time.setTvTime(return_car_time_string);
        return_car_time.setTvContent(return_car_date_week);
    }
    /**
     * 设置显示天数 与小时数
     *
     * @param takeCarTime 取车时间
     * @param returnCarTime 还车时间
     */
    public void setDays(long takeCarTime, long returnCarTime) {
        // Whole hours between the two times. For example, 30 days, 2 hours and 15 minutes gives
        // 722.
        int day = (int) ((returnCarTime - takeCarTime) / (3600000));//总共需要的小时数
        // Hours left over after whole days; 722 gives 2.
        int hour = day % 24;//剩余的小时数
        // The minutes part of the span; 15 in the same example.
        int time = (int) ((returnCarTime - takeCarTime) / 60000) % 60;
        String timeString = "";
        // A remainder of 4 hours or more counts as an extra day, so 5 days and 4 hours gives 6.
        if (hour >= 4) {
            day = day / 24 + 1;
        } else if (hour == 3 && time > 0) {
            day = day / 24 + 1;
        } else { //剩余时长不足4小时不计为一天 另外显示对应的小时数
            // For remainders up to 3 hours, only whole days count, and the extra time is shown in
            // hours, rounded up. For example, 30 days, 2 hours and 15 minutes gives 30 days plus
            // "3小时", while an exact 2 hours gives "2小时".
            int day2 = day / 24;
            if (day2 > 0) {
                // Spans under one day produce no hours text.
                if (time > 0) {
                    timeString = (hour + 1) + "小时";
                } else {
                    if (hour > 0) {
                        timeString = hour + "小时";
                    }
                }
            }
            // A remainder of exactly 3 hours with no minutes stays here. A remainder over 3 hours
            // went to the rounding-up branch above.
            day = day2;
        }
        // Any span under a full day, including a zero or negative span, counts as 1 day.
        if (day <= 0) {
            day = 1;
        }
        // Overwrites the bucket value with the real day count, which setDays() later resets from
        // the radio button.
        days = day;
        selectDays(day);
        rentalDayTimeView.setTvDays(day + "天");
        rentalDayTimeView.setTvTimes(timeString);
    }
    /**
     * Checks 30 days for 30 or more, the 5-day button for 5 to 29, and the 4-day button otherwise.
     * Only the first two cases also change the period texts.
     */
    private void selectDays(int day) {
        if (day > 0) {
            if (day >= 30) {
                radio_thirty_days.setChecked(true);
                tv_days_content.setText("租期 30天及以上");
                tv_moth_content.setText("月租");
            } else {
                if (day >= 5 && day < 30) {
                    radio_five_days.setChecked(true);
                    tv_days_content.setText("租期 5天及以上");
                    tv_moth_content.setText("周租");
                } else {
                    radio_four_days.setChecked(true);
                }
            }
        } else {
            // Reached only when day is 0 or less; setDays(long, long) always passes at least 1.
            if (takeCarTime != 0 && returnCarTime != 0) {
                radio_four_days.setChecked(true);
            }
        }
    }
    /**
     * Sets the screen title and the captions shown above the pickup and return dates.
     */
    private void initTitle() {
        title.setTitle("周租月租");
        take_car_date.setTvContent("取车时间");
        return_car_date.setTvContent("还车时间");
    }
    /**
     * When a CommitOrderFinish event is delivered, this screen closes so the user doesn't return
     * to a finished booking.
     */
    public void onEventMainThread(CommitOrderFinish orderFinish) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location service started in initData. The field resets below don't touch the
        // ShopContentControl or LocationControl singletons, so the next launch reads the shops and
        // location stored there.
        LocationPrecenter.getLocationPrecenter().destroyLocation();
        if (locationSuccessMessage != null) {
            locationSuccessMessage = null;
        }
        if (takeCarShop != null) {
            takeCarShop = null;
        }
        if (returnCarShop != null) {
            returnCarShop = null;
        }
    }
}
