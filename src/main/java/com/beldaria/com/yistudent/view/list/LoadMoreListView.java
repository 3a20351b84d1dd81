/*
 * SwipeRefreshLayout that creates and hosts its own ListView. A pull gesture becomes
 * Callback.refreshList, and an idle stop at the last row becomes Callback.loadMore. Mode decides
 * which of the two is live, and the list is driven through getListView, setAdapter and
 * setOnItemClickListener.
 */
package com.beldaria.com.yistudent.view.list;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class LoadMoreListView extends SwipeRefreshLayout implements AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

	public enum Mode {
		NONE, FRESH, LOADMORE, BOTH;
	}

	private int lastItem = 0;

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		setColorSchemeColors(Color.RED, Color.BLUE);
		addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setOnRefreshListener(this);
		listView.setOnScrollListener(this);
		// Pull-to-refresh starts disabled until setMode picks FRESH or BOTH.
		setMode(Mode.NONE);
	}

	public LoadMoreListView(Context context) {
		this(context, null);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Load-more fires only in LOADMORE or BOTH, once scrolling stops with lastItem equal to
		// the last adapter index.
		if (mode != Mode.FRESH && mode != Mode.NONE) {
			if (lastItem == view.getAdapter().getCount() - 1 && scrollState == SCROLL_STATE_IDLE) {
				if (callback != null) {
					callback.loadMore();
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last visible row. For example, first 10 with 10 visible gives 19, which
		// matches the last index of a 20-item adapter.
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onRefresh() {
		// With no callback set, both triggers do nothing.
		if (callback != null) {
			callback.refreshList();
		}
	}

	private Mode mode = Mode.NONE;

	/**
	 * Only the swipe gesture is toggled here: LOADMORE and NONE disable it. Load-more is gated
	 * separately by onScrollStateChanged checking mode.
	 */
	public void setMode(Mode m) {
		this.mode = m;
		if (mode == Mode.LOADMORE || mode == Mode.NONE) {
			setEnabled(false);
		} else {
			setEnabled(true);
		}
	}

	private ListView listView;

	public ListView getListView() {
		return listView;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		listView.setOnItemClickListener(onItemClickListener);
	}

	public void setAdapter(BaseAdapter baseAdapter) {
		listView.setAdapter(baseAdapter);
	}

	private Callback callback;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}
}
