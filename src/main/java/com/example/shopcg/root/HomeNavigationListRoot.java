/*
 * Holds a two-level navigation reply whose data is a List of DataBean groups. Each group has an
 * img string, a title and its own list of NavigationListBean entries, each holding an id and a
 * title.
 */
package com.example.shopcg.root;

import java.util.List;

public class HomeNavigationListRoot {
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
        private String img;
        /**
         * Each group owns its navigationList separately; a null list here means setNavigationList
         * was never called for that group.
         */
        private List<NavigationListBean> navigationList;
        private String title;

        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
        public List<NavigationListBean> getNavigationList() { return navigationList; }
        public void setNavigationList(List<NavigationListBean> navigationList) { this.navigationList = navigationList; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }

        public static class NavigationListBean {
            private String id;
            private String title;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
        }
    }
}
