/*
 * Holds msg, code and one DataBean of three strings: avator, name and times.
 */
package com.example.shopcg.root;

public class OrderTipRoot {
    private String msg;
    private int code;
    /**
     * Null until setData runs, so check it before reading any of the three strings.
     */
    private DataBean data;

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String avator;
        private String name;
        /**
         * times is a string, not a count or a date, so any numeric or time use needs parsing
         * first.
         */
        private String times;

        public String getAvator() { return avator; }
        public void setAvator(String avator) { this.avator = avator; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getTimes() { return times; }
        public void setTimes(String times) { this.times = times; }
    }
}
