/*
 * Builds, in code, a vertical strip of four equal-width radio tabs with a 2dp red line beneath
 * that marks the selected tab. The line is one tab wide, and its left margin is the tab index
 * times that width. onSizeChanged sets these once the width is known, and startLineAnimation moves
 * the line to a new index and slides it there. Callers attach listeners and change tab texts
 * through the setters. Checking a tab does not move the line by itself; only a call to
 * startLineAnimation does.
 */
package com.lorviren.avisapp.avishome.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorviren.avisapp.R;
import com.lorviren.common.utils.ScreenUtils;

/**
 * Description:
 * 四个tab（接机、送机、点到点、包车；订单列表里换成订单状态）和下面跟随选中项移动的指示线
 */

public class HomeTabView extends LinearLayout {
    /**
     * Must equal the number of addTab calls, since the line width is the view width divided by it.
     */
    private static final int TAB_COUNT = 4;
    private RadioGroup radiogroupMain;
    private RadioButton rbPickAirport;
    private RadioButton rbSendAirport;
    private RadioButton rbPointToPoint;
    private RadioButton rbHartered;
    private View lineView;
    /**
     * The tab the line sits under. onSizeChanged and startLineAnimation both place the line from
     * it.
     */
    private int currentIndex = 0;

    public HomeTabView(Context context) {
        this(context, null);
    }

    public HomeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        radiogroupMain = new RadioGroup(context);
        radiogroupMain.setOrientation(RadioGroup.HORIZONTAL);
        addView(radiogroupMain, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 44)));
        rbPickAirport = addTab(context, "接机");
        rbSendAirport = addTab(context, "送机");
        rbPointToPoint = addTab(context, "点到点");
        rbHartered = addTab(context, "包车");

        lineView = new View(context);
        lineView.setBackgroundColor(getResources().getColor(R.color.common_red));
        // Starts at width 0 and becomes visible only once onSizeChanged knows the view width.
        addView(lineView, new LayoutParams(0, ScreenUtils.dpToPx(context, 2)));
        // The first tab is checked before any listener is set, so no caller is told about this
        // check.
        rbPickAirport.setChecked(true);
    }

    private RadioButton addTab(Context context, String text) {
        RadioButton radioButton = new RadioButton(context);
        // A unique id per button lets checked-change listeners tell the tabs apart.
        radioButton.setId(View.generateViewId());
        radioButton.setButtonDrawable(null);
        radioButton.setBackgroundColor(Color.TRANSPARENT);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setTextSize(15);
        radioButton.setTextColor(getResources().getColor(R.color.main_text_color));
        radioButton.setText(text);
        // Width 0 with weight 1 splits the row equally among the tabs.
        radiogroupMain.addView(radioButton, new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return radioButton;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 指示线宽度为一个tab的宽度，位置跟随当前选中项；布局中途改的参数要等下一次布局，故post
        LayoutParams lp = (LayoutParams) lineView.getLayoutParams();
        // For example, a 1080px wide view gives 270px tabs, and with currentIndex 2 the line
        // starts at 540px.
        lp.width = w / TAB_COUNT;
        lp.leftMargin = currentIndex * lp.width;
        post(() -> lineView.setLayoutParams(lp));
    }

    public RadioGroup getRadiogroupMain() {
        return radiogroupMain;
    }

    /**
     * 指示线移动到第index个tab
     */
    public void startLineAnimation(int index) {
        // Uses the current width, so a call made before layout, when the width is 0, leaves a line
        // of width 0.
        int tabWidth = getWidth() / TAB_COUNT;
        LayoutParams lp = (LayoutParams) lineView.getLayoutParams();
        // The line jumps to its final place at once, and the animation starts from the old place
        // measured from there. For example, going from index 0 to 2 with 270px tabs starts at
        // -540px and slides to 0.
        TranslateAnimation animation = new TranslateAnimation((currentIndex - index) * tabWidth, 0, 0, 0);
        animation.setDuration(200);
        currentIndex = index;
        lp.width = tabWidth;
        lp.leftMargin = index * tabWidth;
        lineView.setLayoutParams(lp);
        lineView.startAnimation(animation);
    }

    /**
     * Expects a View visibility constant such as View.GONE.
     */
    public void setLineViewVisible(int visible) {
        lineView.setVisibility(visible);
    }

    public RadioButton getRbSendAirportContent() {
        return rbSendAirport;
    }

    public RadioButton getRbPointToPointContent() {
        return rbPointToPoint;
    }

    public void setRadioGroupOnPress(RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
        radiogroupMain.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public void setRbPickAirportContent(String content) {
        rbPickAirport.setText(content);
    }

    public void setRbSendAirportContent(String content) {
        rbSendAirport.setText(content);
    }

    public void setRbPointToPointContent(String content) {
        rbPointToPoint.setText(content);
    }

    public void setRbHarteredContent(String content) {
        rbHartered.setText(content);
    }

    public void setPickAirportOnPress(OnClickListener onClickListener) {
        rbPickAirport.setOnClickListener(onClickListener);
    }

    public void setPickSendAirport(OnClickListener onClickListener) {
        rbSendAirport.setOnClickListener(onClickListener);
    }

    public void setPointToPoint(OnClickListener onClickListener) {
        rbPointToPoint.setOnClickListener(onClickListener);
    }

    public void setHartered(OnClickListener onClickListener) {
        rbHartered.setOnClickListener(onClickListener);
    }
}
