/*
 * Base for search fragments: it fixes the food search layout and leaves keyword search and paged
 * list requests to subclasses.
 */
package com.beldaria.com.yistudent.life.fragment;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.fragment.BaseFragment;

public abstract class BaseSearchFragment extends BaseFragment {


    @Override
    public int setContentLayout() {
        return R.layout.fragment_search_food;
    }


    public abstract void searchKey(String key);
    public abstract void requestList(int page,String key);
}
