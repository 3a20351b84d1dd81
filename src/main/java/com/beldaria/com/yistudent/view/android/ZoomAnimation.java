package com.beldaria.com.yistudent.view.android;

/**
 * Animates the view's zoom from its value at the first step to the target zoom over a fixed time
 * (ease-out), keeping the touch point fixed. Each step is reported through
 * ZoomAnimationListener.onZoom, then onComplete once the target is reached. Call reset() before
 * reusing an instance.
 */
public class ZoomAnimation implements Animation {

	private boolean firstFrame = true;
	private float startZoom;
	private float zoom;
	private float touchX;
	private float touchY;
	private long animationLengthMS = 200;
	private long totalTime = 0;
	private ZoomAnimationListener listener;

	@Override
	public boolean update(GestureImageView view, long currentMillis) {
		if (firstFrame) {
			firstFrame = false;
			startZoom = view.getScale();
		}
		totalTime += currentMillis;
		float ratio = Math.min(1f, (float) totalTime / animationLengthMS);
		// ease out: fast start, slow end
		float t = 1f - (1f - ratio) * (1f - ratio);
		float current = startZoom + (zoom - startZoom) * t;
		if (listener != null) {
			listener.onZoom(current, touchX, touchY);
			if (ratio >= 1f) {
				listener.onComplete();
			}
		}
		return ratio < 1f;
	}

	public void reset() {
		firstFrame = true;
		totalTime = 0;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public void setTouchX(float touchX) {
		this.touchX = touchX;
	}

	public void setTouchY(float touchY) {
		this.touchY = touchY;
	}

	public void setListener(ZoomAnimationListener listener) {
		this.listener = listener;
	}
}
