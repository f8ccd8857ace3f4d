/*
 * A ViewGroup that runs the same row-filling pass twice. onMeasure measures each visible child
 * with its margins to find the total height and widest row, and onLayout repeats the pass to place
 * each child. A child wraps to a new row when it would pass the padded width, with 10dp gaps
 * between tags and between rows. setViews and setView add children and give each a click listener
 * that reports its current index.
 */
package com.lorviren.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays its tag views out left to right, wrapping to a new row when a row is full. A click on a
 * tag is reported with the tag's position.
 */
public class FlowTagView extends ViewGroup {

    public interface TagItemClickListener {
        void itemClick(int position);
    }

    private TagItemClickListener itemClickListener;
    private int horizontalSpacing;
    private int verticalSpacing;

    public FlowTagView(Context context) {
        this(context, null);
    }

    public FlowTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        horizontalSpacing = (int) (10 * density);
        verticalSpacing = (int) (10 * density);
    }

    public void setItemClickListener(TagItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Replaces the tags with these views.
     */
    public void setViews(List<View> views) {
        removeAllViews();
        if (views == null) return;
        for (View view : views) {
            setView(view);
        }
    }

    /**
     * Adds one tag.
     */
    public void setView(View view) {
        if (view == null) return;
        // A view can have only one parent, so it is detached from any earlier one before addView.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time, so it follows the current child order and
                // counts hidden children too.
                int position = indexOfChild(v);
                if (itemClickListener != null && position >= 0) {
                    itemClickListener.itemClick(position);
                }
            }
        });
    }

    /**
     * These overrides give every child MarginLayoutParams, which onMeasure and onLayout cast to;
     * other params are converted on addView.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width means no row limit, so all tags stay on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A tag wider than the row still takes the first place of a row. Example: width 300,
            // tags 120 wide, spacing 10: the first two sit at 0 and 130, and the third would end
            // at 380, so it moves to a new row.
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight + verticalSpacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + horizontalSpacing;
            // x already holds a trailing gap, so the gap is taken off before the row's width is
            // recorded.
            usedWidth = Math.max(usedWidth, x - horizontalSpacing);
            rowHeight = Math.max(rowHeight, h);
        }
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY keeps the given width; AT_MOST shrinks to the widest row plus padding, but never
        // past the limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(), widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows break against the width the view was given, minus padding, as in onMeasure.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight + verticalSpacing;
                x = 0;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            // Each child gets its measured size, moved in by its left and top margins within its
            // slot.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
