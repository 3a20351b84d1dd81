/*
 * Single callback passing a selected type code and a time string.
 */
package com.beldaria.com.yistudent.interfaces;

/**
 * 公文列表-屏幕popup选择接口
 */

public interface OaScreenPopupSelelctListener {

    void selectType(int selectType,String time);
}
