/*
 * Wheel adapter over plain strings: the item count is the list size, and each item's text is the
 * string at that index, or null when the list is empty.
 */
package com.beldaria.com.yistudent.wheelview.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WheelTextAdpater extends AbstractWheelTextAdapter {

	private List<String> textList = new ArrayList<String>();

	public WheelTextAdpater(Context context) {
		super(context);
	}

	protected WheelTextAdpater(Context context, int itemResource) {
		super(context, itemResource);
	}

	protected WheelTextAdpater(Context context, int itemResource,
			int itemTextResource) {
		super(context, itemResource, itemTextResource);
	}

	public List<String> getTextList() {
		return textList;
	}

	public void setTextList(List<String> textList) {
		// Keeps a reference to the caller's list rather than a copy, and raises no data-changed
		// event, so later edits to that list show up directly.
		this.textList = textList;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return textList.size() > 0 ? textList.get(index) : null;
	}

	@Override
	public int getItemsCount() {
		return textList.size();
	}
}
