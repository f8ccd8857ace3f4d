// Stand-in for the Umeng share image (com.umeng.socialize.media.UMImage), not served.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
