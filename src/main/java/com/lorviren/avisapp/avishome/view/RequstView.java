/*
 * The order-request area shows one of three states: the request button, the price-info text or a
 * loading animation, and setGone hides all of them. Each state method sets the visibility of all
 * three views, so the methods can be called in any order. A click on the button switches to
 * loading first and then runs the caller's listener. The caller ends loading by calling another
 * state method.
 */
package com.lorviren.avisapp.avishome.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.widget.CircularZoomLoadingAnim;

/**
 * @描述 <进行下单的view>
 */

public class RequstView extends LinearLayout {
    private Button btn_requset;
    private CircularZoomLoadingAnim circularZoomLoadingAnim;
    private TextView tv_price_info;


    public RequstView(Context context) {
        this(context, null);
    }

    public RequstView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public RequstView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.requst_view, this, true);
        initView(view);
    }

    private void initView(View view) {
        btn_requset = view.findViewById(R.id.btn_requset);
        tv_price_info = view.findViewById(R.id.tv_price_info);
        circularZoomLoadingAnim = view.findViewById(R.id.circularZoomLoadingAnim);
    }

    /**
     * Returns to the button state, hiding the price text and stopping the animation as well as
     * hiding it.
     */
    public void setButtonVisible() {
        if (btn_requset != null) {
            btn_requset.setVisibility(VISIBLE);
        }
        if (tv_price_info != null) {
            tv_price_info.setVisibility(GONE);
        }
        if (circularZoomLoadingAnim != null) {
            circularZoomLoadingAnim.setVisibility(GONE);
            circularZoomLoadingAnim.stopAnim();
        }
    }

    public void setLoadingVisible() {
        if (btn_requset != null) {
            btn_requset.setVisibility(GONE);
        }
        if (tv_price_info != null) {
            tv_price_info.setVisibility(GONE);
        }
        if (circularZoomLoadingAnim != null) {
            circularZoomLoadingAnim.setVisibility(VISIBLE);
            // Stopping before starting means a repeated call restarts the animation instead of
            // starting it again over a running one.
            if (circularZoomLoadingAnim.isLoading()) {
                circularZoomLoadingAnim.stopAnim();
            }
            circularZoomLoadingAnim.startAnim();
        }
    }

    public void setPriceInfo() {
        // Shows the price label with whatever text it already holds, because an empty string is
        // skipped below.
        setPriceInfo("");
    }

    public void setPriceInfo(String content) {
        if (tv_price_info != null) {
            tv_price_info.setVisibility(VISIBLE);
            // Null or empty content leaves the previous text in place, so this method cannot clear
            // the price text.
            if (!TextUtils.isEmpty(content)) {
                tv_price_info.setText(content);
            }
        }

        if (btn_requset != null) {
            btn_requset.setVisibility(GONE);
        }

        if (circularZoomLoadingAnim != null) {
            circularZoomLoadingAnim.setVisibility(GONE);
            circularZoomLoadingAnim.stopAnim();
        }


    }

    public void setGone() {
        if (btn_requset != null) {
            btn_requset.setVisibility(GONE);
        }
        if (tv_price_info != null) {
            tv_price_info.setVisibility(GONE);
        }
        if (circularZoomLoadingAnim != null) {
            // Unlike setButtonVisible, this stops the animation only when it reports that it is
            // loading, and it hides the animation afterwards.
            if (circularZoomLoadingAnim.isLoading()) {
                circularZoomLoadingAnim.stopAnim();
            }
            circularZoomLoadingAnim.setVisibility(GONE);
        }

    }


    public boolean isLoading() {
        // Delegates to the animation view and returns false when that view is absent.
        if (circularZoomLoadingAnim != null) {
            return circularZoomLoadingAnim.isLoading();
        } else {
            return false;
        }
    }

    /**
     * Each call replaces the button's listener. The body runs through the shared
     * DebounceClickListener's performClick.
     */
    public void setRequsetListenner(final OnClickListener listenner) {
        if (btn_requset != null) {
            btn_requset.setOnClickListener(new DebounceClickListener() {
                @Override
                public void performClick(View v) {
                    // Loading is shown before the caller's listener runs, so the caller can then
                    // switch to price info or back to the button. The listener must be non-null.
                    setLoadingVisible();
                    listenner.onClick(v);
                }
            });
        }
    }

}
