/*
 * Start and finish of a WheelView scroll; DateViewUtil rebuilds days on finish.
 */
package com.beldaria.com.yistudent.wheelview;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);
	void onScrollingFinished(WheelView wheel);
}
