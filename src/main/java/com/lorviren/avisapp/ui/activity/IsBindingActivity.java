/*
 * Shows a dialog-style prompt that cannot be dismissed by an outside tap or the back key. The left
 * button just closes it, and the right button opens EnterpriseBindActivity with a "type" extra
 * before closing. initData resolves that type from the launching intent before initViews wires the
 * buttons.
 */
package com.lorviren.avisapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorviren.avisapp.R;
import com.lorviren.common.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 是否需要绑定企业
 */

public class IsBindingActivity extends Activity {
    private Button btn_left_confirm,btn_right_confirm;
     /**
      * Falls back to "1" when the launching intent omits the extra or sends a blank one; the right
      * button forwards this value unchanged.
      */
     private String type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isbinding_dialog);
        initData();
        initViews();
        initRequests();
    }

    protected void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)//点击空白处不能关闭dialog
        {
            setFinishOnTouchOutside(false);
        }
        Intent in = getIntent();
        // getStringExtra returns null when the extra is absent, and the isBlank check below turns
        // that into the default.
        type = in.getStringExtra("type");
        if (StringUtils.isBlank(type)) {
            type = "1";
        }
    }



    protected void initViews() {
        btn_left_confirm = (Button) findViewById(R.id.btn_left_confirm);
        btn_right_confirm = (Button) findViewById(R.id.btn_right_confirm);
        btn_left_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        btn_right_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // finish() follows the start, so this prompt is removed from the back stack and
                // not shown again on return.
                VdsAgent.startActivity(IsBindingActivity.this, new Intent(IsBindingActivity.this,EnterpriseBindActivity.class).putExtra("type",type));
                finish();
            }
        });
    }
    /**
     * Empty body swallows the back key, so one of the two buttons is the only way out.
     */
    @Override
    public void onBackPressed() {
    }

    protected void initRequests() {
    }

}
