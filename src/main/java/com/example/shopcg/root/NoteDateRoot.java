/*
 * Wraps a msg, an int code and a DataBean of eight Strings: creatAt, four numbered day values, and
 * monthMoney, nowMoney and weekMoney, each returned exactly as stored.
 */
package com.example.shopcg.root;

public class NoteDateRoot {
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
         * The field and its accessors are spelled creatAt, so code or mappers that look for the
         * createAt name used in other classes of this package will not match it.
         */
        private String creatAt;
        /**
         * day1 to day4 are separate fields, not an array, so looping over them needs four explicit
         * getter calls.
         */
        private String day1;
        private String day2;
        private String day3;
        private String day4;
        /**
         * All three values are text, so a caller adding them must parse each one, and new
         * BigDecimal throws NumberFormatException on an empty or non-numeric string.
         */
        private String monthMoney;
        private String nowMoney;
        private String weekMoney;

        public String getCreatAt() { return creatAt; }
        public void setCreatAt(String creatAt) { this.creatAt = creatAt; }
        public String getDay1() { return day1; }
        public void setDay1(String day1) { this.day1 = day1; }
        public String getDay2() { return day2; }
        public void setDay2(String day2) { this.day2 = day2; }
        public String getDay3() { return day3; }
        public void setDay3(String day3) { this.day3 = day3; }
        public String getDay4() { return day4; }
        public void setDay4(String day4) { this.day4 = day4; }
        public String getMonthMoney() { return monthMoney; }
        public void setMonthMoney(String monthMoney) { this.monthMoney = monthMoney; }
        public String getNowMoney() { return nowMoney; }
        public void setNowMoney(String nowMoney) { this.nowMoney = nowMoney; }
        public String getWeekMoney() { return weekMoney; }
        public void setWeekMoney(String weekMoney) { this.weekMoney = weekMoney; }
    }
}
