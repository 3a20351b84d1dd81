/*
 * Shows four job-list fragments in a swipeable pager, one per job type, with a tab strip linked to
 * the pager. initView sets the pager adapter and binds the tabs before dealLogicAfterInitView
 * reads the "page" extra and jumps to that tab, so the pager must already have its adapter by
 * then. The back image in the app bar finishes the activity.
 */
package com.beldaria.com.yistudent.company.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.company.fragment.CompanyJobListFragment;
import com.beldaria.com.yistudent.company.view.TabLayoutUtil;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: job list activity, one tab per job type
 */

public class CompanyJobListActivity extends BaseActivity {

    private TabLayout tlJobType;
    private ViewPager vpJobList;
    /**
     * Tab index taken from the "page" intent extra; when the extra is absent it is 0, which opens
     * the first tab.
     */
    private int currPage;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_company_job_list);
    }

    @Override
    public void initView() {
        findView(R.id.img_company_appbar_back).setOnClickListener(this);

        tlJobType = (TabLayout) findView(R.id.tl_company_jobtype);
        vpJobList = (ViewPager) findView(R.id.vp_company_job_list);
        vpJobList.setAdapter(new VPAdapter(getSupportFragmentManager()));
        // Must follow setAdapter, because the tabs are built from the adapter's count and
        // getPageTitle.
        tlJobType.setupWithViewPager(vpJobList);
        TabLayoutUtil.setIndicator(this, tlJobType, 15, 15);
    }

    @Override
    public void dealLogicAfterInitView() {
        currPage = getIntent().getIntExtra("page", 0);
        // ViewPager clamps the index to the adapter's range, so an extra of 9 still lands on the
        // last of the four tabs.
        vpJobList.setCurrentItem(currPage);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.img_company_appbar_back:
                finish();
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {

    }

    /**
     * Creates its four fragments once in the constructor and returns those same instances from
     * getItem. getCount's fixed 4 must match the size of fs and the length of the title array. The
     * title order must match the order of the fragments, because tab labels come from getPageTitle
     * while page content comes from fs.
     */
    private static class VPAdapter extends FragmentPagerAdapter {

        List<Fragment> fs = new ArrayList<>();

        public VPAdapter(FragmentManager fm) {
            super(fm);
            fs.add(CompanyJobListFragment.getInstance("兼职"));
            fs.add(CompanyJobListFragment.getInstance("实习"));
            fs.add(CompanyJobListFragment.getInstance("全职"));
            fs.add(CompanyJobListFragment.getInstance("应届生"));
        }

        @Override
        public Fragment getItem(int position) {
            return fs.get(position);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String[] jobTypeStr = new String[]{"兼职", "实习", "全职", "应届生"};
            // Any position past the title array gets an empty title instead of an index exception.
            return position < jobTypeStr.length ? jobTypeStr[position] : "";
        }
    }
}
