/*
 * Holds suggested accounts to follow as a list of DataBean. Each entry has an id, a nickname, an
 * avatar path and an organisation name, plus a select flag. select defaults to false, and the
 * chosen set is read back by collecting the entries whose isSelect returns true.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 推荐关注的用户
 */
public class GuanzhuGridviewbean extends ResponseResult {

    /**
     * Null until set; the selection state lives on these items, so replacing the list drops any
     * choices already made.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * select 只在本地使用, 记录是否被选中
     */
    public static class DataBean {

        /**
         * The id that identifies each suggested account among the selected entries.
         */
        private String userid;
        private String user_nickname;
        private String user_pics;
        private String user_tissuename;
        /**
         * A primitive boolean that starts as false. Because the selection is stored on the item
         * itself, rebuilding the list from a new response loses any choices the user has made.
         */
        private boolean select;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getUser_pics() {
            return user_pics;
        }

        public void setUser_pics(String user_pics) {
            this.user_pics = user_pics;
        }

        public String getUser_tissuename() {
            return user_tissuename;
        }

        public void setUser_tissuename(String user_tissuename) {
            this.user_tissuename = user_tissuename;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
