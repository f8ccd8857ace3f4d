/*
 * A list view whose measured height is fixed at three list-item heights plus 2dp, whatever its
 * content or the parent's height spec. Width still comes from the normal measurement.
 */
package com.lorviren.avisapp.avishome.wegit;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.lorviren.avisapp.R;
import com.lorviren.common.utils.ScreenUtils;

public class FlightsRecylerView extends BaseRecylerview {
    private Context context;
    public FlightsRecylerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The int cast applies to the dimension alone, before the multiplication. For example, a
        // 48.6px item gives 48 × 3 = 144px, plus the pixels for 2dp.
        height = (int) getResources().getDimension(R.dimen.list_item_height) * 3+ ScreenUtils.dpToPx(context,2);
    }
    public FlightsRecylerView(Context context) {
        this(context,null);
    }

    public FlightsRecylerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Field initializers run straight after super(), before the constructor body, so this 0 is
     * overwritten by the value computed above and does not reset it.
     */
    private int height = 0;

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The super call still runs so that the width is measured normally. Only the height is
        // replaced afterwards.
        super.onMeasure(widthSpec, heightSpec);
        // fixed height: three list items plus 2dp
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
