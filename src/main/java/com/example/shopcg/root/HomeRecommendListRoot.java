/*
 * Holds one page of recommended goods. A status code and message wrap a DataBean, which pairs a
 * hasNextPage flag with a list of rows, and each row gives an id, image address, name and price.
 * Callers read data, then list, and either may be null.
 */
package com.example.shopcg.root;

import java.util.List;

public class HomeRecommendListRoot {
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
         * This is a primitive boolean, so it reads false when never set. The accessor is named
         * isHasNextPage, so JavaBean naming exposes it as the property hasNextPage.
         */
        private boolean hasNextPage;
        private List<ListBean> list;

        public boolean isHasNextPage() { return hasNextPage; }
        public void setHasNextPage(boolean hasNextPage) { this.hasNextPage = hasNextPage; }
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean {
            private String id;
            private String imgurl;
            private String name;
            /**
             * The price is kept as text. Summing or comparing prices requires parsing it first,
             * and a missing value stays null.
             */
            private String price;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getImgurl() { return imgurl; }
            public void setImgurl(String imgurl) { this.imgurl = imgurl; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getPrice() { return price; }
            public void setPrice(String price) { this.price = price; }
        }
    }
}
