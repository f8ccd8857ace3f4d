/*
 * Hosts one button that opens a fixed web address in whichever app handles ACTION_VIEW, then
 * records the tap in the AliLog user log store.
 */
package com.lorviren.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorviren.avisapp.R;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.fragment.base.BaseFragment;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * Description: 国际租车，跳转外链url
 */

public class InternationalCarFragment extends BaseFragment {
    private Button btn;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_international;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setAllowEventBus(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        btn = (Button) parent.findViewById(R.id.btn);
        // performClick is the callback that DebounceClickListener hands the tap to.
        btn.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://m.rentals.example/m/");
                intent.setData(content_url);
                InternationalCarFragment fragment = InternationalCarFragment.this;
                // A Fragment is not a Context, so the plain fragment.startActivity branch is the
                // one taken.
                if (!((Object) fragment instanceof Context)) {
                    fragment.startActivity(intent);
                } else {
                    VdsAgent.startActivity((Context) (Object) fragment, intent);
                }

                // Logging runs after the browser launch, and any exception from it is caught and
                // printed, so a logging failure does not affect the navigation.
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(InternationalCarFragment.class.getName()+":app首页用户点国际租车").setMethod(InternationalCarFragment.class.getName()+":initViews()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
