/*
 * A notice row that inflates car_rental_notice_item_view, then applies the carRentalNoticeItemView
 * attributes: a left icon, arrow and warning visibility, and three text levels. The text setters
 * hide a TextView whose text is blank and show it otherwise. lineNumber, isOpen and maxNumber are
 * shared by setLineNumber and by the listener that setOnClick() installs, which toggles the
 * second-level text between its collapsed line limit and 100 lines. setOnClick(OnClickListener)
 * puts a caller's listener on the same row instead, and whichever of the two is called last stays.
 */
package com.lorviren.rentcar.takecar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.imageloader.ImageLoaderManager;
import com.lorviren.common.ui.widget.LineView;
import com.lorviren.common.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 租车须知item自定义View
 */
public class CarRentalNoticeItemView extends LinearLayout {

    /**
     * 0 means no icon attribute, since getResourceId returns this default when the attribute is
     * unset.
     */
    private int drawableId = 0;//左侧图标Id
    private boolean img_arrow_visible = false;//右侧箭头是否显示
    private boolean img_warm_visible = false;//是否为警告图标
    private String title = "";//标题
    private String second_text = "";//二级文字
    private String third_text = "";//三级文字

    private LinearLayout ll_item;//item点击的Layout
    private Context mContext;//上下文
    private ImageView img_left, img_arrow, img_warm;//左侧图标、右侧箭头、警告图标
    private TextView tv_title, tv_second_text, tv_third_text;//标题 second_text third_text
    private LineView lineView, lineViewTop;//分割线 以及第一级分割线

    public CarRentalNoticeItemView(Context context) {
        this(context, null);
    }

    public CarRentalNoticeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarRentalNoticeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Views are looked up before the attributes are applied, because the setters called at the
        // end of the constructor need them.
        View view = LayoutInflater.from(context).inflate(R.layout.car_rental_notice_item_view, this, true);
        ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
        img_left = (ImageView) view.findViewById(R.id.img_left);
        img_arrow = (ImageView) view.findViewById(R.id.img_arrow);
        img_warm = (ImageView) view.findViewById(R.id.img_warm);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_second_text = (TextView) view.findViewById(R.id.tv_second_text);
        tv_third_text = (TextView) view.findViewById(R.id.tv_third_text);
        lineView = (LineView) view.findViewById(R.id.lineView);
        lineViewTop = (LineView) view.findViewById(R.id.lineViewTop);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.carRentalNoticeItemView);
        if (typedArray != null) {
            drawableId = typedArray.getResourceId(R.styleable.carRentalNoticeItemView_img_left, 0);
            img_arrow_visible = typedArray.getBoolean(R.styleable.carRentalNoticeItemView_arraw_right_visible, false);
            img_warm_visible = typedArray.getBoolean(R.styleable.carRentalNoticeItemView_img_warm_visible, false);
            // getString returns null when the attribute is absent, replacing the empty-string
            // defaults of these fields.
            title = typedArray.getString(R.styleable.carRentalNoticeItemView_title_text);
            second_text = typedArray.getString(R.styleable.carRentalNoticeItemView_second_text);
            third_text = typedArray.getString(R.styleable.carRentalNoticeItemView_third_text);
            typedArray.recycle();
        }
        // Only a positive resource id loads an icon; otherwise the layout's own image stays.
        if (drawableId > 0) {
            setImgLeft(drawableId);
        }
        if (img_arrow_visible) {
            setImgArrowVsible(View.VISIBLE);
        } else {
            setImgArrowVsible(View.GONE);
        }
        // The warning icon's visibility is set directly rather than through a setter.
        if (img_warm_visible) {
            img_warm.setVisibility(View.VISIBLE);
        } else {
            img_warm.setVisibility(View.GONE);
        }
        // Each text level goes through its setter so the blank-hides rule applies from the start.
        setTitle(title);
        setSecondText(second_text);
        setThirdText(third_text);

    }

    /**
     * 右侧箭头是否显示
     *
     * @param visible 目前参数(View.VISIBLE,View.GONE)
     */
    public void setImgArrowVsible(int visible) {
        if (img_arrow != null) {
            img_arrow.setVisibility(visible);
        }
    }

    /**
     * 设置左侧Icon
     *
     * @param drawablleId 图标id
     */
    public void setImgLeft(int drawablleId) {
        if (img_left != null) {
            // The id is handed to ImageLoaderManager together with the context saved in the
            // constructor.
            ImageLoaderManager.loadImage(mContext, drawablleId, img_left);
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题文字
     */
    public void setTitle(String title) {
        if (tv_title != null) {
            // A blank title hides the TextView, but the text is still set, so the view holds it if
            // it is shown again later.
            if (StringUtils.isBlank(title)) {
                tv_title.setVisibility(View.GONE);
            } else {
                tv_title.setVisibility(View.VISIBLE);
            }
            tv_title.setText(title);
        }
    }

    /**
     * 设置二级文字
     *
     * @param second_text 二级文字
     */
    public void setSecondText(String second_text) {
        if (tv_second_text != null) {
            if (StringUtils.isBlank(second_text)) {
                tv_second_text.setVisibility(View.GONE);
            } else {
                tv_second_text.setVisibility(View.VISIBLE);
            }
            tv_second_text.setText(second_text);
        }
    }

    /**
     * 设置二级文字
     *
     * @param second_text 二级文字
     */
    public void setSecondText(SpannableString second_text) {
        if (tv_second_text != null) {
            // The null test comes before toString, which would throw on null; spans are kept
            // because the SpannableString itself is set.
            if (second_text == null || StringUtils.isBlank(second_text.toString())) {
                tv_second_text.setVisibility(View.GONE);
            } else {
                tv_second_text.setVisibility(View.VISIBLE);
            }
            tv_second_text.setText(second_text);
        }
    }

    /**
     * 设置三级文字
     *
     * @param third_text 三级文字
     */
    public void setThirdText(String third_text) {
        if (tv_third_text != null) {
            if (StringUtils.isBlank(third_text)) {
                tv_third_text.setVisibility(View.GONE);
            } else {
                tv_third_text.setVisibility(View.VISIBLE);
            }
            tv_third_text.setText(third_text);
        }
    }

    /**
     * 设置三级文字
     *
     * @param third_text 三级文字
     */
    public void setThirdText(SpannableString third_text) {
        if (tv_third_text != null) {
            // Same rule as the String overload, with the null check guarding toString.
            if (third_text == null || StringUtils.isBlank(third_text.toString())) {
                tv_third_text.setVisibility(View.GONE);
            } else {
                tv_third_text.setVisibility(View.VISIBLE);
            }
            tv_third_text.setText(third_text);
        }
    }

    /**
     * 分割线是否显示
     *
     * @param visible 目前参数(View.VISIBLE,View.GONE)
     */
    public void setLineVisible(int visible) {
        // Toggles only lineView; the top divider has its own setter below.
        if (lineView != null) {
            lineView.setVisibility(visible);
        }
    }

    /**
     * 第一级分割线是否显示
     *
     * @param visible 目前参数(View.VISIBLE,View.GONE)
     */
    public void setLineTopVisible(int visible) {
        if (lineViewTop != null) {
            lineViewTop.setVisibility(visible);
        }
    }


    /**
     * Collapsed limit for the second-level text. It reaches the TextView only through
     * setLineNumber, so until then the layout's own maxLines applies.
     */
    private int lineNumber = 2;//二级文字最多显示行数
    /**
     * Expansion state, flipped by the setOnClick() listener; it starts collapsed.
     */
    private boolean isOpen = false;//是否展开
    /**
     * Line limit applied while expanded.
     */
    private int maxNumber = 100;//最多显示行数

    /**
     * 设置lineNumber的值
     *
     * @param lineNumber 二级文字最多显示行数
     */
    public void setLineNumber(int lineNumber) {
        // Stores the limit as well, so collapsing after an expansion restores this value rather
        // than the default 2.
        this.lineNumber = lineNumber;
        if (tv_second_text != null) {
            tv_second_text.setMaxLines(lineNumber);
        }
    }

    /**
     * item是否可以点击
     */
    public void setOnClick() {
        if (ll_item != null) {
            // Replaces any listener set earlier, including one passed to
            // setOnClick(OnClickListener).
            ll_item.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to the VdsAgent first, then toggles.
                    VdsAgent.onClick(this, v);
                    if (isOpen) {
                        isOpen = false;
                        // Collapse: reuses setLineNumber to restore the stored limit, for example
                        // 100 lines back to 2.
                        setLineNumber(lineNumber);
                    } else {
                        isOpen = true;
                        if (tv_second_text != null) {
                            // Expand: raises the limit to maxNumber, for example 2 lines to 100;
                            // lineNumber itself is left unchanged.
                            tv_second_text.setMaxLines(maxNumber);
                        }
                    }
                    // Asks for a new layout so the height change takes effect in the row.
                    tv_second_text.requestLayout();
                }
            });
        }
    }

    /**
     * item是否可以点击
     */
    public void setOnClick(OnClickListener onClickListener) {
        if (ll_item != null) {
            // Puts the caller's listener on the row, replacing the expand toggle if one was set.
            ll_item.setOnClickListener(onClickListener);
        }
    }

}
