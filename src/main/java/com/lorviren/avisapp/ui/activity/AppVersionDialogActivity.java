/*
 * Shows an update prompt whose text, download URL and mode come from the launch intent. The "flag"
 * extra picks the mode. With "0" there is a cancel button, back closes the screen, and confirm
 * finishes it. With "1" cancel is hidden, back is ignored, and confirm posts FinishSelfEvent for
 * other subscribers to handle. Confirm starts a DownManager download whenever apkUrl is non-blank.
 */
package com.lorviren.avisapp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.model.event.FinishSelfEvent;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.DownManager;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.growingio.android.sdk.agent.VdsAgent;

import de.greenrobot.event.EventBus;

/**
 * 检查版本更新dialog
 */
public class AppVersionDialogActivity extends BaseActivity implements View.OnClickListener {
    public String tag = this.getClass().getName();
    Button btn_left_confirm;//左边取消
    Button btn_right_confirm;//右边确定

    TextView tv_content;//返回的内容


    /**
     * The empty defaults match neither "0" nor "1", so without an intent no mode branch runs.
     */
    private String flag = "";
    private String apkUrl = "";
    private String versionContent = "";


    @Override
    public int getLayoutResId() {
        return R.layout.activity_appversion_dialog;
    }

    @Override
    protected void initData() {
        btn_left_confirm = (Button) findViewById(R.id.btn_left_confirm);
        btn_right_confirm = (Button) findViewById(R.id.btn_right_confirm);
        btn_left_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        btn_right_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download starts before the mode check, so it happens in both modes.
                if (StringUtils.isNotBlank(apkUrl)) {
                    DownManager downManager = new DownManager(AppVersionDialogActivity.this);
                    downManager.downloadApk(apkUrl);

                }
                if (flag.equals("0")) {
                    finish();
                } else if (flag.equals("1")) {
                    EventBus.getDefault().post(new FinishSelfEvent());
                }
            }
        });
        tv_content = (TextView) findViewById(R.id.tv_content);
        // setFinishOnTouchOutside exists only from API 11. It keeps a touch outside the dialog
        // from closing it, so the buttons and back key are the only exits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }

        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getStringExtra("flag");//第一个判断参数
            apkUrl = intent.getStringExtra("apkUrl");
            versionContent = intent.getStringExtra("versionContent");
        }

        if (flag.equals("0")) {
            btn_left_confirm.setVisibility(View.VISIBLE);
        } else if (flag.equals("1")) {
            btn_left_confirm.setVisibility(View.GONE);
        }

        if (!StringUtils.isBlank(versionContent)) {
            tv_content.setText(versionContent);
        }

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initRequests() {
        super.initRequests();
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onBackPressed() {
        // Back closes the screen only in mode "0". In mode "1", and for any other flag value, it
        // does nothing, so the user cannot back out of a forced update.
        if (flag.equals("0")) {//取消

            super.onBackPressed();
        } else if (flag.equals("1")) {//强制升级

        }

    }


    /**
     * 打开浏览器
     */
    private void GoBrowser(String url) {
        // A blank URL only shows a toast. Otherwise a VIEW intent in the BROWSABLE category is
        // started through VdsAgent, and any exception, such as no app being able to open it,
        // becomes a toast.
        if (StringUtils.isBlank(url)) {
            ToasterManager.showToast("URL为空");
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.BROWSABLE");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                VdsAgent.startActivity(this,intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToasterManager.showShortToast("URL打开异常");
            }
        }
    }
}
