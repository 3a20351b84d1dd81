package com.beldaria.com.yistudent.view.android;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

import com.beldaria.com.yistudent.view.OnImageTouchedListener;

/**
 * 可缩放的图片控件 (图片预览ViewPager的页).
 * <p>
 * The scale type given by setScaleType decides the base fit of the image (FIT_XY stretches, CENTER_CROP
 * fills, CENTER keeps the size, CENTER_INSIDE only shrinks, anything else fits inside); on top of
 * that the user zooms between 1x and 5x with a pinch (around the fingers) or a double tap (2.5x
 * at the tapped point, or back to 1x), drags the zoomed image and flings it (FlingAnimation). The
 * image is kept inside the view: a side smaller than the view is centred, a larger one cannot
 * leave a gap at its edges. canScrollHorizontally reports whether the image can still pan, so an
 * enclosing ViewPager pages only when the image is at its edge.
 * <p>
 * Internally the view draws with ScaleType.MATRIX and animations run one step per frame through
 * {@link Animation#update}.
 */
public class GestureImageView extends ImageView {

	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 5f;
	private static final float DOUBLE_TAP_SCALE = 2.5f;

	/** 调用方要求的缩放方式, 决定基础适配 */
	private ScaleType fitType;
	private Matrix drawMatrix;

	private float baseScaleX = 1f;
	private float baseScaleY = 1f;
	/** 用户缩放倍数, 在基础适配之上 */
	private float scale = 1f;
	/** 图片中心在内容区 (去掉padding) 中的位置 */
	private float centerX;
	private float centerY;
	private boolean centered;

	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	private Animation animation;
	private long lastFrameTime;
	private FlingAnimation flingAnimation;
	private ZoomAnimation zoomAnimation;

	private GestureImageViewListener gestureImageViewListener;
	private OnImageTouchedListener onImageTouchedListener;

	private final Runnable animator = new Runnable() {
		@Override
		public void run() {
			if (animation == null) {
				return;
			}
			long now = SystemClock.uptimeMillis();
			long elapsed = now - lastFrameTime;
			lastFrameTime = now;
			if (animation != null && animation.update(GestureImageView.this, elapsed)) {
				ViewCompat.postOnAnimation(GestureImageView.this, this);
			} else {
				animation = null;
			}
		}
	};

	public GestureImageView(Context context) {
		super(context);
		init(context);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GestureImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		if (fitType == null) {
			fitType = ScaleType.FIT_CENTER;
		}
		drawMatrix = new Matrix();
		super.setScaleType(ScaleType.MATRIX);

		flingAnimation = new FlingAnimation();
		flingAnimation.setListener(new FlingAnimationListener() {
			@Override
			public void onMove(float moveX, float moveY) {
				moveBy(moveX, moveY);
			}

			@Override
			public void onComplete() {
			}
		});
		zoomAnimation = new ZoomAnimation();
		zoomAnimation.setListener(new ZoomAnimationListener() {
			@Override
			public void onZoom(float zoom, float focusX, float focusY) {
				zoomTo(zoom, focusX, focusY);
			}

			@Override
			public void onComplete() {
			}
		});

		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float target = scale * detector.getScaleFactor();
				zoomTo(target, detector.getFocusX() - getPaddingLeft(), detector.getFocusY() - getPaddingTop());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				moveBy(-distanceX, -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (scaleDetector.isInProgress() || !isLargerThanView()) {
					return false;
				}
				flingAnimation.setVelocityX(velocityX);
				flingAnimation.setVelocityY(velocityY);
				startAnimation(flingAnimation);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float target = scale > MIN_SCALE + 0.01f ? MIN_SCALE : DOUBLE_TAP_SCALE;
				zoomAnimation.reset();
				zoomAnimation.setZoom(target);
				zoomAnimation.setTouchX(e.getX() - getPaddingLeft());
				zoomAnimation.setTouchY(e.getY() - getPaddingTop());
				startAnimation(zoomAnimation);
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (onImageTouchedListener != null) {
					onImageTouchedListener.onImageTouched();
				}
				performClick();
				return true;
			}
		});
	}

	// ------------------------------------------------------------------ 对外

	public void setGestureImageViewListener(GestureImageViewListener gestureImageViewListener) {
		this.gestureImageViewListener = gestureImageViewListener;
	}

	public void setOnImageTouchedListener(OnImageTouchedListener onImageTouchedListener) {
		this.onImageTouchedListener = onImageTouchedListener;
	}

	/**
	 * Sets the base fit of the image; the view itself always draws with ScaleType.MATRIX.
	 */
	@Override
	public void setScaleType(ScaleType scaleType) {
		if (scaleType == null) {
			return;
		}
		// called from ImageView's constructor too, before init()
		fitType = scaleType;
		super.setScaleType(ScaleType.MATRIX);
		resetImage();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetImage();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		resetImage();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		resetImage();
	}

	/**
	 * 当前用户缩放倍数 (1 = 基础适配).
	 */
	float getScale() {
		return scale;
	}

	// ------------------------------------------------------------------ 矩阵

	private int contentWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	private int contentHeight() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	private float imageWidth() {
		Drawable d = getDrawable();
		int w = d != null ? d.getIntrinsicWidth() : -1;
		return w > 0 ? w : contentWidth();
	}

	private float imageHeight() {
		Drawable d = getDrawable();
		int h = d != null ? d.getIntrinsicHeight() : -1;
		return h > 0 ? h : contentHeight();
	}

	/**
	 * 新图片: 回到基础适配, 居中.
	 */
	private void resetImage() {
		if (drawMatrix == null) {
			// still inside ImageView's constructor
			return;
		}
		stopAnimation();
		scale = 1f;
		centered = false;
		updateMatrix();
	}

	private void computeBaseScale() {
		float vw = contentWidth();
		float vh = contentHeight();
		float iw = imageWidth();
		float ih = imageHeight();
		if (vw <= 0 || vh <= 0 || iw <= 0 || ih <= 0) {
			baseScaleX = baseScaleY = 1f;
			return;
		}
		float sx = vw / iw;
		float sy = vh / ih;
		switch (fitType) {
			case FIT_XY:
				baseScaleX = sx;
				baseScaleY = sy;
				return;
			case CENTER_CROP:
				baseScaleX = baseScaleY = Math.max(sx, sy);
				return;
			case CENTER:
				baseScaleX = baseScaleY = 1f;
				return;
			case CENTER_INSIDE:
				baseScaleX = baseScaleY = Math.min(1f, Math.min(sx, sy));
				return;
			default:
				baseScaleX = baseScaleY = Math.min(sx, sy);
		}
	}

	private float scaledWidth() {
		return imageWidth() * baseScaleX * scale;
	}

	private float scaledHeight() {
		return imageHeight() * baseScaleY * scale;
	}

	private boolean isLargerThanView() {
		return scaledWidth() > contentWidth() + 0.5f || scaledHeight() > contentHeight() + 0.5f;
	}

	/**
	 * 限制图片不离开视图: 比视图小的一边居中, 大的一边两端不留空.
	 */
	private void clampCenter() {
		float vw = contentWidth();
		float vh = contentHeight();
		float w = scaledWidth();
		float h = scaledHeight();
		if (w <= vw) {
			centerX = vw / 2f;
		} else {
			centerX = Math.max(vw - w / 2f, Math.min(w / 2f, centerX));
		}
		if (h <= vh) {
			centerY = vh / 2f;
		} else {
			centerY = Math.max(vh - h / 2f, Math.min(h / 2f, centerY));
		}
	}

	private void updateMatrix() {
		if (drawMatrix == null || getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		computeBaseScale();
		if (!centered) {
			centerX = contentWidth() / 2f;
			centerY = contentHeight() / 2f;
			centered = true;
		}
		clampCenter();
		float w = scaledWidth();
		float h = scaledHeight();
		drawMatrix.reset();
		drawMatrix.setScale(baseScaleX * scale, baseScaleY * scale);
		drawMatrix.postTranslate(getPaddingLeft() + centerX - w / 2f, getPaddingTop() + centerY - h / 2f);
		setImageMatrix(drawMatrix);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		centered = false;
		updateMatrix();
	}

	private void moveBy(float dx, float dy) {
		centerX += dx;
		centerY += dy;
		updateMatrix();
		if (gestureImageViewListener != null) {
			gestureImageViewListener.onPosition(centerX, centerY);
		}
	}

	/**
	 * 缩放到 newScale, 保持内容区中 (focusX, focusY) 处的图片点不动.
	 */
	private void zoomTo(float newScale, float focusX, float focusY) {
		newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
		float ratio = newScale / scale;
		centerX = focusX + (centerX - focusX) * ratio;
		centerY = focusY + (centerY - focusY) * ratio;
		scale = newScale;
		updateMatrix();
		if (gestureImageViewListener != null) {
			gestureImageViewListener.onScale(scale);
		}
	}

	// ------------------------------------------------------------------ 动画

	private void startAnimation(Animation a) {
		stopAnimation();
		animation = a;
		lastFrameTime = SystemClock.uptimeMillis();
		ViewCompat.postOnAnimation(this, animator);
	}

	private void stopAnimation() {
		animation = null;
		removeCallbacks(animator);
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAnimation();
		super.onDetachedFromWindow();
	}

	// ------------------------------------------------------------------ 触摸

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		ViewParent parent = getParent();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				stopAnimation();
				if (gestureImageViewListener != null) {
					gestureImageViewListener.onTouch(event.getX(), event.getY());
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// 双指缩放时不让ViewPager等父容器抢走事件
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(true);
				}
				break;
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	/**
	 * True while the zoomed image can still pan in that direction (negative: towards its left
	 * edge, positive: towards its right edge).
	 */
	@Override
	public boolean canScrollHorizontally(int direction) {
		float w = scaledWidth();
		float vw = contentWidth();
		if (w <= vw + 0.5f) {
			return false;
		}
		if (direction < 0) {
			return centerX - w / 2f < -0.5f;
		}
		return centerX + w / 2f > vw + 0.5f;
	}
}
