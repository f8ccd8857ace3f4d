/*
 * Custom LinearLayout that inflates estimate_item_view into itself and exposes setters for its
 * left, center, money and right text views. Optional XML attributes recolor the left and money
 * text and resize the money text.
 */
package com.lorviren.avisapp.avishome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;

/**
 * 详细预估费用item的view
 */

public class EstimateItemView extends LinearLayout {

  private Context context;

  private TextView tv_left_content, tv_center_content, tv_money, tv_right_content;//详细费用左边内容
  /**
   * Zero in these three fields means the attribute was absent, so a color of 0 or a size of 0
   * given in XML is ignored too.
   */
  private int left_text_color = 0;
  private int right_text_color = 0;
  private float right_text_size = 0;

  public EstimateItemView(Context context) {
    this(context, null);
  }

  public EstimateItemView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EstimateItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    View   view = LayoutInflater.from(context).inflate(R.layout.estimate_item_view, this, true);

    tv_left_content = view.findViewById(R.id.tv_left_content);
    tv_center_content = view.findViewById(R.id.tv_center_content);
    tv_money = view.findViewById(R.id.tv_money);
    tv_right_content = view.findViewById(R.id.tv_right_content);

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.estimateItemView);
    if (typedArray != null) {
      left_text_color = typedArray.getColor(R.styleable.estimateItemView_left_text_color, 0);
      right_text_color = typedArray.getColor(R.styleable.estimateItemView_right_text_color, 0);
      // getDimension returns pixels after unit conversion, which is why the size is applied with
      // COMPLEX_UNIT_PX below and is not scaled a second time.
      right_text_size = typedArray.getDimension(R.styleable.estimateItemView_right_text_size, 0);
      typedArray.recycle();
    }
    if (left_text_color != 0) {
      tv_left_content.setTextColor(left_text_color);
    }

    if(right_text_color != 0){
      tv_money.setTextColor(right_text_color);
    }

    if (right_text_size != 0) {
      tv_money.setTextSize(TypedValue.COMPLEX_UNIT_PX, right_text_size);
    }
  }

  public void setCenterContent(String strContent) {
    tv_center_content.setText(strContent);
  }


  /**
   * Null or empty input leaves the previous amount on screen instead of clearing it.
   */
  public void setMoney(String Money) {
    if (!TextUtils.isEmpty(Money)) {
      tv_money.setText(Money);
    }
  }

  public void setRightContent(String str) {
    tv_right_content.setText(str);
  }

  /**
   * id must be a color resource id; it is resolved through getResources().getColor, and the color
   * stays set for later calls to the one-argument setter.
   */
  public void setRightContent(String str, int id) {
    tv_right_content.setText(str);
    tv_right_content.setTextColor(getResources().getColor(id));
  }

  public void setLeftContent(String content) {
    tv_left_content.setText(content);
  }
}
