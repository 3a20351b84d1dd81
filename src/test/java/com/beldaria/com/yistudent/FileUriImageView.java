package com.beldaria.com.yistudent;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

/**
 * Lets ImageView.setImageURI show a picture file under Robolectric's legacy graphics, which cannot
 * decode a file: URI through ImageDecoder (the way ImageView reads one since API 28): the file is
 * decoded with BitmapFactory instead. For tests whose screens show picked photos by URI.
 */
@Implements(ImageView.class)
public class FileUriImageView extends ShadowView {

    @RealObject
    private ImageView real;

    @Implementation
    protected void setImageURI(Uri uri) {
        real.setImageDrawable(uri == null ? null
                : new BitmapDrawable(real.getResources(), BitmapFactory.decodeFile(uri.getPath())));
    }
}
