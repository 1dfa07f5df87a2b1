package com.example.shopcg.root;

import java.util.List;

/**
 * Holds one page of grouped rows. A status code and message wrap a DataBean, which holds a
 * hasNextPage flag and a list of person rows. Each person row holds avator, create_at, level, name
 * and num, plus its own orderList of item rows with createAt, imgurl, name, price, spec and total.
 * Callers walk data, list and orderList in that order and must null-check each one. level is the
 * only int, and every other value is text.
 */
public class IncomeApplyNewRoot {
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
        private boolean hasNextPage;
        private List<ListBean> list;

        public boolean isHasNextPage() { return hasNextPage; }
        public void setHasNextPage(boolean hasNextPage) { this.hasNextPage = hasNextPage; }
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        /**
         * The person row spells its time create_at with an underscore, while the inner item row
         * uses createAt. The two accessors therefore differ, getCreate_at here and getCreateAt
         * below, and each maps to a property of its own spelling.
         */
        public static class ListBean {
            private String avator;
            private String create_at;
            private int level;
            private String name;
            /**
             * num is text, so counting or comparing needs parsing. The class keeps no link between
             * num and the size of orderList.
             */
            private String num;
            /**
             * orderList is null until set. An unset list and an empty one differ only in the need
             * for a null check.
             */
            private List<OrderListBean> orderList;

            public String getAvator() { return avator; }
            public void setAvator(String avator) { this.avator = avator; }
            public String getCreate_at() { return create_at; }
            public void setCreate_at(String create_at) { this.create_at = create_at; }
            public int getLevel() { return level; }
            public void setLevel(int level) { this.level = level; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getNum() { return num; }
            public void setNum(String num) { this.num = num; }
            public List<OrderListBean> getOrderList() { return orderList; }
            public void setOrderList(List<OrderListBean> orderList) { this.orderList = orderList; }

            public static class OrderListBean {
                private String createAt;
                private String imgurl;
                private String name;
                /**
                 * price and total are both kept as strings, and the class does not compute one
                 * from the other.
                 */
                private String price;
                private String spec;
                private String total;

                public String getCreateAt() { return createAt; }
                public void setCreateAt(String createAt) { this.createAt = createAt; }
                public String getImgurl() { return imgurl; }
                public void setImgurl(String imgurl) { this.imgurl = imgurl; }
                public String getName() { return name; }
                public void setName(String name) { this.name = name; }
                public String getPrice() { return price; }
                public void setPrice(String price) { this.price = price; }
                public String getSpec() { return spec; }
                public void setSpec(String spec) { this.spec = spec; }
                public String getTotal() { return total; }
                public void setTotal(String total) { this.total = total; }
            }
        }
    }
}
