package com.lorviren.common.ui.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.lorviren.common.R;
import com.lorviren.common.ui.fragment.base.BaseFragment;

import java.util.ArrayList;

/**
 * Base of the screens that host their pages as fragments in R.id.fl_content. getFragments gives
 * the pages once, before the screen's own set-up runs; setCurrFragment shows one and hides the
 * others.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    protected ArrayList<BaseFragment> mFragments;

    private BaseFragment currFragment;

    protected abstract ArrayList<BaseFragment> getFragments();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mFragments = getFragments();
        super.onCreate(savedInstanceState);
    }

    protected void setCurrFragment(BaseFragment fragment) {
        if (fragment == null || fragment == currFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currFragment != null) {
            transaction.hide(currFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment);
        }
        transaction.commitAllowingStateLoss();
        currFragment = fragment;
    }
}
