/*
 * Hot-search tag group for UserSearchTuijianbean.DataBean items; measuring, wrapping, styling and
 * click reporting are all inherited, and only the label text differs.
 */
package com.beldaria.com.yistudent.view;

import android.content.Context;
import android.util.AttributeSet;

import com.beldaria.com.yistudent.bean.UserSearchTuijianbean;

/**
 * 搜索用户页的推荐组织标签. Same tag group as {@link SearchTipsGroupView}; items are
 * UserSearchTuijianbean.DataBean and show their authu_tissusname.
 */
public class SearchTipsGroupView2 extends SearchTipsGroupView {

    public SearchTipsGroupView2(Context context) {
        super(context);
    }

    public SearchTipsGroupView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTipsGroupView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected CharSequence getTagText(Object item) {
        // Other item types fall through to the parent, so HotSearchTitleBean items and plain
        // strings still get labels.
        if (item instanceof UserSearchTuijianbean.DataBean) {
            return ((UserSearchTuijianbean.DataBean) item).getAuthu_tissusname();
        }
        return super.getTagText(item);
    }
}
