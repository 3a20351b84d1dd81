/*
 * Work-log screen with three swipeable tabs (unsent, sent and received), each backed by a fragment
 * in a ViewPager, plus a sliding indicator and a badge on the received tab. Unread counts come
 * from the "data" extra or, when that is absent, from an OFFICEHOME request; setRedHint shows the
 * badge from either source. mPageChangeListener moves the indicator and recolors the tab labels.
 * The indicator width is measured only once the window has focus. initFragments must run before
 * the pager adapter is set, because the adapter reads the fragment list.
 */
package com.beldaria.com.yistudent.activity.oa;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OfficeHomeNumberBean;
import com.beldaria.com.yistudent.fragment.oa.OAWorkLogReceivedFragment;
import com.beldaria.com.yistudent.fragment.oa.OAWorkLogSendFragment;
import com.beldaria.com.yistudent.fragment.oa.OAWorkLogUnsendFragment;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作日志
 */
public class OAWorkLogActivity extends BaseActivity {

    private ImageView mTitleRightIv;
    private TextView mTabReceiveTv;
    /**
     * Badge on the received tab; setRedHint shows it and selecting the received tab hides it.
     */
    private TextView mReceiveBadge;
    private TextView mTabUnSendTv;
    private TextView mTabSendTv;
    private LinearLayout mTabLayout;

    /**
     * Sliding indicator below the tabs; its left margin and width are set in
     * setIndicatorAnimation.
     */
    private RelativeLayout mIndicatorLayout;
    private ViewPager mViewPager;
    private List<Fragment> mFragments;

    private int mIndicatorLayoutWidth;//底部滑块的宽度，需要在onWindowFocusChanged()方法中赋值，因为在onCreate()方法中拿不到view的宽度

    private int mCheckViewPagerPosition = 0;        //ViewPager当前的页码

    /**
     * Unread counts; filled from the intent or from the OFFICEHOME response.
     */
    private OfficeHomeNumberBean.DataBean mUnReadCountBean;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_oa_work_log);
        try {
            // A missing extra yields null, and a cast failure is caught and also leaves null;
            // either way initView then fetches the counts from the server.
            mUnReadCountBean = (OfficeHomeNumberBean.DataBean) getIntent().getSerializableExtra("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        setTitle("工作日志");
        setLeftTitleClickFinishActivity();

        mTitleRightIv = (ImageView) findView(R.id.title_right_img);
        mTitleRightIv.setImageResource(R.drawable.ic_work_log_title_right);
        mTitleRightIv.setVisibility(View.VISIBLE);
        mTabLayout = (LinearLayout) findView(R.id.activity_oa_work_log_tab_layout);
        findViewById(R.id.title_right_img_parent).setOnClickListener(this);
        findViewById(R.id.activity_oa_work_log_tab_unsend).setOnClickListener(this);
        findViewById(R.id.activity_oa_work_log_tab_send).setOnClickListener(this);
        findViewById(R.id.activity_oa_work_log_tab_receive).setOnClickListener(this);

        mTabUnSendTv = (TextView) findView(R.id.activity_oa_work_log_tab_unsend_tv);
        mTabSendTv = (TextView) findView(R.id.activity_oa_work_log_tab_send_tv);
        mTabReceiveTv = (TextView) findView(R.id.activity_oa_work_log_tab_receive_tv);
        mReceiveBadge = (TextView) findView(R.id.activity_oa_work_log_tab_receive_tv_badge);

        mViewPager = (ViewPager) findView(R.id.activity_oa_work_log_viewpager);
        // A limit of 3 is larger than the page count, so all three fragments stay alive while the
        // user swipes.
        mViewPager.setOffscreenPageLimit(3);
        mIndicatorLayout = (RelativeLayout) findView(R.id.activity_oa_work_log_indicator_relativelayout);
        mViewPager.addOnPageChangeListener(mPageChangeListener);

        if (mUnReadCountBean != null) {
            setRedHint();
        } else {
            requestOfficeIndex();
        }
    }

    private void setRedHint() {
        if (mUnReadCountBean != null) {
            // The badge appears only when blog parses to a value above zero; for example, "0"
            // hides it and "2" shows it.
            if (mUnReadCountBean.parseToInt(mUnReadCountBean.blog) > 0) {
                mReceiveBadge.setVisibility(View.VISIBLE);
            } else {
                mReceiveBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Colors the selected tab label with the highlight color and the other two with the plain
     * color, based on mCheckViewPagerPosition.
     */
    private void setCheck() {
        switch (mCheckViewPagerPosition) {
            case 0:
                mTabUnSendTv.setTextColor(getResources().getColor(R.color.color_task_selected));
                mTabSendTv.setTextColor(getResources().getColor(R.color.color_333333));
                mTabReceiveTv.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case 1:
                mTabUnSendTv.setTextColor(getResources().getColor(R.color.color_333333));
                mTabSendTv.setTextColor(getResources().getColor(R.color.color_task_selected));
                mTabReceiveTv.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case 2:
                mTabUnSendTv.setTextColor(getResources().getColor(R.color.color_333333));
                mTabSendTv.setTextColor(getResources().getColor(R.color.color_333333));
                mTabReceiveTv.setTextColor(getResources().getColor(R.color.color_task_selected));
                // Opening the received tab counts as reading it, so its badge is hidden.
                mReceiveBadge.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void dealLogicAfterInitView() {
        initFragments();
        // The fragments are built first because getItem and getCount read mFragments.
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.activity_oa_work_log_tab_unsend:
                // Tab clicks only move the pager; colors and the indicator update through
                // mPageChangeListener.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.activity_oa_work_log_tab_send:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.activity_oa_work_log_tab_receive:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.title_right_img_parent:
                // The title's right-hand icon opens OACreateLogActivity.
                Intent intent = new Intent(OAWorkLogActivity.this, OACreateLogActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi() == ApiType.OFFICEHOME) {
            OfficeHomeNumberBean result = (OfficeHomeNumberBean) req.getData();
            // Replaces any counts from the intent with the server values before the badge is
            // refreshed.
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
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //隐藏软键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Any touch-down closes the soft keyboard if a view has focus, and the event still
            // goes on to normal dispatch.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (mIndicatorLayoutWidth <= 0) {
            // Each tab gets a third of the tab row; for a row 1080 pixels wide the indicator is
            // 360 pixels. While the row is not measured yet, the width stays 0 and the calculation
            // is retried on the next focus change.
            mIndicatorLayoutWidth = mTabLayout.getMeasuredWidth() / 3;
            // Places the indicator under the first tab once its width is known.
            setIndicatorAnimation(0, 0);
        }
    }

    private void initFragments() {
        mFragments = new ArrayList<>();
        mFragments.add(new OAWorkLogUnsendFragment());
        mFragments.add(new OAWorkLogSendFragment());
        mFragments.add(new OAWorkLogReceivedFragment());
    }


    /**
     * Drives the indicator while swiping and the tab colors once a page is selected.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Called on every scroll step, so the indicator follows the finger instead of jumping
            // between tabs.
            setIndicatorAnimation(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // Stores the page before setCheck reads it.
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
            // The left margin is the whole tabs passed plus the fraction in progress; with a width
            // of 360, page 1 at offset 0.5 gives 360 + 180 = 540 pixels.
            params.setMargins(
                    mIndicatorLayoutWidth * position + (int) (mIndicatorLayoutWidth * positionOffset),
                    0, 0, 0);
            params.width = mIndicatorLayoutWidth;
            params.gravity = Gravity.CENTER;
        }
        // Applying the params again triggers a new layout pass, which moves the indicator on
        // screen.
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
            // Positions 0, 1 and 2 map to the unsent, sent and received fragments, in the order
            // initFragments adds them.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
