/*
 * Common serializable base for Intent extras; one static key name is shared by every subclass, so
 * BaseActivity puts each kind of extra under the same key.
 */
package com.lorviren.common.model.extra.base;

import java.io.Serializable;

public abstract class BaseExtra implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Static and shared by all subclasses, and it lives only as long as the process; it stays null
     * until BaseActivity.autoCreateExtraIntent fills it.
     */
    protected static String sExtraName;

    public static String getExtraName() {
        return sExtraName;
    }

    public static void setExtraName(String sExtraName) {
        BaseExtra.sExtraName = sExtraName;
    }
}
