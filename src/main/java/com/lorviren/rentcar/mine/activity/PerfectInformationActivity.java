/*
 * Collects a driver's name, ID type and ID number, and in edit mode (activityType 1) also a phone
 * number with an optional SMS code. initData reads the launch extras, initViews fills the screen
 * from them, and SetOnPress then attaches every listener, so initViews relies on initData having
 * set activityType and perfectInfoIntent first. Saving in edit mode either finishes unchanged or
 * returns, through setResult, a PerfectInfoIntent that holds only the edited fields. In the other
 * mode it hands the data to UserLogic.userAuth, and onEventMainThread closes the screen or shows
 * an error when a UserAuthRentEvent arrives. The idType field keeps the code of the chosen ID
 * type, and the picker, the prefill and the user-detail query all change it.
 */
package com.lorviren.rentcar.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.common.utils.TimeCountUtil;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.common.view.CornerRedButton;
import com.lorviren.avisapp.model.event.UserAuthRentEvent;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.widget.IDTypeWheelPop;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.logic.UserLogic;
import com.lorviren.rentcar.mine.model.SendMsgCodeContent;
import com.lorviren.rentcar.net.response.UserDetailRentResponse;
import com.lorviren.rentcar.takecar.model.PerfectInfoIntent;
import com.lorviren.rentcar.ui.activity.OrderConfirmRentCarActivity;

public class PerfectInformationActivity extends BaseActivity {

    /**
     * Row for the SMS code. Its visibility decides whether saving in edit mode must first check a
     * code with the server.
     */
    private RelativeLayout    layout_code;
    /*标题*/
    private BaseTitleLayout   title;
    /*姓名*/
    private EditText          et_name;
    /*身份证号*/
    private EditText          et_card;
    /**
     * Tapping this row opens the ID-type picker.
     */
    private LinearLayout      ll_type;
    /**
     * Shows the label of the chosen ID type. The save handler reads this label, not the idType
     * field.
     */
    private TextView          tv_type;
    private CornerRedButton   btn_change;
    /**
     * A new picker is built on every tap of ll_type.
     */
    private IDTypeWheelPop    idTypeWheelPop;
    /*证件类型，80010001为身份证，80010002为护照*/
    private String  idType="";
    /**
     * Set to "姓名" only in edit mode.
     */
    private TextView          tv_perfect_content;

    /**
     * Phone number input. Despite the tv_ prefix it is an EditText.
     */
    private  EditText tv_phone_number;
    /**
     * Input for the SMS code, read only when layout_code is visible.
     */
    private  EditText tv_code;

    /**
     * Button that sends the code. TimeCountUtil drives its countdown.
     */
    private TextView tv_code_send;
    /**
     * Each clear icon is shown only while its field has text, which the watchers in SetOnPress
     * keep up to date.
     */
    private     ImageView iv_name_clear;
    private  ImageView iv_card_clear;
    private  ImageView    iv_phone_clear;
    //   计算60秒倒计时
    private TimeCountUtil countUtil;

    /**
     * Makes the user-detail, send-code and check-code requests, each passing its result to a
     * ViewCallBack.
     */
    private HttpRequstPerecenter httpRequstPerecenter;
      /**
       * Holds the phone and code inputs. It is visible only in edit mode.
       */
      private LinearLayout linearLayout_phoe_code;
      /**
       * 1 selects edit-driver mode. Any other value, including the default 0 when the extra is
       * absent, selects the complete-info mode.
       */
      private int activityType;

    /**
     * Driver data passed in by the caller. It is the baseline that the save handler compares
     * against and may be null.
     */
    private PerfectInfoIntent perfectInfoIntent;
    private UserLogic               userLogic;

    /**
     * Creates the UserLogic on first call and reuses it afterwards.
     */
    private UserLogic getUserLogic() {
        if (userLogic == null)
            userLogic = new UserLogic(this);
        return userLogic;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_perfect_information;
    }

    @Override
    protected void initData() {
        super.initData();
        httpRequstPerecenter =new HttpRequstPerecenter(this);
        // Called here so the field is already set before any click handler runs.
        getUserLogic();
        activityType = getIntent().getIntExtra("activityType", 0);
        perfectInfoIntent = getIntent().getParcelableExtra("perfectInfoIntent");
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        ll_type = (LinearLayout) findViewById(R.id.ll_type);
        linearLayout_phoe_code = (LinearLayout) findViewById(R.id.linearLayout_phoe_code);
        et_name = (EditText) findViewById(R.id.et_name);
        et_card = (EditText) findViewById(R.id.et_card);
        tv_type = (TextView) findViewById(R.id.tv_type);
         tv_phone_number = (EditText) findViewById(R.id.tv_phone_number);
        tv_code= (EditText) findViewById(R.id.tv_code);
        tv_code_send= (TextView) findViewById(R.id.tv_code_send);
        iv_name_clear = (ImageView) findViewById(R.id.iv_name_clear);
        iv_card_clear = (ImageView) findViewById(R.id.iv_card_clear);
        iv_phone_clear = (ImageView) findViewById(R.id.iv_phone_clear);
        tv_perfect_content = (TextView) findViewById(R.id.tv_perfect_content);
        layout_code = (RelativeLayout) findViewById(R.id.layout_code);

        btn_change = (CornerRedButton) findViewById(R.id.btn_change);
        // ID card is the default type shown before any prefill replaces it.
        btn_change.setCanCommitBgColor();
        tv_type.setText("身份证");
        idType="80010001";
        // Edit mode shows the phone section and prefills from the passed-in data.
        if (activityType == 1) {
            title.setTitle("编辑驾驶员信息");
            btn_change.setContent("保存");
            tv_perfect_content.setText("姓名");
            linearLayout_phoe_code.setVisibility(View.VISIBLE);
            if (perfectInfoIntent != null) {
                String phone = perfectInfoIntent.getPhone();
                String idCode = perfectInfoIntent.getID();
                String type = perfectInfoIntent.getTypeCode();
                String name = perfectInfoIntent.getName();
                et_name.setText(name);
                et_card.setText(idCode);
                tv_phone_number.setText(phone);
                // Without a login token the code row is always shown. With a token it is hidden
                // only when a phone number was passed in.
                if (TextUtils.isEmpty(CPersisData.getAuthorization())){//没有登录情况下显示验证码栏目
                    layout_code.setVisibility(View.VISIBLE);
                }else {//登录情况下验证码栏目隐藏/显示由是否填完手机号码决定
                    if (!TextUtils.isEmpty(phone)) {
                        layout_code.setVisibility(View.GONE);
                    }else {
                        layout_code.setVisibility(View.VISIBLE);
                    }
                }
                // An empty or missing type keeps the 80010001 default.
                if (!TextUtils.isEmpty(type)) {
                    idType=type;
                }
                // The label follows idType only when an ID number was passed in. Any code other
                // than 80010001 shows as passport.
                if (!TextUtils.isEmpty(idCode)) {
                    if (idType.equals("80010001")){
                    tv_type.setText("身份证");
                    }else {
                        tv_type.setText("护照");
                    }
                }
                // Name and phone are known but the ID number is missing, so the server's user
                // detail supplies it. For example, name and phone filled with idCode empty
                // triggers the query.
                if (!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(phone)&&TextUtils.isEmpty(idCode)){
                    /*查询用户详情接口*/
                    httpRequstPerecenter.queryWebUserdetail(this, new ViewCallBack<UserDetailRentResponse.Content>() {
                        @Override
                        public void onSuccess(UserDetailRentResponse.Content content) throws  Exception {
                            super.onSuccess(content);
                            if (content != null) {
                                // The watcher on et_card may already be attached when this reply
                                // arrives and would show the clear icon, so the next line hides it
                                // again.
                                et_card.setText(content.getIdCode());
                                iv_card_clear.setVisibility(View.GONE);
                                idType=content.getIdType();
                                // Writing the fetched values into the baseline makes the save
                                // comparison treat them as unchanged.
                                perfectInfoIntent.setTypeCode(content.getIdType());
                                perfectInfoIntent.setID(content.getIdCode());

                                if (idType.equals("80010001")){
                                    tv_type.setText("身份证");
                                }else {
                                    tv_type.setText("护照");
                                }

                            }
                        }

                        @Override
                        public void onFailed(SimpleMsg simleMsg) {
                            super.onFailed(simleMsg);
                            // Failure only shows the server message. The ID field stays empty.
                            ToastUtil.show(PerfectInformationActivity.this,simleMsg.getErrMsg());
                        }
                    });
                }

            }
        } else {
            // Complete-info mode hides the phone and code section entirely.
            title.setTitle("完善信息");
            btn_change.setContent("确认修改");
            linearLayout_phoe_code.setVisibility(View.GONE);
        }
        tv_type.setTextColor(ResourceUtils.getColor(R.color.black));
        // 60 000 ms in 1 000 ms steps, that is a 60-second countdown on tv_code_send.
        countUtil = new TimeCountUtil(tv_code_send, 60 * 1000, 1000);
        SetOnPress();
        // The text watchers are attached in SetOnPress, after the prefill setText calls, so they
        // did not react to the prefill. The icons therefore start hidden.
        iv_name_clear.setVisibility(View.GONE);
        iv_card_clear.setVisibility(View.GONE);
        iv_phone_clear.setVisibility(View.GONE);
    }

    /**
     * Called once from initViews. It attaches the picker, save, send-code and clear listeners and
     * the three text watchers.
     */
    private void SetOnPress() {
        ll_type.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ll_type.getWindowToken(), 0);
                // The picker is preselected with the label shown now, passed as the last argument,
                // and reports the chosen label back.
                idTypeWheelPop = new IDTypeWheelPop(PerfectInformationActivity.this, ll_type, new IDTypeWheelPop.OnCompleteListener() {
                    @Override
                    public void OnCompleteListener(String selectTime) {

                        tv_type.setText(selectTime);
                        if (selectTime.equals("身份证")){
                            // Switching to another type clears the number, while picking the same
                            // type again keeps it. For example, idType 80010001 with 护照 chosen
                            // clears the field and sets the passport hint.
                            if (!idType.equals("80010001")) {
                                et_card.setText("");
                            }
                            if (TextUtils.isEmpty(et_card.getText().toString())){
                                et_card.setHint("请输入身份证号码");
                            }
                            idType="80010001";
                        }else if (selectTime.equals("护照")){
                            if (!idType.equals("80010002")) {
                            et_card.setText("");
                            }
                            if (TextUtils.isEmpty(et_card.getText().toString())){
                                et_card.setHint("请输入护照号码");
                            }
                            idType="80010002";

                        }
                        // In edit mode, returning to the original type restores the original
                        // number if the field is empty. For example, original passport X, switch
                        // to 身份证 (the field clears), then back to 护照, and the field shows X again.
                        if (activityType == 1 && perfectInfoIntent != null) {
                            if (perfectInfoIntent.getTypeCode().equals(idType)){
                                String etCardString = et_card.getText().toString();
                                if (!TextUtils.isEmpty(etCardString)){
                                    et_card.setText(etCardString);
                                }else {
                                    et_card.setText(perfectInfoIntent.getID());
                                }
                            }
                        }
                        tv_type.setTextColor(ResourceUtils.getColor(R.color.black));
                    }
                }, tv_type.getText().toString());
                idTypeWheelPop.showPop();
                // Logging errors are caught and printed so the picker flow is not interrupted.
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(PerfectInformationActivity.class.getName() + ":完善信息页点击选择证件类型").setMethod(PerfectInformationActivity.class.getName() + ":SetOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Validates in order name, ID type, ID number and then mode-specific fields. The first
        // failure shows a toast and stops.
        btn_change.setOnPress(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                String name = et_name.getText().toString().trim();
                // This is the label text, which is later mapped to a code.
                String id_type = tv_type.getText().toString();
                String ID = et_card.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show(PerfectInformationActivity.this, "请输入姓名");
                } else {
                    if (StringUtils.isName(name)) {
                        // A label equal to the placeholder string resource means no type has been
                        // chosen.
                        if (id_type.equals(ResourceUtils.getString(R.string.id_type))) {
                            ToasterManager.showToast("请选择证件类型");
                        } else {
                            // This local idType shadows the field and is derived only from the
                            // label.
                            String idType="";
                            if (id_type.equals("身份证")) {
                                idType="80010001";
                                if (TextUtils.isEmpty(ID)) {
                                    ToastUtil.show(PerfectInformationActivity.this, "请输入身份证号");
                                    return;
                                }
                                else if (activityType != 1 && !StringUtils.isIDCard(ID)) {
                                    ToastUtil.show(PerfectInformationActivity.this, "请输入正确的身份证号");
                                    return;
                                }
                            } else if (id_type.equals("护照")) {
                                idType="80010002";
                                if (TextUtils.isEmpty(ID)) {
                                    ToastUtil.show(PerfectInformationActivity.this, "请输入护照号码");
                                    return;
                                }
                            }
                            if (activityType == 1) {
                                String code = tv_code.getText().toString();

                                String phone_number = tv_phone_number.getText().toString();
                                // When logged in with a baseline, an ID card number is
                                // format-checked only if it differs from a non-empty original. An
                                // empty original, or an unchanged number, is not checked.
                                if (!TextUtils.isEmpty(CPersisData.getAuthorization())&&perfectInfoIntent!=null ){//是否登录
                                    if (id_type.equals("身份证")) {
                                        //  当身份证编辑  而且原始身份证不为空 跟 编辑后身份证不相等时  需要判断身份证合法性
                                        if (!TextUtils.isEmpty(perfectInfoIntent.getID())&&!perfectInfoIntent.getID().equals(ID)) {
                                            if (!StringUtils.isIDCard(ID)) {
                                                ToastUtil.show(PerfectInformationActivity.this, "请输入正确的身份证号");
                                                return;
                                            }
                                        }
                                    } else if (id_type.equals("护照")) {
                                    }
                                }
                                if (TextUtils.isEmpty(phone_number)) {
                                    ToastUtil.show(PerfectInformationActivity.this, "请输入手机号");
                                } else if (perfectInfoIntent != null && !perfectInfoIntent.getPhone().equals(phone_number) && !StringUtils.isMobileNO(phone_number)) {
                                    ToastUtil.show(PerfectInformationActivity.this, "请输入正确手机号码");
                                } else {
                                    // A code is required only while the code row is shown, and it
                                    // must be exactly 6 characters and pass the server's check.
                                    if (layout_code.getVisibility() == View.VISIBLE) {
                                        if (TextUtils.isEmpty(code)) {
                                            ToastUtil.show(PerfectInformationActivity.this, "请输入验证码");
                                            return;
                                        }
                                        if (code.length() != 6) {
                                            ToastUtil.show(PerfectInformationActivity.this, "请输入6位验证码");
                                            return;
                                        }
                                        // The server checks the code first. Once it passes, the
                                        // code row is hidden and the save runs again.
                                        httpRequstPerecenter.checkMsgCode(PerfectInformationActivity.this, phone_number, code, "18", new ViewCallBack<SendMsgCodeContent>() {
                                            @Override
                                            public void onSuccess(SendMsgCodeContent sendMsgCodeContent) throws Exception {
                                                super.onSuccess(sendMsgCodeContent);
                                                layout_code.setVisibility(View.GONE);
                                                // Runs the whole save again with the same view. The
                                                // code row is now hidden, so this second pass goes
                                                // on to the comparison.
                                                performClick(v);
                                            }

                                            @Override
                                            public void onFailed(SimpleMsg simleMsg) {
                                                super.onFailed(simleMsg);
                                                ToastUtil.show(PerfectInformationActivity.this, simleMsg.getErrMsg());
                                            }
                                        });
                                        return;
                                    }
                                    // Nothing changed, so the screen closes without setting a
                                    // result.
                                    if (perfectInfoIntent!=null&&
                                            perfectInfoIntent.getName().equals(name) &&
                                            perfectInfoIntent.getPhone().equals(phone_number) &&
                                            perfectInfoIntent.getID().equals(ID) &&
                                            perfectInfoIntent.getTypeCode().equals(idType)) {
                                        finish();
                                    } else {
                                        Intent intent = new Intent(PerfectInformationActivity.this, OrderConfirmRentCarActivity.class);
                                        // Carries only the fields that differ from the baseline,
                                        // and the rest stay unset. For example, if only the phone
                                        // changed, only the phone is set.
                                        PerfectInfoIntent infoIntent = new PerfectInfoIntent();
                                        if (perfectInfoIntent != null) {
                                            if (!perfectInfoIntent.getName().equals(name)) {
                                                infoIntent.setName(name);
                                            }
                                            if (!perfectInfoIntent.getPhone().equals(phone_number)) {
                                                infoIntent.setPhone(phone_number);
                                            }
                                            if (!perfectInfoIntent.getTypeCode().equals(idType)) {
                                                infoIntent.setTypeCode(idType);
                                            }
                                            if (!perfectInfoIntent.getID().equals(ID)) {
                                                infoIntent.setID(ID);
                                                // A changed number always carries its type code with
                                                // it, even when the type itself is unchanged.
                                                infoIntent.setTypeCode(idType);
                                            }
                                        }
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("infoIntent", infoIntent);
                                        intent.putExtras(bundle);
                                        // The caller receives result code 10006 with the changes
                                        // under the key "infoIntent".
                                        setResult(10006, intent);
                                        finish();
                                        // finish() does not stop the rest of this method, so the
                                        // log entry is still written.
                                        try {
                                            AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(PerfectInformationActivity.class.getName() + ":编辑驾驶员信息点击保存驾驶员信息").setMethod(PerfectInformationActivity.class.getName() + ":SetOnPress()").build());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                // The screen stays open here, and onEventMainThread decides what
                                // happens next.
                                getUserLogic().userAuth(name, idType, ID);
                                try {
                                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(PerfectInformationActivity.class.getName() + ":完善信息点击保存").setMethod(PerfectInformationActivity.class.getName() + ":SetOnPress()").build());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                          }
                    }

                }

            }
        });

        // Checks that the phone is non-empty and well formed, then starts the countdown before the
        // request goes out.
        tv_code_send.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                String phone =tv_phone_number.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(PerfectInformationActivity.this, "请输入手机号码");
                } else  {
                    if(!StringUtils.isMobileNO(phone)){
                        ToastUtil.show(PerfectInformationActivity.this, "请输入正确手机号码");
                    }else {
                        // Cancelling first restarts the countdown from the full 60 seconds on a
                        // repeat send.
                        countUtil.cancel();
                        countUtil.start();
                        httpRequstPerecenter.sendMsgCode(PerfectInformationActivity.this, phone, "18", new ViewCallBack<SendMsgCodeContent>() {
                            @Override
                            public void onSuccess(SendMsgCodeContent sendMsgCodeContent) throws  Exception {
                                super.onSuccess(sendMsgCodeContent);
                                ToastUtil.show(PerfectInformationActivity.this, "验证码已发送，请注意查收");
                            }

                            @Override
                            public void onFailed(SimpleMsg simleMsg) {
                                super.onFailed(simleMsg);
                                ToastUtil.show(PerfectInformationActivity.this, simleMsg.getErrMsg());
                                // On failure the countdown stops and the underlined label and
                                // clickability come back, so the user can request a new code right
                                // away.
                                countUtil.cancel();
                                tv_code_send.setText(Html.fromHtml("<u>" + "获取验证码" + "</u>"));//设置TextView 下划线
                                tv_code_send.setClickable(true);
                            }
                        });
                        try {
                            AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(PerfectInformationActivity.class.getName() + ":完善信息点击发送验证码").setMethod(PerfectInformationActivity.class.getName() + ":SetOnPress()").build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Each clear icon empties its field, and that field's watcher then hides the icon again.
        iv_name_clear.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                et_name.setText("");
            }
        });

        iv_card_clear.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                et_card.setText("");
            }
        });

        iv_phone_clear.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                tv_phone_number.setText("");
            }
        });



        // The three watchers only toggle their clear icon by field length. Their before and
        // on-change callbacks are empty.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_name.length() > 0) {
                    iv_name_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_name_clear.setVisibility(View.GONE);
                }
            }
        });

        et_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_card.length() > 0) {
                    iv_card_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_card_clear.setVisibility(View.GONE);
                }
            }
        });

        tv_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (tv_phone_number.length() > 0) {
                    iv_phone_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_phone_clear.setVisibility(View.GONE);
                }
            }
        });
    }



    /**
     * A successful UserAuthRentEvent closes the screen. A failure shows its message, but only if
     * the message is not blank.
     */
    public void onEventMainThread(UserAuthRentEvent e) {
        if (e.isSuccess()) {
            finish();
        } else if (StringUtils.isNotBlank(e.getMsg())) {
            ToasterManager.showToast(e.getMsg());
        }

    }

}
