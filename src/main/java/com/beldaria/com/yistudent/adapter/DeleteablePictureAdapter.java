package com.beldaria.com.yistudent.adapter;

import android.content.Context;

/**
 * {@link PictureAdapter} whose photo cells carry a remove button; a tap takes the photo out of
 * Bimp.tempSelectBitmap and redraws the grid.
 */
public class DeleteablePictureAdapter extends PictureAdapter {

    public DeleteablePictureAdapter(Context context) {
        super(context, true);
    }
}
