/*
 * Lets the user correct the ID name, number and expiry date and submit them. initData unpacks the
 * five values that IDCardActivity packed into an InfoExtra, and initViews copies the first three
 * into the inputs. The date row opens a wheel popup that writes the chosen date back into tv_date.
 * Confirm validates name, number and date, then calls IdCardSave with the face and back URLs
 * passed through unchanged from the extra. A successful IdCardSaveRentEvent closes the screen, and
 * a failed one shows its message. The retake link opens the upload screen instead.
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
import com.lorviren.avisapp.model.event.IdCardSaveRentEvent;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.widget.DaysWheelPop;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.logic.UserLogic;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class IDCardEditActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_camera_again;
    private LinearLayout ll_days;
    private TextView tv_date;
    private Button btn_confirm;
    private EditText et_name;
    private EditText et_card;
    private UserLogic userLogic;
    private DaysWheelPop daysWheelPop;
    private String tag = getClass().getName();

    /**
     * The empty-string defaults mean that when no extra arrives, the inputs show empty text and
     * IdCardSave receives "" for both image URLs.
     */
    private String realName = "";
    private String idCode = "";
    private String endDate = "";
    private String faceImgUrl = "";
    private String backImgUrl = "";

    private UserLogic getUserLogic() {
        if (userLogic == null) {
            userLogic = new UserLogic(this);
        }
        return userLogic;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_idcard_edit;
    }

    @Override
    protected void initData() {
        super.initData();
        getUserLogic();
        // Indexes follow the order IDCardActivity builds the extra in: 0 name, 1 number, 2 end
        // date, 3 face URL, 4 back URL.
        InfoExtra infoExtra = (InfoExtra) getIntentExtra(InfoExtra.getExtraName());
        if (infoExtra != null) {
            realName = infoExtra.getInfo()[0];
            idCode = infoExtra.getInfo()[1];
            endDate = infoExtra.getInfo()[2];
            faceImgUrl = infoExtra.getInfo()[3];
            backImgUrl = infoExtra.getInfo()[4];
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                IDCardEditActivity.this.finish();
            }
        });
        tv_camera_again = findViewById(R.id.tv_camera_again);
        ll_days = findViewById(R.id.ll_days);
        btn_confirm = findViewById(R.id.btn_confirm);
        et_name = findViewById(R.id.et_name);
        et_card = findViewById(R.id.et_card);
        tv_date = findViewById(R.id.tv_date);
        // These lines copy the fields that initData filled. If they ran before initData, the
        // inputs would show the empty defaults.
        et_name.setText(realName);
        et_card.setText(idCode);
        tv_date.setText(endDate);
        OnClik();
        OnTextChangedListener();
    }


    @Override
    protected void initRequests() {
        super.initRequests();

    }

    private void OnClik() {
        tv_camera_again.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // This opens the upload screen with argument 1 and closes the editor, so any
                // unsubmitted edits are discarded.
                ActivityStartUtils.startUploadIdentityCardActivity(IDCardEditActivity.this, 1);
                IDCardEditActivity.this.finish();
                try{
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(IDCardEditActivity.class.getName()+":"+"身份证编辑页提点击重新拍摄")
                            .setMethod(IDCardEditActivity.class.getName()+":"+"OnClik()")
                            .build());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        ll_days.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // A new popup is built on every click and seeded with the date currently shown, so
                // it starts from the last pick or from the prefilled end date. The callback joins
                // the parts with hyphens: "2030", "05", "01" becomes "2030-05-01".
                daysWheelPop = new DaysWheelPop(IDCardEditActivity.this, ll_days, new DaysWheelPop.OnCompleteListener() {
                    @Override
                    public void OnCompleteListener(String selectYear, String selectMon, String selectDay) {
                        tv_date.setText(selectYear + "-" + selectMon + "-" + selectDay);
                    }
                }, tv_date.getText().toString());
                daysWheelPop.showPop();
                try{
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(IDCardEditActivity.class.getName()+":"+"身份证编辑页选择有效期至")
                            .setMethod(IDCardEditActivity.class.getName()+":"+"OnClik()")
                            .build());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Input is trimmed before checking, so a name made only of spaces counts as blank
                // and gets the enter-name toast.
                String name = VdsAgent.trackEditTextSilent(et_name).toString().trim();
                String card = VdsAgent.trackEditTextSilent(et_card).toString().trim();
                String date = tv_date.getText().toString().trim();
                // Checks run in the order name, card, date and stop at the first failure. A
                // non-blank name that fails isName stops submission; isName shows the toast.
                if (StringUtils.isBlank(name)) {
                    ToasterManager.showToast("请输入姓名");
                    return;
                } else if (!StringUtils.isName(name)) {
                    return;
                }
                // A non-blank number that fails isIDCard shows the correct-number toast and stops.
                // Date checks run only after both the name and the number pass.
                if (StringUtils.isBlank(card)) {
                    ToasterManager.showToast("请输入身份证号");
                    return;
                } else if (!StringUtils.isIDCard(card)) {
                    ToasterManager.showToast("请输入正确的身份证号");
                    return;
                }
                // The date is checked only for blankness. Its format here comes from the prefill
                // or from the popup callback.
                if (StringUtils.isBlank(date)) {
                    ToasterManager.showToast("请选择有效期");
                    return;
                }

                // Only the name, number and date come from the edits; the image URLs are sent as
                // received. The outcome arrives as an IdCardSaveRentEvent.
                getUserLogic().IdCardSave(name, faceImgUrl, backImgUrl, card, date);

                // Logging runs after the save request starts and any error is caught, so logging
                // cannot block the submission.
                try{
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(IDCardEditActivity.class.getName()+":"+"身份证编辑页点击确认提交")
                            .setMethod(IDCardEditActivity.class.getName()+":"+"OnClik()")
                            .build());
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    private void OnTextChangedListener() {

    }

    /**
     * This handler has no tag check, so any successful IdCardSaveRentEvent delivered here finishes
     * the activity. A failure keeps the form open and shows the message only if it is not blank.
     */
    public void onEventMainThread(IdCardSaveRentEvent event) {
        if (event.isSuccess()) {
            finish();
        } else {
            if (StringUtils.isNotBlank(event.getMsg()))
                ToasterManager.showToast(event.getMsg());
        }
    }
}
