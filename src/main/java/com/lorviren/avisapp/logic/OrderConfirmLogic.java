/*
 * Binds the user's account to an enterprise by mobile number and stores the outcome locally.
 * requestEnterpriseBind posts to user/1.0.2/enterpriseBind. On success it refreshes the push alias
 * and writes the enterprise flag, the "fit" preference, the allowed payment types and the
 * enterprise name and id into persistent storage, then reports through OnSucI. Failures are shown
 * as toasts and reported with false.
 */
package com.lorviren.avisapp.logic;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.lorviren.avisapp.net.response.EnterpriseBindResponse;
import com.lorviren.common.R;
import com.lorviren.common.config.CMemoryData;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.controller.JpushAliasController;
import com.lorviren.common.logic.base.BaseLogic;
import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.MyOkHttpUtils;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderConfirmLogic extends BaseLogic {
    public OrderConfirmLogic(Context context) {
        super(context);
    }

    /**
     * A blank areaCode, including null, is sent as an empty string.
     */
    public void requestEnterpriseBind(Activity activity, String areaCode, String mobile, final OnSucI sucI) {
        if (StringUtils.isBlank(areaCode)) {
            areaCode = "";
        }
        showOriginalProgress();
        Logger.i("TTT", "requestEnterpriseBind...");
        // The helper is created with the passed Activity rather than mContext.
        MyOkHttpUtils<EnterpriseBindResponse> utils = new MyOkHttpUtils<EnterpriseBindResponse>(activity) {
            @Override
            public Class<EnterpriseBindResponse> getResponseClazz() {
                return EnterpriseBindResponse.class;
            }

            @Override
            public void onSuccessParsed(EnterpriseBindResponse response, String responseString) {
                OrderConfirmLogic.this.dismissOriginalProgress();
                Logger.i("TTT", " requestEnterpriseBind onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                // The push alias is set from the stored web user id on every parsed success,
                // before the content is examined, and is skipped when that id is blank.
                String webUserId = CMemoryData.getWebUserId();
                if (StringUtils.isNotBlank(webUserId)) {
                    JpushAliasController.getInstance().init(webUserId);
                }
                // With null content nothing is stored and sucI is never called, so the caller
                // receives no result at all.
                if (response.getContent() != null) {
                    // Only "0" counts as a successful bind. Any other value is treated as not
                    // bound: flag false, fit "1", payment types reset to a JSON array holding only
                    // "1", and enterprise name and id cleared.
                    if (response.getContent().getIsSanKe().equals("0")) {//绑定三客成功
                        CPersisData.setbindEnp(true);
                        SPUtils.setParam("fit", "2");
                        // Payment types are stored as a JSON array string, e.g. a list of "1" and
                        // "2" becomes ["1","2"]. A null list leaves the previously stored value
                        // untouched.
                        List<String> payType = response.getContent().getPayType();
                        if (payType != null) {
                            String s = new Gson().toJson(payType);
                            if (StringUtils.isBlank(s)) {
                                s = "";
                            }
                            CPersisData.setpaytypelist(s);
                        }
                        String entName = response.getContent().getEntName();
                        String entId = response.getContent().getEntId();
                        CPersisData.setEntName(entName);
                        CPersisData.setEntId(entId);
                        Log.i("TTT", CPersisData.getEntName() + ":::" + CPersisData.getEntId());
                    } else {//绑定失败
                        CPersisData.setbindEnp(false);
                        SPUtils.setParam("fit", "1");
                        CPersisData.setpaytypelist("[\"1\"]");
                        CPersisData.setEntName("");
                        CPersisData.setEntId("");
                    }
                    // true here means a response with content arrived, not that binding succeeded.
                    // The bound state has to be read back from CPersisData.
                    if (sucI != null) sucI.onSuccess(true);
                }
            }

            @Override
            public void onGlobalFailure(FailureType failureType, BaseResponse response, int errorCode) {
                OrderConfirmLogic.this.dismissOriginalProgress();
                Logger.i("TTT", "requestEnterpriseBind onGlobalFailure..." + failureType);
                switch (failureType) {
                    case PARSE_SUCCESS_BUT_WRONG_RESULT:
                        ToasterManager.showToast(response.getMessage());
                        break;
                    case REQUEST_FAILURE:
                        ToasterManager.showToast(ResourceUtils.getString(R.string.request_no_network));
                        break;
                    case EMPTY_RESPONSE:
                        ToasterManager.showToast("user/1.0.2/enterpriseBind" + ResourceUtils.getString(R.string.empty_response));
                        break;
                    case PARSE_EXCEPTION:
                        ToasterManager.showToast("user/1.0.2/enterpriseBind" + ResourceUtils.getString(R.string.parse_exception));
                        break;
                }
                // Every failure type reports false after its toast. Types not listed show no toast
                // but still report false.
                if (sucI != null) sucI.onSuccess(false);
            }
        };
        Map<String, String> maps = new HashMap<>();
        maps.put("areaCode", areaCode);
        maps.put("mobile", mobile);
        utils.post("user/1.0.2/enterpriseBind", maps);
    }

    /**
     * Callback for the bind request. result is true after a parsed response with content and false
     * after any failure.
     */
    public interface OnSucI {
        void onSuccess(boolean result);
    }
}
