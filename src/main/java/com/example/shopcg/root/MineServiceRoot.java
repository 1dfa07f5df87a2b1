/*
 * Returns a msg, an int code and, unlike most result types in this package, a List of DataBean
 * items as data, each with img and title Strings and an int num.
 */
package com.example.shopcg.root;

import java.util.List;

public class MineServiceRoot {
    private String msg;
    private int code;
    /**
     * Because data is a list, getData() returns the stored List itself, which may be null, empty
     * or hold several entries, so callers loop over it instead of reading a single payload.
     */
    private List<DataBean> data;

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String img;
        private int num;
        private String title;

        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
        public int getNum() { return num; }
        public void setNum(int num) { this.num = num; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }
}
