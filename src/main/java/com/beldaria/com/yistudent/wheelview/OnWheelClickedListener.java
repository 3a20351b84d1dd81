/*
 * Reports which item index of a WheelView was clicked.
 */
package com.beldaria.com.yistudent.wheelview;

public interface OnWheelClickedListener {
	void onItemClicked(WheelView wheel, int itemIndex);
}
