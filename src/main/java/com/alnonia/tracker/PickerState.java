package com.alnonia.tracker;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * What the element picker last captured: a screenshot with the picked view tinted (viewImage)
 * and a crop of the picked view (elementImage), both as Base64 PNG for the configuration page.
 */
final class PickerState {
    static final PickerState instance = new PickerState();

    /**
     * The current picker state; one state lives for the whole process.
     */
    final PickerState state = this;

    volatile String viewImage;
    volatile String elementImage;

    private PickerState() {
    }

    /**
     * PNG-encodes the bitmap and returns it as one line of Base64; null gives null.
     */
    static String encodeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
