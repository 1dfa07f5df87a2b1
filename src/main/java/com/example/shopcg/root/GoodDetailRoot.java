/*
 * Holds a single-goods detail reply: a message, an integer code and one DataBean. DataBean is
 * Serializable along with its nested beans, so the whole detail can go through Java serialization.
 * It mixes plain string lists (banner, goodsImg), goods-level values such as price, postFee, stock
 * and spikeEnd, and a productList of ProductListBean variants that each carry their own price,
 * stock, buyMax, buyMin, buyNum and cartId. Each accessor reads or writes one field, so defaults
 * (null, 0, 0.0) remain until a setter runs.
 */
package com.example.shopcg.root;

import java.io.Serializable;
import java.util.List;

public class GoodDetailRoot {
    private String msg;
    private int code;
    private DataBean data;

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    /**
     * Serializable without a serialVersionUID, so the default computed one changes when any field
     * here or in a nested bean changes, and copies serialized earlier can then no longer be read.
     */
    public static class DataBean implements Serializable {
        /**
         * banner and goodsImg are lists of plain strings, not of BannersBean or DetailImgsBean
         * objects.
         */
        private List<String> banner;
        private int category;
        private String goodsId;
        private List<String> goodsImg;
        private String level;
        private String name;
        private String numSale;
        private String param;
        private double postFee;
        /**
         * price and postFee are doubles while stock, numSale and level are Strings, so comparing
         * stock with a quantity needs parsing first; for example, stock "5" must become 5 before
         * it can be checked against a ProductListBean's buyNum.
         */
        private double price;
        private List<ProductListBean> productList;
        private String spec;
        /**
         * spikeEnd is held as a String, with no date or time type attached.
         */
        private String spikeEnd;
        private String stock;

        public List<String> getBanner() { return banner; }
        public void setBanner(List<String> banner) { this.banner = banner; }
        public int getCategory() { return category; }
        public void setCategory(int category) { this.category = category; }
        public String getGoodsId() { return goodsId; }
        public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
        public List<String> getGoodsImg() { return goodsImg; }
        public void setGoodsImg(List<String> goodsImg) { this.goodsImg = goodsImg; }
        public String getLevel() { return level; }
        public void setLevel(String level) { this.level = level; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getNumSale() { return numSale; }
        public void setNumSale(String numSale) { this.numSale = numSale; }
        public String getParam() { return param; }
        public void setParam(String param) { this.param = param; }
        public double getPostFee() { return postFee; }
        public void setPostFee(double postFee) { this.postFee = postFee; }
        public double getPrice() { return price; }
        public void setPrice(double price) { this.price = price; }
        public List<ProductListBean> getProductList() { return productList; }
        public void setProductList(List<ProductListBean> productList) { this.productList = productList; }
        public String getSpec() { return spec; }
        public void setSpec(String spec) { this.spec = spec; }
        public String getSpikeEnd() { return spikeEnd; }
        public void setSpikeEnd(String spikeEnd) { this.spikeEnd = spikeEnd; }
        public String getStock() { return stock; }
        public void setStock(String stock) { this.stock = stock; }

        /**
         * A variant's fields overlap its parent's (name, spec, price, stock), but they are set
         * separately and nothing keeps them equal, so a variant's price or stock can differ from
         * the DataBean's.
         */
        public static class ProductListBean implements Serializable {
            /**
             * buyMax, buyMin and buyNum are ints that default to 0; nothing here checks buyMin <=
             * buyNum <= buyMax or buyNum <= stock.
             */
            private int buyMax;
            private int buyMin;
            private int buyNum;
            private String cartId;
            private String goodId;
            private String icon;
            private String id;
            private String name;
            /**
             * numNale is a String, unlike the int stock beside it.
             */
            private String numNale;
            /**
             * price, price_group and price_market are three separate doubles, and none is derived
             * from another here.
             */
            private double price;
            private double price_group;
            private double price_market;
            private String spec;
            private int stock;
            private String unit;

            public int getBuyMax() { return buyMax; }
            public void setBuyMax(int buyMax) { this.buyMax = buyMax; }
            public int getBuyMin() { return buyMin; }
            public void setBuyMin(int buyMin) { this.buyMin = buyMin; }
            public int getBuyNum() { return buyNum; }
            public void setBuyNum(int buyNum) { this.buyNum = buyNum; }
            public String getCartId() { return cartId; }
            public void setCartId(String cartId) { this.cartId = cartId; }
            public String getGoodId() { return goodId; }
            public void setGoodId(String goodId) { this.goodId = goodId; }
            public String getIcon() { return icon; }
            public void setIcon(String icon) { this.icon = icon; }
            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getNumNale() { return numNale; }
            public void setNumNale(String numNale) { this.numNale = numNale; }
            public double getPrice() { return price; }
            public void setPrice(double price) { this.price = price; }
            public double getPrice_group() { return price_group; }
            public void setPrice_group(double price_group) { this.price_group = price_group; }
            public double getPrice_market() { return price_market; }
            public void setPrice_market(double price_market) { this.price_market = price_market; }
            public String getSpec() { return spec; }
            public void setSpec(String spec) { this.spec = spec; }
            public int getStock() { return stock; }
            public void setStock(int stock) { this.stock = stock; }
            public String getUnit() { return unit; }
            public void setUnit(String unit) { this.unit = unit; }
        }

        /**
         * BannersBean and DetailImgsBean each wrap a single imgurl string and are Serializable
         * like the other nested beans.
         */
        public static class BannersBean implements Serializable {
            private String imgurl;

            public String getImgurl() { return imgurl; }
            public void setImgurl(String imgurl) { this.imgurl = imgurl; }
        }

        public static class DetailImgsBean implements Serializable {
            private String imgurl;

            public String getImgurl() { return imgurl; }
            public void setImgurl(String imgurl) { this.imgurl = imgurl; }
        }
    }
}
