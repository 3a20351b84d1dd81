/*
 * Carries a list of UserInfo entries as a ResponseResult subtype, and both are Serializable;
 * UserInfo identity rests on userid alone.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.io.Serializable;
import java.util.List;

public class OALogPersonListBean extends ResponseResult implements Serializable {

    public List<UserInfo> data;

    public List<UserInfo> getData() {
        return data;
    }

    public void setData(List<UserInfo> data) {
        this.data = data;
    }

    public static class UserInfo implements Serializable {

        public String userid;
        public String user_pics;
        public String username;
        public String duties;
        public boolean isSelected;

        /**
         * Only userid counts, so two entries differing just in isSelected are equal; userid must
         * be non-null or this throws NullPointerException.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            UserInfo userInfo = (UserInfo) o;

            return userid.equals(userInfo.userid);

        }

        /**
         * Matches equals by hashing userid only, keeping HashSet and HashMap lookups consistent.
         */
        @Override
        public int hashCode() {
            return userid.hashCode();
        }
    }
}
