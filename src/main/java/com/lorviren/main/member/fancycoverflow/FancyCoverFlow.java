package com.lorviren.main.member.fancycoverflow;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A cover flow: a Gallery whose centred item is shown at full size and whose other items are
 * shrunk and faded the further they stand from the centre.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {
    // Scale and alpha of an item one full item-width or more away from the centre.
    private static final float UNSELECTED_SCALE = 0.8f;
    private static final float UNSELECTED_ALPHA = 0.6f;
    // Gap between items, in dp; dp2px turns it into pixels for this screen.
    private static final int SPACING_DP = -20;

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.galleryStyle);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
        setUnselectedAlpha(1f);
    }

    /**
     * Sets the spacing between items from its dp value, converted with this screen's density.
     */
    public void dp2px() {
        float density = getResources().getDisplayMetrics().density;
        setSpacing((int) (SPACING_DP * density + (SPACING_DP < 0 ? -0.5f : 0.5f)));
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int childWidth = child.getWidth();
        if (childWidth <= 0) {
            return false;
        }
        int center = getWidth() / 2;
        int childCenter = child.getLeft() + childWidth / 2;
        // 0 at the centre, 1 one item-width away or further.
        float offset = Math.min(1f, Math.abs(childCenter - center) / (float) childWidth);
        float scale = 1f - (1f - UNSELECTED_SCALE) * offset;

        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        t.setAlpha(1f - (1f - UNSELECTED_ALPHA) * offset);
        Matrix matrix = t.getMatrix();
        matrix.setScale(scale, scale, childWidth / 2f, child.getHeight() / 2f);
        return true;
    }
}
