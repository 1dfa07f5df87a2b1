/*
 * Wraps a msg, an int code and a DataBean with two String values, quanbu and zhishu, each stored
 * and returned unchanged.
 */
package com.example.shopcg.root;

public class MineTeamNumRoot {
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
         * Both values are Strings, so comparing them as numbers needs parsing; compared as text,
         * "9" sorts after "10".
         */
        private String quanbu;
        private String zhishu;

        public String getQuanbu() { return quanbu; }
        public void setQuanbu(String quanbu) { this.quanbu = quanbu; }
        public String getZhishu() { return zhishu; }
        public void setZhishu(String zhishu) { this.zhishu = zhishu; }
    }
}
