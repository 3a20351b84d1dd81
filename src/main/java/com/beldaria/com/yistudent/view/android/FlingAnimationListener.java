/*
 * Gets each fling step's offset, then onComplete once both velocities settle.
 */
package com.beldaria.com.yistudent.view.android;

public interface FlingAnimationListener {

	public void onMove(float moveX, float moveY);

	public void onComplete();

}
