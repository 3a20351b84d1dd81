/*
 * Tabbed list screen with four fixed tabs, opened with a type and a starting tab index.
 * dealLogicAfterInitView reads both from the intent and creates one ProductListFragment per title,
 * passing the type and a 1-based tab number. The pager adapter then serves those fragments and
 * titles by position. The tabs are linked to the pager before the starting tab is selected.
 */
package com.beldaria.com.yistudent.life.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.fragment.BaseFragment;
import com.beldaria.com.yistudent.life.fragment.ProductListFragment;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.util.ArrayList;

public class LifeListActivity extends BaseActivity {

    private String[] titles = {"热卖", "特价", "新品", "赠品"};
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Holds 1 until dealLogicAfterInitView reads the "type" extra.
     */
    private int type = 1;

    /**
     * Starting tab, 0-based; for example, a grid tap at position 2 opens the 新品 tab.
     */
    private int cur = 0;

    public static void startActivity(Context context, int type, int cur) {
        Intent intent = new Intent(context, LifeListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("number", cur);
        context.startActivity(intent);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_life_list);
    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findView(R.id.tablayout);
        viewPager = (ViewPager) findView(R.id.viewpager);
        findView(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        type = getIntent().getIntExtra("type", 1);
        cur = getIntent().getIntExtra("number", 0);
        // Fragment i gets category i + 1, so tab 0 gets category 1 and the fragments stay in step
        // with titles.
        for (int i = 0; i < titles.length; i++) {
            fragments.add(ProductListFragment.getInstance(type, i + 1));
        }
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // Linking the tabs after the adapter is set lets each tab take its label from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(cur);
    }

    @Override
    public void OnViewClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {

    }


    /**
     * Serves the prebuilt fragments; the count follows the fragments list while labels come from
     * titles, so the two must stay the same length.
     */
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
