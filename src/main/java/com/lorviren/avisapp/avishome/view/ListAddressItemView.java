/*
 * A list row that shows a main line and a secondary line of address text beside a checkbox. The
 * checkbox's change events are passed to a listener that the caller supplies.
 */
package com.lorviren.avisapp.avishome.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;

public class ListAddressItemView extends LinearLayout {


    private TextView tv_main_text;
    private TextView tv_second_text;
    private CheckBox cb_selet;

    private Context context;

    public ListAddressItemView(Context context) {
        this(context, null);
    }

    public ListAddressItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListAddressItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.list_address_item_view, this, true);
        tv_main_text = view.findViewById(R.id.tv_main_text);
        tv_second_text = view.findViewById(R.id.tv_second_text);
        cb_selet = view.findViewById(R.id.cb_selet);


    }

    public void setTv_main_text(String tvMainText) {
        // Unlike the other rows, these setters have no null check, so the layout must contain each
        // id they use.
        tv_main_text.setText(tvMainText);
    }

    public void setTv_second_text(String tvSecondText) {
        tv_second_text.setText(tvSecondText);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // Each call replaces the checkbox's earlier listener.
        cb_selet.setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
