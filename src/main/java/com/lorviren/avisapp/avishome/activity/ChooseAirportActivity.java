/*
 * Shows the airports of one city and lets the user pick one. The pick is posted on EventBus as an
 * event whose class depends on the "type" intent extra, and then the screen closes. The city
 * starts out as the "cityString" extra; tapping the city label opens a city picker, and
 * onActivityResult reloads the airports for the picked city. The list field is the data handed to
 * the adapter, so initListData refills it in place and notifies the adapter, which means
 * initAdapter must run before any call to initListData.
 */
package com.lorviren.avisapp.avishome.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.adapter.AirportAdapter;
import com.lorviren.common.callback.LocationCallBack;
import com.lorviren.avisapp.avishome.homemodel.ListAirportItemInfo;
import com.lorviren.common.model.LocationErrorMessage;
import com.lorviren.common.model.LocationSuccessMessage;
import com.lorviren.avisapp.avishome.homemodel.MeetAirPortEvent;
import com.lorviren.avisapp.avishome.homemodel.SendAirportInfo;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.common.controller.LocationPrecenter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.model.event.SetOnItemClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.ListUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:机场 选择
 */
public class ChooseAirportActivity extends BaseActivity {
    /**
     * City used for the first airport lookup, never null after initData; shown in tv_city.
     */
    private String cityString;
    private BaseTitleLayout title;
    private TextView tv_city;
    private TextView tv_no_server;
    private TextView tv_location_stype;
    private ListView list_address;
    private AirportAdapter airportAdapter;
    /**
     * Backing data handed to airportAdapter; click positions index into it.
     */
    private List<ListAirportItemInfo> list;
    /**
     * Selects which event a click posts; only 6 and 7 are handled.
     */
    private int type;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_choose_airport;
    }

    @Override
    protected void initData() {
        super.initData();
        list = new ArrayList<>();
        // Defaults to 0 when the extra is absent, in which case a click posts nothing but still
        // closes the screen.
        type = getIntent().getIntExtra("type", 0);
        // A missing (null) or empty extra becomes "", so later TextUtils and contains calls never
        // see null.
        cityString = TextUtils.isEmpty(getIntent().getStringExtra("cityString")) ? "" : getIntent().getStringExtra("cityString");
        if (!TextUtils.isEmpty(cityString)) {
            // If the name contains 市 anywhere, the last character is dropped, e.g. "上海市" becomes
            // "上海" before the lookup.
            cityString = cityString.contains("市") ? (cityString.substring(0, cityString.length() - 1)) : cityString;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_no_server = (TextView) findViewById(R.id.tv_no_server);
        tv_location_stype = (TextView) findViewById(R.id.tv_location_stype);
        list_address = (ListView) findViewById(R.id.list_address);
        title.setTitle(getResources().getString(R.string.choose_airport));
        tv_city.setText(cityString);

        // The adapter must exist before initListData, which calls notifyDataSetChanged on it.
        initLocation(); //定位

        initAdapter();
        onPress();
        initListData(cityString); //初始化机场列表
    }

    private void initLocation() {
        // The presenter is initialised with this activity as context before the listener below is
        // attached.
        LocationPrecenter.getLocationPrecenter().initlocation(this);                   //位置定位初始化 传入context
        LocationPrecenter.getLocationPrecenter().setLocationListener(new LocationCallBack() {
            @Override
            public void onSuccess(LocationSuccessMessage locationSuccessMessage) {
                super.onSuccess(locationSuccessMessage);
                // Only success updates the label; onFail just calls super, so a failure leaves the
                // label unchanged.
                tv_location_stype.setText(locationSuccessMessage.getStringLocationType());
            }

            @Override
            public void onFail(LocationErrorMessage locationErrorMessage) {
                super.onFail(locationErrorMessage);
            }
        });
    }

    private void initAdapter() {
        airportAdapter = new AirportAdapter(ChooseAirportActivity.this, R.layout.list_airport_item_view, list, new SetOnItemClickListener() {
            @Override
            public void onItemClick(final int position, View convertView, Object parent) {
                super.onItemClick(position, convertView, parent);
                // Position indexes the same list the adapter displays, so it maps to the tapped
                // row.
                ListAirportItemInfo listAirportItemInfo = list.get(position);
                // 6 posts MeetAirPortEvent (logged as the start airport), 7 posts SendAirportInfo
                // (logged as the end airport).
                switch (type) {
                    case 6:
                        EventBus.getDefault().post(new MeetAirPortEvent(listAirportItemInfo.getAirPortName())); //将机场名返回给专车页面
                        // Logging is wrapped so a logging exception cannot stop the screen from
                        // finishing.
                        try {
                            AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder().setLogMessage(ChooseAirportActivity.class.getName() + ":专车选择机场选择起点机场")
                                    .setMethod(ChooseAirportActivity.class.getName() + ":initAdapter()")
                                    .build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 7:
                        EventBus.getDefault().post(new SendAirportInfo(listAirportItemInfo.getAirPortName())); //发送专车机场
                        try {
                            AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder().setLogMessage(ChooseAirportActivity.class.getName() + ":专车选择机场页面选择终点机场")
                                    .setMethod(ChooseAirportActivity.class.getName() + ":initAdapter()")
                                    .build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // Runs for every type, matched or not, so any tap closes the screen.
                finish();
            }
        });
        list_address.setAdapter(airportAdapter);
    }

    @Override
    protected void initRequests() {
        super.initRequests();
    }

    private void onPress() {
        tv_city.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // The picked city comes back through onActivityResult.
                ActivityStartUtils.startCityPickerActivity(ChooseAirportActivity.this);
                try {
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder().setLogMessage(ChooseAirportActivity.class.getName() + ":专车选择机场页面点击城市")
                            .setMethod(ChooseAirportActivity.class.getName() + ":onPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only result code 10000 is handled and the request code is not checked; a null Intent
            // is ignored entirely.
            switch (resultCode) {
                case 10000: //选择得到的城市
                    String content = data.getStringExtra("picked_city");
                    tv_city.setText(content);
                    // The picked name is passed as returned by the picker; the 市 trimming from
                    // initData is not applied here.
                    initListData(tv_city.getText().toString());                       //初始化机场
                    break;
            }
        }
    }

    public void initListData(String city) {
        // Clearing first stops airports of the previous city from remaining when the new lookup
        // finds none.
        list.clear();
        List<ListAirportItemInfo> listAirportItemInfos = AirportModelPerecenter.getListAirportItemInfos(city);
        // An empty result shows the no-airport notice and leaves the list empty.
        if (ListUtils.isEmpty(listAirportItemInfos)) {
            tv_no_server.setVisibility(View.VISIBLE);                                   //提示没有机场
        } else {
            tv_no_server.setVisibility(View.GONE);
            for (int i = 0; i < listAirportItemInfos.size(); i++) {
                list.add(listAirportItemInfos.get(i));
            }
        }
        // Called in both branches, so an emptied list also disappears from the screen.
        airportAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
