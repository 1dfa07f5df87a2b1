/*
 * Holds an unpaged category reply: a message, an integer code and a List of DataBean entries, each
 * with an id, a name and a show flag.
 */
package com.example.shopcg.root;

import java.util.List;

public class HomeFamousCateRoot {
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
        private String id;
        private String name;
        /**
         * show starts false for every entry until setShow changes it.
         */
        private boolean show;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public boolean isShow() { return show; }
        public void setShow(boolean show) { this.show = show; }
    }
}
