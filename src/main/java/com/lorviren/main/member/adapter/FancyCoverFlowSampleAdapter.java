/*
 * Feeds a Gallery with ImageViews, one per drawable id. getItem returns the id, and getView reuses
 * a recycled ImageView or builds one sized from the dp constants before setting the drawable.
 */
package com.lorviren.main.member.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Items of the membership cover flow: one image per drawable id, in the given order.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlowSampleAdapter extends BaseAdapter {
    // Size of one cover, in dp.
    private static final int ITEM_WIDTH_DP = 240;
    private static final int ITEM_HEIGHT_DP = 140;

    private Context mContext;
    private int[] drawableIds;

    public FancyCoverFlowSampleAdapter(Context context, int[] drawableIds) {
        this.mContext = context;
        // A null array becomes an empty one, so getCount returns 0 instead of failing.
        this.drawableIds = drawableIds == null ? new int[0] : drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }

    @Override
    public Integer getItem(int position) {
        return drawableIds[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the array changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Only an ImageView is reused; any other recycled view is ignored and a new one is built.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            float density = mContext.getResources().getDisplayMetrics().density;
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // dp times density, truncated: at density 3 a cover is 720 by 420 pixels.
            imageView.setLayoutParams(new Gallery.LayoutParams((int) (ITEM_WIDTH_DP * density), (int) (ITEM_HEIGHT_DP * density)));
        }
        // Set on every call, because a reused view still shows the image of its previous position.
        imageView.setImageResource(getItem(position));
        return imageView;
    }
}
