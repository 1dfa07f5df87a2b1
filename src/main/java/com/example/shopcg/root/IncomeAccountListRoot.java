package com.example.shopcg.root;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one page of account rows. A status code and message wrap a DataBean, which holds a
 * hasNextPage flag and a list of rows. Each row carries allPrice, avator, from_user, level, name
 * and number. Amounts and counts are text, while level is an int, so an absent level reads as 0
 * and cannot be told apart from a real 0. The row type is Serializable on its own, but the wrapper
 * and page are not.
 */
public class IncomeAccountListRoot {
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
         * Every field is a String or int, so the row serializes as it stands. With no
         * serialVersionUID declared, changing the fields changes the derived one and breaks
         * reading earlier serialized copies.
         */
        public static class ListBean implements Serializable {
            private String allPrice;
            private String avator;
            /**
             * The underscore is part of the name, so the accessors are getFrom_user and
             * setFrom_user, and bean naming exposes the property as from_user.
             */
            private String from_user;
            private int level;
            private String name;
            private String number;

            public String getAllPrice() { return allPrice; }
            public void setAllPrice(String allPrice) { this.allPrice = allPrice; }
            public String getAvator() { return avator; }
            public void setAvator(String avator) { this.avator = avator; }
            public String getFrom_user() { return from_user; }
            public void setFrom_user(String from_user) { this.from_user = from_user; }
            public int getLevel() { return level; }
            public void setLevel(int level) { this.level = level; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getNumber() { return number; }
            public void setNumber(String number) { this.number = number; }
        }
    }
}
