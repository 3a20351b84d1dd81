package com.beldaria.com.yistudent.view;

import com.beldaria.com.yistudent.bean.ImageBean;

import java.util.ArrayList;

/**
 * 已选图片的静态存放处. 选图/拍照页面往里添加, 表单页面展示并上传, 表单销毁时清空.
 * The list is shared by every screen in the process, so only one picking flow uses it at a time.
 */
public class Bimp {

    /**
     * 最多可选的图片数 (callers compare the list size against 9).
     */
    public static final int MAX = 9;

    /**
     * 已选图片, 按选择顺序.
     */
    public static ArrayList<ImageBean> tempSelectBitmap = new ArrayList<ImageBean>();

    /**
     * Returns the shared list itself, not a copy: clear() on it empties the selection.
     */
    public static ArrayList<ImageBean> getTempSelectBitmap() {
        return tempSelectBitmap;
    }
}
