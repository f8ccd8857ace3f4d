/*
 * Launch screen that clears any pick-up and return city and shop selections left from a previous
 * run, then sends the first-start log and asks for storage and location permissions. If they are
 * granted, it opens the welcome screen or the splash screen depending on a persisted first-launch
 * flag. If they are denied, it shows a dialog whose only button closes the activity.
 */
package com.calretor.avis.ui.activity;

import com.calretor.avis.R;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.dialog.AutoDialog;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.PermissionUtil;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.rentcar.takecar.config.CarRentalConfig;
import com.lorviren.rentcar.takecar.control.ShopContentControl;
import com.lorviren.rentcar.ui.activity.SplashActivity;

/**
 * 启动页：申请权限后跳转欢迎页或闪屏页
 */
public class StartActivityP extends BaseActivity {


    @Override
    public int getLayoutResId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initData() {
        super.initData();
        // 每次打开程序时，确保用户在阅读个无效的门店时，这里是能够清空数据的
        // 清空取、还车城市
        CarRentalConfig.TAKECARCITY = "";
        CarRentalConfig.RETURNCARCITY = "";
        // 清空取、还车门店、城市数据
        ShopContentControl.getShopContentControl().setTakeCarShopContent(null);
        ShopContentControl.getShopContentControl().setReturnCarShopContent(null);


        AliLog.getAliLog().firstStartSendLog();
    }

    @Override
    protected void initViews() {
        super.initViews();

    }

    @Override
    protected void initRequests() {
        super.initRequests();

        // Four runtime permissions, requested together under request code 1.
        String[] permissions = new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"
        };

        PermissionUtil.requestPermisions(this
                , 1, permissions, new PermissionUtil.RequestPermissionListener() {
                    @Override
                    public void onRequestPermissionSuccess() {

                        try {

                            // The key is spelled "isfirtstime" and the default is true, so a fresh
                            // install with nothing stored goes to the welcome screen. A stored
                            // value of another type makes the cast throw ClassCastException, which
                            // the catch below handles.
                            boolean isfirsttime = (boolean) SPUtils.getParam("isfirtstime", true);
                            if (isfirsttime) {
                                ActivityStartUtils.startWellcomeActivity(StartActivityP.this);
                                // Finishing here removes this screen from the back stack once the
                                // welcome screen is open.
                                finish();
                            }else {
                                quickStartActivity(SplashActivity.class,true);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            // The exception goes to the "app-log" store tagged with this method;
                            // no navigation happens, so the user stays on this screen.
                            AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                                    .setLogMessage(Logger.getExceptionString(e))
                                    .setMethod("StartActivityP:onRequestPermissionSuccess")
                                    .setLogStore("app-log").build());
                        }
                    }

                    @Override
                    public void onRequestPermissionFail(int[] grantResults) {
                        // 提示需要权限的原因

                        showConfirmDialog();
                    }
                });
    }


    private void showConfirmDialog(){
        final AutoDialog autoDialog=new AutoDialog(this);
        autoDialog.setTitle("");
        autoDialog.setContent(ResourceUtils.getString(R.string.permissi_info));

        autoDialog.setSingleText("确定");
        autoDialog.setOnSingleConfirmListener(new AutoDialog.OnSingleConfirmListener() {
            @Override
            public void onClick() {
                // The same toggleShow call that opens the dialog at the end of this method closes
                // it here.
                autoDialog.toggleShow();
                // Closing without retrying the request leaves the app without the permissions.
                finish();
            }
        });
        autoDialog.toggleShow();
    }
}
