/*
 * Sends a one-way city price validation request for a pickup city ID and a return city ID through
 * HttpRequstPerecenter, and relays the outcome to a caller's callback. Success and failure are
 * forwarded only when that callback is non-null. onStop drops the presenter, so
 * validateOneWayCityPrice must not be called afterwards.
 */
package com.lorviren.rentcar.takecar.control;

import android.content.Context;

import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.common.net.response.base.BaseResponse;

public class CityOneWayCityPriceController {
    private HttpRequstPerecenter httpRequstPerecenter;


    public CityOneWayCityPriceController(Context context) {
        // The field is always null here, so each controller builds its own presenter.
        if (httpRequstPerecenter == null) {
            httpRequstPerecenter = new HttpRequstPerecenter(context);
        }
    }

    public void  validateOneWayCityPrice(String offerCityId, String returnCityId,
                                         final ViewCallBack<BaseResponse> viewCallBack){
        httpRequstPerecenter.getValidateOneWayCityPrice(offerCityId, returnCityId, new ViewCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse o) throws Exception {
                // The base callback runs first, then the caller's.
                super.onSuccess(o);
                if (viewCallBack != null) {
                    viewCallBack.onSuccess(o);
                }

            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                if (viewCallBack != null) {
                    viewCallBack.onFailed(simleMsg);
                }
            }
        });
    }

    public void onStop() {
        if (httpRequstPerecenter != null) {
            httpRequstPerecenter = null;
        }
    }

}
