/*
 * Decaying fling. Each update moves by the current velocity scaled by the given time, then shrinks
 * both velocities by factor. Moves are reported through the listener until both velocities fall to
 * the threshold.
 */
package com.beldaria.com.yistudent.view.android;

public class FlingAnimation implements Animation {

	private float factor = 0.95f;
	private float threshold = 10f;
	private float velocityY;
	private float velocityX;
	private FlingAnimationListener listener;

	public FlingAnimation() {
	}

	@Override
	public boolean update(GestureImageView view, long currentMillis) {

		// Example: velocityX 1000 with currentMillis 16 gives moveX 16, and the velocity then
		// drops to 950. At 0.95 per call it takes about 90 calls to reach 10.
		float seconds = currentMillis / 1000f;
		float moveX = velocityX * seconds;
		float moveY = velocityY * seconds;

		velocityX *= factor;
		velocityY *= factor;

		// We're done when both velocities get below the threshold
		boolean done = (Math.abs(velocityX) <= threshold && Math
				.abs(velocityY) <= threshold);

		// Moves are only reported through the listener; without one, the return value still ends
		// the fling.
		if (listener != null) {
			listener.onMove(moveX, moveY);
			if (done) {
				listener.onComplete();
			}
		}
		return !done;
	}

	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}

	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}

	public void setFactor(float factor) {
		this.factor = factor;
	}

	public void setListener(FlingAnimationListener listener) {
		this.listener = listener;
	}

}
