/*
 * LoadMoreListView calls refreshList on pull and loadMore at the bottom.
 */
package com.beldaria.com.yistudent.view.list;

public interface Callback {

	void refreshList();

	void loadMore();
}
