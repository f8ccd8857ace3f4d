package com.lorviren.common.ui.activity.base;

/**
 * Base of the screens that host fragments. BaseActivity already is a FragmentActivity with the
 * common set-up, so this only names it for those screens.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
