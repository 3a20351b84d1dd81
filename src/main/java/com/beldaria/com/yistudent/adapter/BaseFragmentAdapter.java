/*
 * Pager adapter that serves a given list of fragments with page titles. The caller's titles array
 * replaces the default titles, so it needs at least as many entries as there are fragments, or
 * getPageTitle goes out of bounds.
 */
package com.beldaria.com.yistudent.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;
    private String[] titles = {"推荐", "活动", "公告", "关注", "个人"};

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList,String[] mTitles) {
        super(fm);
        // Substituting an empty list for a null argument keeps getCount at 0 instead of failing.
        this.list = fragmentList == null ? new ArrayList<Fragment>() : fragmentList;
        this.titles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return isEmpty() ? null : list.get(position);
    }

    @Override
    public int getCount() {
        return isEmpty() ? 0 : list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public boolean isEmpty() {
        return list == null;
    }
}
