/*
 * Holds a paged order list grouped by month: msg and code sit beside one DataBean whose dataList
 * holds DataListBean groups, each pairing a month string with its own list of ListBean orders. To
 * count all orders, sum the inner list sizes; two months holding 3 and 2 orders give a dataList of
 * size 2 but 5 orders. Every setter stores its argument unchanged and every getter returns the
 * stored reference, so the lists handed out are the bean's own. hasNextPage is a primitive
 * boolean, so a response that never sets it reads as false.
 */
package com.example.shopcg.root;

import java.util.List;

public class OrderListRoot {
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
         * Outer list of month groups; it is null until set, so iterate it only after a null check.
         */
        private List<DataListBean> dataList;
        /**
         * Primitive flag: it is false both when set to false and when it was never set.
         */
        private boolean hasNextPage;

        public List<DataListBean> getDataList() { return dataList; }
        public void setDataList(List<DataListBean> dataList) { this.dataList = dataList; }
        public boolean isHasNextPage() { return hasNextPage; }
        public void setHasNextPage(boolean hasNextPage) { this.hasNextPage = hasNextPage; }

        public static class DataListBean {
            /**
             * Orders of one month; month is a plain string and is not parsed or checked against
             * the orders' own fields.
             */
            private List<ListBean> list;
            private String month;

            public List<ListBean> getList() { return list; }
            public void setList(List<ListBean> list) { this.list = list; }
            public String getMonth() { return month; }
            public void setMonth(String month) { this.month = month; }

            /**
             * One order row; amount fields such as all_price_f, price_f, post_fee and total are
             * strings, so compare or add them only after parsing.
             */
            public static class ListBean {
                /**
                 * all_price_f sits next to price_f and total but is not computed from them here;
                 * each field holds whatever value was set.
                 */
                private String all_price_f;
                private String customer;
                private String id;
                private String imgurl;
                /**
                 * insurance and status are ints that default to 0; post_insurance is a separate
                 * string.
                 */
                private int insurance;
                private String name;
                private String order_sn;
                private String post_fee;
                private String post_insurance;
                private String price_f;
                private String receiver_address;
                private String receiver_city;
                private String receiver_county;
                private String receiver_province;
                private String spec;
                private int status;
                private String tableName;
                private String total;

                public String getAll_price_f() { return all_price_f; }
                public void setAll_price_f(String all_price_f) { this.all_price_f = all_price_f; }
                public String getCustomer() { return customer; }
                public void setCustomer(String customer) { this.customer = customer; }
                public String getId() { return id; }
                public void setId(String id) { this.id = id; }
                public String getImgurl() { return imgurl; }
                public void setImgurl(String imgurl) { this.imgurl = imgurl; }
                public int getInsurance() { return insurance; }
                public void setInsurance(int insurance) { this.insurance = insurance; }
                public String getName() { return name; }
                public void setName(String name) { this.name = name; }
                public String getOrder_sn() { return order_sn; }
                public void setOrder_sn(String order_sn) { this.order_sn = order_sn; }
                public String getPost_fee() { return post_fee; }
                public void setPost_fee(String post_fee) { this.post_fee = post_fee; }
                public String getPost_insurance() { return post_insurance; }
                public void setPost_insurance(String post_insurance) { this.post_insurance = post_insurance; }
                public String getPrice_f() { return price_f; }
                public void setPrice_f(String price_f) { this.price_f = price_f; }
                public String getReceiver_address() { return receiver_address; }
                public void setReceiver_address(String receiver_address) { this.receiver_address = receiver_address; }
                public String getReceiver_city() { return receiver_city; }
                public void setReceiver_city(String receiver_city) { this.receiver_city = receiver_city; }
                public String getReceiver_county() { return receiver_county; }
                public void setReceiver_county(String receiver_county) { this.receiver_county = receiver_county; }
                public String getReceiver_province() { return receiver_province; }
                public void setReceiver_province(String receiver_province) { this.receiver_province = receiver_province; }
                public String getSpec() { return spec; }
                public void setSpec(String spec) { this.spec = spec; }
                public int getStatus() { return status; }
                public void setStatus(int status) { this.status = status; }
                public String getTableName() { return tableName; }
                public void setTableName(String tableName) { this.tableName = tableName; }
                public String getTotal() { return total; }
                public void setTotal(String total) { this.total = total; }
            }
        }
    }
}
