/*
 * Holds a reply whose data is a list of notices that carry only a title, beside a status code and
 * message. Until setData runs the list is null rather than empty, so callers must check it before
 * iterating.
 */
package com.example.shopcg.root;

import java.util.List;

public class HomeNoticeRoot {
    private String msg;
    private int code;
    private List<DataBean> data;

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String title;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }
}
