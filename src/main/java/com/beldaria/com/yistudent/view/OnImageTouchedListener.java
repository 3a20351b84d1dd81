/*
 * Declares a single no-argument callback, onImageTouched, for implementers.
 */
package com.beldaria.com.yistudent.view;

public interface OnImageTouchedListener {
	void onImageTouched();

}
