/*
 * Per-frame step; FlingAnimation returns true while it should keep running.
 */
package com.beldaria.com.yistudent.view.android;

public interface Animation {

	public boolean update(GestureImageView view, long currentMillis);

}
