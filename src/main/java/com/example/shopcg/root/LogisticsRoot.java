package com.example.shopcg.root;

import java.util.List;

/**
 * Holds a reply whose data joins two parts. messageDO holds expressId, name, an int status and a
 * list of detail steps, and orderShippingDO holds the receiver's province, city, county and
 * address. Callers read data first and then either part, and each of them may be null when unset.
 * Every value here is a String except status.
 */
public class LogisticsRoot {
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
         * The two parts are independent fields, so one can be set while the other stays null. Code
         * that reads both must check each one.
         */
        private MessageDOBean messageDO;
        private OrderShippingDOBean orderShippingDO;

        public MessageDOBean getMessageDO() { return messageDO; }
        public void setMessageDO(MessageDOBean messageDO) { this.messageDO = messageDO; }
        public OrderShippingDOBean getOrderShippingDO() { return orderShippingDO; }
        public void setOrderShippingDO(OrderShippingDOBean orderShippingDO) { this.orderShippingDO = orderShippingDO; }

        public static class MessageDOBean {
            private List<ExpressDetailsListBean> expressDetailsList;
            private String expressId;
            private String name;
            /**
             * status is a primitive int, so it reads 0 when unset. No constants are defined here
             * for its values.
             */
            private int status;

            /**
             * Each step in this list keeps its date and clock time as separate strings next to its
             * message. Steps stay in the order they were set, and nothing here sorts them.
             */
            public List<ExpressDetailsListBean> getExpressDetailsList() { return expressDetailsList; }
            public void setExpressDetailsList(List<ExpressDetailsListBean> expressDetailsList) { this.expressDetailsList = expressDetailsList; }
            public String getExpressId() { return expressId; }
            public void setExpressId(String expressId) { this.expressId = expressId; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public int getStatus() { return status; }
            public void setStatus(int status) { this.status = status; }

            public static class ExpressDetailsListBean {
                private String message;
                private String timeClock;
                /**
                 * The date and clock strings are joined by the caller if needed. For example, a
                 * timeDate of "2" and a timeClock of "3" give "23" under a plain concatenation, so
                 * any separator must be added by the caller.
                 */
                private String timeDate;

                public String getMessage() { return message; }
                public void setMessage(String message) { this.message = message; }
                public String getTimeClock() { return timeClock; }
                public void setTimeClock(String timeClock) { this.timeClock = timeClock; }
                public String getTimeDate() { return timeDate; }
                public void setTimeDate(String timeDate) { this.timeDate = timeDate; }
            }
        }

        /**
         * The four receiver parts are kept as separate Strings. Building a full address is up to
         * the caller, and any part may be null.
         */
        public static class OrderShippingDOBean {
            private String receiverAddress;
            private String receiverCity;
            private String receiverCounty;
            private String receiverProvince;

            public String getReceiverAddress() { return receiverAddress; }
            public void setReceiverAddress(String receiverAddress) { this.receiverAddress = receiverAddress; }
            public String getReceiverCity() { return receiverCity; }
            public void setReceiverCity(String receiverCity) { this.receiverCity = receiverCity; }
            public String getReceiverCounty() { return receiverCounty; }
            public void setReceiverCounty(String receiverCounty) { this.receiverCounty = receiverCounty; }
            public String getReceiverProvince() { return receiverProvince; }
            public void setReceiverProvince(String receiverProvince) { this.receiverProvince = receiverProvince; }
        }
    }
}
