/*
 * Holds a cart-list reply whose data is a List of DataBean groups, each pairing a list of
 * CartListBean items with address fields and a boolean xz. DataBean is both Serializable and
 * Parcelable, and its Parcelable side is built on Java serialization: writeToParcel puts the whole
 * object into the Parcel with writeSerializable, and CREATOR reads it back with readSerializable.
 * Because of this, every field reachable from a DataBean, the cart items included, must stay
 * Serializable or writing the Parcel fails.
 */
package com.example.shopcg.root;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CartListRoot {
    private String msg;
    private int code;
    private List<DataBean> data;

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    /** Parcelable too: ShopAreaActivity reads the list with getParcelableArrayListExtra. */
    public static class DataBean implements Serializable, Parcelable {
        /**
         * Android looks up this public static final field by the name CREATOR. The cast holds
         * because writeToParcel only ever writes a DataBean itself.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) { return (DataBean) in.readSerializable(); }
            @Override
            public DataBean[] newArray(int size) { return new DataBean[size]; }
        };
        /**
         * The list's own runtime class must be Serializable too, since it is written along with
         * the bean; ArrayList meets this.
         */
        private List<CartListBean> cartList;
        private boolean xz;
        private String addressId;
        private String fullName;
        private String phone;
        private String province;
        private String city;
        private String county;
        private String address;

        /**
         * Returns 0 because no file descriptors are written into the Parcel.
         */
        @Override
        public int describeContents() { return 0; }
        @Override
        public void writeToParcel(Parcel dest, int flags) { dest.writeSerializable(this); }
        public List<CartListBean> getCartList() { return cartList; }
        public void setCartList(List<CartListBean> cartList) { this.cartList = cartList; }
        public boolean isXz() { return xz; }
        public void setXz(boolean xz) { this.xz = xz; }
        public String getAddressId() { return addressId; }
        public void setAddressId(String addressId) { this.addressId = addressId; }
        public String getFullName() { return fullName; }
        public void setFullName(String fullName) { this.fullName = fullName; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getProvince() { return province; }
        public void setProvince(String province) { this.province = province; }
        public String getCity() { return city; }
        public void setCity(String city) { this.city = city; }
        public String getCounty() { return county; }
        public void setCounty(String county) { this.county = county; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }

        public static class CartListBean implements Serializable {
            private String cartId;
            private String name;
            private String spec;
            private String imgurl;
            /**
             * price is a double, so sums over many items can carry binary rounding; for example,
             * 0.1 + 0.2 gives 0.30000000000000004. num is an int that stays 0 until set.
             */
            private double price;
            private int num;

            public String getCartId() { return cartId; }
            public void setCartId(String cartId) { this.cartId = cartId; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getSpec() { return spec; }
            public void setSpec(String spec) { this.spec = spec; }
            public String getImgurl() { return imgurl; }
            public void setImgurl(String imgurl) { this.imgurl = imgurl; }
            public double getPrice() { return price; }
            public void setPrice(double price) { this.price = price; }
            public int getNum() { return num; }
            public void setNum(int num) { this.num = num; }
        }
    }
}
