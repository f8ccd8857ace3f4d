/*
 * Compound list-item view. The three-argument constructor inflates coupon_item_view into this
 * LinearLayout and caches each child view in a field. The public setters then push text, images,
 * visibility, colors, text size and listeners into those children. Every setter checks its cached
 * child for null first, so if the layout lacks an id, the matching setter does nothing instead of
 * throwing. The view keeps no coupon data of its own; a caller fills it by calling setters after
 * construction, and only the checkbox setters depend on call order.
 */
package com.lorviren.rentcar.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;

/**
 *这是优惠券  item布局  也用于 代金券item
 */

public class CouponItemView extends LinearLayout {

    /**
     * Each child field is assigned once in the constructor; a field stays null when the inflated
     * layout has no view with that id.
     */
    private ImageView img_baground;
    private ImageView coupon_icon;
    private TextView tv_deposit;
    private TextView tv_lease_term;
    private TextView tv_term_validity;
    private TextView tv_city;
    private TextView coupun_title;

    private TextView coupon_description;
    private TextView tv_rmb;
    private TextView tv_text_day;
    private TextView tv_text;

    private CheckBox cb_select;
    private FolderTextView folderTextView;
    private LinearLayout layou_most_dicount;
    private LinearLayout layou_item;
    private LinearLayout layou_item_day;
    private TextView tv_dicount_content;


    /**
     * Both shorter constructors chain into the three-argument one, so all setup happens in one
     * place.
     */
    public CouponItemView(Context context) {
        this(context, null);
    }

    /**
     * Passes defStyleAttr 0, meaning no default style attribute is applied.
     */
    public CouponItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this as parent and attachToRoot true, the inflated views become children of this
        // view, and the returned view is this view itself. So the lookups below search this item's
        // own subtree.
        View view = LayoutInflater.from(context).inflate(R.layout.coupon_item_view, this, true);
        img_baground = (ImageView) view.findViewById(R.id.img_baground);
        coupon_icon = (ImageView) view.findViewById(R.id.coupon_icon);
        tv_deposit = (TextView) view.findViewById(R.id.tv_deposit);
        tv_lease_term = (TextView) view.findViewById(R.id.tv_lease_term);
        tv_term_validity = (TextView) view.findViewById(R.id.tv_term_validity);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        coupun_title = (TextView) view.findViewById(R.id.coupun_title);

        coupon_description = (TextView) view.findViewById(R.id.coupon_description);
        tv_rmb = (TextView) view.findViewById(R.id.tv_rmb);
        tv_text_day = (TextView) view.findViewById(R.id.tv_text_day);
        tv_text = (TextView) view.findViewById(R.id.tv_text);

        cb_select = (CheckBox) view.findViewById(R.id.cb_select);
        folderTextView = (FolderTextView) view.findViewById(R.id.folderTextView);
        layou_most_dicount = (LinearLayout) view.findViewById(R.id.layou_most_dicount);
        layou_item = (LinearLayout) view.findViewById(R.id.layou_item);
        layou_item_day = (LinearLayout) view.findViewById(R.id.layou_item_day);
        tv_dicount_content = (TextView) view.findViewById(R.id.tv_dicount_content);
    }

    public void setTvTextContent(String content) {
        if (tv_text != null) {
            tv_text.setText(content);
        }
    }

    /**
     * The id is a drawable resource id, handed to setImageResource.
     */
    public void setImg_baground(int id) {
        if (img_baground != null) {
            img_baground.setImageResource(id);
        }
    }

    public void setCoupon_icon(int id) {
        if (coupon_icon != null) {
            coupon_icon.setImageResource(id);
        }
    }

    public void setCoupun_title(String coupun_title) {
        if (this.coupun_title != null) {
            this.coupun_title.setText(coupun_title);
        }
    }

    public void setTvTextDay(String content) {
        if (tv_text_day != null) {
            tv_text_day.setText(content);
        }
    }

    public void setTv_deposit(String deposit) {
        if (tv_deposit != null) {
            this.tv_deposit.setText(deposit);
        }
    }

    /**
     * The size is a dimension resource id, not a pixel count. getDimension resolves it to pixels
     * for the current screen, and COMPLEX_UNIT_PX keeps setTextSize from scaling it a second time.
     * For example, a 16dp resource on a screen with density 2.0 gives 32 px.
     */
    public void setTvDepositSize(int size) {
        if (tv_deposit != null) {
            this.tv_deposit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(size));

        }
    }

    public void setTv_lease_term(String lease_term) {
        if (tv_lease_term != null) {
            this.tv_lease_term.setText(lease_term);
        }
    }

    public void setTv_term_validity(String term_validity) {
        if (tv_term_validity != null) {
            this.tv_term_validity.setText(term_validity);
        }
    }

    public void setTv_city(String city) {
        if (tv_city != null) {
            tv_city.setText(city);
        }
    }

    public void setFoldText(String foldText) {
        if (folderTextView != null) {
            folderTextView.setFoldText(foldText);
        }
    }

    public void setUnFoldText(String unFoldText) {
        if (folderTextView != null) {
            folderTextView.setUnFoldText(unFoldText);
        }
    }

    public void setCanFoldAgain(boolean canFoldAgain) {
        if (folderTextView != null) {
            folderTextView.setCanFoldAgain(canFoldAgain);
        }
    }

    /**
     * The type argument is not used; only the content reaches folderTextView, not any other text
     * view in this item.
     */
    public void setText(CharSequence content, TextView.BufferType type) {
        if (folderTextView != null) {
            folderTextView.setText(content);
        }
    }

    /**
     * Despite the name, this registers a change listener and leaves the checked state as it is.
     */
    public void setCb_select(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        if (cb_select != null) {
            cb_select.setOnCheckedChangeListener(checkedChangeListener);
        }
    }

    public void setCbSelectVisible(int visibility) {
        if (cb_select != null) {
            cb_select.setVisibility(visibility);
        }
    }

    /**
     * CompoundButton calls its listener when setChecked actually changes the state. A listener
     * registered before this call therefore fires for this programmatic change, and the order of
     * the two calls decides whether binding an item triggers it.
     */
    public void setCbIsSelect(boolean is_select) {
        if (cb_select != null) {
            cb_select.setChecked(is_select);
        }
    }

    /**
     * The visibility value is a View constant such as VISIBLE, INVISIBLE or GONE; GONE also frees
     * the space the view took up in the layout.
     */
    public void setLayouMostDicountVsible(int visibility) {
        if (layou_most_dicount != null) {
            this.layou_most_dicount.setVisibility(visibility);
        }
    }

    public void setTvDicountContent(String dicountContent) {
        if (tv_dicount_content != null) {
            this.tv_dicount_content.setText(dicountContent);
        }
    }

    /**
     * The id is a color resource id, looked up through getResources. Passing a packed ARGB value
     * here would be treated as a resource id and fail the lookup.
     */
    public void setTvDicountContentColor(int id) {
        if (tv_dicount_content != null) {
            tv_dicount_content.setTextColor(getResources().getColor(id));
        }
    }

    public void setLayouItemVisible(int visibility) {
        if (layou_item != null) {
            this.layou_item.setVisibility(visibility);
        }
    }

    public void setLayouItemDayVisible(int visibility) {
        if (layou_item_day != null) {
            this.layou_item_day.setVisibility(visibility);
        }
    }

    /**
     * Despite the name, this sets only the visibility of tv_rmb, not its text.
     */
    public void setTv_rmb(int visibility) {
        if (tv_rmb != null) {
            tv_rmb.setVisibility(visibility);
        }
    }

    /**
     * Only coupon_description receives this listener; clicks elsewhere on the item are not routed
     * to it.
     */
    public void setCouponDescriptionOnclick(OnClickListener onClickListener) {
        if (coupon_description != null) {
            coupon_description.setOnClickListener(onClickListener);
        }
    }
}
