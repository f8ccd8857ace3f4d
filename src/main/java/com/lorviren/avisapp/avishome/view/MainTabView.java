/*
 * Builds the home screen's row of five equal-width text tabs with a thin red strip under them, and
 * moves the strip and the red text highlight to the tab the caller selects. The constructor stacks
 * the tab row above the strip. onSizeChanged gives the strip one tab's width once the view width
 * is known, and startLineAnimation moves it with a short slide. Both read currentIndex, so a later
 * resize keeps the strip under the selected tab. Clicks are handled by callers through the five
 * per-tab setters.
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
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.utils.ScreenUtils;

/**
 * Description:
 * 首页顶部的五个业务tab（租车、长租、专车、国际、企业）和跟随选中项移动的指示线
 */

public class MainTabView extends LinearLayout {
    /**
     * Used both as the array size and as the width divisor, so it must match the length of names
     * below.
     */
    private static final int TAB_COUNT = 5;
    private TextView[] tabs = new TextView[TAB_COUNT];
    private View lineView;
    /**
     * Index 0 to 4 of the selected tab; starts on the first tab.
     */
    private int currentIndex = 0;

    public MainTabView(Context context) {
        this(context, null);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(HORIZONTAL);
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 44)));
        String[] names = {"租车", "长租", "专车", "国际", "企业"};
        for (int i = 0; i < TAB_COUNT; i++) {
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setTextColor(getResources().getColor(R.color.main_text_color));
            tab.setBackgroundColor(Color.TRANSPARENT);
            tab.setText(names[i]);
            tabLayout.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabs[i] = tab;
        }
        lineView = new View(context);
        lineView.setBackgroundColor(getResources().getColor(R.color.common_red));
        // The width starts at 0 here because the view width is not known yet; onSizeChanged
        // assigns the real width.
        addView(lineView, new LayoutParams(0, ScreenUtils.dpToPx(context, 2)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LayoutParams lp = (LayoutParams) lineView.getLayoutParams();
        // For example, 1080 px wide gives a 216 px strip, and with currentIndex 2 the margin is
        // 432.
        lp.width = w / TAB_COUNT;
        lp.leftMargin = currentIndex * lp.width;
        lineView.setLayoutParams(lp);
    }

    /**
     * 指示线移动到第index个tab，选中的tab文字变红
     */
    public void startLineAnimation(int index) {
        int tabWidth = getWidth() / TAB_COUNT;
        LayoutParams lp = (LayoutParams) lineView.getLayoutParams();
        // The strip's layout position jumps to the new tab, and this animation starts it at the
        // old spot and ends at offset 0, so it looks like a slide. Going from tab 0 to tab 3 at
        // 216 px starts at -648 against the new 648 margin, which is the old position 0.
        TranslateAnimation animation = new TranslateAnimation((currentIndex - index) * tabWidth, 0, 0, 0);
        animation.setDuration(200);
        // Set only after the start offset above has used the old index.
        currentIndex = index;
        lp.width = tabWidth;
        lp.leftMargin = index * tabWidth;
        lineView.setLayoutParams(lp);
        lineView.startAnimation(animation);
        // Every tab is recolored, so only the new selection stays red.
        for (int i = 0; i < TAB_COUNT; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.common_red : R.color.main_text_color));
        }
    }

    /**
     * Indices follow the order of names in the constructor: 0 is 租车, 1 长租, 2 专车, 3 国际 and 4 企业.
     */
    public void setRentcarOnPress(OnClickListener onClickListener) {
        tabs[0].setOnClickListener(onClickListener);
    }

    public void setMonlycarOnPress(OnClickListener onClickListener) {
        tabs[1].setOnClickListener(onClickListener);
    }

    public void setChafferOnPress(OnClickListener onClickListener) {
        tabs[2].setOnClickListener(onClickListener);
    }

    public void setInternationalOnPress(OnClickListener onClickListener) {
        tabs[3].setOnClickListener(onClickListener);
    }

    public void setEnpOnPress(OnClickListener onClickListener) {
        tabs[4].setOnClickListener(onClickListener);
    }
}
