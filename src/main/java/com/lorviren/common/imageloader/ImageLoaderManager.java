/*
 * Each method puts a picture into an ImageView and returns at once when the view is null. URL
 * overloads pass the work to the shared Universal Image Loader with options copied from
 * UILController's defaults, and skip it when the URL is blank or the loader was never initialised.
 * Resource overloads set the drawable on the view directly. The circle variants wrap the bitmap in
 * a circular RoundedBitmapDrawable: for URLs through a custom displayer, for resources by decoding
 * the bitmap here.
 */
package com.lorviren.common.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.lorviren.common.controller.UILController;
import com.lorviren.common.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Puts pictures into image views: from a URL through Universal Image Loader (set up by
 * UILController.init), or from a drawable; optionally cut to a circle.
 */
public class ImageLoaderManager {

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (imageView == null) return;
        // A blank URL or an uninitialised loader ends the call without a request, so the view
        // keeps whatever picture it already had.
        if (StringUtils.isBlank(url) || !ImageLoader.getInstance().isInited()) return;
        ImageLoader.getInstance().displayImage(url, imageView, UILController.getDefaultUILOptions());
    }

    /**
     * Shows the placeholder while the picture loads and when it cannot be had.
     */
    public static void loadImage(Context context, String url, int placeholderResId, ImageView imageView) {
        if (imageView == null) return;
        if (StringUtils.isBlank(url) || !ImageLoader.getInstance().isInited()) {
            imageView.setImageResource(placeholderResId);
            return;
        }
        // Starts from a copy of the default options so their other settings carry over, then
        // points the loading, empty-URL and failure pictures at the placeholder.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cloneFrom(UILController.getDefaultUILOptions())
                .showImageOnLoading(placeholderResId)
                .showImageForEmptyUri(placeholderResId)
                .showImageOnFail(placeholderResId)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        if (imageView != null) imageView.setImageResource(resId);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        if (imageView == null || StringUtils.isBlank(url) || !ImageLoader.getInstance().isInited()) return;
        // The displayer replaces the default one, so every bitmap the loader delivers reaches the
        // view as a circular drawable.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cloneFrom(UILController.getDefaultUILOptions())
                .displayer(new BitmapDisplayer() {
                    @Override
                    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
                        // When no view is wrapped any more, null resources are passed to the
                        // drawable factory.
                        android.view.View view = imageAware.getWrappedView();
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(
                                view == null ? null : view.getResources(), bitmap);
                        // Crops to a circle set by the bitmap's shorter side, e.g. a 200x100
                        // bitmap shows as a 100-pixel disc.
                        drawable.setCircular(true);
                        imageAware.setImageDrawable(drawable);
                    }
                })
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static void loadCircleImage(Context context, int resId, ImageView imageView) {
        if (imageView == null) return;
        // decodeResource gives null for resources that are not bitmaps, such as XML or vector
        // drawables; those are then shown as they are, without the circle.
        Bitmap bitmap = BitmapFactory.decodeResource(imageView.getResources(), resId);
        if (bitmap == null) {
            imageView.setImageResource(resId);
            return;
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Shows the (animated) drawable; it is shown as a still picture.
     */
    public static void loadGifImage(Context context, int resId, ImageView imageView) {
        if (imageView != null) imageView.setImageResource(resId);
    }
}
