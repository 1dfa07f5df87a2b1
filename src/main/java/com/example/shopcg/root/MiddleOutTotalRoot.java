/*
 * Wraps a msg, an int code and a DataBean with two String values, allPrice and number. getData
 * returns null until setData is called, so callers must set or check it before reading the inner
 * fields.
 */
package com.example.shopcg.root;

public class MiddleOutTotalRoot {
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
         * Both values are kept as text, so summing or comparing them means the caller must parse
         * them, and a null or non-numeric string makes a parse such as new BigDecimal(s) throw.
         */
        private String allPrice;
        private String number;

        public String getAllPrice() { return allPrice; }
        public void setAllPrice(String allPrice) { this.allPrice = allPrice; }
        public String getNumber() { return number; }
        public void setNumber(String number) { this.number = number; }
    }
}
