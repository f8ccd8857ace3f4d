/*
 * Shows the payment methods available for deposit-free rental and lets the user cancel the Alipay
 * agreement. The Alipay row is shown only when both stored flags from CPersisData are something
 * other than "0". Tapping it opens a popup whose action asks for confirmation and then calls the
 * unsign request. On success, the agreement state is refreshed through SecretFreeControll and the
 * row is hidden. A separate link shows the policy text, built as HTML, in a SecretDialog.
 */
package com.lorviren.rentcar.takecar.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.avishome.view.PayItemView;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.dialog.AutoDialog;
import com.lorviren.rentcar.mine.controll.SecretFreeControll;
import com.lorviren.rentcar.mine.model.SecretFreeContent;
import com.lorviren.rentcar.takecar.control.CloseSecretDialog;
import com.lorviren.rentcar.takecar.dialog.SecretDialog;
import com.lorviren.rentcar.takecar.wegit.NonSecretPaymentPopWindow;

public class NonSecretPaymentActivity extends BaseActivity {
    private BaseTitleLayout title;
    private TextView tv_secret_description;
    private NonSecretPaymentPopWindow popWindow;
    private HttpRequstPerecenter httpRequstPerecenter;
    private SecretFreeControll secretFreeControll;
    private PayItemView aliplay, wxplay;
    private SecretDialog secretDialog;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_non_secret_payment;
    }

    @Override
    protected void initData() {
        super.initData();
        httpRequstPerecenter = new HttpRequstPerecenter(this);
        secretFreeControll = new SecretFreeControll(this);
        // Created once here and reused on every tap of the description link. It is released in
        // onDestroy.
        secretDialog = new SecretDialog(this, R.style.dialog);
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        tv_secret_description = (TextView) findViewById(R.id.tv_secret_description);
        aliplay = (PayItemView) findViewById(R.id.aliplay);
        wxplay = (PayItemView) findViewById(R.id.wxplay);
        // Either flag being "0" hides the row, so the only way to reach the unsign action is
        // through a visible row.
        if (CPersisData.getIsSecretFree().equals("0") || CPersisData.getRiskEvalute().equals("0")) {
            aliplay.setVisibility(View.GONE);
        } else {
            aliplay.setVisibility(View.VISIBLE);
            aliplay.setTvHasSecretText("已开通");
        }
        aliplay.setTv_name("支付宝信用免押");
        aliplay.setImg_icon(R.drawable.icon_alipay);
        aliplay.setImgSelet(R.drawable.min_right_icon);
        wxplay.setTv_name("微信");
        wxplay.setImg_icon(R.drawable.icon_wechat);
        wxplay.setImgSelet(R.drawable.min_right_icon);
        wxplay.setTvNoSecretText();
        title.setTitle("信用免押");
        popWindow = new NonSecretPaymentPopWindow(this, LayoutInflater.from(this).inflate(R.layout.non_secret_payment_item, null));
        // The popup dims the window behind it when shown. This restores full opacity however the
        // popup is closed.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popWindow != null) {
                    popWindow.setBagroudAlpha(1.0f);
                }
            }
        });

        onPress();

    }

    /**
     * Filled once by onPress. The click handler reads it later, so an empty value means the dialog
     * is never shown.
     */
    private String secret_text = "";

    /**
     * Builds the policy text as HTML font, paragraph and rule tags, then wires the description
     * link and the Alipay row.
     */
    private void onPress() {
        StringBuffer text = new StringBuffer();
        text.append("<p>").append("<font color=\"#3f3f3f\" size=\"3sp\">").append("1.  信用免押政策").append("</font>").append("</p>")
                .append("<font color=\"#3f3f3f\" size=\"3sp\">").append("芝麻分650及以上用户有机会通过支付宝芝麻信用授权享受3000元额度以内的车辆租金和违章押金的双免政策").append("</font>")
                .append("<hr />")
                .append("<p>").append("<font color=\"#3f3f3f\" size=\"3sp\">").append("2.  开通方式").append("</font>").append("</p>")
                .append("<font color=\"#3f3f3f\" size=\"3sp\">")
                .append("满足开通条件的用户可以在订单确认页及订单详情页内点击“申请0元押金”按钮，跳转到支付宝授权开通")
                .append("</font>")
                .append("<hr />")
                .append("<p>").append("<font color=\"#3f3f3f\" size=\"3sp\">").append("3.  关闭条件").append("</font>").append("</p>")
                .append("<font color=\"#3f3f3f\" size=\"3sp\">")
                .append("用户申请开通信用免押的租车订单状态为“已取消”或“已完成")
                .append("</font>")
                .append("<hr />")
                .append("<p>").append("<font color=\"#3f3f3f\" size=\"3sp\">").append("4.  关闭方式").append("</font>").append("</p>")
                .append("<font color=\"#3f3f3f\" size=\"3sp\">").append("a)  通过安飞士app信用免押页面操作关闭").append("</font>")
                .append("<br></br>")
                .append("<font color=\"#3f3f3f\" size=\"3sp\">").append("b)  通过支付宝→我的→设置→支付设置→免密支付/自动扣款页面内操作关闭")
                .append("</font>")
                .append("<hr/>")
                .append("<p>").append("<font color=\"#3f3f3f\" size=\"3sp\">").append("5. 订单修改").append("</font>").append("</p>")
                .append("<font color=\"#3f3f3f\" size=\"3sp\">")
                .append("信用免押订单不支持修改，如需修改请取消原订单后重新预订")
                .append("</font>");
        if (text != null) {
            secret_text = text.toString();
        }
        tv_secret_description.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                if (!TextUtils.isEmpty(secret_text)) {
                    if (secretDialog != null) {
                        // The dialog is shown before its content is set, so setContent runs on a
                        // dialog that is already displayed.
                        secretDialog.showDialog();
                        secretDialog.setContent(secret_text);
                    }
                }
            }
        });

        aliplay.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // The listener is replaced on every tap, so the popup's second item always carries
                // the current close action.
                popWindow.setTv_content_second("关闭支付宝信用免押");
                popWindow.setSecondOnPress(new DebounceClickListener() {
                    @Override
                    public void performClick(View v) {
                        CloseSecretDialog dialog = new CloseSecretDialog(NonSecretPaymentActivity.this);
                        dialog.showCancelDialog("是否关闭支付宝信用免押服务", "确定", "取消", new AutoDialog.OnBothConfirmListener() {
                            @Override
                            public void onLeftClick() {
                                // Only the left button starts the unsign request. The right button
                                // just lets the dialog close.
                                setSecretFreeUnSign();
                            }

                            @Override
                            public void onRightClick() {

                            }
                        });
                    }
                });
                popWindow.showWindow(aliplay, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * 支付宝解约
     */
    private void setSecretFreeUnSign() {
        // Success refreshes the shared agreement state, hides the row, and closes the popup that
        // led here. Failure leaves the row and popup as they were and shows the server's error
        // message.
        httpRequstPerecenter.setSecretFreeUnSign(this, new ViewCallBack<SecretFreeContent>() {
            @Override
            public void onSuccess(SecretFreeContent secretFreeContent) throws Exception {
                super.onSuccess(secretFreeContent);
                //刷新免密状态
                secretFreeControll.initSecretFreeState();
                aliplay.setVisibility(View.GONE);
                popWindow.dismiss();
                ToastUtil.show(NonSecretPaymentActivity.this, "解约成功");
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToastUtil.show(NonSecretPaymentActivity.this, simleMsg.getErrMsg());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both windows are closed after super.onDestroy, so neither stays attached to the finished
        // activity's window.
        super.onDestroy();
        if (popWindow != null) {
            popWindow.dismiss();
        }
        if (secretDialog != null) {
            secretDialog.dissmissDialog();
            secretDialog = null;
        }
    }
}
