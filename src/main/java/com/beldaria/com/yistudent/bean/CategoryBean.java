/*
 * Data holds two Category lists, and each Category nests more Category items in gory_two with no
 * depth limit; both classes are inner, so each needs an enclosing CategoryBean instance.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.ArrayList;

/**
 * 分类
 *
 */

public class CategoryBean extends ResponseResult {

    public Data data;
    public class Data {
        public ArrayList<Category> category;
        public ArrayList<Category> tags;
    }

    public class Category{
        public String title;
        public int id;
        public ArrayList<Category> gory_two;
    }
}
