/*
 * Binds ResponseResultArray to ItemBean, a record of four public String fields with no accessors
 * or logic of its own.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResultArray;

public class OAMessageBean extends ResponseResultArray<OAMessageBean.ItemBean> {

    public static class ItemBean {

        public String create_time;
        public String message_content;
        public String message_type;
        public String messageid;
    }

}
