/*
 * Plain bean for a reply holding msg, code and one DataBean of nine String figures: allMoney,
 * register and tomorrow, plus the pairs month/monthMoney, week/weekMoney and today/todayMoney. The
 * getters and setters only store and return each field; nothing is computed or checked here.
 */
package com.example.shopcg.root;

public class TeamDateRoot {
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
         * Every figure, money included, is a String, so a caller must parse it before any
         * arithmetic and gets null for a field the reply left out.
         */
        private String allMoney;
        private String month;
        private String monthMoney;
        private String register;
        private String today;
        private String todayMoney;
        private String tomorrow;
        private String week;
        private String weekMoney;

        public String getAllMoney() { return allMoney; }
        public void setAllMoney(String allMoney) { this.allMoney = allMoney; }
        public String getMonth() { return month; }
        public void setMonth(String month) { this.month = month; }
        public String getMonthMoney() { return monthMoney; }
        public void setMonthMoney(String monthMoney) { this.monthMoney = monthMoney; }
        public String getRegister() { return register; }
        public void setRegister(String register) { this.register = register; }
        public String getToday() { return today; }
        public void setToday(String today) { this.today = today; }
        public String getTodayMoney() { return todayMoney; }
        public void setTodayMoney(String todayMoney) { this.todayMoney = todayMoney; }
        public String getTomorrow() { return tomorrow; }
        public void setTomorrow(String tomorrow) { this.tomorrow = tomorrow; }
        public String getWeek() { return week; }
        public void setWeek(String week) { this.week = week; }
        public String getWeekMoney() { return weekMoney; }
        public void setWeekMoney(String weekMoney) { this.weekMoney = weekMoney; }
    }
}
