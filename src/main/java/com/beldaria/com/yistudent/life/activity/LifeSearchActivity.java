/*
 * Runs a two-tab search screen with a goods tab and a shop tab. startSearch passes an integer
 * type, and dealLogicAfterInitView uses it to build one MarketSearchFragment and one
 * SearchMerchantFragment. Both go into the fragments list, which feeds the pager adapter and
 * receives every submitted query. Pressing the keyboard's search action sends the box's current
 * text to each fragment, and the cancel label closes the screen.
 */
package com.beldaria.com.yistudent.life.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.life.fragment.BaseSearchFragment;
import com.beldaria.com.yistudent.life.fragment.MarketSearchFragment;
import com.beldaria.com.yistudent.life.fragment.SearchMerchantFragment;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.util.ArrayList;

public class LifeSearchActivity extends BaseActivity {

    private EditText editText;
    private TextView tvCancel;

    private TabLayout layout;
    private ViewPager viewPager;
    /**
     * Shared by the search listener and MyAdapter. The list order is the tab order: index 0 is the
     * goods search and index 1 is the merchant search.
     */
    private ArrayList<BaseSearchFragment> fragments = new ArrayList<>();

    /**
     * The type is read back under the "type" key in dealLogicAfterInitView. The calling list
     * screens pass 2 or 3, and a missing extra falls back to 0.
     */
    public static void startSearch(Context context, int type) {
        Intent intent = new Intent(context, LifeSearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_life_search);
    }

    @Override
    public void initView() {
        // 获得控件
        editText = (EditText) findView(R.id.et_search);
        tvCancel = (TextView) findView(R.id.tv_cancel);
        layout = (TabLayout) findView(R.id.tablayout);
        viewPager = (ViewPager) findView(R.id.viewpager);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //如果actionId是搜索的id，则进行下一步的操作
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    for (BaseSearchFragment fragment : fragments) {
                        fragment.searchKey(editText.getText().toString());
                    }

                    // toggleSoftInput with HIDE_NOT_ALWAYS flips the keyboard's visibility to get
                    // it out of the way once the query has been sent.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false leaves the action unconsumed, so the EditText still runs its own
                // default handling afterwards.
                return false;
            }
        });
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The same type goes to both fragments, so goods and shop results stay within one
        // category.
        int type = getIntent().getIntExtra("type", 0);
        MarketSearchFragment searchFragment = MarketSearchFragment.getInstance(type);
        fragments.add(searchFragment);
        SearchMerchantFragment merchantFragment = SearchMerchantFragment.getInstance(type);
        fragments.add(merchantFragment);
        // The adapter reads the fragments list directly, so both fragments must be added before it
        // is set. setupWithViewPager then builds the tabs from getCount and getPageTitle.
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        layout.setupWithViewPager(viewPager);
    }

    @Override
    public void OnViewClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            finish();
        }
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
            // Position 0 gets the first title and every other position gets the second, which
            // matches the two-entry list.
            return position == 0 ? "商品" : "店铺";
        }
    }
}
