/*
 * Holds one page of approval items for the pending, done and started lists, all sharing the same
 * DataBean. Each item carries a category code, applicant, creation time, level and status, plus
 * category-specific fields, any of which may be null. car_cat and goods arrive as JSON text and
 * need a second parse before display.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 审批列表: 待我审批 / 我已审批 / 我发起的 (APPROVAL_NO, APPROVES_YES, APPROVERS_MY)
 */
public class OaPendingApproval extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as text like every other field here, including the numeric codes cat, level and
         * status.
         */
        private String approversid;
        /**
         * Compare with equals, e.g. "5".equals(getCat()) picks the car items that carry car_cat.
         */
        private String cat; // 1 请假 2 报销 3 用章 4 场地 5 用车 6 外出 7 物品领用 8 其他
        private String cat_name;
        private String des;
        private String user_username;
        private String create_time;
        /**
         * Compare as text, "0".equals(getLevel()); a null level matches neither "0" nor any other
         * value.
         */
        private String level; // "0" 审批结束
        private String status;
        private String category_name;
        private String place_name;
        /**
         * Must be parsed as JSON before its entries can be shown; a null or empty string leaves
         * nothing to parse.
         */
        private String car_cat; // JSON 字符串
        private String address;
        /**
         * Parsed the same way as car_cat; showing the raw string would display the JSON text
         * itself.
         */
        private String goods; // JSON 字符串
        private String content;

        public String getApproversid() {
            return approversid;
        }

        public void setApproversid(String approversid) {
            this.approversid = approversid;
        }

        public String getCat() {
            return cat;
        }

        public void setCat(String cat) {
            this.cat = cat;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getUser_username() {
            return user_username;
        }

        public void setUser_username(String user_username) {
            this.user_username = user_username;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getPlace_name() {
            return place_name;
        }

        public void setPlace_name(String place_name) {
            this.place_name = place_name;
        }

        public String getCar_cat() {
            return car_cat;
        }

        public void setCar_cat(String car_cat) {
            this.car_cat = car_cat;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getGoods() {
            return goods;
        }

        public void setGoods(String goods) {
            this.goods = goods;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
