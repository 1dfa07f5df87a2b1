/*
 * Holds one response made of a message, an int code and a nested DataBean of income figures. Each
 * field is reached through a plain getter and setter pair, with no checks or conversion. DataBean
 * keeps numbered amounts in four groups named now, week, month and all, three amounts each, beside
 * the fields creatAt, week, month, now and end. Every value is a String, so callers must parse an
 * amount before doing arithmetic with it.
 */
package com.example.shopcg.root;

import java.io.Serializable;

public class IncomeDateRoot {

    private String msg;
    /**
     * Stays 0 until setCode runs, so an unset code cannot be told apart from a real 0.
     */
    private int code;
    /**
     * Null until setData is called, so callers must check it before reading any figure.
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
     * Only this nested class is Serializable, and the enclosing class is not. A DataBean can
     * therefore travel alone through Java serialization, for example as an Intent extra, but
     * serializing the whole response object would throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * Every field is a String and starts as null. Nothing here trims, validates or converts,
         * so an absent value stays null, and an amount such as "12.50" must be parsed by whoever
         * reads it.
         */
        private String creatAt;
        private String week;
        private String nowMoney1;
        private String nowMoney2;
        private String weekMoney1;
        private String nowMoney3;
        private String weekMoney3;
        private String weekMoney2;
        private String allMoney1;
        private String allMoney2;
        private String month;
        private String monthMoney1;
        private String allMoney3;
        private String monthMoney3;
        private String now;
        private String monthMoney2;
        private String end;

        public String getCreatAt () {
            return creatAt;
        }

        public void setCreatAt (String creatAt) {
            this.creatAt = creatAt;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getNowMoney1() {
            return nowMoney1;
        }

        public void setNowMoney1(String nowMoney1) {
            this.nowMoney1 = nowMoney1;
        }

        public String getNowMoney2() {
            return nowMoney2;
        }

        public void setNowMoney2(String nowMoney2) {
            this.nowMoney2 = nowMoney2;
        }

        public String getWeekMoney1() {
            return weekMoney1;
        }

        public void setWeekMoney1(String weekMoney1) {
            this.weekMoney1 = weekMoney1;
        }

        public String getNowMoney3() {
            return nowMoney3;
        }

        public void setNowMoney3(String nowMoney3) {
            this.nowMoney3 = nowMoney3;
        }

        public String getWeekMoney3() {
            return weekMoney3;
        }

        public void setWeekMoney3(String weekMoney3) {
            this.weekMoney3 = weekMoney3;
        }

        public String getWeekMoney2() {
            return weekMoney2;
        }

        public void setWeekMoney2(String weekMoney2) {
            this.weekMoney2 = weekMoney2;
        }

        public String getAllMoney1() {
            return allMoney1;
        }

        public void setAllMoney1(String allMoney1) {
            this.allMoney1 = allMoney1;
        }

        public String getAllMoney2() {
            return allMoney2;
        }

        public void setAllMoney2(String allMoney2) {
            this.allMoney2 = allMoney2;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getMonthMoney1() {
            return monthMoney1;
        }

        public void setMonthMoney1(String monthMoney1) {
            this.monthMoney1 = monthMoney1;
        }

        public String getAllMoney3() {
            return allMoney3;
        }

        public void setAllMoney3(String allMoney3) {
            this.allMoney3 = allMoney3;
        }

        public String getMonthMoney3() {
            return monthMoney3;
        }

        public void setMonthMoney3(String monthMoney3) {
            this.monthMoney3 = monthMoney3;
        }

        public String getNow() {
            return now;
        }

        public void setNow(String now) {
            this.now = now;
        }

        public String getMonthMoney2() {
            return monthMoney2;
        }

        public void setMonthMoney2(String monthMoney2) {
            this.monthMoney2 = monthMoney2;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }
    }
}
