/*
 * Static helpers for the rental order and car list screens. The order screens pass an order state
 * code (the 8003xxxx values listed below) and flags, and the helpers switch the pay, cancel,
 * evaluation and invoice views on or off, then show penalty or free-cancel text. On the car list,
 * initAutoLLInActivity2 builds filter chips, fitlerByALL keeps matching cars,
 * fitlerCarModelTypeNameRemove narrows them to one type, and getcarmodels and setCarModelSColor
 * build and colour the car type row. The private helpers split comma tags, merge lists without
 * duplicates and pick the lowest shop price.
 */
package com.lorviren.rentcar.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.TimeUtils;
import com.lorviren.common.ui.view.BagroudTextView;
import com.lorviren.rentcar.model.CarModel;
import com.lorviren.rentcar.net.response.OrderDetailRentResponse;
import com.lorviren.rentcar.takecar.model.OrderCarListItemNew;
import com.lorviren.rentcar.takecar.model.PriceListItemNew;
import com.lorviren.rentcar.ui.view.SelectCarStoreView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 订单详情页面UI处理
 */
public class OrderRentUIUtil {

    /**
     * 初始化订单状态
     */
    public static void initTextVieworderStateName(String orderStateName,TextView tv_orderState){
        tv_orderState.setText(orderStateName);
    }


    /**
     * 初始化订单提示
     *  处理状态
     *  80030001	待支付
     *  80030002	已支付
     *  80030003	取车中 ->售后处理中
     *  80030010	还车中 ->售后处理中
     *  80030004	还车结束
     *  80030005	订单关闭 -待评价
     */
    public static void initTextVieworderStateTips(String orderState,TextView tv_status_tip){
        // A switch on a String throws NullPointerException for a null orderState; any code not
        // listed leaves the tip text as it was. Pending payment and paid show the same text.
        switch (orderState){
            case "80030001":
                tv_status_tip.setText(ResourceUtils.getString(R.string.order_status_1));
                break;
            case "80030002":
                tv_status_tip.setText(ResourceUtils.getString(R.string.order_status_1));
                break;
            case "80030003":
                tv_status_tip.setText(ResourceUtils.getString(R.string.order_status_5));
                break;
            case "80030010":
                tv_status_tip.setText(ResourceUtils.getString(R.string.order_status_2));
                break;
            case "80030005":
                tv_status_tip.setText(ResourceUtils.getString(R.string.order_status_4));
                break;
            case "80030004":
                tv_status_tip.setText(ResourceUtils.getString(R.string.order_status_3));
                break;

        }
    }
    /**
     * 初始化下面按钮ui
     *
     * @param ll_btnUI 按钮布局整体
     * @param orderState
     */
    public static void initBtnByState( LinearLayout ll_btnUI,
                                      String orderState,
                                      Button btn_order_pay,
                                      LinearLayout ll_order_evaluation,
                                      Button btn_order_cancel,
                                      boolean canEvaluation1,
                                      LinearLayout ll_dianping_tip) {
        // List rows pass null for ll_dianping_tip, so only the detail page ever makes the
        // evaluation tip visible.
        boolean isOrderdetail = (ll_dianping_tip != null);//是否为详情
        int resoectState;
        // Codes are first mapped to 0 to 5 so the second switch can group states; an unknown code
        // becomes -1, which matches no case and leaves every view untouched.
        switch (orderState) {
            case "80030001":
                //待支付
                resoectState = 0;
                break;
            case "80030002":
                //已支付
                resoectState = 1;
                break;
            case "80030003":
                //取车中
                resoectState = 2;
                break;
            case "80030010":
                //还车中
                resoectState = 3;
                break;
            case "80030005":
                //订单关闭
                resoectState = 4;
                break;
            case "80030004":
                //还车结束
                resoectState = 5;
                break;
            default:
                resoectState = -1;
                break;
        }
        switch (resoectState) {
            /*待支付*/
            case 0:
                ll_btnUI.setVisibility(View.VISIBLE);
                btn_order_pay.setVisibility(View.VISIBLE);
                ll_order_evaluation.setVisibility(View.GONE);
                btn_order_cancel.setVisibility(View.VISIBLE);
                break;
            /*已支付*/
            case 1:
                ll_btnUI.setVisibility(View.VISIBLE);
                btn_order_pay.setVisibility(View.GONE);
                ll_order_evaluation.setVisibility(View.GONE);
                btn_order_cancel.setVisibility(View.VISIBLE);
                break;
            /* 取车中*/
            case 2:
                /* 还车中*/
            case 3:
                ll_btnUI.setVisibility(View.GONE);
                btn_order_pay.setVisibility(View.GONE);
                ll_order_evaluation.setVisibility(View.GONE);
                btn_order_cancel.setVisibility(View.GONE);
                break;
            /*订单关闭*/
            case 4:
                /*还车结束*/
            case 5:
                // Closed and finished orders both hide pay and cancel; the row stays visible only
                // while an evaluation is still possible, as canEvaluation1 true shows the row with
                // its evaluation entry.
                btn_order_pay.setVisibility(View.GONE);
                btn_order_cancel.setVisibility(View.GONE);
                if (canEvaluation1) {
                    //未评价
                    ll_btnUI.setVisibility(View.VISIBLE);
                    ll_order_evaluation.setVisibility(View.VISIBLE);
                } else {
                    //已评价
                    ll_btnUI.setVisibility(View.GONE);
                    ll_order_evaluation.setVisibility(View.GONE);
                    //详情评价提示
                    if (isOrderdetail) {
                        ll_dianping_tip.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    public static void initBtnByStateInList(LinearLayout ll_btnUI,
                                            String orderState,
                                            Button btn_order_pay,
                                            LinearLayout ll_order_evaluation,
                                            Button btn_order_cancel,
                                            boolean canEvaluation1,
                                            Button btn_order_invoice,
                                            boolean isCanInvoice,
                                            String invoiceState) {

        //按钮是否显示

        switch (orderState) {
            case "80030001":

                ll_btnUI.setVisibility(View.VISIBLE);
                btn_order_pay.setVisibility(View.VISIBLE);
                ll_order_evaluation.setVisibility(View.GONE);
                btn_order_cancel.setVisibility(View.VISIBLE);
                break;
            case "80030002":
                ll_btnUI.setVisibility(View.VISIBLE);
                btn_order_pay.setVisibility(View.GONE);
                ll_order_evaluation.setVisibility(View.GONE);
                btn_order_cancel.setVisibility(View.VISIBLE);
                break;
            case "80030003":
            case "80030010":
                ll_btnUI.setVisibility(View.GONE);
                btn_order_pay.setVisibility(View.GONE);
                ll_order_evaluation.setVisibility(View.GONE);
                btn_order_cancel.setVisibility(View.GONE);
                break;
            case "80030005":
            case "80030004":
                btn_order_pay.setVisibility(View.GONE);
                btn_order_cancel.setVisibility(View.GONE);
                if (canEvaluation1) {
                    //未评价
                    ll_btnUI.setVisibility(View.VISIBLE);
                    ll_order_evaluation.setVisibility(View.VISIBLE);
                } else {
                    //已评价

                    ll_btnUI.setVisibility(View.GONE);
                    ll_order_evaluation.setVisibility(View.GONE);

                }
                break;

        }


        //发票状态
        if (isCanInvoice == false) {
            //不可申请发票
            btn_order_invoice.setVisibility(View.GONE);

            //防止按钮显示全消失,整体隐藏
            if (btn_order_pay.getVisibility() == View.GONE && btn_order_cancel.getVisibility() == View.GONE && ll_order_evaluation.getVisibility() == View.GONE) {
                ll_btnUI.setVisibility(View.GONE);
            } else {
                ll_btnUI.setVisibility(View.VISIBLE);
            }

        } else {
            // invoiceState must not be null here. State 1 forces the row visible even for 80030003
            // or 80030010, where the switch hid everything, so only the invoice button shows.
            if (invoiceState.equals("1")) {
                //未开发票,可申请发票
                ll_btnUI.setVisibility(View.VISIBLE);
                btn_order_invoice.setVisibility(View.VISIBLE);

            } else if (invoiceState.equals("2")) {

                //正在开发票，不可申请发票
                btn_order_invoice.setVisibility(View.GONE);

                //防止按钮显示全消失,整体隐藏
                if (btn_order_pay.getVisibility() == View.GONE && btn_order_cancel.getVisibility() == View.GONE && ll_order_evaluation.getVisibility() == View.GONE) {
                    ll_btnUI.setVisibility(View.GONE);
                } else {
                    ll_btnUI.setVisibility(View.VISIBLE);
                }

            } else if (invoiceState.equals("3")) {
                //已开发票，不可再开发票
                btn_order_invoice.setVisibility(View.GONE);

                //防止按钮显示全消失,整体隐藏
                if (btn_order_pay.getVisibility() == View.GONE && btn_order_cancel.getVisibility() == View.GONE && ll_order_evaluation.getVisibility() == View.GONE) {
                    ll_btnUI.setVisibility(View.GONE);
                } else {
                    ll_btnUI.setVisibility(View.VISIBLE);
                }

            }
        }

    }

    /**
     * 初始化按钮ui
     *
     * @param ll_btnUI_evaluation_invoice 按钮布局整体
     * @param orderState
     * @param ll_invoice_tip              发票提示
     * @param tv_invocice_state           发票状态
     */
    public static void initBtnByState2(LinearLayout ll_btnUI,
                                       String orderState,
                                       Button btn_order_pay,
                                       LinearLayout ll_btnUI_evaluation_invoice,
                                       TextView tv_order_evaluation,
                                       LinearLayout ll_dianping_tip,

                                       Button btn_order_cancel,
                                       boolean canEvaluation1,
                                       TextView tv_invoice,
                                       boolean isCanInvoice,
                                       String invoiceState,
                                       LinearLayout ll_invoice_tip,
                                       TextView tv_invocice_state) {

        //按钮是否显示
        switch (orderState) {
            // ll_btnUI holds pay and cancel; ll_btnUI_evaluation_invoice holds the evaluation
            // entry, the evaluation tip and the invoice entry, and is decided again by the invoice
            // block below.
            case "80030001":
                btn_order_pay.setVisibility(View.VISIBLE);
                ll_btnUI_evaluation_invoice.setVisibility(View.GONE);
                tv_order_evaluation.setVisibility(View.GONE);
                ll_dianping_tip.setVisibility(View.GONE);
                ll_btnUI.setVisibility(View.VISIBLE);
                btn_order_cancel.setVisibility(View.VISIBLE);
                break;//待支付
            case "80030002":
                btn_order_pay.setVisibility(View.GONE);
                ll_btnUI_evaluation_invoice.setVisibility(View.GONE);
                tv_order_evaluation.setVisibility(View.GONE);
                ll_dianping_tip.setVisibility(View.GONE);
                ll_btnUI.setVisibility(View.VISIBLE);
                btn_order_cancel.setVisibility(View.VISIBLE);//已支付
                break;
            case "80030003":
            case "80030010":
                btn_order_pay.setVisibility(View.GONE);
                ll_btnUI_evaluation_invoice.setVisibility(View.GONE);
                tv_order_evaluation.setVisibility(View.GONE);
                ll_dianping_tip.setVisibility(View.GONE);
                ll_btnUI.setVisibility(View.GONE);
                btn_order_cancel.setVisibility(View.GONE);//取车中  还车中
                break;
            case "80030005":
            case "80030004":
                // For closed or finished orders the pay row is hidden and the second row is shown
                // either way: with the evaluation entry while one is still possible, otherwise
                // with the evaluation tip.
                btn_order_pay.setVisibility(View.GONE);
                ll_btnUI.setVisibility(View.GONE);
                btn_order_cancel.setVisibility(View.GONE);
                if (canEvaluation1) {
                    ll_btnUI_evaluation_invoice.setVisibility(View.VISIBLE);

                    tv_order_evaluation.setVisibility(View.VISIBLE);
                    ll_dianping_tip.setVisibility(View.GONE);

                } else {
                    //已评价
                    ll_btnUI_evaluation_invoice.setVisibility(View.VISIBLE);//还车结束 或 订单关闭已评价 可开发票需显示发票状态
                    tv_order_evaluation.setVisibility(View.GONE);
                    ll_dianping_tip.setVisibility(View.VISIBLE);

                }
                break;

        }

        // Without invoicing the second row stays only if the evaluation entry or its tip is
        // visible; for 80030001, 80030002, 80030003 and 80030010 both were set GONE above, so the
        // row hides.
        if (isCanInvoice == false) {
            //不可申请发票
            tv_invoice.setVisibility(View.GONE);

            ll_invoice_tip.setVisibility(View.GONE);
            //防止按钮显示全消失,整体隐藏
            if (tv_order_evaluation.getVisibility() == View.GONE && ll_dianping_tip.getVisibility()==View.GONE) {
                ll_btnUI_evaluation_invoice.setVisibility(View.GONE);
            } else {
                ll_btnUI_evaluation_invoice.setVisibility(View.VISIBLE);
            }

        } else {
            // Each invoice state shows the second row and sets the status label; only state 1
            // offers the invoice entry, while 2 and 3 show the invoice tip instead. Other values
            // change nothing here.
            if (invoiceState.equals("1")) {
                //未开发票,可申请发票
                ll_btnUI_evaluation_invoice.setVisibility(View.VISIBLE);
                tv_invoice.setVisibility(View.VISIBLE);
                ll_invoice_tip.setVisibility(View.GONE);
                tv_invocice_state.setText("未开票");

            } else if (invoiceState.equals("2")) {
                //正在开发票，不可再申请发票
                ll_btnUI_evaluation_invoice.setVisibility(View.VISIBLE);
                tv_invoice.setVisibility(View.GONE);
                ll_invoice_tip.setVisibility(View.VISIBLE);
                tv_invocice_state.setText("开票中");
            } else if (invoiceState.equals("3")) {
                //已开发票，不可再开发票
                ll_btnUI_evaluation_invoice.setVisibility(View.VISIBLE);
                tv_invoice.setVisibility(View.GONE);
                ll_invoice_tip.setVisibility(View.VISIBLE);
                tv_invocice_state.setText("已开票");
            }
        }

    }


    /**
     * 初始化违约状态
     *
     * @param ll_penalty       违约布局
     * @param orderInfo
     * @param carFee
     * @param tv_penalty_title 违约金标题
     * @param tv_penaltyAmt    违约金金额
     * @param tv_penaltyInfo   违约提示文字
     */
    public static void initPenaltyUIByState(LinearLayout ll_penalty, OrderDetailRentResponse.OrderInfo orderInfo,
                                            OrderDetailRentResponse.OrderFee carFee,
                                            TextView tv_penalty_title,
                                            TextView tv_penaltyAmt,
                                            TextView tv_penaltyInfo) {
        // A penalty amount other than 0.0 wins over the free-cancel date, so an order with a
        // charged penalty never shows the cancel deadline.
        double penaltyAmt = FormatUtils.strToDouble(carFee.getPenaltyAmt(), 0.0);
        String canceldate = orderInfo.getOrderFreeCancelDate();
        if (penaltyAmt != 0.0) {
            //有违约
            ll_penalty.setVisibility(View.VISIBLE);
            tv_penaltyInfo.setVisibility(View.GONE);
            tv_penalty_title.setText("违约金已扣款");
            tv_penaltyAmt.setText("¥" + carFee.getPenaltyAmt());

        } else if (StringUtils.isNotBlank(canceldate)) {
            //免费取消时间不为空
            try {

                // The free-cancel date is taken as seconds and multiplied by 1000 for
                // milliseconds; if parseLong fails, the panel is already visible with the title
                // and an empty amount, but the info text keeps its old value.
                ll_penalty.setVisibility(View.VISIBLE);
                tv_penaltyInfo.setVisibility(View.VISIBLE);
                tv_penalty_title.setText("违约金");
                tv_penaltyAmt.setText("");
                tv_penaltyInfo.setText(TimeUtils.getFormatDate(Long.parseLong(canceldate) * 1000, "yyyy-MM-dd HH:mm") + " 前可免费取消");

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // No penalty and no cancel date hides the whole panel.
            ll_penalty.setVisibility(View.GONE);
        }

    }

    /**
     * 是否满足有感免押
     */
        public static boolean IsExempted(String secretFreeFlag_takecar,String carDeposit,String violationDeposit){
            // All four checks must hold and run left to right with short-circuit: risk evaluation
            // flag "1", car flag "1", and both deposits at most 5000.0 inclusive, so "5000" passes
            // and "5000.01" fails. secretFreeFlag_takecar is dereferenced and must not be null.
            return CPersisData.getRiskEvalute().equals("1") && //风险测评
                    secretFreeFlag_takecar.equals("1") &&  //限制车型
                    FormatUtils.strToDouble(carDeposit, 0.0)<= 5000.0 &&  //车辆押金
                    FormatUtils.strToDouble(violationDeposit, 0.0)<= 5000.0; //违章保证金
    }

    /**
     * 过滤组件勾选回调
     */
    public interface OnCheckedChangeI {
        void Onchecked(CompoundButton buttonView, boolean isChecked);
    }

    /**
     * 标签: shows each comma-separated tag of tags as a label in ll, in order; blank parts are
     * skipped and the row is hidden when no tag is left.
     */
    public static void initAutoLL(Context context, String tags, LinearLayout ll) {
        // A null row is ignored. Old labels are removed first so calling this again for a reused
        // row does not stack tags.
        if (ll == null) {
            return;
        }
        ll.removeAllViews();
        for (String tag : splitTags(tags)) {
            BagroudTextView label = new BagroudTextView(context);
            label.setText(tag);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 5 dp right margin is converted to pixels through density, e.g. 15 px at density
            // 3.0; the cast truncates any fraction.
            params.rightMargin = (int) (5 * context.getResources().getDisplayMetrics().density);
            ll.addView(label, params);
        }
        ll.setVisibility(ll.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化全部过滤组件: fills autoDatas with the chip texts (芝麻免押 when any car has it, then the
     * promotions, the car tags and the shop tags) and puts one checkable chip per text into
     * ll_autoView. Each check change goes to onCheckedChangeI. Without chips the row is hidden and
     * view_autoViewNo shown.
     */
    public static void initAutoLLInActivity2(Context context, ArrayList<String> autoDatas, boolean isZhimaSecretFree,
                                             ArrayList<String> promotionList, ArrayList<String> tags1, ArrayList<String> tags2,
                                             LinearLayout ll_autoView, View view_autoViewNo,
                                             final OnCheckedChangeI onCheckedChangeI) {
        // autoDatas is the caller's list and is rebuilt from scratch; addAllNew keeps the first
        // place of a text, so a promotion that also appears as a car tag shows once, among the
        // promotions.
        autoDatas.clear();
        if (isZhimaSecretFree) {
            autoDatas.add(ResourceUtils.getString(R.string.zhimaSecretFree));
        }
        addAllNew(autoDatas, promotionList);
        addAllNew(autoDatas, tags1);
        addAllNew(autoDatas, tags2);

        ll_autoView.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        for (String text : autoDatas) {
            CheckBox chip = new CheckBox(context);
            chip.setText(text);
            // 8 dp of horizontal padding, e.g. 24 px at density 3.0.
            chip.setPadding((int) (8 * density), 0, (int) (8 * density), 0);
            chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The listener may be null; chips then toggle without reporting.
                    if (onCheckedChangeI != null) {
                        onCheckedChangeI.Onchecked(buttonView, isChecked);
                    }
                }
            });
            ll_autoView.addView(chip);
        }
        boolean hasChips = !autoDatas.isEmpty();
        ll_autoView.setVisibility(hasChips ? View.VISIBLE : View.GONE);
        // view_autoViewNo is optional and always takes the opposite visibility of the chip row.
        if (view_autoViewNo != null) {
            view_autoViewNo.setVisibility(hasChips ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 按勾选的过滤条件过滤: adds to listItemsByfilter every item of listItems that meets all checked
     * conditions: 芝麻免押 when iszhima, every checked car tag among its tags, and every checked
     * shop tag and promotion among the tags and promotions of its shops.
     */
    public static void fitlerByALL(boolean iszhima, ArrayList<String> tags1Checked, ArrayList<String> tags2Checked,
                                   ArrayList<String> promotionListChecked, List<OrderCarListItemNew> listItems,
                                   List<OrderCarListItemNew> listItemsByfilter) {
        // Matching items are appended and the target list is not cleared here, so a call on a
        // filled list adds the same cars again. An empty checked list imposes no condition,
        // because containsAll of an empty list is true.
        if (listItems == null || listItemsByfilter == null) {
            return;
        }
        for (OrderCarListItemNew item : listItems) {
            // The 芝麻免押 condition applies only when iszhima is set, and only a flag of exactly "1"
            // passes.
            if (iszhima && !"1".equals(item.getZhimaSecretFree())) {
                continue;
            }
            if (!splitTags(item.getTags()).containsAll(tags1Checked)) {
                continue;
            }
            // Shop tags and promotions are pooled over all shops of the car, so checked tags A and
            // B pass when one shop has A and another has B.
            List<String> shopTags = new ArrayList<>();
            List<String> promotions = new ArrayList<>();
            if (item.getPriceList() != null) {
                for (PriceListItemNew price : item.getPriceList()) {
                    shopTags.addAll(splitTags(price.getTags()));
                    // A package takes precedence: a shop with both packageId and promotionId
                    // counts only its package name, and a shop with neither adds no promotion.
                    String promotion = StringUtils.isNotBlank(price.getPackageId()) ? price.getPackageName()
                            : StringUtils.isNotBlank(price.getPromotionId()) ? price.getPromotionName() : "";
                    if (StringUtils.isNotBlank(promotion)) {
                        promotions.add(promotion);
                    }
                }
            }
            if (shopTags.containsAll(tags2Checked) && promotions.containsAll(promotionListChecked)) {
                listItemsByfilter.add(item);
            }
        }
    }

    /**
     * 移除不是选中的车型
     */
    public static void fitlerCarModelTypeNameRemove(String carModelTypeName, List<OrderCarListItemNew> listItemsByfilter) {
        if (listItemsByfilter == null) {
            return;
        }
        // Walking from the end means removing index i shifts only items already checked, so none
        // is skipped.
        for (int i = listItemsByfilter.size() - 1; i >= 0; i--) {
            if (!listItemsByfilter.get(i).getCarModelTypeName().equals(carModelTypeName)) {
                listItemsByfilter.remove(i);
            }
        }
    }

    /**
     * 车型分类: "不限" first, then each car model type in the order the list first shows it, each
     * with its lowest daily price.
     */
    public static ArrayList<CarModel> getcarmodels(List<OrderCarListItemNew> listItems) {
        // Empty or null input returns an empty list, without the 不限 entry.
        ArrayList<CarModel> carmodels = new ArrayList<>();
        if (listItems == null || listItems.isEmpty()) {
            return carmodels;
        }
        // names and lowest are parallel lists with the same index per type; -1 means no known
        // price yet.
        List<String> names = new ArrayList<>();
        List<Double> lowest = new ArrayList<>();
        double lowestAll = -1;
        for (OrderCarListItemNew item : listItems) {
            String name = item.getCarModelTypeName();
            int index = names.indexOf(name);
            if (index < 0) {
                names.add(name);
                lowest.add(-1.0);
                index = names.size() - 1;
            }
            double price = lowestPrice(item);
            if (price >= 0) {
                // Worked case: items A at 300, B at 200, A at 250 give names [A, B], lowest [250,
                // 200] and lowestAll 200, so the row reads 不限 200, A 250, B 200.
                if (lowest.get(index) < 0 || price < lowest.get(index)) {
                    lowest.set(index, price);
                }
                if (lowestAll < 0 || price < lowestAll) {
                    lowestAll = price;
                }
            }
        }
        // priceText turns the -1 sentinel into an empty price, so a type with no priced shop still
        // appears.
        carmodels.add(new CarModel("不限", priceText(lowestAll)));
        for (int i = 0; i < names.size(); i++) {
            carmodels.add(new CarModel(names.get(i), priceText(lowest.get(i))));
        }
        return carmodels;
    }

    /**
     * 设置车型名称颜色: a type whose cars are in the filtered list shows in the "has" colour, the
     * others in the "none" colour; "不限" (index 0) has cars whenever the list is not empty.
     */
    public static void setCarModelSColor(LinearLayout ll_CarModelType, List<OrderCarListItemNew> listItemsByfilter) {
        if (ll_CarModelType == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        if (listItemsByfilter != null) {
            for (OrderCarListItemNew item : listItemsByfilter) {
                names.add(item.getCarModelTypeName());
            }
        }
        // Index 0 is taken as the 不限 entry; children that are not SelectCarStoreView are skipped
        // but still count in the index.
        for (int i = 0; i < ll_CarModelType.getChildCount(); i++) {
            View child = ll_CarModelType.getChildAt(i);
            if (child instanceof SelectCarStoreView) {
                SelectCarStoreView view = (SelectCarStoreView) child;
                view.setTv_CarModelTypeNameColor(i == 0 ? !names.isEmpty() : names.contains(view.getTv_CarModelTypeName()));
            }
        }
    }

    /**
     * Lowest daily price of the car's shops: the prepay price when above zero, else the pay-later
     * price; -1 when none is known.
     */
    private static double lowestPrice(OrderCarListItemNew item) {
        double lowest = -1;
        if (item.getPriceList() != null) {
            for (PriceListItemNew price : item.getPriceList()) {
                // A prepay price of zero or below is replaced by the pay-later price, whose
                // fallback is -1 so the shop is then ignored: prepay 0 and pay-later 199 give 199.
                double value = FormatUtils.strToDouble(price.getPrePayFixPriceUnitAmt(), 0.0);
                if (value <= 0) {
                    value = FormatUtils.strToDouble(price.getPayLaterFixPriceUnitAmt(), -1.0);
                }
                // A pay-later price of exactly 0 is kept, as only negative values are skipped.
                if (value >= 0 && (lowest < 0 || value < lowest)) {
                    lowest = value;
                }
            }
        }
        return lowest;
    }

    private static String priceText(double price) {
        // A negative price means unknown and becomes an empty string; otherwise String.valueOf
        // gives text such as "250.0" for StringUtils.subZeroAndDot.
        return price < 0 ? "" : StringUtils.subZeroAndDot(String.valueOf(price));
    }

    private static List<String> splitTags(String tags) {
        List<String> list = new ArrayList<>();
        if (StringUtils.isNotBlank(tags)) {
            // Parts are not trimmed, so " b" and "b" count as different tags; blank parts and
            // repeats are dropped and first order is kept: "a,,b,a" gives [a, b].
            for (String tag : Arrays.asList(tags.split(","))) {
                if (StringUtils.isNotBlank(tag) && !list.contains(tag)) {
                    list.add(tag);
                }
            }
        }
        return list;
    }

    /**
     * Appends only texts not already present, so the first source that contains a text decides its
     * position.
     */
    private static void addAllNew(List<String> to, List<String> from) {
        if (from != null) {
            for (String s : from) {
                if (!to.contains(s)) {
                    to.add(s);
                }
            }
        }
    }
}
