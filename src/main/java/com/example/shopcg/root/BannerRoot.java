/*
 * Holds a banner-list reply: a message, an integer code and a List of DataBean entries, each with
 * goodsId, imgUrl and linkUrl strings that are set and read directly.
 */
package com.example.shopcg.root;

import java.util.List;

public class BannerRoot {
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
     * Each entry carries both goodsId and linkUrl, but the class requires neither to be present,
     * so both can be null.
     */
    public static class DataBean {
        private String goodsId;
        private String imgUrl;
        private String linkUrl;

        public String getGoodsId() { return goodsId; }
        public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
        public String getImgUrl() { return imgUrl; }
        public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
        public String getLinkUrl() { return linkUrl; }
        public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
    }
}
