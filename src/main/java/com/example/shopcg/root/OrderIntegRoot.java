/*
 * Holds just a msg string and an int code, with no payload; an unset code reads as 0.
 */
package com.example.shopcg.root;

public class OrderIntegRoot {
    private String msg;
    private int code;

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
}
