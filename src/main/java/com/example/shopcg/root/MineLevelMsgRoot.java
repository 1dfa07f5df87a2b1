/*
 * Holds a msg, an int code and a DataBean with two String values, canUp and tishi, and two lists,
 * downList and upList. Both lists use the same element type, DownListBean, whose four fields are
 * all Strings, and every accessor only stores or returns its field.
 */
package com.example.shopcg.root;

import java.util.List;

public class MineLevelMsgRoot {
    private String msg;
    private int code;
    private DataBean data;

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * canUp is a String rather than a boolean, so a caller tests it by comparing text and must
         * handle a null value before calling equals on it.
         */
        private String canUp;
        private List<DownListBean> downList;
        private String tishi;
        /**
         * upList reuses DownListBean as its element type, so a row from either list can be passed
         * to the same handling code.
         */
        private List<DownListBean> upList;

        public String getCanUp() { return canUp; }
        public void setCanUp(String canUp) { this.canUp = canUp; }
        public List<DownListBean> getDownList() { return downList; }
        public void setDownList(List<DownListBean> downList) { this.downList = downList; }
        public String getTishi() { return tishi; }
        public void setTishi(String tishi) { this.tishi = tishi; }
        public List<DownListBean> getUpList() { return upList; }
        public void setUpList(List<DownListBean> upList) { this.upList = upList; }

        public static class DownListBean {
            private String have;
            private String name;
            private String need;
            /**
             * percentage, have and need are text, so working out a ratio from have and need, or
             * using percentage as a number, means parsing each value first.
             */
            private String percentage;

            public String getHave() { return have; }
            public void setHave(String have) { this.have = have; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getNeed() { return need; }
            public void setNeed(String need) { this.need = need; }
            public String getPercentage() { return percentage; }
            public void setPercentage(String percentage) { this.percentage = percentage; }
        }
    }
}
