/*
 * Holds a two-level tree under a ResponseResult subtype: TypeLevel0 has two lists of TypeLevel1
 * nodes, each with TypeLevel2 children, and both node types expose name through getText for
 * BaseTextBean.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.dialog.BaseTextBean;
import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

public class OALogPersonCategoryBean extends ResponseResult {
    private TypeLevel0 data;

    public TypeLevel0 getData() {
        return data;
    }

    public void setData(TypeLevel0 data) {
        this.data = data;
    }

    public static class TypeLevel0 {

        public List<TypeLevel1> school;//表示学校列表
        public List<TypeLevel1> tissue;//表示职能部门列表
    }

    public static class TypeLevel1 implements BaseTextBean {

        public String id;
        public String name;
        /**
         * May be null or empty; no default list is created.
         */
        public List<TypeLevel2> children;

        /**
         * Returns name unchanged, so a node without a name yields null text.
         */
        @Override
        public CharSequence getText() {
            return name;
        }
    }

    public static class TypeLevel2 implements BaseTextBean {
        public String id;
        public String name;

        @Override
        public CharSequence getText() {
            return name;
        }
    }
}
