package com.lorviren.rentcar.mine.view;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView that folds a long text to its first lines, ending them with "…" and the fold text
 * (e.g. "展开"). A tap unfolds the whole text; when canFoldAgain is set, the unfolded text ends
 * with the unfold text (e.g. "收起") and another tap folds it again. A text that fits is shown as
 * it is.
 */
public class FolderTextView extends TextView {
    private static final String ELLIPSIS = "…";
    private static final int FOLD_LINE = 2;

    private String foldText = "展开";
    private String unFoldText = "收起";
    private boolean canFoldAgain = true;
    private boolean isFold = true;
    // Not initialised here: TextView's constructor may already have set it through setText.
    private CharSequence fullText;
    // Set while this view puts its own folded or unfolded text in place.
    private boolean inner;

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FolderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFold) {
                    isFold = false;
                } else if (canFoldAgain) {
                    isFold = true;
                } else {
                    return;
                }
                requestLayout();
            }
        });
    }

    public void setFoldText(String foldText) {
        this.foldText = foldText == null ? "" : foldText;
        requestLayout();
    }

    public void setUnFoldText(String unFoldText) {
        this.unFoldText = unFoldText == null ? "" : unFoldText;
        requestLayout();
    }

    public void setCanFoldAgain(boolean canFoldAgain) {
        this.canFoldAgain = canFoldAgain;
        requestLayout();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!inner) {
            // A new text from outside starts folded.
            fullText = text == null ? "" : text;
            isFold = true;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (fullText == null) {
            fullText = getText();
        }
        if (width > 0) {
            CharSequence shown = getShownText(width);
            if (!TextUtils.equals(shown, getText())) {
                inner = true;
                setText(shown);
                inner = false;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private CharSequence getShownText(int width) {
        Layout layout = new StaticLayout(fullText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        if (layout.getLineCount() <= FOLD_LINE) {
            return fullText;
        }
        if (!isFold) {
            return canFoldAgain ? new SpannableStringBuilder(fullText).append(unFoldText) : fullText;
        }
        String tail = ELLIPSIS + foldText;
        float tailWidth = getPaint().measureText(tail);
        int lineStart = layout.getLineStart(FOLD_LINE - 1);
        int end = layout.getLineEnd(FOLD_LINE - 1);
        // Drops characters from the last shown line until it has room for the tail.
        while (end > lineStart && (fullText.charAt(end - 1) == '\n'
                || getPaint().measureText(fullText, lineStart, end) + tailWidth > width)) {
            end--;
        }
        return new SpannableStringBuilder(fullText, 0, end).append(tail);
    }
}
