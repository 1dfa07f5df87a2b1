/*
 * Holds a response made of a message, an int code and a nested DataBean of seven order figures,
 * each read and written through plain accessors with no validation. The figures are Strings, so a
 * count must be parsed before it is compared or added, and any field never set stays null.
 */
package com.example.shopcg.root;

import java.io.Serializable;

public class MineOrderNumRoot {


    private String msg;
    /**
     * Stays 0 when never set.
     */
    private int code;
    /**
     * Null until setData runs, so check it before reading any count.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable on its own, unlike the enclosing class, so only the DataBean can pass through
     * Java serialization.
     */
    public static class DataBean  implements Serializable {
        private String jiaodan;
        private String shoudan;
        private String shouhuo;
        private String wenti;
        private String fahuo;
        private String shenhe;
        private String tuihuo;

        public String getJiaodan() {
            return jiaodan;
        }

        public void setJiaodan(String jiaodan) {
            this.jiaodan = jiaodan;
        }

        public String getShoudan() {
            return shoudan;
        }

        public void setShoudan(String shoudan) {
            this.shoudan = shoudan;
        }

        public String getShouhuo() {
            return shouhuo;
        }

        public void setShouhuo(String shouhuo) {
            this.shouhuo = shouhuo;
        }

        public String getWenti() {
            return wenti;
        }

        public void setWenti(String wenti) {
            this.wenti = wenti;
        }

        public String getFahuo() {
            return fahuo;
        }

        public void setFahuo(String fahuo) {
            this.fahuo = fahuo;
        }

        public String getShenhe() {
            return shenhe;
        }

        public void setShenhe(String shenhe) {
            this.shenhe = shenhe;
        }

        public String getTuihuo() {
            return tuihuo;
        }

        public void setTuihuo(String tuihuo) {
            this.tuihuo = tuihuo;
        }
    }
}
