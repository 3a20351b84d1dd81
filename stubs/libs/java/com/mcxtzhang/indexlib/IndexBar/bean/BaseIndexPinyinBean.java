// Stand-in for SuspensionIndexBar's BaseIndexPinyinBean (com.mcxtzhang.indexlib.IndexBar.bean),
// written for this project: the base a list item extends to be sorted and grouped by letter.
package com.mcxtzhang.indexlib.IndexBar.bean;

import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelper;
import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

/**
 * Base of a list item indexed by the first letter of {@link #getTarget()}. A subclass may also set
 * the letter itself with {@link #setBaseIndexTag(String)}; otherwise it is worked out from the
 * text (A-Z for Latin letters and common Chinese characters, "#" for anything else).
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface {

    private String baseIndexTag;

    /** The text the item is indexed by, e.g. a city name. */
    public abstract String getTarget();

    public String getBaseIndexTag() {
        if (baseIndexTag == null) {
            baseIndexTag = IndexBarDataHelper.letterOf(getTarget());
        }
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    @Override
    public String getSuspensionTag() {
        return getBaseIndexTag();
    }
}
