/*
 * Holds an address-list reply whose data is a List of DataBean address entries rather than a
 * single object. Each entry carries a name, phone, province, city, county, street address, id and
 * an int defaultValue, and entries are Serializable so one can be passed whole through Java
 * serialization.
 */
package com.example.shopcg.root;

import java.io.Serializable;
import java.util.List;

public class AddressRoot {
    private String msg;
    private int code;
    private List<DataBean> data;

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    /**
     * Serializable with no serialVersionUID, so the default computed one applies and changes
     * whenever the fields change.
     */
    public static class DataBean implements Serializable {
        private String address;
        private String city;
        private String county;
        /**
         * defaultValue is an int that starts at 0; nothing here limits its range or keeps only one
         * entry in the list nonzero.
         */
        private int defaultValue;
        private String fullName;
        private String id;
        private String phone;
        private String province;

        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getCity() { return city; }
        public void setCity(String city) { this.city = city; }
        public String getCounty() { return county; }
        public void setCounty(String county) { this.county = county; }
        public int getDefaultValue() { return defaultValue; }
        public void setDefaultValue(int defaultValue) { this.defaultValue = defaultValue; }
        public String getFullName() { return fullName; }
        public void setFullName(String fullName) { this.fullName = fullName; }
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getProvince() { return province; }
        public void setProvince(String province) { this.province = province; }
    }
}
