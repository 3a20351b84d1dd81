/*
 * Holds the detail of one approval record. Common fields come first, then flat fields shared by
 * leave, reimbursement, seal, outing and goods-pickup requests, whose meaning depends on the
 * category as the field notes say. Venue, car and other requests bring their details in the nested
 * place, car and other objects instead. Approvers are in relationship and attached pictures in
 * pic, each a list that is null until set.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 审批详情 (APPROVAL_LEAVE_INFO)
 */
public class OfficeApproveInfoBean extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        /**
         * Kept as text like status; compare with equals rather than parsing, since
         * Integer.parseInt throws on a null value.
         */
        private String level;
        private String groupid;
        private String status;
        private String create_time;
        private String user_username;
        private String category_name;
        private String des;
        // 请假 (1) / 报销 (2) / 用章 (3) / 外出 (6) / 物品领用 (7) 的字段, 与申请表单提交的字段同名
        private String reason; // 事由 (1, 3, 6), 物品用途 (7)
        /**
         * Seconds, not milliseconds: "1500000000" must be parsed as a long and multiplied by 1000
         * to 1500000000000 before building a Date; that product no longer fits in an int.
         */
        private String start_time; // 开始时间 (1, 3, 6), 费用日期 (2), 领用时间 (7); 时间戳 (秒)
        private String end_time; // 结束时间 (1, 3, 6); 时间戳 (秒)
        /**
         * Text such as "12.50", shown as it stands; null until set.
         */
        private String amount; // 报销金额 (2)
        private String chapter_num; // 用章次数 (3)
        private String chapter_file; // 文件名称 (3)
        private String address; // 外出地点 (6)
        /**
         * Parse it as a JSON array; each element gives one item's name and num.
         */
        private String content; // 物品明细 (7), JSON 字符串 [{"name","num"}]
        /**
         * Each entry holds only the large image URL; a null list and an empty list both leave no
         * pictures to show.
         */
        private List<PicBean> pic;
        private List<OfficeApproverInfoRelationshipBean> relationship; // 审批人
        /**
         * For categories 4, 5 and 8 read the nested object; the flat reason, start_time and
         * end_time above follow the other categories' forms.
         */
        private OfficeFieldInfoBean place; // 场地 cat 4
        private OfficeCarInfoBean car; // 用车 cat 5
        private OfficeOtherInfoBean other; // 其他 cat 8

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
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

        public String getUser_username() {
            return user_username;
        }

        public void setUser_username(String user_username) {
            this.user_username = user_username;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getChapter_num() {
            return chapter_num;
        }

        public void setChapter_num(String chapter_num) {
            this.chapter_num = chapter_num;
        }

        public String getChapter_file() {
            return chapter_file;
        }

        public void setChapter_file(String chapter_file) {
            this.chapter_file = chapter_file;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<PicBean> getPic() {
            return pic;
        }

        public void setPic(List<PicBean> pic) {
            this.pic = pic;
        }

        public List<OfficeApproverInfoRelationshipBean> getRelationship() {
            return relationship;
        }

        public void setRelationship(List<OfficeApproverInfoRelationshipBean> relationship) {
            this.relationship = relationship;
        }

        public OfficeFieldInfoBean getPlace() {
            return place;
        }

        public void setPlace(OfficeFieldInfoBean place) {
            this.place = place;
        }

        public OfficeCarInfoBean getCar() {
            return car;
        }

        public void setCar(OfficeCarInfoBean car) {
            this.car = car;
        }

        public OfficeOtherInfoBean getOther() {
            return other;
        }

        public void setOther(OfficeOtherInfoBean other) {
            this.other = other;
        }

        /**
         * One picture of the request, with only its large-image URL.
         */
        public static class PicBean {

            private String pics_bigurl;

            public String getPics_bigurl() {
                return pics_bigurl;
            }

            public void setPics_bigurl(String pics_bigurl) {
                this.pics_bigurl = pics_bigurl;
            }
        }
    }
}
