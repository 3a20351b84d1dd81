/*
 * Binds ResponseResultArray to ItemBean, whose seven public String fields form one row; ItemBean
 * is Serializable, so a single row can be serialized on its own.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResultArray;

import java.io.Serializable;

public class OAProgramListBean extends ResponseResultArray<OAProgramListBean.ItemBean> {

    public static class ItemBean implements Serializable {

        public String projectid;
        public String project_title;
        public String leader_userid;
        public String leader_name;
        public String doing_status;
        public String member_count;
        public String create_time;

    }

}
