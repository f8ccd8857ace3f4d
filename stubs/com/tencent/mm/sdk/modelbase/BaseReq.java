// Stand-in for the WeChat SDK request base (com.tencent.mm.sdk.modelbase.BaseReq), not served.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** The command type of the request (5 is a payment). */
    public abstract int getType();
}
