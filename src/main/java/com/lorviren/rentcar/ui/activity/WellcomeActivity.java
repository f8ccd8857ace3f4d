/*
 * Shows a swipeable, non-autoplaying banner of three welcome images and, on the last page only, a
 * guide button that clears the first-launch flag and opens MainActivityRent. initData must run
 * before initViews, because initViews fills the views list created there, and the page listener
 * compares positions against that same list.
 */
package com.lorviren.rentcar.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.imageloader.ImageLoaderManager;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * description app欢迎图  第一次打开app显示
 */

public class WellcomeActivity extends BaseActivity {

    private BGABanner banner;
    private ImageView ivGuide;
    /**
     * One ImageView per welcome drawable, in page order; both the banner and the last-page check
     * use it.
     */
    private List<View> views;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wellcom;
    }

    @Override
    protected void initData() {
        super.initData();
        views = new ArrayList<>();

    }

    @Override
    protected void initViews() {
        super.initViews();
        banner = (BGABanner) findViewById(R.id.banner);
        ivGuide = (ImageView) findViewById(R.id.ivGuide);

        // The order here is the page order; adding an image moves the guide button to the new last
        // page, because onPageSelected uses views.size().
        int[] DrawableImage = new int[]{R.drawable.welcome01, R.drawable.welcome02, R.drawable.welcome03};
        for (int i = 0; i < DrawableImage.length; i++) {
            ImageView iv_tuijian = new ImageView(this);
            iv_tuijian.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderManager.loadImage(this, DrawableImage[i], iv_tuijian);
            views.add(iv_tuijian);
        }
        if (banner != null) {
            // Autoplay is off, so pages change only when the user swipes.
            banner.setPageLimit(2);
            banner.setAutoPlayAble(false);
            banner.setData(views);
        }

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three images only position 2 shows the guide button; until the first page
                // change, ivGuide keeps the visibility set in the layout.
                if (position == views.size() - 1) {
                    ivGuide.setVisibility(View.VISIBLE);
                } else {
                    ivGuide.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        ivGuide.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Stores false under the "isfirtstime" key before leaving; any code reading that
                // flag must use the same spelling.
                SPUtils.setParam("isfirtstime", false);
                quickStartActivity(MainActivityRent.class, true);
                try {
                    // Logging failures are only printed; navigation to the main screen has already
                    // been started.
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(WellcomeActivity.class.getName() + ":app欢迎页点击进入app首页").setMethod(WellcomeActivity.class.getName() + ":initViews()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
