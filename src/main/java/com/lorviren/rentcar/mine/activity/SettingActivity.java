/*
 * Shows the signed-in user's profile, taken from an InfoExtra in the starting intent, with rows
 * that lead to changing the phone number or password and a button to log out. initData copies four
 * strings out of the extra. initViews sets labels and colours, then calls refreshUI to show the
 * values and setOnpress to wire the clicks. Logging out clears persisted data, posts a
 * LoginInOrderConfirmEvent on the default EventBus and closes the screen.
 */
package com.lorviren.rentcar.mine.activity;

import android.content.Intent;
import android.view.View;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.common.view.CornerRedButton;
import com.lorviren.avisapp.common.view.InvoiceHeadUpView;
import com.lorviren.avisapp.model.event.LoginInOrderConfirmEvent;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.ui.activity.base.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * 功能描述：
 *       设置
 */
public class SettingActivity extends BaseActivity{
    private BaseTitleLayout title;
    private InvoiceHeadUpView setting_name;
    private InvoiceHeadUpView setting_ID;
    private InvoiceHeadUpView setting_ID_number;
    private InvoiceHeadUpView setting_phone;
    private InvoiceHeadUpView setting_change_password;
    private CornerRedButton btn_quite;

    /**
     * Filled by initData from the intent extra; these four stay null when no extra was passed, and
     * refreshUI shows them as they are.
     */
    private String realName;
    private String idType;
    private String idCode;
    private String mobile;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        super.initData();
        // The info array is read by position: 0 name, 1 ID type, 2 ID number, 3 mobile; an array
        // shorter than four would throw ArrayIndexOutOfBoundsException here.
        InfoExtra infoExtra = (InfoExtra) getIntentExtra(InfoExtra.getExtraName());
        if (infoExtra!=null){
            realName = infoExtra.getInfo()[0];
            idType = infoExtra.getInfo()[1];
            idCode = infoExtra.getInfo()[2];
            mobile = infoExtra.getInfo()[3];
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        setting_name = (InvoiceHeadUpView) findViewById(R.id.setting_name);
        setting_ID = (InvoiceHeadUpView) findViewById(R.id.setting_ID);
        setting_ID_number = (InvoiceHeadUpView) findViewById(R.id.setting_ID_number);
        setting_phone = (InvoiceHeadUpView) findViewById(R.id.setting_phone);
        setting_change_password = (InvoiceHeadUpView) findViewById(R.id.setting_change_password);
        setting_name.setTvLeftContentColor(R.color.car_rental_main_color);
        setting_ID.setTvLeftContentColor(R.color.car_rental_main_color);
        setting_ID_number.setTvLeftContentColor(R.color.car_rental_main_color);
        setting_change_password.setTvLeftContentColor(R.color.car_rental_main_color);
        title.setTitle("个人设置");
        setting_name.setTv_left_content("姓       名      ");
        setting_name.setTvLeftContentColor(R.color.main_text_color);
        // The three read-only rows hide their arrow; the phone and password rows keep theirs
        // because tapping them opens another screen.
        setting_name.setImgGoVisible(View.GONE);
        setting_ID.setTv_left_content("证件类型      ");
        setting_ID.setTvLeftContentColor(R.color.main_text_color);
        setting_ID.setImgGoVisible(View.GONE);
        setting_ID_number.setTv_left_content("证件号码      ");
        setting_ID_number.setTvLeftContentColor(R.color.main_text_color);
        setting_ID_number.setImgGoVisible(View.GONE);
        setting_phone.setTv_left_content("手机号码      ");

        setting_phone.setTvLeftContentColor(R.color.main_text_color);
        setting_change_password.setTv_left_content("修改密码      ");
        setting_change_password.setTvLeftContentColor(R.color.main_text_color);
        // The password row shows only its label, with an empty value on the right.
        setting_change_password.setTv_content("");
        btn_quite = (CornerRedButton) findViewById(R.id.btn_quite);
        btn_quite.setContent("退出");
        btn_quite.setCanCommitBgColor();
        // refreshUI writes into the views found above, so it must run after them and after
        // initData has filled the fields.
        refreshUI();
        setOnpress();
    }

    @Override
    protected void initRequests() {
        super.initRequests();
    }

    private void setOnpress() {
        setting_phone.setOnItemClick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Both rows open the same screen, told apart by the second argument: 1 from the
                // phone row here, 2 from the password row below.
                ActivityStartUtils.startChangePhonePassWordActivity(SettingActivity.this,1);
                try {
                    AliLog.getAliLog().
                            setLogMessage(new LogMessage.LogMessageBuilder()
                                    .setUserLogStore()
                                    .setLogMessage(SettingActivity.class.getName()+":设置页点击修改手机号码")
                                    .setMethod(SettingActivity.class.getName()+":setOnpress()")
                                    .build());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        setting_change_password.setOnItemClick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                ActivityStartUtils.startChangePhonePassWordActivity(SettingActivity.this,2);
                try {
                    AliLog.getAliLog().
                            setLogMessage(new LogMessage.LogMessageBuilder()
                                    .setUserLogStore()
                                    .setLogMessage(SettingActivity.class.getName()+":设置页点击修改密码")
                                    .setMethod(SettingActivity.class.getName()+":setOnpress()")
                                    .build());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        btn_quite.setOnPress(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Clears persisted data first, then posts the event with true and two empty
                // strings, then finishes; the logging below still runs because finish does not end
                // this method.
                CPersisData.clearInfo();
                EventBus.getDefault().post(new LoginInOrderConfirmEvent(true, "", ""));
                finish();
                try {
                    AliLog.getAliLog().
                            setLogMessage(new LogMessage.LogMessageBuilder()
                                    .setUserLogStore()
                                    .setLogMessage(SettingActivity.class.getName()+":设置页点击退出登录")
                                    .setMethod(SettingActivity.class.getName()+":setOnpress()")
                                    .build());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void refreshUI() {
        setting_name.setTv_content(realName);
        setting_phone.setTv_content(mobile);
        // Calling equals on the literal means a null idType gives false instead of throwing.
        // 80010001 shows 身份证, 80010002 shows 护照, and anything else, null included, shows an empty
        // value.
        if ("80010001".equals(idType)){
            setting_ID.setTv_content("身份证");
        }else if ("80010002".equals(idType)){
            setting_ID.setTv_content("护照");
        }else {
            setting_ID.setTv_content("");
        }
        setting_ID_number.setTv_content(idCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any request code returning 20003 closes this screen
        // as well.
        if (20003==resultCode){
            finish();
        }
    }
}
