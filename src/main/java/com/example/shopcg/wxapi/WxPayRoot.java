package com.example.shopcg.wxapi;

/**
 * Reply of the WeChat pay order request ("WxPay"): the prepay order the pay page is opened for.
 */
public class WxPayRoot {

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
        private String prepayid;

        public String getPrepayid() { return prepayid; }
        public void setPrepayid(String prepayid) { this.prepayid = prepayid; }
    }
}
