/*
 * Ties a RadioGroup to a list of fragments that share one container: the child at index i of the
 * group selects fragments.get(i). The constructor first removes any foreign fragments from the
 * container. It then adds every listed fragment, hiding all but fragmentIndex, and checks the
 * matching button. Only after that does it register itself as the group's listener. On each check
 * change, onCheckedChanged hides the fragment in currentTab, shows or adds the chosen one, updates
 * currentTab and then calls the optional OnTabChangeListener. Indexes count all children of the
 * group, so a non-button child shifts the mapping.
 */
package com.lorviren.avisapp.avishome.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Description:
 * RadioGroup与Fragment的切换：第i个按钮对应fragments里的第i个fragment，放在fragmentContentId容器里。
 * 切换时隐藏当前fragment、显示（必要时添加）选中的fragment，再通知OnTabChangeListener
 */

public class TabAdapter implements RadioGroup.OnCheckedChangeListener {
    private List<Fragment> fragments;
    private RadioGroup rgs;
    private FragmentActivity fragmentActivity;
    private int fragmentContentId;
    /**
     * Index into fragments of the fragment now shown. It may be out of range when the constructor
     * got a bad fragmentIndex, which is why onCheckedChanged checks the bounds before hiding.
     */
    private int currentTab;
    private OnTabChangeListener onTabChangeListener;

    public TabAdapter(FragmentActivity fragmentActivity, RadioGroup rgs, int fragmentContentId, List<Fragment> fragments, int fragmentIndex) {
        this.fragments = fragments;
        this.rgs = rgs;
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContentId;
        this.currentTab = fragmentIndex;

        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // 重建时先移走容器里不属于这一组的fragment
        List<Fragment> added = fm.getFragments();
        if (added != null) {
            for (Fragment f : added) {
                // Only fragments placed in this same container id and absent from the list are
                // removed, such as ones the manager kept across a recreation. Nulls in the
                // manager's list are skipped.
                if (f != null && f.getId() == fragmentContentId && !fragments.contains(f)) {
                    ft.remove(f);
                }
            }
        }
        // 全部fragment一开始就添加（只显示选中的），每一页都能收到首页的定位与地址消息
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // A fragment the manager already holds is not added a second time; it is only shown or
            // hidden.
            if (!fragment.isAdded()) {
                ft.add(fragmentContentId, fragment);
            }
            if (i == fragmentIndex) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        // Commits even after the activity has saved its state, accepting that this transaction may
        // be lost if the state is later restored.
        ft.commitAllowingStateLoss();

        if (rgs != null) {
            rgs.setOnCheckedChangeListener(null); // an earlier adapter of this group must not act on the new buttons
            // The button is checked while no listener is set, so this first selection does not run
            // onCheckedChanged and repeat the transaction above. An out-of-range index leaves
            // every button unchecked.
            if (fragmentIndex >= 0 && fragmentIndex < rgs.getChildCount()) {
                View child = rgs.getChildAt(fragmentIndex);
                if (child instanceof RadioButton) {
                    ((RadioButton) child).setChecked(true);
                }
            }
            rgs.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // RadioGroup reports a cleared selection with id -1. findViewById finds nothing for that
        // id, so clearing the group changes no fragment.
        View checked = radioGroup.findViewById(checkedId);
        if (checked == null) {
            return;
        }
        // The checked child's position picks the fragment; for example, the third child gives
        // index 2 and fragments.get(2).
        int index = radioGroup.indexOfChild(checked);
        // A child beyond the fragment list is ignored, and currentTab keeps its old value.
        if (index < 0 || index >= fragments.size()) {
            return;
        }
        Fragment fragment = fragments.get(index);
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        // The previous fragment is hidden only when it differs from the chosen one and its index
        // is valid. Re-checking the same tab just shows that fragment again.
        if (index != currentTab && currentTab >= 0 && currentTab < fragments.size()) {
            Fragment current = fragments.get(currentTab);
            ft.hide(current);
        }
        // A fragment the manager no longer holds is added back into the container rather than
        // shown.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(fragmentContentId, fragment);
        }
        ft.commitAllowingStateLoss();
        // Updated right after commit, although the commit runs asynchronously.
        // getCurrentFragmentIndex can therefore report the new tab before its fragment is visible.
        currentTab = index;

        if (onTabChangeListener != null) {
            // Runs after currentTab is updated, so the listener already sees the new index through
            // getCurrentFragmentIndex.
            onTabChangeListener.onTabChange(radioGroup, checkedId, fragment, index);
        }
    }

    public int getCurrentFragmentIndex() {
        return currentTab;
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setTachangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }

    /**
     * 切换tab时的回调
     */
    public interface OnTabChangeListener {
        void onTabChange(RadioGroup group, int checkedId, Fragment fragment, int index);
    }
}
