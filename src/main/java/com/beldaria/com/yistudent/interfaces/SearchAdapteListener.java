/*
 * Single callback whose only argument is the integer position involved.
 */
package com.beldaria.com.yistudent.interfaces;

/**
 * 搜索添加或取消关注
 */

public interface SearchAdapteListener {
    void onAddOrCancelListener(int position);
}
