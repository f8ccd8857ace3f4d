/*
 * Contract for showing and dismissing a progress indicator, with free-form arguments.
 */
package com.lorviren.common.logic.base;

public interface IProgressDisplay {

    public void showProgress(Object... objs);

    public void dismissProgress(Object... objs);
}
