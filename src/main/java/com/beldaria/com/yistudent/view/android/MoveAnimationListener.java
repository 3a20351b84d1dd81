/*
 * Single callback carrying the x and y offsets of a move step.
 */
package com.beldaria.com.yistudent.view.android;

public interface MoveAnimationListener {

	public void onMove(float moveX, float moveY);

}
