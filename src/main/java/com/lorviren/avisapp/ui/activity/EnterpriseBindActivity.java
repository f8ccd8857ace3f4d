/*
 * Drives a two-stage enterprise binding screen: the user enters an enterprise code and an email,
 * and the bind button asks MainLogic to start binding. The outcome returns as an
 * EnterpriseBindStepEvent that EventBus delivers on the main thread. A successful step opens a
 * dialog whose left button calls requestEnterpriseBind, which posts the area code and mobile token
 * to the enterpriseBind endpoint. When isSanKe is "0", the enterprise name, id and pay types are
 * saved in CPersisData and the screen moves on according to the type field; otherwise the stored
 * binding is cleared and a retry dialog appears.
 */
package com.lorviren.avisapp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.activity.MainActivity;
import com.lorviren.avisapp.logic.MainLogic;
import com.lorviren.avisapp.model.event.EnterpriseBindStepEvent;
import com.lorviren.avisapp.net.response.EnterpriseBindResponse;
import com.lorviren.common.config.CConstants;
import com.lorviren.common.config.CMemoryData;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.controller.JpushAliasController;
import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.ui.dialog.AutoDialog;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.MyOkHttpUtils;
import com.lorviren.common.utils.PhoneValidator;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.ScreenUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绑定企业
 */

public class EnterpriseBindActivity extends Activity {

	private ImageView iv_back,iv_code_clear,iv_email_clear,iv_tu;
	private Button btn_bind;
	private EditText et_code,et_email;

	/**
	 * Destination selector read from the launching intent. "1" leads to MainActivity and "2" to
	 * OrderListActivity once binding is confirmed; any other value runs neither branch, so the
	 * screen stays open.
	 */
	private String type = "1";
	private MainLogic mLogic;
	/**
	 * Creates the MainLogic lazily on first use, so every bind-step request from this screen goes
	 * through one instance.
	 */
	private MainLogic getMainLogic() {
		if (mLogic == null) {
			mLogic = new MainLogic(this);
		}
		return mLogic;
	}

	/**
	 * Sets the banner height to a fifth of the screen width; a 1080-pixel-wide screen gives 216
	 * pixels. Posting to the view defers the change until the view is laid out, and the cast
	 * assumes iv_tu sits directly inside a LinearLayout.
	 */
	private void initWidth(){
		iv_tu.post(new Runnable() {
			@Override
			public void run() {

				LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams)iv_tu.getLayoutParams();
				rl.height = ScreenUtils.getScreenWidth(EnterpriseBindActivity.this)/5;
				iv_tu.setLayoutParams(rl);

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_enterprisebind);

		// Registration must precede any bind-step request so onEventMainThread can receive the
		// result; onDestroy undoes it.
		EventBus.getDefault().register(this);

		initData();
		initViews();
		initRequests();

	}

	protected void initData() {

		// A blank extra falls back to "1" below.
		type = getIntent().getStringExtra("type");
		if (StringUtils.isBlank(type)){
			type = "1";
		}

	}

	protected void initViews() {

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				finish();
			}
		});

		et_code = (EditText) findViewById(R.id.et_code);
		et_email = (EditText) findViewById(R.id.et_email);
		iv_code_clear = (ImageView) findViewById(R.id.iv_code_clear);
		iv_email_clear = (ImageView) findViewById(R.id.iv_email_clear);
		iv_tu = (ImageView) findViewById(R.id.iv_tu);

		// Tapping the banner opens CreateEnpActivity and leaves this screen on the back stack.
		iv_tu.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				EnterpriseBindActivity activity = EnterpriseBindActivity.this;
				Intent intent = new Intent(EnterpriseBindActivity.this, CreateEnpActivity.class);
				if (!(activity instanceof Context)) {
					activity.startActivity(intent);
				} else {
					VdsAgent.startActivity((Context) activity, intent);
				}
				// Called right after starting the activity so the slide animation applies to that
				// transition.
				overridePendingTransition(com.lorviren.common.R.anim.slide_in_from_right, com.lorviren.common.R.anim.slide_out_to_left);
			}
		});

		btn_bind = (Button) findViewById(R.id.btn_bind);

		initWidth();
		OnListener();

	}

	protected void initRequests() {

	}

	/**
	 * Each clear icon is visible only while its field holds at least one character. Tapping it
	 * empties the field, which fires the watcher again and hides the icon.
	 */
	private void OnListener(){

		et_code.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (VdsAgent.trackEditTextSilent(et_code).length() >= 1) {
					iv_code_clear.setVisibility(View.VISIBLE);
				}else {
					iv_code_clear.setVisibility(View.GONE);
				}
			}
		});

		et_email.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (VdsAgent.trackEditTextSilent(et_email).length() >= 1) {
					iv_email_clear.setVisibility(View.VISIBLE);
				}else {
					iv_email_clear.setVisibility(View.GONE);
				}
			}
		});
		iv_code_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				et_code.setText("");
			}
		});
		iv_email_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				et_email.setText("");
			}
		});
		btn_bind.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);

				// Both values are trimmed first, so a code made only of spaces counts as blank.
				String code = VdsAgent.trackEditTextSilent(et_code).toString().trim();
				String email = VdsAgent.trackEditTextSilent(et_email).toString().trim();

				// The code is checked before the email format, and only the first failure is
				// toasted.
				if (StringUtils.isBlank(code)){
					ToasterManager.showToast("企业编码不正确，请重新输入");
				}else if (!PhoneValidator.validateEmail(email)){
					ToasterManager.showToast("邮箱格式不正确，请重新输入");
				} else {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(btn_bind.getWindowToken(), 0);

					// Sends the literal area code "86", the stored mobile token, the code and the
					// email. The result does not come back from this call but later through
					// onEventMainThread.
					getMainLogic().requestEnterpriseBindStep("86", CPersisData.getMobileToken(), code, email);
				}
			}
		});
	}

	/**
	 * Success opens the confirmation dialog. The EMAIL_MOBILE_HAVED8019 code, compared as text
	 * because msgId is a string, means the account is already bound and triggers navigation.
	 * ENTSTATE_ERROR8003 shows the server message in a one-button dialog, and any other failure
	 * toasts the message when one is present.
	 */
	public void onEventMainThread(EnterpriseBindStepEvent event) {
		if (event.isSuccess()) {

			showConfirmDialog(EnterpriseBindActivity.this);

		}else if (StringUtils.isNotBlank(event.getMsgId())
				&& event.getMsgId().equals(CConstants.ErrorCode.EMAIL_MOBILE_HAVED8019 + "")
				) {
			ToasterManager.showToast("已经绑定企业了");

			// Unlike the success path in requestEnterpriseBind, nothing is written to CPersisData
			// before leaving here.
			if(type.equals("1")){
				Intent intent = new Intent(EnterpriseBindActivity.this, MainActivity.class);
				if (!(this instanceof Context)) {
					startActivity(intent);
				} else {
					VdsAgent.startActivity((Context) this, intent);
				}

				finish();

			} else if (type.equals("2")) {
				Intent intent = new Intent(EnterpriseBindActivity.this, OrderListActivity.class);
				if (!(this instanceof Context)) {
					startActivity(intent);
				} else {
					VdsAgent.startActivity((Context) this, intent);
				}

				finish();
			}
		} else if (StringUtils.isNotBlank(event.getMsgId())
				&& event.getMsgId().equals(CConstants.ErrorCode.ENTSTATE_ERROR8003 + "")
				) {

			showConfirmDialogErr(EnterpriseBindActivity.this,event.getMsg());

		} else {
			if (StringUtils.isNotBlank(event.getMsg())) {
				ToasterManager.showToast(event.getMsg());
			}
		}
	}
	@Override
	protected void onDestroy() {
		// Cancels in-flight requests tagged with this activity before unregistering from EventBus.
		OkHttpUtils.getInstance().cancelTag(this);

		EventBus.getDefault().unregister(this);

		super.onDestroy();
	}

	/**
	 * Shown after a successful bind step. The left button closes the dialog and asks the server
	 * whether binding finished; the right one only closes it so the form can be resubmitted.
	 * toggleShow both opens the dialog, in the last line, and closes it from the buttons.
	 */
	private void showConfirmDialog(final Activity activity){
		final AutoDialog autoDialog = new AutoDialog(activity);
		autoDialog.initDialogWidthWai(ScreenUtils.dpToPx(this,300));
		autoDialog.setCancelNo();
		autoDialog.setTitle("");
		autoDialog.setContent("已发送绑定邮件至您的邮箱，请去邮箱查收并完成绑定");
		autoDialog.setLeftText("绑定完成");
		autoDialog.setRightText("重新申请");

		autoDialog.setOnBothConfirmListener(new AutoDialog.OnBothConfirmListener() {
			@Override
			public void onLeftClick() {
				autoDialog.toggleShow();
				requestEnterpriseBind("86", CPersisData.getMobileToken(), type);
			}

			@Override
			public void onRightClick() {

				autoDialog.toggleShow();
			}
		});
		autoDialog.toggleShow();
	}

	/**
	 * Same layout as showConfirmDialog with the not-yet-bound message. requestEnterpriseBind shows
	 * it when isSanKe is not "0", so the left button checks again, repeating until binding
	 * completes or the user dismisses it.
	 */
	private void showConfirmDialog2(final Activity activity){
		final AutoDialog autoDialog = new AutoDialog(activity);
		autoDialog.initDialogWidthWai(ScreenUtils.dpToPx(this,300));
		autoDialog.setCancelNo();
		autoDialog.setTitle("");
		autoDialog.setContent("绑定未完成，请完成绑定后重试或点击重新申请");
		autoDialog.setLeftText("绑定完成");
		autoDialog.setRightText("重新申请");

		autoDialog.setOnBothConfirmListener(new AutoDialog.OnBothConfirmListener() {
			@Override
			public void onLeftClick() {
				autoDialog.toggleShow();
				requestEnterpriseBind("86", CPersisData.getMobileToken(), type);
			}

			@Override
			public void onRightClick() {

				autoDialog.toggleShow();
			}
		});
		autoDialog.toggleShow();
	}
	/**
	 * One-button dialog showing the server-supplied text for the enterprise-state error.
	 */
	private void showConfirmDialogErr(Activity context, String content){
		final AutoDialog autoDialog = new AutoDialog(context);
		autoDialog.initDialogWidthWai(ScreenUtils.dpToPx(this,300));
		autoDialog.setCancelNo();
		autoDialog.setTitle("");
		autoDialog.setContent(content);
		autoDialog.setSingleText("确定");

		autoDialog.setOnSingleConfirmListener(new AutoDialog.OnSingleConfirmListener() {
			@Override
			public void onClick() {
				autoDialog.toggleShow();
			}
		});
		autoDialog.toggleShow();
	}

	/**
	 * Queries the enterpriseBind endpoint for the binding status. The type parameter shadows the
	 * field of the same name, and the callbacks use the parameter. A blank area code is sent as an
	 * empty string.
	 */
	public void requestEnterpriseBind(String areaCode, String mobile, final String type){
		if(StringUtils.isBlank(areaCode)){
			areaCode = "";
		}



		Logger.i("TTT", "requestEnterpriseBind...");
		MyOkHttpUtils<EnterpriseBindResponse> httpUtils =
				new MyOkHttpUtils<EnterpriseBindResponse>(this) {
					@Override
					public Class<EnterpriseBindResponse> getResponseClazz() {
						return EnterpriseBindResponse.class;
					}

					@Override
					public void onSuccessParsed(EnterpriseBindResponse response1, String responseString) {

						Logger.i("TTT", " requestEnterpriseBind onSuccessParsed...");
						Logger.i("TTT", responseString.toString());

						// The push alias is set from the web user id on every parsed response,
						// before the binding result is examined.
						String webUserId = CMemoryData.getWebUserId();
						if (StringUtils.isNotBlank(webUserId))
						{
							JpushAliasController.getInstance().init(webUserId);
						}


						if (response1.getContent() != null) {

							// isSanKe "0" marks a completed binding: pay types, name and id are
							// saved, then navigation follows type.
							if (response1.getContent().getIsSanKe().equals("0")) {

								CPersisData.setbindEnp(true);
								List<String> payType = response1.getContent().getPayType();

								if(payType != null)
								{
									// Pay types are stored as JSON text; a list holding "1" and
									// "2" becomes the string ["1","2"]. When payType is null, the
									// previously stored list is left unchanged.
									String str = new Gson().toJson(payType);
									if (StringUtils.isBlank(str))
										str = "";
									CPersisData.setpaytypelist(str);
								}



								String entName = response1.getContent().getEntName();
								String entId = response1.getContent().getEntId();
								CPersisData.setEntName(entName);
								CPersisData.setEntId(entId);

								Log.i("TTT", CPersisData.getEntName() + ":::" + CPersisData.getEntId());


								if(type.equals("1")){
									EnterpriseBindActivity activity = EnterpriseBindActivity.this;
									Intent intent = new Intent(EnterpriseBindActivity.this, MainActivity.class);
									if (!(activity instanceof Context)) {
										activity.startActivity(intent);
									} else {
										VdsAgent.startActivity((Context) activity, intent);
									}

									finish();

								} else if (type.equals("2")) {

									EnterpriseBindActivity activity = EnterpriseBindActivity.this;
									Intent intent = new Intent(EnterpriseBindActivity.this, OrderListActivity.class);
									if (!(activity instanceof Context)) {
										activity.startActivity(intent);
									} else {
										VdsAgent.startActivity((Context) activity, intent);
									}

									finish();
								}
							}else{

								// Any other isSanKe value resets the stored binding: name and id
								// become empty and pay types shrink to the single entry "1".
								CPersisData.setbindEnp(false);
								CPersisData.setpaytypelist("[\"1\"]");
								CPersisData.setEntName("");
								CPersisData.setEntId("");

								showConfirmDialog2(EnterpriseBindActivity.this);
							}

						}
					}

					@Override
					public void onGlobalFailure(MyOkHttpUtils.FailureType failureType, BaseResponse response, int statusCode) {
						Logger.i("TTT", "requestEnterpriseBind onGlobalFailure..." + failureType);
						// A wrong business result shows the server message. A request failure
						// shows the no-network string, and empty or unparseable responses show
						// fixed strings prefixed with the endpoint path. Other failure types show
						// nothing.
						switch (failureType) {
							case PARSE_SUCCESS_BUT_WRONG_RESULT:
								ToasterManager.showToast(response.getMessage());
								break;
							case REQUEST_FAILURE:
								ToasterManager.showToast(ResourceUtils.getString(com.lorviren.common.R.string.request_no_network));
								break;
							case EMPTY_RESPONSE:
								ToasterManager.showToast("user/1.0.2/enterpriseBind" + ResourceUtils.getString(com.lorviren.common.R.string.empty_response));
								break;
							case PARSE_EXCEPTION:
								ToasterManager.showToast("user/1.0.2/enterpriseBind" + ResourceUtils.getString(com.lorviren.common.R.string.parse_exception));
								break;
							default:
								break;
						}
					}
				};

		// Only areaCode and mobile are sent; the dialog callbacks pass the mobile token as the
		// mobile value.
		Map<String, String> maps = new HashMap<>();
		maps.put("areaCode", areaCode);
		maps.put("mobile", mobile);

		httpUtils.post("user/1.0.2/enterpriseBind", maps);
	}

}
