/*
 * Form for unbinding the user from an enterprise by enterprise name and contact email. The name
 * can be prefilled from the "entName" extra. Only the email is checked before the request goes
 * through MainLogic. The result arrives as an UnbindEnpEvent: success shows a toast and closes the
 * screen, failure shows the server's message. Tapping the top image opens the enterprise creation
 * screen, and the image's height is sized from the screen width.
 */
package com.lorviren.avisapp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.logic.MainLogic;
import com.lorviren.avisapp.model.event.UnbindEnpEvent;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.PhoneValidator;
import com.lorviren.common.utils.ScreenUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 企业解绑
 */
public class UnEnpActivity extends BaseActivity {
	private EditText et_enpname;// 企业名称
	private EditText et_email;// 联系人邮箱
	private ImageView iv_email_clear;
	private Button btn_un_enp;
	private MainLogic mLogic;

	private ImageView iv_back;
	private ImageView iv_tu;

	private String entName;

	/**
	 * Lazily creates MainLogic so one instance serves every unbind request from this screen.
	 */
	private MainLogic getMainLogic() {
		if (mLogic == null) {
			mLogic = new MainLogic(UnEnpActivity.this);
		}
		return mLogic;
	}

	private void initWidth() {
		// Posted so it runs after iv_tu is attached and has layout params; the cast requires a
		// LinearLayout parent.
		iv_tu.post(new Runnable() {

			@Override
			public void run() {
				LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) iv_tu
						.getLayoutParams();
				// 设置宽高比
				para.height = ScreenUtils.getScreenWidth(UnEnpActivity.this) / 5;
				iv_tu.setLayoutParams(para);

			}
		});
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_un_enp;
	}

	@Override
	protected void initData() {
		// Null when the caller passes no name; initViews then leaves the field empty.
		entName = getIntent().getStringExtra("entName");
	}

	@Override
	protected void initViews() {
		et_enpname = (EditText) findViewById(R.id.et_enpname);
		et_email = (EditText) findViewById(R.id.et_email);
		iv_email_clear = (ImageView) findViewById(R.id.iv_email_clear);
		btn_un_enp = (Button) findViewById(R.id.btn_un_enp);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				UnEnpActivity.this.finish();
			}
		});

		iv_tu = (ImageView) findViewById(R.id.iv_tu);
		iv_tu.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Intent intent = new Intent(UnEnpActivity.this,
						CreateEnpActivity.class);
				VdsAgent.startActivity(UnEnpActivity.this, intent);
				overridePendingTransition(com.lorviren.common.R.anim.slide_in_from_right,
						com.lorviren.common.R.anim.slide_out_to_left);
			}
		});

		initWidth();
		OnListener();
		// Blank names are not written, so the field keeps its hint.
		if(StringUtils.isNotBlank(entName)){
			et_enpname.setText(entName);
		}
		
	}

	@Override
	protected void initRequests() {
	}

	private void OnListener() {

		et_email.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void afterTextChanged(Editable s) {
				// Shows the clear icon once at least one character is typed and hides it again
				// when the field is empty.
				if (VdsAgent.trackEditTextSilent(et_email).length() >= 1) {
					iv_email_clear.setVisibility(View.VISIBLE);
				} else {
					iv_email_clear.setVisibility(View.GONE);
				}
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

		btn_un_enp.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				String enpName = VdsAgent.trackEditTextSilent(et_enpname).toString().trim();
				String email = VdsAgent.trackEditTextSilent(et_email).toString().trim();
				// An invalid email stops submission with a toast; the enterprise name is sent as
				// typed, after trimming.
				if (!PhoneValidator.validateEmail(email)) {
					ToasterManager.showToast("请填写正确的联系人邮箱");
				} else {
					// The keyboard is closed before sending so the toast from the result event is
					// not hidden behind it.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(btn_un_enp.getWindowToken(), 0);
					getMainLogic().unbindEnpRequest(email, enpName);
				}

			}
		});

	}

	public void onEventMainThread(UnbindEnpEvent event) {
		// EventBus calls this on the main thread; a failure with a blank message shows nothing and
		// the form stays open for another try.
		if (event.isSuccess()) {
			ToasterManager.showToast("解绑成功！");
			finish();
		} else {
			if (StringUtils.isNotBlank(event.getMsg()))
				ToasterManager.showToast(event.getMsg());
		}
	}

}
