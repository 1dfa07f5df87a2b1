/*
 * Wraps a msg, an int code and a DataBean whose sole field, monthPrice, is a String returned
 * exactly as stored.
 */
package com.example.shopcg.root;

public class MineIncomeTotalRoot {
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
         * Held as text, so a caller that needs a number must parse it and handle null or
         * non-numeric input.
         */
        private String monthPrice;

        public String getMonthPrice() { return monthPrice; }
        public void setMonthPrice(String monthPrice) { this.monthPrice = monthPrice; }
    }
}
