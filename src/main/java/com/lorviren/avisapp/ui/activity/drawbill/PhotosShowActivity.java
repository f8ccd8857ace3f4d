/*
 * Shows one photo full-screen in a TouchImageView that handles multi-touch. The photo's location
 * arrives in the "path" intent extra and is loaded with Universal Image Loader. Tapping the
 * picture closes the screen.
 */
package com.lorviren.avisapp.ui.activity.drawbill;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lorviren.avisapp.R;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.common.view.TouchImageView;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 拍照显示的界面
 * */
public class PhotosShowActivity extends BaseActivity {
    private BaseTitleLayout title;
    private ImageView img_back;
    private TouchImageView view_touchimageview;//多点触控的图片显示
    /**
     * Image location read from the intent; it stays null if the extra is absent.
     */
    private String path;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_photos_show;
    }

    @Override
    protected void initData() {
        super.initData();
        path=getIntent().getStringExtra("path");
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        img_back = (ImageView) findViewById(R.id.img_back);
        view_touchimageview = (TouchImageView) findViewById(R.id.view_touchimageview);
        showImage();
        setOnPress();
    }
    private void showImage(){
        // A missing or empty path leaves the view blank instead of asking the loader to display
        // nothing.
        if(!TextUtils.isEmpty(path)){
            ImageLoader.getInstance().displayImage(path, view_touchimageview);
        }
    }
    private void setOnPress(){
        view_touchimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A tap on the image closes the preview and returns to the previous screen.
                finish();
            }
        });
    }
}
