/*
 * Carries a msg, an int code and a list of DataBean entries, each pairing address fields (address,
 * province, city, county, fullName, phone) with a cartList of CartListBean rows. Data moves only
 * through setters and getters; nothing totals the cart or checks the address.
 */
package com.example.shopcg.root;

import java.util.List;

public class OrderCreateListRoot {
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
        private String address;
        /**
         * cartList may be null or empty, and getCartList returns the stored list itself, so
         * changes made through it affect this DataBean.
         */
        private List<CartListBean> cartList;
        private String city;
        private String county;
        private String fullName;
        private String phone;
        private String province;

        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public List<CartListBean> getCartList() { return cartList; }
        public void setCartList(List<CartListBean> cartList) { this.cartList = cartList; }
        public String getCity() { return city; }
        public void setCity(String city) { this.city = city; }
        public String getCounty() { return county; }
        public void setCounty(String county) { this.county = county; }
        public String getFullName() { return fullName; }
        public void setFullName(String fullName) { this.fullName = fullName; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getProvince() { return province; }
        public void setProvince(String province) { this.province = province; }

        /**
         * CartListBean has its own getMsg, separate from OrderCreateListRoot.getMsg: both fields
         * are named msg but belong to different objects and never share a value.
         */
        public static class CartListBean {
            private String cartId;
            private String imgurl;
            /**
             * isSel is an int, not a boolean, and is 0 when never set.
             */
            private int isSel;
            /**
             * message and msg are two distinct fields with separate accessors, so setting one
             * leaves the other unchanged.
             */
            private String message;
            private String msg;
            private String name;
            /**
             * num, price, post_fee and post_insurance are Strings, so working out a line cost
             * needs parsing: with num "2" and price "9.90", new BigDecimal("9.90").multiply(new
             * BigDecimal("2")) gives 19.80.
             */
            private String num;
            private String post_fee;
            private String post_insurance;
            private String price;
            private String spec;

            public String getCartId() { return cartId; }
            public void setCartId(String cartId) { this.cartId = cartId; }
            public String getImgurl() { return imgurl; }
            public void setImgurl(String imgurl) { this.imgurl = imgurl; }
            public int getIsSel() { return isSel; }
            public void setIsSel(int isSel) { this.isSel = isSel; }
            public String getMessage() { return message; }
            public void setMessage(String message) { this.message = message; }
            public String getMsg() { return msg; }
            public void setMsg(String msg) { this.msg = msg; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getNum() { return num; }
            public void setNum(String num) { this.num = num; }
            public String getPost_fee() { return post_fee; }
            public void setPost_fee(String post_fee) { this.post_fee = post_fee; }
            public String getPost_insurance() { return post_insurance; }
            public void setPost_insurance(String post_insurance) { this.post_insurance = post_insurance; }
            public String getPrice() { return price; }
            public void setPrice(String price) { this.price = price; }
            public String getSpec() { return spec; }
            public void setSpec(String spec) { this.spec = spec; }
        }
    }
}
