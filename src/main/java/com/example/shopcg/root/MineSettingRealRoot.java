/*
 * Wraps a msg, an int code and a DataBean holding two Strings, idCard and name; no accessor
 * formats or checks them.
 */
package com.example.shopcg.root;

public class MineSettingRealRoot {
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
         * idCard is stored as text, so any leading zeros or letters in the value are kept exactly
         * as given, which a numeric field would not do.
         */
        private String idCard;
        private String name;

        public String getIdCard() { return idCard; }
        public void setIdCard(String idCard) { this.idCard = idCard; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
