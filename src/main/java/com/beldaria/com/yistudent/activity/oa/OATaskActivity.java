package com.beldaria.com.yistudent.activity.oa;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OfficeHomeNumberBean;
import com.beldaria.com.yistudent.fragment.oa.OATaskListFragment;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务: four tabs backed by a ViewPager, one OATaskListFragment per task state (待处理, 已接收,
 * 已完成, 我发起的 = OATaskListFragment.TYPE_RECEIVE, TYPE_DOING, TYPE_FINISHED, TYPE_MY_CREATE,
 * passed as the Bundle int "type"). Started from MainActivity (push 21) without extras and from
 * OAIndexPageActivity, which may add the unread counts as "data"; the tabs show badges from
 * tasktodo, taskdoing and taskmy. A slider under the tabs follows the swipe.
 */
public class OATaskActivity extends BaseActivity {

    private static final int TAB_COUNT = 4;

    private LinearLayout mTabLayout;
    private TextView[] mTabTvs = new TextView[TAB_COUNT];
    private TextView[] mBadgeTvs = new TextView[TAB_COUNT];

    private RelativeLayout mIndicatorLayout;
    private ViewPager mViewPager;
    private List<Fragment> mFragments;

    private int mIndicatorLayoutWidth;//底部滑块的宽度，需要在onWindowFocusChanged()方法中赋值

    private int mCheckViewPagerPosition = 0;        //ViewPager当前的页码

    private OfficeHomeNumberBean.DataBean mUnReadCountBean;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_oa_task);
        try {
            // Optional: OAIndexPageActivity passes its unread counts. If missing, initView fetches
            // them.
            mUnReadCountBean = (OfficeHomeNumberBean.DataBean) getIntent().getSerializableExtra("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        setTitle("任务");
        setLeftTitleClickFinishActivity();

        mTabLayout = (LinearLayout) findView(R.id.activity_oa_task_tab_layout);
        findViewById(R.id.activity_oa_task_tab_receive).setOnClickListener(this);
        findViewById(R.id.activity_oa_task_tab_doing).setOnClickListener(this);
        findViewById(R.id.activity_oa_task_tab_finished).setOnClickListener(this);
        findViewById(R.id.activity_oa_task_tab_create).setOnClickListener(this);

        mTabTvs[0] = (TextView) findView(R.id.activity_oa_task_tab_receive_tv);
        mTabTvs[1] = (TextView) findView(R.id.activity_oa_task_tab_doing_tv);
        mTabTvs[2] = (TextView) findView(R.id.activity_oa_task_tab_finished_tv);
        mTabTvs[3] = (TextView) findView(R.id.activity_oa_task_tab_create_tv);
        mBadgeTvs[0] = (TextView) findView(R.id.activity_oa_task_tab_receive_badge);
        mBadgeTvs[1] = (TextView) findView(R.id.activity_oa_task_tab_doing_badge);
        mBadgeTvs[2] = null; // 已完成 has no count in OFFICEHOME
        mBadgeTvs[3] = (TextView) findView(R.id.activity_oa_task_tab_create_badge);

        mViewPager = (ViewPager) findView(R.id.activity_oa_task_viewpager);
        // Keeps all four pages alive, so switching tabs does not reload them.
        mViewPager.setOffscreenPageLimit(TAB_COUNT);
        mIndicatorLayout = (RelativeLayout) findView(R.id.activity_oa_task_indicator_relativelayout);
        mViewPager.addOnPageChangeListener(mPageChangeListener);

        setCheck();
        if (mUnReadCountBean != null) {
            setRedHint();
        } else {
            requestOfficeIndex();
        }
    }

    /**
     * Badges: tasktodo on 待处理, taskdoing on 已接收, taskmy on 我发起的. The tab being shown keeps
     * its badge hidden.
     */
    private void setRedHint() {
        if (mUnReadCountBean == null) {
            return;
        }
        int[] counts;
        try {
            counts = new int[]{
                    mUnReadCountBean.parseToInt(mUnReadCountBean.tasktodo),
                    mUnReadCountBean.parseToInt(mUnReadCountBean.taskdoing),
                    0,
                    mUnReadCountBean.parseToInt(mUnReadCountBean.taskmy)};
        } catch (NumberFormatException e) {
            // A count that is not a number leaves the badges as they are.
            e.printStackTrace();
            return;
        }
        for (int i = 0; i < TAB_COUNT; i++) {
            TextView badge = mBadgeTvs[i];
            if (badge == null) {
                continue;
            }
            if (counts[i] > 0 && i != mCheckViewPagerPosition) {
                badge.setText(counts[i] > 99 ? "99+" : String.valueOf(counts[i]));
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Indices match initFragments and the tab clicks. Opening a tab also hides its badge.
     */
    private void setCheck() {
        for (int i = 0; i < TAB_COUNT; i++) {
            mTabTvs[i].setTextColor(getResources().getColor(
                    i == mCheckViewPagerPosition ? R.color.color_task_selected : R.color.color_333333));
        }
        TextView badge = mBadgeTvs[mCheckViewPagerPosition];
        if (badge != null) {
            badge.setVisibility(View.GONE);
        }
    }

    @Override
    public void dealLogicAfterInitView() {
        // The fragments must exist before the adapter is set, because getItem and getCount read
        // mFragments.
        initFragments();
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.activity_oa_task_tab_receive:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.activity_oa_task_tab_doing:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.activity_oa_task_tab_finished:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.activity_oa_task_tab_create:
                mViewPager.setCurrentItem(3);
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi() == ApiType.OFFICEHOME) {
            OfficeHomeNumberBean result = (OfficeHomeNumberBean) req.getData();
            mUnReadCountBean = result.getData();
            setRedHint();
        }
    }

    private void requestOfficeIndex() {
        RequestParams requestParams = new RequestParams();
        execApi(ApiType.OFFICEHOME, requestParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPageChangeListener != null)
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Views have no width before layout, so the slider width is set here once it is positive.
        if (mIndicatorLayoutWidth <= 0) {
            mIndicatorLayoutWidth = mTabLayout.getMeasuredWidth() / TAB_COUNT;
            setIndicatorAnimation(mCheckViewPagerPosition, 0);
        }
    }

    private void initFragments() {
        mFragments = new ArrayList<>();
        mFragments.add(newListFragment(OATaskListFragment.TYPE_RECEIVE));
        mFragments.add(newListFragment(OATaskListFragment.TYPE_DOING));
        mFragments.add(newListFragment(OATaskListFragment.TYPE_FINISHED));
        mFragments.add(newListFragment(OATaskListFragment.TYPE_MY_CREATE));
    }

    /**
     * OATaskListFragment reads its state from the Bundle int "type".
     */
    private OATaskListFragment newListFragment(int type) {
        OATaskListFragment fragment = new OATaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            setIndicatorAnimation(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            mCheckViewPagerPosition = position;
            setCheck();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void setIndicatorAnimation(int position, float positionOffset) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIndicatorLayout.getLayoutParams();
        if (params != null) {
            params.setMargins(
                    mIndicatorLayoutWidth * position + (int) (mIndicatorLayoutWidth * positionOffset),
                    0, 0, 0);
            params.width = mIndicatorLayoutWidth;
            params.gravity = Gravity.CENTER;
        }
        mIndicatorLayout.setLayoutParams(params);
    }

    /**
     * ViewPager适配器
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
