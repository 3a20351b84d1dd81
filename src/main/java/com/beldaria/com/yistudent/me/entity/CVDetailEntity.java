/*
 * Models a server reply that carries one resume in detail: the fields inherited from
 * ResponseResult plus a single DataBean under data. DataBean holds the resume's own text fields,
 * location and gory id-and-name pairs, int flags, long timestamps and a workList of WorkListBean
 * entries. Every field is public, and most of them also have a getter and setter, so a field and
 * its accessors read and write the same storage and either path can be used. Nothing here checks
 * or converts values; whatever the parser or a caller assigns is returned unchanged.
 */
package com.beldaria.com.yistudent.me.entity;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

public class CVDetailEntity extends ResponseResult {

    /**
     * Null until a parser or setData assigns it, so reading a resume field through it before then
     * throws NullPointerException.
     */
    public DataBean data;

    /**
     * Returns the held DataBean instance itself, so changes made through it are seen by this reply
     * object.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Keeps the caller's reference; no copy is made.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One resume. Ids and flags are int and stay 0 until assigned, text fields stay null, the two
     * timestamps are long, and workList stays null unless it is set.
     */
    public static class DataBean {

        public String resume_name;
        /**
         * Kept as an int here, while WorkListBean.status is a String, so comparing the two needs a
         * conversion on one side.
         */
        public int status;
        public int schoolareaid;
        public String resume_school_name;
        public int city_id;
        public int resumeid;
        public String resume_introduce;
        /**
         * Stored as a long, unlike resume_birthday and resume_graduate_time, which are text, so
         * any formatting for display has to happen outside this class.
         */
        public long update_time;
        public int userid;
        public String resume_title;
        public String resume_mobile;
        public int gory4_id;
        public String gory4_name;
        public String resume_email;
        public int area_id;
        public String resume_unify;
        public String area_name;
        public String resume_major_name;
        public String province_name;
        public String gory3_name;
        public int gory13_id;
        /**
         * Kept as a String, so no date parsing happens on assignment and the text is returned
         * exactly as it was set.
         */
        public String resume_graduate_time;
        public String gory13_name;
        public int gory3_id;
        public String resume_sex;
        public String city_name;
        public String gory2_name;
        public int gory2_id;
        public long create_time;
        public String resume_birthday;
        public int gory22_id;
        public String gory22_name;
        /**
         * resume_is_default and resume_is_open are plain ints rather than booleans, so any int
         * value, not only 0 or 1, can be stored and read back.
         */
        public int resume_is_default;
        public int resume_is_open;
        /**
         * This is the only DataBean field with no getter or setter, so code reaches it solely as a
         * public field.
         */
        public String resume_works;
        public int schoolid;
        public String resume_pics;
        public int province_id;
        /**
         * province2, city2 and area2 form a second location set beside province, city and area,
         * with each id kept next to its name. Setting an id never updates the matching name, so a
         * caller has to keep both halves of a pair in step.
         */
        public int province2_id;   //省id
        public String province2_name;
        public int city2_id;
        public String city2_name;
        public int area2_id;  //县id
        public String area2_name;
        /**
         * Kept as its own id-and-name pair next to gory13. Assigning one member of either pair
         * leaves the other member untouched, and WorkListBean holds the same two pairs under the
         * same names.
         */
        public int gory13_1_id;
        public String gory13_1_name;


        /**
         * The accessors from here on only return or overwrite the matching public field, with no
         * checks, so direct field access and these methods can be mixed freely.
         */
        public int getProvince2_id() {
            return province2_id;
        }

        public void setProvince2_id(int province2_id) {
            this.province2_id = province2_id;
        }

        public String getProvince2_name() {
            return province2_name;
        }

        public void setProvince2_name(String province2_name) {
            this.province2_name = province2_name;
        }

        public int getCity2_id() {
            return city2_id;
        }

        public void setCity2_id(int city2_id) {
            this.city2_id = city2_id;
        }

        public String getCity2_name() {
            return city2_name;
        }

        public void setCity2_name(String city2_name) {
            this.city2_name = city2_name;
        }

        public int getArea2_id() {
            return area2_id;
        }

        public void setArea2_id(int area2_id) {
            this.area2_id = area2_id;
        }

        public String getArea2_name() {
            return area2_name;
        }

        public void setArea2_name(String area2_name) {
            this.area2_name = area2_name;
        }

        public int getGory13_1_id() {
            return gory13_1_id;
        }

        public void setGory13_1_id(int gory13_1_id) {
            this.gory13_1_id = gory13_1_id;
        }

        public String getGory13_1_name() {
            return gory13_1_name;
        }

        public void setGory13_1_name(String gory13_1_name) {
            this.gory13_1_name = gory13_1_name;
        }

        /**
         * Declared among the accessors but still a DataBean field; it stays null when no list has
         * been assigned, so a resume with no work records may give null rather than an empty list.
         */
        public List<WorkListBean> workList;


        public int getResumeid() {
            return resumeid;
        }

        public void setResumeid(int resumeid) {
            this.resumeid = resumeid;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public int getSchoolid() {
            return schoolid;
        }

        public void setSchoolid(int schoolid) {
            this.schoolid = schoolid;
        }

        public int getSchoolareaid() {
            return schoolareaid;
        }

        public void setSchoolareaid(int schoolareaid) {
            this.schoolareaid = schoolareaid;
        }

        public String getResume_pics() {
            return resume_pics;
        }

        public void setResume_pics(String resume_pics) {
            this.resume_pics = resume_pics;
        }

        public String getResume_title() {
            return resume_title;
        }

        public void setResume_title(String resume_title) {
            this.resume_title = resume_title;
        }

        public String getResume_name() {
            return resume_name;
        }

        public void setResume_name(String resume_name) {
            this.resume_name = resume_name;
        }

        public String getResume_sex() {
            return resume_sex;
        }

        public void setResume_sex(String resume_sex) {
            this.resume_sex = resume_sex;
        }

        public String getResume_birthday() {
            return resume_birthday;
        }

        public void setResume_birthday(String resume_birthday) {
            this.resume_birthday = resume_birthday;
        }

        public int getProvince_id() {
            return province_id;
        }

        public void setProvince_id(int province_id) {
            this.province_id = province_id;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getResume_mobile() {
            return resume_mobile;
        }

        public void setResume_mobile(String resume_mobile) {
            this.resume_mobile = resume_mobile;
        }

        public String getResume_email() {
            return resume_email;
        }

        public void setResume_email(String resume_email) {
            this.resume_email = resume_email;
        }

        public int getGory2_id() {
            return gory2_id;
        }

        public void setGory2_id(int gory2_id) {
            this.gory2_id = gory2_id;
        }

        public String getGory2_name() {
            return gory2_name;
        }

        public void setGory2_name(String gory2_name) {
            this.gory2_name = gory2_name;
        }

        public String getResume_unify() {
            return resume_unify;
        }

        public void setResume_unify(String resume_unify) {
            this.resume_unify = resume_unify;
        }

        public String getResume_graduate_time() {
            return resume_graduate_time;
        }

        public void setResume_graduate_time(String resume_graduate_time) {
            this.resume_graduate_time = resume_graduate_time;
        }

        public String getResume_school_name() {
            return resume_school_name;
        }

        public void setResume_school_name(String resume_school_name) {
            this.resume_school_name = resume_school_name;
        }

        public String getResume_major_name() {
            return resume_major_name;
        }

        public void setResume_major_name(String resume_major_name) {
            this.resume_major_name = resume_major_name;
        }

        public int getGory4_id() {
            return gory4_id;
        }

        public void setGory4_id(int gory4_id) {
            this.gory4_id = gory4_id;
        }

        public String getGory4_name() {
            return gory4_name;
        }

        public void setGory4_name(String gory4_name) {
            this.gory4_name = gory4_name;
        }

        public int getGory13_id() {
            return gory13_id;
        }

        public void setGory13_id(int gory13_id) {
            this.gory13_id = gory13_id;
        }

        public String getGory13_name() {
            return gory13_name;
        }

        public void setGory13_name(String gory13_name) {
            this.gory13_name = gory13_name;
        }


        public int getGory3_id() {
            return gory3_id;
        }

        public void setGory3_id(int gory3_id) {
            this.gory3_id = gory3_id;
        }

        public String getGory3_name() {
            return gory3_name;
        }

        public void setGory3_name(String gory3_name) {
            this.gory3_name = gory3_name;
        }


        public int getGory22_id() {
            return gory22_id;
        }

        public void setGory22_id(int gory22_id) {
            this.gory22_id = gory22_id;
        }

        public String getGory22_name() {
            return gory22_name;
        }

        public void setGory22_name(String gory22_name) {
            this.gory22_name = gory22_name;
        }

        public String getResume_introduce() {
            return resume_introduce;
        }

        public void setResume_introduce(String resume_introduce) {
            this.resume_introduce = resume_introduce;
        }

        public int getResume_is_open() {
            return resume_is_open;
        }

        public void setResume_is_open(int resume_is_open) {
            this.resume_is_open = resume_is_open;
        }

        public int getResume_is_default() {
            return resume_is_default;
        }

        public void setResume_is_default(int resume_is_default) {
            this.resume_is_default = resume_is_default;
        }

        /**
         * create_time and update_time are returned as the raw long values that were assigned; no
         * unit conversion is applied.
         */
        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * changes this DataBean.
         */
        public List<WorkListBean> getWorkList() {
            return workList;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up here too.
         */
        public void setWorkList(List<WorkListBean> workList) {
            this.workList = workList;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * One work record. Its nine fields work_company, work_position, work_suffer, gory13_id,
         * gory13_1_id, work_startdate, work_enddate, work_salary and work_desc share names and
         * types with CVExpEntity. It adds the two gory name texts, five int ids, a String status
         * and two long timestamps, and every one of its fields has a getter and setter.
         */
        public static class WorkListBean {

            public int resumeid;
            public String work_suffer;
            public String work_company;
            public int gory13_id;
            public String gory13_name;
            public int gory13_1_id;
            public String gory13_1_name;
            public String work_position;
            /**
             * The start and end dates stay as strings with no ordering check, so an entry whose
             * work_enddate is earlier than its work_startdate is kept as given.
             */
            public String work_startdate;
            public String work_enddate;
            /**
             * Held as text, so a value such as 5000 is stored as the string "5000" and no
             * arithmetic is done on it here.
             */
            public String work_salary;
            public String work_desc;
            /**
             * A String here, so a value such as "1" and the int 1 in DataBean.status are different
             * types and need converting before they are compared.
             */
            public String status;
            public long create_time;
            public int workid;
            public int schoolid;
            public long update_time;
            public int schoolareaid;
            public int userid;

            public int getWorkid() {
                return workid;
            }

            public void setWorkid(int workid) {
                this.workid = workid;
            }

            public int getSchoolid() {
                return schoolid;
            }

            public void setSchoolid(int schoolid) {
                this.schoolid = schoolid;
            }

            public int getSchoolareaid() {
                return schoolareaid;
            }

            public void setSchoolareaid(int schoolareaid) {
                this.schoolareaid = schoolareaid;
            }

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public int getResumeid() {
                return resumeid;
            }

            public void setResumeid(int resumeid) {
                this.resumeid = resumeid;
            }

            public String getWork_suffer() {
                return work_suffer;
            }

            public void setWork_suffer(String work_suffer) {
                this.work_suffer = work_suffer;
            }

            public String getWork_company() {
                return work_company;
            }

            public void setWork_company(String work_company) {
                this.work_company = work_company;
            }

            public int getGory13_id() {
                return gory13_id;
            }

            public void setGory13_id(int gory13_id) {
                this.gory13_id = gory13_id;
            }

            public String getGory13_name() {
                return gory13_name;
            }

            public void setGory13_name(String gory13_name) {
                this.gory13_name = gory13_name;
            }

            public int getGory13_1_id() {
                return gory13_1_id;
            }

            public void setGory13_1_id(int gory13_1_id) {
                this.gory13_1_id = gory13_1_id;
            }

            public String getGory13_1_name() {
                return gory13_1_name;
            }

            public void setGory13_1_name(String gory13_1_name) {
                this.gory13_1_name = gory13_1_name;
            }

            public String getWork_position() {
                return work_position;
            }

            public void setWork_position(String work_position) {
                this.work_position = work_position;
            }

            public String getWork_startdate() {
                return work_startdate;
            }

            public void setWork_startdate(String work_startdate) {
                this.work_startdate = work_startdate;
            }

            public String getWork_enddate() {
                return work_enddate;
            }

            public void setWork_enddate(String work_enddate) {
                this.work_enddate = work_enddate;
            }

            public String getWork_salary() {
                return work_salary;
            }

            public void setWork_salary(String work_salary) {
                this.work_salary = work_salary;
            }

            public String getWork_desc() {
                return work_desc;
            }

            public void setWork_desc(String work_desc) {
                this.work_desc = work_desc;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Both timestamps are returned exactly as assigned and are 0 when never set.
             */
            public long getCreate_time() {
                return create_time;
            }

            public void setCreate_time(long create_time) {
                this.create_time = create_time;
            }

            public long getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(long update_time) {
                this.update_time = update_time;
            }
        }
    }
}
