package com.beldaria.com.yistudent.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.bean.shop.ShopEntity;

import java.util.ArrayList;

/**
 * 店铺TabLayout: 每个tab是"店名 + 购物车数量角标"的自定义视图 (代码创建).
 * <p>
 * Call setShops before setupWithViewPager: every tab the TabLayout adds (one per pager page) gets
 * the custom view. The name TextView has id android.R.id.text1, so TabLayout itself fills it with
 * the page title. The badge of tab i starts at shops.get(i).getCartCount() and follows
 * setNumber(i, n); 0 hides it.
 */
public class MyTabLayout extends TabLayout {

    private ArrayList<ShopEntity> shops;
    /** setNumber 设置过的数量, 按tab位置 (created lazily: addTab can run inside TabLayout's constructor) */
    private SparseIntArray numbers;

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置店铺列表, tab i 对应 shops.get(i). Already added tabs are refreshed.
     */
    public void setShops(ArrayList<ShopEntity> shops) {
        this.shops = shops;
        numbers = null;
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab != null) {
                bindTab(tab, i);
            }
        }
    }

    /**
     * 设置第 position 个tab的角标数量, number <= 0 时隐藏角标.
     */
    public void setNumber(int position, int number) {
        if (numbers == null) {
            numbers = new SparseIntArray();
        }
        numbers.put(position, number);
        Tab tab = getTabAt(position);
        if (tab != null) {
            bindTab(tab, position);
        }
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        // All addTab overloads (and setupWithViewPager) end here.
        if (tab.getCustomView() == null) {
            tab.setCustomView(createTabView());
        }
        super.addTab(tab, position, setSelected);
        // Tabs after the new one shift by one, so every tab is rebound.
        for (int i = 0; i < getTabCount(); i++) {
            Tab t = getTabAt(i);
            if (t != null) {
                bindTab(t, i);
            }
        }
    }

    private View createTabView() {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        TextView name = new TextView(context);
        name.setId(android.R.id.text1);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        name.setSingleLine(true);
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setGravity(Gravity.CENTER);
        ColorStateList colors = getTabTextColors();
        if (colors != null) {
            name.setTextColor(colors);
        }
        layout.addView(name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView badge = new TextView(context);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setTextColor(Color.WHITE);
        badge.setGravity(Gravity.CENTER);
        badge.setSingleLine(true);
        int size = dp(16);
        badge.setMinWidth(size);
        badge.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#FF4C4C"));
        bg.setCornerRadius(size / 2f);
        badge.setBackgroundDrawable(bg);
        badge.setVisibility(View.GONE);
        LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, size);
        badgeParams.leftMargin = dp(3);
        badgeParams.gravity = Gravity.TOP;
        layout.addView(badge, badgeParams);
        layout.setTag(badge);
        return layout;
    }

    /**
     * 刷新 tab 的店名(没有页标题时)和角标.
     */
    private void bindTab(Tab tab, int position) {
        View custom = tab.getCustomView();
        if (custom == null || !(custom.getTag() instanceof TextView)) {
            return;
        }
        ShopEntity shop = shops != null && position < shops.size() ? shops.get(position) : null;
        if (TextUtils.isEmpty(tab.getText()) && shop != null) {
            // TabLayout copies the text into the text1 view
            tab.setText(shop.getHops_title());
        }
        int defaultNumber = shop != null ? shop.getCartCount() : 0;
        int number = numbers != null ? numbers.get(position, defaultNumber) : defaultNumber;
        TextView badge = (TextView) custom.getTag();
        if (number > 0) {
            badge.setText(number > 99 ? "99+" : String.valueOf(number));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
