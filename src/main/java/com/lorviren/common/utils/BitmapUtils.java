package com.lorviren.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Draws a laid-out view into a bitmap of its size (null for a view without size).
     */
    public static Bitmap loadBitmapFromView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static InputStream Bitmap2InputStream(Bitmap bm) {
        return compress(bm, Bitmap.CompressFormat.JPEG);
    }

    public static InputStream Bitmap2InputStreamPNG(Bitmap bm) {
        return compress(bm, Bitmap.CompressFormat.PNG);
    }

    private static InputStream compress(Bitmap bm, Bitmap.CompressFormat format) {
        if (bm == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bm.compress(format, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }
}
