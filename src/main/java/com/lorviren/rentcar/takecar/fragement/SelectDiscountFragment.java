/*
 * Shows discount entries in a RefreshLoadMoreView with pull-to-refresh and load-more turned off,
 * and tells a listener when an entry is tapped. The view is inflated once and cached. Each time
 * the view is attached, onViewCreated makes a new SelectDiscountAdapter and fills it with five
 * entries of type 1. The host registers through setDiscountInteface; taps made before that, or
 * with a null listener, do nothing.
 */
package com.lorviren.rentcar.takecar.fragement;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.common.view.RefreshLoadMoreView;
import com.lorviren.rentcar.takecar.adapter.SelectDiscountAdapter;
import com.lorviren.rentcar.takecar.model.DiscountActionMulity;
import com.lorviren.rentcar.takecar.model.QueryShopContent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 *  优惠专区
 */

@Instrumented
public class SelectDiscountFragment  extends Fragment{
    private Context mContext;
    private View view;
    private RefreshLoadMoreView refresh_loadmore;
    private List<DiscountActionMulity> mulities;
    private SelectDiscountInteface discountInteface;
    private SelectDiscountAdapter adapter;

    /**
     * Packs the values into the arguments bundle under the keys data, type, activityType and list,
     * so they travel with the fragment.
     */
    public static SelectDiscountFragment newInstance(String data, ArrayList<QueryShopContent> list, int type, int activityType) {
        Bundle args = new Bundle();
        args.putString("data", data);
        args.putInt("type", type);
        args.putInt("activityType", activityType);
        args.putParcelableArrayList("list", list);
        SelectDiscountFragment fragment = new SelectDiscountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept as the context for inflating the layout and building the
        // adapter.
        this.mContext=getActivity();
        mulities=new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Inflates only on the first call and returns the cached view afterwards, so
        // refresh_loadmore is looked up once per fragment.
        if (view == null) {
            this.view = LayoutInflater.from(mContext).inflate(R.layout.fragment_select_discount, null);
            refresh_loadmore=(RefreshLoadMoreView)view.findViewById(R.id.refresh_loadmore);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh_loadmore.setCanLoadMore(false);
        refresh_loadmore.setCanRefresh(false);
        adapter=new SelectDiscountAdapter(mContext);
        refresh_loadmore.setAdapter(adapter);

        // The tapped position is not passed on; the listener only learns that some entry was
        // tapped.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
                if(discountInteface!=null){
                    discountInteface.getSelectDiscount();
                }
            }
        });
        //测试数据
        mulities.clear();
        // The list is cleared just before this loop, so recreating the view leaves five entries
        // rather than adding five more each time.
        for(int i=0;i<5;i++){
            DiscountActionMulity mulity=new DiscountActionMulity();
            mulity.setType(1);
            mulities.add(mulity);
        }
        adapter.setNewData(mulities);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Can be set before or after the view exists, since the tap handler reads the field only when
     * a tap happens.
     */
    public void setDiscountInteface(SelectDiscountInteface discountInteface) {
        this.discountInteface = discountInteface;
    }

    /**
     * This override and the three below pass visibility and lifecycle changes on to VdsAgent after
     * the normal Fragment handling.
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

    /**
     * Callback the host implements to hear about entry taps.
     */
    public interface SelectDiscountInteface{
          void getSelectDiscount();
    }
}
