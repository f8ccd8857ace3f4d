/*
 * Dialog that shows a store's name, franchisee badge, address, opening hours and phone numbers
 * from a PriceListItemNew. The constructor inflates the layout, looks up the views and fills them
 * straight away. It also sets the width to 85% of the screen once the root view has been laid out.
 * Tapping the phone row calls the number directly, or opens a PhoneWheelPop to pick one when
 * several comma-separated numbers are given. Either way it closes the dialog and writes a log
 * entry. Calls go through a runtime CALL_PHONE permission request and a confirmation dialog.
 */
package com.lorviren.rentcar.takecar.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.utils.CommonUtils;
import com.lorviren.common.utils.PermissionUtil;
import com.lorviren.common.utils.ScreenUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.takecar.model.PriceListItemNew;
import com.lorviren.rentcar.takecar.wegit.PhoneWheelPop;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class StoreInfosDialog extends Dialog {

    private View view;
    protected LinearLayout ll_root;

    private TextView tv_shopname;
    private ImageView iv_Franchisee;
    private TextView tv_shop_ads;
    private TextView tv_shop_time;
    private TextView tv_shop_tel;
    /**
     * Read once during construction to fill every field; initSelf dereferences it, so it must not
     * be null.
     */
    private PriceListItemNew priceListItemNew;

    /**
     * Host layout from the calling screen, passed to PhoneWheelPop when several numbers are
     * offered.
     */
    LinearLayout ll_rootInActivity;

    private Context context;

    public View getView() {
        return view;
    }

    /**
     * The context must be an Activity, because callPhone and PhoneWheelPop cast it to Activity.
     */
    public StoreInfosDialog(Context context, PriceListItemNew priceListItemNew, LinearLayout ll_rootInActivity) {
        super(context, R.style.AutoDialog_theme);
        this.context = context;
        this.priceListItemNew = priceListItemNew;
        this.ll_rootInActivity = ll_rootInActivity;
        initSelf(context);
    }

    private void initSelf(Context context) {

        view = View.inflate(context, R.layout.dialog_store_infos, null);
        setContentView(view);
        ll_root = (LinearLayout) view.findViewById(R.id.ll_root);

        tv_shopname = (TextView) view.findViewById(R.id.tv_shopname);
        iv_Franchisee = (ImageView) view.findViewById(R.id.iv_Franchisee);
        tv_shop_ads = (TextView) view.findViewById(R.id.tv_shop_ads);
        tv_shop_time = (TextView) view.findViewById(R.id.tv_shop_time);
        tv_shop_tel = (TextView) view.findViewById(R.id.tv_shop_tel);

        initDialogWidthHeight(context);

        setTv_shopname(priceListItemNew.getOfferLocationName());
        // Only the exact flag "1" shows the franchisee badge; any other value hides it.
        showIv_Franchisee(priceListItemNew.getOfferFranchiseeFlag().equals("1") ? true : false);
        setTv_shop_ads(priceListItemNew.getOfferLocationAddress());
        setTv_shop_time(priceListItemNew.getOfferLocationOpenTime());
        setTv_shop_tel(priceListItemNew.getOfferLocationTel());
    }

    private void initDialogWidthHeight(Context context) {
        // Posted so the layout params exist after the first layout pass. On a 1080 px wide screen
        // the width becomes 1080 * 85 / 100 = 918 px.
        ll_root.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_root.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth(context) * 85 / 100;
                ll_root.setLayoutParams(layoutParams);
            }
        });
    }

    public void setTv_shopname(String content) {
        if(StringUtils.isBlank(content)){
            content="";
        }
        tv_shopname.setText(content);
    }

    public void showIv_Franchisee(boolean isFranchisee) {
        if (isFranchisee) {
            iv_Franchisee.setVisibility(View.VISIBLE);
        } else {
            iv_Franchisee.setVisibility(View.GONE);
        }
    }

    /**
     * A blank address hides the row; the label text is still set, with empty content.
     */
    public void setTv_shop_ads(String content) {
        if(StringUtils.isBlank(content)){
            content="";
            tv_shop_ads.setVisibility(View.GONE);
        }else {
            tv_shop_ads.setVisibility(View.VISIBLE);
        }
        tv_shop_ads.setText("门店地址：" + content);
    }

    public void setTv_shop_time(String content) {
        if(StringUtils.isBlank(content)){
            content="";
            tv_shop_time.setVisibility(View.GONE);
        }else {
            tv_shop_time.setVisibility(View.VISIBLE);
        }
        tv_shop_time.setText("营业时间：" + content);
    }

    public void setTv_shop_tel(final String telMy) {
        if (StringUtils.isBlank(telMy)) {
            tv_shop_tel.setVisibility(View.GONE);
        } else {
            tv_shop_tel.setVisibility(View.VISIBLE);
            // The click listener is attached only when a number exists, so a hidden row has no
            // handler.
            tv_shop_tel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(!TextUtils.isEmpty(telMy)){
                    	        // A comma means several numbers, so the user picks one in a wheel
                    	        // popup before calling. A single number is called directly.
                    	        if(telMy.contains(",")){
                    	            String[] Tels = telMy.split(",");
                    	            ArrayList<String> phonelList = new ArrayList<String>();
                    	            for (int i = 0; i < Tels.length; i++) {
                    	                phonelList.add(Tels[i]);
                    	            }
                    	            PhoneWheelPop phoneWheelPop = new PhoneWheelPop((Activity) context, tv_shop_tel ,
                    	                    phonelList, new PhoneWheelPop.OnCompleteListener() {
                    	                @Override
                    	                public void OnCompleteListener(String selectTime) {
                    	                    callPhone(selectTime);
                    	                }
                    	            },  ll_rootInActivity);
                    	            phoneWheelPop.showPop();
                    	        } else {
                                    callPhone(telMy);
                    	        }
                    	        // toggleShow runs after either branch; while the dialog is
                    	        // showing, it dismisses the dialog so the popup or call dialog is
                    	        // not stacked under it.
                    	        toggleShow();
                    }

                    // Every tap is logged, and any logging failure is caught so it cannot break
                    // the call flow.
                    try {
                        AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                                .setUserLogStore()
                                .setLogMessage(StoreInfosDialog.class.getName() + ":全新车型页面点击门店框打电话")
                                .setMethod(StoreInfosDialog.class.getName() + ":setOnPress()")
                                .build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        try {
            // Several numbers are shown one per line and underlined. For example, "111,222"
            // becomes "<u>111<br>222</u>".
            if(!TextUtils.isEmpty(telMy)){
                if(telMy.contains(",")){
                    String[] Tels = telMy.split(",");
                    String tels = "";
                    for (int i = 0; i < Tels.length; i++) {
                        if(i == 0){
                            tels = Tels[i];
                        }else{
                            tels = tels + "<br>" +Tels[i];
                        }

                    }
                    tv_shop_tel.setText(Html.fromHtml("<u>" + tels + "</u>"));
                } else {
                    tv_shop_tel.setText(Html.fromHtml("<u>" + telMy + "</u>"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callPhone(final String tel) {
        String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
        // Request code 1 is used. On grant, the confirmation dialog handles the actual call; on
        // denial, only a toast asks the user to enable the phone permission.
        PermissionUtil.requestPermisions((Activity) context, 1, permissions, new PermissionUtil.RequestPermissionListener() {
            @Override
            public void onRequestPermissionSuccess() {
                CommonUtils.showCallPhoneConfirmDialogService((Activity) context, tel);
            }

            @Override
            public void onRequestPermissionFail(int[] grantResults) {
                ToasterManager.showToast("请开启电话权限");
            }
        });
    }

    /**
     * 点空白处和返回键都不能取消
     */
    public void setCancelNo() {
        // Makes the dialog closable only from code, through close, toggleShow or the phone tap.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * 点空白处不能取消,返回键可以取消
     */
    public void setCancelNo2() {
        // Only outside touches are blocked; the dialog stays cancelable, so the back key still
        // closes it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Hides the dialog if it is visible, otherwise shows it. Because this class extends Dialog,
     * showing goes through VdsAgent.showDialog.
     */
    public void toggleShow() {
        if (isShowing()) {
            dismiss();
        } else {
			if(!(this instanceof Dialog)){
				show();
			}else{
				VdsAgent.showDialog((Dialog)this);
			}
        }
    }

    /**
     * Has no effect when the dialog is already hidden, so it can be called more than once.
     */
    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }
}
