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
        private String level;
        private String groupid;
        private String status;
        private String create_time;
        private String user_username;
        private String category_name;
        private String des;
        private List<PicBean> pic;
        private List<OfficeApproverInfoRelationshipBean> relationship; // 审批人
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
