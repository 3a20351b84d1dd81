/*
 * Three callbacks carrying touch coordinates, a position, and a scale value.
 */
package com.beldaria.com.yistudent.view.android;

public interface GestureImageViewListener {

	public void onTouch(float x, float y);

	public void onPosition(float x, float y);

	public void onScale(float scale);

}
