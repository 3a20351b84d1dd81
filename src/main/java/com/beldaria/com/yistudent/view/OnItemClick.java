/*
 * Single callback that receives the int position of an item.
 */
package com.beldaria.com.yistudent.view;

public interface OnItemClick {
	void onClick(int position);
}
