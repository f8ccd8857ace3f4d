/*
 * Abstract base fragment that wraps a subclass layout in a white full-screen LinearLayout and runs
 * a fixed startup order: initData in onCreate, then initViews and initRequests once the views are
 * inflated and injected. It optionally registers with EventBus, maps hide and show onto onStop and
 * onStart, and starts activities with a slide transition chosen by useCustomAnim, optionally
 * carrying a BaseExtra under one shared extra key.
 */
package com.lorviren.common.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lorviren.common.R;
import com.lorviren.common.model.event.FinishSelfEvent;
import com.lorviren.common.model.extra.base.BaseExtra;
import com.lorviren.common.utils.CommonUtils;
import com.lorviren.common.utils.LayoutUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

@Instrumented
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach and used for the root view, for intents and for transitions, so those paths
     * need the fragment to be attached.
     */
    protected Activity mActivity;

    /**
     * Holds the inflated subclass layout; it stays null until onCreateView runs, and
     * setShowContent toggles it.
     */
    protected View parent;

    //为true时在onCreate中注册EventBus，并在onDestroy中注销
    //默认不注册
    protected boolean allowEventBus;
    //是否使用自定义的自下而上的Activity跳转动画
    //默认使用统一的右至左的推入动画
    //可在子类设置为true，更改跳转动画
    protected boolean useCustomAnim;

    //是否设置内容的标记，可通过setIsSetContent修改
    protected boolean isSetContent = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    protected String mName = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // allowEventBus must be set before onCreate for registration to happen. onDestroy
        // unregisters under the same flag, so changing the flag after onCreate leaves registration
        // unbalanced.
        if (allowEventBus) {
            EventBus.getDefault().register(this);
        }
        // Runs before any view exists, so initData must not touch views.
        initData();
    }

    public void setAllowEventBus(boolean allowEventBus) {
        this.allowEventBus = allowEventBus;
    }

    public void setUseCustomAnim(boolean useCustomAnim) {
        this.useCustomAnim = useCustomAnim;
    }

    /**
     * ButterKnife injects against root, so ids inside the inflated layout resolve; initViews and
     * initRequests then run before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //根布局
        LinearLayout root = new LinearLayout(mActivity);
        LayoutUtils.setViewGroupParams(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.white);

        //父视图
        parent = View.inflate(mActivity, getLayoutResId(), null);
        LayoutUtils.setLinearParams(parent, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        root.addView(parent);
        ButterKnife.inject(this, root);

        otherInit(root);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (allowEventBus) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void otherInit(View view) {
        initViews(view);
        initRequests();
    }

    protected void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        VdsAgent.onFragmentHiddenChanged(this,hidden);
        // Hiding and showing are treated as stop and start by calling those lifecycle methods
        // directly on this fragment.
        if (hidden) {
            onStop();
        } else {
            onStart();
        }
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
    }

    protected void initViews(View view) {

    }

    protected void initRequests() {

    }

    /**
     * The layout id is inflated into parent inside the white root container.
     */
    public abstract int getLayoutResId();

    //-------------------------------------------extra跳转---------------------------------------------

    public void quickStartActivity(Class<?> targetClazz) {

        Intent intent = createJumpIntent(targetClazz);

        // A Fragment is not a Context, so this test is false and the plain startActivity branch
        // runs.
        if ((Object) this instanceof Context) {
            VdsAgent.startActivity((Context) (Object) this,intent);
        } else {
            startActivity(intent);
        }

        // The transition is applied on the host activity immediately after the start call; a
        // bottom slide is used when useCustomAnim is true, otherwise a right-to-left push.
        if (useCustomAnim) {
            mActivity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        } else {
            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }


    }

    public <T extends BaseExtra> void startActivityWithData(Class<?> targetClazz, T baseExtra) {

        Intent intent = createJumpIntentWidthData(targetClazz, baseExtra);

        if ((Object) this instanceof Context) {
            VdsAgent.startActivity((Context) (Object) this,intent);
        } else {
            startActivity(intent);
        }

        if (useCustomAnim) {
            mActivity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        } else {
            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }

    }


    protected Intent createJumpIntent(Class<?> targetClazz) {
        return new Intent(mActivity, targetClazz);
    }

    protected <T extends BaseExtra> Intent createJumpIntentWidthData(Class<?> targetClazz,
                                                                     T baseExtra) {
        return autoCreateExtraIntent(createJumpIntent(targetClazz), baseExtra);
    }

    /**
     * Builds an intent with no target that carries only the extra, under the same key as
     * startActivityWithData.
     */
    protected <T extends BaseExtra> Intent createDataIntent(T baseExtra) {
        return autoCreateExtraIntent(new Intent(), baseExtra);
    }

    /**
     * The key is generated once through CommonUtils and stored statically in BaseExtra, so every
     * intent built here uses the same extra name.
     */
    protected <T extends BaseExtra> Intent autoCreateExtraIntent(Intent intent, T baseExtra) {
        if (BaseExtra.getExtraName() == null) {
            BaseExtra.setExtraName(CommonUtils.nextExtraName());
        }
        intent.putExtra(BaseExtra.getExtraName(), baseExtra);
        return intent;
    }
    //-------------------------------- 自身刷新操作  事件总线跳转等-----------------------------------------------------------------

    //自身刷新，默认空实现
    public void refreshSelf() {

    }

    //在主线程接收FinishSelfEvent事件，默认空实现，子类可覆盖
    public void onEventMainThread(FinishSelfEvent finishSelfEvent) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this,isVisibleToUser);
    }
    //隐藏 、显示 parent 身上的内容
    public void setShowContent(boolean isShow) {
        // This is a no-op before onCreateView, when parent is still null.
        if (parent != null) {
            if (isShow) {
                parent.setVisibility(View.VISIBLE);
            } else {
                parent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置isSetContent标记
     */
    public void setIsSetContent(boolean isContent) {
        this.isSetContent = isContent;
    }

}
