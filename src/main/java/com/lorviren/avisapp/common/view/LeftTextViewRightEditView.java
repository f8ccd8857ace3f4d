/*
 * Pairs a label with an editable field and an optional delete icon inside one inflated row. The
 * constructor chain inflates left_textview_right_editview and finds the four children. Callers
 * then set text and hint, read the input back, and hook a row click, a delete action and text
 * watchers.
 */
package com.lorviren.avisapp.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.growingio.android.sdk.agent.VdsAgent;

public class LeftTextViewRightEditView extends LinearLayout {

    private TextView tv_text;
    private EditText edit_text;
    private LinearLayout layout_item;
    private ImageView img_delet;
    private Context context;
    public LeftTextViewRightEditView(Context context) {
        this(context, null);
    }

    public LeftTextViewRightEditView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);

    }

    public LeftTextViewRightEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        View leftTextviewRightEditview = LayoutInflater.from(context).inflate(R.layout.left_textview_right_editview, this,true);
        layout_item = (LinearLayout) leftTextviewRightEditview.findViewById(R.id.layout_item);
        tv_text = (TextView) leftTextviewRightEditview.findViewById(R.id.tv_text);
        edit_text = (EditText) leftTextviewRightEditview.findViewById(R.id.edit_text);
        img_delet = (ImageView) leftTextviewRightEditview.findViewById(R.id.img_delet);
    }

    /**
     * Unlike the other setters, this one and setEditHintText and setAddTextListenner have no null
     * check and rely on the layout providing these ids.
     */
    public void setTv_text(String text_msg) {
        tv_text.setText(text_msg);
    }

    public void setEditHintText(String hit_text) {
        edit_text.setHint(hit_text);
    }

    public void setEditText(String content) {
        edit_text.setText(content);
        // Moves the cursor to the end of the new text; empty or null content skips this, leaving
        // the default cursor.
        if(!TextUtils.isEmpty(content))
            edit_text.setSelection(content.length());
    }

    public String getEdit_text() {
        // Reads the field through VdsAgent.trackEditTextSilent and converts the result to a
        // String, returning "" only when the field was not found.
        return edit_text!=null? VdsAgent.trackEditTextSilent(edit_text).toString():"";
    }

    public void setImgDeletVisible(int visible) {
        if (img_delet != null) {
            img_delet.setVisibility(visible);
        }
    }

    public void setOnPress(OnClickListener onClickListener) {
        if (layout_item != null) {
            layout_item.setOnClickListener(onClickListener);
        }
    }


    public void setImgDelet(final OnClickListener onClickListener) {
        if (img_delet != null) {
            // On a delete tap, the field is cleared first and the caller's listener runs
            // afterwards; it requires a non-null listener. Clearing with setText also fires any
            // TextWatcher added through setAddTextListenner.
            img_delet.setOnClickListener(new DebounceClickListener() {
                @Override
                public void performClick(View v) {
                    if (edit_text != null) {
                        edit_text.setText("");
                    }
                    onClickListener.onClick(v);
                }
            });
        }
    }


    /**
     * Watchers accumulate; each call adds another and none are removed here.
     */
    public void setAddTextListenner(TextWatcher textListenner) {
        edit_text.addTextChangedListener(textListenner);
    }
}
