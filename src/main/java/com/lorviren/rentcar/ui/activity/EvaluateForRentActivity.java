/*
 * Lets the user score a rental order on each configured rating item and add a free-text opinion.
 * initData takes the order code and two car labels from the InfoExtra. initRequests asks
 * OrderLogicRent for the rating items. Their EvaluationItemEvent builds one EvluateView per item
 * in ll_evluate, or shows the retry panel if none arrive. On submit, each view's score is paired
 * with its item id by position and serialised to JSON with Gson, then sent with the opinion. The
 * EvaluationEvent reply decides whether the screen closes.
 */
package com.lorviren.rentcar.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.utils.InputMethodManagerUtils;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CConstants;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.logic.OrderLogicRent;
import com.lorviren.rentcar.model.event.EvaluationEvent;
import com.lorviren.rentcar.model.event.EvaluationItemEvent;
import com.lorviren.rentcar.model.event.RefreshOrderListDetailRentEvent;
import com.lorviren.rentcar.net.response.EvaluationItemResponse;
import com.lorviren.rentcar.ui.view.EvluateView;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 租车订单评价页
 *
 */
public class EvaluateForRentActivity extends BaseActivity implements View.OnClickListener {
    private BaseTitleLayout title;
    private LinearLayout ll_loading_error;
    private ScrollView sl_data;
    private Button btn_confirm;
    
    private OrderLogicRent orderLogicRent;
    /**
     * The rating items are sorted in place when they arrive. Item i matches child i of ll_evluate,
     * and onClick relies on that pairing.
     */
    private ArrayList<EvaluationItemResponse.Content> content;
    private String orderCode = "";
    private String carmodelname = "", carinfo = "";
    private TextView tv_zi, tv_carModelName, tv_car_info;
    private LinearLayout ll_evluate;
    private EditText et_evaluate;

    /**
     * Creates a single OrderLogicRent the first time it is needed and returns that same instance
     * afterwards.
     */
    private OrderLogicRent getOrderLogicRent() {
        if (orderLogicRent == null) {
            orderLogicRent = new OrderLogicRent(this);
        }
        return orderLogicRent;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_evaluate_for_rent;
    }

    @Override
    protected void initData() {
        super.initData();
        // getInfo() positions 0 to 2 are read, so the array needs at least three entries. Without
        // an extra, all three fields stay empty.
        InfoExtra info = (InfoExtra) getIntentExtra(InfoExtra.getExtraName());
        if (info != null) {
            orderCode = info.getInfo()[0];
            carmodelname = info.getInfo()[1];
            carinfo = info.getInfo()[2];
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        /*点评订单界面*/
        //title
        title = ((BaseTitleLayout) findViewById(R.id.title));
        title.setTitle("点评订单");
        // 加载错误
        ll_loading_error = (LinearLayout) findViewById(R.id.ll_loading_error);
        ll_loading_error.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Tapping the retry panel repeats the item request. Its reply goes to the
                        // same EvaluationItemEvent handler as the first request.
                        getOrderLogicRent().getEvaluationItemRent();
                        try {
                            AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                                    .setUserLogStore()
                                    .setLogMessage(EvaluateForRentActivity.class.getName() + ":租车订单评价页页面加载失败重新请求")
                                    .setMethod(EvaluateForRentActivity.class.getName() + ":initViews()")
                                    .build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        sl_data = (ScrollView) findViewById(R.id.sl_data);
        //提交
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        tv_zi = (TextView) findViewById(R.id.tv_zi);
        ll_evluate = (LinearLayout) findViewById(R.id.ll_evluate);
        tv_carModelName = (TextView) findViewById(R.id.tv_carModelName);
        tv_car_info = (TextView) findViewById(R.id.tv_car_info);

        tv_carModelName.setText(carmodelname);
        tv_car_info.setText(carinfo);

        et_evaluate = (EditText) findViewById(R.id.et_evaluate);

        et_evaluate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the characters left out of 200 (the field takes no more), e.g. 150 typed
                // shows 50.
                tv_zi.setText((200 - s.length()) + "");
            }
        });

    }

    @Override
    protected void initRequests() {
        super.initRequests();
        // The item request is sent once at startup. Rating views exist only after its event
        // arrives, so a submit made before then sends an empty evaluationParam.
        getOrderLogicRent().getEvaluationItemRent();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Closes the soft keyboard before the checks and the request, so toasts are not
                // hidden behind it.
                InputMethodManagerUtils.closeInputMethod(this);
                if (StringUtils.isBlank(orderCode)) {
                    ToasterManager.showToast("订单id为空");
                } else {
                    String evaluationParam = "";
                    // With no items loaded, evaluationParam stays an empty string rather than
                    // becoming an empty JSON array.
                    if (!ListUtils.isEmpty(content)) {
                        ArrayList<EvaluationParamRequest> listItems = new ArrayList<>();
                        for (int i = 0; i < content.size(); i++) {
                            EvaluationParamRequest evaluationParamRequest = new EvaluationParamRequest();
                            evaluationParamRequest.setEvaluationCfgId(content.get(i).getEvaluationItemId());
                            // Child i is cast to EvluateView, so ll_evluate must contain only the
                            // views added in the item handler, in the same order as content.
                            EvluateView view = (EvluateView) ll_evluate.getChildAt(i);
                            evaluationParamRequest.setPoint(view.getTagByTYpe() + "");
                            listItems.add(evaluationParamRequest);
                        }
                        // For example, two items produce a JSON array of two objects, each with an
                        // evaluationCfgId field and a point field.
                        evaluationParam = new Gson().toJson(listItems);
                    }
                    String opinion = VdsAgent.trackEditTextSilent(et_evaluate).toString().trim();
                    // The result is not handled here. It comes back through the EvaluationEvent
                    // handler below.
                    getOrderLogicRent().evaluationRent(orderCode, evaluationParam, opinion);
                    try {
                        AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                                .setUserLogStore()
                                .setLogMessage(EvaluateForRentActivity.class.getName() + ":租车订单评价页提点击提交评价")
                                .setMethod(EvaluateForRentActivity.class.getName() + ":onClick()")
                                .build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Shows the rating form only for a successful reply that has items. An empty list and a failed
     * reply both show the retry panel instead.
     */
    public void onEventMainThread(EvaluationItemEvent evaluationItemEvent) {
        if (evaluationItemEvent.isSuccess()) {
            content = evaluationItemEvent.getContent();
            if (!ListUtils.isEmpty(content)) {
                sl_data.setVisibility(View.VISIBLE);
                ll_loading_error.setVisibility(View.GONE);
                // Collections.sort needs Content to be Comparable. Sorting happens before the
                // views are built, so view order matches list order.
                Collections.sort(content);
                for (int i = 0; i < content.size(); i++) {
                    EvluateView evluateView = new EvluateView(this);
                    // Each view's id is its position in the list.
                    evluateView.setId(i);
                    evluateView.setText(content.get(i).getEvaluationName());
                    // FormatUtils.strToInt is given 5 as its fallback value for the item's maximum
                    // score.
                    evluateView.setMaxPoint(FormatUtils.strToInt(content.get(i).getMaxPoint(), 5));
                    ll_evluate.addView(evluateView);
                }
            } else {
                sl_data.setVisibility(View.GONE);
                ll_loading_error.setVisibility(View.VISIBLE);
            }

        } else {
            sl_data.setVisibility(View.GONE);
            ll_loading_error.setVisibility(View.VISIBLE);
        }

    }

    public void onEventMainThread(EvaluationEvent evaluationEvent) {
        if (evaluationEvent.isSuccess()) {
            ToasterManager.showToast("点评成功");
            // Posts a refresh event on the default EventBus for any subscribers, then closes the
            // screen.
            EventBus.getDefault().post(new RefreshOrderListDetailRentEvent(true, ""));
            finish();
        } else {
            if (StringUtils.isNotBlank(evaluationEvent.getMsg())) {
                ToasterManager.showToast(evaluationEvent.getMsg());
            }
            // The error code constant is compared as a string. For this code the screen refreshes
            // and closes, just as on success, after any message has been shown.
            if (StringUtils.isNotBlank(evaluationEvent.getMsgId()) && evaluationEvent.getMsgId().equals("" + CConstants.ErrorCode.ORDER_ERROR7016)) {
                EventBus.getDefault().post(new RefreshOrderListDetailRentEvent(true, ""));
                finish();
            }
        }
    }

    /**
     * A bean that Gson serialises for one rating item. It has only setters, because Gson reads the
     * private fields directly, and the field names become the JSON keys.
     */
    public class EvaluationParamRequest {
        /**
         * evaluationCfgId : string
         * point : string
         */

        private String evaluationCfgId;
        private String point;

        public void setPoint(String point) {
            this.point = point;
        }

        public void setEvaluationCfgId(String evaluationCfgId) {
            this.evaluationCfgId = evaluationCfgId;
        }
    }
}
