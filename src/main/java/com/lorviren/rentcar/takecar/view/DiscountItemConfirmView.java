/*
 * A coupon row for the confirm page, with a title, a type label, a phone text, a discount amount
 * and a right arrow. The arrow's initial visibility comes from the XML attribute
 * discount_right_visible, which defaults to true. After that, callers fill the texts through the
 * setters. setHhone(int) keeps the phone text and the amount mutually exclusive, so only one shows
 * on the right.
 */
package com.lorviren.rentcar.takecar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;

/**
 * <p>Title: DiscountItemConfirmView<／p>
 * <p>Description: 优惠券确认页面优惠券显示 <p>
 *
 */

public class DiscountItemConfirmView extends LinearLayout {

    private TextView tv_youhui;

    private TextView tv_youhui_type;

    private TextView tv_phone;

    private TextView tv_discount_money;

    private ImageView img_arrow;

    //默认是显示右边箭头的
    private boolean isRightImgVisible = true;

    public DiscountItemConfirmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.discount_item_confirm_view, this,
                true);

        tv_youhui = view.findViewById(R.id.tv_youhui);
        tv_youhui_type = view.findViewById(R.id.tv_youhui_type);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_discount_money = view.findViewById(R.id.tv_discount_money);
        img_arrow = view.findViewById(R.id.img_arrow);

        // When the one- or two-argument constructor passes null attrs, the array still resolves
        // and the defaults below apply. recycle() returns the array to the framework pool and must
        // come after the last read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.discountItemConfirmView);

        if (typedArray != null) {
            isRightImgVisible = typedArray
                    .getBoolean(R.styleable.discountItemConfirmView_discount_right_visible, true);
            typedArray.recycle();
        }

        if (isRightImgVisible) {
            img_arrow.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the arrow's width, so rows with and without an
            // arrow stay aligned.
            img_arrow.setVisibility(INVISIBLE);
        }
    }

    public DiscountItemConfirmView(Context context) {
        this(context, null);
    }

    public DiscountItemConfirmView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setImgArrowVisible(int visible) {
        if (img_arrow != null) {
            img_arrow.setVisibility(visible);
        }
    }

    public void setYouhuiTitle(String content) {
        if (tv_youhui != null) {
            tv_youhui.setText(content);
        }
    }

    public void setYouhuiType(String content) {
        if (tv_youhui_type != null) {
            tv_youhui_type.setText(content);
        }
    }

    /**
     * color is a color resource id, not an ARGB value; it is resolved through
     * getResources().getColor.
     */
    public void setYouhuiTypeColor(int color) {
        if (tv_youhui_type != null) {
            tv_youhui_type.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * Sets the phone text only; visibility is left to setHhone(int).
     */
    public void setHhone(String content) {
        if (tv_phone != null) {
            tv_phone.setText(content);
        }
    }

    /**
     * 同步设置左边电话文本和抵扣金额的相反显示
     * 如果电话文本显示，抵扣金额就隐藏，如果抵扣金额显示，那电话文本就隐藏
     *
     * @param visible
     */
    public void setHhone(int visible) {
        if (tv_phone != null) {
            tv_phone.setVisibility(visible);
        }

        if (tv_discount_money != null) {
            // 0 equals View.VISIBLE. setHhone(VISIBLE) shows the phone and removes the amount with
            // GONE, while setHhone(GONE) or setHhone(INVISIBLE) hides the phone and shows the
            // amount.
            if (visible == 0) {
                tv_discount_money.setVisibility(GONE);
            } else {
                tv_discount_money.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Sets the amount text only; whether it shows depends on the last setHhone(int) call.
     */
    public void setDiscountMoney(String content) {
        if (tv_discount_money != null) {
            tv_discount_money.setText(content);
        }
    }

}
