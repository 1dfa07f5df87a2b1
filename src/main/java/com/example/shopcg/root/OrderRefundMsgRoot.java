/*
 * Holds one refund record as a DataBean beside msg and code. Every field inside is a string, so
 * dates, amounts and codes arrive unparsed, and the caller must convert them before use. Setters
 * store their argument as given and getters return it unchanged.
 */
package com.example.shopcg.root;

public class OrderRefundMsgRoot {
    private String msg;
    private int code;
    /**
     * A single object rather than a list; null until setData is called.
     */
    private DataBean data;

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String create_at;
        private String customerType;
        /**
         * expressId and express_code are two separate strings with different naming styles;
         * neither is filled from the other here.
         */
        private String expressId;
        private String express_code;
        private String goodsName;
        private String name;
        private String orderInformation;
        private String order_sn;
        private String reason;
        /**
         * total is a string, so "9.90" and "9.9" are unequal under equals even though they parse
         * to the same number.
         */
        private String total;

        public String getCreate_at() { return create_at; }
        public void setCreate_at(String create_at) { this.create_at = create_at; }
        public String getCustomerType() { return customerType; }
        public void setCustomerType(String customerType) { this.customerType = customerType; }
        public String getExpressId() { return expressId; }
        public void setExpressId(String expressId) { this.expressId = expressId; }
        public String getExpress_code() { return express_code; }
        public void setExpress_code(String express_code) { this.express_code = express_code; }
        public String getGoodsName() { return goodsName; }
        public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getOrderInformation() { return orderInformation; }
        public void setOrderInformation(String orderInformation) { this.orderInformation = orderInformation; }
        public String getOrder_sn() { return order_sn; }
        public void setOrder_sn(String order_sn) { this.order_sn = order_sn; }
        public String getReason() { return reason; }
        public void setReason(String reason) { this.reason = reason; }
        public String getTotal() { return total; }
        public void setTotal(String total) { this.total = total; }
    }
}
