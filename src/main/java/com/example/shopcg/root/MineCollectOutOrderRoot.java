/*
 * Carries one page of order rows. The outer object holds msg and an int code, its DataBean holds a
 * hasNextPage flag and a list of ListBean rows, and each row is a flat set of mostly String fields
 * plus two int fields. Data only goes in through setters and comes out through getters, and
 * nothing is computed. A reader checks code, then getData(), then getList(), and any of those
 * references may still be null if its setter was never called.
 */
package com.example.shopcg.root;

import java.util.List;

public class MineCollectOutOrderRoot {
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
         * Defaults to false when never set, so a page whose flag was not filled in reads as the
         * last page.
         */
        private boolean hasNextPage;
        private List<ListBean> list;

        public boolean isHasNextPage() { return hasNextPage; }
        public void setHasNextPage(boolean hasNextPage) { this.hasNextPage = hasNextPage; }
        /**
         * Returns the stored list itself, not a copy, so adding or removing rows through it
         * changes this DataBean's contents for every other holder of the same object.
         */
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        /**
         * Field names mix snake_case and camelCase, and the accessors follow them exactly:
         * buyer_msg is read by getBuyer_msg and order_sn by getOrder_sn. Renaming a field without
         * its accessors, or the reverse, splits the pair.
         */
        public static class ListBean {
            private String buyer_msg;
            /**
             * goodPrice, jiaoPrice, shouPrice, post_fee, post_insurance, insurance and total are
             * all Strings, so arithmetic on them needs parsing. For example, new
             * BigDecimal("10.00").add(new BigDecimal("2.50")) gives 12.50, whereas "10.00" +
             * "2.50" concatenates to "10.002.50".
             */
            private String goodPrice;
            private String id;
            private String imgurl;
            private String insurance;
            private String jiaoPrice;
            private String name;
            private String order_sn;
            private String packBackNumber;
            /**
             * part_back and status are the row's only int fields, and both read 0 when never set,
             * which looks the same as an explicit 0.
             */
            private int part_back;
            private String post_fee;
            private String post_insurance;
            private String shouPrice;
            private String spec;
            private int status;
            private String tableName;
            private String total;

            public String getBuyer_msg() { return buyer_msg; }
            public void setBuyer_msg(String buyer_msg) { this.buyer_msg = buyer_msg; }
            public String getGoodPrice() { return goodPrice; }
            public void setGoodPrice(String goodPrice) { this.goodPrice = goodPrice; }
            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getImgurl() { return imgurl; }
            public void setImgurl(String imgurl) { this.imgurl = imgurl; }
            public String getInsurance() { return insurance; }
            public void setInsurance(String insurance) { this.insurance = insurance; }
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
