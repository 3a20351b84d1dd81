package com.beldaria.com.yistudent.adapter;

import android.content.Context;

/**
 * Picked-photo grid of the organisation verification form: a plain {@link PictureAdapter}.
 */
public class ZuzhiPictureAdapter extends PictureAdapter {

    public ZuzhiPictureAdapter(Context context) {
        super(context);
    }
}
