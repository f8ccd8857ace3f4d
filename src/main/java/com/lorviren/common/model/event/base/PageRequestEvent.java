/*
 * Event carrying a success result plus a refresh flag; each constructor passes the success flag
 * and any message arguments to the matching BaseEvent constructor and then stores the flag, while
 * the no-argument constructor leaves isRefresh false.
 */
package com.lorviren.common.model.event.base;

public class PageRequestEvent extends BaseEvent {
    /**
     * Protected, so subclasses can read it directly; setRefresh can change it after construction.
     */
    protected boolean isRefresh;

    public PageRequestEvent() {

    }

    public PageRequestEvent(boolean success, boolean isRefresh) {
        super(success);
        this.isRefresh = isRefresh;
    }

    public PageRequestEvent(boolean success, boolean isRefresh, String msg) {
        super(success, msg);
        this.isRefresh = isRefresh;
    }

    public PageRequestEvent(boolean success, boolean isRefresh, String msgId, String msg) {
        super(success, msgId, msg);
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
