/*
 * Lets the user correct driver's licence details and submit them again. initData reads eight
 * strings from the launching intent's InfoExtra: name, licence number, vehicle class, start and
 * end dates, two image URLs and a file number. initViews copies these into the form and wires the
 * click handlers. The confirm button checks the fields in a fixed order, then passes them to
 * UserLogic.DriverCardSave along with the two image URLs, which the form never shows. The save
 * result arrives as a DriverCardSaveRentEvent: success closes the screen, and failure shows the
 * returned message.
 */
package com.lorviren.rentcar.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.model.event.DriverCardSaveRentEvent;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.widget.DaysWheelPop;
import com.lorviren.common.ui.widget.DriverLevelWheelPop;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.logic.UserLogic;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 修改驾驶证界面
 *
 */
public class DriverCardEditActivity extends BaseActivity {
    private String tag = this.getClass().getName();
    private ImageView iv_back;
    private TextView tv_camera_again;
    private LinearLayout ll_level, ll_startdate, ll_enddate;
    private EditText et_name, et_card, et_archivesId;
    private TextView tv_level, tv_startdate, tv_enddate;
    private Button btn_confirm;
    private UserLogic userLogic;
    private DriverLevelWheelPop driverLevelWheelPop;
    private DaysWheelPop daysWheelPop, daysWheelPopEnd;
    /**
     * Every field defaults to an empty string, so when no InfoExtra arrives the setText calls in
     * initViews show blank fields. The two image URLs are only carried through to the save call.
     */
    private String realName = "", idCode = "", idLevel = "", startDate = "", endDate = "", idImageFaceUrl = "", idImageBackUrl = "";
    private String licenseFileNo = "";//驾驶证档案编号
    @Override
    public int getLayoutResId() {
        return R.layout.activity_drivercard_edit;
    }

    @Override
    protected void initData() {
        // initViews copies these fields into the widgets, so they have to be filled before it
        // runs.
        super.initData();
        // Creates the UserLogic now. The confirm handler later reuses this same instance through
        // getUserLogic.
        getUserLogic();
        InfoExtra infoExtra = (InfoExtra) getIntentExtra(InfoExtra.getExtraName());
        // getInfo() is read by position from 0 to 7, so the array must hold at least eight
        // entries. Without an extra, every field keeps its empty default.
        if (infoExtra != null) {
            realName = infoExtra.getInfo()[0];
            idCode = infoExtra.getInfo()[1];
            idLevel = infoExtra.getInfo()[2];
            startDate = infoExtra.getInfo()[3];
            endDate = infoExtra.getInfo()[4];
            idImageFaceUrl = infoExtra.getInfo()[5];
            idImageBackUrl = infoExtra.getInfo()[6];
            licenseFileNo = infoExtra.getInfo()[7];
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before the handler does its own work.
                // Every click handler here follows the same pattern.
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        tv_camera_again = (TextView) findViewById(R.id.tv_camera_again);
        ll_level = (LinearLayout) findViewById(R.id.ll_level);
        ll_startdate = (LinearLayout) findViewById(R.id.ll_startdate);
        ll_enddate = (LinearLayout) findViewById(R.id.ll_enddate);
        et_name = (EditText) findViewById(R.id.et_name);
        et_card = (EditText) findViewById(R.id.et_card);
        et_archivesId = (EditText) findViewById(R.id.et_archivesId);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_startdate = (TextView) findViewById(R.id.tv_startdate);
        tv_enddate = (TextView) findViewById(R.id.tv_enddate);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        // Name, number and file number are editable text fields. Class and dates are TextViews,
        // which change only through the pop-up pickers below.
        et_name.setText(realName);
        et_card.setText(idCode);
        tv_level.setText(idLevel);
        tv_startdate.setText(startDate);
        tv_enddate.setText(endDate);
        et_archivesId.setText(licenseFileNo);
        OnClik();
        OnTextChangedListener();
    }

    @Override
    protected void initRequests() {
        super.initRequests();
    }

    /**
     * Builds one UserLogic bound to this activity on the first call, and returns that same
     * instance on every later call.
     */
    private UserLogic getUserLogic() {
        if (userLogic == null) {
            userLogic = new UserLogic(this);
        }
        return userLogic;
    }

    private void OnClik() {
        tv_camera_again.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the upload screen with the argument 2, then finishes this screen, so any
                // edits made in the form are dropped.
                ActivityStartUtils.startUploadIdentityCardActivity(DriverCardEditActivity.this, 2);
                DriverCardEditActivity.this.finish();
                // A logging failure is caught and printed. It cannot undo the navigation and
                // finish that have already run above.
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(DriverCardEditActivity.class.getName() + ":驾驶证编辑页面点击重新拍摄")
                            .setMethod(DriverCardEditActivity.class.getName() + ":OnClik()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ll_level.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A new pop-up is built on each click and preselected with the current idLevel.
                // The choice is written to idLevel, so the next opening starts from it, and to
                // tv_level, which the confirm handler reads.
                driverLevelWheelPop = new DriverLevelWheelPop(DriverCardEditActivity.this, ll_level, new DriverLevelWheelPop.OnCompleteListener() {
                    @Override
                    public void OnCompleteListener(String selectTime) {
                        idLevel = selectTime;
                        tv_level.setText(idLevel);
                    }
                }, idLevel);
                driverLevelWheelPop.showPop();
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(DriverCardEditActivity.class.getName() + ":驾驶证编辑页面点击准驾车型")
                            .setMethod(DriverCardEditActivity.class.getName() + ":OnClik()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ll_startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The picker is seeded from the text currently shown, so it reopens on the last
                // chosen or received date. The result joins the year, month and day strings with
                // hyphens, exactly as the picker returns them.
                daysWheelPop = new DaysWheelPop(DriverCardEditActivity.this, ll_startdate, new DaysWheelPop.OnCompleteListener() {
                    @Override
                    public void OnCompleteListener(String selectYear, String selectMon, String selectDay) {
                        String date = selectYear + "-" + selectMon + "-" + selectDay;
                        // Only the TextView changes, because confirm reads the date from
                        // tv_startdate and not from the startDate field.
                        tv_startdate.setText(date);
                    }
                }, tv_startdate.getText().toString());
                daysWheelPop.showPop();
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(DriverCardEditActivity.class.getName() + ":驾驶证编辑页面点击生效日期")
                            .setMethod(DriverCardEditActivity.class.getName() + ":OnClik()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ll_enddate.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A separate picker instance is used for the end date. It is seeded the same way,
                // from tv_enddate's current text.
                daysWheelPopEnd = new DaysWheelPop(DriverCardEditActivity.this, ll_enddate, new DaysWheelPop.OnCompleteListener() {
                    @Override
                    public void OnCompleteListener(String selectYear, String selectMon, String selectDay) {
                        String date = selectYear + "-" + selectMon + "-" + selectDay;
                        tv_enddate.setText(date);
                    }
                }, tv_enddate.getText().toString());
                daysWheelPopEnd.showPop();
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(DriverCardEditActivity.class.getName() + ":驾驶证编辑页面点击失效日期")
                            .setMethod(DriverCardEditActivity.class.getName() + ":OnClik()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Every value is trimmed, so input made only of spaces counts as blank in the
                // checks below.
                String name = VdsAgent.trackEditTextSilent(et_name).toString().trim();
                String card = VdsAgent.trackEditTextSilent(et_card).toString().trim();
                String level = tv_level.getText().toString().trim();
                String startdate = tv_startdate.getText().toString().trim();
                String enddate = tv_enddate.getText().toString().trim();
                // This local variable hides the field of the same name. The file number sent is
                // whatever et_archivesId holds now, and it has no blank check, so an empty string
                // can be submitted.
                String licenseFileNo = VdsAgent.trackEditTextSilent(et_archivesId).toString().trim();
                // The checks run in order: name, licence number, class, start date, end date. The
                // first one that fails shows its toast and ends the click.
                if (StringUtils.isBlank(name)) {
                    ToasterManager.showToast("请输入姓名");
                } else if (StringUtils.isName(name)) {
                    if (StringUtils.isBlank(card)) {
                        ToasterManager.showToast("请输入驾驶证号");
                    } else if (!StringUtils.isIDCard(card)) {
                        ToasterManager.showToast("请输入正确的驾驶证号");
                    } else if (StringUtils.isBlank(level)) {
                        ToasterManager.showToast("请选择准驾车型");
                    } else if (StringUtils.isBlank(startdate)) {
                        ToasterManager.showToast("请选择生效日期");
                    } else if (StringUtils.isBlank(enddate)) {
                        ToasterManager.showToast("请选择失效日期");
                    } else {
                        // The image URLs are passed exactly as they came in the extra. The screen
                        // stays open until the result event arrives.
                        getUserLogic().DriverCardSave(name, idImageFaceUrl, idImageBackUrl, card, startdate, enddate, level, licenseFileNo);
                        try {
                            AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                                    .setUserLogStore()
                                    .setLogMessage(DriverCardEditActivity.class.getName() + ":驾驶证编辑页面点击确认提交")
                                    .setMethod(DriverCardEditActivity.class.getName() + ":OnClik()")
                                    .build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }


            }
        });
    }

    private void OnTextChangedListener() {

    }

    /**
     * Handles the save result on the main thread, following the EventBus naming convention. On
     * failure the screen stays open, and a toast appears only when the message is not blank.
     */
    public void onEventMainThread(DriverCardSaveRentEvent driverCardSaveRentEvent) {
        if (driverCardSaveRentEvent.isSuccess()) {
            this.finish();
        } else {
            if (StringUtils.isNotBlank(driverCardSaveRentEvent.getMsg())) {
                ToasterManager.showToast(driverCardSaveRentEvent.getMsg());
            }

        }
    }
}
