/*
 * Parameterizes ResponseResultArray with ItemBean, whose public String fields describe one task,
 * its creator and its leader, each kept as an id and a name.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResultArray;

import java.io.Serializable;

/**
 * 工作列表实体类
 */

public class OATaskListBean extends ResponseResultArray<OATaskListBean.ItemBean> {

    /**
     * Serializable and made only of String fields, so a single task row serializes as a whole.
     */
    public static class ItemBean implements Serializable {
        public String taskid;
        public String status;
        public String task_title;//任务名称
        public String create_time;//创建时间
        public String end_time;//截止时间
        public String create_userid;
        public String create_name;//任务创建人
        public String leader_userid;
        public String leader_name;//任务负责人
    }
}
