package com.beldaria.com.yistudent.company.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

/**
 * TabLayout 指示器宽度调整: 给每个tab左右加外边距, 指示器随tab变窄.
 */
public class TabLayoutUtil {

    /**
     * 每个tab左右各留 leftDip / rightDip (dp) 的外边距, tab平分剩余宽度.
     * The tab strip is read by reflection (field "slidingTabIndicator" in support 28,
     * "mTabStrip" before), falling back to the TabLayout's only child; nothing happens when
     * neither is a LinearLayout.
     */
    public static void setIndicator(Context context, TabLayout tabs, int leftDip, int rightDip) {
        if (context == null || tabs == null) {
            return;
        }
        LinearLayout strip = findTabStrip(tabs);
        if (strip == null) {
            return;
        }
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip,
                context.getResources().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private static LinearLayout findTabStrip(TabLayout tabs) {
        for (String name : new String[]{"slidingTabIndicator", "mTabStrip"}) {
            try {
                Field field = TabLayout.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(tabs);
                if (value instanceof LinearLayout) {
                    return (LinearLayout) value;
                }
            } catch (NoSuchFieldException e) {
                // try the next name
            } catch (IllegalAccessException e) {
                // try the next name
            } catch (RuntimeException e) {
                // e.g. SecurityException; fall back below
            }
        }
        if (tabs.getChildCount() > 0 && tabs.getChildAt(0) instanceof LinearLayout) {
            return (LinearLayout) tabs.getChildAt(0);
        }
        return null;
    }
}
