package com.beldaria.com.yistudent;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Android's own TabHost run under Robolectric (registered in robolectric.properties). The
 * default ShadowTabHost keeps tab specs in a list and adds no tab views, while the main screen reads
 * its tabs' views (red dots, titles).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The tab spec's real indicator and content, which TabHost.addTab needs. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
