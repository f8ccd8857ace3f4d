/*
 * Turns saved city address records into views for an address list: one AddressItemView per record
 * with a delete control, or plain text views for airport and train station names. Tapping an
 * item's delete control copies its record into an AMap Tip and passes it to the
 * OnChildClickAddress callback with the item view and index. Both builders skip null entries and
 * return null, not an empty list, for empty or null input.
 */
package com.lorviren.rentcar.takecar.control;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.lorviren.avisapp.R;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.model.AirportTrainStationContent;
import com.lorviren.common.model.HistoryCityAddressInfo;
import com.lorviren.common.utils.CityInfoUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.rentcar.takecar.view.AddressItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址内容布局
 */

public class AddressModleControll {
    private Context mContext;
    private WeakReference<Context> weakReference;
    /**
     * Raw-typed, so OnClick receives the Tip as its model argument.
     */
    private OnChildClickAddress clickAddress;

    public AddressModleControll(Context context) {
        weakReference = new WeakReference<>(context);
        if (weakReference != null) {
            // mContext keeps a strong reference to the same context, and every view built here
            // uses it.
            mContext = weakReference.get();
        }
    }

    public List<View> getViews(List<HistoryCityAddressInfo> infoList) {
        List<View> views =null;
        if (!ListUtils.isEmpty(infoList)) {
            views = new ArrayList<>();
            for (int i = 0; i < infoList.size(); i++) {
                final HistoryCityAddressInfo cityAddressInfo = infoList.get(i);
                if(cityAddressInfo!=null){
                    final  AddressItemView showItem = new AddressItemView(mContext);
                    showItem.setContent(cityAddressInfo.getAdress());
                    showItem.setRightImageVisible(View.VISIBLE);
                    // The index reported is the position in infoList, counting skipped null
                    // entries, so for [a, null, b] the view for b reports 2 although it is the
                    // second view returned.
                    final int finalI = i;
                    showItem.deletItem(new DebounceClickListener() {
                        @Override
                        public void performClick(View v) {
                            if (clickAddress != null) {
                              Tip tip=new Tip();
                                tip.setName(cityAddressInfo.getAdress());
                                tip.setAdcode(cityAddressInfo.getAdCode());
                                tip.setPostion(CityInfoUtils.getLatLonPoint(cityAddressInfo.getLatLonPoint()));
                                // The Tip's address field carries the city name and its ID carries
                                // the city ID, so the callback must read them that way.
                                tip.setAddress(cityAddressInfo.getCityName());
                                tip.setDistrict(cityAddressInfo.getDitrict());
                                tip.setID(cityAddressInfo.getCityId());
                                try {
                                    // Callback errors are printed and also sent to the AliLog
                                    // "app-log" store, tagged with this method's name.
                                    clickAddress.OnClick(showItem, tip, finalI);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    AliLog.getAliLog().setLogMessage( new LogMessage.LogMessageBuilder().setLogMessage(Logger.getExceptionString(e)).setMethod("AddressModleControll:getViews").setLogStore("app-log").build());

                                }
                            }
                        }
                    });
                    views.add(showItem);
                }

            }
        }
        return views;
    }

    public List<View> getAirportTrainViews(List<AirportTrainStationContent> trainStations) {
        List<View> views =null;
        if (!ListUtils.isEmpty(trainStations)) {
            views = new ArrayList<>();
            for (int i = 0; i < trainStations.size(); i++) {
                final AirportTrainStationContent content = trainStations.get(i);
                if(content!=null){
                    // These station labels get no click handling; they only show the polygon name
                    // at 12sp with small vertical padding, left aligned.
                    final TextView showItem = new TextView(mContext);
                    showItem.setText(content.getPolygonName());
                    showItem.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.text_size12sp));
                    showItem.setPadding(0,(int)mContext.getResources().getDimension(R.dimen.padding_3),0,(int)mContext.getResources().getDimension(R.dimen.padding_3));
                    showItem.setTextColor(mContext.getResources().getColor(R.color.context_secend_color_ui));
                    showItem.setGravity(Gravity.LEFT);
                    views.add(showItem);
                }

            }
        }
        return views;
    }

    public void setDesoty(){

    }

    public void setOnChildClickAddress(OnChildClickAddress clickAddress) {
        this.clickAddress = clickAddress;
    }

    /**
     * Generic over the model type handed to OnClick alongside the tapped view and its index.
     */
    public interface OnChildClickAddress<T>{
        void OnClick(View view, T modle, int position);
    }
}
