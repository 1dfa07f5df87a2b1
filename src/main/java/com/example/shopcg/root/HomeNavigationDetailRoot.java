/*
 * Holds a single navigation-detail reply: a message, an integer code and one DataBean with
 * content, createAt and title strings.
 */
package com.example.shopcg.root;

public class HomeNavigationDetailRoot {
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
         * content is kept as one String exactly as set; createAt is text too, with no date type
         * attached.
         */
        private String content;
        private String createAt;
        private String title;

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getCreateAt() { return createAt; }
        public void setCreateAt(String createAt) { this.createAt = createAt; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }
}
