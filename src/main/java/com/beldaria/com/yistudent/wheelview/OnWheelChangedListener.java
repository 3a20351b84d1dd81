/*
 * Reports a WheelView value change with both old and new values.
 */
package com.beldaria.com.yistudent.wheelview;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
