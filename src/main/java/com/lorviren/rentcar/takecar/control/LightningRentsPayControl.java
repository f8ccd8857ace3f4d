/*
 * Starts a deposit-freeze payment and then polls the order's lightning state until the state
 * changes or 30 seconds pass. freezeApply returns a URL, which is opened through
 * ActivityStartUtils.startIntentAliPay only when some installed app can view it.
 * initOrderLightState or initOrderLight then query the state. A state of "0" schedules the owner's
 * OrderLightningState callback 3 seconds later on a shared Handler, and the next query can be made
 * there. mTime holds the start of the poll window; removeRunnable, a failed query or the timeout
 * set it back to 0.
 */
package com.lorviren.rentcar.takecar.control;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.rentcar.model.event.RefreshOrderListDetailRentEvent;
import com.lorviren.rentcar.takecar.model.FreezeApplyContent;
import com.lorviren.rentcar.takecar.model.QueryOrderCashRecordContent;

import de.greenrobot.event.EventBus;

import java.util.Date;

public class LightningRentsPayControl {
    private Context mContext;
    private HttpRequstPerecenter httpRequstPerecenter;
    /**
     * Start of the current poll window in epoch milliseconds. 0 means no window is open, and the
     * next searchState call opens one.
     */
    private long mTime = 0;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this object.
     */
    private Handler handler = new Handler();
    private OrderLightningState lightningState;
    /**
     * Does no network work itself. It only calls the registered OrderLightningState and does
     * nothing if none is set.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (lightningState != null) {
                lightningState.orderLightningState();
            }
        }
    };

    public LightningRentsPayControl(Context mContext) {
        this.mContext = mContext;
        httpRequstPerecenter = new HttpRequstPerecenter(mContext);
    }

    /**
     * viewCallBack receives failures only. On success, the URL goes to startApliIntent and
     * viewCallBack is not called.
     */
    public void initLightningRentsPay(String orderno, String deposittype, String combinationtype, final ViewCallBack<FreezeApplyContent> viewCallBack) {
        httpRequstPerecenter.freezeApply(mContext, orderno, deposittype, combinationtype, "source", new ViewCallBack<FreezeApplyContent>() {
            @Override
            public void onSuccess(FreezeApplyContent freezeApplyContent) throws Exception {
                super.onSuccess(freezeApplyContent);
                String requestUrl = freezeApplyContent.getRequestUrl();
                startApliIntent(requestUrl);
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                if (viewCallBack != null) {
                    viewCallBack.onFailed(simleMsg);
                }
            }
        });
    }

    /**
     * Same flow as the overload above, with returnUrl also passed to freezeApply.
     */
    public void initLightningRentsPay(String orderno, String deposittype, String combinationtype, String returnUrl, final ViewCallBack<FreezeApplyContent> viewCallBack) {
        httpRequstPerecenter.freezeApply(mContext, orderno, deposittype, combinationtype, "source", returnUrl, new ViewCallBack<FreezeApplyContent>() {
            @Override
            public void onSuccess(FreezeApplyContent freezeApplyContent) throws Exception {
                super.onSuccess(freezeApplyContent);
                String requestUrl = freezeApplyContent.getRequestUrl();
                startApliIntent(requestUrl);
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                if (viewCallBack != null) {
                    viewCallBack.onFailed(simleMsg);
                }
            }
        });
    }

    /**
     * resolveActivity checks whether some installed app handles ACTION_VIEW for this URI. The URL
     * is launched only then; otherwise a toast is shown instead.
     */
    private void startApliIntent(String requestUrl) {
        final Uri uri = Uri.parse(requestUrl);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName cn = it.resolveActivity(mContext.getPackageManager());
        if (cn != null) {
            ActivityStartUtils.startIntentAliPay(mContext, requestUrl);
        } else {
            ToastUtil.show(mContext, "您手机未安装支付宝，无法使用闪电租服务");
        }
    }


    /**
     * A state of "0" keeps polling through searchState(1). Any other value stops polling and
     * reports the content to viewCallBack. A null content leaves the poll as it is.
     */
    public void initOrderLightState(String orderno, final ViewCallBack<QueryOrderCashRecordContent> viewCallBack) {
        httpRequstPerecenter.orderLightningState(mContext, orderno, new ViewCallBack<QueryOrderCashRecordContent>() {

            @Override
            public void onSuccess(QueryOrderCashRecordContent queryOrderCashRecordContent) throws Exception {
                super.onSuccess(queryOrderCashRecordContent);
                if (queryOrderCashRecordContent != null) {
                    if (queryOrderCashRecordContent.getLightningState().equals("0")) {
                        searchState(1);
                    } else {
                        if (viewCallBack != null) {
                            viewCallBack.onSuccess(queryOrderCashRecordContent);
                        }
                        removeRunnable();
                    }
                }
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                // Resetting mTime means the next searchState opens a fresh 30-second window.
                mTime = 0;
                if (viewCallBack != null) {
                    viewCallBack.onFailed(simleMsg);
                }
            }
        });
    }

    /**
     * Unlike initOrderLightState, a final state first calls removeRunnable and then posts
     * RefreshOrderListDetailRentEvent(true, "") on the default EventBus, before the caller hears
     * about it.
     */
    public void initOrderLight(String orderno, final ViewCallBack<QueryOrderCashRecordContent> viewCallBack) {
        httpRequstPerecenter.orderLightningState(mContext, orderno, new ViewCallBack<QueryOrderCashRecordContent>() {
            @Override
            public void onSuccess(QueryOrderCashRecordContent queryOrderCashRecordContent) throws Exception {
                super.onSuccess(queryOrderCashRecordContent);
                if (queryOrderCashRecordContent != null) {
                    if (queryOrderCashRecordContent.getLightningState().equals("0")) {
                        searchState(1);
                    } else {
                        removeRunnable();
                        EventBus.getDefault().post(new RefreshOrderListDetailRentEvent(true, ""));
                        if (viewCallBack != null) {
                            viewCallBack.onSuccess(queryOrderCashRecordContent);
                        }
                    }
                }
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                mTime = 0;
                if (viewCallBack != null) {
                    viewCallBack.onFailed(simleMsg);
                }
            }
        });
    }

    /**
     * Example: the first call at t=0 sets mTime and posts the runnable for t=3s. If the owner
     * queries again each time, calls at 3, 6 … 27 s keep posting. The first call at 30 s or later
     * closes the window, removes the runnable and reports failure. toturCar 1 picks the first
     * failure message, and any other value picks the second.
     */
    public void searchState(int toturCar) {
        if (mTime == 0) {
            mTime = new Date().getTime();
        }
        long l = new Date().getTime();
        if (l - mTime < Long.valueOf(30 * 1000)) {
            startRunnable();
        } else {
            mTime = 0;
            removeRunnable();
            if (lightningState != null) {
                String errerMesaage;
                if (toturCar == 1) {
                    errerMesaage = "资金冻结失败";
                } else {
                    errerMesaage = "支付失败";
                }
                lightningState.orderLightningFail(errerMesaage);
            }
        }
    }

    /**
     * Lets the owner set or reset the window start by hand; passing 0 makes the next searchState
     * start a new 30-second window.
     */
    public void setTime(long mTime) {
        this.mTime = mTime;
    }

    public void setOrderLightningState(OrderLightningState orderLightningState) {
        this.lightningState = orderLightningState;
    }

    /**
     * Also clears mTime, so every stop, whether from a final state or a timeout, leaves the next
     * poll starting a new window.
     */
    public void removeRunnable() {
        mTime = 0;
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private void startRunnable() {
        // The null check matters after destroy, which sets handler to null; then nothing is
        // posted.
        if (handler != null && runnable != null) {
            handler.postDelayed(runnable, 1000 * 3);
        }
    }
    /**
     * removeRunnable runs before handler is cleared, so queued callbacks are cancelled while the
     * handler is still reachable. If an earlier request's callback reaches searchState afterwards,
     * the null handler means nothing is posted.
     */
    public void destroy() {
        if (httpRequstPerecenter != null) {
            httpRequstPerecenter = null;
        }
        removeRunnable();
        if (handler != null) {
            handler = null;
        }
    }

    /**
     * Implemented by the owner. orderLightningState runs each time the 3-second delay elapses, and
     * orderLightningFail runs once when the 30-second window runs out.
     */
    public interface OrderLightningState {
        void orderLightningState();

        void orderLightningFail(String s);
    }

}
