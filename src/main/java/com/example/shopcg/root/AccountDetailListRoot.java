/*
 * Holds a parsed reply for a paged account detail list: message and code, a total amount, and a
 * page of entries, each with amounts, image, name and order identifiers. Every member is a plain
 * getter and setter pair. The entry fields keep the reply's snake_case keys in both field and
 * accessor names, so the bean property names match those keys.
 */
package com.example.shopcg.root;

import java.util.List;

public class AccountDetailListRoot {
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
         * The total is kept as a string, so any arithmetic needs an explicit parse.
         */
        private String allMoney;
        /**
         * Paging sits one level deeper here than in the other list replies: data, then pageInfo,
         * then list.
         */
        private PageInfoBean pageInfo;

        public String getAllMoney() { return allMoney; }
        public void setAllMoney(String allMoney) { this.allMoney = allMoney; }
        public PageInfoBean getPageInfo() { return pageInfo; }
        public void setPageInfo(PageInfoBean pageInfo) { this.pageInfo = pageInfo; }

        public static class PageInfoBean {
            /**
             * A primitive, so it reads false when the key is absent.
             */
            private boolean hasNextPage;
            private List<ListBean> list;

            public boolean isHasNextPage() { return hasNextPage; }
            public void setHasNextPage(boolean hasNextPage) { this.hasNextPage = hasNextPage; }
            public List<ListBean> getList() { return list; }
            public void setList(List<ListBean> list) { this.list = list; }

            public static class ListBean {
                /**
                 * The underscores are kept in the accessors, e.g. getAll_price_f maps to the key
                 * "all_price_f"; renaming them would break that match.
                 */
                private String all_price_f;
                private String com_price;
                private String imgurl;
                private String name;
                /**
                 * Both ids are held as strings, so they pass through unchanged whatever their
                 * format.
                 */
                private String orderComId;
                private String order_sn;

                public String getAll_price_f() { return all_price_f; }
                public void setAll_price_f(String all_price_f) { this.all_price_f = all_price_f; }
                public String getCom_price() { return com_price; }
                public void setCom_price(String com_price) { this.com_price = com_price; }
                public String getImgurl() { return imgurl; }
                public void setImgurl(String imgurl) { this.imgurl = imgurl; }
                public String getName() { return name; }
                public void setName(String name) { this.name = name; }
                public String getOrderComId() { return orderComId; }
                public void setOrderComId(String orderComId) { this.orderComId = orderComId; }
                public String getOrder_sn() { return order_sn; }
                public void setOrder_sn(String order_sn) { this.order_sn = order_sn; }
            }
        }
    }
}
