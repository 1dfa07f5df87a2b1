/*
 * Holds one shared-order record as a DataBean beside msg and code, with a nested list of
 * MessageListBean entries. Its DataBean resembles the one in OrderDetailRoot, but it adds allMoney
 * and price_group and lacks price_f, customer, receiver_address, tableName and userList, so
 * neither can stand in for the other. Amounts and timestamps are strings left for the caller to
 * parse; insurance and status are ints that read 0 when unset. Setters store their argument and
 * getters return it, lists included, without copying.
 */
package com.example.shopcg.root;

import java.util.List;

public class OrderShareRoot {
    private String msg;
    private int code;
    /**
     * One object, null until setData runs.
     */
    private DataBean data;

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * allMoney, post_fee, post_insurance, price_group and total are all strings and none is
         * computed from the others here; for example, nothing checks that allMoney equals
         * price_group plus post_fee.
         */
        private String allMoney;
        private String buyer_msg;
        /**
         * consign_at, create_at and end_at are unparsed strings, so ordering them by time needs
         * parsing; string order matches time order only if every value uses the same fixed-width
         * format.
         */
        private String consign_at;
        private String create_at;
        private String end_at;
        private String id;
        private String imgurl;
        private int insurance;
        /**
         * Null until set; the getter returns this same list, not a copy.
         */
        private List<MessageListBean> messageList;
        private String name;
        private String order_sn;
        private String post_fee;
        private String post_insurance;
        private String price_group;
        /**
         * The receiver fields are separate strings for city, county, name, phone and province;
         * this class has no single address field.
         */
        private String receiver_city;
        private String receiver_county;
        private String receiver_name;
        private String receiver_phone;
        private String receiver_province;
        private String shipping_code;
        private String spec;
        /**
         * status is an int and reads as 0 when never set.
         */
        private int status;
        private String total;

        public String getAllMoney() { return allMoney; }
        public void setAllMoney(String allMoney) { this.allMoney = allMoney; }
        public String getBuyer_msg() { return buyer_msg; }
        public void setBuyer_msg(String buyer_msg) { this.buyer_msg = buyer_msg; }
        public String getConsign_at() { return consign_at; }
        public void setConsign_at(String consign_at) { this.consign_at = consign_at; }
        public String getCreate_at() { return create_at; }
        public void setCreate_at(String create_at) { this.create_at = create_at; }
        public String getEnd_at() { return end_at; }
        public void setEnd_at(String end_at) { this.end_at = end_at; }
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getImgurl() { return imgurl; }
        public void setImgurl(String imgurl) { this.imgurl = imgurl; }
        public int getInsurance() { return insurance; }
        public void setInsurance(int insurance) { this.insurance = insurance; }
        public List<MessageListBean> getMessageList() { return messageList; }
        public void setMessageList(List<MessageListBean> messageList) { this.messageList = messageList; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getOrder_sn() { return order_sn; }
        public void setOrder_sn(String order_sn) { this.order_sn = order_sn; }
        public String getPost_fee() { return post_fee; }
        public void setPost_fee(String post_fee) { this.post_fee = post_fee; }
        public String getPost_insurance() { return post_insurance; }
        public void setPost_insurance(String post_insurance) { this.post_insurance = post_insurance; }
        public String getPrice_group() { return price_group; }
        public void setPrice_group(String price_group) { this.price_group = price_group; }
        public String getReceiver_city() { return receiver_city; }
        public void setReceiver_city(String receiver_city) { this.receiver_city = receiver_city; }
        public String getReceiver_county() { return receiver_county; }
        public void setReceiver_county(String receiver_county) { this.receiver_county = receiver_county; }
        public String getReceiver_name() { return receiver_name; }
        public void setReceiver_name(String receiver_name) { this.receiver_name = receiver_name; }
        public String getReceiver_phone() { return receiver_phone; }
        public void setReceiver_phone(String receiver_phone) { this.receiver_phone = receiver_phone; }
        public String getReceiver_province() { return receiver_province; }
        public void setReceiver_province(String receiver_province) { this.receiver_province = receiver_province; }
        public String getShipping_code() { return shipping_code; }
        public void setShipping_code(String shipping_code) { this.shipping_code = shipping_code; }
        public String getSpec() { return spec; }
        public void setSpec(String spec) { this.spec = spec; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public String getTotal() { return total; }
        public void setTotal(String total) { this.total = total; }

        /**
         * This is a separate nested type from OrderDetailRoot.DataBean.MessageListBean even though
         * both hold only expressId, so a List of one cannot be assigned to a List of the other.
         */
        public static class MessageListBean {
            private String expressId;

            public String getExpressId() { return expressId; }
            public void setExpressId(String expressId) { this.expressId = expressId; }
        }
    }
}
