/*
 * Shows two entries on a fragment layout: one opens CreateEnpActivity with a slide-in transition,
 * and the other starts the enterprise bind request through a MainLogic that is built on first use.
 * initViews looks up both layouts on parent and only then wires the click listeners, so both views
 * are set before OnListener runs. Users with no stored authorization token are sent to the login
 * screen instead of binding.
 */
package com.lorviren.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.logic.MainLogic;
import com.lorviren.avisapp.ui.activity.CreateEnpActivity;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.ui.fragment.base.BaseFragment;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class EnpFragment extends BaseFragment {
    private RelativeLayout rl_create_enp;
    private RelativeLayout rl_enp;//进入企业

    private MainLogic mainLogic;

    /**
     * Builds MainLogic on first use with the current activity and reuses it afterwards, so
     * repeated taps share one instance.
     */
    private MainLogic getMainLogic() {
        if (mainLogic == null)
            mainLogic = new MainLogic(getActivity());

        return mainLogic;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragmen_enp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The EventBus flag is set before super.onCreate, so anything the base class does with it
        // during creation already sees true.
        setAllowEventBus(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        rl_create_enp = (RelativeLayout) parent.findViewById(R.id.rl_create_enp);
        rl_enp = (RelativeLayout) parent.findViewById(R.id.rl_enp);
        // Must run after both findViewById calls, because OnListener uses the two fields directly.
        OnListener();
    }


    private void OnListener() {
        //创建
        rl_create_enp.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                EnpFragment fragment = EnpFragment.this;
                Intent intent = new Intent(getActivity(), CreateEnpActivity.class);
                // A Fragment does not extend Context, so this test is false and the plain
                // fragment.startActivity branch is the one taken.
                if (!((Object) fragment instanceof Context)) {
                    fragment.startActivity(intent);
                } else {
                    VdsAgent.startActivity((Context) (Object) fragment, intent);
                }
                // The transition is applied right after the start, so the new screen slides in
                // from the right while this one slides out to the left.
                getActivity().overridePendingTransition(com.lorviren.common.R.anim.slide_in_from_right, com.lorviren.common.R.anim.slide_out_to_left);
            }
        });

        //进入
        rl_enp.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // An empty token means the user is not logged in, so the login screen opens
                // instead of the bind flow.
                if (TextUtils.isEmpty(CPersisData.getAuthorization())) {
                    ActivityStartUtils.startLoginActivity(getActivity());
                } else {
                    Log.i("TTT", "去专车首页 需要走绑定流程/解绑");

                    // The token and the mobile number must both be non-blank before binding. Each
                    // missing value gets its own toast and stops the request.
                    if (StringUtils.isBlank(CPersisData.getAuthorization())) {
                        ToasterManager.showToast("token为空");
                    } else if (StringUtils.isBlank(CPersisData.getMobile())) {
                        ToasterManager.showToast("mobile为空");
                    } else {
                        getMainLogic().requestEnterpriseBind("1");
                    }

                }
            }
        });
    }

    @Override
    protected void initRequests() {
        super.initRequests();
    }

}
