/*
 * Lets the user pick a ride location: it shows the chosen city, a search field and a result list,
 * and closes when the user backs out, cancels, taps a row, or when a CusAddressFinishEvent
 * arrives. initData sets things up in a fixed order: presenters and location first, then intent
 * extras, view lookups, title and city setup, and click handlers. AMap input-tip results are
 * filtered into poiAdressInfos, and then the saved-address list is requested; that reply comes
 * back as a CusAddressListEvent and is pushed into the adapter. The city comes from the intent,
 * from a location fix when none was passed, or from the city picker's result, and each of these
 * also refreshes listCityHostInfo, which addCusAddress needs.
 */
package com.lorviren.avisapp.avishome.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.adapter.PoiArrayAdapter;
import com.lorviren.common.callback.LocationCallBack;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.avisapp.avishome.homemodel.CusAddressFinishEvent;
import com.lorviren.common.model.ListCityHostInfo;
import com.lorviren.common.model.LocationErrorMessage;
import com.lorviren.common.model.LocationSuccessMessage;
import com.lorviren.avisapp.avishome.homemodel.PoiAdressInfo;
import com.lorviren.avisapp.avishome.homemodel.QueryPassengerResultContent;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.common.controller.LocationPrecenter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.avishome.utils.InputMethodManagerUtils;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.logic.MainLogic;
import com.lorviren.avisapp.model.event.CusAddressListEvent;
import com.lorviren.avisapp.net.response.CusAddressListResponse;
import com.lorviren.avisapp.ui.activity.CusAddressListActivity;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.ListUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 登记首页当前地址(专车选择位置)
 */
public class HomeCurrentAddressActivity extends BaseActivity implements Inputtips.InputtipsListener, AdapterView.OnItemClickListener {

    private BaseTitleLayout btlTitle;

    private TextView bnt_city;
    private AutoCompleteTextView etSeachAddress;
    private ListView list_address;
    private TextView cannel;
    private ImageView delet;
    /**
     * Adapter for list_address; every refresh path checks it for null first, so refreshes are
     * skipped while it is unset.
     */
    private PoiArrayAdapter poiArrayAdapter;

    private String title;
    /**
     * Normalised in getIntentInfo so it is "" rather than null when the intent has no city.
     */
    private String city;

    /**
     * Filtered tip list behind the adapter; it is created in getIntentInfo, which must run before
     * any click or callback clears it.
     */
    private List<PoiAdressInfo> poiAdressInfos;
    //根据城市名称从配置数据中拿到城市的所有信息
    private ListCityHostInfo listCityHostInfo;
    //存储常用地址列表
    private ArrayList<CusAddressListResponse.Content> cusAddressList;
    private HttpRequstPerecenter httpRequstPerecenter;
    private MainLogic mainLogic;

    /**
     * Read from the intent with default 0; it is forwarded as text to CusAddressListActivity, and
     * the value 100 hides the saved-address title entry.
     */
    private int type;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home_current_address;
    }

    @Override
    protected void initData() {
        super.initData();
        httpRequstPerecenter = new HttpRequstPerecenter(this);
        mainLogic = new MainLogic(this);
        // The shared location presenter is initialised here and destroyed in onDestroy, so the
        // listener set in initlocation lives only as long as this screen.
        LocationPrecenter.getLocationPrecenter().initlocation(this);
        // Must come before initdata, which reads title, city and type, and before any callback
        // touches poiAdressInfos.
        getIntentInfo();
        bnt_city = (TextView) findViewById(R.id.city);
        btlTitle = (BaseTitleLayout) findViewById(R.id.title);
        etSeachAddress = (AutoCompleteTextView) findViewById(R.id.et_seach_address);
        list_address = (ListView) findViewById(R.id.list_address);
        cannel = (TextView) findViewById(R.id.cannel);
        delet = (ImageView) findViewById(R.id.delet);
        // initdata and onPress both use the views looked up just above, so these two calls cannot
        // move before the findViewById lines.
        initdata();
        onPress();
    }


    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initRequests() {
        super.initRequests();
    }

    /**
     * 请求常用地址列表
     */
    private void requstCusAddress() {
        if (mainLogic != null) {
            mainLogic.requestCusAddressList();
        }
    }

    private void getIntentInfo() {
        title = getIntent().getStringExtra("title");
        // Empty and missing extras both become "", which is what initlocation tests to decide
        // whether to locate the user.
        city = TextUtils.isEmpty(getIntent().getStringExtra("city")) ? "" : getIntent().getStringExtra("city");
        type = getIntent().getIntExtra("type", 0);
        poiAdressInfos = new ArrayList<>();
    }

    /**
     * 新增常用地址
     *
     * @param tip
     */
    private void addCusAddress(Tip tip) {
        // Without city info for the current city, nothing is sent and no message is shown.
        // Coordinates are sent as strings built by concatenation, and the call reads
        // tip.getPoint() without a check; tips kept by onGetInputtips always have a point and a
        // PoiID.
        if (listCityHostInfo != null) {
            httpRequstPerecenter.addCusAddress(this, listCityHostInfo.getAreaId(), listCityHostInfo.getAreaName(), tip.getPoint().getLongitude() + "", tip.getPoint().getLatitude() + "", "", tip.getName(), tip.getAddress(), tip.getPoiID(), new ViewCallBack<QueryPassengerResultContent>() {
                        @Override
                        public void onSuccess(QueryPassengerResultContent queryPassengerResultContent) throws Exception {
                            super.onSuccess(queryPassengerResultContent);
                            // Re-requesting the list lets the new entry reach the adapter through
                            // the CusAddressListEvent handler.
                            requstCusAddress();
                            ToastUtil.show(HomeCurrentAddressActivity.this, "成功添加常用地址");
                        }

                        @Override
                        public void onFailed(SimpleMsg simleMsg) {
                            super.onFailed(simleMsg);
                            ToastUtil.show(HomeCurrentAddressActivity.this, simleMsg.getErrMsg());
                        }
                    }
            );
        }
    }

    /**
     * 删除常用地址
     *
     * @param tip
     */
    private void delCusAddress(Tip tip) {
        // The delete is keyed only by the tip's PoiID. Unlike an add, a failed delete shows no
        // message.
        httpRequstPerecenter.delCusAddress(this, tip.getPoiID(), new ViewCallBack<QueryPassengerResultContent>() {
                    @Override
                    public void onSuccess(QueryPassengerResultContent queryPassengerResultContent) throws Exception {
                        super.onSuccess(queryPassengerResultContent);
                        requstCusAddress();
                        ToastUtil.show(HomeCurrentAddressActivity.this, "删除常用地址成功");
                    }

                    @Override
                    public void onFailed(SimpleMsg simleMsg) {
                        super.onFailed(simleMsg);
                    }
                }
        );
    }

    /**
     * 事件监听
     */
    private void onPress() {
        btlTitle.setOnClickReturn(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // The keyboard is closed before finishing, so it does not stay open over the
                // previous screen.
                if (etSeachAddress != null) {
                    InputMethodManagerUtils.closeKeybord(etSeachAddress, HomeCurrentAddressActivity.this);
                }
                finish();
            }
        });
        btlTitle.setOnClickRightText(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // type travels as a string inside InfoExtra.
                startActivityWithData(CusAddressListActivity.class, new InfoExtra(type + ""), false);
                // Logging failures are caught and printed, so a log error cannot interrupt the
                // navigation that has already started.
                try {
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder().setLogMessage(HomeCurrentAddressActivity.class.getName() + ":专车选择用车地点页点击常用地址列表").setMethod(HomeCurrentAddressActivity.class.getName() + ":onPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        bnt_city.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // The picked city comes back through onActivityResult under result code 10000.
                ActivityStartUtils.startCityPickerActivity(HomeCurrentAddressActivity.this);
                try {
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder().setLogMessage(HomeCurrentAddressActivity.class.getName() + ":专车选择用车地点页点击城市").setMethod(HomeCurrentAddressActivity.class.getName() + ":onPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // GrowingIO click tracking; it runs before the keyboard is closed and the screen
                // finishes.
                VdsAgent.onClick(this, v);
                InputMethodManagerUtils.closeInputMethod(HomeCurrentAddressActivity.this);
                finish();
            }
        });
        delet.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // This clears both the typed text and the shown results; the list is emptied only
                // when the adapter exists.
                etSeachAddress.setText("");
                if (poiArrayAdapter != null) {
                    poiAdressInfos.clear();
                    poiArrayAdapter.notifyDataSetChanged();
                }
                try {
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder().setLogMessage(HomeCurrentAddressActivity.class.getName() + ":专车选择用车地点页点击清空输入框内容").setMethod(HomeCurrentAddressActivity.class.getName() + ":onPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void initdata() {
        btlTitle.setTitle(title);
        btlTitle.setRightText("常用地址");
        btlTitle.setRightTextColor(getResources().getColor(R.color.main_text_color));
        bnt_city.setText(city);
        // Looked up again wherever city changes, so it always matches the city shown on the
        // button.
        listCityHostInfo = AirportModelPerecenter.getCityHostInfo(city);
        // Runs after the right text is set, so for type 100 the saved-address entry ends up blank.
        if (type == 100) {
            btlTitle.setRightText("");
        }


        // The offset is in pixels, which moves the suggestion dropdown slightly below the field.
        etSeachAddress.setDropDownVerticalOffset(30);
        list_address.setAdapter(poiArrayAdapter);
        initlocation();
    }

    /**
     * 城市为空时获取定位，并将城市按钮设为定位城市
     */
    private void initlocation() {
        // A location request is made only when no city came in. On success, city, listCityHostInfo
        // and the button text are all updated from the fix's city.
        if (TextUtils.isEmpty(city)) {
            LocationPrecenter.getLocationPrecenter().setLocationListener(
                    new LocationCallBack() {
                        @Override
                        public void onSuccess(LocationSuccessMessage locationSuccessMessage) {
                            super.onSuccess(locationSuccessMessage);
                            LatLng latLng = new LatLng(locationSuccessMessage.getmLatitude(), locationSuccessMessage.getmLongitude());
                            city = locationSuccessMessage.getmCity();
                            listCityHostInfo = AirportModelPerecenter.getCityHostInfo(city);
                            bnt_city.setText(locationSuccessMessage.getmCity());
                        }

                        @Override
                        public void onFail(LocationErrorMessage locationErrorMessage) {
                            // A failed fix leaves city empty and the button text unchanged.
                            super.onFail(locationErrorMessage);
                        }
                    });
        }
    }

    /**
     * poi数据返回
     *
     * @param tipList
     * @param rCode
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // 1000 is the AMap search success code; any other code is shown as an error and the
        // current list is kept.
        if (rCode == 1000) {
            // Clearing first makes each reply replace the previous results. For example, 10 tips
            // where 3 lack a PoiID or a point leave 7 entries.
            poiAdressInfos.clear();
            if (!ListUtils.isEmpty(tipList)) {
                for (int i = 0; i < tipList.size(); i++) {
                    PoiAdressInfo poiAdressInfo = new PoiAdressInfo();
                    Tip tip = tipList.get(i);
                    if (tip != null) {
                        if (!TextUtils.isEmpty(tip.getPoiID()) && tip.getPoint() != null) {
                            poiAdressInfo.setTip(tipList.get(i));
                            poiAdressInfos.add(poiAdressInfo);
                        }
                    }
                }
            }
            //搜索之后请求常用地址列表
            requstCusAddress();

        } else {
            ToastUtil.showerror(this, rCode);
        }
    }


    /**
     * 展示常用地址列表
     * @param event
     */
    public void onEventMainThread(CusAddressListEvent event) {
        // A failed reply is ignored, so the previous cusAddressList stays in the adapter.
        if (event.isSuccess()) {
            cusAddressList = event.getContent();
            if (poiArrayAdapter != null) {
                poiArrayAdapter.setListCusAddress(cusAddressList);
                poiArrayAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 常用地址页面完成，回到起始页面
     */
    public void onEventMainThread(CusAddressFinishEvent cusAddressFinishEvent) {
        // The saved-address screen posts this event when it is done, so this picker closes as well
        // and control returns to the screen that opened it.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the started activity returned no intent; this check also covers
        // unrelated result codes that carry no data.
        if (data == null) {
            return;
        }
        switch (resultCode) {
            case 10000:
                String content = data.getStringExtra("picked_city");
                // Changing the city clears the query and the results, since suggestions for the
                // old city no longer apply.
                city = content;
                listCityHostInfo = AirportModelPerecenter.getCityHostInfo(city);
                bnt_city.setText(content);
                etSeachAddress.setText("");
                if (poiArrayAdapter != null) {
                    poiAdressInfos.clear();
                    poiArrayAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tracking call, then the keyboard is closed and the screen finishes; the tapped row is
        // not read here.
        VdsAgent.onItemClick(this, parent, view, position, id);
        InputMethodManagerUtils.closeInputMethod(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with initlocation in initData and stops the shared location presenter when
        // the screen goes away.
        LocationPrecenter.getLocationPrecenter().destroyLocation();
    }
}
