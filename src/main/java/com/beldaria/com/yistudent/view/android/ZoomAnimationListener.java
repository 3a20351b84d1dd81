/*
 * Callbacks for a zoom level with its focus point, and for completion.
 */
package com.beldaria.com.yistudent.view.android;

public interface ZoomAnimationListener {

	public void onZoom(float zoom, float focusX, float focusY);

	public void onComplete();

}
