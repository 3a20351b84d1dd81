/*
 * Base for paged list screens. Subclasses supply the title, the adapter, the request for a page
 * and the item click action. LoadMoreListView drives paging through the Callback methods, which
 * reset or advance page and then call requestList. Subclasses pass each response to setData, which
 * fills the shared datas list and refreshes the adapter.
 */
package com.beldaria.com.yistudent.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.view.list.Callback;
import com.beldaria.com.yistudent.view.list.LoadMoreListView;

import java.util.ArrayList;

public abstract class BaseListActivity<T> extends BaseActivity implements Callback, AdapterView.OnItemClickListener {
    protected BaseAdapter adapter;
    protected LoadMoreListView listView;
    protected int page = 1;
    protected ArrayList<T> datas = new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.list_activity);
    }

    @Override
    public void initView() {
        listView = (LoadMoreListView) findView(R.id.loadMoreListView);
        setTitle(getPageTitle());
        adapter = getAdapter();
        listView.setAdapter(adapter);
        listView.setCallback(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * Page 1 replaces the contents and later pages append. For example, 10 items for page 1 and
     * then 10 for page 2 leave 20. The page argument decides this, not the page field.
     */
    public void setData(ArrayList<T> data, int page) {
        if (page == 1) {
            datas.clear();
            datas.addAll(data);
        } else {
            datas.addAll(data);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public abstract void itemClick(View view, T item, int position);

    public abstract String getPageTitle();

    public abstract void requestList(int page);

    public abstract BaseAdapter getAdapter();

    @Override
    public void refreshList() {
        page = 1;
        requestList(page);
    }

    @Override
    public void loadMore() {
        page++;
        requestList(page);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the end of datas are ignored instead of throwing, for example position 5
        // when datas holds 5 items.
        if (position < datas.size()) {
            itemClick(view, datas.get(position), position);
        }
    }
}
