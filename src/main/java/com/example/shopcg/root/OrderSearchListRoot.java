/*
 * Holds search results as a flat list of DataBean orders beside msg and code. There is no month
 * grouping and no next-page flag, so this object cannot show whether more results exist. Setters
 * store values unchanged and getters return the same references.
 */
package com.example.shopcg.root;

import java.util.List;

public class OrderSearchListRoot {
    private String msg;
    private int code;
    /**
     * Null until set; getData returns this list itself, so changes made through it show up in the
     * bean.
     */
    private List<DataBean> data;

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        /**
         * The money fields all_price_f, post_fee, post_insurance, price_f and total are strings
         * and need parsing before any arithmetic.
         */
        private String all_price_f;
        private String id;
        private String imgurl;
        /**
         * insurance is an int that defaults to 0, separate from the string post_insurance.
         */
        private int insurance;
        private String name;
        private String order_sn;
        private String post_fee;
        private String post_insurance;
        private String price_f;
        private String spec;
        /**
         * status reads as 0 when never set; this class gives the number no further meaning.
         */
        private int status;
        /**
         * tableName is stored as given and is never read by anything in this class.
         */
        private String tableName;
        private String total;

        public String getAll_price_f() { return all_price_f; }
        public void setAll_price_f(String all_price_f) { this.all_price_f = all_price_f; }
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
