/*
 * Cordova plugin that turns four JavaScript actions into native chauffeur screens. execute stores
 * the user id as the in-memory token and the mobile and user name in persisted settings. It then
 * calls requestEnterpriseBind with a type code, except when goToChauffeur arrives without a user
 * id. requestEnterpriseBind posts the mobile to the enterpriseBind endpoint. Its success callback
 * rewrites the persisted enterprise state and opens the screen for that type code, and its failure
 * callback shows a toast. The type code is the only link between the action and the screen opened
 * after the asynchronous reply.
 */
package com.plugin.chauffeurApp;

import android.content.Intent;
import android.util.Log;

import com.calretor.avis.R;
import com.lorviren.avisapp.avishome.activity.MainActivity;
import com.lorviren.avisapp.net.response.EnterpriseBindResponse;
import com.lorviren.avisapp.ui.activity.EnterpriseBindActivity;
import com.lorviren.avisapp.ui.activity.OrderListActivity;
import com.lorviren.avisapp.ui.activity.UnEnpActivity;
import com.lorviren.avisapp.ui.activity.drawbill.DrawBillActivity;
import com.lorviren.common.config.CMemoryData;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.controller.JpushAliasController;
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

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Opens the chauffeur service screens requested from JavaScript.
 */
public class ChauffeurApp extends CordovaPlugin {
    /**
     * Every action reads three string arguments in order: user id, mobile, user name. A missing
     * argument or a null action throws inside the try, is printed, and makes execute return false,
     * as does an unknown action. Each recognised action returns true, even when it only shows a
     * toast.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        try {
            String webUserId = args.getString(0);
            String mobile = args.getString(1);
            String userName = args.getString(2);

           // goToChauffeur maps to type "3". Blank inputs become "" before being stored, so null
           // is never written by this code.
           if(action.equals ("goToChauffeur")){
                Log.i("TTT", "直接去专车首页  专车入口");
                if (StringUtils.isBlank(webUserId)) { webUserId = ""; }
                CMemoryData.setAppToken(webUserId);

               // With no token the user is treated as logged out. The persisted profile is reset
               // to the same unbound defaults the unbound reply writes in requestEnterpriseBind,
               // and MainActivity opens with no request sent.
               if (StringUtils.isBlank(CMemoryData.getAppToken())) {

                   CPersisData.setMobile("");
                   CPersisData.setUserName("");
                   CPersisData.setbindEnp(false);
                   CPersisData.setpaytypelist("[\"1\"]");
                   CPersisData.setEntName("");
                   CPersisData.setEntId("");
                   Log.i("TTT", "未登录");
                   cordova.getActivity().startActivity(new Intent(cordova.getActivity(), MainActivity.class));
                   return true;

               } else { // 走绑定逻辑
                   // On this path a blank mobile is not rejected; it is stored as "" and still
                   // posted.
                   if (StringUtils.isBlank(mobile)) { mobile = ""; }
                   CPersisData.setMobile(mobile);
                   if (StringUtils.isBlank(userName)) { userName = ""; }
                   CPersisData.setUserName(userName);
                   requestEnterpriseBind("86",CPersisData.getMobile(),"3");
                   return true;
               }
            }

            // The remaining three actions store all three values first and validate afterwards, so
            // rejected input still overwrites the stored token, mobile and user name.
            if(action.equals ("goToChauffeurOrderList")){
                Log.i("TTT", "去订单列表页");
                if (StringUtils.isBlank(webUserId)) { webUserId = ""; }
                CMemoryData.setAppToken(webUserId);
                if (StringUtils.isBlank(mobile)) { mobile = ""; }
                CPersisData.setMobile(mobile);
                if (StringUtils.isBlank(userName)) { userName = ""; }
                CPersisData.setUserName(userName);

                // The token is checked before the mobile; only the first failing check shows its
                // toast, and no request is sent.
                if (StringUtils.isBlank(CMemoryData.getAppToken())) {
                    ToasterManager.showToast("webUserId为空");
                    return true;
                } else if (StringUtils.isBlank(CPersisData.getMobile())) {
                    ToasterManager.showToast("mobile为空");
                    return true;
                }
                // Type "2": the reply opens OrderListActivity whether or not an enterprise is
                // bound.
                requestEnterpriseBind("86",CPersisData.getMobile(),"2");
                return true;
            }


            if(action.equals ("goToEnterpriseBinding")){
                Log.i("TTT", "去专车首页 需要走绑定流程/解绑");
                if (StringUtils.isBlank(webUserId)) { webUserId = ""; }
                CMemoryData.setAppToken(webUserId);
                if (StringUtils.isBlank(mobile)) { mobile = ""; }
                CPersisData.setMobile(mobile);
                if (StringUtils.isBlank(userName)) { userName = ""; }
                CPersisData.setUserName(userName);

                if (StringUtils.isBlank(CMemoryData.getAppToken())) {
                    ToasterManager.showToast("webUserId为空");
                    return true;
                } else if (StringUtils.isBlank(CPersisData.getMobile())) {
                    ToasterManager.showToast("mobile为空");
                    return true;
                }
                // Type "1" is the only code whose screen depends on the reply: UnEnpActivity when
                // bound, EnterpriseBindActivity when not.
                requestEnterpriseBind("86",CPersisData.getMobile(),"1");
                return true;
            }

            if(action.equals ("goToInvoiceManager")){
                Log.i("TTT", "去我要开票页");
                if (StringUtils.isBlank(webUserId)) { webUserId = ""; }
                CMemoryData.setAppToken(webUserId);
                if (StringUtils.isBlank(mobile)) { mobile = ""; }
                CPersisData.setMobile(mobile);
                if (StringUtils.isBlank(userName)) { userName = ""; }
                CPersisData.setUserName(userName);

                if (StringUtils.isBlank(CMemoryData.getAppToken())) {
                    ToasterManager.showToast("webUserId为空");
                    return true;
                } else if (StringUtils.isBlank(CPersisData.getMobile())) {
                    ToasterManager.showToast("mobile为空");
                    return true;
                }
                // Type "4" ends on DrawBillActivity in both branches once a reply with content
                // arrives.
                requestEnterpriseBind("86",CPersisData.getMobile(),"4");
                return true;
            }


        } catch (Exception e) {
            e.printStackTrace();
			return false;
        }

  // Reached only when the action matches none of the four names.
  return false;
}


    /**
     * The request completes asynchronously. type is final so the anonymous callbacks can still
     * read it when the reply arrives, after execute has returned.
     */
    public void requestEnterpriseBind(String areaCode, String mobile, final String type){
        if (StringUtils.isBlank(areaCode)) {areaCode = "";}
        Logger.i("TTT", "requestEnterpriseBind...");
        // The helper is bound to the Cordova activity; getResponseClazz tells it which type
        // onSuccessParsed receives.
        MyOkHttpUtils<EnterpriseBindResponse> utils = new MyOkHttpUtils<EnterpriseBindResponse>(cordova.getActivity()) {
            @Override
            public Class<EnterpriseBindResponse> getResponseClazz() {
                return EnterpriseBindResponse.class;
            }

            @Override
            public void onSuccessParsed(EnterpriseBindResponse response, String responseString) {
                Logger.i("TTT", " requestEnterpriseBind onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                // The push alias is registered from the current token before the content is
                // examined, so it happens even when content is null.
                String userId = CMemoryData.getAppToken();
                if (StringUtils.isNotBlank(userId)){
                    JpushAliasController.getInstance().init(userId);
                }
                // A reply without content changes no stored enterprise state and opens no screen.
                if (response.getContent() != null) {
                    // An isSanKe of "0" is the bound case; any other value takes the unbound
                    // branch.
                    if(response.getContent().getIsSanKe().equals("0")) {   //绑定了企业    1；解绑
                        CPersisData.setbindEnp(true);

                        // Pay types are kept as a JSON array string, e.g. a list of "1" and "2" is
                        // stored as ["1","2"]. A null list leaves the previously stored value in
                        // place.
                        List<String> payList = response.getContent().getPayType();
                        if (payList != null) {
                            Gson gson = new Gson();
                            String payTypeStr = gson.toJson(payList);
                            if (StringUtils.isBlank(payTypeStr)) { payTypeStr = "";  }
                            CPersisData.setpaytypelist(payTypeStr);
                        }
                        String entName =  response.getContent().getEntName();
                        String entId =  response.getContent().getEntId();
                        // Name and id are stored as received, without the blank-to-empty step used
                        // elsewhere.
                        CPersisData.setEntName(entName);
                        CPersisData.setEntId(entId);
                        Log.i("TTT", CPersisData.getEntName() + ":::" + CPersisData.getEntId());
                        if(type.equals("1")){
                            cordova.getActivity().startActivity(new Intent(cordova.getActivity(), UnEnpActivity.class).putExtra("entName", entName));
                        }else if(type.equals("2")){
                            cordova.getActivity().startActivity(new Intent(cordova.getActivity(), OrderListActivity.class));
                        }
                        else if(type.equals("3")){
                            cordova.getActivity().startActivity(new Intent(cordova.getActivity(), MainActivity.class));
                        } else if(type.equals("4")){
                            cordova.getActivity().startActivity(new Intent(cordova.getActivity(), DrawBillActivity.class));
                        }

                    } else{
                        // Same defaults as the logged-out path in execute, so later screens see
                        // one unbound state whichever way it was reached.
                        CPersisData.setbindEnp(false);
                        CPersisData.setpaytypelist("[\"1\"]");
                        CPersisData.setEntName("");
                        CPersisData.setEntId("");

                        if(type.equals("1")){
                            // The type extra hands "1" on to EnterpriseBindActivity.
                            cordova.getActivity().startActivity(new Intent(cordova.getActivity(), EnterpriseBindActivity.class).putExtra("type",type));
                        }else if(type.equals("2")){
                            cordova.getActivity().startActivity(new Intent(cordova.getActivity(), OrderListActivity.class));
                        }
                        else if(type.equals("3")){
                            cordova.getActivity().startActivity(new Intent(cordova.getActivity(), MainActivity.class));
                        } else if(type.equals("4")){
                            cordova.getActivity().startActivity(new Intent(cordova.getActivity(), DrawBillActivity.class));
                        }

                    }
                }

            }

            @Override
            public void onGlobalFailure(FailureType failureType, BaseResponse response, int statusCode) {
                Logger.i("TTT", "requestEnterpriseBind onGlobalFailure..."+ failureType);
                String toastString = "";
                // Each failure type picks a toast text. A type not listed leaves it empty, and
                // showToast is still called with that empty string.
                switch (failureType) {
                    case PARSE_SUCCESS_BUT_WRONG_RESULT: {
                        // Uses the message carried in the response when the body parsed but
                        // reported a failed result.
                        toastString = response.getMessage();
                        break;
                    }
                    case REQUEST_FAILURE: {
                        toastString = ResourceUtils.getString(R.string.request_no_network);
                        break;
                    }
                    case EMPTY_RESPONSE: {
                        // Empty and unparsable replies prefix the endpoint path so the toast names
                        // the failing call.
                        toastString = "user/1.0.1/enterpriseBind" + ResourceUtils.getString(R.string.empty_response);
                        break;
                    }
                    case PARSE_EXCEPTION: {
                        toastString = "user/1.0.1/enterpriseBind" + ResourceUtils.getString(R.string.parse_exception);
                        break;
                    }
                }
                ToasterManager.showToast(toastString);
            }
        };
        // Only areaCode and mobile go into the posted map; the user name and token are not part of
        // it.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("areaCode", areaCode);
        maps.put("mobile", mobile);
        // Returns at once; the outcome arrives later through onSuccessParsed or onGlobalFailure
        // above.
        utils.post("user/1.0.1/enterpriseBind", maps);
    }
}
