/*
 * Wraps the user-account and credential endpoints of the rental backend, one public method per
 * request. Each method builds an anonymous MyOkHttpUtilsForCms bound to the expected response
 * type, fills a string parameter map and fires a GET, POST or file upload, then returns right
 * away. Replies come back only through the callbacks: a success posts a typed event on the default
 * EventBus, and a failure posts the same event type with its success flag false through the
 * inherited postEvent. Login and user-info replies also write the user's fields into CMemoryData
 * and CPersisData, which later calls such as queryWebUser read back.
 */
package com.lorviren.rentcar.logic;

import android.content.Context;

import com.lorviren.avisapp.model.event.BannerListEvent;
import com.lorviren.avisapp.model.event.CardListRentEvent;
import com.lorviren.avisapp.model.event.DriverCardSaveRentEvent;
import com.lorviren.avisapp.model.event.IdCardSaveRentEvent;
import com.lorviren.avisapp.model.event.LoginEvent;
import com.lorviren.avisapp.model.event.PhotoQueryRentEvent;
import com.lorviren.avisapp.model.event.PhotoVerifyRentEvent;
import com.lorviren.avisapp.model.event.UserAuthRentEvent;
import com.lorviren.avisapp.model.event.UserDetailRentEvent;
import com.lorviren.avisapp.model.event.UserInfoEvent;
import com.lorviren.avisapp.model.event.VerifyCodeEvent;
import com.lorviren.common.R;
import com.lorviren.common.config.CMemoryData;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.controller.JpushAliasController;
import com.lorviren.common.logic.base.BaseLogic;
import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.MyOkHttpUtilsForCms;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.rentcar.net.response.BannerListResponse;
import com.lorviren.rentcar.net.response.CardListRentResponse;
import com.lorviren.rentcar.net.response.LoginRentContent;
import com.lorviren.rentcar.net.response.LoginRentResponse;
import com.lorviren.rentcar.net.response.PhotoQueryRentResponse;
import com.lorviren.rentcar.net.response.PhotoVerifyRentResponse;
import com.lorviren.rentcar.mine.model.SendMsgCodeRespose;
import com.lorviren.rentcar.net.response.UserDetailRentResponse;
import com.lorviren.rentcar.net.response.UserInfoRentResponse;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state of its own beyond what BaseLogic provides; every request gets a fresh helper
 * object, so calls do not share callbacks and several can be in flight at once.
 */
public class UserLogic extends BaseLogic {

    /**
     * The context is handed to BaseLogic and reused as mContext for every helper created below.
     */
    public UserLogic(Context context) {
        super(context);
    }

    /**
     * Asks the server to send a verification code to mobile; type goes both into the request and
     * into every VerifyCodeEvent, so a listener can tell which kind of code request the reply
     * belongs to.
     */
    public void sendMsgCode(String mobile, final String type) {
        // Shown here and dismissed in both callbacks, so each finished request, good or bad,
        // closes the progress it opened.
        showOriginalProgress();
        Logger.i("TTT", "sendMsgCode...");
        // getResponseClazz names the class that onSuccessParsed receives its parsed reply as;
        // onGlobalFailure covers every outcome that does not reach that point.
        MyOkHttpUtilsForCms<SendMsgCodeRespose> utils = new MyOkHttpUtilsForCms<SendMsgCodeRespose>(mContext) {
            @Override
            public Class<SendMsgCodeRespose> getResponseClazz() {
                return SendMsgCodeRespose.class;
            }

            @Override
            public void onSuccessParsed(SendMsgCodeRespose response, String responseString) {
                dismissOriginalProgress();
                Logger.i("TTT", " sendMsgCode onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                // The reply body is not read; reaching this callback alone counts as success.
                EventBus.getDefault().post(new VerifyCodeEvent(true, "", type));
            }

            // Same failure mapping as every other request here: the event starts with the success
            // flag false and an empty message, and the switch fills in the message by failure
            // kind.
            @Override
            public void onGlobalFailure(FailureType failureType, BaseResponse response, int aid) {
                dismissOriginalProgress();
                Logger.i("TTT", "sendMsgCode onGlobalFailure..." + failureType);
                VerifyCodeEvent e = new VerifyCodeEvent(false, "", type);
                // A failure type without a case here keeps the empty message set by the
                // constructor.
                switch (failureType) {
                    // The server answered and parsed but reported an error, so its own message and
                    // code are passed on; the code is turned into text, e.g. 1001 becomes "1001".
                    case PARSE_SUCCESS_BUT_WRONG_RESULT:
                        e.setMsg(response.getMessage());
                        e.setMsgId(response.getCode() + "");
                        break;
                    // No reply at all, so a generic no-network text from resources is used instead
                    // of anything from the server.
                    case REQUEST_FAILURE:
                        e.setMsg(ResourceUtils.getString(R.string.request_no_network));
                        break;
                    // For empty and unparsable replies the endpoint path is put in front of the
                    // resource text, so the shown message names which call went wrong.
                    case EMPTY_RESPONSE:
                        e.setMsg("msgCode/1.0.0/sendMsgCode" + ResourceUtils.getString(R.string.empty_response));
                        break;
                    case PARSE_EXCEPTION:
                        e.setMsg("msgCode/1.0.0/sendMsgCode" + ResourceUtils.getString(R.string.parse_exception));
                        break;
                }
                // Failures go out through BaseLogic's postEvent while successes use EventBus
                // directly.
                postEvent(e);
            }
        };

        // Both values are sent as-is; nothing here checks that mobile is non-blank.
        Map<String, String> maps = new HashMap<>();
        maps.put("mobile", mobile);
        maps.put("type", type);
        utils.post("msgCode/1.0.0/sendMsgCode", maps);
    }

    /**
     * Logs in with a phone number and either a password or an SMS code; type is sent along so the
     * server can tell which of pwd and msgCode applies. On success the user's session data is
     * stored before any listener is told.
     */
    public void sendLogin(String loginMobile, String pwd, String msgCode,String type) {
        showOriginalProgress();
        Logger.i("TTT", "sendLogin...");
        MyOkHttpUtilsForCms<LoginRentResponse> utils = new MyOkHttpUtilsForCms<LoginRentResponse>(mContext) {
            @Override
            public Class<LoginRentResponse> getResponseClazz() {
                return LoginRentResponse.class;
            }

            @Override
            public void onSuccessParsed(LoginRentResponse response, String responseString) {
                dismissOriginalProgress();
                Logger.i("TTT", " sendLogin onSuccessParsed...");
                // When the reply carries no content nothing is stored and no LoginEvent is posted,
                // though the progress has already been dismissed.
                LoginRentContent content = response.getContent();
                if (content != null) {
                    String webUserId = content.getWebUserId();
                    String mobile = content.getMobile();
                    String realName = content.getRealName();
                    String userLevel = content.getUserLevel();
                    String authorization = content.getToken();
                    // Every field is stored with blank values turned into an empty string, so
                    // later reads get "" rather than null; the user id is kept only in memory
                    // while the rest goes to persistent storage.
                    CMemoryData.setWebUserId(StringUtils.isBlank(webUserId) ? "" : webUserId);
                    CPersisData.setMobile(StringUtils.isBlank(mobile) ? "" : mobile);
                    // The stored mobile token is the number the user typed, not the one the server
                    // returned on the previous line, so the two may differ.
                    CPersisData.setMobileToken(StringUtils.isBlank(loginMobile) ? "" : loginMobile);
                    CPersisData.setUserName(StringUtils.isBlank(realName) ? "" : realName);
                    CPersisData.setUserLevel(StringUtils.isBlank(userLevel) ? "" : userLevel);
                    // The token saved here is what queryWebUser later checks before making any
                    // request, so login must succeed first for that call to do anything.
                    CPersisData.setAuthorization(StringUtils.isBlank(authorization) ? "" : authorization);
                    // Posted after all storage writes, so a listener reacting to login can already
                    // read the new user data; the message is the fixed text "login succeeded".
                    EventBus.getDefault().post(new LoginEvent(true, "登录成功", ""));
                    // Read back from CMemoryData instead of using webUserId directly; because a
                    // blank id was stored as "", the check below skips the alias setup when the
                    // server sent no id.
                    String userId = CMemoryData.getWebUserId();
                    if(StringUtils.isNotBlank(userId)){
                        JpushAliasController.getInstance().init(userId);
                    }

                }
            }

            // The event starts with the fixed text "login failed", which only the switch below
            // replaces.
            @Override
            public void onGlobalFailure(FailureType failureType, BaseResponse response, int aid) {
                dismissOriginalProgress();
                Logger.i("TTT", "sendLogin onGlobalFailure..." + failureType);
                LoginEvent e = new LoginEvent(false, "登录失败", "");
                switch (failureType) {
                    case PARSE_SUCCESS_BUT_WRONG_RESULT:
                        e.setMsg(response.getMessage());
                        e.setMsgId(response.getCode() + "");
                        break;
                    case REQUEST_FAILURE:
                        e.setMsg(ResourceUtils.getString(R.string.request_no_network));
                        break;
                    case EMPTY_RESPONSE:
                        e.setMsg("user/1.0.0/login" + ResourceUtils.getString(R.string.empty_response));
                        break;
                    case PARSE_EXCEPTION:
                        e.setMsg("user/1.0.0/login" + ResourceUtils.getString(R.string.parse_exception));
                        break;
                }
                postEvent(e);
            }
        };

        // Both pwd and msgCode are always put in the map, even when one of them is not used for
        // the chosen login type.
        Map<String, String> maps = new HashMap<>();
        maps.put("mobile", loginMobile);
        maps.put("pwd", pwd);
        maps.put("msgCode", msgCode);
        maps.put("type", type);
        utils.post("user/1.0.0/login", maps);
    }

    /**
     * Refreshes the cached user profile in the background: no progress is shown, and on success
     * the profile is written to CPersisData through saveInfo before the event goes out.
     */
    public void queryWebUser() {
        // Without a stored token the method returns before any request, so no UserInfoEvent of
        // either kind is posted and callers must not wait for one.
        if (StringUtils.isBlank(CPersisData.getAuthorization())) {
            return;
        }
        Logger.i("TTT", "queryWebUser...");
        MyOkHttpUtilsForCms<UserInfoRentResponse> utils = new MyOkHttpUtilsForCms<UserInfoRentResponse>(mContext) {
            @Override
            public Class<UserInfoRentResponse> getResponseClazz() {
                return UserInfoRentResponse.class;
            }

            @Override
            public void onSuccessParsed(UserInfoRentResponse response, String responseString) {
                Logger.i("TTT", " queryWebUser onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                UserInfoRentResponse.Content content = response.getContent();
                // A reply without content produces no event and stores nothing.
                if (content != null) {
                    // Stored before the event is posted, so listeners see the new values when they
                    // read CPersisData.
                    saveInfo(content);
                    EventBus.getDefault().post(new UserInfoEvent(true, "", response));
                }
            }

            @Override
            public void onGlobalFailure(FailureType failureType, BaseResponse response, int aid) {
                Logger.i("TTT", "queryWebUser onGlobalFailure..." + failureType);
                // The failure event carries null in place of the response, so listeners must check
                // the flag before reading it.
                UserInfoEvent e = new UserInfoEvent(false, "", null);
                switch (failureType) {
                    case PARSE_SUCCESS_BUT_WRONG_RESULT:
                        e.setMsg(response.getMessage());
                        e.setMsgId(response.getCode() + "");
                        break;
                    case REQUEST_FAILURE:
                        e.setMsg(ResourceUtils.getString(R.string.request_no_network));
                        break;
                    case EMPTY_RESPONSE:
                        e.setMsg("user/1.0.0/queryWebUser" + ResourceUtils.getString(R.string.empty_response));
                        break;
                    case PARSE_EXCEPTION:
                        e.setMsg("user/1.0.0/queryWebUser" + ResourceUtils.getString(R.string.parse_exception));
                        break;
                }
                postEvent(e);
            }
        };

        Map<String, String> maps = new HashMap<>();
        // Sent with an empty parameter map; the server works out the user on its own side from the
        // request.
        utils.get("user/1.0.0/queryWebUser", maps);
    }

    /**
     * Copies the profile fields into CPersisData; it is static so code holding a profile from
     * elsewhere can store it without a UserLogic. content must not be null, since it is read at
     * once.
     */
    public static void saveInfo(UserInfoRentResponse.Content content) {
        String realName = content.getRealName();
        String mobile = content.getMobile();
        String userLevel = content.getUserLevel();
        String couponCount = content.getCouponCount();
        String freeCoins = content.getFreeCoins();
        String isSecretFree = content.getIsSecretFree();
        String riskEvalute = content.getRiskEvalute();
        String riskLevel = content.getRiskLevel();

        // The first five fields are stored with blank values turned into "", while the last three
        // below are passed as received, including null.
        CPersisData.setUserName(StringUtils.isBlank(realName) ? "" : realName);
        CPersisData.setMobile(StringUtils.isBlank(mobile) ? "" : mobile);
        CPersisData.setUserLevel(StringUtils.isBlank(userLevel) ? "" : userLevel);
        CPersisData.setCouponCount(StringUtils.isBlank(couponCount) ? "" : couponCount);
        CPersisData.setFreeCoins(StringUtils.isBlank(freeCoins) ? "" : freeCoins);
        CPersisData.setIsSecretFree(isSecretFree);
        CPersisData.setRiskEvalute(riskEvalute);
        CPersisData.setRiskLevel(riskLevel);
    }

    /**
     * Same detail request with an empty tag, for callers that do not need to tell replies apart.
     */
    public void queryWebUserdetail() {
        queryWebUserdetail("");
    }

    /**
     * Same request; both the success and the failure event carry tag, so the screen that asked
     * can tell its reply from others.
     */
    public void queryWebUserdetail(final String tag) {
        // Unlike queryWebUser, this request shows progress and does not check for a stored token
        // first; it also stores nothing and only passes the response on.
        showOriginalProgress();
        Logger.i("TTT", "queryWebUserdetail...");
        MyOkHttpUtilsForCms<UserDetailRentResponse> utils = new MyOkHttpUtilsForCms<UserDetailRentResponse>(mContext) {
            @Override
            public Class<UserDetailRentResponse> getResponseClazz() {
                return UserDetailRentResponse.class;
            }

            @Override
            public void onSuccessParsed(UserDetailRentResponse response, String responseString) {
                dismissOriginalProgress();
                Logger.i("TTT", " queryWebUserdetail onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                UserDetailRentResponse.Content content = response.getContent();
                // A success reply without content posts no event at all, while the tag is set only
                // on events that are actually posted.
                if (content != null) {
                    UserDetailRentEvent event = new UserDetailRentEvent(true, "", response);
                    event.setTag(tag);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onGlobalFailure(FailureType failureType, BaseResponse response, int aid) {
                dismissOriginalProgress();
                Logger.i("TTT", "queryWebUserdetail onGlobalFailure..." + failureType);
                // The tag is set before the switch so it is present whichever failure kind occurs.
                UserDetailRentEvent e = new UserDetailRentEvent(false, "", null);
                e.setTag(tag);
                switch (failureType) {
                    case PARSE_SUCCESS_BUT_WRONG_RESULT:
                        e.setMsg(response.getMessage());
                        e.setMsgId(response.getCode() + "");
                        break;
                    case REQUEST_FAILURE:
                        e.setMsg(ResourceUtils.getString(R.string.request_no_network));
                        break;
                    case EMPTY_RESPONSE:
                        e.setMsg("user/1.0.0/queryWebUserDetail" + ResourceUtils.getString(R.string.empty_response));
                        break;
                    case PARSE_EXCEPTION:
                        e.setMsg("user/1.0.0/queryWebUserDetail" + ResourceUtils.getString(R.string.parse_exception));
                        break;
                }
                postEvent(e);
            }
        };

        Map<String, String> maps = new HashMap<>();
        utils.get("user/1.0.0/queryWebUserDetail", maps);
    }

    /**
     * Uploads one file, given as a string, through postFile instead of a parameter map; the reply
     * type and event are the same as in photoVerify2, so a listener cannot tell which of the two
     * calls answered.
     */
    public void photoVerify(String fileString) {
        showOriginalProgress();
        Logger.i("TTT", "photoVerify...");
        MyOkHttpUtilsForCms<PhotoVerifyRentResponse> utils = new MyOkHttpUtilsForCms<PhotoVerifyRentResponse>(mContext) {
            @Override
            public Class<PhotoVerifyRentResponse> getResponseClazz() {
                return PhotoVerifyRentResponse.class;
            }

            @Override
            public void onSuccessParsed(PhotoVerifyRentResponse response, String responseString) {
                dismissOriginalProgress();
                Logger.i("TTT", " photoVerify onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                PhotoVerifyRentResponse.Content content = response.getContent();
                if (content != null) {
                    EventBus.getDefault().post(new PhotoVerifyRentEvent(true, "", response));
                }
            }

            @Override
            public void onGlobalFailure(FailureType failureType, BaseResponse response, int aid) {
                dismissOriginalProgress();
                Logger.i("TTT", "photoVerify onGlobalFailure..." + failureType);
                PhotoVerifyRentEvent e = new PhotoVerifyRentEvent(false, "", null);
                switch (failureType) {
                    case PARSE_SUCCESS_BUT_WRONG_RESULT:
                        e.setMsg(response.getMessage());
                        e.setMsgId(response.getCode() + "");
                        break;
                    case REQUEST_FAILURE:
                        e.setMsg(ResourceUtils.getString(R.string.request_no_network));
                        break;
                    case EMPTY_RESPONSE:
                        e.setMsg("credentials/1.0.0/photoVerify" + ResourceUtils.getString(R.string.empty_response));
                        break;
                    case PARSE_EXCEPTION:
                        e.setMsg("credentials/1.0.0/photoVerify" + ResourceUtils.getString(R.string.parse_exception));
                        break;
                }
                postEvent(e);
            }
        };
        // The file string is handed straight to the helper's upload call; nothing here checks that
        // it is non-empty.
        utils.postFile("credentials/1.0.0/photoVerify", fileString);
    }

    /**
     * Sends already uploaded front and back image URLs plus the credential type to a different
     * endpoint than photoVerify, but answers with the same PhotoVerifyRentEvent.
     */
    public void photoVerify2(String licenseFaceImgUrl, String licenseBackImgUrl, String licenseType) {
        showOriginalProgress();
        Logger.i("TTT", "photoVerify2...");
        MyOkHttpUtilsForCms<PhotoVerifyRentResponse> utils = new MyOkHttpUtilsForCms<PhotoVerifyRentResponse>(mContext) {
            @Override
            public Class<PhotoVerifyRentResponse> getResponseClazz() {
                return PhotoVerifyRentResponse.class;
            }

            @Override
            public void onSuccessParsed(PhotoVerifyRentResponse response, String responseString) {
                dismissOriginalProgress();
                Logger.i("TTT", " photoVerify2 onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                PhotoVerifyRentResponse.Content content = response.getContent();
                if (content != null) {
                    // As in photoVerify, only a reply with content yields a success event.
                    EventBus.getDefault().post(new PhotoVerifyRentEvent(true, "", response));
                }
            }

            @Override
            public void onGlobalFailure(FailureType failureType, BaseResponse response, int aid) {
                dismissOriginalProgress();
                Logger.i("TTT", "photoVerify2 onGlobalFailure..." + failureType);
                PhotoVerifyRentEvent e = new PhotoVerifyRentEvent(false, "", null);
                switch (failureType) {
                    case PARSE_SUCCESS_BUT_WRONG_RESULT:
                        e.setMsg(response.getMessage());
                        e.setMsgId(response.getCode() + "");
                        break;
                    case REQUEST_FAILURE:
                        e.setMsg(ResourceUtils.getString(R.string.request_no_network));
                        break;
                    case EMPTY_RESPONSE:
                        e.setMsg("credentials/1.0.0/photoVerifyOrs" + ResourceUtils.getString(R.string.empty_response));
                        break;
                    case PARSE_EXCEPTION:
                        e.setMsg("credentials/1.0.0/photoVerifyOrs" + ResourceUtils.getString(R.string.parse_exception));
                        break;
                }
                postEvent(e);
            }
        };

        // licenseType tells the server which kind of credential the two images show; both URLs are
        // sent even if one is null.
        Map<String, String> maps = new HashMap<>();
        maps.put("licenseFaceImgUrl", licenseFaceImgUrl);
        maps.put("licenseBackImgUrl", licenseBackImgUrl);
        maps.put("licenseType", licenseType);
        utils.post("credentials/1.0.0/photoVerifyOrs", maps);
    }

    /**
     * Fetches stored credential data for one licenseType; tag is passed into every
     * PhotoQueryRentEvent so the caller can match the reply to its request.
     */
    public void photoQuery(String licenseType, String tag) {
        showOriginalProgress();
        Logger.i("TTT", "photoQuery...");
        MyOkHttpUtilsForCms<PhotoQueryRentResponse> utils = new MyOkHttpUtilsForCms<PhotoQueryRentResponse>(mContext) {
            @Override
            public Class<PhotoQueryRentResponse> getResponseClazz() {
                return PhotoQueryRentResponse.class;
            }

            @Override
            public void onSuccessParsed(PhotoQueryRentResponse response, String responseString) {
                dismissOriginalProgress();
                Logger.i("TTT", " photoQuery onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                PhotoQueryRentResponse.Content content = response.getContent();
                // The tag is used inside the callback, which Java allows because tag is never
                // reassigned in this method.
                if (content != null) {
                    EventBus.getDefault().post(new PhotoQueryRentEvent(true, "", response, tag));
                }
            }

            @Override
            public void onGlobalFailure(FailureType failureType, BaseResponse response, int aid) {
                dismissOriginalProgress();
                Logger.i("TTT", "photoQuery onGlobalFailure..." + failureType);
                // Failure events keep the same tag as successes, so a screen filtering by tag also
                // receives its errors.
                PhotoQueryRentEvent e = new PhotoQueryRentEvent(false, "", null, tag);
                switch (failureType) {
                    case PARSE_SUCCESS_BUT_WRONG_RESULT:
                        e.setMsg(response.getMessage());
                        e.setMsgId(response.getCode() + "");
                        break;
                    case REQUEST_FAILURE:
                        e.setMsg(ResourceUtils.getString(R.string.request_no_network));
                        break;
                    case EMPTY_RESPONSE:
                        e.setMsg("credentials/1.0.0/queryCredentials" + ResourceUtils.getString(R.string.empty_response));
                        break;
                    case PARSE_EXCEPTION:
                        e.setMsg("credentials/1.0.0/queryCredentials" + ResourceUtils.getString(R.string.parse_exception));
                        break;
                }
                postEvent(e);
            }
        };

        Map<String, String> maps = new HashMap<>();
        maps.put("licenseType", licenseType);
        // Sent as a GET, so licenseType travels as a query parameter rather than in a body.
        utils.get("credentials/1.0.0/queryCredentials", maps);
    }

    /**
     * Saves identity-card data and image URLs; the reply is parsed only as BaseResponse, so the
     * success event carries no data beyond its flag.
     */
    public void IdCardSave(String realName,
                           String licenseFaceImgUrl,
                           String licenseBackImgUrl,
                           String licenseCode,
                           String licenseEndDate) {
        showOriginalProgress();
        Logger.i("TTT", "IdCardSave...");
        // BaseResponse is enough here because onSuccessParsed reads nothing from the reply except
        // to log it.
        MyOkHttpUtilsForCms<BaseResponse> utils = new MyOkHttpUtilsForCms<BaseResponse>(mContext) {
            @Override
            public Class<BaseResponse> getResponseClazz() {
                return BaseResponse.class;
            }

            @Override
            public void onSuccessParsed(BaseResponse response, String responseString) {
                dismissOriginalProgress();
                Logger.i("TTT", " IdCardSave onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                // Reaching this callback is taken as a completed save; no field of the reply is
                // checked.
                EventBus.getDefault().post(new IdCardSaveRentEvent(true, ""));
            }

            @Override
            public void onGlobalFailure(FailureType failureType, BaseResponse response, int aid) {
                dismissOriginalProgress();
                Logger.i("TTT", "IdCardSave onGlobalFailure..." + failureType);
                IdCardSaveRentEvent e = new IdCardSaveRentEvent(false, "");
                switch (failureType) {
                    case PARSE_SUCCESS_BUT_WRONG_RESULT:
                        e.setMsg(response.getMessage());
                        e.setMsgId(response.getCode()+"");
                        break;
                    case REQUEST_FAILURE:
                        e.setMsg(ResourceUtils.getString(R.string.request_no_network));
                        break;
                    case EMPTY_RESPONSE:
                        e.setMsg("credentials/1.0.0/saveIdentityCard" + ResourceUtils.getString(R.string.empty_response));
                        break;
                    case PARSE_EXCEPTION:
                        e.setMsg("credentials/1.0.0/saveIdentityCard" + ResourceUtils.getString(R.string.parse_exception));
                        break;
                }
                postEvent(e);
            }
        };

        // All five values go in unchanged; licenseEndDate is passed in whatever text format the
        // caller supplied.
        Map<String, String> maps = new HashMap<>();
        maps.put("realName", realName);
        maps.put("licenseFaceImgUrl", licenseFaceImgUrl);
        maps.put("licenseBackImgUrl", licenseBackImgUrl);
        maps.put("licenseCode", licenseCode);
        maps.put("licenseEndDate", licenseEndDate);
        utils.post("credentials/1.0.0/saveIdentityCard", maps);
    }

    /**
     * Saves driver-licence data with the same flow as IdCardSave, adding start date, level and
     * file number, and posts DriverCardSaveRentEvent in place of IdCardSaveRentEvent.
     */
    public void DriverCardSave(String realName,
                               String licenseFaceImgUrl,
                               String licenseBackImgUrl,
                               String licenseCode,
                               String licenseStartDate,
                               String licenseEndDate,
                               String licenseLevel,
                               String licenseFileNo) {
        showOriginalProgress();
        Logger.i("TTT", "DriverCardSave...");
        // As in IdCardSave, the reply is only logged, so BaseResponse is the parse type.
        MyOkHttpUtilsForCms<BaseResponse> utils = new MyOkHttpUtilsForCms<BaseResponse>(mContext) {
            @Override
            public Class<BaseResponse> getResponseClazz() {
                return BaseResponse.class;
            }

            @Override
            public void onSuccessParsed(BaseResponse response, String responseString) {
                dismissOriginalProgress();
                Logger.i("TTT", " DriverCardSave onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                EventBus.getDefault().post(new DriverCardSaveRentEvent(true, ""));
            }

            @Override
            public void onGlobalFailure(FailureType failureType, BaseResponse response, int aid) {
                dismissOriginalProgress();
                Logger.i("TTT", "DriverCardSave onGlobalFailure..." + failureType);
                DriverCardSaveRentEvent e = new DriverCardSaveRentEvent(false, "");
                switch (failureType) {
                    case PARSE_SUCCESS_BUT_WRONG_RESULT:
                        e.setMsg(response.getMessage());
                        e.setMsgId(response.getCode()+"");
                        break;
                    case REQUEST_FAILURE:
                        e.setMsg(ResourceUtils.getString(R.string.request_no_network));
                        break;
                    case EMPTY_RESPONSE:
                        e.setMsg("credentials/1.0.0/saveDriverCard" + ResourceUtils.getString(R.string.empty_response));
                        break;
                    case PARSE_EXCEPTION:
                        e.setMsg("credentials/1.0.0/saveDriverCard" + ResourceUtils.getString(R.string.parse_exception));
                        break;
                }
                postEvent(e);
            }
        };

        // Eight fields are sent; null arguments are put in the map as null and left to the helper
        // to handle.
        Map<String, String> maps = new HashMap<>();
        maps.put("realName", realName);
        maps.put("licenseFaceImgUrl", licenseFaceImgUrl);
        maps.put("licenseBackImgUrl", licenseBackImgUrl);
        maps.put("licenseCode", licenseCode);
        maps.put("licenseStartDate", licenseStartDate);
        maps.put("licenseEndDate", licenseEndDate);
        maps.put("licenseLevel", licenseLevel);
        maps.put("licenseFileNo", licenseFileNo);
        utils.post("credentials/1.0.0/saveDriverCard", maps);
    }

    /**
     * Lists the user's saved credentials; tag is copied into the success and failure events so the
     * asking screen can pick out its reply.
     */
    public void cardsList(String tag) {
        showOriginalProgress();
        Logger.i("TTT", "cardsList...");
        MyOkHttpUtilsForCms<CardListRentResponse> utils = new MyOkHttpUtilsForCms<CardListRentResponse>(mContext) {
            @Override
            public Class<CardListRentResponse> getResponseClazz() {
                return CardListRentResponse.class;
            }

            @Override
            public void onSuccessParsed(CardListRentResponse response, String responseString) {
                dismissOriginalProgress();
                Logger.i("TTT", " cardsList onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                // Unlike the other queries, the success event is posted even when the content is
                // null or empty, so listeners must handle that case themselves.
                CardListRentEvent e = new CardListRentEvent(true, "", response.getContent(), tag);
                EventBus.getDefault().post(e);
            }

            @Override
            public void onGlobalFailure(FailureType failureType, BaseResponse response, int aid) {
                dismissOriginalProgress();
                Logger.i("TTT", "cardsList onGlobalFailure..." + failureType);
                // Failure carries null for the list and the same tag.
                CardListRentEvent e = new CardListRentEvent(false, "", null, tag);
                switch (failureType) {
                    case PARSE_SUCCESS_BUT_WRONG_RESULT:
                        e.setMsg(response.getMessage());
                        e.setMsgId(response.getCode() + "");
                        break;
                    case REQUEST_FAILURE:
                        e.setMsg(ResourceUtils.getString(R.string.request_no_network));
                        break;
                    case EMPTY_RESPONSE:
                        e.setMsg("credentials/1.0.0/queryCredentialsList" + ResourceUtils.getString(R.string.empty_response));
                        break;
                    case PARSE_EXCEPTION:
                        e.setMsg("credentials/1.0.0/queryCredentialsList" + ResourceUtils.getString(R.string.parse_exception));
                        break;
                }
                postEvent(e);
            }
        };

        Map<String, String> maps = new HashMap<>();
        // Empty map: the list is chosen by the server for the current session, not by any
        // parameter here.
        utils.get("credentials/1.0.0/queryCredentialsList", maps);
    }

    /**
     * Submits name, credential type and credential number for user authentication; success carries
     * only a flag, and a rejected check arrives as a PARSE_SUCCESS_BUT_WRONG_RESULT failure with
     * the server's message.
     */
    public void userAuth(String realName, String licenseType, String licenseCode) {
        showOriginalProgress();
        Logger.i("TTT", "userAuth...");
        MyOkHttpUtilsForCms<BaseResponse> utils = new MyOkHttpUtilsForCms<BaseResponse>(mContext) {
            @Override
            public Class<BaseResponse> getResponseClazz() {
                return BaseResponse.class;
            }

            @Override
            public void onSuccessParsed(BaseResponse response, String responseString) {
                dismissOriginalProgress();
                Logger.i("TTT", " userAuth onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                // No reply field is read; any reply that reaches this callback is reported as
                // authenticated.
                EventBus.getDefault().post(new UserAuthRentEvent(true, ""));
            }

            @Override
            public void onGlobalFailure(FailureType failureType, BaseResponse response, int aid) {
                dismissOriginalProgress();
                Logger.i("TTT", "userAuth onGlobalFailure..." + failureType);
                UserAuthRentEvent e = new UserAuthRentEvent(false, "");
                switch (failureType) {
                    case PARSE_SUCCESS_BUT_WRONG_RESULT:
                        e.setMsg(response.getMessage());
                        e.setMsgId(response.getCode() + "");
                        break;
                    case REQUEST_FAILURE:
                        e.setMsg(ResourceUtils.getString(R.string.request_no_network));
                        break;
                    case EMPTY_RESPONSE:
                        e.setMsg("user/1.0.0/userAuthentication" + ResourceUtils.getString(R.string.empty_response));
                        break;
                    case PARSE_EXCEPTION:
                        e.setMsg("user/1.0.0/userAuthentication" + ResourceUtils.getString(R.string.parse_exception));
                        break;
                }
                postEvent(e);
            }
        };

        Map<String, String> maps = new HashMap<>();
        maps.put("realName", realName);
        maps.put("licenseType", licenseType);
        maps.put("licenseCode", licenseCode);
        utils.post("user/1.0.0/userAuthentication", maps);
    }

    /**
     * Loads the banner list quietly, with no progress shown, so it can run behind a screen that is
     * already visible.
     */
    public void getBannerList() {
        Logger.i("TTT", "getBannerList...");
        MyOkHttpUtilsForCms<BannerListResponse> utils = new MyOkHttpUtilsForCms<BannerListResponse>(mContext) {
            @Override
            public Class<BannerListResponse> getResponseClazz() {
                return BannerListResponse.class;
            }

            @Override
            public void onSuccessParsed(BannerListResponse response, String responseString) {
                Logger.i("TTT", " getBannerList onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                // An empty or missing list produces no event at all, so a listener keeps whatever
                // banners it already had rather than being told the list is empty.
                if (!ListUtils.isEmpty(response.getContent())) {
                    EventBus.getDefault().post(new BannerListEvent(true, "", response.getContent()));
                }
            }

            @Override
            public void onGlobalFailure(FailureType failureType, BaseResponse response, int aid) {
                Logger.i("TTT", "getBannerList onGlobalFailure..." + failureType);
                // Failures still post an event with a null list, so a listener can tell a failed
                // load from an empty one only by whether any event arrives.
                BannerListEvent e = new BannerListEvent(false, "", null);
                switch (failureType) {
                    case PARSE_SUCCESS_BUT_WRONG_RESULT:
                        e.setMsg(response.getMessage());
                        e.setMsgId(response.getCode() + "");
                        break;
                    case REQUEST_FAILURE:
                        e.setMsg(ResourceUtils.getString(R.string.request_no_network));
                        break;
                    case EMPTY_RESPONSE:
                        e.setMsg("cms/1.0.0/bannerList" + ResourceUtils.getString(R.string.empty_response));
                        break;
                    case PARSE_EXCEPTION:
                        e.setMsg("cms/1.0.0/bannerList" + ResourceUtils.getString(R.string.parse_exception));
                        break;
                }
                postEvent(e);
            }
        };

        Map<String, String> maps = new HashMap<>();
        // The fixed channel value selects which content list the endpoint returns.
        maps.put("channel", "BANNER");
        utils.get("cms/1.0.0/bannerList", maps);
    }

}
