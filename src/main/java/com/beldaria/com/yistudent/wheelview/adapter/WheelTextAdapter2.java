/*
 * Holds a typed list of wheel items and turns each into display text through a subclass hook.
 * setDatas refills the list and raises the data-changed event, getItemsCount reports the list
 * size, and getItemText(int) passes each item to the abstract two-argument getItemText.
 */
package com.beldaria.com.yistudent.wheelview.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class WheelTextAdapter2<T> extends AbstractWheelTextAdapter {

	/**
	 * The same list instance is kept for the adapter's lifetime, so the list that getDatas returns
	 * stays the live backing list.
	 */
	private List<T> mDatas = new ArrayList<T>();

	public WheelTextAdapter2(Context context) {
		super(context);
	}

	protected WheelTextAdapter2(Context context, int itemResource) {
		super(context, itemResource);
	}

	protected WheelTextAdapter2(Context context, int itemResource,
			int itemTextResource) {
		super(context, itemResource, itemTextResource);
	}

	public List<T> getDatas() {
		return mDatas;
	}

	/**
	 * A null argument leaves the list empty. The event fires after the refill, so observers read
	 * the new count.
	 */
	public void setDatas(List<T> textList) {
		mDatas.clear();
		if (null != textList) {
			mDatas.addAll(textList);
		}
		notifyDataChangedEvent();
	}

	@Override
	protected CharSequence getItemText(int index) {
		CharSequence itemText = null;
		// When the list is empty the hook is skipped and null is returned.
		if (mDatas.size() > 0) {
			T t = mDatas.get(index);
			itemText = getItemText(index, t);
		}
		return itemText;
	}

	/**
	 * 返回item上显示的文字
	 */
	protected abstract CharSequence getItemText(int index, T t);

	@Override
	public int getItemsCount() {
		return mDatas.size();
	}
}
