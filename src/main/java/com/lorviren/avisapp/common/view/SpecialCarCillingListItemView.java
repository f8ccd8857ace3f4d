/*
 * Renders one row of an invoice-oriented order list. The constructor inflates the row layout into
 * this LinearLayout, caches its child views and loads the product type labels. setDataBean then
 * fills those views from a SpecialCarCillingListContentInfo. The pay button is hidden unless the
 * invoice state is "1". Its text and click handler come from outside through setButtonContent and
 * setOnPress, so a caller can wire them once and rebind data many times.
 */
package com.lorviren.avisapp.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.common.model.SpecialCarCillingListContentInfo;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.TimeUtils;

public class SpecialCarCillingListItemView extends LinearLayout {
    private Context context;
    private ImageView iv_prodType;
    private TextView tv_prodType;
    private TextView tv_orderDate;
    private TextView tv_orderCode;
    private TextView tv_orderState;
    private TextView tv_from;
    private TextView tv_to;
    private TextView tv_custName;
    private TextView tv_mobile;
    private Button btn_order_pay;
    /**
     * Labels indexed by product type minus one. setDataBean reads indices 0 to 5, so the array
     * resource needs at least six entries to cover types "1" to "6".
     */
    private String[] prodType_array;

    public SpecialCarCillingListItemView(Context context) {
        this(context, null);
    }

    public SpecialCarCillingListItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialCarCillingListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With attachToRoot true the layout's children are added directly to this view and inflate
        // returns this view, so the following findViewById calls search the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.special_car_cilling_list_item_view, this, true);
        iv_prodType = (ImageView) view.findViewById(R.id.iv_prodType);
        tv_prodType = (TextView) view.findViewById(R.id.tv_prodType);
        tv_orderDate = (TextView) view.findViewById(R.id.tv_orderDate);
        tv_orderCode = (TextView) view.findViewById(R.id.tv_orderCode);
        tv_orderState = (TextView) view.findViewById(R.id.tv_orderState);
        tv_from = (TextView) view.findViewById(R.id.tv_from);
        tv_to = (TextView) view.findViewById(R.id.tv_to);
        tv_custName = (TextView) view.findViewById(R.id.tv_custName);
        tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);
        btn_order_pay = (Button) view.findViewById(R.id.btn_order_pay);
        // Loaded once per row view and reused by every later setDataBean call.
        prodType_array = ResourceUtils.getStringArray(R.array.prodType_array);
    }

    /**
     * Rebinds every visible field for one order, so the same view can be reused for another row.
     */
    public void setDataBean(SpecialCarCillingListContentInfo dataBean) {
        String prodType = dataBean.getProdType();
        String orderCode = dataBean.getOrderCode();
        String orderDate = dataBean.getOrderDate();
        String fromAddress = dataBean.getFromAddress();
        String toAddress = dataBean.getToAddress();
        String custName = dataBean.getCustName();
        String mobile = dataBean.getMobile();
        String invoiceState = dataBean.getInvoiceState();
        // orderDate is epoch seconds held as a decimal string. Multiplying by 1000 gives
        // milliseconds, e.g. "1500000000" becomes 1500000000000 before it is formatted as month,
        // day, hour and minute. A non-numeric value makes parseLong throw NumberFormatException.
        tv_orderDate.setText(TimeUtils.getFormatDate(Long.parseLong(orderDate) * 1000, "MM月dd日 HH:mm"));
        tv_orderCode.setText(orderCode);
        // The button and state text are reset before the branch so a reused row does not keep the
        // previous order's button or label. An empty or unrecognised invoice state ends with both
        // cleared.
        btn_order_pay.setVisibility(GONE);
        tv_orderState.setText("");
        if (!TextUtils.isEmpty(invoiceState)) {
            // State "1" shows the pay button instead of a text label. States "2" and "3" each show
            // a fixed label, coloured red and gray respectively.
            if (invoiceState.equals("1")) {
                tv_orderState.setText("");
                btn_order_pay.setVisibility(VISIBLE);
            } else if (invoiceState.equals("2")) {
                tv_orderState.setText("开票中");
                tv_orderState.setTextColor(getResources().getColor(R.color.button_color_red));
            } else if (invoiceState.equals("3")) {
                tv_orderState.setText("已开票");
                tv_orderState.setTextColor(getResources().getColor(R.color.button_color_gray));
            }
        }
        tv_from.setText(fromAddress);
        // A blank destination is replaced by a fixed fallback text rather than left empty.
        if (StringUtils.isBlank(toAddress)) {
            tv_to.setText("以实际行程为准");
        } else {
            tv_to.setText(toAddress);
        }
        tv_custName.setText(custName);
        tv_mobile.setText(mobile);
        // Types "1" and "2" share one colour and icon, "3" and "4" share another, and "5" and "6"
        // a third. The label comes from prodType_array at index type minus one, e.g. "3" reads
        // index 2. Any other value leaves the label, colour and icon as the previous bind set
        // them.
        switch (prodType) {
            case "1":
                tv_prodType.setText(prodType_array[0]);
                tv_prodType.setTextColor(ResourceUtils.getColor(R.color.order_plane_color2));
                iv_prodType.setImageResource(R.drawable.icon_diandaodian);
                break;
            case "2":
                tv_prodType.setText(prodType_array[1]);
                tv_prodType.setTextColor(ResourceUtils.getColor(R.color.order_plane_color2));
                iv_prodType.setImageResource(R.drawable.icon_diandaodian);
                break;
            case "3":
                tv_prodType.setText(prodType_array[2]);
                tv_prodType.setTextColor(ResourceUtils.getColor(R.color.order_plane_color));
                iv_prodType.setImageResource(R.drawable.icon_plane);
                break;
            case "4":
                tv_prodType.setText(prodType_array[3]);
                tv_prodType.setTextColor(ResourceUtils.getColor(R.color.order_plane_color));
                iv_prodType.setImageResource(R.drawable.icon_plane);
                break;
            case "5":
                tv_prodType.setText(prodType_array[4]);
                tv_prodType.setTextColor(ResourceUtils.getColor(R.color.order_plane_color3));
                iv_prodType.setImageResource(R.drawable.icon_baoche);
                break;
            case "6":
                tv_prodType.setText(prodType_array[5]);
                tv_prodType.setTextColor(ResourceUtils.getColor(R.color.order_plane_color3));
                iv_prodType.setImageResource(R.drawable.icon_baoche);
                break;
        }
    }

    /**
     * Both button setters do nothing if the button was not found in the inflated layout.
     */
    public void setButtonContent(String content) {
        if (btn_order_pay != null) {
            btn_order_pay.setText(content);
        }
    }

    public void setOnPress(OnClickListener onPress) {
        if (btn_order_pay != null) {
            btn_order_pay.setOnClickListener(onPress);
        }
    }
}
