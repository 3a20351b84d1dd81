// Stand-in for Umeng share's UMImage (com.umeng.socialize.media), written for this project (only
// the members the app calls).
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share: a drawable of the app or the address of a picture. */
public class UMImage {

    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }

    @Override
    public String toString() {
        return url != null ? url : "res:" + resId;
    }
}
