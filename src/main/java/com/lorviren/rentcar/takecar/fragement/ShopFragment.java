/*
 * Lists the shops passed in the arguments under a header text, and turns a tap on a shop into
 * opening the rental screen for that shop's city. When mType is 1 the screen opens at once. When
 * it is 2, a one-way city price check goes through OrderLogicRent first. Its answer arrives as a
 * ValidateOneWayCityPriceEvent on EventBus: success opens the screen, failure shows the returned
 * message. The tapped shop waits in the shopContent field between request and answer. A tap on a
 * child view of a row opens the shop detail screen instead.
 */
package com.lorviren.rentcar.takecar.fragement;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.common.view.RefreshLoadMoreView;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.logic.OrderLogicRent;
import com.lorviren.rentcar.model.event.ValidateOneWayCityPriceEvent;
import com.lorviren.rentcar.takecar.adapter.ShopAddressAdapter;
import com.lorviren.common.model.CarRentalListCityContent;
import com.lorviren.rentcar.takecar.model.QueryShopContent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 *  本地门店列表
 */

@Instrumented
public class ShopFragment extends Fragment {
    private Context mContext;
    private View view;
    private TextView tv_content;
    private RefreshLoadMoreView refreshLoadMoreView;
    private String mData,offerCityId;
    private int mType,activityType;
    private ArrayList<QueryShopContent> list;
    private ShopAddressAdapter adapter;
    private QueryShopContent shopContent;
    private OrderLogicRent orderLogicRent;
    /**
     * Creates OrderLogicRent from the host activity on first use and caches it. It returns null
     * while no activity is attached or if construction throws, and a later call tries again, so
     * callers must check for null.
     */
    private OrderLogicRent getOrderLogicRent(){
             try{
                 if(orderLogicRent==null){
                     FragmentActivity activity=getActivity();
                     if(activity!=null){
                         orderLogicRent=new OrderLogicRent(activity);
                     }
                 }
             }catch (Exception e) {
                e.printStackTrace();
             }
              return orderLogicRent;
    }

    /**
     * Stores the values in the arguments bundle; onCreate reads them back by the same keys.
     */
    public static ShopFragment newInstance(String data, ArrayList<QueryShopContent> list, int type, int activityType,String offerCityId) {
        Bundle args = new Bundle();
        args.putString("data", data);
        args.putInt("type", type);
        args.putInt("activityType", activityType);
        args.putParcelableArrayList("list", list);
        args.putString("offerCityId", offerCityId);
        ShopFragment fragment = new ShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so price answers still arrive
        // while the view is destroyed but the fragment is alive.
        EventBus.getDefault().register(this);
        this.mContext = getActivity();
        this.mData = getArguments().getString("data");
        // Missing or empty data becomes "", and offerCityId below gets the same treatment, so the
        // header text and the price request never receive null.
        if (TextUtils.isEmpty(mData)) {
            mData = "";
        }
        this.offerCityId = getArguments().getString("offerCityId");
        if (TextUtils.isEmpty(offerCityId)) {
            offerCityId = "";
        }
        this.mType = getArguments().getInt("type");
        this.activityType = getArguments().getInt("activityType");
        this.list = getArguments().getParcelableArrayList("list");
        // A missing list becomes an empty list, so the adapter and the tap handlers never see
        // null.
        if (ListUtils.isEmpty(list)) {
            list = new ArrayList<>();
        }
        getOrderLogicRent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is reused until onDestroyView clears it. The next call then inflates a
        // new view and rebinds tv_content and refreshLoadMoreView to it.
        if (view == null) {
            this.view = LayoutInflater.from(mContext).inflate(R.layout.fragment_shop, container, false);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            refreshLoadMoreView = (RefreshLoadMoreView) view.findViewById(R.id.refreshLoadMoreView);
        }
        return view;
    }


    /**
     * Marks this fragment's price-check requests. Results with any other tag are ignored. Each
     * ShopFragment instance gets its own tag.
     */
    private String tag = this.getClass().getName() + "@" + System.identityHashCode(this);
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_content.setText(mData);
        refreshLoadMoreView.setCanLoadMore(false);
        refreshLoadMoreView.setCanRefresh(false);
        // initAdapter must run before setOnPress, which uses adapter. setOnPress then sets the
        // item click listener again, replacing the one set in initAdapter.
        initAdapter();
        setOnPress();
    }

    private void setOnPress() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
                if (!ListUtils.isEmpty(list)) {
                    // Saved in the field so onEventMainThread can still use it after the
                    // asynchronous price answer. A second tap before the answer replaces it, so
                    // the answer opens the screen for the latest tap.
                    shopContent = list.get(position);
                    if(mType==1) {
                        if (shopContent != null) {
                            onclikData();
                        }
                    }else if(mType==2){
                        try{
                            if(shopContent!=null&&getOrderLogicRent()!=null){
                                getOrderLogicRent().getValidateOneWayCityPrice(offerCityId, shopContent.getCityId(), tag);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Logged for every item tap, whatever the type and even when the list is empty;
                // logging errors are only printed.
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(ShopFragment.class.getName() + ":租车门店页面选择门店:")
                            .setMethod(ShopFragment.class.getName() + ":setOnPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped row with this fragment's mType,
                // activityType and offerCityId.
                ActivityStartUtils.startShopDetailActivity(mContext, list.get(position), mType,activityType,offerCityId);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(ShopFragment.class.getName() + ":租车门店页面选择门店详情:")
                            .setMethod(ShopFragment.class.getName() + ":setOnPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 判断城市是否有租车地址
     */
    private void onclikData() {
        // Uses cityId "" when no shop is selected. If AirportModelPerecenter finds no city for the
        // id, nothing opens and no message is shown. activityType 1 opens the take-car screen and
        // any other value opens the monthly rent screen, both with the city name and the selected
        // shop.
        String cityId = "";
        if (shopContent != null) {
            cityId = shopContent.getCityId();
        }
        CarRentalListCityContent carRentalListCityContent = AirportModelPerecenter.getCarRentalCityCodeHostInfo(cityId);
        if (carRentalListCityContent != null) {  //城市名
            if (activityType == 1) {
                ActivityStartUtils.startTakeCarActivity(mContext, carRentalListCityContent.getCityName(), shopContent, mType);
            } else {
                ActivityStartUtils.startMonthlyRentActivity(mContext, carRentalListCityContent.getCityName(), shopContent, mType);
            }
        }
    }

    /**
     * EventBus delivers this on the main thread. Answers tagged for another instance are ignored,
     * and a failure shows its message only when the message is not blank, so a failure with an
     * empty message does nothing visible. Any exception here, such as one from a null tag, is
     * printed and swallowed.
     */
    public void onEventMainThread(ValidateOneWayCityPriceEvent e) {
        try {
            if (e.getTag().equals(tag)) {
                if (e.isSuccess()) {
                    onclikData();
                } else {
                    if (StringUtils.isNotBlank(e.getMsg())) {
                        ToasterManager.showToast(e.getMsg());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //创建adapter
    private void initAdapter() {
        // The adapter is built with the header text and given list itself as its data.
        adapter = new ShopAddressAdapter(mData);
        refreshLoadMoreView.setAdapter(adapter);
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
                if (!ListUtils.isEmpty(list)) {
                    QueryShopContent shopContent = list.get(position);
                }
            }
        });
    }

    /**
     * Changes the shown header only while a view exists. mData is left as it was, so a recreated
     * view shows mData again.
     */
    public void setmContent(String content) {
        if (tv_content != null) {
            tv_content.setText(content);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery; without this, EventBus would keep the fragment reachable after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached view makes the next onCreateView inflate a fresh one.
        if (view != null) {
            view = null;
        }
        try {
            // Clears the support Fragment's private mChildFragmentManager by reflection. If that
            // field does not exist or cannot be set, the error is rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * This override and the three below forward each lifecycle and visibility change to VdsAgent
     * after Fragment's own handling.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
