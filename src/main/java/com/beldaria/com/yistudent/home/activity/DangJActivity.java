/*
 * Hosts three party-building tabs, for activities, study and members, each a fragment in a
 * ViewPager tied to a TabLayout. dealLogicAfterInitView fills the fragments list and only then
 * sets the adapter. The adapter reads that list for its pages and the titles array for the tab
 * labels, matched by index. The views used there must be bound by initView first.
 */
package com.beldaria.com.yistudent.home.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.fragment.BaseFragment;
import com.beldaria.com.yistudent.home.fragment.DActivityFragment;
import com.beldaria.com.yistudent.home.fragment.DElegantFragment;
import com.beldaria.com.yistudent.home.fragment.DStudyFragment;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.util.ArrayList;

public class DangJActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * Tab labels by position; getPageTitle indexes this array, so it needs one entry per fragment,
     * in the same order.
     */
    private String[] titles = new String[]{"党员活动", "党员学习", "党员风采"};

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_dangjian);
    }

    @Override
    public void initView() {
        setTitle("党建");
        setLeftTitleClickFinishActivity();

        tabLayout = (TabLayout) findView(R.id.tablayout);
        viewPager = (ViewPager) findView(R.id.viewpager);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The order of these adds sets the page order and must match titles.
        fragments.add(new DActivityFragment());
        fragments.add(new DStudyFragment());
        fragments.add(new DElegantFragment());

        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // Tabs are built from the adapter's page titles, so the adapter must be set before this
        // call.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {

    }

    private class MyAdapter extends FragmentPagerAdapter {


        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
