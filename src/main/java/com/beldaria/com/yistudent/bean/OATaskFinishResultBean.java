/*
 * Parameterizes ResponseResultArray with ItemBean, a row of public String fields for one user's
 * task completion, including status, remark and attachment text.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResultArray;

public class OATaskFinishResultBean extends ResponseResultArray<OATaskFinishResultBean.ItemBean> {

    public static class ItemBean {
        public String userid;
        public String status;
        public String update_time;
        public String username;
        public String user_pics;
        public String remark;//完成情况说明
        public String attach;//附件图片
    }
}
