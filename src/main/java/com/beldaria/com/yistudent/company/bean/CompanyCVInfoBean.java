/*
 * Holds a list of DataBean entries that add nothing to CVListDataEntity.CVInfoEntity. Any field
 * change there changes the shape of this list too.
 */
package com.beldaria.com.yistudent.company.bean;

import com.beldaria.com.yistudent.me.entity.CVListDataEntity;
import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 投递简历时选择的简历列表 (COMPANYCVLIST), 与 MYCVLIST 同一接口
 */
public class CompanyCVInfoBean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 字段与 CVListDataEntity.CVInfoEntity 相同
     */
    public static class DataBean extends CVListDataEntity.CVInfoEntity {
    }
}
