/*
 * Validates phone and password input with a toast on the first problem found, and sends the app's
 * address, order rating, enterprise binding, unbinding and version-check requests. Each request
 * method builds an anonymous MyOkHttpUtils or MyOkHttpUtilsForCms subclass that names its response
 * class, fills a String map of parameters and sends it to a relative path. The callbacks run
 * later: they close any progress dialog opened before the send, then either post an event through
 * postEvent, show a toast, or start an activity. The two enterprise-binding checks also write the
 * binding flag, pay-type list, enterprise name and enterprise id into CPersisData for other
 * screens to read.
 */
package com.lorviren.avisapp.logic;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorviren.avisapp.avishome.activity.MainActivity;
import com.lorviren.avisapp.model.event.CusAddressListEvent;
import com.lorviren.avisapp.model.event.DelCusAdressEvent;
import com.lorviren.avisapp.model.event.EnterpriseBindStepEvent;
import com.lorviren.common.model.event.OrderEvaluationEvent;
import com.lorviren.avisapp.model.event.UnbindEnpEvent;
import com.lorviren.avisapp.model.event.createEnpEvent;
import com.lorviren.avisapp.net.response.AppVersionResponse;
import com.lorviren.avisapp.net.response.CusAddressListResponse;
import com.lorviren.avisapp.net.response.EnterpriseBindResponse;
import com.lorviren.avisapp.net.response.EnterpriseBindStepResponse;
import com.lorviren.avisapp.ui.activity.AppVersionDialogActivity;
import com.lorviren.avisapp.ui.activity.EnterpriseBindActivity;
import com.lorviren.avisapp.ui.activity.OrderListActivity;
import com.lorviren.avisapp.ui.activity.UnEnpActivity;
import com.lorviren.avisapp.ui.activity.drawbill.DrawBillActivity;
import com.lorviren.common.R;
import com.lorviren.common.config.CConstants;
import com.lorviren.common.config.CMemoryData;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.controller.JpushAliasController;
import com.lorviren.common.logic.base.BaseLogic;
import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.MyOkHttpUtils;
import com.lorviren.common.utils.MyOkHttpUtilsForCms;
import com.lorviren.common.utils.PhoneValidator;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainLogic extends BaseLogic{
	/**
	 * The context is handed to BaseLogic; the request helpers and every startActivity call below
	 * use it as mContext.
	 */
	public MainLogic(Context context) {
		super(context);
	}

	public static final int EDITTEXT_SHOW_CLEAR = 1;
	/**
	 * 检查手机号是否正确
	 */
	public boolean checkMobileCorrect(String userName) {
		// Returns true only when the number is non-blank and passes PhoneValidator. Each failing
		// case shows exactly one toast and returns false. The blank check runs first, so the
		// validator never sees null or blank input.
		boolean flag = false;
		if (StringUtils.isBlank(userName)) {
			ToasterManager.showShortToast(
					ResourceUtils.getString(R.string.mobile_err));
			
		} else if (!PhoneValidator.validateMobile(userName)) {
			ToasterManager.showShortToast(
					ResourceUtils.getString(R.string.mobile_err2));
		} else {
			flag = true;
		}
		return flag;
	}



	/**检查密码是否合格
	 */
	public boolean checkMaCorrect(String ma) {
		boolean flag = false;
		if (StringUtils.isBlank(ma)) {
			ToasterManager.showShortToast(
					ResourceUtils.getString(R.string.code_err));

		} else if (ma.length() < 6 || ma.length()>16) {
			ToasterManager.showShortToast(
					ResourceUtils.getString(R.string.code_err2));
		} else {
			flag = true;
		}
		return flag;
	}
	/**
	 * 检查手机号和密码是否正确
	 */
	public boolean checkLoginInfoCorrect(String userName, String ma) {
		// Checks run in a fixed order: blank mobile, blank password, mobile format, then password
		// length. Only the first failure is toasted, so if both fields are blank the user sees
		// only the mobile message.
		boolean flag = false;
		if (StringUtils.isBlank(userName)) {
			ToasterManager.showShortToast(
					ResourceUtils.getString(R.string.mobile_err));
			
		} else if (StringUtils.isBlank(ma)) {
			ToasterManager.showShortToast(
					ResourceUtils.getString(R.string.code_err));
		} else if (!PhoneValidator.validateMobile(userName)) {
			ToasterManager.showShortToast(
					ResourceUtils.getString(R.string.mobile_err2));
		} else if (ma.length() < 6 || ma.length()>16) {
			ToasterManager.showShortToast(
					ResourceUtils.getString(R.string.code_err2));
		} else {
			flag = true;
		}
		return flag;
	}



/**获取常用地址列表
 *
 */
public void requestCusAddressList() {
	// No progress dialog is shown for this request, so the callbacks below do not dismiss one.
	Logger.i("TTT", "requestCusAddressList...");
	MyOkHttpUtils<CusAddressListResponse> httpUtils = new MyOkHttpUtils<CusAddressListResponse>(mContext) {
		@Override
		public Class<CusAddressListResponse> getResponseClazz() {
			return CusAddressListResponse.class;
		}

		@Override
		public void onSuccessParsed(CusAddressListResponse response, String responseString) {
			Logger.i("TTT", " requestCusAddressList onSuccessParsed...");
			Logger.i("TTT", responseString.toString());
			// A successful response with null content posts no event at all, so subscribers hear
			// nothing in that case.
			if(response.getContent()!=null){

				CusAddressListEvent event = new CusAddressListEvent(true, "", response.getContent());
				postEvent(event);
			}
		}

		@Override
		public void onGlobalFailure(FailureType failureType, BaseResponse response, int statusCode) {
			Logger.i("TTT", "requestCusAddressList onGlobalFailure..." + failureType);
			// Failure events carry null content. The message depends on the failure type, and only
			// the wrong-result case also fills msgId, with the server's code as text.
			CusAddressListEvent event = new CusAddressListEvent(false, "",null);
			switch (failureType) {
				case REQUEST_FAILURE:
					event.setMsg(ResourceUtils.getString(R.string.request_no_network));
					break;
				case EMPTY_RESPONSE:
					// The endpoint path is prefixed to the message so the toast or log shows which
					// call returned nothing or could not be parsed.
					event.setMsg("user/1.0.2/queryCusAddressList" + ResourceUtils.getString(R.string.empty_response));
					break;
				case PARSE_EXCEPTION:
					event.setMsg("user/1.0.2/queryCusAddressList" + ResourceUtils.getString(R.string.parse_exception));
					break;
				case PARSE_SUCCESS_BUT_WRONG_RESULT:
					event.setMsg(response.getMessage());
					event.setMsgId("" + response.getCode());
					break;
			}
			postEvent(event);
		}
	};
	Map<String, String> params = new HashMap<String, String>();
	httpUtils.get("user/1.0.2/queryCusAddressList", params);
}


	/**删除地址
	 *
	 */
	public void delCusAddressList(String uid) {
		showOriginalProgress();
		Logger.i("TTT", "delCusAddressList...");
		MyOkHttpUtils<BaseResponse> httpUtils = new MyOkHttpUtils<BaseResponse>(mContext) {
			@Override
			public Class<BaseResponse> getResponseClazz() {
				return BaseResponse.class;
			}

			@Override
			public void onSuccessParsed(BaseResponse response, String responseString) {
				// The progress opened before sending is closed first in both callbacks, so the
				// dialog goes away whatever the outcome.
				dismissOriginalProgress();
				Logger.i("TTT", " delCusAddressList onSuccessParsed...");
				Logger.i("TTT", responseString.toString());
				ToasterManager.showToast("删除地址成功");
				DelCusAdressEvent event = new DelCusAdressEvent(true, "");
				postEvent(event);
			}

			@Override
			public void onGlobalFailure(FailureType failureType, BaseResponse response, int statusCode) {
				dismissOriginalProgress();
				Logger.i("TTT", "delCusAddressList onGlobalFailure..." + failureType);
				// Failures here only show a toast and post no event, so subscribers to
				// DelCusAdressEvent only ever receive the success case.
				String des="";
				switch (failureType) {
					case REQUEST_FAILURE:
						 des=ResourceUtils.getString(R.string.request_no_network);
						break;
					case EMPTY_RESPONSE:
						des="user/1.0.2/delCusAddress" + ResourceUtils.getString(R.string.empty_response);
						break;
					case PARSE_EXCEPTION:
						des="user/1.0.2/delCusAddress" + ResourceUtils.getString(R.string.parse_exception);
						break;
					case PARSE_SUCCESS_BUT_WRONG_RESULT:
						des=response.getMessage();
						break;
				}
				ToasterManager.showToast(des);
			}
		};
		Map<String, String> params = new HashMap<String, String>();
		// The uid is sent as a form parameter in a POST; the success callback does not change any
		// local list, so the caller has to reload it.
		params.put("uid", uid);
		httpUtils.post("user/1.0.2/delCusAddress", params);
	}

	/**提交订单评价
	 *
	 */
	public void requestOrderEvaluation(String orderId, int evaluationScore, String remark) {
		showOriginalProgress();
		Logger.i("TTT", "requestOrderEvaluation...");
		MyOkHttpUtils<BaseResponse> httpUtils = new MyOkHttpUtils<BaseResponse>(mContext) {
			@Override
			public Class<BaseResponse> getResponseClazz() {
				return BaseResponse.class;
			}

			@Override
			public void onSuccessParsed(BaseResponse response, String responseString) {
				dismissOriginalProgress();
				Logger.i("TTT", " requestOrderEvaluation onSuccessParsed...");
				Logger.i("TTT", responseString.toString());
				OrderEvaluationEvent event = new OrderEvaluationEvent(true, "");
				postEvent(event);
			}

			@Override
			public void onGlobalFailure(FailureType failureType, BaseResponse response, int statusCode) {
				dismissOriginalProgress();
				Logger.i("TTT", "requestOrderEvaluation onGlobalFailure..." + failureType);
				OrderEvaluationEvent event = new OrderEvaluationEvent(false, "");
				switch (failureType) {
					case REQUEST_FAILURE:
						event.setMsg(ResourceUtils.getString(R.string.request_no_network));
						break;
					case EMPTY_RESPONSE:
						event.setMsg("order/1.0.2/orderEvaluation" + ResourceUtils.getString(R.string.empty_response));
						break;
					case PARSE_EXCEPTION:
						event.setMsg("order/1.0.2/orderEvaluation" + ResourceUtils.getString(R.string.parse_exception));
						break;
					case PARSE_SUCCESS_BUT_WRONG_RESULT:
						event.setMsg(response.getMessage());
						event.setMsgId("" + response.getCode());
						break;
				}
				postEvent(event);
			}
		};
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId);
		// The map holds only strings, so the score is converted to text, for example 5 becomes
		// "5".
		params.put("evaluationScore", evaluationScore+"");
		params.put("remark", remark);
		httpUtils.post("order/1.0.2/orderEvaluation", params);
	}

	/**
	 * 判断邮箱号手机号是否绑定第一步
	 *
	 * @param areaCode 区域代码，为空时传空字符串
	 */
	public void requestEnterpriseBindStep(String areaCode, String mobile,String entCode,String email ) {
		// A blank area code, whether null, empty or only whitespace, is normalised to an empty
		// string before it goes into the parameters.
		String code=areaCode;
		if(StringUtils.isBlank(areaCode)){
			code="";
		}
		showOriginalProgress();
		Logger.i("TTT", "requestEnterpriseBindStep...");
		MyOkHttpUtils<EnterpriseBindStepResponse> httpUtils = new MyOkHttpUtils<EnterpriseBindStepResponse>(mContext) {
			@Override
			public Class<EnterpriseBindStepResponse> getResponseClazz() {
				return EnterpriseBindStepResponse.class;
			}

			@Override
			public void onSuccessParsed(EnterpriseBindStepResponse response, String responseString) {
				dismissOriginalProgress();
				Logger.i("TTT", " requestEnterpriseBindStep onSuccessParsed...");
				Logger.i("TTT", responseString.toString());


				// Null content is treated like the plain success case and posts a success event
				// without touching stored state.
				if (response.getContent() != null) {

					// The server's error code is compared as text, with the constant concatenated
					// to "" to get its decimal form. On a match the binding data is stored, and
					// the event is posted with success false and msgId set to that code.
					// Subscribers therefore have to read msgId to tell this case apart from a
					// network or parse failure.
					if (response.getContent().getErrorCode().equals(CConstants.ErrorCode.EMAIL_MOBILE_HAVED8019+"")) {
						CPersisData.setbindEnp(true);
						// The pay-type list is serialised with Gson as a JSON array of strings,
						// for example ["1","2"]. A null list leaves the previously stored value
						// unchanged, while name and id are always overwritten, even with null.
						final List<String> arr =response.getContent().getPayType();
						if(arr!=null){
							Gson gson = new Gson();
							String str = gson.toJson(arr);
							if(StringUtils.isBlank(str)){
								str="";
							}
							CPersisData.setpaytypelist(str);
						}
						String entName =response.getContent().getEntName();
						String entId =response.getContent().getEntId();
						CPersisData.setEntName(entName);
						CPersisData.setEntId(entId);
						Logger.i("TTT",CPersisData.getEntName()+":::"+CPersisData.getEntId());

						EnterpriseBindStepEvent event=new EnterpriseBindStepEvent(false,"");
						event.setMsgId(response.getContent().getErrorCode());
						postEvent(event);
					}else{

						// Any other error code counts as a success event with no msgId.
						EnterpriseBindStepEvent event=new EnterpriseBindStepEvent(true,"");
						postEvent(event);
					}

				}else{
					EnterpriseBindStepEvent event=new EnterpriseBindStepEvent(true,"");
					postEvent(event);
				}

			}

			@Override
			public void onGlobalFailure(FailureType failureType, BaseResponse response, int statusCode) {
				dismissOriginalProgress();
				Logger.i("TTT", "requestEnterpriseBindStep onGlobalFailure..." + failureType);
				EnterpriseBindStepEvent event = new EnterpriseBindStepEvent(false, "");
				switch (failureType) {
					case REQUEST_FAILURE:
						event.setMsg(ResourceUtils.getString(R.string.request_no_network));
						break;
					case EMPTY_RESPONSE:
						event.setMsg("user/1.0.2/enterpriseBindStep" + ResourceUtils.getString(R.string.empty_response));
						break;
					case PARSE_EXCEPTION:

						event.setMsg("user/1.0.2/enterpriseBindStep" + ResourceUtils.getString(R.string.parse_exception));
						break;
					case PARSE_SUCCESS_BUT_WRONG_RESULT:
						event.setMsg(response.getMessage());
						// The server's code also lands in msgId here, so a subscriber comparing
						// msgId against EMAIL_MOBILE_HAVED8019 could see that value from either
						// path.
						event.setMsgId("" + response.getCode());
				        break;
				}
				postEvent(event);
			}
		};
		Map<String, String> params = new HashMap<String, String>();
		params.put("areaCode", code+"");
		params.put("mobile", mobile);
		params.put("entCode", entCode);
		params.put("email",email);
		httpUtils.post("user/1.0.2/enterpriseBindStep", params);
	}


	/**
	 * 判断邮箱号手机号是否绑定
	 *
	 * @param areaCode 区域代码，为空时传空字符串
	 * @param type   1去企业信息页面  2去订单列表页  3去首页  4去账单列表
     */
	public void requestEnterpriseBind(String areaCode, String mobile,final String type) {
        // The area code is normalised the same way as in requestEnterpriseBindStep.
        String code=areaCode;
		if(StringUtils.isBlank(areaCode)){
			code="";
		}
		Logger.i("TTT", "requestEnterpriseBind...");
		showOriginalProgress();
		MyOkHttpUtils<EnterpriseBindResponse> httpUtils = new MyOkHttpUtils<EnterpriseBindResponse>(mContext) {
			@Override
			public Class<EnterpriseBindResponse> getResponseClazz() {
				return EnterpriseBindResponse.class;
			}

			@Override
			public void onSuccessParsed(EnterpriseBindResponse response, String responseString) {
				dismissOriginalProgress();
				Logger.i("TTT", " requestEnterpriseBind onSuccessParsed...");
				Logger.i("TTT", responseString.toString());


				// After any parsed success, and before the content is inspected, the push alias is
				// registered with the web user id from CMemoryData. It is skipped when that id is
				// blank.
				String userId = CMemoryData.getWebUserId();
				if (StringUtils.isNotBlank(userId)) {
					JpushAliasController.getInstance().init(userId);
				}

				// Null content leaves the stored binding state unchanged and starts no screen; the
				// progress dialog is already dismissed by this point.
				if (response.getContent() != null) {

					 // When isSanKe is "0" the response's enterprise data is stored as bound
					 // state; any other value resets to the unbound defaults below. In both
					 // branches navigation then follows the type argument.
					 if (response.getContent().getIsSanKe().equals("0")) {

						CPersisData.setbindEnp(true);
						final List<String> arr =response.getContent().getPayType();
						if(arr!=null){
							Gson gson = new Gson();
							String str = gson.toJson(arr);
							if(StringUtils.isBlank(str)){
								str="";
							}
							CPersisData.setpaytypelist(str);
						}
						String entName =response.getContent().getEntName();
						String entId =response.getContent().getEntId();
						CPersisData.setEntName(entName);
						CPersisData.setEntId(entId);
						 Log.i("TTT",CPersisData.getEntName()+":::"+CPersisData.getEntId());

						 // Type mapping in this branch: "1" opens UnEnpActivity with the
						 // enterprise name as an extra, "2" opens OrderListActivity, "3" opens
						 // MainActivity and "4" opens DrawBillActivity. Any other type stores the
						 // state but starts nothing.
						 if(type.equals("1")){
							mContext.startActivity(new Intent(mContext, UnEnpActivity.class).putExtra("entName", entName));
						}else if(type.equals("2")){
							 mContext.startActivity(new Intent(mContext, OrderListActivity.class));
						}else if(type.equals("3")){
							 mContext.startActivity(new Intent(mContext, MainActivity.class));
						}else if(type.equals("4")){
							 mContext.startActivity(new Intent(mContext, DrawBillActivity.class));//进入账单列表
						 }
					}else{

						// In the unbound case the flag is set to false, the pay-type list is set
						// to a JSON array holding the single string "1", and the name and id are
						// cleared to empty strings.
						CPersisData.setbindEnp(false);
						CPersisData.setpaytypelist("[\"1\"]");
						CPersisData.setEntName("");
						CPersisData.setEntId("");
						 if(type.equals("1")){
							 // Only type "1" differs from the bound branch: it opens
							 // EnterpriseBindActivity and passes the type along, instead of
							 // opening UnEnpActivity.
							 mContext.startActivity(new Intent(mContext, EnterpriseBindActivity.class).putExtra("type",type));//跳转到企业填写信息页面提交
						 }else if(type.equals("2")){
							 mContext.startActivity(new Intent(mContext, OrderListActivity.class));
						 }else if(type.equals("3")){
							 mContext.startActivity(new Intent(mContext, MainActivity.class));
						 }
						 else if(type.equals("4")){
							 mContext.startActivity(new Intent(mContext, DrawBillActivity.class));//进入账单列表
						 }
					}

				}
			}

			@Override
			public void onGlobalFailure(FailureType failureType, BaseResponse response, int statusCode) {
				dismissOriginalProgress();
				Logger.i("TTT", "requestEnterpriseBind onGlobalFailure..." + failureType);
				// Failures only show a toast; no event is posted and no stored binding state
				// changes.
				String des="";
				switch (failureType) {
					case REQUEST_FAILURE:
						des=ResourceUtils.getString(R.string.request_no_network);
						break;
					case EMPTY_RESPONSE:
						des="user/1.0.2/enterpriseBind" + ResourceUtils.getString(R.string.empty_response);
						break;
					case PARSE_EXCEPTION:

						des="user/1.0.2/enterpriseBind" + ResourceUtils.getString(R.string.parse_exception);
						break;
					case PARSE_SUCCESS_BUT_WRONG_RESULT:
						des=response.getMessage();
						break;
				}
				ToasterManager.showToast(des);
			}
		};
		Map<String, String> params = new HashMap<String, String>();
		params.put("areaCode", code+"");
		params.put("mobile", mobile);
		httpUtils.post("user/1.0.2/enterpriseBind", params);
	}

	/**
	 * 提交企业信息
	 *
	 * @param entName 公司名字
	 * @param name 联系人
	 * @param tel 联系电话
	 * @param email 公司邮箱
	 * @param offerCityName 所在城市
     */
	public void createEnpRequest(String entName,String name,String tel,String email,String offerCityName) {
		showOriginalProgress();
		Logger.i("TTT", "createEnpRequest...");
		// This request goes through MyOkHttpUtilsForCms rather than MyOkHttpUtils, while its
		// callbacks follow the same event pattern as the others.
		MyOkHttpUtilsForCms<BaseResponse> httpUtils = new MyOkHttpUtilsForCms<BaseResponse>(mContext) {
			@Override
			public Class<BaseResponse> getResponseClazz() {
				return BaseResponse.class;
			}

			@Override
			public void onSuccessParsed(BaseResponse response, String responseString) {
				dismissOriginalProgress();
				Logger.i("TTT", " createEnpRequest onSuccessParsed...");
				Logger.i("TTT", responseString.toString());
				createEnpEvent event=new createEnpEvent(true,"");
				postEvent(event);
			}

			@Override
			public void onGlobalFailure(FailureType failureType, BaseResponse response, int statusCode) {
				dismissOriginalProgress();
				Logger.i("TTT", "createEnpRequest onGlobalFailure..." + failureType);
				createEnpEvent event=new createEnpEvent(false,"");
				switch (failureType) {
					case REQUEST_FAILURE:
						event.setMsg(ResourceUtils.getString(R.string.request_no_network));
						break;
					case EMPTY_RESPONSE:
						event.setMsg("ent/1.0.1/createEntRequest" + ResourceUtils.getString(R.string.empty_response));
						break;
					case PARSE_EXCEPTION:
						event.setMsg("ent/1.0.1/createEntRequest" + ResourceUtils.getString(R.string.parse_exception));
						break;
					case PARSE_SUCCESS_BUT_WRONG_RESULT:
						event.setMsg(response.getMessage());
						event.setMsgId("" + response.getCode());
						break;
				}
				postEvent(event);
			}
		};
		Map<String, String> params = new HashMap<String, String>();
		// The businessType value is a fixed literal; only the other five values come from the
		// caller.
		params.put("businessType", "企业专车");
		params.put("entName", entName);
		params.put("name", name);
		params.put("tel", tel);
		params.put("email", email);
		params.put("offerCityName", offerCityName);
		httpUtils.post("ent/1.0.1/createEntRequest", params);
	}


	/**
	 * 取消企业绑定
     */
	public void unbindEnpRequest(String email,String entName) {
		showOriginalProgress();
		Logger.i("TTT", "unbindEnpRequest...");
		MyOkHttpUtils<BaseResponse> httpUtils = new MyOkHttpUtils<BaseResponse>(mContext) {
			@Override
			public Class<BaseResponse> getResponseClazz() {
				return BaseResponse.class;
			}

			@Override
			public void onSuccessParsed(BaseResponse response, String responseString) {
				dismissOriginalProgress();
				Logger.i("TTT", " unbindEnpRequest onSuccessParsed...");
				Logger.i("TTT", responseString.toString());
				// Success only posts the event. The binding flag, name and id in CPersisData are
				// left as they were, so whoever handles UnbindEnpEvent decides what to reset.
				UnbindEnpEvent event=new UnbindEnpEvent(true,"");
				postEvent(event);
			}

			@Override
			public void onGlobalFailure(FailureType failureType, BaseResponse response, int statusCode) {
				dismissOriginalProgress();
				Logger.i("TTT", "unbindEnpRequest onGlobalFailure..." + failureType);
				UnbindEnpEvent event=new UnbindEnpEvent(false,"");
				switch (failureType) {
					case REQUEST_FAILURE:
						event.setMsg(ResourceUtils.getString(R.string.request_no_network));
						break;
					case EMPTY_RESPONSE:
						event.setMsg("user/1.0.2/unBind" + ResourceUtils.getString(R.string.empty_response));
						break;
					case PARSE_EXCEPTION:
						event.setMsg("user/1.0.2/unBind" + ResourceUtils.getString(R.string.parse_exception));
						break;
					case PARSE_SUCCESS_BUT_WRONG_RESULT:
						event.setMsg(response.getMessage());
						event.setMsgId("" + response.getCode());
						break;
				}
				postEvent(event);
			}
		};
		Map<String, String> params = new HashMap<String, String>();
		params.put("entName", entName);
		params.put("email", email);
		// Unlike the other changing requests, this one is sent with get, so the parameters travel
		// in the query string.
		httpUtils.get("user/1.0.2/unBind", params);
	}

	/**
	 * 请求app版本
	 *
	 * @param versionCode 版本号
     */
	public void requestAppVersion(String versionCode) {
		// This request shows no progress dialog, and its failure callback only logs, so a failed
		// check is silent to the user.
		Logger.i("TTT", "requestAppVersion...");
		MyOkHttpUtils<AppVersionResponse> httpUtils = new MyOkHttpUtils<AppVersionResponse>(mContext) {
			@Override
			public Class<AppVersionResponse> getResponseClazz() {
				return AppVersionResponse.class;
			}

			@Override
			public void onSuccessParsed(AppVersionResponse response, String responseString) {
				Logger.i("TTT", " requestAppVersion onSuccessParsed...");
				Logger.i("TTT", responseString.toString());


				// Null content does nothing. With content, getFlag is compared directly with "0"
				// and "1".
				if (response.getContent() != null) {

                    AppVersionResponse.Content content = response.getContent();
                    String flag = content.getFlag();
                    // Only flag "0" or "1" opens AppVersionDialogActivity, passing the flag,
                    // download URL and version text as extras. Any other flag value starts
                    // nothing.
                    if(flag.equals("0") || flag.equals("1")){

                            String apkUrl = content.getApkUrl();
                            String versionContent = content.getVersionContent();

                            Intent intent = new Intent(mContext, AppVersionDialogActivity.class);
                            intent.putExtra("flag", flag);
                            intent.putExtra("apkUrl", apkUrl);
                            intent.putExtra("versionContent", versionContent);
                            mContext.startActivity(intent);
                    }
                }
			}

			@Override
			public void onGlobalFailure(FailureType failureType, BaseResponse response, int statusCode) {
				Logger.i("TTT", "requestAppVersion onGlobalFailure..." + failureType);

			}
		};
		Map<String, String> params = new HashMap<String, String>();
		// deviceCode is always sent as the fixed value "3"; only versionCode comes from the
		// caller.
		params.put("deviceCode", "3");
		params.put("versionCode", versionCode);
		httpUtils.get("config/1.0.2/getApiVersion", params);
	}

	// ---- Overload called by the other version's screens (com.lorviren.main) ----

	/**
	 * Same check for the logged-in user's own number (area code 86, the stored mobile token).
	 */
	public void requestEnterpriseBind(String type) {
		// Delegates straight to the three-argument version, so the progress dialog, push alias
		// registration, stored state and navigation by type all behave the same. The stored mobile
		// token is passed as the mobile parameter unchanged.
		requestEnterpriseBind("86", CPersisData.getMobileToken(), type);
	}
}
