/*
 * Shows rentable car models with their store prices for a pickup/return time and place, lets the
 * user narrow the list with tag chips and a car-category column, and opens order confirmation or a
 * store dialog from a list row. initData reads commitInfo from the intent, initViews binds views
 * and listeners, and initRequests runs the first initCarList query. On success the full list is
 * kept in listItems, and the chips and category views are rebuilt from it. filter() then derives
 * listItemsByfilter from listItems, the checked chip labels and the checked category, and
 * setdataInAdapter shows that result. A new time from the time controller, or an address event
 * that first re-resolves the city info, runs initCarList again.
 */
package com.lorviren.rentcar.takecar.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.avishome.utils.DateUtil;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.controller.CityInfoController;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.model.CarRentalListCityContent;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.MyOkHttpUtilsForRent;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.ScreenUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.adapter.SelectCarStoreListAdapter;
import com.lorviren.rentcar.model.CarModel;
import com.lorviren.rentcar.takecar.control.TakeReturnCarTimeController;
import com.lorviren.rentcar.takecar.dialog.StoreInfosDialog;
import com.lorviren.rentcar.takecar.inteface.ChooseAddressHomeInteface;
import com.lorviren.rentcar.takecar.inteface.CityAddressInteface;
import com.lorviren.rentcar.takecar.inteface.MakeSureInterface;
import com.lorviren.rentcar.takecar.model.OrderCarCommitInfo;
import com.lorviren.rentcar.takecar.model.OrderCarListContentNew;
import com.lorviren.rentcar.takecar.model.OrderCarListItem;
import com.lorviren.rentcar.takecar.model.OrderCarListItemNew;
import com.lorviren.rentcar.takecar.model.PriceListItemNew;
import com.lorviren.rentcar.takecar.model.SelectServiceIntent;
import com.lorviren.rentcar.takecar.model.event.ChooseAddressHomeEvent;
import com.lorviren.rentcar.takecar.model.event.CommitOrderFinish;
import com.lorviren.rentcar.takecar.utils.SelectCarStoreUtils;
import com.lorviren.rentcar.takecar.utils.TakeReturnCarTimeUtil;
import com.lorviren.rentcar.ui.view.SelectCarStoreView;
import com.lorviren.rentcar.utils.OrderRentUIUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车型页
 */
public class SelectCarStoreActivity extends BaseActivity {

	/**
	 * Root container; both the success and the failure layouts set it visible.
	 */
	private LinearLayout ll_root;
	private ImageView iv_back;
	private LinearLayout ll_time;
	private LinearLayout ll_take_ads;
	private LinearLayout ll_return_ads;
	private TextView tv_takeCar_time;
    private TextView tv_returnCar_time;
    private TextView tv_takeCar_ads;
    private TextView tv_returnCar_ads;
    private TextView tv_resetLoading;
	/**
	 * tv_loadingError holds the main message; tv_loadingError2 is an extra line shown for
	 * server-rejected results and for an empty filtered list.
	 */
	private TextView tv_loadingError,tv_loadingError2;
	private LinearLayout ll_loading_error;

	//过滤组件
	private HorizontalScrollView HSl_autoView;
	/**
	 * Holds the chips built by OrderRentUIUtil; view_autoViewNo is shown when the chip row is
	 * hidden on a load failure.
	 */
	private LinearLayout ll_autoView;
	private View view_autoViewNo;

	//车型分类选择
	private ScrollView sl_CarModelType;
	/**
	 * One SelectCarStoreView per car category, tagged with its index; filter() treats index 0 as
	 * the no-restriction choice.
	 */
	private LinearLayout ll_CarModelType;

	private HttpRequstPerecenter httpRequstPerecenter;
	private TakeReturnCarTimeController takeReturnCarTimeController;
	private CityInfoController cityInfoController;
    private CarRentalListCityContent takeCarCityHostInfo = null;
    private CarRentalListCityContent returnCarCityHostInfo = null;
	private ListView lvResult;
	private SelectCarStoreListAdapter mAdapter;
	/**
	 * Defaults to 2 and is overwritten from commitInfo; only passed on to the time controller.
	 */
	private int days = 2;
	/**
	 * Starts from commitInfo's offer city id and is replaced when the take city resolves; handed
	 * to the return-address chooser.
	 */
	private String takeCarCityId = "";
	private ChooseAddressHomeEvent takeCarAddress,returnCarAddress;
	/**
	 * Type of the last address event; 1 makes getTakeReturnCarList wait for both take and return
	 * resolution, any other value only for return.
	 */
	private int mTakeCarType = 1;
	/**
	 * Set when the take side has finished resolving its address; both flags are cleared again just
	 * before a reload.
	 */
	private boolean mTakeCarCanRequest = false;
	private boolean mReturnCarCanRequest = false;
	/**
	 * Index 0 goes with load failures (retry), index 1 with an empty filtered list; the retry
	 * click compares the button text with index 1 to choose finish over reload.
	 */
	private String[] resetLoadingStrings = {"重新加载","去重新搜索"};
	private String[] loadingErrorStrings = {"数据加载失败","未找到符合条件的车型"};
	/**
	 * Full server list, numbered by position on load; filtering never modifies it.
	 */
	private List<OrderCarListItemNew> listItems;
	/**
	 * autoDatas goes to the chip builder; autoDatasOnChecked holds the checked chip labels, added
	 * and removed by their text.
	 */
	ArrayList<String> autoDatas = new ArrayList<String>();
	ArrayList<String> autoDatasOnChecked = new ArrayList<String>();
	/**
	 * Category entries built from listItems; entry i becomes child i of ll_CarModelType.
	 */
	private ArrayList<CarModel> carmodels;
	/**
	 * Rebuilt as a new list on every filter() call and handed to the adapter.
	 */
	private List<OrderCarListItemNew> listItemsByfilter;//过滤过得放入的值
	/**
	 * Request parameters; rebuilt from the current addresses, city info and times before every
	 * query and before opening confirmation.
	 */
	private OrderCarCommitInfo commitInfo;
	private int activityType ; //活动类型
	/**
	 * promotionList, tags1 and tags2 hold distinct values in first-seen order, refilled by
	 * initAutoTextViewData after each successful load.
	 */
	ArrayList<String> promotionList;//促销
	ArrayList<String> tags1;
	ArrayList<String> tags2;
	/**
	 * True when at least one listed item reports the value "1" for getZhimaSecretFree.
	 */
	boolean isZhimaSecretFree ; //芝麻免押
	/**
	 * rentalDay, overHour and prepayDiscountDescription come from the last response and are
	 * forwarded to the confirmation page.
	 */
	private String rentalDay;
	private String overHour;
	private String prepayDiscountDescription;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_select_car_store;
	}

	@Override
	protected void initData() {
		super.initData();
		httpRequstPerecenter = new HttpRequstPerecenter(this);
		takeReturnCarTimeController = new TakeReturnCarTimeController(this);
		cityInfoController = new CityInfoController(mActivity);

		// When the extra is absent, days stays 2, both times stay 0 and both addresses stay null.
		commitInfo = getIntent().getParcelableExtra("commitInfo");
		if(commitInfo!=null){
			activityType = commitInfo.getActivityType();
			days = commitInfo.getDays();
			takeCarCityId =commitInfo.getOfferCityId();
			// Offer and return dates arrive as second counts in strings and are stored in
			// milliseconds, 0 if unparsable; e.g. "1000" becomes 1000000.
			takeCarTime = FormatUtils.strToLong(commitInfo.getOfferDate(), 0)*1000;
			returnCarTime = FormatUtils.strToLong(commitInfo.getReturnDate(), 0)*1000;
			takeCarAddress = commitInfo.getTakeCarAddress();
			returnCarAddress = commitInfo.getReturnCarAddress();
		}
		// Created here but attached to lvResult only in initAdapter.
		mAdapter = new SelectCarStoreListAdapter(this, R.layout.item_car_store);
	}

	@Override
	protected void initViews() {
		super.initViews();
		ll_root = (LinearLayout)findViewById(R.id.ll_root);
		iv_back = (ImageView)findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				finish();
			}
		});
		ll_time = (LinearLayout)findViewById(R.id.ll_time);
		ll_take_ads = (LinearLayout)findViewById(R.id.ll_take_ads);
		ll_return_ads = (LinearLayout)findViewById(R.id.ll_return_ads);
		tv_takeCar_time = (TextView)findViewById(R.id.tv_takeCar_time);
		tv_returnCar_time = (TextView)findViewById(R.id.tv_returnCar_time);
		tv_takeCar_ads = (TextView)findViewById(R.id.tv_takeCar_ads);
		tv_returnCar_ads = (TextView)findViewById(R.id.tv_returnCar_ads);
		tv_resetLoading = (TextView)findViewById(R.id.tv_resetLoading);
		tv_loadingError = (TextView)findViewById(R.id.tv_loadingError);
		tv_loadingError2 = (TextView)findViewById(R.id.tv_loadingError2);
		ll_loading_error = (LinearLayout)findViewById(R.id.ll_loading_error);

		//过滤组件
		HSl_autoView = (HorizontalScrollView)findViewById(R.id.HSl_autoView);
		ll_autoView = (LinearLayout)findViewById(R.id.ll_autoView);
		view_autoViewNo = findViewById(R.id.view_autoViewNo);

		//车型分类选择
		sl_CarModelType = (ScrollView)findViewById(R.id.sl_CarModelType);
		ll_CarModelType = (LinearLayout)findViewById(R.id.ll_CarModelType);

		// Header shows both dates as "MM-dd HH:mm" behind a one-character prefix, plus the two
		// location addresses.
		if(commitInfo!=null){
			String takeCarDateString = DateUtil.getDateToString(Long.parseLong(commitInfo.getOfferDate()) * 1000, "MM-dd HH:mm");
			tv_takeCar_time.setText("取 " + takeCarDateString);
			String returnCarDateString = DateUtil.getDateToString(Long.parseLong(commitInfo.getReturnDate()) * 1000, "MM-dd HH:mm");
			tv_returnCar_time.setText("还 " + returnCarDateString);
			tv_takeCar_ads.setText(commitInfo.getTakeCarLocationAddress());
			tv_returnCar_ads.setText(commitInfo.getReturnCarLocationAddress());
		}
		// Binds lvResult, which the load callbacks and setdataInAdapter touch directly.
		initAdapter();
		onPress();
	}

	private void initCarList() {
		// Refreshing commitInfo first makes each query use the latest addresses, city info and
		// times.
		commitInfo = SelectCarStoreUtils.getOrderCarCommitInfo(commitInfo,takeCarAddress,returnCarAddress,takeCarCityHostInfo,returnCarCityHostInfo,takeCarTime,returnCarTime);

		httpRequstPerecenter.queryOrderCarListNew(SelectCarStoreActivity.this,commitInfo, new ViewCallBack<OrderCarListContentNew>() {
            @Override
            public void onSuccess(OrderCarListContentNew orderCarListContent) throws Exception {
                super.onSuccess(orderCarListContent);
                // setSeqNoMy stores each item's index in the full list, so the number stays with
                // the item after filtering reorders or drops rows.
                listItems = orderCarListContent.getOrderCarList();
                for (int i = 0; i < listItems.size(); i++) {
					listItems.get(i).setSeqNoMy(i);
				}
                rentalDay = orderCarListContent.getRentalDay();
                overHour = orderCarListContent.getOverHour();
                prepayDiscountDescription = orderCarListContent.getPrepayDiscountDescription();
                // Must run before the chip builder, because it fills isZhimaSecretFree,
                // promotionList, tags1 and tags2; the checked labels are cleared so choices from
                // the previous list do not filter the new one.
                initAutoTextViewData();
                autoDatasOnChecked.clear();
				//初始化全部过滤组件
                OrderRentUIUtil.initAutoLLInActivity2(SelectCarStoreActivity.this, autoDatas,isZhimaSecretFree,promotionList,tags1,tags2, ll_autoView, view_autoViewNo, new OrderRentUIUtil.OnCheckedChangeI() {

                    @Override
                    public void Onchecked(CompoundButton buttonView, boolean isChecked) {
                        // Centers the tapped chip: scroll by its visible left offset minus half
                        // the screen width; e.g. left 900, scrollX 300, screen 1080 gives 600 -
                        // 540 = 60 pixels.
                        int scrollX = HSl_autoView.getScrollX(); //已经被隐藏起来的长度 scrollX
                        int left = buttonView.getLeft();	// 距离父布局左边的距离 left
                        int left_x = left - scrollX;
                        HSl_autoView.smoothScrollBy(left_x-ScreenUtils.getScreenWidth(SelectCarStoreActivity.this)/2, 0);
						// remove(Object) drops only the first matching label.
						if (isChecked) {
							autoDatasOnChecked.add(buttonView.getText().toString());
						}else{
							autoDatasOnChecked.remove(buttonView.getText().toString());
						}
						filter();
						setdataInAdapter();
                    }
                });
                // Categories are rebuilt with index 0 checked, then the list is filtered and
                // shown.
                initCarModelType();
                filter();
                setdataInAdapter();
            }

			@Override
			public void onFailed(SimpleMsg simleMsg, MyOkHttpUtilsForRent.FailureType failureType) {
				super.onFailed(simleMsg, failureType);
				ToastUtil.show(SelectCarStoreActivity.this,simleMsg.getErrMsg());
				switch (failureType) {
					// A result the server rejected shows the server's own message with no retry
					// button; the other listed types show the generic failure text and the retry
					// label at index 0.
					case PARSE_SUCCESS_BUT_WRONG_RESULT:
						ll_root.setVisibility(View.VISIBLE);
						ll_loading_error.setVisibility(View.VISIBLE);
						tv_loadingError.setText(simleMsg.getErrMsg());
						tv_loadingError2.setVisibility(View.VISIBLE);
						tv_resetLoading.setVisibility(View.GONE);
						lvResult.setVisibility(View.GONE);
						sl_CarModelType.setVisibility(View.GONE);
						ll_autoView.setVisibility(View.GONE);
						view_autoViewNo.setVisibility(View.VISIBLE);
						break;
					case REQUEST_FAILURE:
					case EMPTY_RESPONSE:
						ll_root.setVisibility(View.VISIBLE);
						ll_loading_error.setVisibility(View.VISIBLE);
						tv_loadingError.setText(loadingErrorStrings[0]);
						tv_loadingError2.setVisibility(View.GONE);
						tv_resetLoading.setText(resetLoadingStrings[0]);
						tv_resetLoading.setVisibility(View.VISIBLE);
						lvResult.setVisibility(View.GONE);
						sl_CarModelType.setVisibility(View.GONE);
						ll_autoView.setVisibility(View.GONE);
						view_autoViewNo.setVisibility(View.VISIBLE);
						break;
					case PARSE_EXCEPTION:
						ll_root.setVisibility(View.VISIBLE);
						ll_loading_error.setVisibility(View.VISIBLE);
						tv_loadingError.setText(loadingErrorStrings[0]);
						tv_loadingError2.setVisibility(View.GONE);
						tv_resetLoading.setText(resetLoadingStrings[0]);
						tv_resetLoading.setVisibility(View.VISIBLE);
						lvResult.setVisibility(View.GONE);
						sl_CarModelType.setVisibility(View.GONE);
						ll_autoView.setVisibility(View.GONE);
						view_autoViewNo.setVisibility(View.VISIBLE);
						break;
					default:
						break;
				}
			}
        });
	}

	/**
	 * 过滤组件过滤
	 */
	private void filter(){
		// No checked chip means chips do not restrict the list.
		boolean isautoDatasAllCheck;
		if (autoDatasOnChecked.size()==0) {
			isautoDatasAllCheck=true;
		}else {
			isautoDatasAllCheck=false;
		}

		String carModelTypeName="";
		int positionCarModel = 0;
		// Takes the first checked category; if none is checked, the name stays "" and the index
		// stays 0, which counts as no restriction.
		for (int i = 0; i < ll_CarModelType.getChildCount(); i++) {
			SelectCarStoreView view = (SelectCarStoreView)ll_CarModelType.getChildAt(i);
			if (view.ischecked()) {
					carModelTypeName = view.getTv_CarModelTypeName();
					positionCarModel = i;
				break;
			}
		}

		// Each call picks one of four cases from two questions: are any chips checked, and is a
		// category other than index 0 chosen.
		listItemsByfilter = new ArrayList<OrderCarListItemNew>();
		if (isautoDatasAllCheck&&positionCarModel==0) {  //  全部不勾选  且选"不限"  直接选全部
			for (int i = 0; i < listItems.size(); i++) {
				listItemsByfilter.add(listItems.get(i));
			}
			//设置不限的值
			OrderRentUIUtil.setCarModelSColor(ll_CarModelType, listItemsByfilter);
	
		}else if(!isautoDatasAllCheck&&positionCarModel!=0){  //过滤组件 选择  点选机型

			// Chips and category both apply: the chip filter fills the list first, then entries of
			// other categories are removed by name.
			initfitlerAutoDatas();
			//设置不限的值
			OrderRentUIUtil.setCarModelSColor(ll_CarModelType, listItemsByfilter);
			//移除不是选中的车型
			OrderRentUIUtil.fitlerCarModelTypeNameRemove(carModelTypeName, listItemsByfilter);
		}else if (isautoDatasAllCheck&&positionCarModel!=0) {
			// The full list is passed to setCarModelSColor before being cleared, so that call sees
			// every item, not just the chosen category.
			for (int i = 0; i < listItems.size(); i++) {
				listItemsByfilter.add(listItems.get(i));
			}
			//设置不限的值
			OrderRentUIUtil.setCarModelSColor(ll_CarModelType, listItemsByfilter);

			//移除不是选中的车型
			listItemsByfilter.clear();//清空操作，为移除操作之前进行
			for (int i = 0; i < listItems.size(); i++) {
				OrderCarListItemNew item = listItems.get(i);
				// Keeps items whose category name equals the checked one exactly.
				if (carModelTypeName.equals(item.getCarModelTypeName())) {
					listItemsByfilter.add(item);
				}
			}
		}else if (!isautoDatasAllCheck&&positionCarModel==0) {
			// Only chips apply; the category column stays at its no-restriction entry.
			initfitlerAutoDatas();
			//设置不限的值
			OrderRentUIUtil.setCarModelSColor(ll_CarModelType, listItemsByfilter);
		}
	}

	/**
	 * 过滤组件初始化过滤的值
	 */
	private void initfitlerAutoDatas() {
		// Set when any checked label contains the text of the zhimaSecretFree string resource.
		boolean iszhima;
		iszhima = false;
		for (int i = 0; i < autoDatasOnChecked.size(); i++) {
			if (autoDatasOnChecked.get(i).contains(ResourceUtils.getString(R.string.zhimaSecretFree))) {
				iszhima=true;
				break;
			}
		}
		// Sorts checked labels into the three source groups by exact match; the source lists hold
		// no duplicates, so a label enters a group at most once, but a label in two sources enters
		// both groups.
		ArrayList<String> promotionListChecked = new ArrayList<>();
		for (int i = 0; i < autoDatasOnChecked.size(); i++) {
			for (int j = 0; j < promotionList.size(); j++) {
				if (autoDatasOnChecked.get(i).equals(promotionList.get(j))) {
					promotionListChecked.add(autoDatasOnChecked.get(i));
				}
			}
		}
		ArrayList<String> tags1Checked = new ArrayList<>();
		for (int i = 0; i < autoDatasOnChecked.size(); i++) {
			for (int j = 0; j < tags1.size(); j++) {
				if (autoDatasOnChecked.get(i).equals(tags1.get(j))) {
					tags1Checked.add(autoDatasOnChecked.get(i));
				}
			}
		}
		ArrayList<String> tags2Checked = new ArrayList<>();
		for (int i = 0; i < autoDatasOnChecked.size(); i++) {
			for (int j = 0; j < tags2.size(); j++) {
				if (autoDatasOnChecked.get(i).equals(tags2.get(j))) {
					tags2Checked.add(autoDatasOnChecked.get(i));
				}
			}
		}
		// filter() has just reset listItemsByfilter to an empty list before this call receives it
		// together with listItems and the chip groups.
		OrderRentUIUtil.fitlerByALL(iszhima, tags1Checked, tags2Checked, promotionListChecked, listItems, listItemsByfilter);
	}

	/**
	 * 将过滤后的数据刷新到列表
	 */
	private void setdataInAdapter() {
		// Passes the row count to the adapter before the rows themselves.
		mAdapter.setIsclik(listItemsByfilter.size());
		mAdapter.update(listItemsByfilter);
		// Jumps back to the top after each filter change.
		lvResult.setSelection(0);

		// Assumes the success layout first; the empty case below overrides it.
		ll_root.setVisibility(View.VISIBLE);
		ll_loading_error.setVisibility(View.GONE);
		lvResult.setVisibility(View.VISIBLE);

		//设置选中内容为空的提示
		if (ListUtils.isEmpty(listItemsByfilter)) {
			ll_loading_error.setVisibility(View.VISIBLE);
			tv_loadingError.setText(loadingErrorStrings[1]);
			tv_loadingError2.setVisibility(View.VISIBLE);
			tv_resetLoading.setVisibility(View.GONE);
			tv_resetLoading.setText(resetLoadingStrings[1]);
			lvResult.setVisibility(View.GONE);
		}
	}

	/**
	 * 车型信息
	 */
	private void initCarModelType() {
		// Category column is hidden when no categories come back.
		carmodels = OrderRentUIUtil.getcarmodels(listItems);
		if (carmodels.size()==0) {
			sl_CarModelType.setVisibility(View.GONE);
		}else {
			sl_CarModelType.setVisibility(View.VISIBLE);
		}
		// Old views are removed so a reload does not add a second set of categories.
		ll_CarModelType.removeAllViews();
		
		if (!ListUtils.isEmpty(carmodels)) {
			for (int i = 0; i < carmodels.size(); i++) {
				SelectCarStoreView selecv = new SelectCarStoreView(this);
				// Exactly one entry, index 0, starts checked.
				if (i==0) {
					selecv.setIschecked(true);
				}else{
					selecv.setIschecked(false);
				}
				selecv.setTag(i);
				selecv.setCarModelTypeName(carmodels.get(i).getCarModelTypeName());
				// Price label reads "¥" + amount + "起" when the amount is not blank, e.g. "99"
				// gives "¥99起", and is empty otherwise.
				if(StringUtils.isNotBlank(carmodels.get(i).getFixPriceAmt())){
					selecv.setTv_CarModelAmt("¥"+carmodels.get(i).getFixPriceAmt()+"起");
				}else{
					selecv.setTv_CarModelAmt("");
				}
				selecv.setll_rootOnclik(new SelectCarStoreView.OnClickListenerI() {
					@Override
					public void clik1(String carModelTypeName,boolean ischecked,int position) {

						// Index 0 rules: unchecking it is undone when no other entry is checked;
						// checking it unchecks all others. At least one entry stays checked.
						if (position==0) {
							if (!ischecked) {
								boolean ischeck=false;
								for (int i = 1; i < ll_CarModelType.getChildCount(); i++) {
									SelectCarStoreView selecv = (SelectCarStoreView)ll_CarModelType.getChildAt(i);
									if (selecv.ischecked()) {
										ischeck=true;
										break;
									}
								}
								if (!ischeck) { //如果都没有选中 此下标版本才能选中
									SelectCarStoreView selecv = (SelectCarStoreView)ll_CarModelType.getChildAt(0);
									selecv.setIschecked(true);
								}
							}else{
								for (int i = 1; i < ll_CarModelType.getChildCount(); i++) {
									SelectCarStoreView selecv = (SelectCarStoreView)ll_CarModelType.getChildAt(i);
									selecv.setIschecked(false);
								}
							}
							
						}else{
							// Other entries: unchecking is undone when nothing else is checked;
							// checking one unchecks index 0 and every other entry, so one category
							// at a time is chosen.
							if (!ischecked) {
								boolean ischeck=false;
								for (int i = 0; i < ll_CarModelType.getChildCount(); i++) {
									if (i!=position) {
										SelectCarStoreView selecv = (SelectCarStoreView)ll_CarModelType.getChildAt(i);
										if (selecv.ischecked()) {
											ischeck=true;
											break;
										}
									}
								}
								if (!ischeck) { //如果都没有选中 此下标版本才能选中
									SelectCarStoreView selecv = (SelectCarStoreView)ll_CarModelType.getChildAt(position);
									selecv.setIschecked(true);
								}
							}else{//选中
								SelectCarStoreView selecv = (SelectCarStoreView)ll_CarModelType.getChildAt(0);
								selecv.setIschecked(false);
								
								for (int i = 1; i < ll_CarModelType.getChildCount(); i++) {
									if (i!=position) {
										selecv = (SelectCarStoreView)ll_CarModelType.getChildAt(i);
										selecv.setIschecked(false);
									}
								}
							}
						}
						// The list is refiltered and redrawn after every category tap, even when
						// the tap was undone.
						filter();
						setdataInAdapter();
					}
				});
				ll_CarModelType.addView(selecv);
			}
		}
	}


	/**
	 * 设置adpater
	 */
	private void initAdapter() {
		// Sets lvResult here rather than in initViews, before the adapter is attached.
		lvResult = (ListView) findViewById(R.id.lv_content);
		//设置adapter

		lvResult.setAdapter(mAdapter);

		mAdapter.setll_rootOnclik(new SelectCarStoreListAdapter.OnclicInteface() {

			@Override
			public void setll_rootOnclik(int position, OrderCarListItemNew data,int positionin) {
				// commitInfo is rebuilt so the confirmation page gets current locations and times.
				commitInfo = SelectCarStoreUtils.getOrderCarCommitInfo(commitInfo,takeCarAddress,returnCarAddress,takeCarCityHostInfo,returnCarCityHostInfo,takeCarTime,returnCarTime);
                if (data != null) {
                    SelectServiceIntent selectServiceIntent = new SelectServiceIntent();
                    selectServiceIntent.setCarModelId(data.getCarModelId());
                    // positionin indexes the item's price list, as in the store dialog below; it
                    // picks the price row the user tapped.
                    selectServiceIntent.setOrderCarListItem(new OrderCarListItem(data,positionin));
                    selectServiceIntent.setRentalDay(rentalDay);
                    selectServiceIntent.setOverHour(overHour);
                    selectServiceIntent.setPrepayDiscountDescription(prepayDiscountDescription);
                    // Navigation happens only with a commitInfo; the log below is written either
                    // way.
                    if (commitInfo!=null) {
                        selectServiceIntent.setOfferLocationId(commitInfo.getOfferLocationId());
                        selectServiceIntent.setTakeCarLocationName(commitInfo.getTakeCarLocationName());//取车门店名称
						selectServiceIntent.setReturnCarLocationName(commitInfo.getReturnCarLocationName());//还车门店名称

                        selectServiceIntent.setOfferDate(commitInfo.getOfferDate());
                        selectServiceIntent.setReturnLocationId(commitInfo.getReturnLocationId());
                        selectServiceIntent.setReturnDate(commitInfo.getReturnDate());
                        selectServiceIntent.setTakeCarCityId(commitInfo.getOfferCityId());
						selectServiceIntent.setReturnCarCityId(commitInfo.getReturnCityId());
						selectServiceIntent.setTakeCarLocationAddress(commitInfo.getTakeCarLocationAddress());
                        selectServiceIntent.setReturnCarLocationAddress(commitInfo.getReturnCarLocationAddress());
                        ActivityStartUtils.startOrderConfirmRentCarExemptedActivity(SelectCarStoreActivity.this, selectServiceIntent);
                    }
					// Logging errors are only printed, so they never stop the tap from being
					// handled.
					try{
						AliLog.getAliLog()
								.setLogMessage(
										new LogMessage.LogMessageBuilder()
												.setUserLogStore()
												.setLogMessage(  SelectCarStoreActivity.class.getName() + ":租车选择车型预定")
												.setMethod(SelectCarStoreActivity.class.getName() + ":setll_rootOnclik()")
												.build());
					}catch (Exception e){
						e.printStackTrace();
					}
                }
			}
			@Override
			public void setll_location_clik(int position, OrderCarListItemNew data,final int positionin) {
				if(data!=null){
					// The dialog shows the tapped price row of the item and is anchored on
					// ll_root.
					StoreInfosDialog dialog = new StoreInfosDialog(SelectCarStoreActivity.this, data.getPriceList().get(positionin),ll_root);
					dialog.toggleShow();
					try{
						AliLog.getAliLog()
								.setLogMessage(
										new LogMessage.LogMessageBuilder()
												.setUserLogStore()
												.setLogMessage(  SelectCarStoreActivity.class.getName() + ":租车点击门店弹出框")
												.setMethod(SelectCarStoreActivity.class.getName() + ":setll_location_clik()")
												.build());
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	protected void initRequests() {
		super.initRequests();
		// First car list query for the values read in initData.
		initCarList();
	}

	/**
	 * 初始化过滤组件数据
	 */
	private void initAutoTextViewData() {
		//过滤掉重复的数值
		isZhimaSecretFree=false;
		promotionList = new ArrayList<>();
		tags1 = new ArrayList<>();
		tags2 = new ArrayList<>();

		if (!ListUtils.isEmpty(listItems)) {

			for (int i = 0; i < listItems.size(); i++) {
				// Stops at the first item whose getZhimaSecretFree equals "1".
				if (listItems.get(i).getZhimaSecretFree().equals("1")) {
					isZhimaSecretFree=true;
					break;
				}
			}

			for (int i = 0; i < listItems.size(); i++) {
				List<PriceListItemNew> pricelist = listItems.get(i).getPriceList();

				if (pricelist!=null) {
					for (int j = 0; j < pricelist.size(); j++) {
						//促销
						String promotions = "";
						if (!TextUtils.isEmpty(pricelist.get(j).getPackageId())) {
							promotions = pricelist.get(j).getPackageName();
						}else if (!TextUtils.isEmpty(pricelist.get(j).getPromotionId())) {
							promotions = pricelist.get(j).getPromotionName();
						}

						// Blank names are skipped; duplicates keep their first position.
						if(StringUtils.isNotBlank(promotions)){
							if (!promotionList.contains(promotions)) {
								promotionList.add(promotions);
							}
						}
					}
				}
			}
			for (int i = 0; i < listItems.size(); i++) {
				if (StringUtils.isNotBlank(listItems.get(i).getTags())) {
					// Item tags are comma separated; blank pieces are skipped, so "a,,b" adds a
					// and b.
					String[] ss = listItems.get(i).getTags().split(",");
					for (int j = 0; j < ss.length; j++) {
						String tag1 = ss[j];
						if(StringUtils.isNotBlank(tag1)){
							if (!tags1.contains(tag1)) {
								tags1.add(tag1);
							}
						}
					}
				}
			}
			for (int i = 0; i < listItems.size(); i++) {
				List<PriceListItemNew> pricelist = listItems.get(i).getPriceList();

				if (pricelist!=null) {
					for (int j = 0; j < pricelist.size(); j++) {
						if (StringUtils.isNotBlank(pricelist.get(j).getTags())) {
							// Tags on each price row feed tags2, separately from item-level tags
							// in tags1.
							String[] ss = pricelist.get(j).getTags().split(",");
							for (int mm = 0; mm < ss.length; mm++) {
								String tag2 = ss[mm];
								if(StringUtils.isNotBlank(tag2)){
									if (!tags2.contains(tag2)) {
										tags2.add(tag2);
									}
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Pickup and return times in milliseconds; 0 when the intent had no commitInfo.
	 */
	private long takeCarTime;
	private long returnCarTime;
	/**
	 * 显示时间弹窗
	 */
	private void showTimeSelect(int type) {
		// Hands the controller the current values; the chosen times come back through the
		// MakeSureInterface set in onPress.
		takeReturnCarTimeController.setData(type,days, takeCarTime, returnCarTime, activityType,"SelectCarStoreActivity");
		takeReturnCarTimeController.showTime(ll_time);
	}

	/**
	 * Address-change event; TakeReturnCarTimeUtil splits it into take and return parts, and a null
	 * part keeps the current address.
	 */
	public void onEventMainThread(ChooseAddressHomeEvent e) {
		if (e != null) {
			TakeReturnCarTimeUtil.getChooseAddressHomeEvent(e, new ChooseAddressHomeInteface() {

				@Override
				public void getChooseAddressHome(ChooseAddressHomeEvent chooseAddressHomeEvent_take,
						ChooseAddressHomeEvent chooseAddressHomeEvent_return) {

					// Stored before resolution starts, so getTakeReturnCarList knows how many
					// callbacks to wait for.
					mTakeCarType = e.getType();
					if(chooseAddressHomeEvent_take!=null){
						takeCarAddress = chooseAddressHomeEvent_take;
					}
					if(chooseAddressHomeEvent_return!=null){
						returnCarAddress = chooseAddressHomeEvent_return;
					}

					// Type 1 re-resolves both sides; any other type only the return side.
					if (e.getType()==1) { //如果是取车就请求两个
						setTakeCarInfo();
						setReturnCarInfo();
					} else {
						setReturnCarInfo();
					}
				}
			});
		}
	}

	private void setTakeCarInfo() {
		// With no address, the lookup runs with blank code and city name.
		String takeCity = "";
		String takeCityCode = "";
		if (takeCarAddress != null) {
			takeCityCode = takeCarAddress.getAdCode();
			takeCity = takeCarAddress.getCityName();
		}
		cityInfoController.getRentCityCode(takeCityCode, takeCity, new ViewCallBack<CarRentalListCityContent>() {
			@Override
			public void onSuccess(CarRentalListCityContent carRentalListCityContent) throws Exception {
				super.onSuccess(carRentalListCityContent);
				setTakeCarContent(carRentalListCityContent);
			}

			@Override
			public void onFailed(SimpleMsg simleMsg) {
				super.onFailed(simleMsg);
				// Error code -100 falls back to the host info for a fixed city; any other failure
				// only toasts and sets no flag, so no reload follows.
				if (simleMsg.getErrCode() == -100) {
					CarRentalListCityContent carRentalListCityHostInfo;
					carRentalListCityHostInfo = AirportModelPerecenter.getCarRentalCityHostInfo("上海");
					setTakeCarContent(carRentalListCityHostInfo);
				} else {
					ToasterManager.showToast(simleMsg.getErrMsg());
				}
			}
		});
	}

	/**
	 * takeCarCityId changes only when the resolved info is non-null.
	 */
	public void setTakeCarContent(CarRentalListCityContent carRentalListCityContent) {
		takeCarCityHostInfo = carRentalListCityContent;
		if (takeCarCityHostInfo != null) {
			takeCarCityId = takeCarCityHostInfo.getCityId();
		}
		//获取门店地址
		TakeReturnCarTimeUtil.getCityAddress(takeCarAddress, 1, activityType, new CityAddressInteface() {

			@Override
			public void getCityAddress(ChooseAddressHomeEvent chooseAddressHomeEvent, String takeCityContent,
					String adress,String secretFreeFlag) {
				// The callback replaces the address, shows it and marks the take side ready before
				// the gate check.
				takeCarAddress = chooseAddressHomeEvent;
				tv_takeCar_ads.setText(adress);
				mTakeCarCanRequest = true;
				getTakeReturnCarList();
			}
		});
	}

	public void setReturnCarContent(CarRentalListCityContent carRentalListCityContent) {
		// Unlike the take side, no city id is copied from the result here.
		returnCarCityHostInfo = carRentalListCityContent;
		//获取还车门店地址
		TakeReturnCarTimeUtil.getCityAddress(returnCarAddress, 2, activityType, new CityAddressInteface() {

			@Override
			public void getCityAddress(ChooseAddressHomeEvent chooseAddressHomeEvent, String takeCityContent,
					String adress,String secretFreeFlag) {
				returnCarAddress = chooseAddressHomeEvent;
				tv_returnCar_ads.setText(adress);
				mReturnCarCanRequest = true;
				getTakeReturnCarList();
			}
		});
	}

	/**
	 * Gate for reloading after address changes, e.g. take done first: take true, return false, no
	 * load; return done next: both true, flags cleared, one load.
	 */
	public void getTakeReturnCarList() {

		if (mTakeCarType == 1) { //更改取车和还车门店信息的时候
			if (mTakeCarCanRequest && mReturnCarCanRequest) { //只有当更改信息都返回时重新加载车辆信息
				// Clearing before the call keeps a later single callback from starting another
				// reload.
				mTakeCarCanRequest = false;
				mReturnCarCanRequest = false;

				initCarList();
			}
		} else {
			if (mReturnCarCanRequest) {
				mReturnCarCanRequest = false;
				initCarList();
			}
		}
	}

	/**
	 * Same lookup and fallback as setTakeCarInfo, for the return address.
	 */
	private void setReturnCarInfo() {
		String returnCity = "";
		String returnCityCode = "";
		if (returnCarAddress != null) {
			returnCityCode = returnCarAddress.getAdCode();
			returnCity = returnCarAddress.getCityName();
		}
		cityInfoController.getRentCityCode(returnCityCode, returnCity, new ViewCallBack<CarRentalListCityContent>() {
			@Override
			public void onSuccess(CarRentalListCityContent carRentalListCityContent) throws Exception {
				super.onSuccess(carRentalListCityContent);
				setReturnCarContent(carRentalListCityContent);
			}

			@Override
			public void onFailed(SimpleMsg simleMsg) {
				super.onFailed(simleMsg);
				if (simleMsg.getErrCode() == -100) {
					CarRentalListCityContent carRentalListCityHostInfo;
					carRentalListCityHostInfo = AirportModelPerecenter.getCarRentalCityHostInfo("上海");
					setReturnCarContent(carRentalListCityHostInfo);
				} else {
					ToasterManager.showToast(simleMsg.getErrMsg());
				}
			}
		});
	}

	/**
	 * 监听
	 */
	private void onPress() {
		// The time row always opens the picker with type 1.
		ll_time.setOnClickListener(new DebounceClickListener() {
			@Override
			public void performClick(View v) {
				showTimeSelect(1);
				try {
					AliLog.getAliLog()
							.setLogMessage(
									new LogMessage.LogMessageBuilder()
											.setUserLogStore()
											.setLogMessage(SelectCarStoreActivity.class.getName() + ":车型页用户点取车时间")
											.setMethod(SelectCarStoreActivity.class.getName() + ":setOnPress()")
											.build());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		ll_take_ads.setOnClickListener(new DebounceClickListener() {
			@Override
			public void performClick(View v) {
				String city = "";
				String cityCode = "";
				if (takeCarAddress != null) {
					city = takeCarAddress.getCityName();
					cityCode = takeCarAddress.getAdCode();
				}
				// The address chooser is prefilled with the current take city and code, blank when
				// there is none.
				ActivityStartUtils.startTakeCarChooseAddressActivity(mActivity, city,cityCode, activityType);
				try {
					AliLog.getAliLog()
							.setLogMessage(
									new LogMessage.LogMessageBuilder()
											.setUserLogStore()
											.setLogMessage(SelectCarStoreActivity.class.getName() + ":车型页用户点击取车地址")
											.setMethod(SelectCarStoreActivity.class.getName() + ":setOnPress()")
											.build());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		ll_return_ads.setOnClickListener(new DebounceClickListener() {
			@Override
			public void performClick(View v) {
				String city = "";
				String cityCode = "";
				if (returnCarAddress != null) {
					city = returnCarAddress.getCityName();
					cityCode = returnCarAddress.getAdCode();
				}
				// Gets takeCarCityId along with the current return city and code.
				ActivityStartUtils.startReturnCarChooseAddressActivity(mActivity, takeCarCityId,city,cityCode,activityType);
				try {
					AliLog.getAliLog()
							.setLogMessage(
									new LogMessage.LogMessageBuilder()
											.setUserLogStore()
											.setLogMessage(SelectCarStoreActivity.class.getName() + ":车型页用户点击还车地址")
											.setMethod(SelectCarStoreActivity.class.getName() + ":setOnPress()")
											.build());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		takeReturnCarTimeController.setMakeSureInterface(new MakeSureInterface() {

			@Override
			public void returnTime(long takeCarTime, long returnCarTime, int type) {
				// Times are stored as given, in milliseconds, and the type argument is ignored;
				// the header is updated, then the list reloads.
				SelectCarStoreActivity.this.takeCarTime = takeCarTime;
				SelectCarStoreActivity.this.returnCarTime = returnCarTime;

				String takeCarDateString = DateUtil.getDateToString(takeCarTime, "MM-dd HH:mm");
				tv_takeCar_time.setText("取 " + takeCarDateString);
				String returnCarDateString = DateUtil.getDateToString(returnCarTime, "MM-dd HH:mm");
				tv_returnCar_time.setText("还 " + returnCarDateString);
				
				initCarList();
			}
		});
		tv_resetLoading.setOnClickListener(new DebounceClickListener() {
			@Override
			public void performClick(View v) {
				// Finishes when the button shows the index 1 text; any other text reloads.
				if (resetLoadingStrings[1].equals(tv_resetLoading.getText().toString())){
					finish();
				}else{
					initCarList();
					try {
						AliLog
								.getAliLog()
								.setLogMessage(
										new LogMessage.LogMessageBuilder()
												.setUserLogStore()
												.setLogMessage(SelectCarStoreActivity.class.getName() + ":租车选择车型加载页面失败重新请求")
												.setMethod(SelectCarStoreActivity.class.getName() + ":onPress()")
												.build());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		// Drops both addresses and stops the time controller; the city controller is stopped and
		// released before the base class runs.
		if(takeCarAddress!=null){
			takeCarAddress = null;
		}
		if(returnCarAddress!=null){
			returnCarAddress  = null;
		}
		if(takeReturnCarTimeController!=null){
			takeReturnCarTimeController.stopController();
		}
		if (cityInfoController != null) {
			cityInfoController.stopCityInfo();
			cityInfoController = null;
		}
		super.onDestroy();
	}

	/**
	 * 下单之后销毁界面
	 */
	public void onEventMainThread(CommitOrderFinish orderFinish) {
		// Closes this page once an order has been committed.
		finish();
	}
	
}
