/*
 * The data is a list of DataBean entries, and the class extends ResponseResult. Each DataBean
 * carries ids, times, place, counters, review fields and per-viewer flags. DataBean also declares
 * fields the class comment does not list: isJoin, shareulr, isfollow, user_pics, user_nickname,
 * statusStr, act_view_num and ispraise. Every member is a plain field whose getter and setter
 * store and return values unchanged, so nothing here validates, converts or links fields. Types
 * are mixed: most values are Strings, four are ints that default to 0, and two are Object.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

public class ShequHuodongbean extends ResponseResult {

    /**
     * activityid : 活动id
     * userid : 发布者ID
     * schoolid : 学校id
     * schoolareaid : 校区id
     * act_title : 活动标题
     * act_pic : 活动封面图
     * act_starttime : 活动起始时间
     * act_endtime : 活动结束时间
     * act_endapplytime : 报名截止时间
     * act_cost : 活动费用说明
     * act_number : 报名人数
     * act_address : 活动地点
     * act_tags : 活动类型
     * act_content : 活动详情
     * act_is_open_number : 是否开启人数限制
     * act_join_number : 已报名人数
     * act_lng : 活动地址所在经度
     * act_lat : 活动地址所在纬度
     * act_share_num : 转发数量
     * act_praise_num : 点赞数量
     * act_comment_num : 评论数量
     * act_hot : 热门，1：是，否：否,
     * act_recomm : 推荐，1：是，否：否
     * act_checkdesc : 审核说明
     * act_checktime : 审核时间
     * houtai_operateid : 后台操作人id
     * houtai_operatename : 后台操作人姓名
     * status : 状态，0：待审核，-1：审核拒绝，1：审核通过，2：已下架
     * create_time : 创建时间
     * update_time : 最后更新时间
     */

    private List<DataBean> data;

    /**
     * This returns the stored list reference, which is null until setData is called, so callers
     * that iterate it must check for null first.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * DataBean is a static nested class, so each instance stands alone and is filled one field at
     * a time through its setters.
     */
    public static class DataBean {
        private String activityid;
        /**
         * The field is an int, so an unset value reads as 0, the same value the field comment
         * gives for not joined. A missing value therefore cannot be told apart from an explicit 0.
         */
        private  int isJoin;//0未报名1已报名
        private String userid;
        private String schoolid;
        private String schoolareaid;
        private String act_title;
        private String act_pic;
        private String act_starttime;
        private String act_endtime;
        private String act_endapplytime;
        private String act_cost;
        /**
         * act_number and act_join_number are both text. Comparing them to see whether a limit is
         * reached needs Integer.parseInt on each, because a plain string comparison ranks "9"
         * above "10".
         */
        private String act_number;
        private String act_address;
        private String act_tags;
        private String act_content;
        /**
         * This flag is a String, so tests on it must compare text, not a boolean or int.
         */
        private String act_is_open_number;
        private String act_join_number;
        /**
         * Both coordinates are Strings. Parse them with Double.parseDouble before use, and expect
         * a NumberFormatException on an empty value.
         */
        private String act_lng;
        private String act_lat;
        /**
         * These three counters are Strings, while act_view_num below is an int. Incrementing one
         * of these Strings means parsing it, adding and formatting the result back.
         */
        private String act_share_num;
        private String act_praise_num;
        private String act_comment_num;
        /**
         * act_hot and act_recomm are Strings as well, so a flag test is an equals check against
         * the text value the class comment gives.
         */
        private String act_hot;
        private String act_recomm;
        private String act_checkdesc;
        private String act_checktime;
        /**
         * The field is typed as Object, so the stored value keeps its runtime type. It must be
         * checked with instanceof or converted before it is used as text or a number.
         */
        private Object houtai_operateid;
        private Object houtai_operatename;
        /**
         * The status codes are text, including the negative one the class comment lists. Tests
         * must use equals with the string form, for example "-1".equals(status), not a numeric
         * comparison.
         */
        private String status;
        /**
         * Both times are plain strings with no format check here. Ordering by them works only when
         * every value has the same fixed-width layout.
         */
        private String create_time;
        private String update_time;
        /**
         * The field and its accessors getShareulr and setShareulr all use this exact spelling, so
         * any code or mapping that refers to it must match it.
         */
        private String shareulr;
        /**
         * The field is an int, so it reads 0 until set.
         */
        private int    isfollow;
        private String  user_pics;
        private String  user_nickname;
        /**
         * statusStr is stored separately from status, and neither setter updates the other. The
         * two can disagree if only one of them is changed.
         */
        private String statusStr;
        /**
         * Unlike the String counters above, this is an int, so it defaults to 0 and needs no
         * parsing.
         */
        private int act_view_num;
        /**
         * The field is an int flag that reads 0 until set.
         */
        private int ispraise;


        public int getAct_view_num() {
            return act_view_num;
        }

        public void setAct_view_num(int act_view_num) {
            this.act_view_num = act_view_num;
        }

        public int getIsJoin() {
            return isJoin;
        }

        public void setIsJoin(int isJoin) {
            this.isJoin = isJoin;
        }

        public String getActivityid() {
            return activityid;
        }

        public void setActivityid(String activityid) {
            this.activityid = activityid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getSchoolid() {
            return schoolid;
        }

        public void setSchoolid(String schoolid) {
            this.schoolid = schoolid;
        }

        public String getSchoolareaid() {
            return schoolareaid;
        }

        public void setSchoolareaid(String schoolareaid) {
            this.schoolareaid = schoolareaid;
        }

        public String getAct_title() {
            return act_title;
        }

        public void setAct_title(String act_title) {
            this.act_title = act_title;
        }

        public String getAct_pic() {
            return act_pic;
        }

        public void setAct_pic(String act_pic) {
            this.act_pic = act_pic;
        }

        public String getAct_starttime() {
            return act_starttime;
        }

        public void setAct_starttime(String act_starttime) {
            this.act_starttime = act_starttime;
        }

        public String getAct_endtime() {
            return act_endtime;
        }

        public void setAct_endtime(String act_endtime) {
            this.act_endtime = act_endtime;
        }

        public String getAct_endapplytime() {
            return act_endapplytime;
        }

        public void setAct_endapplytime(String act_endapplytime) {
            this.act_endapplytime = act_endapplytime;
        }

        public String getAct_cost() {
            return act_cost;
        }

        public void setAct_cost(String act_cost) {
            this.act_cost = act_cost;
        }

        public String getAct_number() {
            return act_number;
        }

        public void setAct_number(String act_number) {
            this.act_number = act_number;
        }

        public String getAct_address() {
            return act_address;
        }

        public void setAct_address(String act_address) {
            this.act_address = act_address;
        }

        public String getAct_tags() {
            return act_tags;
        }

        public void setAct_tags(String act_tags) {
            this.act_tags = act_tags;
        }

        public String getAct_content() {
            return act_content;
        }

        public void setAct_content(String act_content) {
            this.act_content = act_content;
        }

        public String getAct_is_open_number() {
            return act_is_open_number;
        }

        public void setAct_is_open_number(String act_is_open_number) {
            this.act_is_open_number = act_is_open_number;
        }

        public String getAct_join_number() {
            return act_join_number;
        }

        public void setAct_join_number(String act_join_number) {
            this.act_join_number = act_join_number;
        }

        public String getAct_lng() {
            return act_lng;
        }

        public void setAct_lng(String act_lng) {
            this.act_lng = act_lng;
        }

        public String getAct_lat() {
            return act_lat;
        }

        public void setAct_lat(String act_lat) {
            this.act_lat = act_lat;
        }

        public String getAct_share_num() {
            return act_share_num;
        }

        public void setAct_share_num(String act_share_num) {
            this.act_share_num = act_share_num;
        }

        public String getAct_praise_num() {
            return act_praise_num;
        }

        public void setAct_praise_num(String act_praise_num) {
            this.act_praise_num = act_praise_num;
        }

        public String getAct_comment_num() {
            return act_comment_num;
        }

        public void setAct_comment_num(String act_comment_num) {
            this.act_comment_num = act_comment_num;
        }

        public String getAct_hot() {
            return act_hot;
        }

        public void setAct_hot(String act_hot) {
            this.act_hot = act_hot;
        }

        public String getAct_recomm() {
            return act_recomm;
        }

        public void setAct_recomm(String act_recomm) {
            this.act_recomm = act_recomm;
        }

        public String getAct_checkdesc() {
            return act_checkdesc;
        }

        public void setAct_checkdesc(String act_checkdesc) {
            this.act_checkdesc = act_checkdesc;
        }

        public String getAct_checktime() {
            return act_checktime;
        }

        public void setAct_checktime(String act_checktime) {
            this.act_checktime = act_checktime;
        }

        public Object getHoutai_operateid() {
            return houtai_operateid;
        }

        public void setHoutai_operateid(Object houtai_operateid) {
            this.houtai_operateid = houtai_operateid;
        }

        public Object getHoutai_operatename() {
            return houtai_operatename;
        }

        public void setHoutai_operatename(Object houtai_operatename) {
            this.houtai_operatename = houtai_operatename;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getShareulr() {
            return shareulr;
        }

        public void setShareulr(String shareulr) {
            this.shareulr = shareulr;
        }

        public int getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(int isfollow) {
            this.isfollow = isfollow;
        }

        public String getUser_pics() {
            return user_pics;
        }

        public void setUser_pics(String user_pics) {
            this.user_pics = user_pics;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        public int getIspraise() {
            return ispraise;
        }

        public void setIspraise(int ispraise) {
            this.ispraise = ispraise;
        }
    }
}
