/*
 * A compound view that inflates the deposit_free_deposit layout into itself and exposes a
 * clickable row, a text and a forward arrow image. The text comes either from the caller through
 * setCreditText(String), which also shows the arrow, or from the persisted flag
 * CPersisData.getIsSecretFree(). A flag of "1" shows 已免押 and hides the arrow. Any other value
 * shows 申请0元押金 and shows the arrow.
 */
package com.lorviren.rentcar.takecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.config.CPersisData;

/**
 * <p>Title: DepositFreeDepositView<／p>
 * <p>Description: 免押文本显示 <p>
 *
 */

public class DepositFreeDepositView extends LinearLayout {

    private RelativeLayout ll_sesame_credit;

    private TextView tv_credit_text;

    private ImageView img_credit_go;

    public DepositFreeDepositView(Context context) {
        this(context, null);
    }

    public DepositFreeDepositView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DepositFreeDepositView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, the layout's root is added as a child of this LinearLayout and
        // inflate returns this view, so the lookups below search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.deposit_free_deposit, this,
                true);
        ll_sesame_credit = view.findViewById(R.id.ll_sesame_credit);
        tv_credit_text = view.findViewById(R.id.tv_credit_text);
        img_credit_go = view.findViewById(R.id.img_credit_go);
    }

    /**
     * The arrow is made visible whatever the persisted flag says, so caller text always looks
     * tappable.
     */
    public void setCreditText(String content) {
        if (tv_credit_text != null) {
            tv_credit_text.setText(content);
            setImgCreditGo(VISIBLE);
        }
    }

    /**
     * The flag is re-read on each call, so the text follows the latest persisted value rather than
     * a cached one.
     */
    public void setCreditText() {
        String isSecretFree = CPersisData.getIsSecretFree();
        if (tv_credit_text != null) {
            if (isSecretFree.equals("1")) {
                tv_credit_text.setText("已免押");
                setImgCreditGo(INVISIBLE);
            } else {
                tv_credit_text.setText("申请0元押金");
                setImgCreditGo(VISIBLE);
            }
        }

    }

    /**
     * Runs the same branch as setCreditText(); either can be called to refresh from the flag.
     */
    public void initCreditText() {
        String isSecretFree = CPersisData.getIsSecretFree();
        if (tv_credit_text != null) {
            if (isSecretFree.equals("1")) {
                tv_credit_text.setText("已免押");
                setImgCreditGo(INVISIBLE);
            } else {
                tv_credit_text.setText("申请0元押金");
                setImgCreditGo(VISIBLE);
            }
        }

    }

    /**
     * Returns the raw persisted flag, not the text currently shown.
     */
    public String getCreditText() {
        return CPersisData.getIsSecretFree();
    }

    /**
     * Only the arrow changes; the text stays.
     */
    public void setImg_credit_invisible() {
        if (img_credit_go != null) {
            img_credit_go.setVisibility(INVISIBLE);
        }
    }

    /**
     * The listener goes on the whole row container, so a tap anywhere in the row fires it, not
     * just a tap on the text.
     */
    public void setOnClick(OnClickListener onClick) {
        if (ll_sesame_credit != null) {
            ll_sesame_credit.setOnClickListener(onClick);
        }
    }

    /**
     * Takes a View visibility constant; INVISIBLE keeps the arrow's space, so the text does not
     * shift.
     */
    public void setImgCreditGo(int visible) {
        if (img_credit_go != null) {
            img_credit_go.setVisibility(visible);
        }
    }

}
