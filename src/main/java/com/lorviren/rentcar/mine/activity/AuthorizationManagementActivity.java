/*
 * Shows two rows of the same custom view: one for account authorization and one for the
 * secret-free setting. Each row's red button starts a request on its controller. When a request
 * succeeds, the row re-reads a persisted flag through setAliAuth or setIsSecretFree, and it only
 * switches to its completed state when that flag is "1". The secret-free request stores its
 * returned url in urlState. On each onResume, a non-empty urlState is the signal to start a state
 * check on the same controller. onDestroy stops or destroys both controllers and dismisses the
 * agreement dialog if it is showing.
 */
package com.lorviren.rentcar.mine.activity;

import android.text.TextUtils;
import android.view.View;

import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.controller.AliAuthorizationController;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.AgreementUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.mine.controll.SecretFreeControll;
import com.lorviren.rentcar.mine.view.AuthorizationManagementView;
import com.lorviren.rentcar.takecar.dialog.SecretDialog;

/**
 * @name 授权管理
 */

public class AuthorizationManagementActivity extends BaseActivity {

    /**
     * The two rows are the same view class; they differ only in which status method this screen
     * calls on them.
     */
    private AuthorizationManagementView authorizationManagement;
    private AuthorizationManagementView exempted;

    private AliAuthorizationController authorizationController;
    private SecretFreeControll secretFreeControll;
    private SecretDialog secretDialog;

    /**
     * Holds the url from the last successful getSecretFree call. Non-empty means a state check is
     * due on the next resume; it is cleared when that check fails.
     */
    private String urlState;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_authorization_management;
    }

    @Override
    protected void initData() {
        super.initData();
        authorizationController = new AliAuthorizationController(this);
        secretFreeControll = new SecretFreeControll(this);
        secretDialog = new SecretDialog(this, R.style.dialog);
    }

    @Override
    protected void initViews() {
        super.initViews();
        authorizationManagement = (AuthorizationManagementView) findViewById(R.id.authorizationManagement);
        exempted = (AuthorizationManagementView) findViewById(R.id.exempted);
        setInitData();
        onPress();
    }

    /**
     * 初始化数据
     */
    private void setInitData() {
        // Both calls change a row only when the matching persisted flag is "1"; otherwise the
        // texts set from the layout attributes stay as they are.
        authorizationManagement.setAliAuth();
        exempted.setIsSecretFree();
    }

    @Override
    protected void onResume() {
        super.onResume();
        qureySecretState();
    }

    private void onPress() {

        authorizationManagement.setCornerRedButtonOnClick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                getAchieveParam();
            }
        });

        exempted.setCornerRedButtonOnClick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                getSecretFree();
            }
        });

        exempted.setImgDetailOnColick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // The dialog opens only when agreement text exists. It is shown first and then
                // filled with that same text.
                if (!TextUtils.isEmpty(AgreementUtils.getAgreement()) && secretDialog != null) {
                    secretDialog.showDialog();
                    secretDialog.setContent(AgreementUtils.getAgreement());
                }
            }
        });

    }

    /**
     * 先获取支付宝psd数据
     */
    private void getAchieveParam() {
        authorizationController.setAchieveParam(new ViewCallBack<String>() {
            @Override
            public void onSuccess(String authuser) throws Exception {
                super.onSuccess(authuser);
                // The returned string is not used. The row is refreshed from the persisted flag
                // instead, so it only changes if that flag already reads "1".
                authorizationManagement.setAliAuth();
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToasterManager.showToast(simleMsg.getErrMsg());
            }
        });
    }

    /**
     * 获取免密的url
     */
    public void getSecretFree() {

        secretFreeControll.setSecretFree(new ViewCallBack<String>() {
            @Override
            public void onSuccess(String url) throws Exception {
                super.onSuccess(url);
                // This only stores the url; the row is not refreshed here. The refresh comes
                // later, after the check that qureySecretState starts on resume.
                urlState = url;
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToasterManager.showToast(simleMsg.getErrMsg());
            }
        });
    }

    /**
     * 查询免密状态
     */
    public void qureySecretState() {

        // Users whose flag already reads "1" skip the check entirely.
        if (!CPersisData.getIsSecretFree().equals("1")) {
            // With no url from getSecretFree there is nothing to check, so an ordinary resume
            // sends no request.
            if (!TextUtils.isEmpty(urlState) && secretFreeControll != null) {
                secretFreeControll.setOrderLightningState(new SecretFreeControll.OrderLightningState() {
                    @Override
                    public void orderLightningSucess() {
                        exempted.setIsSecretFree();
                    }

                    @Override
                    public void orderLightningFail(String message) {
                        // Clearing the url stops checks on later resumes until getSecretFree
                        // succeeds again.
                        urlState = "";
                        ToasterManager.showToast(message);
                    }
                });
                // Earlier pending work on the controller is removed first. Only then is the 3000
                // ms time set and a new check started, so each qualifying resume restarts the
                // check from these settings.
                secretFreeControll.removeRunnable();
                secretFreeControll.setTime(3000L);
                secretFreeControll.initSecretFreeState();
            }

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each resource is released and its field set to null. The null checks skip anything never
        // created or already released.
        if (authorizationController != null) {
            authorizationController.stopAuth();
            authorizationController = null;
        }
        if (secretFreeControll != null) {
            secretFreeControll.destroy();
            secretFreeControll = null;
        }
        if (secretDialog != null) {
            if (secretDialog.isShowing()) {
                secretDialog.dissmissDialog();
            }
            secretDialog = null;
        }
    }
}
