package com.example.shopcg.root;

import java.util.List;

/**
 * Holds one page of grouped rows in three levels: reply, then DataBean with hasNextPage and a
 * list, then person rows, each with its own userComList of item rows. Callers walk data, list and
 * userComList in that order, and any of them may be null when unset. All amounts and counts are
 * Strings, and level is the only int.
 */
public class IncomeApplyListRoot {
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
         * This row groups one person's allPrice, avator, level and name with the item rows in
         * userComList. The class does not derive allPrice from the item rows, so it holds whatever
         * value was set.
         */
        public static class ListBean {
            private String allPrice;
            private String avator;
            /**
             * level is a primitive int, so it reads as 0 when it was never set.
             */
            private int level;
            private String name;
            /**
             * The list is null rather than empty until set, so a loop over a person's items needs
             * a null check first.
             */
            private List<UserComListBean> userComList;

            public String getAllPrice() { return allPrice; }
            public void setAllPrice(String allPrice) { this.allPrice = allPrice; }
            public String getAvator() { return avator; }
            public void setAvator(String avator) { this.avator = avator; }
            public int getLevel() { return level; }
            public void setLevel(int level) { this.level = level; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public List<UserComListBean> getUserComList() { return userComList; }
            public void setUserComList(List<UserComListBean> userComList) { this.userComList = userComList; }

            /**
             * This item row adds orderComId to the fields that the flat row in
             * IncomeRecordDetailRoot shares with it: com_price, imgurl, name, phone, spec, total
             * and update_at.
             */
            public static class UserComListBean {
                /**
                 * com_price and total are text. Multiplying or adding them requires parsing, and a
                 * null or non-numeric value makes that parse fail.
                 */
                private String com_price;
                private String imgurl;
                private String name;
                private String orderComId;
                private String phone;
                private String spec;
                private String total;
                /**
                 * update_at is stored as its raw string, unparsed.
                 */
                private String update_at;

                public String getCom_price() { return com_price; }
                public void setCom_price(String com_price) { this.com_price = com_price; }
                public String getImgurl() { return imgurl; }
                public void setImgurl(String imgurl) { this.imgurl = imgurl; }
                public String getName() { return name; }
                public void setName(String name) { this.name = name; }
                public String getOrderComId() { return orderComId; }
                public void setOrderComId(String orderComId) { this.orderComId = orderComId; }
                public String getPhone() { return phone; }
                public void setPhone(String phone) { this.phone = phone; }
                public String getSpec() { return spec; }
                public void setSpec(String spec) { this.spec = spec; }
                public String getTotal() { return total; }
                public void setTotal(String total) { this.total = total; }
                public String getUpdate_at() { return update_at; }
                public void setUpdate_at(String update_at) { this.update_at = update_at; }
            }
        }
    }
}
