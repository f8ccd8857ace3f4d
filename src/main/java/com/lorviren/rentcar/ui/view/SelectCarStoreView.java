/*
 * A selectable car-model tile whose background color doubles as its selected state: white when
 * checked, gray444 when not. The initial state comes from a checked XML attribute, setIschecked
 * changes it from code, and a click on the root toggles it and reports the model name, new state
 * and the view's integer tag to a caller's OnClickListenerI. The name text can be recolored by a
 * flag, and the amount line hides itself when blank.
 */
package com.lorviren.rentcar.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SelectCarStoreView extends LinearLayout {


    private LinearLayout ll_root_car_store;
    private TextView tv_CarModelTypeName;
    private TextView tv_CarModelAmt;
    private Context context;
    private boolean ischecked;


    public SelectCarStoreView(Context context) {
        this(context, null);
    }

    public SelectCarStoreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectCarStoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflation comes first because the background call below needs ll_root_car_store already
        // found.
        View view = LayoutInflater.from(context).inflate(R.layout.select_car_store_view, this, true);
        ll_root_car_store = view.findViewById(R.id.ll_root_car_store);
        tv_CarModelTypeName = view.findViewById(R.id.tv_CarModelTypeName);
        tv_CarModelAmt = view.findViewById(R.id.tv_CarModelAmt);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.selectCarStoreView);
        if (typedArray != null) {
            // Defaults to false, so without the attribute the tile starts gray.
            ischecked = typedArray.getBoolean(R.styleable.selectCarStoreView_checked, false);
            typedArray.recycle();
        }
        if (ischecked) {
            setll_rootBg(R.color.white);
        } else {
            setll_rootBg(R.color.gray444);
        }

    }

    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
        if (ischecked) {
            setll_rootBg(R.color.white);
        } else {
            setll_rootBg(R.color.gray444);
        }
    }

    /**
     * Chooses between two color resources by the flag: carModelColor1 when true, carModelColor2
     * otherwise.
     */
    public void setTv_CarModelTypeNameColor(boolean isHas) {
        if (isHas) {
            tv_CarModelTypeName.setTextColor(ResourceUtils.getColor(R.color.carModelColor1));
        } else {
            tv_CarModelTypeName.setTextColor(ResourceUtils.getColor(R.color.carModelColor2));
        }
    }

    public void setCarModelTypeName(String s) {
        // Blank input becomes an empty string, so getTv_CarModelTypeName then returns "" rather
        // than stale or null text.
        tv_CarModelTypeName.setText(StringUtils.isBlank(s) ? "" : s);
    }

    public String getTv_CarModelTypeName() {
        return tv_CarModelTypeName.getText().toString();
    }

    public TextView getTv_CarModelTypeNameView() {
        return tv_CarModelTypeName;
    }

    /**
     * 有数据显示无数据不显示
     */
    public void setTv_CarModelAmt(String s) {
        if (StringUtils.isBlank(s)) {
            tv_CarModelAmt.setVisibility(GONE);
            tv_CarModelAmt.setText("");
        } else {
            tv_CarModelAmt.setVisibility(VISIBLE);
            tv_CarModelAmt.setText(s);
        }
    }

    /**
     * Takes a color resource id, resolved through ResourceUtils, not a packed color value.
     */
    public void setll_rootBg(int resId) {
        ll_root_car_store.setBackgroundColor(ResourceUtils.getColor(resId));
    }

    public void setll_rootOnclik(final OnClickListenerI onClickListenerI) {
        ll_root_car_store.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                // Flips the state and repaints before notifying, so the callback receives the new
                // state; for example, clicking a checked tile reports false.
                if (ischecked) {
                    ischecked = false;
                    setll_rootBg(R.color.gray444);
                } else {
                    ischecked = true;
                    setll_rootBg(R.color.white);

                }
                // The view's tag must hold an Integer position before the first click, since it is
                // unboxed to int here, and the listener passed in must be non-null.
                onClickListenerI.clik1(tv_CarModelTypeName.getText().toString(), ischecked, (int) getTag());
            }
        });
    }

    /**
     * Callback for tile clicks, carrying the shown model name, whether the tile is now selected,
     * and the position stored in the tag.
     */
    public interface OnClickListenerI {
        void clik1(String modelTypeName, boolean isSelect, int position);
    }


}
