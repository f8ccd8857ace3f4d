/*
 * Custom LinearLayout that inflates activity_home_airport_item_view and wraps its content text,
 * optional time text, image, toggle with its label, and a checkbox. Callers push text through
 * setters that also set size and color, attach click and checked-change listeners, and read back
 * text, toggle state and checkbox state. The toggle starts checked, which getIsSing reports as
 * true. The text and checkbox accessors null-check their view and fall back to "" or false.
 */
package com.lorviren.avisapp.avishome.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.common.view.CommonToggleButton;
import com.lorviren.common.imageloader.ImageLoaderManager;

public class HomeAirportItemView extends LinearLayout {
    ImageView ivImg;
    TextView tvContent, tv_time, onewayOrRoundtripText;
    RelativeLayout layoutItem;
    CommonToggleButton commonToggleButton;
    LinearLayout onewayOrRoundtrip;
    CheckBox cb_is_self;

    private Context context;

    public HomeAirportItemView(Context context) {
        this(context, null);
    }

    public HomeAirportItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeAirportItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.activity_home_airport_item_view, this, true);
        ivImg = view.findViewById(R.id.iv_img);
        tvContent = view.findViewById(R.id.tv_content);
        tv_time = view.findViewById(R.id.tv_time);
        layoutItem = view.findViewById(R.id.layout_item);
        commonToggleButton = view.findViewById(R.id.commonToggleButton);
        onewayOrRoundtrip = view.findViewById(R.id.oneway_or_roundtrip);
        cb_is_self = view.findViewById(R.id.cb_is_self);//上门取车
        onewayOrRoundtripText = view.findViewById(R.id.oneway_or_roundtrip_text);
        commonToggleButton.setChecked(true);//默认是单程
    }

    /**
     * Only relabels onewayOrRoundtripText: true shows round_trip_text and false shows
     * one_way_text; the toggle's checked state is not changed.
     */
    public void onPress(boolean isCheck) {
        if (isCheck) {
            onewayOrRoundtripText.setText(context.getResources().getString(R.string.round_trip_text));
        } else {
            onewayOrRoundtripText.setText(context.getResources().getString(R.string.one_way_text));
        }
    }

    /**
     * Sets the same label as onPress but with caller-supplied text; this one keeps the current
     * size, while setTvPurposeMainContent also sets 15sp.
     */
    public void setTvPurposeContent(String strPurpose) {
        onewayOrRoundtripText.setText(strPurpose);
    }

    public void setTvPurposeMainContent(String strPurpose) {
        onewayOrRoundtripText.setText(strPurpose);
        onewayOrRoundtripText.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
    }

    /**
     * The click listener goes on the whole item container, unlike setContentOnpress, which targets
     * only the content text.
     */
    public void setOnPressChooseAirport(OnClickListener onPressChooseAirport) {
        layoutItem.setOnClickListener(onPressChooseAirport);
    }

    public void setIvImg(int img_url) {
        if (ivImg != null) {
            ImageLoaderManager.loadCircleImage(context, img_url, ivImg);
        }
    }

    /**
     *   为选择大字 黑字
     * @param content
     */
    public void setTvContent(String content) {
        // Size and color apply to tvContent as a whole, so each setter overrides the size a
        // previous setText or setHint call chose: this one uses 17sp, setTvContent15 uses 15sp and
        // setTvSecondContent uses 12sp.
        if (tvContent != null) {
            tvContent.setText(content);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            tvContent.setTextColor(getResources().getColor(R.color.main_text_color));
        }

    }

    /**
     * 选择点 15sp黑字
     * @param content
     */
    public void setTvContent15(String content){
        if (tvContent != null) {
            tvContent.setText(content);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            tvContent.setTextColor(getResources().getColor(R.color.main_text_color));
        }
    }

    public void setTvContentAndSize(String content,int siz) {
        if (tvContent != null) {
            tvContent.setText(content);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,siz);
            tvContent.setTextColor(getResources().getColor(R.color.main_text_color));
        }

    }

    /**
     * The Spanned overload keeps inline spans; a color span overrides the main_text_color set here
     * for the range it covers.
     */
    public void setTvContentAndSize(Spanned content,int siz) {
        if (tvContent != null) {
            tvContent.setText(content);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,siz);
            tvContent.setTextColor(getResources().getColor(R.color.main_text_color));
        }

    }

    /**
     * Returns the typed text only, never the hint, and "" when tv_content is missing.
     */
    public String getTvContent() {
        if (tvContent != null) {
            return tvContent.getText().toString();
        } else {
            return "";
        }
    }

    public String getTvTime() {
        if (tv_time != null) {
            return tv_time.getText().toString();
        } else {
            return "";
        }
    }


    public void setTvSecondContent(String content) {
        if (tvContent != null) {
            tvContent.setText(content);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            tvContent.setTextColor(getResources().getColor(R.color.main_text_color));
        }

    }

    /**
     * Hint setters leave the current text in place, and the hint shows only while the text is
     * empty. They differ in size and hint color: this one and setTvHintSecondContent use 15sp with
     * hint or sencond_text_color, the AndColor variant takes a color resource id, and
     * setTvHintMainSizeColorContent uses 17sp with main_text_color.
     */
    public void setTvHintContent(String content) {
        if (tvContent != null) {
            tvContent.setHint(content);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            tvContent.setHintTextColor(getResources().getColor(R.color.hint));
        }

    }
    public void setTvHintSecondContent(String content) {
        if (tvContent != null) {
            tvContent.setHint(content);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            tvContent.setHintTextColor(getResources().getColor(R.color.sencond_text_color));
        }
    }
    public void setTvHintSecondContentAndColor(String content,int color) {
        if (tvContent != null) {
            tvContent.setHint(content);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            tvContent.setHintTextColor(getResources().getColor(color));
        }
    }

    public void setTvHintMainSizeColorContent(String content) {
        if (tvContent != null) {
            tvContent.setHint(content);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            tvContent.setHintTextColor(getResources().getColor(R.color.main_text_color));
        }
    }

    /**
     * Forces tv_time visible before setting text, even for empty content; nothing in this class
     * hides it again.
     */
    public void setTvTime(String content) {
        if (tv_time != null) {
            tv_time.setVisibility(VISIBLE);
            tv_time.setText(content);
        }
    }

    public void setContentOnpress(View.OnClickListener onPress) {
        if (tvContent != null) {
            tvContent.setOnClickListener(onPress);
        }
    }

    /**
     * Passing true makes getIsSing return true.
     */
    public void setIsToggleButtonSelect(boolean isSelect) {
        commonToggleButton.setChecked(isSelect);
    }

    /**
     * Expects View.VISIBLE, INVISIBLE or GONE; getOnewayOrRoundtripVisible reports true only for
     * VISIBLE, so INVISIBLE and GONE both read as hidden.
     */
    public void setOnewayOrRoundtripVisible(int visible) {
        onewayOrRoundtrip.setVisibility(visible);
    }

    public boolean getOnewayOrRoundtripVisible() {
        return onewayOrRoundtrip.getVisibility() == VISIBLE;
    }

    /**
     * 单程 或者 往返监听
     */
    public void setCommonToggleButtonOnPress(CompoundButton.OnCheckedChangeListener ChangeListener) {
        commonToggleButton.setOnCheckedChangeListener(ChangeListener);
    }

    /**
     * 获取当前状态是单程or往返
     *
     * @return 单程:true 往返:false
     */
    public boolean getIsSing() {
        // Returns true when the toggle is null, matching the checked state set in the constructor.
        if (commonToggleButton != null) {
            return commonToggleButton.isChecked();
        } else {
            return true;
        }

    }

    /**
     * 上门取车的按钮监听
     */
    public void setCheckBoxSelf(CompoundButton.OnCheckedChangeListener compoundButtonOnCheckedChangeListener) {

        if (cb_is_self != null) {
            cb_is_self.setOnCheckedChangeListener(compoundButtonOnCheckedChangeListener);
        }
    }

    /**
     * 是否显示上门取车
     */
    public void setCheckBoxSelfVisible(int visible) {

        if (cb_is_self != null) {
            cb_is_self.setVisibility(visible);
        }

    }

    /**
     * 设置上门取车是否被选中
     */
    public void setIsCheckBoxSelf(boolean isCheck) {

        if (cb_is_self != null) {
            cb_is_self.setChecked(isCheck);
        }
    }


    /**
     * isPressed reports whether the checkbox is currently held down by touch, not whether it is
     * checked; false when the checkbox is missing.
     */
    public boolean getIsPress() {
        if (cb_is_self != null) {
            return cb_is_self.isPressed();
        }
        return false;
    }

    /**
     * 如果显示上门取车，根据值的结果判断是否选择上门取车
     */
    public boolean getCheckBoxSelfIsCheck() {

        // True only when the checkbox exists, is checked and is VISIBLE; e.g. checked but GONE
        // gives false, whereas getCheckBoxCheck gives true.
        if (cb_is_self != null && cb_is_self.isChecked() && getCheckBoxSelfVisible()) {
            return cb_is_self.isChecked();
        }

        return false;
    }



    /**
     *
     * 获取上门取车是否选中
     */

    public boolean getCheckBoxCheck(){
        return cb_is_self != null?cb_is_self.isChecked():false;
    }

    /**
     * 获取上门取车是否显示
     */
    public boolean getCheckBoxSelfVisible() {
        // INVISIBLE and GONE both count as not shown.
        if (cb_is_self != null) {
            return cb_is_self.getVisibility() == VISIBLE;
        }
        return false;
    }
}
