/*
 * Lets the user enter or pick a flight number, choose a date, look the flight up over the network,
 * and accept a flight only if its arrival airport is served and its planned landing is at least
 * four hours away. The number is typed into etChoose or picked from a history popup that filters
 * as the user types. showTime then opens a date wheel, and its callback calls searchStart. A
 * single result goes straight to selectItemFlight, while several are listed in a chooser.
 * selectItemFlight validates the flight, stores and broadcasts it, adds its number to the
 * persisted history list flightLis and closes the screen; selectTime lets the wheel reopen at the
 * last chosen time.
 */
package com.lorviren.avisapp.avishome.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.adapter.FlightsPopWindows;
import com.lorviren.avisapp.avishome.adapter.SearchFlightsAdapter;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.avisapp.avishome.homemodel.AirportInfo;
import com.lorviren.avisapp.avishome.homemodel.ListAirportItemInfo;
import com.lorviren.avisapp.avishome.homemodel.MeetAirPortEvent;
import com.lorviren.avisapp.avishome.homemodel.SearchFlightsContentItemInfo;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.avisapp.avishome.perecenter.FlightInfoPerecenter;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.avishome.perecenter.SeleTimePerecenter;
import com.lorviren.avisapp.avishome.utils.InputMethodManagerUtils;
import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.lorviren.avisapp.avishome.view.HomeCurrentAddressView;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.ui.widget.FlightHistroyPop;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.controller.AiportTimeController;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.widget.TimeWheelPop;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 专车请求 选择航班信息
 */
public class ChooseFlightInfomationActivity extends BaseActivity {
    /**
     * Performs the flight search; it is created in initData and used only by searchStart.
     */
    private HttpRequstPerecenter httpRequstPerecenter;
    BaseTitleLayout title;
    ImageView ivImg;
    ImageView delet;
    EditText etChoose;
    HomeCurrentAddressView chooseTime;
    private LinearLayout ll_bottom;
    /**
     * Results of the latest search, refilled on each success; both the adapter click handler and
     * the chooser callback index into it, so their positions must follow this list's order.
     */
    private List<SearchFlightsContentItemInfo> searchFlightsContentItemInfos;
    RelativeLayout relayout;
    /**
     * History of chosen flight numbers; null until it is parsed from CPersisData in initViews or
     * created in selectItemFlight.
     */
    private List<String> flightLis;
    //动态获取搜索出来的集合
    private List<String> flightLisdynamic=new ArrayList<String>();
    /**
     * Popup hosting the search adapter; its edit-location button is relabelled to cancel and only
     * dismisses it.
     */
    private FlightsPopWindows popWindow;
    private TextView tv_no_data;

    private SearchFlightsAdapter adapter;
    /**
     * One display line per search result, built in the same order as searchFlightsContentItemInfos
     * so that an index chosen in the chooser maps back to the matching result.
     */
    private ArrayList<String> arrayList;
    /**
     * 记录选择的时间戳，默认0
     */
    private long selectTime = 0;
    /**
     * Created only when history exists, so every use below checks it for null first.
     */
    private FlightHistroyPop flightHistroyPop;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_choose_flight_infomation;
    }

    @Override
    protected void initData() {
        super.initData();
        httpRequstPerecenter = new HttpRequstPerecenter(this);
        searchFlightsContentItemInfos = new ArrayList<SearchFlightsContentItemInfo>();
        arrayList = new ArrayList<>();
        getIntentData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        ivImg = (ImageView) findViewById(R.id.iv_img);
        delet = (ImageView) findViewById(R.id.delet);
        etChoose = (EditText) findViewById(R.id.et_choose);
        chooseTime = (HomeCurrentAddressView) findViewById(R.id.chooseTime);
        relayout = (RelativeLayout) findViewById(R.id.relayout);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        // initAdapter must run before showFlightList because the popup receives the adapter
        // reference at creation; in the reverse order it would get null.
        initTitle();
        initAdapter();
        showFlightList();
        onPress();
        // History is stored as a JSON array of strings; an empty stored value leaves flightLis
        // null, so no history popup is created.
        String flightlist = CPersisData.getFlightlist();
        if (!TextUtils.isEmpty(flightlist)) {
            flightLis = new Gson().fromJson(flightlist,
                    new TypeToken<List<String>>(){}.getType());
        }
        // Runs after the history is loaded, since the popup is built only when flightLis is
        // non-empty.
        initFlightHistoryPop();

        /**
         * 延时执行
         */
        new Handler().postDelayed(new Runnable() {
            // Shows the full history 300 ms after setup, only when there is any; posting to the
            // handler makes this run after initViews has returned.
            public void run() {
                if (flightLis != null && flightLis.size() > 0) {
                    flightHistroyPop.dataChanged(flightLis);
                    flightHistroyPop.showPop();
                }

            }
        }, 300);
    }

    /**
     * 初始化历史航班选择框
     */
    private void initFlightHistoryPop() {
        // Choosing an empty entry shows a toast; otherwise the entry fills the input, reveals the
        // date row and opens the date wheel, the same path as pressing Done on the keyboard.
        if (!ListUtils.isEmpty(flightLis)) {
            flightHistroyPop = new FlightHistroyPop(this, relayout, new FlightHistroyPop.OnCompleteListener() {
                @Override
                public void OnCompleteListener(String s) {
                    if (TextUtils.isEmpty(s)) {
                        ToastUtil.show(ChooseFlightInfomationActivity.this, "请输入航班号");
                    } else {
                        etChoose.setText(s);
                        chooseTime.setVisibility(View.VISIBLE);
                        //弹出时间选择弹框
                        showTime();
                    }
                }
            }, flightLis);
        }
    }

    private void initAdapter(){
        adapter = new SearchFlightsAdapter(ChooseFlightInfomationActivity.this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is looked up in searchFlightsContentItemInfos rather than in the
                // adapter's own data, so the two must stay aligned.
                SearchFlightsContentItemInfo searchFlightsContentItemInfo = searchFlightsContentItemInfos.get(position);
                selectItemFlight(searchFlightsContentItemInfo);
                // Logging runs after selectItemFlight and any failure is caught, so a logging
                // error cannot undo or block the selection.
                try {
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder()
                            .setLogMessage(ChooseFlightInfomationActivity.class.getName()+":专车选择航班页面选择航班")
                            .setMethod(ChooseFlightInfomationActivity.class.getName()+":initAdapter()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showFlightList(){
        popWindow = new FlightsPopWindows(ChooseFlightInfomationActivity.this, LayoutInflater.from(ChooseFlightInfomationActivity.this).inflate(R.layout.activity_select_item_flight_pop, null));
        popWindow.setTv_edit_location("取消");
        popWindow.setTv_cannel("");
        popWindow.setOutSizeCanCannel(false);
        popWindow.setAdapter(adapter);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full background opacity whenever the popup closes, including dismissal
                // from its cancel button.
                if (popWindow != null)
                    popWindow.setBagroudAlpha(1f);
            }
        });
        popWindow.setEditLocationOnClick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                popWindow.dismiss();
            }
        });
    }
    private void getIntentData() {
    }

    private void onPress() {
        title.setOnClickReturn(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Hides the keyboard before finishing so it does not stay open over the previous
                // screen.
                if (etChoose != null){
                    InputMethodManagerUtils.closeKeybord(etChoose,ChooseFlightInfomationActivity.this);
                }
                finish();
            }
        });
        // Reopens the date wheel, which starts a new search with the current input once a time is
        // confirmed.
        chooseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出时间选择弹框
                showTime();
                try {
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder()
                            .setLogMessage(ChooseFlightInfomationActivity.class.getName()+":专车选择航班页面选择时间")
                            .setMethod(ChooseFlightInfomationActivity.class.getName()+":initAdapter()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        etChoose.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On Done, empty input only shows a toast; otherwise the date row appears and the
                // wheel opens. Returning false leaves the editor's default Done handling in place.
                String content = etChoose.getText().toString();
                switch (actionId){
                    case EditorInfo.IME_ACTION_DONE:
                        if (TextUtils.isEmpty(content)){
                            ToastUtil.show(ChooseFlightInfomationActivity.this,"请输入航班号");
                            break;
                        }
                        //弹出时间选择弹框
                        chooseTime.setVisibility(View.VISIBLE);
                        showTime();
                        break;
                }
                return false;
            }
        });

        etChoose.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters the history to entries that contain the upper-cased input; blank input
                // keeps every entry. For example, with history ["MU5101","CA1234"], typing "mu5"
                // becomes "MU5" and matches only MU5101. If nothing matches, the popup keeps its
                // previous contents and is not reshown.
                if(!ListUtils.isEmpty(flightLis)){
                    if(flightHistroyPop!=null){
                        flightLisdynamic.clear();
                        String s=editable.toString().toUpperCase();
                        for(int i=0;i<flightLis.size();i++){
                            if(StringUtils.isNotBlank(s)){
                                if(flightLis.get(i).contains(s)){
                                    flightLisdynamic.add(flightLis.get(i));
                                }
                            }else{
                                flightLisdynamic.add(flightLis.get(i));
                            }
                        }
                        if(flightLisdynamic.size()>0){
                            flightHistroyPop.dataChanged(flightLisdynamic);
                            flightHistroyPop.showPop();
                        }
                    }
                }
            }
        });
        ll_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the bottom area moves the cursor to the end of the text; showing the
                // keyboard is posted so it runs after the click has been handled.
                etChoose.setSelection(etChoose.getText().toString().length());
                etChoose.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManagerUtils.showInputMethod(ChooseFlightInfomationActivity.this,etChoose);
                    }
                });
            }
        });
    }

    protected void showTime() {
        //关闭软键盘
        InputMethodManagerUtils.closeInputMethod(this);
        SeleTimePerecenter.showAiportTimePop(this, chooseTime, selectTime,
                new TimeWheelPop.OnCompleteListener() {
                    @Override
                    public void OnCompleteListener(long currents) {
                        //记录时间
                        selectTime = currents;
                        String airport_number = etChoose.getText().toString();
                        String time = FlightInfoPerecenter.getDataAiport(currents, "yyyy年MM月dd日  EE");
                        chooseTime.setTvContent(time);
                        searchStart(airport_number, FlightInfoPerecenter.getDataAiportParama(currents));
                    }
                });
        /**
         * 延时执行
         */
        new Handler().postDelayed(new Runnable() {
            // Closes the history popup 100 ms after the wheel is requested, so the history list
            // does not remain on screen over it.
            public void run() {
                if (flightHistroyPop != null) {
                    flightHistroyPop.dismissPop();
                }

            }
        }, 100);

    }

    /**
     * 请求网络
     */
    private void searchStart(String airport_number, String fnum) {
        // The typed flight number arrives as airport_number and the date string as fnum, and they
        // are passed to getSearchFlights with fnum first.
        httpRequstPerecenter.getSearchFlights(ChooseFlightInfomationActivity.this, fnum,
                airport_number, new ViewCallBack<List<SearchFlightsContentItemInfo>>(){
            @Override
            public void onSuccess(List<SearchFlightsContentItemInfo> searchFlightsContentItemInfo) throws Exception {
                super.onSuccess(searchFlightsContentItemInfo);
                // Copies into the shared list so later index lookups see only this search's
                // results.
                searchFlightsContentItemInfos.clear();
                //航班号查询出来的结果
                for (int i = 0; i < searchFlightsContentItemInfo.size(); i++) {
                    searchFlightsContentItemInfos.add(searchFlightsContentItemInfo.get(i));
                }
                // Exactly one match skips the chooser and is validated and accepted immediately.
                if (searchFlightsContentItemInfos.size() == 1){
                    SearchFlightsContentItemInfo searchFlightsContentItem = searchFlightsContentItemInfos.get(0);
                    selectItemFlight(searchFlightsContentItem);
                }else{
                    // With zero results tv_no_data is shown; arrayList is then cleared and rebuilt
                    // from whatever results exist before the chooser opens.
                    if (searchFlightsContentItemInfos.size() > 0){
                        tv_no_data.setVisibility(View.GONE);
                    }else {
                        tv_no_data.setVisibility(View.VISIBLE);
                    }
                    arrayList.clear();
                    if (!ListUtils.isEmpty(searchFlightsContentItemInfos)) {
                        for (int i = 0; i < searchFlightsContentItemInfos.size(); i++) {
                            SearchFlightsContentItemInfo searchFlightsContentItem = searchFlightsContentItemInfos.get(i);
                            String DepTime = searchFlightsContentItem.getFlightDeptimePlanDate();
                            String ArrTime = searchFlightsContentItem.getFlightArrtimePlanDate();
                            // Plan times must be in "yyyy-MM-dd HH:mm:ss"; a parse error
                            // propagates out of onSuccess, which is declared to throw Exception.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            SimpleDateFormat time = new SimpleDateFormat("HH:mm");
                            Date DeDate = null;
                            Date ArrDate = null;
                            DeDate = sdf.parse(DepTime);
                            ArrDate = sdf.parse(ArrTime);
                            // Each line joins departure and arrival with " - ", then the two clock
                            // times. For example, departure A, arrival B, plan times at 08:05:00
                            // and 10:40:00 give "A - B       08:05 - 10:40".
                            String airportTimeString = searchFlightsContentItem.getFlightDep() + " - " + searchFlightsContentItem.getFlightArr() + "       " + time.format(DeDate) + " - " + time.format(ArrDate);
                            arrayList.add(airportTimeString);
                        }
                    }
                    AiportTimeController.showAiportTime(ChooseFlightInfomationActivity.this,etChoose, arrayList, new TimeWheelPop.OnCompleteListener() {
                        @Override
                        public void OnCompleteListener(long currents) {
                            // The wheel's long value is used as an index into
                            // searchFlightsContentItemInfos, which holds because arrayList was
                            // built in the same order.
                            SearchFlightsContentItemInfo searchFlightsContentItem = searchFlightsContentItemInfos.get((int) currents);
                            selectItemFlight(searchFlightsContentItem);
                        }
                    });
                }
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                // Error code -110 is handled by showing tv_no_data; any other error shows its
                // message as a toast.
                if (simleMsg.getErrCode() == -110){
                    tv_no_data.setVisibility(View.VISIBLE);
                }else{
                    ToastUtil.show(ChooseFlightInfomationActivity.this, simleMsg.getErrMsg());
                }
            }
        });
    }

    /**
     * 选择航班信息
     * @param searchFlightsContentItem
     */
    private void selectItemFlight(SearchFlightsContentItemInfo searchFlightsContentItem) {
        //查询到航班的落地机场
        String flightArrAirport = searchFlightsContentItem.getFlightArrAirport();
        // The city and airport IDs must resolve to a served airport; a null lookup shows a toast
        // naming the arrival airport and leaves the screen open.
        String cityId = searchFlightsContentItem.getCityId();
        String airportId = searchFlightsContentItem.getAirportId();
        ListAirportItemInfo listAirportItemInfo = AirportModelPerecenter.getAirportItemInfos(cityId,airportId);
        if (listAirportItemInfo == null){
            ToastUtil.show(ChooseFlightInfomationActivity.this,flightArrAirport + "暂时未开通专车服务," + "请重新选择航班信息");
            return;
        }
        //落地时间需晚于当前时间4小时
        String flightArrtimePlanDate = searchFlightsContentItem.getFlightArrtimePlanDate();
        // A missing or unparseable arrival time is rejected with the same out-of-range toast as a
        // landing that is too early.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try{
            date = flightArrtimePlanDate == null ? null : sdf.parse(flightArrtimePlanDate);
        }catch (ParseException e){
            e.printStackTrace();
        }
        if (date == null){
            ToastUtil.show(ChooseFlightInfomationActivity.this,"航班落地时间不在服务时间范围内");
            return;
        }
        Calendar calendar_arrtime = Calendar.getInstance();
        calendar_arrtime.setTime(date);
        long arrtime = calendar_arrtime.getTimeInMillis();
        // The cutoff is the current time plus four hours, and only strictly earlier arrivals are
        // rejected. Now 10:00 with an arrival at 13:30 is rejected; an arrival at 14:00 passes.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR,4);
        long currentTime =  calendar.getTimeInMillis();
        if (arrtime < currentTime){
            ToastUtil.show(ChooseFlightInfomationActivity.this,"航班落地时间不在服务时间范围内");
            return;
        }
        // The landing time in milliseconds and the flight number are saved before the events are
        // posted, so receivers can read either source.
        SPUtils.setParam("vehicle_time",date.getTime());
        SPUtils.setParam("flight_number",searchFlightsContentItem.getFlightNo());
        EventBus.getDefault().post(new AirportInfo(searchFlightsContentItem));//航班落地和航班号信息
        EventBus.getDefault().post(new MeetAirPortEvent(listAirportItemInfo.getAirPortName()));
        // The flight number is appended only if it is non-blank and not already present; with no
        // history a new list is started, so flightLis is non-null from here on.
        if (!ListUtils.isEmpty(flightLis)){
            if (StringUtils.isNotBlank(searchFlightsContentItem.getFlightNo()) && !flightLis.contains(searchFlightsContentItem.getFlightNo())){
                flightLis.add(searchFlightsContentItem.getFlightNo());
            }
        }else{
            flightLis = new ArrayList<String>();
            if (StringUtils.isNotBlank(searchFlightsContentItem.getFlightNo())){
                flightLis.add(searchFlightsContentItem.getFlightNo());
            }
        }
        // The updated history is persisted as JSON before finish(), so the next opening of this
        // screen shows the new number.
        String json = new Gson().toJson(flightLis);
        if (StringUtils.isBlank(json)){
            json = "";
        }
        CPersisData.setFlightlist(json);
        finish();
    }

    private void initTitle() {
        // Sets the title, the date row's hint text and its clock icon.
        title.setTitle(getResources().getString(R.string.choose_flight));
        chooseTime.setTvHContent(getResources().getString(R.string.select_the_time_aiport_start_location));
        chooseTime.setIvImg(R.drawable.icon_time);
    }
}
