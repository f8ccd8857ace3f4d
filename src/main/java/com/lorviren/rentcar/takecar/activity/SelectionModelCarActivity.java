/*
 * Shows the car models available for the pickup and return request passed in the "commitInfo"
 * intent extra, and sends the chosen model on to the next booking screen. initData reads an A/B
 * flag from AdhocTracker and the request info. initViews fills the header, builds the adapter and
 * wires the listeners. initRequests loads the list through HttpRequstPerecenter. The success
 * callback rebuilds the shared multies list and caches rental totals, and the item click handler
 * reads both, so a click only works once a load has succeeded. The flag also chooses which screen
 * a booking opens, and a CommitOrderFinish event closes this one.
 */
package com.lorviren.rentcar.takecar.activity;

import android.Manifest;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adhoc.adhocsdk.AdhocTracker;
import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.avishome.utils.DateUtil;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.avisapp.common.view.RefreshLoadMoreView;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.CommonUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.PermissionUtil;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.takecar.adapter.SelectionModelCarAdapter;
import com.lorviren.rentcar.takecar.model.OrderCarCommitInfo;
import com.lorviren.rentcar.takecar.model.OrderCarListContent;
import com.lorviren.rentcar.takecar.model.OrderCarListItem;
import com.lorviren.rentcar.takecar.model.SelectServiceIntent;
import com.lorviren.rentcar.takecar.model.SelectionModleMulty;
import com.lorviren.rentcar.takecar.model.event.CommitOrderFinish;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车型号选择界面
 */
public class SelectionModelCarActivity extends BaseActivity {
    private ImageView base_title_return_ui;
    private TextView tv_title, tv_return_location, tv_time, tv_phone, tv_search;
    private LinearLayout ll_loading_error;
    private Button btn_resetLoading;
    private RefreshLoadMoreView refreshLoadMoreView;
    private SelectionModelCarAdapter adapter;
    private View viewEmty;
    private HttpRequstPerecenter httpRequstPerecenter;
    private OrderCarCommitInfo commitInfo;
    private List<SelectionModleMulty> multies;
    private RelativeLayout relativeLayout_notes;
    /**
     * Set only by a successful list load and null until then. A booking copies it into the next
     * screen's intent as it stands.
     */
    private String rentalDay;//订单租车天数
    private String overHour;//订单逾期分钟数 或者 小时数
    private String prepayDiscountDescription;//预付优惠描述
    /**
     * Passed to the adapter's constructor in initAdapter, so whatever value it holds at that
     * moment is the one the adapter keeps.
     */
    private String secretFreeFlag_takecar;
    /**
     * "A" is the default layout and also the only value that routes a booking to the service
     * selection screen.
     */
    private String selectcar_view_type_default = "A";
    private String selectcar_view_type = selectcar_view_type_default;//选车模式

    @Override
    public int getLayoutResId() {
        return R.layout.activity_selection_model_car;
    }

    @Override
    protected void initData() {
        super.initData();
        // The tracker flag decides both the adapter layout and, in the click handler, which
        // activity opens. When the tracker has no value, the "A" default is used.
        selectcar_view_type = AdhocTracker.getFlag("selectcar_view_type", selectcar_view_type_default);

        Logger.i("TTT", "selectcar_view_type:::" + (StringUtils.isBlank(selectcar_view_type) ? "" : selectcar_view_type));

        httpRequstPerecenter = new HttpRequstPerecenter(this);
        // May be null. Every header and booking step below checks for that, but initCarList passes
        // it to the request unchecked.
        commitInfo = getIntent().getParcelableExtra("commitInfo");
        if (commitInfo != null) {
            secretFreeFlag_takecar = commitInfo.getSecretFreeFlag_takecar();
        }
        // Created once here and only cleared and refilled afterwards, so the click handler always
        // indexes into the same list object.
        multies = new ArrayList<>();

    }

    @Override
    protected void initViews() {
        super.initViews();
        base_title_return_ui = findViewById(R.id.base_title_return_ui);
        tv_title = findViewById(R.id.tv_title);
        tv_return_location = findViewById(R.id.tv_return_location);
        tv_time = findViewById(R.id.tv_time);
        tv_phone = findViewById(R.id.tv_phone);
        relativeLayout_notes = findViewById(R.id.relativeLayout_notes);
        btn_resetLoading = findViewById(R.id.btn_resetLoading);
        ll_loading_error = findViewById(R.id.ll_loading_error);
        // Inflated without a parent because it is only handed to the list as its empty view when a
        // load returns no cars.
        viewEmty = LayoutInflater.from(this).inflate(R.layout.selection_model_car_no_view, null);
        tv_search = viewEmty.findViewById(R.id.tv_search);
        refreshLoadMoreView = findViewById(R.id.refreshLoadMoreView);
        // Both paging and pull-to-refresh are off, so the list is reloaded only through the retry
        // button.
        refreshLoadMoreView.setCanRefresh(false);
        refreshLoadMoreView.setCanLoadMore(false);

        if (commitInfo != null) {
            tv_title.setText(commitInfo.getTakeCarLocationName());
            tv_return_location.setText(commitInfo.getReturnCarLocationName());
            // The dates arrive as second counts in strings and are multiplied by 1000 to get
            // milliseconds. For example, "90" becomes 90000 ms before formatting.
            String startTime = DateUtil.getDateToString(Long.parseLong(commitInfo.getOfferDate()) * 1000, "MM-dd HH:mm");
            String endTime = DateUtil.getDateToString(Long.parseLong(commitInfo.getReturnDate()) * 1000, "MM-dd HH:mm");
            tv_time.setText(startTime + " 至 " + endTime);
        }
        // The underline marks the number as tappable. The tv_phone click handler later reads this
        // displayed text back as the number to dial.
        tv_phone.setText(Html.fromHtml("<u>" + getResources().getString(R.string.ratanl_car_artificial_service_phone) + "</u>"));
        initAdapter();

        onPress();

    }

    private void initAdapter() {

        adapter = new SelectionModelCarAdapter(this,selectcar_view_type,secretFreeFlag_takecar);
        refreshLoadMoreView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tracked on every child click, even when a null entry or missing commitInfo means
                // no screen is opened.
                AdhocTracker.track("book_car",1);
                if (!ListUtils.isEmpty(multies)) {
                    // The adapter position is used directly as an index into multies. This relies
                    // on the adapter showing multies in the same order it was filled.
                    SelectionModleMulty modleMulty = multies.get(position);
                    if (modleMulty != null) {
                        // The cast holds because initCarList only ever stores OrderCarListItem
                        // objects as the row data.
                        OrderCarListItem item = (OrderCarListItem) modleMulty.getData();
                        if (item != null) {
                            SelectServiceIntent selectServiceIntent = new SelectServiceIntent();
                            selectServiceIntent.setCarModelId(item.getCarModelId());
                            selectServiceIntent.setOrderCarListItem(item);
                            selectServiceIntent.setRentalDay(rentalDay);
                            selectServiceIntent.setOverHour(overHour);
                            selectServiceIntent.setPrepayDiscountDescription(prepayDiscountDescription);
                            // Without commitInfo the click still tracks and logs but opens
                            // nothing, because both navigation calls sit inside this check.
                            if (commitInfo != null) {
                                selectServiceIntent.setOfferLocationId(commitInfo.getOfferLocationId());
                                selectServiceIntent.setTakeCarLocationName(commitInfo.getTakeCarLocationName());
                                selectServiceIntent.setReturnCarLocationName(commitInfo.getReturnCarLocationName());
                                selectServiceIntent.setOfferDate(commitInfo.getOfferDate());
                                selectServiceIntent.setReturnLocationId(commitInfo.getReturnLocationId());
                                selectServiceIntent.setReturnDate(commitInfo.getReturnDate());
                                selectServiceIntent.setTakeCarCityId(commitInfo.getOfferCityId());
                                selectServiceIntent.setReturnCarCityId(commitInfo.getReturnCityId());
                                selectServiceIntent.setOrderCarListItem(item);

                                selectServiceIntent.setTakeCarLocationAddress(commitInfo.getTakeCarLocationAddress());
                                selectServiceIntent.setReturnCarLocationAddress(commitInfo.getReturnCarLocationAddress());
                                selectServiceIntent.setTakeShopContent(commitInfo.getTakeShopContent());
                                selectServiceIntent.setReturnShopContent(commitInfo.getReturnShopContent());

                                //是否是选车投放的  A：选车模式 B：免押租车模式
                                if(selectcar_view_type.equals("A")) {
                                    ActivityStartUtils.startSelectServiceActivity(SelectionModelCarActivity.this, selectServiceIntent);
                                }else{
                                    ActivityStartUtils.startOrderConfirmRentCarExemptedActivity(SelectionModelCarActivity.this, selectServiceIntent);
                                }
                            }
                        }
                    }
                }
                // Logging is wrapped so that a failure in the log client is only printed and never
                // stops the click.
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(SelectionModelCarActivity.class.getName() + ":" + "租车选择车型预定")
                            .setMethod(SelectionModelCarActivity.class.getName() + ":" + "initAdapter()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        initCarList();


    }

    private void initCarList() {
        // The request is built from commitInfo. Every success replaces the list contents and the
        // cached totals, and every failure shows the retry panel.
        httpRequstPerecenter.queryOrderCarList(this, commitInfo, new ViewCallBack<OrderCarListContent>() {
            @Override
            public void onSuccess(OrderCarListContent orderCarListContent) throws Exception {
                super.onSuccess(orderCarListContent);
                // Hides the error panel left over from an earlier failed attempt, for example
                // after a retry succeeds.
                ll_loading_error.setVisibility(View.GONE);
                List<OrderCarListItem> listItems = orderCarListContent.getOrderCarList();
                // Cached in fields because the booking click, not this callback, forwards these
                // values.
                rentalDay = orderCarListContent.getRentalDay();
                overHour = orderCarListContent.getOverHour();
                prepayDiscountDescription = orderCarListContent.getPrepayDiscountDescription();
                // Cleared before refilling so a retry does not append a second copy of the cars.
                if (multies != null) {
                    multies.clear();
                    if (!ListUtils.isEmpty(listItems)) {
                        // Stays true only when no car has fullRent "0". For example, values
                        // "1","1" keep it true and show the notes panel, while "1","0" make it
                        // false and hide it.
                        boolean isNervous = true;
                        for (int i = 0; i < listItems.size(); i++) {
                            OrderCarListItem item = listItems.get(i);
                            if (item != null) {
                                SelectionModleMulty selectionModleMulty = new SelectionModleMulty();
                                // A fullRent of "0" gives row type 1 and any other value gives
                                // type 2, which lets the adapter draw available and fully booked
                                // cars differently.
                                if (item.getFullRent().equals("0")) {
                                    selectionModleMulty.setType(1);
                                    isNervous = false;
                                } else {
                                    selectionModleMulty.setType(2);
                                }
                                selectionModleMulty.setData(item);
                                multies.add(selectionModleMulty);
                            }

                        }
                        if (isNervous) {
                            relativeLayout_notes.setVisibility(View.VISIBLE);
                        } else {
                            relativeLayout_notes.setVisibility(View.GONE);
                        }
                    } else {
                        // On an empty result the notes panel keeps its previous visibility and
                        // only the empty view is set.
                        refreshLoadMoreView.setEmityView(viewEmty);
                    }
                }
                // Called on both the empty and non-empty paths so rows from a previous load are
                // always replaced.
                adapter.setNewData(multies);
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                // On failure the list keeps its last data, and the error panel with the retry
                // button becomes visible.
                ToastUtil.show(SelectionModelCarActivity.this, simleMsg.getErrMsg());
                ll_loading_error.setVisibility(View.VISIBLE);
            }
        });
    }

    private void onPress() {
        // The search button inside the empty view simply closes this screen and returns to the
        // previous one.
        tv_search.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                finish();
            }
        });
        btn_resetLoading.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Re-runs the same request with the same commitInfo. The error panel stays visible
                // until that request succeeds.
                initCarList();
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(SelectionModelCarActivity.class.getName() + ":" + "租车选择车型加载页面失败重新请求")
                            .setMethod(SelectionModelCarActivity.class.getName() + ":" + "onPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        base_title_return_ui.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                finish();
            }
        });

        tv_phone.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Read at click time, so the dialled number is whatever text the view shows, taken
                // from the string resource.
                final String phone = tv_phone.getText().toString();
                String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
                // The dial confirmation appears only after the call permission is granted. A
                // refusal shows a toast asking the user to enable it.
                PermissionUtil.requestPermisions(SelectionModelCarActivity.this, 1, permissions, new PermissionUtil.RequestPermissionListener() {
                    @Override
                    public void onRequestPermissionSuccess() {
                        CommonUtils.showCallPhoneConfirmDialogService(SelectionModelCarActivity.this, phone);
                    }

                    @Override
                    public void onRequestPermissionFail(int[] grantResults) {
                        ToasterManager.showToast("请开启电话权限");
                    }
                });
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(SelectionModelCarActivity.class.getName() + ":" + "租车选择车型无可用车辆拨打电话")
                            .setMethod(SelectionModelCarActivity.class.getName() + ":" + "onPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Finishes this screen when a CommitOrderFinish event arrives, removing it from the back stack
     * once an order has been committed.
     */
    public void onEventMainThread(CommitOrderFinish orderFinish) {
        finish();
    }

}
