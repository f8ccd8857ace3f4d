// Stand-in for the WeChat SDK response base (com.tencent.mm.sdk.modelbase.BaseResp), not served.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    /** The command type this answers (5 is a payment). */
    public abstract int getType();
}
