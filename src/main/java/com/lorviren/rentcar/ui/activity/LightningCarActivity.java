/*
 * Runs the deposit step of a lightning car pickup for one order. initData reads the order's flags
 * and amounts from InfoExtra and from any deep-link URI, and initViews uses them to choose which
 * panels show: step numbering, the freeze-deposit button, the freeze record list, and deposit
 * exemption. Freezing goes through LightningRentsPayControl and exemption through
 * SecretFreeControll. Their results come back either as callbacks or as EventBus onEventMainThread
 * handlers. Each onResume reloads the uploaded cards, re-polls the freeze state when the activity
 * was opened through the pay URI, and resumes exemption polling when an exemption setup has
 * already started.
 */
package com.lorviren.rentcar.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.model.event.CardListRentEvent;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CConstants;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.logic.base.BaseLogic;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.TimeUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.logic.OrderLogicRent;
import com.lorviren.rentcar.logic.UserLogic;
import com.lorviren.rentcar.mine.controll.SecretFreeControll;
import com.lorviren.rentcar.model.event.RefreshOrderListDetailRentEvent;
import com.lorviren.rentcar.model.event.RentingCashRecordSDZEvent;
import com.lorviren.rentcar.model.event.UpSecrecFeeEvent;
import com.lorviren.rentcar.net.response.CardListRentResponse;
import com.lorviren.rentcar.net.response.RentingCashRecordSDZResponse;
import com.lorviren.rentcar.takecar.control.LightningRentsPayControl;
import com.lorviren.rentcar.takecar.model.FreezeApplyContent;
import com.lorviren.rentcar.takecar.model.QueryOrderCashRecordContent;
import com.lorviren.rentcar.ui.view.LightningCarView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 闪电取车服务
 */
public class LightningCarActivity extends BaseActivity {
    /**
     * Sent with requests and compared on CardListRentEvent and UpSecrecFeeEvent replies, so only
     * replies to this class's requests are handled. It is the class name, so every instance of
     * this activity shares it.
     */
    private String tag = getClass().getName();
    /**
     * Created lazily by getOrderlogic; call the getter instead of reading the field directly.
     */
    private OrderLogicRent mLogic;

    private UserLogic userLogic;

    /**
     * Order data copied from InfoExtra as strings. For the flag fields, the Is/Can helpers treat
     * only "1" as true, so null, blank or any other value reads as false.
     */
    private String isFreeze;
    private String secretFreeFlag;
    private String canSecretFree;
    private String carDeposit;
    private String orderCode;
    private String selfFlag;
    private String orderState;
    /**
     * Added to the shown and frozen amount only when orderState is 80030001; otherwise the freeze
     * request sends "0".
     */
    private String totalAmt;
    private String carModelName;
    private String violationDeposit;

    /**
     * A second OrderLogicRent, used here only to show and dismiss the progress dialog. It is set
     * to null in onDestroy.
     */
    private BaseLogic baseLogic;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_lightning_car;
    }

    private BaseTitleLayout title;
    private View view;
    private RelativeLayout relative_ID;
    private RelativeLayout relative_ID_suc;
    private TextView tv_id_number;
    private TextView tv_id_name;
    private RelativeLayout relative_driving_license;
    private RelativeLayout relative_driving_license_suc;
    private TextView tv_driver_number;
    private TextView tv_driver_name;
    private LinearLayout ll_light;
    private TextView tv_carDeposit;

    private LinearLayout ll_infos;
    private LinearLayout ll_carDeposit;

    private TextView tv_notice;
    private ImageView iv_light;
    private TextView tv_light_info;
    private RelativeLayout rl_step1;
    private LinearLayout ll_ID_driving;
    private TextView tv_step2;

    private LinearLayout ll_light2;
    private TextView tv_fee1;
    private TextView tv_fee2;

    /**
     * ll_exempted is shown while exemption can still be applied for; ll_exempted2 is shown once
     * the order is exempt.
     */
    private LinearLayout ll_exempted, ll_exempted2;
    private SecretFreeControll secretFreeControll;

    private LightningRentsPayControl payControl;
    /**
     * Holds the latest result delivered by initOrderLight.
     */
    private QueryOrderCashRecordContent queryOrderCashRecordContent;
    /**
     * Amount sent with the last freeze request, set on each ll_light click to totalAmt or "0".
     * setPaySuccessFinish parses it, and it stays "" until the first click.
     */
    private String totalAmtMy = "";


    /**
     * Result string of a successful setSecretFree. A non-empty value is what lets qureySecretState
     * start polling on the next resume.
     */
    private String urlState_exempted;


    /**
     * Builds at most one UserLogic per activity, on first use.
     */
    private UserLogic getUserLogic() {
        if (userLogic == null) {
            userLogic = new UserLogic(this);
        }
        return userLogic;
    }

    private OrderLogicRent getOrderlogic() {
        if (mLogic == null) {
            mLogic = new OrderLogicRent(this);
        }
        return mLogic;
    }


    /**
     * Creates the logic and controller objects before setOnPress and onResume use them. The URI is
     * read first, so an orderCode from InfoExtra, when present, overwrites the one taken from the
     * URI. The extra's array must hold at least ten entries, or indexing throws.
     */
    @Override
    protected void initData() {
        super.initData();
        getUserLogic();
        getOrderlogic();
        secretFreeControll = new SecretFreeControll(this);
        baseLogic = new OrderLogicRent(this);

        payControl = new LightningRentsPayControl(this);

        getPayLightningRentsIntent(getIntent());

        InfoExtra extra = (InfoExtra) getIntentExtra(InfoExtra.getExtraName());
        if (extra != null) {
            isFreeze = extra.getInfo()[0];
            carDeposit = extra.getInfo()[1];
            selfFlag = extra.getInfo()[2];
            orderState = extra.getInfo()[3];
            totalAmt = extra.getInfo()[4];
            orderCode = extra.getInfo()[5];
            carModelName = extra.getInfo()[6];
            secretFreeFlag = extra.getInfo()[7];
            canSecretFree = extra.getInfo()[8];
            violationDeposit = extra.getInfo()[9];
        }
        // orderState is normalised to "" so the later orderState.equals calls in initViews and the
        // freeze click cannot throw on null.
        if (StringUtils.isBlank(orderState))
            orderState = "";

    }

    /**
     * An instance that already exists and receives a new intent re-reads scheme, host and
     * orderCode here. The onResume that follows acts on them.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getPayLightningRentsIntent(intent);
    }

    /**
     * Default to "" so the equals checks in onResume need no null test. They are never cleared, so
     * every later resume repeats the pay-state query while they still match.
     */
    private String scheme = "";
    private String host = "";

    /**
     * Copies the URI's scheme and host, using "" when absent. orderCode is replaced only when the
     * query parameter is non-empty, so a URI without it keeps the earlier code.
     */
    private void getPayLightningRentsIntent(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                scheme = TextUtils.isEmpty(uri.getScheme()) ? "" : uri.getScheme();
                host = TextUtils.isEmpty(uri.getHost()) ? "" : uri.getHost();
                if (!TextUtils.isEmpty(uri.getQueryParameter("orderCode"))) {
                    orderCode = uri.getQueryParameter("orderCode");
                }
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        title.setTitle("闪电取车服务");
        view = findViewById(R.id.view);
        relative_ID = (RelativeLayout) findViewById(R.id.relative_ID);
        relative_ID_suc = (RelativeLayout) findViewById(R.id.relative_ID_suc);
        tv_id_number = (TextView) findViewById(R.id.tv_id_number);
        tv_id_name = (TextView) findViewById(R.id.tv_id_name);
        relative_driving_license = (RelativeLayout) findViewById(R.id.relative_driving_license);
        relative_driving_license_suc = (RelativeLayout) findViewById(R.id.relative_driving_license_suc);
        tv_driver_number = (TextView) findViewById(R.id.tv_driver_number);
        tv_driver_name = (TextView) findViewById(R.id.tv_driver_name);
        ll_light = (LinearLayout) findViewById(R.id.ll_light);
        tv_carDeposit = (TextView) findViewById(R.id.tv_carDeposit);

        ll_infos = (LinearLayout) findViewById(R.id.ll_infos);
        ll_carDeposit = (LinearLayout) findViewById(R.id.ll_carDeposit);

        tv_notice = (TextView) findViewById(R.id.tv_notice);
        iv_light = (ImageView) findViewById(R.id.iv_light);
        tv_light_info = (TextView) findViewById(R.id.tv_light_info);
        rl_step1 = (RelativeLayout) findViewById(R.id.rl_step1);
        ll_ID_driving = (LinearLayout) findViewById(R.id.ll_ID_driving);
        tv_step2 = (TextView) findViewById(R.id.tv_step2);
        ll_light2 = (LinearLayout) findViewById(R.id.ll_light2);
        tv_fee1 = (TextView) findViewById(R.id.tv_fee1);
        tv_fee2 = (TextView) findViewById(R.id.tv_fee2);

        ll_exempted = (LinearLayout) findViewById(R.id.ll_exempted);
        ll_exempted2 = (LinearLayout) findViewById(R.id.ll_exempted2);


        setOnPress();


        // Not frozen: show the freeze button and the amount to freeze. With orderState 80030001
        // the text reads ¥<deposit>+¥<total>; otherwise it is ¥<deposit> only.
        if (!IsFreeze()) {
            ll_light.setVisibility(View.VISIBLE);
            ll_infos.setVisibility(View.VISIBLE);
            ll_carDeposit.setVisibility(View.GONE);
            tv_carDeposit.setText(orderState.equals("80030001") ? "¥" + StringUtils.subZeroAndDot(carDeposit) + "+" + "¥" + StringUtils.subZeroAndDot(totalAmt) : ("¥" + StringUtils.subZeroAndDot(carDeposit)));
        } else {
            ll_light.setVisibility(View.GONE);
            ll_infos.setVisibility(View.GONE);
            ll_carDeposit.setVisibility(View.VISIBLE);
            // Already frozen: request the freeze records. The reply arrives as a
            // RentingCashRecordSDZEvent, which fills ll_carDeposit.
            getOrderlogic().getCashRecordSDZ(orderCode);
        }

        rl_step1 = (RelativeLayout) findViewById(R.id.rl_step1);
        ll_ID_driving = (LinearLayout) findViewById(R.id.ll_ID_driving);
        tv_step2 = (TextView) findViewById(R.id.tv_step2);
        // With the self flag set, the upload step for ID and driving licence is shown as step 1,
        // and the deposit step becomes step 2. Otherwise the deposit step is step 1.
        if (IsSelfFlag()) {
            rl_step1.setVisibility(View.VISIBLE);
            ll_ID_driving.setVisibility(View.VISIBLE);
            tv_step2.setText("步骤2(冻结押金)");
        } else {
            rl_step1.setVisibility(View.GONE);
            ll_ID_driving.setVisibility(View.GONE);
            tv_step2.setText("步骤1(冻结押金)");
        }


        // These blocks run after the freeze block and hide ll_light again, so exemption layouts
        // override the freeze button. The already-exempt branch shows zero fees and the exemption
        // tip.
        if (IsSecretFreeFlag()) {
            ll_light.setVisibility(View.GONE);
            ll_light2.setVisibility(View.VISIBLE);
            ll_exempted.setVisibility(View.GONE);
            ll_exempted2.setVisibility(View.VISIBLE);

            tv_fee1.setText("车辆押金¥0元");
            tv_fee2.setText("违章押金¥0元");

            if (IsSelfFlag()) {
                tv_step2.setText("步骤2(申请免押)");
            } else {
                tv_step2.setText("步骤1(申请免押)");
            }
            tv_notice.setText(ResourceUtils.getString(R.string.lightning_car_tip_secret));
        } else {
            // Exemption can be applied for: ll_light2 becomes the action and shows the real
            // deposit amounts instead of zero.
            if (CanSecretFree()) {
                ll_light.setVisibility(View.GONE);
                ll_light2.setVisibility(View.VISIBLE);
                ll_exempted.setVisibility(View.VISIBLE);
                ll_exempted2.setVisibility(View.GONE);

                ll_light2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the persisted flag is "1", the order is updated at once, and the
                        // reply comes back as UpSecrecFeeEvent. Otherwise the exemption setup is
                        // started, and qureySecretState completes the update after a later resume.
                        if (CPersisData.getIsSecretFree().equals("1")) {
                            getOrderlogic().UpSecretFree(orderCode, tag);
                        } else {
                            setSecretFreeOn();
                        }

                    }
                });

                tv_fee1.setText("车辆押金¥" + StringUtils.subZeroAndDot(carDeposit));
                tv_fee2.setText("违章押金¥" + StringUtils.subZeroAndDot(violationDeposit));

                if (IsSelfFlag()) {
                    tv_step2.setText("步骤2(申请免押)");
                } else {
                    tv_step2.setText("步骤1(申请免押)");
                }
                tv_notice.setText(ResourceUtils.getString(R.string.lightning_car_tip_secret));
            } else {
                // Neither exempt nor eligible: all exemption views are hidden, and ll_light keeps
                // the visibility chosen by the freeze block.
                ll_light2.setVisibility(View.GONE);
                ll_exempted.setVisibility(View.GONE);
                ll_exempted2.setVisibility(View.GONE);
            }
        }


    }

    /**
     * 免押
     */
    private void setSecretFreeOn() {

        // On success, only the returned string is stored; nothing is sent to the order yet.
        // Failures are shown as a toast with the server message.
        secretFreeControll.setSecretFree(new ViewCallBack<String>() {
            @Override
            public void onSuccess(String s) throws Exception {
                super.onSuccess(s);
                urlState_exempted = s;
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToastUtil.show(LightningCarActivity.this, simleMsg.getErrMsg());
            }
        });
    }

    @Override
    protected void initRequests() {
        super.initRequests();
    }

    /**
     * Cards are requested on every resume, so the upload rows reflect uploads done in other
     * screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserLogic().cardsList(tag);

        // Taken only when the last URI matched both the pay scheme and the host resources. It
        // resets the controller's time to 0, shows progress and queries the freeze state.
        // payControl is null after onDestroy.
        if (scheme.equals(getResources().getString(R.string.ratanl_car_pay_scheme)) && host.equals(getResources().getString(R.string.ratanl_car_light_pay_host)) && payControl != null) {
            payControl.setTime(0);
            showDialog();
            initOrderLightState();
        }

        // Exemption polling is checked on every resume; qureySecretState itself decides whether
        // anything starts.
        qureySecretState();


    }


    private void initOrderLightState() {
        // Both outcomes dismiss the progress dialog. Only a lightning state of "1" counts as
        // frozen and closes the screen; any other state leaves the screen open for another try.
        payControl.initOrderLight(orderCode, new ViewCallBack<QueryOrderCashRecordContent>() {
            @Override
            public void onSuccess(QueryOrderCashRecordContent queryOrderCashRecordContent) throws Exception {
                super.onSuccess(queryOrderCashRecordContent);
                dimissDialog();
                LightningCarActivity.this.queryOrderCashRecordContent = queryOrderCashRecordContent;
                if (queryOrderCashRecordContent != null)
                    if (queryOrderCashRecordContent.getLightningState().equals("1")) {
                        dimissDialog();
                        ToastUtil.show(LightningCarActivity.this, "资金冻结成功");
                        setPaySuccessFinish();

                    }
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                dimissDialog();
                ToastUtil.show(LightningCarActivity.this, simleMsg.getErrMsg());
            }
        });
    }

    /**
     * Opens the order-finish screen only when the frozen extra amount is positive, then always
     * finishes. For example, "0" (order state not 80030001) just closes, while "150.5" opens the
     * finish screen first. A non-numeric value makes parseDouble throw.
     */
    public void setPaySuccessFinish() {
        if (!TextUtils.isEmpty(totalAmtMy) && (Double.parseDouble(totalAmtMy) > 0)) {
            ActivityStartUtils.startOrderFinishActivity(this, orderCode, carModelName, secretFreeFlag);
        }
        finish();
    }

    /**
     * Returns true only for "1". The "0" branch leaves flag false, so blank and unknown values
     * give the same result as "0".
     */
    private boolean IsFreeze() {
        String switchInfo;
        if (StringUtils.isBlank(isFreeze)) {
            switchInfo = "";
        } else {
            switchInfo = isFreeze;
        }

        boolean flag = false;
        if (switchInfo.equals("1")) {
            flag = true;
        } else if (switchInfo.equals("0")) {
            flag = false;
        }
        return flag;
    }


    /**
     * Same rule as IsFreeze, applied to selfFlag.
     */
    private boolean IsSelfFlag() {
        String switchInfo;
        if (StringUtils.isBlank(selfFlag)) {
            switchInfo = "";
        } else {
            switchInfo = selfFlag;
        }

        boolean flag = false;
        if (switchInfo.equals("1")) {
            flag = true;
        } else if (switchInfo.equals("0")) {
            flag = false;
        }
        return flag;
    }


    /**
     * Must run after initData, because it registers the state callback on payControl, which
     * initData creates.
     */
    private void setOnPress() {
        // Debounced so repeated taps start one upload screen. Argument 1 opens the ID upload and 2
        // the licence upload. Logging is wrapped in try so a logging failure cannot undo the
        // navigation.
        relative_ID.setOnClickListener(new DebounceClickListener() {//点击上传二代身份证
            @Override
            public void performClick(View v) {
                ActivityStartUtils.startUploadIdentityCardActivity(LightningCarActivity.this, 1);
                try {
                    AliLog.getAliLog().setLogMessage(
                            new LogMessage.LogMessageBuilder()
                                    .setUserLogStore()
                                    .setLogMessage(LightningCarActivity.class.getName() + ":" + "租车闪电取车服务点击上传二代身份证")
                                    .setMethod(LightningCarActivity.class.getName() + ":setOnPress()")
                                    .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        relative_driving_license.setOnClickListener(new DebounceClickListener() {//点击上传驾驶证
            @Override
            public void performClick(View v) {
                ActivityStartUtils.startUploadIdentityCardActivity(LightningCarActivity.this, 2);
                try {
                    AliLog.getAliLog().setLogMessage(
                            new LogMessage.LogMessageBuilder()
                                    .setUserLogStore()
                                    .setLogMessage(LightningCarActivity.class.getName() + ":" + "租车闪电取车服务点击驾驶证上传")
                                    .setMethod(LightningCarActivity.class.getName() + ":setOnPress()")
                                    .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The amount to freeze is chosen at tap time from orderState, and the same totalAmtMy is
        // later read by setPaySuccessFinish.
        ll_light.setOnClickListener(new DebounceClickListener() {//点击去冻结押金
            @Override
            public void performClick(View v) {

                if (orderState.equals("80030001")) {
                    totalAmtMy = totalAmt;
                } else {
                    totalAmtMy = "0";
                }
                // Only onFailed is overridden here; a successful freeze is reported through the
                // OrderLightningState callback registered below.
                payControl.initLightningRentsPay(orderCode, carDeposit, totalAmtMy, "1", new ViewCallBack<FreezeApplyContent>() {
                    @Override
                    public void onFailed(SimpleMsg simleMsg) {
                        super.onFailed(simleMsg);
                        ToastUtil.show(LightningCarActivity.this, simleMsg.getErrMsg());
                        // Error ORDER_ERROR7016 is handled like a completed freeze: order lists
                        // are told to refresh and the screen closes.
                        if (simleMsg.getErrCode() == CConstants.ErrorCode.ORDER_ERROR7016) {
                            EventBus.getDefault().post(new RefreshOrderListDetailRentEvent(true, ""));
                            setPaySuccessFinish();
                        }
                    }
                });


                try {
                    AliLog.getAliLog().setLogMessage(
                            new LogMessage.LogMessageBuilder()
                                    .setUserLogStore()
                                    .setLogMessage(LightningCarActivity.class.getName() + ":" + "租车闪电取车服务点击去冻结余额宝/花呗")
                                    .setMethod(LightningCarActivity.class.getName() + ":setOnPress()")
                                    .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The controller calls orderLightningState when the freeze state should be checked, which
        // runs the same query as the resume path. On failure it dismisses the dialog and shows the
        // message.
        payControl.setOrderLightningState(new LightningRentsPayControl.OrderLightningState() {
            @Override
            public void orderLightningState() {
                initOrderLightState();
            }

            @Override
            public void orderLightningFail(String message) {
                dimissDialog();
                ToastUtil.show(LightningCarActivity.this, message);
            }
        });

    }

    /**
     * Replies are handled only when the tag matches. On failure, a toast is shown only for a
     * non-blank message.
     */
    public void onEventMainThread(CardListRentEvent event) {
        if (event.getTag().equals(tag)) {
            if (event.isSuccess()) {
                ArrayList<CardListRentResponse.Content> content = event.getContent();
                refreshUI(content);
            } else if (StringUtils.isNotBlank(event.getMsg())) {
                ToasterManager.showToast(event.getMsg());
            }
        }

    }

    /**
     * This handler has no tag filter, so any RentingCashRecordSDZEvent on the bus rebuilds the
     * list, and failed events are ignored.
     */
    public void onEventMainThread(RentingCashRecordSDZEvent event) {
        if (event.isSuccess()) {
            try {
                // Old rows are removed first so a repeated reply does not duplicate them.
                ll_carDeposit.removeAllViews();
                ArrayList<RentingCashRecordSDZResponse.OrderCashRecordList> orderCashRecordList = event.getOrderCashRecordList();
                if (!ListUtils.isEmpty(orderCashRecordList)) {
                    for (int i = 0; i < orderCashRecordList.size(); i++) {
                        LightningCarView lightningCarView = new LightningCarView(this);
                        lightningCarView.setTv_operateType(orderCashRecordList.get(i).getOperateType());
                        lightningCarView.setTv_operateInfo(orderCashRecordList.get(i).getPayChannel() + " " + orderCashRecordList.get(i).getPayAmt());
                        // The record date is in seconds and is multiplied by 1000 for
                        // milliseconds, so "60" becomes 60000. A date that does not parse throws
                        // into the catch; rows added before it stay, and the rest are skipped.
                        lightningCarView.setTv_operateDate(TimeUtils.getFormatDate(Long.parseLong(orderCashRecordList.get(i).getDate()) * 1000, "MM-dd HH:mm"));
                        // Records for which IsLight is true get the step icon; the others get the
                        // grey dot.
                        if (orderCashRecordList.get(i).IsLight()) {
                            lightningCarView.setIv_operateType(R.drawable.icon_step);
                        } else {
                            lightningCarView.setIv_operateType(R.drawable.oval_gray);
                        }
                        ll_carDeposit.addView(lightningCarView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Two entries show both "uploaded" rows and fill each by license type: 80010001 fills the ID
     * fields and 80010004 the licence fields. An empty or null list shows both upload rows.
     */
    private void refreshUI(ArrayList<CardListRentResponse.Content> content) {
        if (!ListUtils.isEmpty(content)) {
            int size = content.size();
            if (content.size() == 2) {
                relative_ID.setVisibility(View.GONE);
                relative_driving_license.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                relative_ID_suc.setVisibility(View.VISIBLE);
                relative_driving_license_suc.setVisibility(View.VISIBLE);
                for (int i = 0; i < content.size(); i++) {
                    if (content.get(i).getLicenseType().equals("80010001")) {
                        tv_id_number.setText(content.get(i).getLicenseCode());
                        tv_id_name.setText(content.get(i).getRealName());
                    } else if (content.get(i).getLicenseType().equals("80010004")) {
                        tv_driver_number.setText(content.get(i).getLicenseCode());
                        tv_driver_name.setText(content.get(i).getRealName());
                    }
                }
            } else if (content.size() == 1) {
                // With one entry, the matching type gets its "uploaded" row and the other type
                // keeps its upload row and cleared text. A single entry of any other type, or more
                // than two entries, leaves the views unchanged.
                if (content.get(0).getLicenseType().equals("80010001")) {
                    relative_ID.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    relative_driving_license.setVisibility(View.VISIBLE);
                    relative_ID_suc.setVisibility(View.VISIBLE);
                    relative_driving_license_suc.setVisibility(View.GONE);
                    tv_id_number.setText(content.get(0).getLicenseCode());
                    tv_id_name.setText(content.get(0).getRealName());
                    tv_driver_number.setText("");
                    tv_driver_name.setText("");
                } else if (content.get(0).getLicenseType().equals("80010004")) {
                    relative_ID.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                    relative_driving_license.setVisibility(View.GONE);
                    relative_ID_suc.setVisibility(View.GONE);
                    relative_driving_license_suc.setVisibility(View.VISIBLE);
                    tv_id_number.setText("");
                    tv_id_name.setText("");
                    tv_driver_number.setText(content.get(0).getLicenseCode());
                    tv_driver_name.setText(content.get(0).getRealName());
                }

            }
        } else {
            relative_ID.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            relative_driving_license.setVisibility(View.VISIBLE);
            relative_ID_suc.setVisibility(View.GONE);
            relative_driving_license_suc.setVisibility(View.GONE);
        }
    }


    public boolean IsSecretFreeFlag() {
        String secretFree;//是否免押
        if (StringUtils.isBlank(secretFreeFlag)) {
            secretFree = "";
        } else {
            secretFree = secretFreeFlag;
        }

        boolean flag = false;
        // Only "1" means exempt; null, blank and other values give false.
        if (secretFree.equals("1")) {
            flag = true;
        } else if (secretFree.equals("0")) {
            flag = false;
        }
        return flag;
    }


    /**
     * 可以免押
     *
     * @return true 可以免押
     */

    public boolean CanSecretFree() {
        String isFree;//是否可以免押
        if (StringUtils.isBlank(canSecretFree)) {
            isFree = "";
        } else {
            isFree = canSecretFree;
        }

        // Only "1" means exemption can be applied for; any other value gives false.
        boolean flag = false;
        if (isFree.equals("1")) {
            flag = true;
        } else if (isFree.equals("0")) {
            flag = false;
        }
        return flag;
    }


    public void qureySecretState() {
        // Skipped once the persisted flag is "1", and also when setSecretFreeOn has not yet
        // succeeded in this instance.
        if (!CPersisData.getIsSecretFree().equals("1")) {
            if (!TextUtils.isEmpty(urlState_exempted) && secretFreeControll != null) {
                // Replaces the callback on every call. A success updates the order with this
                // activity's tag, and the reply arrives as UpSecrecFeeEvent.
                secretFreeControll.setOrderLightningState(new SecretFreeControll.OrderLightningState() {
                    @Override
                    public void orderLightningSucess() {
                        getOrderlogic().UpSecretFree(orderCode, tag);
                    }

                    @Override
                    public void orderLightningFail(String message) {
                        ToastUtil.show(LightningCarActivity.this, message);
                    }
                });
                // removeRunnable runs before setTime(3000) and initSecretFreeState, so each resume
                // stops the previous poll before it starts a new one.
                secretFreeControll.removeRunnable();
                secretFreeControll.setTime(3000);
                secretFreeControll.initSecretFreeState();
            }
        }
    }


    public void onEventMainThread(UpSecrecFeeEvent event) {
        if (event.getTag().equals(tag)) {
            // Success switches to the same exempt layout and zero fees that initViews shows for an
            // exempt order, then asks order lists to refresh.
            if (event.isSuccess()) {
                ll_light.setVisibility(View.GONE);
                ll_light2.setVisibility(View.VISIBLE);
                ll_exempted.setVisibility(View.GONE);
                ll_exempted2.setVisibility(View.VISIBLE);

                tv_fee1.setText("车辆押金¥0元");
                tv_fee2.setText("违章押金¥0元");

                EventBus.getDefault().post(new RefreshOrderListDetailRentEvent(true, ""));
            } else {
                if (StringUtils.isNotBlank(event.getMsg())) {
                    ToasterManager.showToast(event.getMsg());

                }
                if (StringUtils.isNotBlank(event.getMsgId())) {
                    // msgId is a string, so the constant is turned into a string for the compare.
                    // ORDER_ERROR7025 starts the exemption setup again.
                    if (event.getMsgId().equals(CConstants.ErrorCode.ORDER_ERROR7025 + "")) {
                        setSecretFreeOn();
                    }
                }
            }
        }
    }

    /**
     * Null-guarded because onDestroy clears baseLogic, while controller callbacks may still call
     * in.
     */
    public void showDialog() {
        if (baseLogic != null) {
            baseLogic.showOriginalProgress();
        }
    }


    public void dimissDialog() {
        if (baseLogic != null) {
            baseLogic.dismissOriginalProgress();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both controllers are destroyed here. payControl is also set to null, which the onResume
        // check relies on.
        if (secretFreeControll != null) {
            secretFreeControll.destroy();
        }

        if (payControl != null) {
            payControl.destroy();
            payControl = null;
        }
        // The dialog is dismissed before baseLogic is cleared, since dimissDialog does nothing
        // once baseLogic is null.
        dimissDialog();
        if (baseLogic != null) {
            baseLogic = null;
        }
    }
}
