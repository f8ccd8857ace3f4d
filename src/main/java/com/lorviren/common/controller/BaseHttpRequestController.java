/*
 * Issues the app's HTTP requests for airport info, Alipay auth parameters, Alipay auth, and user
 * interests. Each method shows a progress indicator inherited from BaseLogic, then creates an
 * anonymous MyOkHttpUtils or MyOkHttpUtilsForCms subclass whose getResponseClazz names the type to
 * parse into. Both its failure and success handlers dismiss the progress indicator. Failures are
 * turned into a SimpleMsg by the getSimpleMsg overload that matches the helper's FailureType.
 * Successes unwrap the response content and pass it to the caller's ViewCallBack.
 */
package com.lorviren.common.controller;

import android.content.Context;

import com.lorviren.common.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.logic.base.BaseLogic;
import com.lorviren.common.model.AchieveParamContent;
import com.lorviren.common.model.AchieveParamRespose;
import com.lorviren.common.model.AliAuthRespose;
import com.lorviren.common.model.QueryAirportInfoContent;
import com.lorviren.common.model.QueryAirportInfoRespose;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.common.model.UserInterestsInfoContent;
import com.lorviren.common.model.UserInterestsInfoRespose;
import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.MyOkHttpUtils;
import com.lorviren.common.utils.MyOkHttpUtilsForCms;
import com.lorviren.common.utils.MyOkHttpUtilsForRent;
import com.lorviren.common.utils.ResourceUtils;

import java.util.HashMap;

/**
 * 基础请求
 */
public class BaseHttpRequestController extends BaseLogic {
    public BaseHttpRequestController(Context context) {
        super(context);
    }

    /**
     * 查询机场信息
     *
     * @param adCode
     * @param viewCallBack
     * @return void
     */
    public void getQueryAirportInfo(final String adCode, final ViewCallBack<QueryAirportInfoContent>
            viewCallBack) {
        // Every path through the handlers below calls dismissOriginalProgress, so each request
        // pairs one show with one dismiss.
        showOriginalProgress();
        HashMap<String, String> param = new HashMap<>();
        // The server expects the key "cityCode". AirportTrainStationController passes the rental
        // city code here, not an AMap adCode.
        param.put("cityCode", adCode);
        new MyOkHttpUtils<QueryAirportInfoRespose>(mContext) {
            @Override
            public Class<QueryAirportInfoRespose> getResponseClazz() {
                return QueryAirportInfoRespose.class;
            }

            @Override
            public void onGlobalFailure(MyOkHttpUtils.FailureType failureType, BaseResponse baseResponse, int
                    statusCode) {
                Logger.i("TTT", "onGlobalFailure:" + failureType + "statusCode:+" + statusCode);
                dismissOriginalProgress();
                if (viewCallBack != null) {
                    // The static type of failureType selects the MyOkHttpUtils.FailureType
                    // overload of getSimpleMsg.
                    viewCallBack.onFailed(getSimpleMsg(failureType, baseResponse));
                }
            }

            @Override
            public void onSuccessParsed(QueryAirportInfoRespose queryAirportInfoRespose, String responseStr) {

                dismissOriginalProgress();
                Logger.i("TTT", "onSuccessParsed:" + responseStr);
                if (viewCallBack != null) {
                    try {
                        QueryAirportInfoContent queryAirportInfoContentList = queryAirportInfoRespose.getContent();
                        // If the content is null, the caller gets neither onSuccess nor onFailed,
                        // so any waiting state on its side is never resolved.
                        if (queryAirportInfoContentList != null) {
                            viewCallBack.onSuccess(queryAirportInfoContentList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.get("product/1.0.3/queryAirportInfo", param);
    }

    /**
     * Android支付宝授权参数获取接口
     *
     * @return void
     */
    public void getAchieveParam(final ViewCallBack<String> viewCallBack) {
        showOriginalProgress();
        // This request goes through the Cms helper as a POST with no parameters, and its failures
        // use the Cms overload of getSimpleMsg.
        new MyOkHttpUtilsForCms<AchieveParamRespose>(mContext) {
            @Override
            public Class<AchieveParamRespose> getResponseClazz() {
                return AchieveParamRespose.class;
            }

            @Override
            public void onGlobalFailure(MyOkHttpUtilsForCms.FailureType failureType,
                                        BaseResponse baseResponse, int statusCode) {
                Logger.i("TTT", "onGlobalFailure:" + failureType + "statusCode:+" + statusCode);
                dismissOriginalProgress();
                if (viewCallBack != null) {
                    viewCallBack.onFailed(getSimpleMsg(failureType, baseResponse));
                }
            }

            @Override
            public void onSuccessParsed(AchieveParamRespose rsp, String responseStr) {
                dismissOriginalProgress();
                Logger.i("TTT", "onSuccessParsed:" + responseStr);
                if (viewCallBack != null) {
                    try {
                        AchieveParamContent content = rsp.getContent();
                        if (content != null) {
                            // Only the info string is passed on. AliAuthorizationController feeds
                            // it to the Alipay SDK as the authorization parameter.
                            viewCallBack.onSuccess(content.getInfoStr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.post("alipay/achieveParam", null);
    }

    /**
     * 支付宝授权接口
     *
     * @param authCode
     * @param viewCallBack
     * @return void
     */
    public void getAliAuth(final String authCode, final ViewCallBack<String> viewCallBack) {
        showOriginalProgress();
        HashMap<String, String> param = new HashMap<>();
        param.put("authCode", authCode);
        new MyOkHttpUtilsForCms<AliAuthRespose>(mContext) {
            @Override
            public Class<AliAuthRespose> getResponseClazz() {
                return AliAuthRespose.class;
            }

            @Override
            public void onGlobalFailure(MyOkHttpUtilsForCms.FailureType failureType,
                                        BaseResponse baseResponse, int statusCode) {
                Logger.i("TTT", "onGlobalFailure:" + failureType + "statusCode:+" + statusCode);
                dismissOriginalProgress();
                if (viewCallBack != null) {
                    viewCallBack.onFailed(getSimpleMsg(failureType, baseResponse));
                }
            }

            @Override
            public void onSuccessParsed(AliAuthRespose rsp, String responseStr) {
                dismissOriginalProgress();
                Logger.i("TTT", "onSuccessParsed:" + responseStr);
                if (viewCallBack != null && rsp != null) {
                    try {
                        // Only code 100 counts as success. Any other code produces no callback at
                        // all. The flag is stored through CPersisData before the callback runs, so
                        // the callback already sees the authorized state.
                        if (rsp.getCode() == 100) {
                            //1已授权
                            CPersisData.setIsAuthuser("1");
                            viewCallBack.onSuccess("1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.post("alipay/auth", param);
    }


    /**
     * 查询用户的兴趣接口
     *
     * @return void
     */
    public void queryUserInterestsInfo(final ViewCallBack<UserInterestsInfoContent> viewCallBack) {
        showOriginalProgress();
        new MyOkHttpUtilsForCms<UserInterestsInfoRespose>(mContext) {
            @Override
            public Class<UserInterestsInfoRespose> getResponseClazz() {
                return UserInterestsInfoRespose.class;
            }

            @Override
            public void onGlobalFailure(MyOkHttpUtilsForCms.FailureType failureType,
                                        BaseResponse baseResponse, int statusCode) {
                Logger.i("TTT", "queryUserInterestsInfo:onGlobalFailure:" + failureType + "statusCode:+" +
                        statusCode);
                dismissOriginalProgress();
                if (viewCallBack != null) {
                    viewCallBack.onFailed(getSimpleMsg(failureType, baseResponse));
                }
            }

            @Override
            public void onSuccessParsed(UserInterestsInfoRespose rsp, String responseStr) {
                dismissOriginalProgress();
                Logger.i("TTT", "queryUserInterestsInfo:onSuccessParsed:" + responseStr);
                // A null rsp or null content ends silently, with no success or failure reported.
                if (viewCallBack != null && rsp != null) {
                    try {
                        if (rsp.getContent() != null) {
                            viewCallBack.onSuccess(rsp.getContent());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.get("user/1.0.0/queryUserInterestsInfo", null);
    }

    /**
     * 查询兴趣接口
     *
     * @return void
     */
    public void queryInterests2(final ViewCallBack<String> viewCallBack) {
        showOriginalProgress();
        // The response is parsed only as a BaseResponse, and the raw response string is handed to
        // the caller, which must parse the interest data itself.
        new MyOkHttpUtilsForCms<BaseResponse>(mContext) {
            @Override
            public Class<BaseResponse> getResponseClazz() {
                return BaseResponse.class;
            }

            @Override
            public void onGlobalFailure(MyOkHttpUtilsForCms.FailureType failureType,
                                        BaseResponse baseResponse, int statusCode) {
                Logger.i("TTT", "queryInterests:onGlobalFailure:" + failureType + "statusCode:+" + statusCode);
                dismissOriginalProgress();
                if (viewCallBack != null) {
                    viewCallBack.onFailed(getSimpleMsg(failureType, baseResponse));
                }
            }

            @Override
            public void onSuccessParsed(BaseResponse rsp, String responseStr) {
                dismissOriginalProgress();
                Logger.i("TTT", "queryInterests:onSuccessParsed:" + responseStr);
                // The body is forwarded as long as parsing produced any BaseResponse, even when no
                // content is present.
                if (viewCallBack != null && rsp != null) {
                    try {
                        viewCallBack.onSuccess(responseStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.get("user/1.0.0/queryInterests", null);
    }


    /**
     * 拼接错误消息
     *
     * @param failureType
     * @param object
     * @return
     */
    public SimpleMsg getSimpleMsg(MyOkHttpUtils.FailureType failureType, BaseResponse object) {
        // Maps a failure to a code and message. PARSE_SUCCESS_BUT_WRONG_RESULT uses the server's
        // code and message, so object must be non-null in that case. Request failure maps to 1
        // with the no-network string resource, an empty response to 2, and a parse exception to 3.
        // Any other enum value returns null, and a null failureType throws NullPointerException at
        // the switch.
        SimpleMsg simpleMsg = null;
        switch (failureType) {
            case PARSE_SUCCESS_BUT_WRONG_RESULT:
                simpleMsg = new SimpleMsg(object.getCode(), object.getMessage());
                break;
            case REQUEST_FAILURE:
                simpleMsg = new SimpleMsg(1, ResourceUtils.getString(R.string.request_no_network));
                break;
            case EMPTY_RESPONSE:
                simpleMsg = new SimpleMsg(2, "返回为空");
                break;
            case PARSE_EXCEPTION:
                simpleMsg = new SimpleMsg(3, "数据解析异常");
                break;
        }

        return simpleMsg;
    }

    /**
     * 拼接错误消息
     *
     * @param failureType
     * @param object
     * @return
     */
    public SimpleMsg getSimpleMsg(MyOkHttpUtilsForRent.FailureType failureType, BaseResponse object) {
        // Same mapping for MyOkHttpUtilsForRent.FailureType, the enum that ViewCallBack's
        // two-argument onFailed also takes. A separate overload exists because each helper
        // declares its own FailureType enum.
        SimpleMsg simpleMsg = null;
        switch (failureType) {
            case PARSE_SUCCESS_BUT_WRONG_RESULT:
                simpleMsg = new SimpleMsg(object.getCode(), object.getMessage());
                break;
            case REQUEST_FAILURE:
                simpleMsg = new SimpleMsg(1, ResourceUtils.getString(R.string.request_no_network));
                break;
            case EMPTY_RESPONSE:
                simpleMsg = new SimpleMsg(2, "返回为空");
                break;
            case PARSE_EXCEPTION:
                simpleMsg = new SimpleMsg(3, "数据解析异常");
                break;
        }

        return simpleMsg;
    }

    /**
     * 拼接错误消息
     *
     * @param failureType
     * @param object
     * @return
     */
    public SimpleMsg getSimpleMsg(MyOkHttpUtilsForCms.FailureType failureType, BaseResponse object) {
        // Cms overload, used by getAchieveParam, getAliAuth, queryUserInterestsInfo and
        // queryInterests2. The codes match the other overloads, so for example an empty response
        // yields 2 whichever helper reported it.
        SimpleMsg simpleMsg = null;
        switch (failureType) {
            case PARSE_SUCCESS_BUT_WRONG_RESULT:
                simpleMsg = new SimpleMsg(object.getCode(), object.getMessage());
                break;
            case REQUEST_FAILURE:
                simpleMsg = new SimpleMsg(1, ResourceUtils.getString(R.string.request_no_network));
                break;
            case EMPTY_RESPONSE:
                simpleMsg = new SimpleMsg(2, "返回为空");
                break;
            case PARSE_EXCEPTION:
                simpleMsg = new SimpleMsg(3, "数据解析异常");
                break;
        }

        return simpleMsg;
    }
}
