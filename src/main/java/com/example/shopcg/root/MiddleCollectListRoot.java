package com.example.shopcg.root;

import java.util.List;

/**
 * Holds one page of collect rows plus two totals. allPrice and number sit on the root beside msg
 * and code, not inside data, so they are read from the reply itself. data holds a hasNextPage flag
 * and a list of ListBean rows, each with per-person totals and identity fields. OrderListBean is
 * declared inside ListBean as a separate row type with order-level fields. Almost all values are
 * Strings, and the only primitives are code, hasNextPage and the ints in OrderListBean.
 */
public class MiddleCollectListRoot {
    private String msg;
    private int code;
    /**
     * allPrice is a root-level String, so a reply that sets only data leaves it null. Code that
     * shows it alongside the list must check it separately.
     */
    private String allPrice;
    private DataBean data;
    /**
     * number is also text at the root, so counting or comparing it requires parsing.
     */
    private String number;

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getAllPrice() { return allPrice; }
    public void setAllPrice(String allPrice) { this.allPrice = allPrice; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }

    public static class DataBean {
        private boolean hasNextPage;
        private List<ListBean> list;

        public boolean isHasNextPage() { return hasNextPage; }
        public void setHasNextPage(boolean hasNextPage) { this.hasNextPage = hasNextPage; }
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        /**
         * Each row carries allJiaoPrice, allShouPrice, userPostFee and userPostInsurance as
         * Strings. The class does not relate them to each other or to the root allPrice, so any
         * sum is computed by the caller after parsing.
         */
        public static class ListBean {
            private String allJiaoPrice;
            private String allShouPrice;
            private String avator;
            /**
             * memberUserId is a String, which is distinct from the numeric-looking userNumber
             * further down.
             */
            private String memberUserId;
            private String name;
            private String phone;
            /**
             * superior is plain text with no link to any other row in this class.
             */
            private String superior;
            /**
             * time is kept as the raw string, with no parsing or ordering here.
             */
            private String time;
            /**
             * to_user keeps its underscore, so its accessors are getTo_user and setTo_user.
             */
            private String to_user;
            /**
             * userNumber is text, and nothing here checks it against the root number.
             */
            private String userNumber;
            /**
             * userPostFee and userPostInsurance are Strings. Adding them to the row's other
             * amounts requires parsing each one and handling null.
             */
            private String userPostFee;
            private String userPostInsurance;

            public String getAllJiaoPrice() { return allJiaoPrice; }
            public void setAllJiaoPrice(String allJiaoPrice) { this.allJiaoPrice = allJiaoPrice; }
            public String getAllShouPrice() { return allShouPrice; }
            public void setAllShouPrice(String allShouPrice) { this.allShouPrice = allShouPrice; }
            public String getAvator() { return avator; }
            public void setAvator(String avator) { this.avator = avator; }
            public String getMemberUserId() { return memberUserId; }
            public void setMemberUserId(String memberUserId) { this.memberUserId = memberUserId; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getPhone() { return phone; }
            public void setPhone(String phone) { this.phone = phone; }
            public String getSuperior() { return superior; }
            public void setSuperior(String superior) { this.superior = superior; }
            public String getTime() { return time; }
            public void setTime(String time) { this.time = time; }
            public String getTo_user() { return to_user; }
            public void setTo_user(String to_user) { this.to_user = to_user; }
            public String getUserNumber() { return userNumber; }
            public void setUserNumber(String userNumber) { this.userNumber = userNumber; }
            public String getUserPostFee() { return userPostFee; }
            public void setUserPostFee(String userPostFee) { this.userPostFee = userPostFee; }
            public String getUserPostInsurance() { return userPostInsurance; }
            public void setUserPostInsurance(String userPostInsurance) { this.userPostInsurance = userPostInsurance; }

            /**
             * This row type mixes primitives and Strings: insurance, part_back and status are ints
             * that read 0 when unset, and all other fields are Strings that read null when unset.
             */
            public static class OrderListBean {
                private String buyer_msg;
                private String goodPrice;
                private String id;
                private String imgurl;
                /**
                 * insurance is an int here, while post_insurance just below is a String. The two
                 * are held as separate fields, and nothing converts one into the other.
                 */
                private int insurance;
                private String jiaoPrice;
                private String name;
                /**
                 * order_sn is kept as text with its underscore, so the accessors are getOrder_sn
                 * and setOrder_sn.
                 */
                private String order_sn;
                private String packBackNumber;
                /**
                 * part_back is a primitive int with a default of 0, and no constants for its
                 * values are defined here.
                 */
                private int part_back;
                /**
                 * post_fee and post_insurance are Strings. Numeric use requires parsing first, and
                 * a null stays null.
                 */
                private String post_fee;
                private String post_insurance;
                /**
                 * jiaoPrice, shouPrice and goodPrice are all separate Strings, and the class
                 * computes none of them from the others.
                 */
                private String shouPrice;
                private String spec;
                /**
                 * status is a plain int, so an unset status and a real 0 look the same.
                 */
                private int status;
                /**
                 * tableName is a plain String field with no checks on its content.
                 */
                private String tableName;
                /**
                 * total is text, so multiplying it by a price requires parsing both values first.
                 */
                private String total;

                public String getBuyer_msg() { return buyer_msg; }
                public void setBuyer_msg(String buyer_msg) { this.buyer_msg = buyer_msg; }
                public String getGoodPrice() { return goodPrice; }
                public void setGoodPrice(String goodPrice) { this.goodPrice = goodPrice; }
                public String getId() { return id; }
                public void setId(String id) { this.id = id; }
                public String getImgurl() { return imgurl; }
                public void setImgurl(String imgurl) { this.imgurl = imgurl; }
                public int getInsurance() { return insurance; }
                public void setInsurance(int insurance) { this.insurance = insurance; }
                public String getJiaoPrice() { return jiaoPrice; }
                public void setJiaoPrice(String jiaoPrice) { this.jiaoPrice = jiaoPrice; }
                public String getName() { return name; }
                public void setName(String name) { this.name = name; }
                public String getOrder_sn() { return order_sn; }
                public void setOrder_sn(String order_sn) { this.order_sn = order_sn; }
                public String getPackBackNumber() { return packBackNumber; }
                public void setPackBackNumber(String packBackNumber) { this.packBackNumber = packBackNumber; }
                public int getPart_back() { return part_back; }
                public void setPart_back(int part_back) { this.part_back = part_back; }
                public String getPost_fee() { return post_fee; }
                public void setPost_fee(String post_fee) { this.post_fee = post_fee; }
                public String getPost_insurance() { return post_insurance; }
                public void setPost_insurance(String post_insurance) { this.post_insurance = post_insurance; }
                public String getShouPrice() { return shouPrice; }
                public void setShouPrice(String shouPrice) { this.shouPrice = shouPrice; }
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
