package com.beldaria.com.yistudent.view.android;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 主页底部tab的TabHost, one fragment per tab shown in the container given to setup(). All behaviour
 * is the support library's FragmentTabHost.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
