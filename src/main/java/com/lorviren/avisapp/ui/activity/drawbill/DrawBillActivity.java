/*
 * Entry screen for invoicing: a title bar whose right text opens the invoice header list, two rows
 * that open the rental-car and special-car billing lists, an HTML notice, and a button that opens
 * the invoice FAQ in a web screen. initViews finds the views, then setData fills their text, and
 * setOnPress wires the click handlers.
 */
package com.lorviren.avisapp.ui.activity.drawbill;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.common.view.DrawBillItemView;
import com.lorviren.common.config.Config;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.rentcar.ui.activity.invoice.RentCarCillingListActivity;

public class DrawBillActivity extends BaseActivity {

    private BaseTitleLayout title;
    private DrawBillItemView car_rental, car_special;
    private Button btn_question;
    private TextView tv_prompt;
    /**
     * Read from Config once, when the activity instance is created; only the FAQ button uses it.
     */
    private String url = Config.getInvoice_question_url();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_draw_bill;
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        car_rental = (DrawBillItemView) findViewById(R.id.car_rental);
        car_special = (DrawBillItemView) findViewById(R.id.car_special);
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);
        btn_question = (Button) findViewById(R.id.btn_question);

        setData();
        setOnPress();
    }

    private void setData() {
        title.setTitle("开具发票");
        title.setRightText("发票抬头");

        car_rental.setTv_left_content("租车开票");
        car_special.setTv_left_content("专车开票");

        String str = "<p>温馨提示：</p>\n" +
                "<p>1、您可以通过app申请查看下载电子普通发票，为响应国家税务总局关于推行电子发票的号召，建议您选择开具电子发票</p>\n" +
                "<p>2、申请开具电子发票，请确保填写的邮箱地址准确</p>\n" +
                "\n" +
                "<p>3、如确需纸质发票，请拨打400-555-0100，纸质发票将在30天寄达，您需自行支付快递到付费用</p>\n" +
                "\n" +
                "<p>4、目前仅支持为服务完成后60天内的订单在线开具电子发票</p>\n";


        // Html.fromHtml renders each <p> block as a paragraph. The "\n" characters in the string
        // are treated as whitespace, so the line breaks come from the paragraph tags.
        tv_prompt.setText(Html.fromHtml(str));


    }


    private void setOnPress() {
        title.setOnClickRightText(new DebounceClickListener() {
            @Override
            public void performClick(View v) {

                ActivityStartUtils.startInvoiceHeadUpActivity(DrawBillActivity.this);
            }
        });

        car_rental.setOnItemClick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {

                // The rental list is opened directly by class through quickStartActivity, while
                // the other targets go through ActivityStartUtils helpers.
                quickStartActivity(RentCarCillingListActivity.class);
            }
        });
        car_special.setOnItemClick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                ActivityStartUtils.startSpecialCarCillingListActivity(DrawBillActivity.this);

            }
        });

        btn_question.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {

                // The web screen receives the page title and the url read from Config.
                ActivityStartUtils.startWebActivity(DrawBillActivity.this, "发票常见问题", url);
            }
        });
    }


}
