/*
 * A service item row: product name, recommend label, fee, remark, info icon, check image,
 * checkbox, warning image and divider. XML attributes set the checkbox's clickability, background,
 * initial check and text, and whether the warning image shows. setSelectOnClick installs a
 * listener that keeps the checkbox text and check image in step with the checked state and
 * forwards only user taps. setSelectCbTrueAndUnEnable and setCbBase fix an item's look as already
 * chosen or included.
 */
package com.lorviren.rentcar.takecar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.ui.widget.LineView;
import com.lorviren.common.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * <p>Title: SeverItemView<／p>
 * <p>Description: 服务项输出 <p>
 *
 */

public class SeverItemView extends LinearLayout {

    private TextView tv_prodname;

    private TextView tv_recommend;

    private TextView tv_fee;

    private TextView tv_remark;

    private ImageView img_info;

    private ImageView img_check;

    private CheckBox cb;

    private ImageView img;

    private LineView lineView;

    //是否显示背景,默认显示
    private boolean isBagroudVisible = true;
    //是否点击选择,默认可以
    private boolean canClick = true;
    //默认,不需要进行选择
    private boolean isCheck = false;
    //默认隐藏提示图片
    private boolean warm_img_visible = false;

    //checkbox的背景文件 shape文件
    private int bagroud_color = 0;

    private String text = "";

    public SeverItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.sever_item_view, this, true);
        tv_prodname = view.findViewById(R.id.tv_prodname);
        tv_recommend = view.findViewById(R.id.tv_recommend);
        tv_fee = view.findViewById(R.id.tv_fee);
        tv_remark = view.findViewById(R.id.tv_remark);
        img_info = view.findViewById(R.id.img_info);
        img_check = view.findViewById(R.id.img_check);
        cb = view.findViewById(R.id.cb);
        img = view.findViewById(R.id.img);
        lineView = view.findViewById(R.id.lineView);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.severItemView);

        if (typedArray != null) {
            isBagroudVisible = typedArray
                    .getBoolean(R.styleable.severItemView_bagroud_visible, true);
            canClick = typedArray.getBoolean(R.styleable.severItemView_can_click, true);
            // The default here is true, so the field's initial false lasts only until this read. A
            // view inflated without the attribute shows the warning image.
            warm_img_visible = typedArray
                    .getBoolean(R.styleable.severItemView_warm_img_visible, true);

            isCheck = typedArray.getBoolean(R.styleable.severItemView_check, false);
            // getResourceId returns 0 when the attribute is absent, which is why the background is
            // only replaced when the value is above 0.
            bagroud_color = typedArray.getResourceId(R.styleable.severItemView_bagroud_color, 0);
            // getString can return null for a missing attribute; the TextUtils.isEmpty check below
            // handles both null and "".
            text = typedArray.getString(R.styleable.severItemView_text);
            typedArray.recycle();
        }

        // With can_click false, taps do nothing, but setChecked from code still changes the state.
        cb.setClickable(canClick);

        //设置cb的文件样式
        if (bagroud_color > 0) {
            cb.setBackgroundResource(bagroud_color);
        }

        // Only true is applied; false leaves the layout's own initial state.
        if (isCheck) {
            cb.setChecked(isCheck);
        }

        if (!TextUtils.isEmpty(text)) {
            cb.setText(text);
        }

        if (warm_img_visible) {
            // This is the XML-driven state; a later OnClikImg call overrides it based on its
            // content.
            img.setVisibility(VISIBLE);
        } else {
            img.setVisibility(GONE);
        }
    }

    public SeverItemView(Context context) {
        this(context, null);
    }

    public SeverItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setProdname(String content) {
        if (tv_prodname != null) {
            tv_prodname.setText(content);
        }
    }

    public void setFee(String content) {
        if (tv_fee != null) {
            tv_fee.setText(content);
        }
    }

    public void setRemark(String content) {
        if (tv_remark != null) {
            tv_remark.setText(content);
        }
    }

    /**
     * Takes a View visibility constant for the divider.
     */
    public void setLineVisible(int visible) {
        if (lineView != null) {
            lineView.setVisibility(visible);
        }
    }

    /**
     * The info icon and the recommend label always share one visibility.
     */
    public void setImgInfo(int visble) {
        if (img_info != null) {
            img_info.setVisibility(visble);
        }

        if (tv_recommend != null) {
            tv_recommend.setVisibility(visble);
        }
    }

    //checkbox选中状态监听,仅用户按下时回调外部监听
    public void setSelectOnClick(CompoundButton.OnCheckedChangeListener changeListener) {
        if (cb != null) {
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @Instrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Reports the change to the GrowingIO agent before the view's own handling.
                    VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                    // The text and image update on every change, including one from setSelectCb,
                    // so the row's look follows the state once this listener is installed.
                    if (isChecked) {
                        cb.setText("已选");
                        img_check.setImageResource(R.drawable.done_mini);
                    } else {
                        cb.setText("选购");
                        img_check.setImageResource(R.drawable.sever_unselect);
                    }
                    // isPressed separates a user tap from a change made in code. For example,
                    // setSelectCb(true) switches the label to 已选 but does not call changeListener.
                    if (cb.isPressed()) {
                        changeListener.onCheckedChanged(buttonView, isChecked);
                    }
                }
            });
        }
    }

    //设置check状态
    public void setSelectCb(boolean isCheck) {
        // If this is called before setSelectOnClick, no listener exists yet, so the text and check
        // image keep their previous look.
        if (cb != null) {
            cb.setChecked(isCheck);
        }
    }

    public void setSelectCbTrueAndUnEnable() {
        if (cb != null) {
            // The text and image are set directly so the chosen look holds even without a
            // listener. Disabling comes after checking so the user cannot uncheck the item.
            cb.setChecked(true);
            cb.setText("已选");
            img_check.setImageResource(R.drawable.done_mini);
            cb.setEnabled(false);
        }
    }

    /**
     * A blank contentIn hides the warning image and anything else shows it. The position stored as
     * the tag lets one shared listener read getTag() to tell which row was tapped.
     */
    public void OnClikImg(View.OnClickListener onClick, int position, String contentIn) {
        if (StringUtils.isBlank(contentIn)) {
            img.setVisibility(GONE);
        } else {
            img.setVisibility(VISIBLE);
        }
        img.setTag(position);
        img.setOnClickListener(onClick);

    }

    /**
     * bg is a drawable resource id. The item is labelled 已含 and its check image removed, while the
     * checked state is left unchanged.
     */
    public void setCbBase(int bg) {
        if (cb != null) {
            cb.setBackgroundResource(bg);
            cb.setText("已含");
            img_check.setVisibility(GONE);
        }
    }
}
