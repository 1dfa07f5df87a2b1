/*
 * Holds one server reply: a text message, a numeric code and a single string of data, each read
 * and written through plain getters and setters.
 */
package com.example.shopcg.root;

public class ImgFileRoot {
    private String msg;
    private int code;
    private String data;

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
