/*
 * Holds the user's saved bank cards from GETUSERAPIUSERCARDLISTINFO as a list of DataBean. Each
 * entry gives a card record id, the card number, the holder's name and a default flag, all stored
 * as strings with no checks.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 我的银行卡列表 (GETUSERAPIUSERCARDLISTINFO)
 */
public class Bankcardbean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The record id is separate from the card number in kahao, so the two are not
         * interchangeable.
         */
        private String cardid;
        private String kahao; // 卡号
        private String chikaren; // 持卡人
        /**
         * A text flag compared as a string. Nothing in this class ensures that only one card in
         * the list is marked as the default.
         */
        private String is_default;

        public String getCardid() {
            return cardid;
        }

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }

        public String getKahao() {
            return kahao;
        }

        public void setKahao(String kahao) {
            this.kahao = kahao;
        }

        public String getChikaren() {
            return chikaren;
        }

        public void setChikaren(String chikaren) {
            this.chikaren = chikaren;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }
    }
}
