/*
 * Holds one product as a DataBean beside msg and code. Unlike the order classes, its three prices
 * are doubles and stock is an int, while numsale stays a string.
 */
package com.example.shopcg.root;

public class ProductRoot {
    private String msg;
    private int code;
    /**
     * Null until setData runs.
     */
    private DataBean data;

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String icon;
        private String id;
        private String name;
        /**
         * numsale is a string even though it sits beside the numeric stock, so comparing the two
         * needs parsing.
         */
        private String numsale;
        /**
         * price, priceGroup and priceMarket are binary doubles, so sums can drift: 0.1 + 0.2
         * evaluates to 0.30000000000000004, which must be rounded to display as 0.3.
         */
        private double price;
        private double priceGroup;
        private double priceMarket;
        private String spec;
        /**
         * stock is an int that defaults to 0, so a product never given a stock reads the same as
         * one with none left.
         */
        private int stock;
        private String unit;

        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getNumsale() { return numsale; }
        public void setNumsale(String numsale) { this.numsale = numsale; }
        public double getPrice() { return price; }
        public void setPrice(double price) { this.price = price; }
        public double getPriceGroup() { return priceGroup; }
        public void setPriceGroup(double priceGroup) { this.priceGroup = priceGroup; }
        public double getPriceMarket() { return priceMarket; }
        public void setPriceMarket(double priceMarket) { this.priceMarket = priceMarket; }
        public String getSpec() { return spec; }
        public void setSpec(String spec) { this.spec = spec; }
        public int getStock() { return stock; }
        public void setStock(int stock) { this.stock = stock; }
        public String getUnit() { return unit; }
        public void setUnit(String unit) { this.unit = unit; }
    }
}
