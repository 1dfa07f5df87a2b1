/*
 * Holds a msg, an int code and a list of DataBean entries, each with three strings; the list is
 * null until setData runs.
 */
package com.example.shopcg.root;

import java.util.List;

public class OrderLogisticListRoot {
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
        /**
         * express_id uses an underscore while messageId is camelCase, and the accessors copy each
         * spelling, so getExpress_id and getMessageId differ in style.
         */
        private String express_id;
        private String messageId;
        private String name;

        public String getExpress_id() { return express_id; }
        public void setExpress_id(String express_id) { this.express_id = express_id; }
        public String getMessageId() { return messageId; }
        public void setMessageId(String messageId) { this.messageId = messageId; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
