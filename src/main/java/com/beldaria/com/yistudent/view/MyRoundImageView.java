package com.beldaria.com.yistudent.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像ImageView. The image is first drawn the normal ImageView way (scale type, padding and
 * image matrix all apply) into an off-screen bitmap, which is then painted as the largest circle
 * that fits the view, so any drawable (bitmap, Glide placeholder, color) comes out round.
 */
public class MyRoundImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap buffer;
    private Canvas bufferCanvas;

    public MyRoundImageView(Context context) {
        super(context);
    }

    public MyRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (getDrawable() == null || w <= 0 || h <= 0) {
            super.onDraw(canvas);
            return;
        }
        if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
            releaseBuffer();
            try {
                buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                // 内存不足时退回普通方形绘制
                super.onDraw(canvas);
                return;
            }
            bufferCanvas = new Canvas(buffer);
            paint.setShader(new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        buffer.eraseColor(Color.TRANSPARENT);
        super.onDraw(bufferCanvas);

        float radius = Math.min(w, h) / 2f;
        canvas.drawCircle(w / 2f, h / 2f, radius, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseBuffer();
    }

    private void releaseBuffer() {
        paint.setShader(null);
        if (buffer != null) {
            buffer.recycle();
            buffer = null;
        }
        bufferCanvas = null;
    }
}
