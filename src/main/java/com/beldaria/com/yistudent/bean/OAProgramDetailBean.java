/*
 * Binds ResponseResultObject to one OAProgramDetailInner record, which nests lists of Member and
 * Task entries; every field is a public String or List with no logic attached.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResultObject;

import java.util.List;

public class OAProgramDetailBean extends ResponseResultObject<OAProgramDetailBean.OAProgramDetailInner> {

    public static class OAProgramDetailInner {
        public String project_title;
        public String create_userid;
        public String create_name;
        public String create_time;
        public String project_content;
        /**
         * member_count is text, and nothing here ties it to the size of member_list, so the two
         * can disagree.
         */
        public String member_count;
        public String is_open;
        public String leader_userid;
        public String leader_name;
        public List<Member> member_list;
        public List<Task> task_list;

    }

    public static class Member {
        public String userid;
        public String username;
        public String user_pics;

    }

    public static class Task {

        public String task_title;
        public String doing_status;
        public String taskid;
    }
}
